/*
 * Checks the two inputs, posts them to /login and, on a good answer, saves the returned user and
 * closes. Wrong credentials come back as a server error, which the client shows as a toast, so the
 * screen stays open for another try.
 */
package com.telvelio.telvelio_android.ui.activity.Login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.telvelio.telvelio_android.AccountManager;
import com.telvelio.telvelio_android.R;
import com.telvelio.telvelio_android.mvc.enties.UserModel;
import com.telvelio.telvelio_android.network.AsyncHttpClient;
import com.telvelio.telvelio_android.ui.activity.BaseActivity;
import com.telvelio.telvelio_android.utils.LogUtils;
import com.telvelio.telvelio_android.utils.StringUtils;
import com.telvelio.telvelio_android.utils.ToastUtil;

/**
 * Logs in with mobile and password (sent as its SHA-1). The server's session cookie is kept by
 * the network client, and the user by AccountManager.
 */
public class LoginActivity extends BaseActivity {
    private EditText mobile;
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // BaseActivity has already wired this view to finish() during setContentView; here it is
        // only made visible.
        left_icon = (ImageView) findViewById(R.id.left_icon);
        left_icon.setVisibility(View.VISIBLE);
        mid_title = (TextView) findViewById(R.id.mid_title);
        mid_title.setText(getResources().getString(R.string.login));

        mobile = (EditText) findViewById(R.id.mobile);
        password = (EditText) findViewById(R.id.password);
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Both fields are checked before any request; if either is empty, a toast is shown and
        // nothing is sent.
        if (TextUtils.isEmpty(mobile.getText().toString()) || TextUtils.isEmpty(password.getText().toString())) {
            ToastUtil.show(this, "请输入手机号和密码！");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("mobile", mobile.getText().toString());
        // Only the hex digest leaves the device, and the same input always gives the same 40
        // characters.
        params.put("password", StringUtils.sha1(password.getText().toString()));

        // The application context lets the client and its toasts outlive this activity if it
        // closes during the request.
        AsyncHttpClient httpClient = new AsyncHttpClient(getApplicationContext());
        httpClient.postRequest("/login", params, new AsyncHttpClient.ResponseHandler() {
            @Override
            public void success(int statusCode, String responseObj) {
                LogUtils.i(responseObj);
                // Parsing the answer again into UserModel pulls out the "user" object, and saving
                // it is what makes isLogin() true.
                AccountManager.getInstance(getApplicationContext())
                        .saveAccount(UserModel.getData(responseObj, UserModel.class));
                // The qualified call is needed because the handler's own finish() hides the
                // activity's method.
                LoginActivity.this.finish();
            }

            // Left empty because this screen has nothing to reset after a request.
            @Override
            public void finish() {

            }
        });
    }
}

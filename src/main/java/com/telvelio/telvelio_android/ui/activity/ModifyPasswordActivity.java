/*
 * Lets a signed-in user change their password from a form with three fields: the old password, the
 * new one, and the new one typed again. Pressing the button first runs checkInput, which shows a
 * toast for the first problem it finds. Only when every check passes are both passwords put
 * through StringUtils.sha1 and sent in a PUT request. The screen closes itself only after a
 * successful response.
 */
package com.telvelio.telvelio_android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.telvelio.telvelio_android.R;
import com.telvelio.telvelio_android.network.AsyncHttpClient;
import com.telvelio.telvelio_android.utils.LogUtils;
import com.telvelio.telvelio_android.utils.StringUtils;
import com.telvelio.telvelio_android.utils.ToastUtil;
import com.telvelio.telvelio_android.utils.ValidUtils;

public class ModifyPasswordActivity extends BaseActivity{

    private EditText oldPassword;
    private EditText newPassword;
    private EditText retryPassword;
    private Button modify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);

        left_icon = (ImageView) findViewById(R.id.left_icon);
        left_icon.setVisibility(View.VISIBLE);
        mid_title = (TextView) findViewById(R.id.mid_title);
        mid_title.setText(getResources().getString(R.string.modify_passowrd));

        oldPassword = (EditText) findViewById(R.id.oldPassword);
        newPassword = (EditText) findViewById(R.id.newPassword);
        retryPassword = (EditText) findViewById(R.id.retryPassword);
        modify = (Button) findViewById(R.id.modify);

        // Nothing is sent when checkInput returns false, because the toast it showed is the only
        // feedback the user gets.
        modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkInput()){
                    RequestParams params = new RequestParams();
                    // Only the old and new values go into the request. The repeated value is used
                    // just by checkInput to match against the new one.
                    params.put("old_password", StringUtils.sha1(oldPassword.getText().toString()));
                    params.put("password", StringUtils.sha1(newPassword.getText().toString()));

                    AsyncHttpClient httpClient=new AsyncHttpClient(getApplicationContext());
                    // The finish callback is empty and only success closes the screen, so a failed
                    // request leaves the form open with its text still in place.
                    httpClient.putRequest("/users/setting/pwd", params, new AsyncHttpClient.ResponseHandler() {
                        @Override
                        public void finish() {

                        }

                        @Override
                        public void success(int statusCode, String responseObj) {
                            LogUtils.i(responseObj);
                            ModifyPasswordActivity.this.finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * The checks run in a fixed order and stop at the first failure. Empty fields come first, then
     * ValidUtils.isPassword on each field, then the match checks. For example, new "abcdef" and
     * repeat "abcdeg" pass the earlier checks but stop at the mismatch.
     */
    private boolean checkInput(){
        boolean res=false;
        if(TextUtils.isEmpty(oldPassword.getText().toString())){
            ToastUtil.show(ModifyPasswordActivity.this, "请输入原密码！");
        }else if(TextUtils.isEmpty(newPassword.getText().toString())){
            ToastUtil.show(ModifyPasswordActivity.this, "请输入新密码！");
        }else if(TextUtils.isEmpty(retryPassword.getText().toString())){
            ToastUtil.show(ModifyPasswordActivity.this, "请输入重复新密码！");
        }else if(!ValidUtils.isPassword(oldPassword.getText().toString())){
            ToastUtil.show(ModifyPasswordActivity.this, "请输入6-40位原密码！");
        }else if(!ValidUtils.isPassword(newPassword.getText().toString())){
            ToastUtil.show(ModifyPasswordActivity.this, "请输入6-40位新密码！");
        }else if(!ValidUtils.isPassword(retryPassword.getText().toString())){
            ToastUtil.show(ModifyPasswordActivity.this, "请输入6-40位重复新密码！");
        }else if(!newPassword.getText().toString().equals(retryPassword.getText().toString())){
            ToastUtil.show(ModifyPasswordActivity.this, "您输入的两次新密码不一致！");
        }else if(newPassword.getText().toString().equals(oldPassword.getText().toString())){
            ToastUtil.show(ModifyPasswordActivity.this, "新旧密码不能一样！");
        }else{
            res=true;
        }
        return res;
    }
}

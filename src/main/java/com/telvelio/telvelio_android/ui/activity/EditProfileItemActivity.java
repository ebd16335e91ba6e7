/*
 * Edits one text field of the cached profile, chosen by the string resource id passed under kType.
 * The resolved resource text is matched against fixed labels three times: to prefill the box from
 * the User, to name the /users/setting parameter, and, on success, to write the same value back to
 * the cache before closing.
 */
package com.telvelio.telvelio_android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.telvelio.telvelio_android.AccountManager;
import com.telvelio.telvelio_android.R;
import com.telvelio.telvelio_android.mvc.enties.primitive.User;
import com.telvelio.telvelio_android.network.AsyncHttpClient;
import com.telvelio.telvelio_android.utils.LogUtils;
import com.telvelio.telvelio_android.utils.ToastUtil;

public class EditProfileItemActivity extends BaseActivity implements View.OnClickListener {

    /**
     * String resource id from the caller. The extra must be present, because the default of 0 is
     * not a resource id and getResources().getString would throw.
     */
    private int type;
    /**
     * Intent extra key for the field's string resource id.
     */
    public static final String kType = "type";
    private EditText item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_item);

        Intent intent = getIntent();
        type = intent.getIntExtra(kType, 0);

        left_icon = (ImageView) findViewById(R.id.left_icon);
        left_icon.setVisibility(View.VISIBLE);

        right_button = (Button) findViewById(R.id.right_button);
        right_button.setText(R.string.save);
        right_button.setVisibility(View.VISIBLE);
        right_button.setOnClickListener(this);

        mid_title = (TextView) findViewById(R.id.mid_title);
        // The title and the hint come from the same resource, so the field's label appears in
        // both.
        mid_title.setText("修改" + getResources().getString(type));

        item = (EditText) findViewById(R.id.item);
        item.setHint(type);

        User user = AccountManager.getInstance(this).getAccount();

        // The switch works on the resolved text, so a label that matches none of these literals
        // leaves the box empty.
        switch (getResources().getString(type)) {
            case "姓名":
                item.setText(user.getNickname());
                break;
            case "国籍":
                item.setText(user.getNationality());
                break;
            case "科目":
                item.setText(user.getSubject());
                break;
            case "自我介绍":
                item.setText(user.getIntro());
                break;
            case "手机":
                item.setText(user.getMobile());
                break;
            case "QQ":
                item.setText(user.getQq());
                break;
            case "skype":
                item.setText(user.getSkype());
                break;
            case "个人网站":
                item.setText(user.getWebsite());
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Empty input is refused with a prompt that names the field, so a field cannot be cleared
        // from this screen.
        if (TextUtils.isEmpty(item.getText().toString())) {
            ToastUtil.show(this, "请输入" + getResources().getString(type));
            return;
        }
        RequestParams params = new RequestParams();
        // Exactly one parameter is sent, named after the field. If no label matches, the request
        // is sent with no parameters.
        switch (getResources().getString(type)) {
            case "姓名":
                params.put("nickname", item.getText().toString());
                break;
            case "国籍":
                params.put("nationality", item.getText().toString());
                break;
            case "科目":
                params.put("subject", item.getText().toString());
                break;
            case "自我介绍":
                params.put("intro", item.getText().toString());
                break;
            case "手机":
                params.put("mobile", item.getText().toString());
                break;
            case "QQ":
                params.put("qq", item.getText().toString());
                break;
            case "skype":
                params.put("skype", item.getText().toString());
                break;
            case "个人网站":
                params.put("website", item.getText().toString());
                break;
        }
        // The value that was sent is the one cached, even if the box changes before the reply.
        final String sent = item.getText().toString();
        AsyncHttpClient httpClient = new AsyncHttpClient(getApplicationContext());
        // The cache changes only on success. finish is empty, so on failure the screen stays open
        // and keeps the text.
        httpClient.putRequest("/users/setting", params, new AsyncHttpClient.ResponseHandler() {
            @Override
            public void success(int rCode, String rObject) {
                LogUtils.i(rObject);

                AccountManager accountManager = AccountManager.getInstance(getApplicationContext());
                User user = accountManager.getAccount();
                switch (getResources().getString(type)) {
                    case "姓名":
                        user.setNickname(sent);
                        break;
                    case "国籍":
                        user.setNationality(sent);
                        break;
                    case "科目":
                        user.setSubject(sent);
                        break;
                    case "自我介绍":
                        user.setIntro(sent);
                        break;
                    case "手机":
                        user.setMobile(sent);
                        break;
                    case "QQ":
                        user.setQq(sent);
                        break;
                    case "skype":
                        user.setSkype(sent);
                        break;
                    case "个人网站":
                        user.setWebsite(sent);
                        break;
                }

                accountManager.saveUser(user);

                // Closing returns to EditProfileActivity, whose onActivityResult reloads the row
                // from the cache just saved.
                EditProfileItemActivity.this.finish();
            }

            @Override
            public void finish() {

            }
        });
    }
}

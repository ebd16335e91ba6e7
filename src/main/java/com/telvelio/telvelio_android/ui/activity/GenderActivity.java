/*
 * Lets the user choose a gender from three radio buttons and save it. The cached code preselects a
 * button, and the group listener keeps the gender field in step with the checked button. The save
 * button sends that code to /users/setting, then caches it and closes on success.
 */
package com.telvelio.telvelio_android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.telvelio.telvelio_android.AccountManager;
import com.telvelio.telvelio_android.R;
import com.telvelio.telvelio_android.mvc.enties.primitive.User;
import com.telvelio.telvelio_android.network.AsyncHttpClient;
import com.telvelio.telvelio_android.utils.LogUtils;

public class GenderActivity extends BaseActivity implements View.OnClickListener {

    private RadioGroup radioGroup;
    private RadioButton rb_male, rb_female, rb_secret;
    /**
     * The code to send. It starts as the cached value, so saving without a change sends the same
     * code again.
     */
    private String gender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender);

        left_icon = (ImageView) findViewById(R.id.left_icon);
        left_icon.setVisibility(View.VISIBLE);

        right_button = (Button) findViewById(R.id.right_button);
        right_button.setText(R.string.save);
        right_button.setVisibility(View.VISIBLE);
        right_button.setOnClickListener(this);

        mid_title = (TextView) findViewById(R.id.mid_title);
        mid_title.setText("修改" + getResources().getString(R.string.gender));

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        rb_male = (RadioButton) findViewById(R.id.rb_male);
        rb_female = (RadioButton) findViewById(R.id.rb_female);
        rb_secret = (RadioButton) findViewById(R.id.rb_secret);


        User user = AccountManager.getInstance(this).getAccount();
        // If the cached code is none of the three, no button is checked, and saving sends that
        // code unchanged.
        gender = user.getGender();

        // "0" male, "1" female, "2" secret
        if (gender.equals("0")) {
            rb_male.setChecked(true);
        } else if (gender.equals("1")) {
            rb_female.setChecked(true);
        } else if (gender.equals("2")) {
            rb_secret.setChecked(true);
        }

        // The listener is set after the setChecked calls above, so it runs only when the user
        // changes the checked button.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rb_male.getId() == checkedId) {
                    gender = "0";
                } else if (rb_female.getId() == checkedId) {
                    gender = "1";
                } else if (rb_secret.getId() == checkedId) {
                    gender = "2";
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        RequestParams params = new RequestParams();
        final String sent = gender;
        // A single gender parameter is sent. On failure the screen stays open, because finish does
        // nothing.
        params.put("gender", gender);
        AsyncHttpClient httpClient = new AsyncHttpClient(getApplicationContext());
        httpClient.putRequest("/users/setting", params, new AsyncHttpClient.ResponseHandler() {
            @Override
            public void success(int rCode, String rObject) {
                LogUtils.i(rObject);

                AccountManager accountManager = AccountManager.getInstance(getApplicationContext());
                User user = accountManager.getAccount();
                // Caches the gender that was sent, not a selection made while the request was in flight.
                user.setGender(sent);

                accountManager.saveUser(user);

                // Returning lets EditProfileActivity reload the cached gender into its row.
                GenderActivity.this.finish();
            }

            @Override
            public void finish() {

            }
        });
    }
}

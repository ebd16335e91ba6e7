/*
 * Shows the settings screen with two rows, change password and logout, both handled by this
 * activity's single onClick. Change password opens ModifyPasswordActivity. Logout first asks for
 * confirmation in a MaterialDialog, and on the positive button it clears the stored account
 * through AccountManager and starts MainActivity.
 */
package com.telvelio.telvelio_android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.telvelio.telvelio_android.AccountManager;
import com.telvelio.telvelio_android.R;

public class SettingActivity extends BaseActivity implements View.OnClickListener{

    /**
     * The rows are held as plain Views because they only need click handling, not any
     * widget-specific methods.
     */
    private View logout;
    private View change_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        left_icon = (ImageView) findViewById(R.id.left_icon);
        left_icon.setVisibility(View.VISIBLE);
        mid_title = (TextView) findViewById(R.id.mid_title);
        mid_title.setText(getResources().getString(R.string.setting));

        change_password = findViewById(R.id.change_password);
        change_password.setOnClickListener(this);
        logout = findViewById(R.id.logout);
        logout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The view id picks the action, so any new row must call setOnClickListener(this) and get
        // its own case here. An id with no case is ignored.
        switch (v.getId()){
            case R.id.change_password:
                startActivity(new Intent(SettingActivity.this, ModifyPasswordActivity.class));
                break;
            case R.id.logout:
                // The dialog's look is set by colour resources. Leaving the dialog with either
                // button or back does nothing to the account.
                new MaterialDialog.Builder(SettingActivity.this)
                        .content(R.string.logout_message)
                        .positiveText(R.string.ok)
                        .negativeText(R.string.cancel)
                        .backgroundColorRes(R.color.white)
                        .contentColorRes(R.color.black)
                        .positiveColorRes(R.color.black)
                        .negativeColorRes(R.color.black)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                // The account is cleared before MainActivity starts, so the next
                                // screen sees no account. This activity does not call finish here
                                // and stays on the back stack.
                                AccountManager.getInstance(getApplicationContext()).clearAccount();
                                startActivity(new Intent(SettingActivity.this, MainActivity.class));
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
        }
    }
}

/*
 * Drives the account screens through the stub server. The tests cover the login checks, the "me"
 * tab with profile editing, logout with its confirmation, and password change with its input
 * rules. Each test logs in through the real login screen when it needs an account, so the checks
 * cover the same path a user takes.
 */
package com.telvelio.telvelio_android.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.telvelio.telvelio_android.AccountManager;
import com.telvelio.telvelio_android.R;
import com.telvelio.telvelio_android.ServerTest;
import com.telvelio.telvelio_android.ui.activity.Login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends ServerTest {

    private static AccountManager account() {
        // The application context reads the same preferences file the screens write, so this sees
        // their logins and logouts.
        return AccountManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginRefusesEmptyInputAndWrongPasswordAndKeepsTheRightUser() throws Exception {
        LoginActivity activity = start(LoginActivity.class, null);
        // Both fields are empty, so the check fails on the device and no request is made.
        click(activity, R.id.login);
        assertEquals("请输入手机号和密码！", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.mobile, "13800000101");
        type(activity, R.id.password, "654321");
        click(activity, R.id.login);
        // The server refuses the wrong password, its error message reaches the toast, and no
        // account is saved.
        waitForToast("手机号或密码错误");
        assertFalse(account().isLogin());
        assertFalse(activity.isFinishing());

        // The mobile field still holds its earlier text, so only the password changes.
        type(activity, R.id.password, "123456");
        click(activity, R.id.login);
        waitUntil(activity::isFinishing);
        // The saved id is the one the stub returns for this mobile.
        assertEquals("101", account().getUserId());
    }

    @Test
    public void meTabShowsTheProfileWithSettingsAndEdit() throws Exception {
        login("13800000102", "123456");
        MainActivity activity = start(MainActivity.class, null);
        click(activity, R.id.tab_me);
        // The profile loads after the tab opens, so the wait checks both that the view exists and
        // that the nickname has arrived.
        waitUntil(() -> activity.findViewById(R.id.intro) != null && text(activity, R.id.nickname).equals("王芳"));
        assertEquals("我", text(activity, R.id.mid_title));
        assertEquals("我想学好英语。", text(activity, R.id.intro));

        click(activity, R.id.right_button);
        // Each next() takes one started intent, so these checks must follow the order in which the
        // clicks started them.
        assertEquals(SettingActivity.class.getName(), next(activity).getComponent().getClassName());
        click(activity, R.id.edit);
        Intent edit = next(activity);
        assertEquals(EditProfileActivity.class.getName(), edit.getComponent().getClassName());

        // The item screen is started on its own with the nickname type, and it saves to the server
        // without going through EditProfileActivity.
        Activity item = start(EditProfileItemActivity.class, new Intent().putExtra(EditProfileItemActivity.kType, R.string.nickname));
        type(item, R.id.item, "小王");
        click(item, R.id.right_button);
        waitUntil(item::isFinishing);
        // Passing the edit intent's result back to MainActivity triggers the profile reload; the
        // test expects the reload even with RESULT_CANCELED.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_CANCELED, null);
        waitUntil(() -> text(activity, R.id.nickname).equals("小王"));
    }

    @Test
    public void logoutAsksFirstThenClearsTheAccount() throws Exception {
        login("13800000101", "123456");
        SettingActivity activity = start(SettingActivity.class, null);
        click(activity, R.id.logout);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(account().isLogin());

        click(activity, R.id.logout);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(account().isLogin());
        // After logout, the settings screen opens the main screen.
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void passwordChangeChecksTheOldOneAndTheNewOneLogsIn() throws Exception {
        login("13800000101", "123456");
        ModifyPasswordActivity activity = start(ModifyPasswordActivity.class, null);
        // Both new passwords are valid, so only the server can refuse this request, because of the
        // old password.
        type(activity, R.id.oldPassword, "1234567");
        type(activity, R.id.newPassword, "abcdef");
        type(activity, R.id.retryPassword, "abcdef");
        click(activity, R.id.modify);
        waitForToast("原密码错误");
        assertFalse(activity.isFinishing());

        type(activity, R.id.oldPassword, "123456");
        click(activity, R.id.modify);
        waitUntil(activity::isFinishing);

        // The old password must now fail, and login() with the new one must close the login
        // screen.
        LoginActivity old = start(LoginActivity.class, null);
        type(old, R.id.mobile, "13800000101");
        type(old, R.id.password, "123456");
        click(old, R.id.login);
        waitForToast("手机号或密码错误");
        login("13800000101", "abcdef");
    }

    @Test
    public void passwordInputRules() throws Exception {
        ModifyPasswordActivity activity = start(ModifyPasswordActivity.class, null);
        // Each row holds the old password, the new one, the repeat and the expected toast.
        // Together the rows show the order of the checks: empty fields first, then lengths of 6 to
        // 40, then the repeat match, then old against new.
        String[][] cases = {
                {"", "abcdef", "abcdef", "请输入原密码！"},
                {"123456", "", "abcdef", "请输入新密码！"},
                {"123456", "abcdef", "", "请输入重复新密码！"},
                {"12345", "abcdef", "abcdef", "请输入6-40位原密码！"},
                {"123456", "abcde", "abcdef", "请输入6-40位新密码！"},
                {"123456", "abcdef", "abcdefghijabcdefghijabcdefghijabcdefghijk", "请输入6-40位重复新密码！"},
                {"123456", "abcdef", "abcdeg", "您输入的两次新密码不一致！"},
                {"123456", "123456", "123456", "新旧密码不能一样！"},
        };
        // The same activity is reused, and each row types all three fields again, so nothing
        // carries over between rows.
        for (String[] c : cases) {
            type(activity, R.id.oldPassword, c[0]);
            type(activity, R.id.newPassword, c[1]);
            type(activity, R.id.retryPassword, c[2]);
            click(activity, R.id.modify);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // No row passes every check, so the screen must still be open.
        assertFalse(activity.isFinishing());
    }
}

/*
 * Checks the rows of the profile editor for user 101. Each row must start the right screen, that
 * screen must save to the test server, and the editor must show the new value once the row's
 * result comes back. openRow clicks a row, checks the target of the intent it started, starts that
 * screen with it and keeps the intent in opened. The intent is kept because the result is later
 * fed back against that same intent. Province and city are picked in two dialogs on the editor
 * itself.
 */
package com.telvelio.telvelio_android.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.telvelio.telvelio_android.R;
import com.telvelio.telvelio_android.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditProfileTest extends ServerTest {
    private EditProfileActivity edit;
    /**
     * This is replaced by every openRow, because receiveResult needs the very intent the editor
     * started in order to find its request code.
     */
    private Intent opened;

    @Before
    public void openEditor() throws Exception {
        login("13800000101", "123456");
        edit = start(EditProfileActivity.class, null);
    }

    /** Opens the screen that a row starts, as the app would. */
    private Activity openRow(int row, Class<? extends Activity> type) {
        click(edit, row);
        opened = next(edit);
        assertEquals(type.getName(), opened.getComponent().getClassName());
        return start(type, opened);
    }

    @Test
    public void eachTextRowSavesItsOwnField() throws Exception {
        // Columns are the row to click, the server field, the editor's view for that field, and
        // the value the edit box must open with. Website starts empty.
        Object[][] rows = {
                {R.id.change_nickname, "nickname", R.id.nickname, "李明"},
                {R.id.change_nationality, "nationality", R.id.nationality, "中国"},
                {R.id.change_subject, "subject", R.id.subject, "数学"},
                {R.id.change_intro, "intro", R.id.intro, "我想学好数学。"},
                {R.id.change_mobile, "mobile", R.id.mobile, "13800000101"},
                {R.id.change_qq, "qq", R.id.qq, "10000"},
                {R.id.change_skype, "skype", R.id.skype, "student101"},
                {R.id.change_website, "website", R.id.website, ""},
        };
        for (Object[] row : rows) {
            Activity item = openRow((Integer) row[0], EditProfileItemActivity.class);
            EditText box = (EditText) item.findViewById(R.id.item);
            assertEquals(row[3], box.getText().toString());
            // Each new value embeds the field's own name, so a row that saved into the wrong field
            // fails the server check.
            box.setText("new " + row[1]);
            click(item, R.id.right_button);
            // The save is asynchronous, so the test waits for the screen to finish before reading
            // the server.
            waitUntil(item::isFinishing);
            assertEquals("new " + row[1], serverUser("101").get((String) row[1]).getAsString());
            // The result carries no data, so the editor has to find the new value by itself.
            shadowOf(edit).receiveResult(opened, Activity.RESULT_OK, null);
            assertEquals("new " + row[1], text(edit, (Integer) row[2]));
        }
    }

    @Test
    public void emptyBoxIsRefused() throws Exception {
        Activity item = openRow(R.id.change_nickname, EditProfileItemActivity.class);
        // An empty nickname must be refused on the spot: a toast appears, the screen stays open
        // and the server value is unchanged.
        type(item, R.id.item, "");
        click(item, R.id.right_button);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(item.isFinishing());
        assertEquals("李明", serverUser("101").get("nickname").getAsString());
    }

    @Test
    public void genderIsSavedAndShown() throws Exception {
        assertEquals("男", text(edit, R.id.gender));
        Activity gender = openRow(R.id.change_gender, GenderActivity.class);
        assertTrue(((RadioButton) gender.findViewById(R.id.rb_male)).isChecked());
        ((RadioButton) gender.findViewById(R.id.rb_female)).setChecked(true);
        click(gender, R.id.right_button);
        waitUntil(gender::isFinishing);
        // Female is stored on the server as "1".
        assertEquals("1", serverUser("101").get("gender").getAsString());
        shadowOf(edit).receiveResult(opened, Activity.RESULT_OK, null);
        assertEquals("女", text(edit, R.id.gender));
    }

    @Test
    public void locationIsPickedProvinceThenCity() throws Exception {
        click(edit, R.id.change_province);
        // Item 18 of the province list must be 广东, as the next dialog's title confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(18);
        AlertDialog cities = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("广东", shadowOf(cities).getTitle());
        shadowOf(cities).clickOnItem(2);
        // The editor shows province and city joined by a space, while the server keeps them in two
        // separate fields.
        waitUntil(() -> text(edit, R.id.province).equals("广东 深圳"));
        assertEquals("广东", serverUser("101").get("province").getAsString());
        assertEquals("深圳", serverUser("101").get("city").getAsString());
    }
}

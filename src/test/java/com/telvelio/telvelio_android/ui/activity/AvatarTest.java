/*
 * Drives the avatar change on user 101's profile editor against the test server. Setup writes a
 * 1200 by 900 PNG where the picker can list it, logs in and opens the editor. pickPhoto taps the
 * avatar row, runs the picker that row starts, picks its first item and feeds the picker's result
 * back to the editor. One test expects a shrunk copy to reach both the server and the local
 * account. The other stops the server after the upload token's answer but before the upload
 * itself, and checks the failure path.
 */
package com.telvelio.telvelio_android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.telvelio.telvelio_android.AccountManager;
import com.telvelio.telvelio_android.R;
import com.telvelio.telvelio_android.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AvatarTest extends ServerTest {

    private EditProfileActivity edit;

    @Before
    public void openEditor() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File photo = new File(pictures, "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // At 1200 by 900 the photo is big enough that a served copy of 600 by 450, half on
            // each side, proves the app shrank it.
            Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Login comes before the editor starts, so the editor opens on user 101, whose server
        // record both tests read.
        login("13800000101", "123456");
        edit = start(EditProfileActivity.class, null);
    }

    /** Picks the photo in the picker that the avatar row opens, and hands the result back. */
    private void pickPhoto() {
        click(edit, R.id.change_avatar);
        Intent pick = next(edit);
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        Activity picker = start(MultiImageSelectorActivity.class, pick);
        // The picker's content root holds its photo list as its first child, and item 0 is taken
        // to be the photo written in setup.
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, 0, 0);
        ShadowActivity pickerShadow = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, pickerShadow.getResultCode());
        // Robolectric does not pass results between activities. The picker's result intent is
        // therefore handed to the editor against the pick intent, which is how the editor's
        // request code is found.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, pickerShadow.getResultIntent());
    }

    @Test
    public void pickedImageIsShrunkUploadedAndSaved() throws Exception {
        pickPhoto();
        assertNotNull(((ImageView) edit.findViewById(R.id.avatar)).getDrawable());
        // The upload finishes asynchronously, so the test polls until the server's avatar_url
        // names a stored file for user 101.
        waitUntil(() -> serverUser("101").get("avatar_url").getAsString().contains("/files/avatar-101-"));
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        String url = serverUser("101").get("avatar_url").getAsString();
        // The account is read through Gson's JSON tree, so its avatar_url field must equal the
        // server's value exactly.
        assertEquals(url, new Gson().toJsonTree(AccountManager.getInstance(edit).getAccount()).getAsJsonObject().get("avatar_url").getAsString());
        Bitmap served = BitmapFactory.decodeStream(new URL(url).openStream());
        // Each side of 1200 by 900 is halved, so the 4:3 shape is kept.
        assertEquals(600, served.getWidth());
        assertEquals(450, served.getHeight());
    }

    private static boolean queued(MessageQueue queue) {
        synchronized (queue) {
            // MessageQueue keeps pending messages as a linked chain in private fields. Holding the
            // queue's lock, which Android also takes while enqueuing, keeps the chain from
            // changing during the walk.
            for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
                // String.valueOf also copes with a sync barrier, whose target is null. A Handler's
                // default text contains its class name, so any handler from the loopj package
                // matches.
                if (m.what == 0 && String.valueOf(m.getTarget()).contains("com.loopj")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aFailedUploadClosesTheDialog() throws Exception {
        pickPhoto();
        // Without running the looper, waits for the token's answer (loopj's message 0, success)
        // and then stops the server, so the upload that this answer starts meets none.
        for (int i = 0; !queued(Looper.getMainLooper().getQueue()); i++) {
            // At most 1000 tries of 10 ms each caps the wait near 10 seconds.
            assertTrue("timed out", i < 1000);
            Thread.sleep(10);
        }
        stopServer();
        waitForToast("头像上传失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The server is still stopped, so this second pick is expected to fail with a different
        // toast, and it must also close the dialog.
        pickPhoto();
        waitForToast("未知错误");
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}

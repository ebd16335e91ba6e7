package com.telvelio.telvelio_android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.telvelio.telvelio_android.R;
import com.telvelio.telvelio_android.ServerTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class AvatarTest extends ServerTest {

    @Test
    public void pickedImageIsShrunkUploadedAndSaved() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File photo = new File(pictures, "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        login("13800000101", "123456");
        EditProfileActivity edit = start(EditProfileActivity.class, null);

        click(edit, R.id.change_avatar);
        Intent pick = next(edit);
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        Activity picker = start(MultiImageSelectorActivity.class, pick);
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, 0, 0);
        ShadowActivity pickerShadow = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, pickerShadow.getResultCode());

        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, pickerShadow.getResultIntent());
        assertNotNull(((ImageView) edit.findViewById(R.id.avatar)).getDrawable());
        waitUntil(() -> serverUser("101").get("avatar_url").getAsString().contains("/files/avatar-101-"));
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        Bitmap served = BitmapFactory.decodeStream(new URL(serverUser("101").get("avatar_url").getAsString()).openStream());
        assertEquals(600, served.getWidth());
        assertEquals(450, served.getHeight());
    }
}

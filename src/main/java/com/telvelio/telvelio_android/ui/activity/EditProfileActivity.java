/*
 * Shows the signed-in user's profile from the account cache and sends each row to an editor: the
 * avatar goes through an image picker and an upload, gender goes to GenderActivity, province goes
 * through a location dialog, and every other row goes to EditProfileItemActivity. Editors opened
 * with Constants.RequestCode_111 save the value themselves, so on return initData only re-reads
 * the cached User. The avatar path is a chain: onActivityResult loads and previews the bitmap and
 * fetches an upload token, upload pushes the bytes to Qiniu, and updateAvatar sends the returned
 * avatar_id to /users/setting. The fields upload_bitmap, upload_name, avatar_id and dialog carry
 * state between these asynchronous steps.
 */
package com.telvelio.telvelio_android.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.telvelio.dateselector.widget.LocationSelectorDialogBuilder;
import com.telvelio.telvelio_android.AccountManager;
import com.telvelio.telvelio_android.R;
import com.telvelio.telvelio_android.config.Constants;
import com.telvelio.telvelio_android.mvc.enties.QiniuModel;
import com.telvelio.telvelio_android.mvc.enties.primitive.User;
import com.telvelio.telvelio_android.network.AsyncHttpClient;
import com.telvelio.telvelio_android.utils.BitmapUtils;
import com.telvelio.telvelio_android.utils.LogUtils;

import java.util.Iterator;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileActivity extends BaseActivity implements View.OnClickListener, LocationSelectorDialogBuilder.OnSaveLocationLister {

    /**
     * Request code for the image picker; onActivityResult checks it before it checks
     * RequestCode_111.
     */
    private static final int REQUEST_IMAGE = 100;
    private View change_avatar, change_nickname, change_gender, change_province, change_nationality, change_subject, change_intro,
            change_mobile, change_qq, change_skype, change_website;
    private TextView gender, nickname, province, nationality, subject, intro, mobile, qq, skype, website;
    /**
     * The decoded image chosen in the picker. onActivityResult sets it, and upload reads it later,
     * so it must be set before the token request succeeds.
     */
    private Bitmap upload_bitmap;
    /**
     * The upload progress dialog, shared by every callback in the avatar chain; each path that
     * ends the chain dismisses it.
     */
    private MaterialDialog dialog;
    /**
     * updateAvatar reads this as the suffix of the new avatar URL, after
     * Constants.kURL_QINIU_BASE.
     */
    private String upload_name;
    /**
     * Id taken from the upload response and sent to /users/setting by updateAvatar.
     */
    private String avatar_id;
    private ImageView avatar;
    /**
     * Province and city from the split in onSaveLocation. It is a field so the success callback
     * can read both parts after the request returns.
     */
    private String[] locationValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls here and in initView.
        setContentView(R.layout.activity_edit_profile);

        left_icon = (ImageView) findViewById(R.id.left_icon);
        left_icon.setVisibility(View.VISIBLE);

        mid_title = (TextView) findViewById(R.id.mid_title);
        mid_title.setText(getResources().getString(R.string.editProfile));

        // initView must run first, because initData writes into the TextViews that initView looks
        // up.
        initView();
        initData();
    }

    /**
     * Looks up each row and its value view. Only the rows get this class as their click listener;
     * initData writes the value views.
     */
    protected void initView() {
        change_avatar = findViewById(R.id.change_avatar);
        change_avatar.setOnClickListener(this);

        avatar = (ImageView) findViewById(R.id.avatar);

        change_nickname = findViewById(R.id.change_nickname);
        change_nickname.setOnClickListener(this);

        nickname = (TextView) findViewById(R.id.nickname);

        change_gender = findViewById(R.id.change_gender);
        change_gender.setOnClickListener(this);

        gender = (TextView) findViewById(R.id.gender);

        change_province = findViewById(R.id.change_province);
        change_province.setOnClickListener(this);

        province = (TextView) findViewById(R.id.province);

        change_nationality = findViewById(R.id.change_nationality);
        change_nationality.setOnClickListener(this);

        nationality = (TextView) findViewById(R.id.nationality);

        change_subject = findViewById(R.id.change_subject);
        change_subject.setOnClickListener(this);

        subject = (TextView) findViewById(R.id.subject);

        change_intro = findViewById(R.id.change_intro);
        change_intro.setOnClickListener(this);

        intro = (TextView) findViewById(R.id.intro);

        change_mobile = findViewById(R.id.change_mobile);
        change_mobile.setOnClickListener(this);

        mobile = (TextView) findViewById(R.id.mobile);

        change_qq = findViewById(R.id.change_qq);
        change_qq.setOnClickListener(this);

        qq = (TextView) findViewById(R.id.qq);

        change_skype = findViewById(R.id.change_skype);
        change_skype.setOnClickListener(this);

        skype = (TextView) findViewById(R.id.skype);

        change_website = findViewById(R.id.change_website);
        change_website.setOnClickListener(this);

        website = (TextView) findViewById(R.id.website);
    }

    @Override
    public void onClick(View v) {
        // Three rows open their own screens. All other rows share EditProfileItemActivity, which
        // learns the field from a string resource id.
        if (v.getId() == R.id.change_avatar) {
            Intent intent = new Intent(this, MultiImageSelectorActivity.class);
            // Asks the picker for one image with the camera offered; the picker returns the paths
            // under select_result.
            intent.putExtra("show_camera", true);
            intent.putExtra("max_select_count", 1);
            intent.putExtra("select_count_mode", 0);
            startActivityForResult(intent, REQUEST_IMAGE);
        } else if (v.getId() == R.id.change_gender) {
            Intent intent = new Intent(this, GenderActivity.class);
            // Uses the same request code as the item editor, so a return from either screen
            // triggers the refresh in onActivityResult.
            startActivityForResult(intent, Constants.RequestCode_111);
        } else if (v.getId() == R.id.change_province) {
            LocationSelectorDialogBuilder builder = LocationSelectorDialogBuilder.getInstance(this);
            // This activity receives the chosen location through onSaveLocation.
            builder.setOnSaveLocationLister(this);
            builder.show();
        } else {
            // kType carries an int resource id, not text; EditProfileItemActivity resolves it to
            // pick the field.
            Intent intent = new Intent(this, EditProfileItemActivity.class);
            switch (v.getId()) {
                case R.id.change_nickname:
                    intent.putExtra(EditProfileItemActivity.kType, R.string.nickname);
                    break;
                case R.id.change_gender:
                    intent.putExtra(EditProfileItemActivity.kType, R.string.gender);
                    break;
                case R.id.change_province:
                    intent.putExtra(EditProfileItemActivity.kType, R.string.provice);
                    break;
                case R.id.change_nationality:
                    intent.putExtra(EditProfileItemActivity.kType, R.string.nationality);
                    break;
                case R.id.change_subject:
                    intent.putExtra(EditProfileItemActivity.kType, R.string.subject);
                    break;
                case R.id.change_intro:
                    intent.putExtra(EditProfileItemActivity.kType, R.string.intro);
                    break;
                case R.id.change_mobile:
                    intent.putExtra(EditProfileItemActivity.kType, R.string.mobile);
                    break;
                case R.id.change_qq:
                    intent.putExtra(EditProfileItemActivity.kType, R.string.qq);
                    break;
                case R.id.change_skype:
                    intent.putExtra(EditProfileItemActivity.kType, R.string.skype);
                    break;
                case R.id.change_website:
                    intent.putExtra(EditProfileItemActivity.kType, R.string.website);
                    break;
            }
            startActivityForResult(intent, Constants.RequestCode_111);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An image pick that returns any result other than RESULT_OK, such as a cancel, does
        // nothing.
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // The dialog cannot be cancelled, so the screen stays blocked until the upload
                // ends or fails.
                dialog = new MaterialDialog.Builder(this)
                        .title("头像上传中")
                        .content("请等待...")
                        .progress(true, 0)
                        .progressIndeterminateStyle(false)
                        .cancelable(false)
                        .show();

                // Only the first path is used. An empty list falls to the else branch, which
                // closes the dialog just shown.
                List<String> tmp = data.getStringArrayListExtra("select_result");

                Iterator<String> iterator = tmp.iterator();
                if (iterator.hasNext()) {
                    String tmpName = iterator.next();
                    // The picked path, until complete() names the upload by its key.
                    upload_name = tmpName;
                    // The image is decoded and previewed at once, before the upload succeeds. A
                    // failed upload leaves this preview on screen until initData runs again.
                    upload_bitmap = BitmapUtils.getimage(tmpName);
                    avatar.setImageBitmap(upload_bitmap);
                    Toast.makeText(this, tmpName, Toast.LENGTH_SHORT).show();

                    // Fetch an upload token, then push the image to Qiniu
                    AsyncHttpClient httpClient = new AsyncHttpClient(this);
                    // Step one of the chain: the server returns the Qiniu key and token, which are
                    // parsed into QiniuModel and passed to upload.
                    httpClient.getRequest("/uptoken?type=avatar", null, new AsyncHttpClient.ResponseHandler() {
                        // Records that upload was started, so finish leaves closing the dialog to
                        // the upload callbacks.
                        private boolean uploading;

                        @Override
                        public void success(int rCode, String rObject) {
                            LogUtils.i(rObject);
                            QiniuModel qiniuModel = QiniuModel.getData(rObject, QiniuModel.class);

                            upload(qiniuModel);
                            uploading = true;
                        }

                        @Override
                        public void finish() {
                            // Without a token nothing is uploaded, so nothing else would close the dialog.
                            if (!uploading) {
                                dialog.dismiss();
                            }
                        }
                    });

                } else {
                    dialog.dismiss();
                }
            }
        } else if (requestCode == Constants.RequestCode_111) {
            // Runs whatever resultCode is, so backing out of an editor also reloads the cached
            // values.
            initData();
        }
    }

    /**
     * Fills every value view from the cached User; ImageLoader loads the avatar image from the
     * medium URL.
     */
    private void initData() {

        AccountManager accountManager = AccountManager.getInstance(getApplicationContext());
        User user = accountManager.getAccount();

        ImageLoader.getInstance().displayImage(user.getAvatar_url_medium(), avatar);

        nickname.setText(user.getNickname());
        // Any gender code other than these three leaves the gender text as it was.
        if (user.getGender().equals("0")) {
            gender.setText(R.string.male);
        } else if (user.getGender().equals("1")) {
            gender.setText(R.string.female);
        } else if (user.getGender().equals("2")) {
            gender.setText(R.string.secret);
        }
        // Province and city share one view, joined by a space. onSaveLocation writes the same
        // format after a save.
        province.setText(user.getProvince() + " " + user.getCity());
        nationality.setText(user.getNationality());
        subject.setText(user.getSubject());
        intro.setText(user.getIntro());
        mobile.setText(user.getMobile());
        qq.setText(user.getQq());
        skype.setText(user.getSkype());
        website.setText(user.getWebsite());
    }

    /**
     * Step two: uploads the bitmap's bytes under the key and token the server gave. The completion
     * callback runs the final step.
     */
    private void upload(QiniuModel qiniuModel) {
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(BitmapUtils.Bitmap2Bytes(upload_bitmap), qiniuModel.getKey(), qiniuModel.getUptoken(),
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // A failed upload has no response, and one without avatar_id has nothing to save.
                        if (response == null || !response.has("avatar_id")) {
                            Toast.makeText(getApplicationContext(), "头像上传失败", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            return;
                        }
                        try {
                            avatar_id = response.getString("avatar_id");
                            upload_name = key;
                            LogUtils.i("avatar_id = " + avatar_id);
                            LogUtils.i("key = " + key);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Toast.makeText(getApplicationContext(), "头像上传成功", Toast.LENGTH_SHORT).show();
                        // Step three. The dialog stays open until that request finishes.
                        updateAvatar();
                    }
                }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
            }
        }, null));
    }

    /**
     * Sends the new avatar_id to the server. Only on success does it update the cached user. The
     * upload dialog is closed either way.
     */
    private void updateAvatar() {
        RequestParams params = new RequestParams();
        params.put("avatar_id", avatar_id);
        AsyncHttpClient httpClient = new AsyncHttpClient(getApplicationContext());
        httpClient.putRequest("/users/setting", params, new AsyncHttpClient.ResponseHandler() {
            @Override
            public void success(int rCode, String rObject) {
                LogUtils.i(rObject);

                AccountManager accountManager = AccountManager.getInstance(getApplicationContext());
                User user = accountManager.getAccount();
                // The cached URL is built here from the base and the upload key, not read from the
                // server reply.
                user.setAvatar_url(Constants.kURL_QINIU_BASE + upload_name);
                accountManager.saveUser(user);
            }

            @Override
            public void finish() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Called by the location dialog with text holding the province and city. It sends both parts
     * to /users/setting and, on success, caches them and updates the province row.
     */
    @Override
    public void onSaveLocation(String province, String provinceId, String cityId) {
        // The text must contain at least one space, because locationValue[1] is read below; for
        // example "A B" gives province "A" and city "B".
        locationValue = province.split(" ");
        RequestParams params = new RequestParams();
        params.put("province", locationValue[0]);
        params.put("city", locationValue[1]);
        AsyncHttpClient httpClient = new AsyncHttpClient(getApplicationContext());
        httpClient.putRequest("/users/setting", params, new AsyncHttpClient.ResponseHandler() {
            @Override
            public void success(int rCode, String rObject) {
                LogUtils.i(rObject);

                AccountManager accountManager = AccountManager.getInstance(getApplicationContext());
                User user = accountManager.getAccount();
                user.setProvince(locationValue[0]);
                user.setCity(locationValue[1]);

                accountManager.saveUser(user);
                // The row is written here directly, because no onActivityResult follows this
                // dialog.
                EditProfileActivity.this.province.setText(user.getProvince() + " " + user.getCity());
            }

            @Override
            public void finish() {

            }
        });
    }
}

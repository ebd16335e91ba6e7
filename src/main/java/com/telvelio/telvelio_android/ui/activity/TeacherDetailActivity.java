/*
 * Shows a teacher's profile fetched by user id, like the student screen, and adds an optional
 * introduction video. onCreate binds the views, registers the player callback and calls
 * sendRequest. The success callback fills the fields and stores video_url. It shows the video
 * frame only when that URL is not empty. The play button, the only view wired to this activity's
 * onClick, starts playback. The player callback switches between portrait SHRINK and landscape
 * EXPAND modes, and onConfigurationChanged resizes the player to match the new orientation.
 */
package com.telvelio.telvelio_android.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tedcoder.androidvideoplayer.util.DensityUtil;
import com.android.tedcoder.androidvideoplayer.view.MediaController;
import com.android.tedcoder.androidvideoplayer.view.SuperVideoPlayer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvelio.telvelio_android.R;
import com.telvelio.telvelio_android.mvc.enties.TeacherModel;
import com.telvelio.telvelio_android.mvc.enties.primitive.Teacher;
import com.telvelio.telvelio_android.network.AsyncHttpClient;
import com.telvelio.telvelio_android.utils.LogUtils;

public class TeacherDetailActivity extends BaseActivity implements View.OnClickListener{

    private String TEST_URL = "http://cdn.example/IMG_0408.mp4";

    public final static String INTENT_PARA_USER_ID = "user_id";
    private ImageView avatar;
    private TextView nickname;
    private TextView nationality;
    private TextView subject;
    private TextView intro;
    private Button contact;
    /**
     * The frame holds the play button and the player. It is only made visible once the profile has
     * a video URL.
     */
    private FrameLayout video_player_frame;
    private SuperVideoPlayer mSuperVideoPlayer;
    private View mPlayBtnView;

    /**
     * The URL is set in the success callback and read when play is pressed. It stays null until
     * the response arrives.
     */
    private String video_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_detail);

        left_icon = (ImageView) findViewById(R.id.left_icon);
        left_icon.setVisibility(View.VISIBLE);
        mid_title = (TextView) findViewById(R.id.mid_title);
        mid_title.setText("老师详情");

        avatar = (ImageView) findViewById(R.id.avatar);
        nickname = (TextView) findViewById(R.id.nickname);
        nationality = (TextView) findViewById(R.id.nationality);
        subject = (TextView) findViewById(R.id.subject);
        intro = (TextView) findViewById(R.id.intro);
        contact = (Button) findViewById(R.id.contact);

        video_player_frame = (FrameLayout) findViewById(R.id.video_player_frame);
        mSuperVideoPlayer = (SuperVideoPlayer) findViewById(R.id.video_player_item_1);
        mPlayBtnView = findViewById(R.id.play_btn);
        mPlayBtnView.setOnClickListener(this);

        // The callback is registered before any data loads, so close and fullscreen actions work
        // whenever the player is shown.
        mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);

        sendRequest();
    }

    private void sendRequest() {
        String user_id = getIntent().getStringExtra(INTENT_PARA_USER_ID);

        AsyncHttpClient httpClient=new AsyncHttpClient(getApplicationContext());
        httpClient.getRequest("/users/" + user_id, null, new AsyncHttpClient.ResponseHandler() {
            @Override
            public void finish() {

            }

            @Override
            public void success(int statusCode, String responseObj) {
                LogUtils.i(responseObj);
                // The whole response is parsed into TeacherModel, and the Teacher from getUser
                // supplies every field below.
                TeacherModel teacherModel = TeacherModel.getData(responseObj, TeacherModel.class);
                final Teacher teacher = teacherModel.getUser();

                ImageLoader.getInstance().displayImage(teacher.getAvatar_url_medium(), avatar);
                avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TeacherDetailActivity.this, AUILSampleActivity.class);
                        intent.putExtra("url", teacher.getAvatar_url_lagre());
                        startActivity(intent);
                    }
                });

                nickname.setText(teacher.getNickname());
                nationality.setText(teacher.getNationality());
                subject.setText(teacher.getSubject());
                intro.setText(teacher.getIntro());

                video_url = teacher.getVideo_url();
                // With an empty or null URL the frame is left as the layout declares it, so the
                // play button cannot be reached through this code.
                if(!TextUtils.isEmpty(video_url)) {
                    video_player_frame.setVisibility(View.VISIBLE);
                }

                contact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + "12345678900"));
                        startActivity(intent);
                    }
                });
            }
        });
    }


    /**
     * Only mPlayBtnView uses this listener, so no id check is needed. It swaps the play button for
     * the player and starts video_url.
     */
    @Override
    public void onClick(View v) {
        mPlayBtnView.setVisibility(View.GONE);
        mSuperVideoPlayer.setVisibility(View.VISIBLE);
        mSuperVideoPlayer.loadAndPlay(video_url);
    }

    /**
     * The player is resized to fit the new orientation. Landscape uses the full screen width and
     * height in pixels. Portrait uses the full width and a fixed 230 dp height converted to pixels
     * with DensityUtil.dip2px.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mSuperVideoPlayer != null) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                float mVideoWidth = DensityUtil.getWidthInPx(this);
                float mVideoHeight = DensityUtil.getHeightInPx(this);
                mSuperVideoPlayer.getLayoutParams().height = (int) mVideoHeight;
                mSuperVideoPlayer.getLayoutParams().width = (int) mVideoWidth;
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                float mVideoWidth = DensityUtil.getWidthInPx(this);
                float mVideoHeight = DensityUtil.dip2px(this, 230.f);
                mSuperVideoPlayer.getLayoutParams().height = (int) mVideoHeight;
                mSuperVideoPlayer.getLayoutParams().width = (int) mVideoWidth;
            }
        }
    }

    /**
     * 重置到竖屏模式
     */
    private void resetPageToPortrait() {
        // This only acts when landscape was explicitly requested. That way, closing the video in
        // portrait does not reset the page type for no reason.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }

    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        // Closing undoes what onClick did: playback stops, the play button comes back, the player
        // hides, and the page goes back to portrait if it was landscape.
        @Override public void onCloseVideo() {
            mSuperVideoPlayer.stopPlay();
            mPlayBtnView.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.setVisibility(View.GONE);
            resetPageToPortrait();
        }

        @Override public void onSwitchPageType() {
            // This toggles on the requested orientation. Any value other than landscape, including
            // the unspecified default, switches to landscape with EXPAND. Landscape switches back
            // to portrait with SHRINK. The orientation request and the page type are always
            // changed together.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mSuperVideoPlayer.setPageType(MediaController.PageType.EXPAND);
            }
        }
    };
}

// Stand-in for tedcoder's SuperVideoPlayer, which no registry serves.
package com.android.tedcoder.androidvideoplayer.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.VideoView;

/**
 * A VideoView with two controls: close, and switch between the page and full screen. Both reach
 * the VideoPlayCallbackImpl that the page sets.
 */
public class SuperVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private final Button switchButton;
    private VideoPlayCallbackImpl callback;

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        LinearLayout controls = new LinearLayout(context);
        Button closeButton = new Button(context);
        closeButton.setText("关闭");
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCloseVideo();
            }
        });
        switchButton = new Button(context);
        switchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSwitchPageType();
            }
        });
        setPageType(MediaController.PageType.SHRINK);
        controls.addView(closeButton);
        controls.addView(switchButton);
        addView(controls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl callback) {
        this.callback = callback;
    }

    public void loadAndPlay(String url) {
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    public void stopPlay() {
        videoView.stopPlayback();
    }

    /** The switch control offers the other size. */
    public void setPageType(MediaController.PageType pageType) {
        switchButton.setText(pageType == MediaController.PageType.EXPAND ? "缩小" : "全屏");
    }

    public interface VideoPlayCallbackImpl {
        void onCloseVideo();

        void onSwitchPageType();
    }
}

/*
 * Opens the student and teacher detail screens for users the test server knows, then checks what
 * they show and what they start. open waits until the shown nickname matches the server record, so
 * every later check runs after the screen's data has arrived. The teacher test reaches into the
 * video player by child position. It relies on the video view coming first and the control bar
 * second, with close before switch inside the bar.
 */
package com.telvelio.telvelio_android.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.telvelio.telvelio_android.R;
import com.telvelio.telvelio_android.ServerTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailTest extends ServerTest {

    /**
     * The bound to BaseActivity lets each caller get its own activity type back without a cast.
     */
    private static <T extends BaseActivity> T open(Class<T> type, String id) throws Exception {
        T activity = start(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("user_id", id));
        String nickname = serverUser(id).get("nickname").getAsString();
        // Details load asynchronously, so field checks made right after start would race the load.
        waitUntil(() -> text(activity, R.id.nickname).equals(nickname));
        return activity;
    }

    @Test
    public void studentDetailShowsTheUserAndOpensAvatarAndDial() throws Exception {
        StudentDetailActivity activity = open(StudentDetailActivity.class, "104");
        assertEquals("浙江 杭州", text(activity, R.id.province));
        assertEquals("化学", text(activity, R.id.subject));
        assertEquals("我想学好化学。", text(activity, R.id.intro));

        click(activity, R.id.avatar);
        Intent intent = next(activity);
        assertEquals(AUILSampleActivity.class.getName(), intent.getComponent().getClassName());
        // The viewer's url extra must be the large avatar, read from the server record under the
        // key exactly as spelled there.
        assertEquals(serverUser("104").get("avatar_url_lagre").getAsString(), intent.getStringExtra("url"));

        click(activity, R.id.contact);
        assertEquals(Intent.ACTION_DIAL, next(activity).getAction());

        click(activity, R.id.left_icon);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void teacherVideoPlaysClosesAndSwitchesSize() throws Exception {
        TeacherDetailActivity activity = open(TeacherDetailActivity.class, "201");
        assertEquals("英国", text(activity, R.id.nationality));
        // User 201 has a video, so its frame is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_player_frame).getVisibility());

        click(activity, R.id.play_btn);
        ViewGroup player = (ViewGroup) activity.findViewById(R.id.video_player_item_1);
        assertEquals(View.VISIBLE, player.getVisibility());
        ShadowVideoView video = shadowOf((VideoView) player.getChildAt(0));
        assertEquals(serverUser("201").get("video_url").getAsString(), video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        ViewGroup controls = (ViewGroup) player.getChildAt(1);
        // Switching from the page size requests landscape. performClick returns true only because
        // a listener is set on the button.
        assertTrue(controls.getChildAt(1).performClick());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // Closing has to undo the switch as well: portrait again, playback stopped, the player
        // hidden and the play button back.
        assertTrue(controls.getChildAt(0).performClick());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
        assertEquals(View.GONE, player.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.play_btn).getVisibility());
    }

    @Test
    public void teacherWithoutVideoHidesTheFrame() throws Exception {
        // User 202 has no video, so the whole frame is gone.
        TeacherDetailActivity activity = open(TeacherDetailActivity.class, "202");
        assertEquals(View.GONE, activity.findViewById(R.id.video_player_frame).getVisibility());
    }
}

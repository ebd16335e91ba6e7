/*
 * Checks the first screen a guest sees. It must show the student tab, selected and titled, filled
 * from the test server, with the first row showing a nickname and province and city joined by a
 * space. It also checks that tapping the Me tab sends a guest to login.
 */
package com.telvelio.telvelio_android.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.telvelio.telvelio_android.R;
import com.telvelio.telvelio_android.ServerTest;
import com.telvelio.telvelio_android.ui.activity.Login.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MainActivityTest extends ServerTest {

    @Test
    public void startShowsStudentTabWithServerRows() throws Exception {
        MainActivity activity = start(MainActivity.class, null);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Rows load off the main thread, so the test waits for both adapter items and laid-out
        // children.
        waitUntil(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);

        assertEquals("学生列表", text(activity, R.id.mid_title));
        assertEquals(true, activity.findViewById(R.id.tab_student).isSelected());
        assertEquals("李明", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.nickname)).getText().toString());
        assertEquals("北京 北京", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.province)).getText().toString());
    }

    @Test
    public void guestPickingMeGoesToLogin() throws Exception {
        MainActivity activity = start(MainActivity.class, null);
        click(activity, R.id.tab_me);
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
    }
}

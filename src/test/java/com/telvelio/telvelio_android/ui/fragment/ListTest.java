/*
 * Exercises the paged lists behind MainActivity against the test server, which serves 12 students
 * in pages of 10 and 3 teachers. rows waits for an exact row count, and row reads a text view
 * after scrolling its position into view. The tests chain these helpers to follow paging, refresh
 * and the tab switch. The data sources are also called directly, outside any list, to pin down
 * when hasMore turns false. A row tap must send a guest to login and a logged-in user to the right
 * detail screen with the row's user id.
 */
package com.telvelio.telvelio_android.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telvelio.telvelio_android.R;
import com.telvelio.telvelio_android.ServerTest;
import com.telvelio.telvelio_android.mvc.datasource.StudentDataSource;
import com.telvelio.telvelio_android.mvc.datasource.TeacherDataSource;
import com.telvelio.telvelio_android.ui.activity.Login.LoginActivity;
import com.telvelio.telvelio_android.ui.activity.MainActivity;
import com.telvelio.telvelio_android.ui.activity.StudentDetailActivity;
import com.telvelio.telvelio_android.ui.activity.TeacherDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ListTest extends ServerTest {

    /** The shown list, once it has this many rows. */
    private static RecyclerView rows(MainActivity activity, int count) throws Exception {
        waitUntil(() -> {
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
            // The count must match exactly and at least one child must be laid out, so a page that
            // overshoots fails by timeout.
            return list.getAdapter().getItemCount() == count && list.getChildCount() > 0;
        });
        return (RecyclerView) activity.findViewById(R.id.recyclerView);
    }

    private static String row(RecyclerView list, int position, int id) throws Exception {
        list.scrollToPosition(position);
        // findViewByPosition gives null until the scrolled position has been laid out, which
        // happens on a later pass.
        waitUntil(() -> list.getLayoutManager().findViewByPosition(position) != null);
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    @Test
    public void studentListPagesAtItsEndAndRefreshReplacesRows() throws Exception {
        MainActivity activity = start(MainActivity.class, null);
        RecyclerView list = rows(activity, 10);
        // Showing the last row of the first page leaves the list unable to scroll further, which
        // starts the next page. That adds 2 rows to the 10 for 12 in all, with the last at
        // position 11.
        list.scrollToPosition(9);
        rows(activity, 12);
        assertEquals("孙悦", row(rows(activity, 12), 11, R.id.nickname));

        // Robolectric's clock stands still while the looper idles, so the header moves at once.
        PtrFrameLayout frame = (PtrFrameLayout) activity.findViewById(R.id.rotate_header_list_view_frame);
        frame.setDurationToClose(0);
        frame.setDurationToCloseHeader(0);
        // The refresh replaces all 12 rows with the first page again, so the count drops back to
        // 10 and row 0 is 李明 once more.
        frame.autoRefresh(true);
        assertEquals("李明", row(rows(activity, 10), 0, R.id.nickname));
    }

    @Test
    public void dataSourcesStopAfterAShortPage() throws Exception {
        StudentDataSource students = new StudentDataSource(RuntimeEnvironment.getApplication());
        assertEquals(10, students.refresh().size());
        // A full page of 10 leaves hasMore true. The second page, which starts at id 111, is
        // shorter and ends the paging.
        assertTrue(students.hasMore());
        assertEquals("111", students.loadMore().get(0).getId());
        assertFalse(students.hasMore());

        TeacherDataSource teachers = new TeacherDataSource(RuntimeEnvironment.getApplication());
        // Three teachers fit in one short page, so there is never a second.
        assertEquals(3, teachers.refresh().size());
        assertFalse(teachers.hasMore());
    }

    @Test
    public void teacherTabShowsOnlyTeachers() throws Exception {
        MainActivity activity = start(MainActivity.class, null);
        // The student list is waited for first, so the tab switch does not overlap its load.
        rows(activity, 10);
        click(activity, R.id.tab_teacher);
        RecyclerView list = rows(activity, 3);
        assertEquals("老师列表", text(activity, R.id.mid_title));
        assertEquals("Emma Smith", row(list, 0, R.id.nickname));
        assertEquals("英国", row(list, 0, R.id.nationality));
    }

    @Test
    public void tapOpensLoginForGuestAndDetailWithIdWhenLoggedIn() throws Exception {
        MainActivity activity = start(MainActivity.class, null);
        RecyclerView list = rows(activity, 10);
        // Row 1 is the second student, and for a guest the tap opens login instead of the detail
        // screen.
        list.getChildAt(1).performClick();
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());

        login("13800000101", "123456");
        // The same row view, tapped after login, now opens the detail for user 102, so login state
        // is read at tap time.
        list.getChildAt(1).performClick();
        Intent intent = next(activity);
        assertEquals(StudentDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("102", intent.getStringExtra("user_id"));

        click(activity, R.id.tab_teacher);
        // The third teacher row carries id 203.
        rows(activity, 3).getChildAt(2).performClick();
        intent = next(activity);
        assertEquals(TeacherDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("203", intent.getStringExtra("user_id"));
    }
}

/*
 * Opens the main screen against the stub server and prints its title, its tab labels and every
 * list row, scrolling through the whole list.
 */
package com.telvelio.telvelio_android;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvelio.telvelio_android.ui.activity.MainActivity;

import org.junit.Test;

/**
 * The README's start command: MainActivity under Robolectric against the stub server, printing
 * what the main screen shows. Its name keeps it out of the test run.
 */
public class Launch extends ServerTest {

    @Test
    public void launch() throws Exception {
        MainActivity activity = start(MainActivity.class, null);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // The first page arrives in the background, so waiting for a row keeps the loop below from
        // starting on an empty list.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        System.out.println("title: " + text(activity, R.id.mid_title));
        System.out.println("tabs:  " + text(activity, R.id.tab_student) + " | " + text(activity, R.id.tab_teacher)
                + " | " + text(activity, R.id.tab_me));
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A new copy is made on each pass because the lambda needs an effectively final value.
            int position = i;
            // A RecyclerView lays out only the rows on screen, so each row is scrolled to before
            // its view is looked up.
            list.scrollToPosition(position);
            waitUntil(() -> list.getLayoutManager().findViewByPosition(position) != null);
            System.out.println("row:   " + texts(list.getLayoutManager().findViewByPosition(position)));
            // The item count is read again on each pass, so rows added by a next page are printed
            // too.
            if (position == list.getAdapter().getItemCount() - 1) {
                // the list's end loads the next page, if there is one
                Thread.sleep(500);
                // An always-true condition makes waitUntil idle the main looper once, which
                // delivers the loaded page.
                waitUntil(() -> true);
            }
        }
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "  ";
        }
        String all = "";
        // Walks the children depth first, so a row's texts print in layout order, each followed by
        // two spaces.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all += texts(((ViewGroup) view).getChildAt(i));
        }
        return all;
    }
}

/*
 * Swaps the fragment in the content area by tab and marks the tapped tab selected. onCreate acts
 * as if the student tab was tapped, and every tap builds a new fragment, so choosing a tab again
 * reloads it. The "me" tab needs a saved account.
 */
package com.telvelio.telvelio_android.ui.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telvelio.telvelio_android.AccountManager;
import com.telvelio.telvelio_android.R;
import com.telvelio.telvelio_android.ui.activity.Login.LoginActivity;
import com.telvelio.telvelio_android.ui.fragment.MyFragment;
import com.telvelio.telvelio_android.ui.fragment.StudentListFragment;
import com.telvelio.telvelio_android.ui.fragment.TeacherListFragment;

/**
 * Three tabs: students, teachers and "me". A guest who picks "me" goes to the login screen.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private View[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The order matters only for the first tap below, which picks the students tab.
        tabs = new View[]{findViewById(R.id.tab_student), findViewById(R.id.tab_teacher), findViewById(R.id.tab_me)};
        for (View tab : tabs) {
            tab.setOnClickListener(this);
        }
        onClick(tabs[0]);
    }

    @Override
    public void onClick(View v) {
        Fragment fragment;
        switch (v.getId()) {
            case R.id.tab_teacher:
                fragment = new TeacherListFragment();
                break;
            case R.id.tab_me:
                if (!AccountManager.getInstance(this).isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    // Returning here leaves the selected tab and the shown fragment as they were,
                    // so after the login screen closes the user is still on the last list.
                    return;
                }
                fragment = new MyFragment();
                break;
            // Any id not matched above, tab_student included, shows the students.
            default:
                fragment = new StudentListFragment();
        }
        for (View tab : tabs) {
            tab.setSelected(tab == v);
        }
        // replace removes whatever fragment R.id.content held before.
        getFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }
}

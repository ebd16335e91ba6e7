/*
 * Gives every screen a back action on the title bar's left icon. onContentChanged runs after each
 * setContentView, so the listener is attached whenever a layout is set, and that layout must
 * contain R.id.left_icon. The three fields are left for subclasses to look up.
 */
package com.telvelio.telvelio_android.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvelio.telvelio_android.R;

/**
 * Every screen's layout holds the title bar; its left icon closes the screen.
 */
public class BaseActivity extends Activity {
    protected ImageView left_icon;
    protected TextView mid_title;
    protected Button right_button;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        findViewById(R.id.left_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

/*
 * Builds its only view in code and passes the "url" extra to ImageLoader, which depends on the
 * setup done in TelvelioApplication; the image arrives after onCreate returns.
 */
package com.telvelio.telvelio_android.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the image at the "url" extra, filling the screen.
 */
public class AUILSampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        setContentView(image);
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("url"), image);
    }
}

/*
 * Sets up the shared ImageLoader once at app start, so every screen can call
 * ImageLoader.getInstance().displayImage without initializing it first.
 */
package com.telvelio.telvelio_android;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class TelvelioApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}

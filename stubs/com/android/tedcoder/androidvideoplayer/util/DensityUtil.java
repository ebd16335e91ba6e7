// Stand-in for the DensityUtil of tedcoder's SuperVideoPlayer, which no registry serves.
package com.android.tedcoder.androidvideoplayer.util;

import android.content.Context;

public class DensityUtil {
    public static int getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

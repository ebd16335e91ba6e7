// Stand-in for the MediaController of tedcoder's SuperVideoPlayer, which no registry serves.
package com.android.tedcoder.androidvideoplayer.view;

public class MediaController {
    /** EXPAND is full screen, SHRINK the player's place in the page. */
    public enum PageType {
        EXPAND, SHRINK
    }
}

/*
 * Adds the introduction video address to the common user fields; Gson reads it from the
 * "video_url" key.
 */
package com.telvelio.telvelio_android.mvc.enties.primitive;

/**
 * A teacher may have an introduction video; video_url is empty when there is none.
 */
public class Teacher extends User {
    private String video_url;

    public String getVideo_url() {
        return video_url;
    }
}

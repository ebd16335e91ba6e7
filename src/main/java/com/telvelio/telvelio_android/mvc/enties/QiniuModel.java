/*
 * Carries one upload's key and token from a server answer; with no setters, only JSON parsing
 * fills these fields.
 */
package com.telvelio.telvelio_android.mvc.enties;

import com.telvelio.telvelio_android.mvc.BaseModel;

/**
 * The key and upload token that the server issues for one upload.
 */
public class QiniuModel extends BaseModel {
    private String key;
    private String uptoken;

    public String getKey() {
        return key;
    }

    public String getUptoken() {
        return uptoken;
    }
}

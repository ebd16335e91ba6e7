/*
 * Turns JSON response text into a model object with Gson, parsing a fixed error payload instead
 * when the text is empty or flagged by JsonUtils.isBadJson.
 */
package com.telvelio.telvelio_android.mvc;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.telvelio.telvelio_android.utils.JsonUtils;

public class BaseModel {
    /**
     * Fallback payload with success and error code both -1, parsed in place of rejected input.
     */
    private static final String errorStr = "{\"success\": -1,\"error\": {\"code\": -1,\"message\": \"未知错误\" }}";

    public static <T> T getData(String jsonString, final Class<T> cls) {
        T t = null;
        try {
            Gson gson = new Gson();
            if (TextUtils.isEmpty(jsonString) || JsonUtils.isBadJson(jsonString)) {
                t = gson.fromJson(errorStr, cls);
            } else
                t = gson.fromJson(jsonString, cls);
        } catch (Exception e) {
            // parse failures yield null
        }
        return t;
    }
}

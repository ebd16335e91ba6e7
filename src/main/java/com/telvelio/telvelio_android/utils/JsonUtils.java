package com.telvelio.telvelio_android.utils;

import com.google.gson.JsonParser;

public class JsonUtils {
    /** True when the text does not parse as JSON. */
    public static boolean isBadJson(String json) {
        try {
            JsonParser.parseString(json);
            return false;
        } catch (Exception e) {
            return true;
        }
    }
}

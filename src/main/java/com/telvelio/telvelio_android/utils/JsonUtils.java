/*
 * Tells whether a text fails to parse as a JSON object; both "[1]" and "<html>" count as bad.
 */
package com.telvelio.telvelio_android.utils;

import com.google.gson.JsonParser;

public class JsonUtils {
    /** True when the text is not a JSON object, the shape of every answer. */
    public static boolean isBadJson(String json) {
        try {
            return !JsonParser.parseString(json).isJsonObject();
        } catch (Exception e) {
            return true;
        }
    }
}

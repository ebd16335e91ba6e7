/*
 * Checks password length only, with both ends included: "12345" fails and "123456" passes.
 */
package com.telvelio.telvelio_android.utils;

public class ValidUtils {
    /** A password has 6 to 40 characters. */
    public static boolean isPassword(String password) {
        return password.length() >= 6 && password.length() <= 40;
    }
}

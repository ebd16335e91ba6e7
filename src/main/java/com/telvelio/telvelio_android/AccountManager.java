/*
 * Stores, reads and removes one user as JSON under a single preferences key, and login state is
 * just whether that key holds a value. Every getInstance call builds a new wrapper, but all of
 * them read the same "account" file, so a save through one is seen by the others.
 */
package com.telvelio.telvelio_android;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.telvelio.telvelio_android.mvc.enties.UserModel;
import com.telvelio.telvelio_android.mvc.enties.primitive.User;

/**
 * Keeps the logged-in user in SharedPreferences as JSON. No saved user means a guest.
 */
public class AccountManager {
    private static final String KEY_USER = "user";
    private final SharedPreferences preferences;

    private AccountManager(Context context) {
        preferences = context.getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public static AccountManager getInstance(Context context) {
        return new AccountManager(context);
    }

    public boolean isLogin() {
        return getAccount() != null;
    }

    /**
     * Call only when isLogin() is true, since getAccount() is null for a guest.
     */
    public String getUserId() {
        return getAccount().getId();
    }

    public User getAccount() {
        // Gson returns null for a null string, which is how a missing key becomes a guest.
        return new Gson().fromJson(preferences.getString(KEY_USER, null), User.class);
    }

    public void saveAccount(UserModel userModel) {
        saveUser(userModel.getUser());
    }

    public void saveUser(User user) {
        // apply() writes to disk in the background, but later reads see the new value at once.
        preferences.edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    public void clearAccount() {
        preferences.edit().remove(KEY_USER).apply();
    }
}

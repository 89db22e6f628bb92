/*
 * Builds a new map of the three session keys on each call from the same default preferences file
 * the cart uses; a key that was never saved maps to null, so callers must handle missing values.
 */
package com.technical.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;

/**
 * The signed-in user's "userid", "mobile" and "email", kept in the app's SharedPreferences.
 */
public class SessionManager {

    private final SharedPreferences preferences;

    public SessionManager(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        for (String key : new String[]{"userid", "mobile", "email"})
            user.put(key, preferences.getString(key, null));
        return user;
    }
}

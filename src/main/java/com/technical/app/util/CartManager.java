/*
 * Reads the cart afresh from preferences on every call and derives count and total from it, so
 * nothing is cached between calls. No method here adds items; it only reads and clears.
 */
package com.technical.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The cart: a JSON array of {"pdf_id", "pdf_title", "pdf_price"} kept in the app's SharedPreferences under "cart".
 */
public class CartManager {

    private final SharedPreferences preferences;

    public CartManager(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public JSONArray getCartItems() {
        try {
            // A missing key gives "[]", and text that does not parse gives an empty array instead
            // of an error.
            return new JSONArray(preferences.getString("cart", "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public int getCartCount() {
        return getCartItems().length();
    }

    public int getCartTotal() {
        JSONArray cart = getCartItems();
        int total = 0;
        for (int i = 0; i < cart.length(); i++)
            total += cart.optJSONObject(i).optInt("pdf_price");
        return total;
    }

    public void clearCart() {
        // apply writes to disk in the background, but later reads through the same preferences see
        // the removal at once.
        preferences.edit().remove("cart").apply();
    }
}

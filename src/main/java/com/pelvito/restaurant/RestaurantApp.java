/*
 * Stores the running Application in a static field when it is created, so code without a Context
 * can reach the default SharedPreferences through getPreferences.
 */
package com.pelvito.restaurant;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The application: holds the one SharedPreferences that the screens and the game library share.
 */
public class RestaurantApp extends Application {
    private static RestaurantApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Relies on onCreate having set instance before the first call.
     */
    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(instance);
    }
}

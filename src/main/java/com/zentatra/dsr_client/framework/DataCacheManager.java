/*
 * Values kept on the device between runs, such as the signed-in user's id, access token and
 * dsr_base, stored in the app's shared preferences.
 */
package com.zentatra.dsr_client.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class DataCacheManager {

    private static DataCacheManager instance;
    private final SharedPreferences preferences;

    private DataCacheManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("dsr_cache", Context.MODE_PRIVATE);
    }

    public static synchronized DataCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new DataCacheManager(context);
        }
        return instance;
    }

    // null when the key was never stored
    public String getData(String key) {
        return preferences.getString(key, null);
    }

    public void setData(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}

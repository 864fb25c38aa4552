/*
 * Lazily created singleton that reads and writes strings in the "FCSetting" shared preferences
 * file. It is bound to the application context from FCApplication, which must have started before
 * the first getInstance.
 */
package com.brasarel.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brasarel.base.FCApplication;

public final class SettingStore {
    private static SettingStore instance;
    private Context context;
    private final String prefsName = "FCSetting";
    /**
     * Public key name for the stored root path string.
     */
    public static String rootPathKey = "rootPath";

    private SettingStore() {
        this.context = FCApplication.getInstance().getApplicationContext();
    }

    public static SettingStore getInstance() {
        if (instance == null) {
            instance = new SettingStore();
        }
        return instance;
    }

    public final String getString(String key, String defValue) {
        // The preferences object is fetched on each call rather than cached in a field.
        return this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public final boolean putString(String key, String value) {
        SharedPreferences.Editor editor = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }
}

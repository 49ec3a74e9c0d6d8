package com.lc.pusihui.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lc.pusihui.common.CommonAppContext;

import java.util.Map;

/**
 * Stored settings and session values, in one preferences file of the application.
 */
public class SpUtil {
    private static final SpUtil INSTANCE = new SpUtil();

    public static SpUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return CommonAppContext.sInstance.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** The stored text, "" when absent. */
    public String getStringValue(String key) {
        return sp().getString(key, "");
    }

    public void setStringValue(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void setMultiStringValue(Map<String, String> values) {
        SharedPreferences.Editor editor = sp().edit();
        for (Map.Entry<String, String> e : values.entrySet()) editor.putString(e.getKey(), e.getValue());
        editor.apply();
    }

    /**
     * The stored flag, true when absent (the one-argument form serves "enable_notification", which
     * logout also resets to true; flags defaulting to false use the two-argument form).
     */
    public boolean getBooleanValue(String key) {
        return getBooleanValue(key, true);
    }

    public boolean getBooleanValue(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public void setBooleanValue(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public long getLongValue(String key, long def) {
        return sp().getLong(key, def);
    }

    public void setLongValue(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }
}

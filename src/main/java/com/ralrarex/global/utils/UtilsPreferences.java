/*
 * Stores tool-related int and boolean values in its own private SharedPreferences file, separate
 * from AppPreferences, through a lazily created synchronized singleton; every write uses apply().
 */
package com.ralrarex.global.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrarex.framework.app.ContextHolder;

/**
 * UtilsPreferences 用于保存工具类相关信息
 */
public class UtilsPreferences
{
    private final SharedPreferences preferences;
    private static UtilsPreferences instance;

    private UtilsPreferences()
    {
        // The name is ContextHolder's preference prefix plus "_preference_utils". Because it ends
        // differently from AppPreferences' "_preference" file, the two never share a file or keys.
        String preferencesName = new String(ContextHolder.getPreferencePrefix() + "_preference_utils");
        preferences = ContextHolder.getContext().getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }

    public static synchronized UtilsPreferences getInstance()
    {
        // Synchronized, so concurrent first calls cannot each open a separate instance.
        if (instance == null)
        {
            instance = new UtilsPreferences();
        }
        return instance;
    }

    /**
     * 保存int键值对
     */
    public void setInt(String key, int value)
    {
        // apply() updates memory at once and writes to disk in the background, so a getInt
        // straight after sees the new value.
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * 获取int键值对
     */
    public int getInt(String key, int defaultValue)
    {
        return preferences.getInt(key, defaultValue);
    }

    /**
     * 保存boolean键值对
     */
    public void setBoolean(String key, boolean value)
    {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * 获取boolean键值对
     */
    public boolean getBoolean(String key, boolean defaultValue)
    {
        return preferences.getBoolean(key, defaultValue);
    }
}

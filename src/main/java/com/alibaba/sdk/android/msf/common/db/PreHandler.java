/*
 * Wraps one private SharedPreferences file for string values, and decodes the saved worker profile
 * from its JSON string.
 */
package com.alibaba.sdk.android.msf.common.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.msf.dto.MsfUserDTO;

/**
 * MSF 的本地键值存储（SharedPreferences）
 */
public class PreHandler {

    private static final String PREFS_NAME = "msf_preferences";
    public static final String KEY_USER = "msfUserDTO";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringValue(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void saveStringValue(Context context, String key, String value) {
        // apply writes to disk in the background, while later reads in this process see the new
        // value at once.
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * 本地保存的用户信息（JSON），没有或无法解析时返回空对象
     */
    public static MsfUserDTO getUserDTO(Context context) {
        String json = getStringValue(context, KEY_USER);
        // A missing key, unparsable JSON and a JSON null all fall through to a new empty
        // MsfUserDTO, so callers never receive null.
        if (json != null) {
            try {
                MsfUserDTO dto = JSON.parseObject(json, MsfUserDTO.class);
                if (dto != null) {
                    return dto;
                }
            } catch (Exception e) {
                // 数据损坏时按未登录处理
            }
        }
        return new MsfUserDTO();
    }
}

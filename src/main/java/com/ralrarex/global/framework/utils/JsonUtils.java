/*
 * Reads a single field from a JSONObject or a JSON string, returning the caller's default instead
 * of throwing when the input is empty, the text is not valid JSON, or the field is missing or
 * cannot be converted.
 */
package com.ralrarex.global.framework.utils;

import com.ralrarex.global.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static Integer getInteger(JSONObject object, String filed, Integer def) {
        if (object == null || StringUtils.isEmpty(filed)) {
            return def;
        }
        try {
            // getInt can coerce numeric strings and doubles; anything else throws, and def is
            // returned.
            return object.getInt(filed);
        } catch (JSONException e) {
            e.printStackTrace();
            return def;
        }
    }

    public static Integer getInteger(String json, String filed, Integer def) {
        if (StringUtils.isEmpty(json)) {
            return def;
        }
        try {
            return getInteger(new JSONObject(json), filed, def);
        } catch (JSONException e) {
            e.printStackTrace();
            return def;
        }
    }

    public static int getInt(String json, String filed, int def) {
        // The result is unboxed; def is boxed on the way in, so the value is never null here.
        return getInteger(json, filed, def);
    }

    public static String getString(JSONObject object, String filed, String def) {
        if (object == null || StringUtils.isEmpty(filed)) {
            return def;
        }
        try {
            // getString turns non-string values such as numbers into their text.
            return object.getString(filed);
        } catch (JSONException e) {
            e.printStackTrace();
            return def;
        }
    }

    public static String getString(String json, String filed, String def) {
        if (StringUtils.isEmpty(json)) {
            return def;
        }
        try {
            return getString(new JSONObject(json), filed, def);
        } catch (JSONException e) {
            e.printStackTrace();
            return def;
        }
    }
}

/*
 * Stores and loads values in named private preference files of the application. Strings are stored
 * as they are, other objects as Gson JSON, and null removes the key. Reads reverse this by the
 * requested class and fall back to the default when the key is absent, the JSON parses to null or
 * parsing throws.
 */
package com.pelronia.carsharing.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelronia.carsharing.CSApplication;

/**
 * SharedPreferences读写：字符串原样保存，其他对象（如UserDto、double[]）存为JSON
 */
public class SharedPreferencesUtil {

    private static SharedPreferences get(String file) {
        return CSApplication.getInstance().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void write(String file, String key, Object value) {
        SharedPreferences.Editor editor = get(file).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            editor.putString(key, new Gson().toJson(value));
        }
        // commit blocks until the change is written to disk, on the calling thread.
        editor.commit();
    }

    @SuppressWarnings("unchecked")
    public static <T> T read(String file, String key, Class<T> clazz, T defValue) {
        SharedPreferences sp = get(file);
        if (!sp.contains(key)) {
            return defValue;
        }
        try {
            if (clazz == String.class) {
                return (T) sp.getString(key, null);
            }
            T value = new Gson().fromJson(sp.getString(key, null), clazz);
            return value == null ? defValue : value;
        } catch (Exception e) {
            return defValue;
        }
    }
}

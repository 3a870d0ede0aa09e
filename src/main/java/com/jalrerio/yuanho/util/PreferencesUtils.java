/*
 * Static wrapper over one SharedPreferences instance held in prefs, which must be assigned before
 * use. While it is null, every getter returns its default or null and every setter does nothing.
 * Writes go through apply(). Objects are stored as Base64 of Gson JSON, keyed by class name in
 * putObject/getObject or by a caller key in putObjectWithKey/getDevice. Lists are stored as plain
 * Gson JSON through putString.
 */
package com.jalrerio.yuanho.util;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class PreferencesUtils {
    /**
     * clearUserInfo, putBoolean, putInt and putString replace this with a fresh editor on each
     * write, so it holds only the most recent one.
     */
    public static SharedPreferences.Editor editor;
    public static SharedPreferences prefs;

    public static void clearUserInfo() {
        // The four user strings are set to empty rather than removed, so hasKey still reports
        // them. The UserBean entry below is removed under the class-name key that putObject uses.
        putString("token", "");
        putString("userId", "");
        putString("nickname", "");
        putString("userSign", "");
        String name = UserBean.class.getName();
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor newEditor = prefs.edit();
        editor = newEditor;
        newEditor.remove(name);
        editor.apply();
    }

    public static boolean hasKey(String key) {
        // An empty or null key reports false without touching prefs.
        return prefs != null && !TextUtils.isEmpty(key) && prefs.contains(key);
    }

    public static Boolean getBoolean(String key) {
        return prefs == null ? Boolean.FALSE : Boolean.valueOf(prefs.getBoolean(key, false));
    }

    public static ArrayList getList(String key, Class cls) {
        ArrayList arrayList = new ArrayList();
        String string = getString(key, null);
        // Stored text shorter than five characters, such as "[]", returns a new empty list without
        // parsing.
        return (string == null || string.length() < 5) ? arrayList : JsonUtils.parseJsonArray(string, cls);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs == null ? defaultValue : prefs.getInt(key, defaultValue);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getObject(Class<T> cls) {
        if (prefs == null) {
            return null;
        }
        String string = prefs.getString(cls.getName(), "");
        // Decoding reverses the Base64 step in putObject; an empty or missing entry gives null.
        return !TextUtils.isEmpty(string) ? (T) JsonUtils.fromJson(new String(Base64.decode(string.getBytes(), 0)), cls) : null;
    }

    public static Object getDevice(String key) {
        if (prefs == null) {
            return null;
        }
        String string = prefs.getString(key, "");
        // Reads entries written with putObjectWithKey and always parses them as DeviceBean,
        // whatever key is given.
        return !TextUtils.isEmpty(string) ? JsonUtils.fromJson(new String(Base64.decode(string.getBytes(), 0)), DeviceBean.class) : null;
    }

    public static String getString(String key, String defaultValue) {
        return prefs == null ? defaultValue : prefs.getString(key, defaultValue);
    }

    public static String getUserId() {
        return prefs == null ? "" : prefs.getString("userId", "");
    }

    public static void putBoolean(String key, boolean value) {
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor newEditor = prefs.edit();
        editor = newEditor;
        newEditor.putBoolean(key, value);
        editor.apply();
    }

    public static void putList(String key, ArrayList arrayList) {
        if (arrayList == null || prefs == null) {
            return;
        }
        putString(key, new Gson().toJson(arrayList));
    }

    /**
     * The value comes before the key here, unlike the other put methods.
     */
    public static void putInt(int value, String key) {
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor newEditor = prefs.edit();
        editor = newEditor;
        newEditor.putInt(key, value);
        editor.apply();
    }

    public static void putObject(Serializable serializable) {
        if (serializable == null || prefs == null || prefs.edit() == null) {
            return;
        }
        prefs.edit().putString(serializable.getClass().getName(), Base64.encodeToString(new Gson().toJson(serializable).getBytes(), 0)).apply();
    }

    public static void putObjectWithKey(String key, Serializable serializable) {
        if (serializable == null || prefs == null || prefs.edit() == null) {
            return;
        }
        prefs.edit().putString(key, Base64.encodeToString(new Gson().toJson(serializable).getBytes(), 0)).apply();
    }

    public static void putString(String key, String value) {
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor newEditor = prefs.edit();
        editor = newEditor;
        newEditor.putString(key, value);
        editor.apply();
    }
}

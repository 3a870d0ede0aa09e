package androidx.constraintlayout.core.widgets;

import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.jalrerio.yuanho.ui.bean.ChatInfoBean;

import java.util.HashMap;

/**
 * The app's outlined helpers, left in this package by the shrinker (constraintlayout-core holds
 * no such class): dialog windows, edit text, small maps, chat targets and log lines.
 */
public final class a_2 {

    /** The app's log tag, as YhLog's. */
    public static final String TAG = "FrLog";

    private a_2() {
    }

    /** Empty when the trimmed text is empty. */
    public static boolean B(EditText editText) {
        return TextUtils.isEmpty(editText.getText().toString().trim());
    }

    /** Pads the window's decor view and returns its attributes for the caller to change. */
    public static WindowManager.LayoutParams e(Window window, int left, int top, int right, int bottom) {
        window.getDecorView().setPadding(left, top, right, bottom);
        return window.getAttributes();
    }

    /** A chat target of the given type; the caller sets its id and name. */
    public static ChatInfoBean f(int type) {
        ChatInfoBean chatInfoBean = new ChatInfoBean();
        chatInfoBean.setType(type);
        return chatInfoBean;
    }

    /** The trimmed text. */
    public static String l(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static HashMap<String, String> q(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static HashMap<String, String> r(String key1, String value1, String key2, String value2) {
        HashMap<String, String> map = q(key1, value1);
        map.put(key2, value2);
        return map;
    }

    /** Logs an error code with its description, e.g. "logout onError code=6014, desc=...". */
    public static void v(int code, String prefix, String middle, String desc) {
        Log.e(TAG, prefix + code + middle + desc);
    }

    /** Logs the prefix followed by the exception's message. */
    public static void w(Exception e, StringBuilder prefix) {
        prefix.append(e.getMessage());
        Log.e(TAG, prefix.toString());
    }

    public static void x(String prefix, int value, String suffix) {
        Log.i(TAG, prefix + value + suffix);
    }
}

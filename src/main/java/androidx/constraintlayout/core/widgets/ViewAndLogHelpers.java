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
public final class ViewAndLogHelpers {

    /** The app's log tag, as YhLog's. */
    public static final String TAG = "FrLog";

    private ViewAndLogHelpers() {
    }

    /** Empty when the trimmed text is empty. */
    public static boolean isTrimmedEmpty(EditText editText) {
        return TextUtils.isEmpty(editText.getText().toString().trim());
    }

    /** Pads the window's decor view and returns its attributes for the caller to change. */
    public static WindowManager.LayoutParams padDecorView(Window window, int left, int top, int right, int bottom) {
        window.getDecorView().setPadding(left, top, right, bottom);
        return window.getAttributes();
    }

    /** A chat target of the given type; the caller sets its id and name. */
    public static ChatInfoBean newChatInfo(int type) {
        ChatInfoBean chatInfoBean = new ChatInfoBean();
        chatInfoBean.setType(type);
        return chatInfoBean;
    }

    /** The trimmed text. */
    public static String trimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static HashMap<String, String> singleEntryMap(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static HashMap<String, String> twoEntryMap(String key1, String value1, String key2, String value2) {
        HashMap<String, String> map = singleEntryMap(key1, value1);
        map.put(key2, value2);
        return map;
    }

    /** Logs an error code with its description, e.g. "logout onError code=6014, desc=...". */
    public static void logErrorCode(int code, String prefix, String middle, String desc) {
        Log.e(TAG, prefix + code + middle + desc);
    }

    /** Logs the prefix followed by the exception's message. */
    public static void logExceptionMessage(Exception e, StringBuilder prefix) {
        prefix.append(e.getMessage());
        Log.e(TAG, prefix.toString());
    }

    public static void logInfoValue(String prefix, int value, String suffix) {
        Log.i(TAG, prefix + value + suffix);
    }
}

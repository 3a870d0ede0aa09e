package androidx.constraintlayout.core.widgets;

import android.widget.EditText;

import java.util.HashMap;

/** The same helpers as {@link ViewAndLogHelpers} under the names that LoginActivity calls. */
public final class WidgetUtils {

    private WidgetUtils() {
    }

    public static boolean isEmpty(EditText editText) {
        return ViewAndLogHelpers.isTrimmedEmpty(editText);
    }

    public static HashMap<String, String> mapOf(String key1, String value1, String key2, String value2) {
        return ViewAndLogHelpers.twoEntryMap(key1, value1, key2, value2);
    }
}

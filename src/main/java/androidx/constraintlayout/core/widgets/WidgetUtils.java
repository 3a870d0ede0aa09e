package androidx.constraintlayout.core.widgets;

import android.widget.EditText;

import java.util.HashMap;

/** The same helpers as {@link a_2} under the names that LoginActivity calls. */
public final class WidgetUtils {

    private WidgetUtils() {
    }

    public static boolean isEmpty(EditText editText) {
        return a_2.B(editText);
    }

    public static HashMap<String, String> mapOf(String key1, String value1, String key2, String value2) {
        return a_2.r(key1, value1, key2, value2);
    }
}

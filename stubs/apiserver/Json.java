// Stand-in for the app's backend API server (see ApiServer): small helpers to build the JSON the
// app reads. Handlers return maps, lists and plain values; ApiServer wraps them in the envelope.
package apiserver;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Json {
    private Json() {
    }

    /** A JSON object from key/value pairs, in order: map("id", 1, "name", "x"). */
    public static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    /** The whole number under key, 0 when there is none. */
    public static int num(Map<?, ?> map, String key) {
        Object v = map.get(key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    /** The {"list": [...], "total": n} object most list calls of the app read as data.list. */
    public static Map<String, Object> list(Collection<?> items) {
        return map("list", items, "total", items.size());
    }
}

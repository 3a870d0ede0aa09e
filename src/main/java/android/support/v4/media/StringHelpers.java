package android.support.v4.media;

import java.util.List;

/**
 * The app's outlined string and arithmetic helpers, left in this package by the shrinker (no
 * library holds this class).
 */
public final class StringHelpers {

    private StringHelpers() {
    }

    /** Moves current toward target by the factor: current + (target - current) * factor. */
    public static float stepToward(float target, float current, float factor, float base) {
        return ((target - current) * factor) + base;
    }

    public static String joinThree(String first, String second, String third) {
        return first + second + third;
    }

    /** The element counted from the end: elementFromEnd(1, list) is the last one. */
    public static Object elementFromEnd(int fromEnd, List list) {
        return list.get(list.size() - fromEnd);
    }

    /** An API path that ends with an id, e.g. "/api/v1/topic/" + 7. */
    public static String pathWithId(int id, String prefix) {
        return prefix + id;
    }

    /** An API path with an id in the middle, e.g. "/api/v1/post/" + 7 + "/like". */
    public static String pathAroundId(int id, String prefix, String suffix) {
        return prefix + id + suffix;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    /** "dx:" + dx + ",dy:" + dy + ",px:" for a log line that the caller finishes. */
    public static StringBuilder labelledPairBuilder(int first, String firstLabel, int second, String secondLabel, String rest) {
        StringBuilder sb = new StringBuilder(firstLabel);
        sb.append(first);
        sb.append(secondLabel);
        sb.append(second);
        sb.append(rest);
        return sb;
    }

    public static StringBuilder labelledValueBuilder(int value, String prefix, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb;
    }

    public static StringBuilder joinedBuilder(String first, String second) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(second);
        return sb;
    }
}

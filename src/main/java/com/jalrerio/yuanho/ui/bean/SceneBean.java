/*
 * Defines the scene record and the constants that go with it: five type names, two mode names,
 * three sensitivity levels from 0 to 2 and four fixed key strings. Each instance holds a type
 * name, three int resource ids and a text-style flag, all set once in the constructor and only
 * read afterwards through getters.
 */
package com.jalrerio.yuanho.ui.bean;

public class SceneBean {
    public static final String TYPE_SLEEP = "sleep";
    public static final String TYPE_MORNING = "morning";
    public static final String TYPE_ALARM = "alarm";
    public static final String TYPE_SHOPPING = "shopping";
    public static final String TYPE_TRANSIT = "transit";

    public static final String MODE_GRADIENT = "gradient";
    public static final String MODE_RANDOM = "random";

    /** 敏感度三档：低、中、高。 */
    public static final int SENSITIVITY_LOW = 0;
    public static final int SENSITIVITY_MEDIUM = 1;
    public static final int SENSITIVITY_HIGH = 2;

    public static final String KEY_SLEEP_MODE = "scene_sleep_mode";
    public static final String KEY_MORNING_MODE = "scene_morning_mode";
    public static final String KEY_SLEEP_DURATION = "scene_sleep_duration";
    public static final String KEY_MORNING_DURATION = "scene_morning_duration";

    /**
     * Builds one key per type by appending the type to a fixed prefix, so TYPE_SLEEP gives
     * "scene_sensitivity_sleep"; a null type still yields a key, "scene_sensitivity_null", through
     * string concatenation.
     */
    public static String sensitivityKey(String type) {
        return "scene_sensitivity_" + type;
    }

    private final String type;
    private final int titleRes;
    private final int descRes;
    private final int bgRes;
    /**
     * Fields are final and have no setters, so a scene cannot change after construction.
     */
    private final boolean lightText;

    public SceneBean(String type, int titleRes, int descRes, int bgRes, boolean lightText) {
        this.type = type;
        this.titleRes = titleRes;
        this.descRes = descRes;
        this.bgRes = bgRes;
        this.lightText = lightText;
    }

    public String getType() {
        return type;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getDescRes() {
        return descRes;
    }

    public int getBgRes() {
        return bgRes;
    }

    public boolean isLightText() {
        return lightText;
    }
}

package com.jalrerio.yuanho.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The id this installation sends as Device-Uuid. The first construction makes a random UUID and
 * keeps it in the "device_id.xml" preferences; later constructions, also in later runs, read the
 * same one back. Callers construct first, then read the static uuid.
 */
public class DeviceUuidFactory {
    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";

    public static volatile UUID uuid;

    public DeviceUuidFactory(Context context) {
        if (uuid != null) {
            return;
        }
        synchronized (DeviceUuidFactory.class) {
            if (uuid != null) {
                return;
            }
            SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            String id = prefs.getString(PREFS_DEVICE_ID, null);
            if (id != null) {
                try {
                    uuid = UUID.fromString(id);
                    return;
                } catch (IllegalArgumentException ignored) {
                    // A damaged value is replaced below.
                }
            }
            uuid = UUID.randomUUID();
            prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
        }
    }
}

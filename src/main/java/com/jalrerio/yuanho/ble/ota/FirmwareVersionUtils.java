/*
 * Converts firmware versions between a packed int and dotted strings, and decides whether a device
 * version is behind a server version string. The packed int holds four 4-bit segments in its low
 * 16 bits. isOlderThan unpacks the int the same way formatVersion does and compares the result
 * with the parts that parseVersionParts extracts.
 */
package com.jalrerio.yuanho.ble.ota;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 固件版本号的格式化、解析与比较。
 */
public final class FirmwareVersionUtils {

    /**
     * Bits above the low 16 are ignored and each segment is 0 to 15; for example 0x1230 gives
     * 1.2.3 and 0x1234 gives 1.2.3.4.
     */
    public static String formatVersion(int ver) {
        // 版本号按每段 4 位编码，末段为 0 时省略
        int m1 = (ver >> 12) & 0xF;
        int m2 = (ver >> 8) & 0xF;
        int m3 = (ver >> 4) & 0xF;
        int m4 = ver & 0xF;
        if (m4 == 0) {
            return String.format(Locale.US, "%d.%d.%d", m1, m2, m3);
        }
        return String.format(Locale.US, "%d.%d.%d.%d", m1, m2, m3, m4);
    }

    /**
     * Trims the input and forces a single uppercase V prefix, also trimming any space after an
     * existing one: both " v 1.2" and "1.2" give V1.2, while null or empty gives an empty string.
     */
    public static String normalizeVersion(String versionName) {
        if (TextUtils.isEmpty(versionName)) {
            return "";
        }
        String v = versionName.trim();
        if (v.startsWith("V") || v.startsWith("v")) {
            v = "V" + v.substring(1).trim();
        } else {
            v = "V" + v;
        }
        return v;
    }

    /**
     * 是否应视为「设备版本低于服务端」（语义版本比较，忽略大小写与 V 前缀）。
     */
    public static boolean isOlderThan(int deviceVerRaw, String serverVersionStr) {
        if (TextUtils.isEmpty(serverVersionStr)) {
            return false;
        }
        int[] device = new int[]{
                (deviceVerRaw >> 12) & 0xF,
                (deviceVerRaw >> 8) & 0xF,
                (deviceVerRaw >> 4) & 0xF,
                deviceVerRaw & 0xF
        };
        int[] serverVer = parseVersionParts(serverVersionStr);
        if (serverVer.length == 0) {
            serverVer = new int[]{0};
        }
        // Compares at least four segments and pads the shorter side with 0. Device 0x1230 against
        // V1.2.4 first differs at the third segment, 3 < 4, so the result is true. Against
        // 1.2.3.0.1 it differs only at the fifth, 0 < 1, so the result is also true. Equal
        // versions return false.
        int n = Math.max(4, serverVer.length);
        for (int i = 0; i < n; i++) {
            int deviceSegment = i < 4 ? device[i] : 0;
            int serverSegment = i < serverVer.length ? serverVer[i] : 0;
            if (deviceSegment != serverSegment) {
                return deviceSegment < serverSegment;
            }
        }
        return false;
    }

    public static int[] parseVersionParts(String version) {
        if (TextUtils.isEmpty(version)) {
            return new int[]{0};
        }
        String v = version.trim();
        if (v.length() > 0 && (v.charAt(0) == 'V' || v.charAt(0) == 'v')) {
            v = v.substring(1).trim();
        }
        if (TextUtils.isEmpty(v)) {
            return new int[]{0};
        }
        // split drops trailing empty parts, and an all-dot string yields no parts at all, which
        // the isEmpty check below turns into {0}. Inner or leading empty parts and non-numeric
        // parts count as 0, so 1..x gives [1, 0, 0].
        String[] parts = v.split("\\.");
        ArrayList<Integer> result = new ArrayList<>();
        for (String part : parts) {
            if (TextUtils.isEmpty(part)) {
                result.add(0);
                continue;
            }
            try {
                result.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException e) {
                result.add(0);
            }
        }
        if (result.isEmpty()) {
            return new int[]{0};
        }
        int[] ints = new int[result.size()];
        for (int i = 0; i < result.size(); i++) {
            ints[i] = result.get(i);
        }
        return ints;
    }
}

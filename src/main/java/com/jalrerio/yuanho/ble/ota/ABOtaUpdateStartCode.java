/*
 * Turns the code that comes with an update-start status into a short label for the OTA log. The
 * updatable value and four OtaError codes get fixed text. Any other value n becomes "code n", so a
 * label is always returned.
 */
package com.jalrerio.yuanho.ble.ota;

import com.galvozo.fota.abota.ABOta;
import com.galvozo.fota.manager.OtaError;

/**
 * Names the code that comes with ABOta.STATUS_UPDATE_START, for the OTA log.
 */
public final class ABOtaUpdateStartCode {

    public static String describe(int code) {
        switch (code) {
            case ABOta.UPDATE_START_UPDATABLE:
                return "updatable";
            case OtaError.SAME_VERSION:
                return "same version";
            case OtaError.CRC_MISMATCH:
                return "crc mismatch";
            case OtaError.IDENTIFICATION_FAILED:
                return "identification failed";
            case OtaError.NO_DATA:
                return "no data";
            default:
                return "code " + code;
        }
    }
}

// Stand-in for the firmware update SDK's OtaError (com.galvozo.fota, not served): why an update
// stopped. The code is what the status callback reports with ABOta.STATUS_UPDATE_FAIL.
package com.galvozo.fota.manager;

public class OtaError {
    public static final int IDENTIFICATION_FAILED = 64;
    public static final int SAME_VERSION = 1;
    public static final int CRC_MISMATCH = 11;
    public static final int NO_DATA = 4098;

    private final int code;
    private final String message;

    public OtaError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

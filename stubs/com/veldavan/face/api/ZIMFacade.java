// Stand-in for the face-verification SDK's ZIMFacade (com.veldavan.face, not served; the real one
// films the face and checks it with a remote identity service). Sign-in services are not rebuilt:
// every check answers "not verified" (code 1001) on the main thread.
package com.veldavan.face.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class ZIMFacade {
    public static final int NOT_VERIFIED = 1001;

    ZIMFacade(Context context) {
    }

    public static void install(Context context) {
    }

    /** The device description a check is started with (the real SDK collects it from the device). */
    public static String getMetaInfos(Context context) {
        return "{\"deviceType\":\"android\",\"appName\":\"" + context.getPackageName() + "\",\"bioMetaInfo\":\"stand-in\"}";
    }

    public void verify(String certifyId, boolean useMsgBox, HashMap<String, String> extParams, final ZIMCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.response(new ZIMResponse(NOT_VERIFIED, "")));
    }
}

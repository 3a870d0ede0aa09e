/*
 * Wraps a native bridge so a caller can load a protected component once, run a model call through
 * it and shut it down. Each of these steps is a call to EdgeNativeImplBridge.scpInvokeEvent with
 * its own fixed event id. initialize sets isInited only after the native capability check passes
 * and loadTa returns 0. nnSecRunStee rethrows native failures, while the other methods return them
 * as integer codes.
 */
package com.alipay.blueshield;

import android.content.Context;

import com.alipay.alipaysecuritysdk.modules.x.SecUtils;
import com.alipay.alipaysecuritysdk.modules.x.TrustedPerfReporter;
import com.alipay.edge.face.EdgeException;
import com.alipay.edge.impl.EdgeNativeImplBridge;

import java.util.HashMap;
import java.util.Map;

public class ModelProtectModule implements IModelProtectModule {

    private static final Object LOCK = new Object();

    private boolean isInited = false;

    @Override
    public int finitialize() {
        try {
            EdgeNativeImplBridge.scpInvokeEvent(-1205199742);
        } catch (EdgeException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int initialize(Context context) {
        // 只初始化一次
        if (isInited) {
            return 0;
        } else {
            int ret = 0;
            try {
                // A false answer ends setup with code 2 and skips loadTa; isInited stays false, so
                // a later call asks again.
                boolean isSuper = (Boolean) EdgeNativeImplBridge.scpInvokeEvent(804497118);
                if (isSuper) {
                    ret = loadTa();
                    // A nonzero load result is returned as is and leaves isInited false, so the
                    // next initialize retries the load.
                    if (ret == 0) {
                        isInited = true;
                    }
                } else {
                    ret = 2;
                }
            } catch (EdgeException e) {
                e.printStackTrace();
                ret = e.getErrorCode();
            }

            return ret;
        }
    }

    @Override
    public int nnSecRunStee(long param1, long param2, int param3, long param4, int param5,
                            long param6, int param7, long param8, int param9) throws EdgeException {
        long stTime = System.currentTimeMillis();
        int ret = 0;

        try {
            // The nine arguments are passed to the native side in order, and its result is cast to
            // int and returned.
            ret = (int) EdgeNativeImplBridge.scpInvokeEvent(1559447622, param1, param2, param3, param4, param5, param6, param7, param8, param9);
        } catch (EdgeException e) {
            ret = e.getErrorCode();
            // A failure is rethrown with the same code and message, so the timing report below is
            // made only on success.
            throw new EdgeException(ret, e.getMessage());
        }

        // The sample check and report always use 0 as the status
        long ettime = System.currentTimeMillis();
        if (TrustedTerminalUtils.shouldSample(0)) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("cost", String.valueOf(ettime - stTime));
            map.put("error", String.valueOf(0));

            TrustedPerfReporter.report("ModelProtectModule",
                    "nnSecRunStee", String.valueOf(0), map);
        }

        return ret;
    }


    /**
     * Asks the native side to load the component and returns its code, or the exception's error
     * code if the call throws.
     */
    private int loadTa() {
        long stTime = System.currentTimeMillis();
        int ret = 0;
        try {
            ret = (int) EdgeNativeImplBridge.scpInvokeEvent(-365867877);
        } catch (EdgeException e) {
            ret = e.getErrorCode(); // 加载失败
        } finally {
            // Because this runs in finally, a "core_init" event with the code and the elapsed time
            // is logged whether the load returned or threw.
            Map<String, String> map = new HashMap<String, String>();
            map.put("stee_rtv", String.valueOf(ret));
            map.put("stee_use_time", String.valueOf(System.currentTimeMillis() - stTime));
            map.put("stee_from", "abs");
            map.put("stee_ta_name", "dynamic_base_ta");
            SecUtils.logEvent("stee", "core_init", map);
        }

        return ret;
    }
}

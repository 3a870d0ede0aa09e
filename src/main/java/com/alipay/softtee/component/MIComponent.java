/*
 * Initializes a native security component at most once per instance: init first asks the native
 * bridge whether it is available, then initCore runs the core start-up call and reports its result
 * with the start time and a fixed TA name. A static lock serializes this across instances, and
 * only a zero core result sets initialized, so a failure is retried on the next init.
 */
package com.alipay.softtee.component;

import com.alipay.alipaysecuritysdk.modules.common.SecurityComponent;
import com.alipay.alipaysecuritysdk.modules.x.SecUtils;
import com.alipay.edge.face.EdgeException;
import com.alipay.edge.impl.EdgeNativeImplBridge;
import com.google.android.gms.internal.mlkit_vision_barcode.b_2;

import java.util.HashMap;

public class MIComponent implements SecurityComponent {

    /**
     * Static, so init calls on different instances also run the native steps one at a time.
     */
    public static final Object LOCK = new Object();
    public boolean initialized = false;

    /**
     * Returns 0 on success (or if already initialized), 2 if the native side is not
     * available, otherwise the error code of the core initialization.
     */
    @Override
    public int init() {
        if (this.initialized) {
            return 0;
        }
        synchronized (LOCK) {
            try {
                if (((Boolean) EdgeNativeImplBridge.scpInvokeEvent(804497118)).booleanValue()) {
                    int result = initCore();
                    if (result != 0) {
                        return result;
                    }
                    this.initialized = true;
                    return result;
                }
                return 2;
            } catch (EdgeException e) {
                e.printStackTrace();
                return 2;
            }
        }
    }

    /** Initializes the core TA and reports its result and duration. */
    public final int initCore() {
        long startTime = System.currentTimeMillis();
        int result = 0;
        try {
            result = ((Integer) EdgeNativeImplBridge.scpInvokeEvent(-365867877)).intValue();
            return result;
        } catch (EdgeException e) {
            // A thrown error becomes the return value, and the finally block still reports it.
            result = e.getErrorCode();
            return result;
        } finally {
            HashMap<String, String> map = new HashMap<>();
            map.put("stee_rtv", b_2.d(startTime, map, "stee_use_time", result));
            map.put("stee_ta_name", "dynamic_base_ta");
            SecUtils.report("stee", "core_init", map);
        }
    }
}

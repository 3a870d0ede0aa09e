/*
 * Wraps native encrypt and decrypt calls behind an init gate, and reports timing and result code
 * for each call. init runs checkInitStatus under a shared lock until it returns 0, then sets
 * initialized. Until then encrypt and decrypt return null; after that they pass the data to the
 * native bridge with fixed event codes. encrypt, decrypt and checkInitStatus each report an event
 * from their finally block whatever the outcome, while release only prints errors.
 */
package com.alipay.alipaysecuritysdk.modules.x;

import com.alipay.edge.face.EdgeException;
import com.alipay.edge.impl.EdgeNativeImplBridge;

import java.util.HashMap;

public class SteeCipher implements SteeCipherApi{
    /**
     * The lock is static, so concurrent init calls on any instance run the native check one at a
     * time.
     */
    public static final Object LOCK = new Object();
    /**
     * Set only by init after a status of 0. encrypt and decrypt refuse to run while it is false.
     */
    public boolean initialized = false;

    @Override
    public void release() {
        try {
            EdgeNativeImplBridge.scpInvokeEvent(-1413028800);
        } catch (EdgeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int init() {
        // This fast path skips the lock once initialized. A non-zero status leaves the flag false,
        // so the next call checks again.
        if(initialized) {
            return 0;
        }
        synchronized (LOCK) {
            int status = checkInitStatus();
            if(status == 0) {
                initialized = true;
            }
            return status;
        }
    }

    @Override
    public byte[] decrypt(byte[] pSrcData) {
        byte[] res = null;
        long start = System.currentTimeMillis();
        int rtv = 0;
        try {
            // Before init succeeds, a code-3 error is logged and stored in rtv so the report in
            // finally records it, and null is returned.
            if (!this.initialized) {
                EdgeException e = new EdgeException(3);
                SecLog.instance.e("SEC_SDK-ttm", "Dynamic decrypt fail: ", e);
                rtv = 3;
                return null;
            }
            res = (byte[]) EdgeNativeImplBridge.scpInvokeEvent(-1791144970,new Object[]{pSrcData});
            return res;
        } catch (EdgeException e) {
            rtv = e.getErrorCode();
            // A native error with code 0 is not logged, but it still returns null and is reported
            // with rtv 0.
            if(e.getErrorCode() != 0) {
                SecLog.instance.e("SEC_SDK-ttm", "Dynamic decrypt fail: ", e);
            }
            return null;
        } finally {
            // The finally block runs on every return path, including the refused one, so each call
            // reports rtv, timing and the input length under uncopy_dec.
            HashMap<String, String> props = new HashMap<String, String>();
            props.put("stee_rtv", com.google.android.gms.internal.mlkit_vision_barcode.b_2.d(start, props, "stee_use_time", rtv));
            props.put("stee_data_len", String.valueOf(pSrcData.length));
            SecUtils.reportEvent("stee", "uncopy_dec", props);
        }
    }

    @Override
    public byte[] encrypt(byte[] pSrcData) {
        byte[] res = null;
        long start = System.currentTimeMillis();
        int rtv = 0;
        try {
            // Same gate as decrypt: code 3 is logged and reported, and null is returned.
            if (!this.initialized) {
                EdgeException e = new EdgeException(3);
                SecLog.instance.e("SEC_SDK-ttm", "dynamic encrypt fail: ", e);
                rtv = 3;
                return null;
            }
            res = (byte[]) EdgeNativeImplBridge.scpInvokeEvent(-607803491,new Object[]{pSrcData});
            return res;
        } catch (EdgeException e) {
            rtv = e.getErrorCode();
            if(e.getErrorCode() != 0) {
                SecLog.instance.e("SEC_SDK-ttm", "dynamic encrypt fail: ", e);
            }
            return null;
        } finally {
            HashMap<String, String> props = new HashMap<String, String>();
            props.put("stee_rtv", com.google.android.gms.internal.mlkit_vision_barcode.b_2.d(start, props, "stee_use_time", rtv));
            props.put("stee_data_len", String.valueOf(pSrcData.length));
            SecUtils.reportEvent("stee", "uncopy_enc", props);
        }
    }

    public final int checkInitStatus() {
        int rtv = 0;
        long start = System.currentTimeMillis();
        try {
            // rtv keeps the raw native status, so the finally report shows, for example, 2010 even
            // though init receives 0 and marks the cipher ready.
            rtv = (Integer) EdgeNativeImplBridge.scpInvokeEvent(314226050);
            return rtv != 2009 &&
                    rtv != 2010 &&
                    rtv != 2011
                    ?  rtv : 0; // these three status codes count as success
        } catch (EdgeException e) {
            // The error code goes to init, which then leaves initialized false and retries on its
            // next call.
            return e.getErrorCode();
        } finally {
            HashMap<String, String> props = new HashMap<String, String>();
            props.put("stee_rtv", com.google.android.gms.internal.mlkit_vision_barcode.b_2.d(start, props, "stee_use_time", rtv));
            SecUtils.reportEvent("stee", "crypto_init", props);
        }
    }
}

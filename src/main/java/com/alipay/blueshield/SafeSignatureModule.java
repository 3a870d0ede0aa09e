/*
 * Signs and verifies data through a native bridge, with every public overload passing its work to
 * signInternal or verifyInternal. Overloads that take a String key put it in the key slot and null
 * in the byte-array slot, and the deprecated byte[] overloads do the reverse. Byte-returning signs
 * pass useAbcSf as false; string signs pass true and turn the returned bytes into a String. Each
 * path reports timing with status "0" and returns null or false on failure instead of throwing.
 */
package com.alipay.blueshield;

import android.content.Context;

import com.alipay.alipaysecuritysdk.modules.x.SecLog;
import com.alipay.alipaysecuritysdk.modules.x.TrustedPerfReporter;
import com.alipay.edge.face.EdgeException;
import com.alipay.edge.impl.EdgeNativeImplBridge;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class SafeSignatureModule implements ISafeSignatureModule {


    @Override
    public int finitialize() {
        // The class holds no state, so both lifecycle methods just return 0.
        int ret = 0;

        return ret;
    }

    @Override
    public int initialize(Context context) {
        int ret = 0;

        return ret;
    }

    @Override
    public byte[] sign(int alg, String key, byte[] data) {
        return signInternal(alg, key, null, data, false);
    }


    @Override
    @Deprecated
    public byte[] sign(int alg, byte[] key, byte[] data) {
        return signInternal(alg, null, key, data, false);
    }

    @Override
    @Deprecated
    public String signString(int alg, byte[] key, String data) {
        // data must be non-null. It is signed as UTF-8 bytes, and the result is decoded with the
        // platform default charset.
        byte[] signData = null;
        try {
            signData = data.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        byte[] retData = signInternal(alg, null, key, signData, true);
        // A null from signInternal means the native call failed.
        if (retData != null)
            return new String(retData);
        return null;
    }


    @Override
    public String signString(int alg, String key, String data) {
        byte[] signData = null;
        try {
            signData = data.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        byte[] retData = signInternal(alg, key, null, signData, true);
        if (retData != null)
            return new String(retData);
        return null;
    }

    @Override
    public boolean verify(int alg, String key, byte[] data, byte[] signature) {
        return verifyInternal(alg, key, null, data, signature);
    }


    @Override
    @Deprecated
    public boolean verify(int alg, byte[] key, byte[] data, byte[] signature) {
        return verifyInternal(alg, null, key, data, signature);
    }


    /**
     * The public overloads always fill exactly one of key or pem. The native result is returned as
     * is, or null if the call threw.
     */
    public byte[] signInternal(int alg, String key, byte[] pem, byte[] data, boolean useAbcSf) {
        long stTime = System.currentTimeMillis();
        int ret = 0;

        byte[] retValue = null;
        try {
            retValue = (byte[]) EdgeNativeImplBridge.scpInvokeEvent(-54889831, alg, key, pem, data, useAbcSf);
        } catch (EdgeException e) {
            // Only the code is logged, and that code then drives the sampling decision.
            ret = e.getErrorCode();
            String msg = "Do sigantrue fail:" + ret;
            SecLog.logger.e("SEC_SDK-ttm", msg);
        }

        long ettime = System.currentTimeMillis();
        if (TrustedTerminalUtils.shouldSample(ret)) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("cost", String.valueOf(ettime - stTime));
            map.put("error", String.valueOf(ret));

            // Reported under "sign" with a fixed status of 0, whichever overload was used.
            TrustedPerfReporter.report("SafeSignatureModule", "sign", String.valueOf(0), map);
        }

        return retValue;
    }

    private boolean verifyInternal(int mode, String key, byte[] pem, byte[] signContent, byte[] signVal) {
        long stTime = System.currentTimeMillis();
        boolean retValue = false;
        int ret = 0;

        try {
            // On failure retValue stays false, so a caller cannot tell a native error from a
            // signature that does not match.
            retValue = (boolean) EdgeNativeImplBridge.scpInvokeEvent(1980121219, mode, key, pem, signContent, signVal);
        } catch (EdgeException e) {
            ret = e.getErrorCode();
            String msg = "Verify sigantrue fail:" + ret;
            SecLog.logger.e("SEC_SDK-ttm", msg);
        }

        long ettime = System.currentTimeMillis();
        if (TrustedTerminalUtils.shouldSample(ret)) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("cost", String.valueOf(ettime - stTime));
            map.put("error", String.valueOf(ret));

            // Reported under "verify" with the same fixed status of 0 as signing.
            TrustedPerfReporter.report("SafeSignatureModule", "verify", String.valueOf(0), map);
        }

        return retValue;
    }
}

/*
 * Walks an exception's cause chain for signs that a TLS certificate was rejected as expired or not
 * yet valid. RequestUtils.onRequestFailed uses the answer to choose its check-device-time hint. A
 * null exception gives false.
 */
package com.jalrerio.yuanho.request;

import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.Set;

import javax.net.ssl.SSLHandshakeException;

/**
 * 判断异常链中是否有证书过期或尚未生效的错误（常见于设备系统时间不正确）。
 *
 * <p>握手异常且异常信息含 "chain validation failed" 时同样视为此类错误。
 */
final class TlsErrorHelper {

    public static boolean isTlsCertificateError(Exception exception) {
        boolean hasSslHandshake = false;
        boolean expirationHint = false;
        // The identity set ends the walk when a cause chain loops back to a throwable already
        // seen.
        Set<Throwable> visited = Collections.newSetFromMap(new IdentityHashMap<>());
        Throwable current = exception;
        while (current != null && visited.add(current)) {
            if (current instanceof CertificateExpiredException
                    || current instanceof CertificateNotYetValidException) {
                return true;
            }
            if (current instanceof CertPathValidatorException) {
                CertPathValidatorException.Reason reason = ((CertPathValidatorException) current).getReason();
                // A path-validation failure counts only for these two reasons. Any other reason
                // just continues down the chain.
                if (reason == CertPathValidatorException.BasicReason.EXPIRED
                        || reason == CertPathValidatorException.BasicReason.NOT_YET_VALID) {
                    return true;
                }
            }
            // The two flags may come from different links. For example, an SSLHandshakeException
            // whose cause's message says "Chain validation failed" counts. Locale.ROOT keeps the
            // lowercasing independent of the device language.
            hasSslHandshake |= current instanceof SSLHandshakeException;
            String msg = current.getMessage();
            if (msg != null) {
                expirationHint |= msg.toLowerCase(Locale.ROOT).contains("chain validation failed");
            }
            current = current.getCause();
        }
        return hasSslHandshake && expirationHint;
    }

}

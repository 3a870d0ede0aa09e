package com.jalrerio.yuanho.request;

import java.net.ConnectException;
import java.net.SocketException;

/**
 * Tells a failure to reach an API host whose name resolved to a loopback address (a broken or
 * tampered DNS answer) from other network failures.
 */
public final class ApiDomainErrorHelper {

    private ApiDomainErrorHelper() {
    }

    public static boolean isLoopbackError(Throwable t) {
        // The whole cause chain is searched, as for Constants.isNetworkError.
        Throwable cur = t;
        while (cur != null) {
            if (cur instanceof ConnectException || cur instanceof SocketException) {
                String msg = cur.getMessage();
                if (msg != null && (msg.contains("/127.0.0.1") || msg.contains("/0.0.0.0") || msg.contains("/::1"))) {
                    return true;
                }
            }
            cur = cur.getCause();
        }
        return false;
    }
}

/*
 * Runnable posted to the main-thread handler that calls the listener's onSuccess or onFailure with
 * the stored message, chosen by type.
 */
package com.jalrerio.yuanho.request;

import android.text.TextUtils;

/* Delivers a request result or error message to a response listener */
public final class ResponseDispatcher implements Runnable {
    public final int type;
    public final RequestUtils.ResponseListener listener;
    public final String message;

    public ResponseDispatcher(int type, RequestUtils.ResponseListener listener, String message) {
        this.type = type;
        this.listener = listener;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (type) {
            // Type 4 is posted only after a non-empty body has been checked, so the message is
            // passed as is.
            case 4: {
                listener.onSuccess(message);
                break;
            }
            // Types 0 to 3 all report failure with the message unchanged; UploadRequestUtils uses
            // 1 for IO errors, 2 for HTTP errors and 3 for no network.
            case 3: {
                listener.onFailure(message);
                break;
            }
            case 2: {
                listener.onFailure(message);
                break;
            }
            case 1: {
                listener.onFailure(message);
                break;
            }
            case 0: {
                listener.onFailure(message);
                break;
            }
            default: {
                // Type 5 from uploadToQiniu ends here, so an empty or null Qiniu body still
                // reaches onSuccess, as "{}".
                listener.onSuccess(TextUtils.isEmpty(message) ? "{}" : message);
                break;
            }
        }
    }
}

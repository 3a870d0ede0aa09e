/*
 * Runnable that reports a failed upload to a response listener when posted to a handler; types 0
 * and 1 both send the localized upload-failure label, and any other type sends the literal
 * "empty_response".
 */
package com.jalrerio.yuanho.request;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;

public final class ErrorNotifier implements Runnable {
    public final int type;
    public final RequestUtils.ResponseListener listener;

    public ErrorNotifier(RequestUtils.ResponseListener listener, int type) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (type) {
            case 1: {
                listener.onFailure(FrApplication.instance.getString(R.string.label_im_upload_fail));
                break;
            }
            case 0: {
                listener.onFailure(FrApplication.instance.getString(R.string.label_im_upload_fail));
                break;
            }
            // Type 2 lands here: uploadMultipleFiles posts it when a successful response has an
            // empty body.
            default: {
                listener.onFailure("empty_response");
                break;
            }
        }
    }
}

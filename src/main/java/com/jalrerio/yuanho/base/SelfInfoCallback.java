/*
 * No-op callback for the self-profile update; both success and error are ignored.
 */
package com.jalrerio.yuanho.base;

import com.tencent.imsdk.v2.V2TIMCallback;

class SelfInfoCallback implements V2TIMCallback {
    public SelfInfoCallback() {
    }

    public void onSuccess() {
    }

    public void onError(int code, String desc) {
    }

}

// Stands in for the Tencent IM SDK (in memory).
package com.tencent.imsdk.v2;

/** Bounded by V2TIMMessage so that a raw use still overrides onSuccess(V2TIMMessage). */
public interface V2TIMSendCallback<T extends V2TIMMessage> {
    void onProgress(int progress);

    void onSuccess(T t);

    void onError(int code, String desc);
}

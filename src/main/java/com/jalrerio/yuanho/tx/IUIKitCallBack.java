package com.jalrerio.yuanho.tx;

/**
 * Result of a chat operation: onSuccess gets the operation's data (a provider, a message or a
 * Uri), onError the module name, the IM error code and its text.
 */
public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}

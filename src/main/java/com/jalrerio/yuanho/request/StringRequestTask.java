package com.jalrerio.yuanho.request;

/** Re-runs a delete request through RequestUtils with the retry flag set */
public final class StringRequestTask implements Runnable {
    public final String key;
    public final String rawValue;
    public final RequestUtils.ResponseListener listener;

    /**
     * value is the URL that replaceDomain moves to the other server; key is passed to delete unchanged.
     */
    public StringRequestTask(String key, String value, RequestUtils.ResponseListener listener) {
        this.key = key;
        this.rawValue = value;
        this.listener = listener;
    }

    @Override
    public final void run() {
        String fallbackUrl;
        fallbackUrl = RequestUtils.replaceDomain(rawValue);
        RequestUtils.delete(listener, key, fallbackUrl, true);
    }
}

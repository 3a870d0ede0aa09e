/*
 * Runnable that repeats a failed request against the other server. It rewrites the stored URL with
 * RequestUtils.replaceDomain and calls get, postJson, uploadFile or uploadFiles with the retry
 * flag true, chosen by type. Two constructors fill the same three fields in different ways, so the
 * type must match the constructor used.
 */
package com.jalrerio.yuanho.request;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/* Re-runs a request through RequestUtils with the retry flag set */
public final class RequestRetryTask implements Runnable {
    public final int type;
    // Types 0 and 1 keep their request URL in payload; types 2 and 3 keep it in url
    public final String url;
    public final Serializable payload;
    public final Object extra;
    public final RequestUtils.ResponseListener listener;

    /**
     * Used for types 0 and 1: key is stored in url and passed unchanged as the second argument to
     * get or postJson, while requestUrl is stored in payload and is the value rewritten by
     * replaceDomain.
     */
    public RequestRetryTask(String key, String requestUrl, Object requestData, RequestUtils.ResponseListener listener, int type) {
        this.type = type;
        this.url = key;
        this.payload = requestUrl;
        this.extra = requestData;
        this.listener = listener;
    }

    /**
     * Used for types 2 and 3: body must be a File for type 2 or an ArrayList of File for type 3,
     * and params a HashMap; a mismatched payload throws ClassCastException when run.
     */
    public RequestRetryTask(Serializable body, String url, HashMap<String, String> params, RequestUtils.ResponseListener listener, int type) {
        this.type = type;
        this.payload = body;
        this.url = url;
        this.extra = params;
        this.listener = listener;
    }

    @Override
    public final void run() {
        String fallbackUrl;
        // Each branch moves the URL to the other server (replaceDomain) before re-running the
        // request.
        switch (type) {
            case 0: {
                fallbackUrl = RequestUtils.replaceDomain((String) payload);
                RequestUtils.get(
                        listener,
                        url,
                        fallbackUrl,
                        (HashMap<String, String>) extra,
                        true);
                break;
            }
            case 1: {
                fallbackUrl = RequestUtils.replaceDomain((String) payload);
                RequestUtils.postJson(
                        listener,
                        url,
                        fallbackUrl,
                        (JSONObject) extra,
                        true);
                break;
            }
            case 2: {
                fallbackUrl = RequestUtils.replaceDomain(url);
                RequestUtils.uploadFile(
                        listener,
                        (File) payload,
                        fallbackUrl,
                        (HashMap<String, String>) extra,
                        true);
                break;
            }
            // Any type other than 0, 1 or 2 takes the multi-file path, so type 3 and out-of-range
            // values alike call uploadFiles.
            default: {
                fallbackUrl = RequestUtils.replaceDomain(url);
                RequestUtils.uploadFiles(
                        listener,
                        fallbackUrl,
                        (ArrayList<File>) payload,
                        (HashMap<String, String>) extra,
                        true);
                break;
            }
        }
    }
}

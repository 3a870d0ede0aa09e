/*
 * Lazily builds one shared upload OkHttpClient with a 30-second connect timeout and 10-minute read
 * and write timeouts.
 */
package com.jalrerio.yuanho.request;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class UploadHttpClient {
    public static volatile OkHttpClient client;

    public static OkHttpClient getClient() {
        // Double-checked locking. The volatile field and the second null check inside the lock
        // mean getClient builds at most one client.
        if (client == null) {
            synchronized (UploadHttpClient.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.MINUTES)
                            .readTimeout(10, TimeUnit.MINUTES)
                            .build();
                }
            }
        }
        return client;
    }
}

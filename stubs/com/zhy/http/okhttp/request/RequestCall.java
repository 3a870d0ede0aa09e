// Stand-in for com.zhy.http.okhttp.request.RequestCall (okhttputils, not served): sends the built
// request through OkHttpUtils' client and hands the outcome to the callback on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private final int id;
    private Call call;

    public RequestCall(Request.Builder builder, Map<String, String> headers, Object tag, int id) {
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.header(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        if (tag != null) {
            builder.tag(tag);
        }
        this.request = builder.build();
        this.id = id;
    }

    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        final Executor main = utils.getDelivery();
        call = utils.getOkHttpClient().newCall(request);
        if (callback != null) {
            // In this stub onBefore is posted to the main thread and so runs after execute
            // returns, whereas okhttputils calls it directly inside execute, before the call is
            // enqueued.
            main.execute(() -> callback.onBefore(request, id));
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(main, callback, c, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (Response r = response) {
                    if (c.isCanceled()) {
                        fail(main, callback, c, new IOException("Canceled!"));
                        return;
                    }
                    if (callback != null && !callback.validateReponse(r, id)) {
                        fail(main, callback, c, new IOException("request failed , reponse's code is : " + r.code()));
                        return;
                    }
                    final T result = callback == null ? null : callback.parseNetworkResponse(r, id);
                    if (callback != null) {
                        main.execute(() -> {
                            callback.onResponse(result, id);
                            callback.onAfter(id);
                        });
                    }
                } catch (Exception e) {
                    fail(main, callback, c, e);
                }
            }
        });
    }

    private <T> void fail(Executor main, final Callback<T> callback, final Call c, final Exception e) {
        if (callback == null) {
            return;
        }
        main.execute(() -> {
            callback.onError(c, e, id);
            callback.onAfter(id);
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}

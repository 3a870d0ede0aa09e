// Stand-in for com.zhy.http.okhttp.builder.OtherRequestBuilder (okhttputils, not served): a request
// with another method (DELETE here) and an empty body.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;
import okhttp3.RequestBody;

public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {
    private final String method;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    @Override
    public RequestCall build() {
        RequestBody body = "DELETE".equals(method) ? RequestBody.create(new byte[0], null) : null;
        return new RequestCall(new Request.Builder().url(url).method(method, body), headers, tag, id);
    }
}

// Stand-in for com.zhy.http.okhttp.builder.OtherRequestBuilder (okhttputils, not served): a request
// with another method (DELETE here), with an optional text body.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {
    private final String method;
    private String content;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    public OtherRequestBuilder requestBody(String content) {
        this.content = content;
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body = content == null ? null
                : RequestBody.create(content, MediaType.parse("text/plain;charset=utf-8"));
        if (body == null && "DELETE".equals(method)) {
            body = RequestBody.create(new byte[0], null);
        }
        return new RequestCall(new Request.Builder().url(url).method(method, body), headers, tag, id);
    }
}

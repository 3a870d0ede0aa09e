// Stand-in for com.zhy.http.okhttp.builder.PostStringBuilder (okhttputils, not served): POST of a
// text body (as plain text).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content = "";
    private static final MediaType TEXT = MediaType.parse("text/plain;charset=utf-8");

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body = RequestBody.create(content, TEXT);
        return new RequestCall(new Request.Builder().url(url).post(body), headers, tag, id);
    }
}

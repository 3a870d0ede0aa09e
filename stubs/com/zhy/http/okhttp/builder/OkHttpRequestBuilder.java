// Stand-in for com.zhy.http.okhttp.builder.OkHttpRequestBuilder (okhttputils, not served):
// the url, headers, tag and id shared by every request builder.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected int id;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public T id(int id) {
        this.id = id;
        return self();
    }

    public T addHeader(String key, String value) {
        if (headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, value);
        return self();
    }

    /** Takes the map's entries as text, whatever the value types are. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public T params(Map params) {
        // Unlike okhttputils, which keeps the given map as is, this stub copies it, turning keys
        // and values into text and a null value into "".
        this.params = new LinkedHashMap<>();
        if (params != null) {
            for (Object o : params.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                this.params.put(String.valueOf(e.getKey()), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
        }
        return self();
    }

    public abstract RequestCall build();
}

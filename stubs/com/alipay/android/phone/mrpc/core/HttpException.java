// Stand-in for the Alipay RPC library's HttpException (com.alipay.android.phone.mrpc, not served).
package com.alipay.android.phone.mrpc.core;

public class HttpException extends Exception {
    private final int code;

    public HttpException(Integer code, String message) {
        super(message);
        this.code = code == null ? 0 : code;
    }

    public int getCode() {
        return code;
    }
}

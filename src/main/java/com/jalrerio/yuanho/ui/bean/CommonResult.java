/*
 * Carries a result code, a message and the name of the function it belongs to, with plain
 * accessors; lacking Gson annotations, any JSON mapping uses the field names as keys, and a
 * missing code reads as 0.
 */
package com.jalrerio.yuanho.ui.bean;

import java.io.Serializable;

public class CommonResult implements Serializable {
    private int code;
    private String message;
    private String functionName;


    public int getCode() {
        return code;
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

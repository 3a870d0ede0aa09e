package com.jalrerio.yuanho.request;

/**
 * A screen that presenters report to. Every request of a presenter ends in one of these two
 * calls; the screen tells the requests apart by the result's type or function name.
 */
public interface IBaseView {
    void requestSuccess(Object result);

    void requestFail(int code, String message);
}

/*
 * Upload progress callback; onStart does nothing unless overridden.
 */
package com.jalrerio.yuanho.request;

/**
 * 文件上传进度回调。
 */
public interface UploadProgressListener {

    default void onStart() {}

    void onProgress();

}

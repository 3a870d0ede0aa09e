/*
 * Holds the credentials that the recognizers share: an app id, a secret id, a secret key and an
 * optional token. Both constructors check the first three before storing anything, so an object is
 * only built when all three are non-empty. Subclasses read the values through the getters when
 * they sign requests, and they use isMainThread to decide whether a listener can be called
 * directly. The setters can replace any value later without being checked again.
 */
package com.tencent.cloud.qcloudasrsdk.filerecognize;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.internal.ExceptionHelpers;
import com.tencent.cloud.qcloudasrsdk.filerecognize.network.utils.QCloudParamsValidator;

/**
 * 识别基类
 */
class QCloudBaseRecognizer{

    /**
     * Set only by the constructors or setAppId, and read by subclasses through getAppId.
     */
    private String appId;
    private String secretId;
    private String secretKey;
    private String token;
    private Activity activity;
    /**
     * 构造实例-临时密钥
     */
    public QCloudBaseRecognizer(String appId, String secretId, String secretKey, String token){
        if (QCloudParamsValidator.isEmptyString(appId)){
            // The helper is called first and then throw null, so this constructor never returns
            // normally on an empty appId. If the helper itself returns, throw null raises a
            // NullPointerException.
            ExceptionHelpers.throwIllegalArgument("appId is null or empty");
            throw null;
        }else if (QCloudParamsValidator.isEmptyString(secretId)){
            ExceptionHelpers.throwIllegalArgument("secretId is null or empty");
            throw null;
        }else if (QCloudParamsValidator.isEmptyString(secretKey)){
            ExceptionHelpers.throwIllegalArgument("secretKey is null or empty");
            throw null;
        } else {
            this.appId = appId;
            this.secretId = secretId;
            this.secretKey = secretKey;
            // The token is stored without any check, so it may be null or empty for this variant.
            this.token = token;
        }
    }

    /**
     * 构造实例-永久密钥
     */
    public QCloudBaseRecognizer(String appId, String secretId, String secretKey){
        if (QCloudParamsValidator.isEmptyString(appId)){
            ExceptionHelpers.throwIllegalArgument("appId is null or empty");
            throw null;
        }else if (QCloudParamsValidator.isEmptyString(secretId)){
            ExceptionHelpers.throwIllegalArgument("secretId is null or empty");
            throw null;
        }else if (QCloudParamsValidator.isEmptyString(secretKey)){
            ExceptionHelpers.throwIllegalArgument("secretKey is null or empty");
            throw null;
        } else {
            // The token is not set by this constructor, so getToken returns null until setToken is
            // called.
            this.appId = appId;
            this.secretId = secretId;
            this.secretKey = secretKey;
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppId() {
        return appId;
    }

    public String getSecretId() {
        return secretId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getToken() {
        return token;
    }

    /**
     * Compares the main Looper's thread with the calling thread, so the result is true only when
     * the call runs on the Android main thread.
     */
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Unlike the constructors, the setters do no empty checks, so a later call can store null or
     * an empty string.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

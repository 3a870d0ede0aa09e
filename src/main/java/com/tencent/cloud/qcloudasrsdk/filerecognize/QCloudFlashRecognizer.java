/*
 * Sends a flash recognition request and passes its reply on to a listener on the main thread.
 * recognize copies the stored credentials onto the request and stamps it with a timestamp shifted
 * by diffTime. It then starts a QCloudFlashRecognizeBaseTask with this object as the listener and
 * returns the task's id. Unlike the file recognizer, this path does no parameter validation and no
 * polling: recognizeResult forwards the result text and error unchanged.
 */
package com.tencent.cloud.qcloudasrsdk.filerecognize;

import com.tencent.cloud.qcloudasrsdk.filerecognize.network.QCloudFlashRecognizeBaseTask;
import com.tencent.cloud.qcloudasrsdk.filerecognize.network.QCloudFlashRecognizeTaskListener;
import com.tencent.cloud.qcloudasrsdk.filerecognize.network.QCloudServiceTimeClient;
import com.tencent.cloud.qcloudasrsdk.filerecognize.network.QCloudServiceTimeListener;
import com.tencent.cloud.qcloudasrsdk.filerecognize.network.QCloudServiceTimeManager;
import com.tencent.cloud.qcloudasrsdk.filerecognize.network.utils.QCloudParamsValidator;
import com.tencent.cloud.qcloudasrsdk.filerecognize.param.QCloudFlashRecognitionParams;
import com.tencent.cloud.qcloudasrsdk.filerecognize.utils.AAILogger;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 *
 * 极速识别类
 */

public class QCloudFlashRecognizer extends QCloudBaseRecognizer  implements QCloudFlashRecognizeTaskListener {

    private static final String TAG = QCloudFlashRecognizer.class.getSimpleName();

    private static volatile boolean authorized = false;

    private static volatile boolean deviceNumberIsEmpty = false;

    private QCloudParamsValidator paramsValidator = new QCloudParamsValidator();
    private Map<String, String> requestResultMap = new HashMap<>();
    private Map<String, Timer> timersMap = new HashMap<>();
    /**
     * Set to -1 while the service time is unknown; the offset in seconds is added to request
     * timestamps once the service time arrives.
     */
    private long diffTime = -1L;

    private QCloudFlashRecognizerListener callback;

    /**
     * 构造实例
     * @param appId appId
     * @param secretId secretId
     * @param secretKey secretKey
     */
    public QCloudFlashRecognizer(String appId, String secretId, String secretKey, String token) {
        super(appId, secretId, secretKey, token);
        initServiceTime();
    }

    public QCloudFlashRecognizer(String appId, String secretId, String secretKey) {
        super(appId, secretId, secretKey);
        initServiceTime();
    }

    private void initServiceTime(){
        // Still -1 during construction, so each instance requests the service time.
        if (diffTime==-1){
            QCloudServiceTimeClient client = new QCloudServiceTimeClient();
            client.requestServiceTime();
            client.setServiceTimeListener(new QCloudServiceTimeListener() {
                @Override
                public void onServiceTime(long serviceTime) {
                    // A service time of 0 means no usable answer, so the offset becomes 0 and the
                    // device clock is used unchanged.
                    if (serviceTime!=0){
                        diffTime = serviceTime-System.currentTimeMillis()/1000;
                        AAILogger.d(TAG, "onServiceTime: diffTime="+diffTime);
                    }else {
                        diffTime = 0;
                    }
                    // Shares the offset through QCloudServiceTimeManager as well as keeping it in
                    // this instance.
                    QCloudServiceTimeManager.getInstance().setDiffTime(diffTime);
                }
            });
        }
    }

    /**
     * 鉴权是否成功
     */
    public static boolean isAuthorized() {return authorized;}

    public void clear(){
        for (Map.Entry<String,Timer> entry: timersMap.entrySet()){
            entry.getValue().cancel();
        }
        timersMap.clear();
    }

    public long recognize(QCloudFlashRecognitionParams requestParams){
        // The -1 is never returned, because any exception in the try block is rethrown.
        long taskId = -1;
        requestParams.setSecretId(getSecretId());
        requestParams.setSecretKey(getSecretKey());
        requestParams.setToken(getToken());
        try {
            AAILogger.d(TAG, "recognize: diffTime="+diffTime+",System.currentTimeMillis() / 1000L="+System.currentTimeMillis() / 1000);
            requestParams.setTimestamp(System.currentTimeMillis() / 1000+(diffTime == -1L ? 0 : diffTime));
            // Unlike the file task, the flash task is given the app id as well as the secret key.
            QCloudFlashRecognizeBaseTask task = new QCloudFlashRecognizeBaseTask(requestParams,this, getAppId(), getSecretKey());
            AAILogger.d(TAG, "recognize: Timestamp="+requestParams.getTimestamp());
            taskId = task.getTaskId();
            task.execute();
        } catch (Exception e) {
            throw e;
        }
        return taskId;
    }


    /**
     * 识别结果回调
     * @param result 识别结果
     * @param error 识别错误信息
     */
    @Override
    public void recognizeResult(final String result, final Exception error) {
        // Without a listener the reply is dropped. With one, it runs directly on the main thread
        // or is posted there from any other thread, so the listener always runs on the main
        // thread.
        if (null != callback) {
            if (isMainThread()) {
                callback.recognizeResult(QCloudFlashRecognizer.this, result, error);
            } else {
                QCloudMainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.recognizeResult(QCloudFlashRecognizer.this, result, error);
                    }
                });
            }
        }
    }

    /**
     * 设置回调对象
     * @param callback 回调对象
     */
    public void setCallback(final QCloudFlashRecognizerListener callback) {
        this.callback = callback;
    }
}

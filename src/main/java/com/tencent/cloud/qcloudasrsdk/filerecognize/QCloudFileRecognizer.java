/*
 * Sends an audio file recognition request, then polls the service every 3 seconds for that task's
 * result until it finishes or fails, handing each reply to a listener on the main thread.
 * recognize signs the request and runs it in an async task, and returns the local task id.
 * recognizeResult receives both the creation reply and every poll reply and tells them apart by
 * the request action. When the creation reply carries the service TaskId, startPoiing schedules a
 * Timer. requestResultMap links that service id back to the local id, so poll replies are reported
 * under the id recognize returned, and timersMap keeps each Timer so stopPolling or clear can
 * cancel it. Request timestamps are shifted by diffTime, the offset between the service clock and
 * the device clock.
 */
package com.tencent.cloud.qcloudasrsdk.filerecognize;

import android.util.Log;

import com.google.gson.Gson;
import com.tencent.cloud.qcloudasrsdk.filerecognize.network.QCloudRecognizeBaseAsyncTask;
import com.tencent.cloud.qcloudasrsdk.filerecognize.network.QCloudRecognizeBaseAsyncTaskListener;
import com.tencent.cloud.qcloudasrsdk.filerecognize.network.QCloudServiceTimeClient;
import com.tencent.cloud.qcloudasrsdk.filerecognize.network.QCloudServiceTimeListener;
import com.tencent.cloud.qcloudasrsdk.filerecognize.network.QCloudServiceTimeManager;
import com.tencent.cloud.qcloudasrsdk.filerecognize.network.utils.QCloudParamsValidator;
import com.tencent.cloud.qcloudasrsdk.filerecognize.param.QCloudFilePollingResultParams;
import com.tencent.cloud.qcloudasrsdk.filerecognize.param.QCloudFileRecognitionParams;
import com.tencent.cloud.qcloudasrsdk.filerecognize.param.QCloudFileRecognizeStatus;
import com.tencent.cloud.qcloudasrsdk.filerecognize.utils.AAILogger;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * 录音文件识别类
 */

@Deprecated
public class QCloudFileRecognizer extends QCloudBaseRecognizer  implements QCloudRecognizeBaseAsyncTaskListener {

    private static final String TAG = QCloudFileRecognizer.class.getSimpleName();

    private static volatile boolean authorized = false;

    private static volatile boolean deviceNumberIsEmpty = false;

    private QCloudParamsValidator paramsValidator = new QCloudParamsValidator();
    /**
     * Maps the service task id to the local task id, both as decimal strings. It is written from
     * Timer threads in pollingResult and read in recognizeResult.
     */
    private Map<String, String> requestResultMap = new ConcurrentHashMap<>();
    /**
     * Holds one Timer per service task id string. stopPolling and clear look timers up and cancel
     * them here.
     */
    private Map<String, Timer> timersMap = new HashMap<>();

    private QCloudFileRecognizerListener callback;

    /**
     * Set to -1 while the service time is unknown; timestamps then use the device clock unchanged.
     * Example: service time 1000 and device time 990 give a diffTime of 10, so timestamps are sent
     * as device seconds plus 10.
     */
    private long diffTime = -1L;

    /**
     * 构造实例
     * @param appId appId
     * @param secretId secretId
     * @param secretKey secretKey
     * @param token 数据
     */
    @Deprecated
    public QCloudFileRecognizer(String appId, String secretId, String secretKey, String token) {
        super(appId, secretId, secretKey, token);
        initServiceTime();
    }

    @Deprecated
    public QCloudFileRecognizer(String appId, String secretId, String secretKey) {
        super(appId, secretId, secretKey);
        initServiceTime();
    }

    /**
     * 回调
     * @param result 回调结果
     * @param taskId 回调taskId
     * @param status 回调状态
     * @param exception 异常信息
     */
    @Deprecated
    private void callback(final String result, final long taskId, final int status, final Exception exception){
        // With no listener set, every result and error is dropped without notice.
        if (null != callback) {
            // Results are delivered directly on the main thread, or posted to it through
            // QCloudMainHandler from any other thread, so the listener always runs on the main
            // thread.
            if (isMainThread()) {
                callback.recognizeResult(QCloudFileRecognizer.this, taskId, result, status, exception);
            } else {
                QCloudMainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.recognizeResult(QCloudFileRecognizer.this, taskId, result, status, exception);
                    }
                });
            }
        }
    }

    @Deprecated
    private void initServiceTime(){
        // Field initializers run before the constructor body, so diffTime is still -1 here and
        // each new instance requests the service time.
        if (diffTime==-1){
            QCloudServiceTimeClient client = new QCloudServiceTimeClient();
            client.requestServiceTime();
            client.setServiceTimeListener(new QCloudServiceTimeListener() {
                @Override
                public void onServiceTime(long serviceTime) {
                    // A service time of 0 is treated as no answer, and the offset is set to 0 so
                    // later timestamps use the device clock.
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
    @Deprecated
    public static boolean isAuthorized() {return authorized;}


    @Deprecated
    private void pollingResult(final long taskId, final long requestTaskId){

        // Each poll builds new request parameters, asking about the service task id rather than
        // the local id.
        QCloudFilePollingResultParams params = (QCloudFilePollingResultParams) QCloudFilePollingResultParams.defaultRequestParams();
        params.setSecretId(getSecretId());
        params.setSecretKey(getSecretKey());
        params.setToken(getToken());
        params.setTaskId(requestTaskId);
        // Each poll gets a fresh timestamp, corrected by diffTime once the service time is known.
        params.setTimestamp(System.currentTimeMillis()/1000+(diffTime == -1L ? 0 : diffTime));
        String requestTaskIdStr = Long.toString(requestTaskId);
        String taskIdStr = Long.toString(taskId);
        // The same mapping is written again on every poll, so the link from service id to local id
        // is present while replies arrive.
        requestResultMap.put(requestTaskIdStr, taskIdStr);
        // The poll reply comes back through this object's recognizeResult, which handles it on the
        // non-creation branch.
        QCloudRecognizeBaseAsyncTask task = new QCloudRecognizeBaseAsyncTask(params, this, getSecretKey());
        task.execute();
    }

    @Deprecated
    private void startPoiing(final long taskId, final long requestTaskId){
        // Each polled task gets its own Timer thread. The first poll runs at once (delay 0) and
        // then repeats every 3000 ms until the Timer is cancelled.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                pollingResult(taskId, requestTaskId);
            }
        }, 0L, 3000L);
        // Keyed by the decimal string of the service id, the same key that stopPolling and the
        // reply handler build.
        timersMap.put(String.valueOf(requestTaskId), timer);
    }


    @Deprecated
    private void stopPolling(long requestTaskId){
        // A non-positive id only logs a message and cancels nothing.
        if (requestTaskId>0){
            Timer timer = timersMap.get(String.valueOf(requestTaskId));
            if (timer!=null){
                timer.cancel();
            }
            // The entry is removed even when no Timer was found under that id.
            timersMap.remove(String.valueOf(requestTaskId));
        } else {
            AAILogger.d(TAG, "polling result error" );
        }
    }

    @Deprecated
    public void clear(){
        for (Map.Entry<String,Timer> entry: timersMap.entrySet()){
            entry.getValue().cancel();
        }
        timersMap.clear();
    }

    @Deprecated
    public long recognize(QCloudFileRecognitionParams requestParams){
        long taskId = -1;
        // Credentials are copied onto the request before validation and signing, so values passed
        // in by the caller for these three are overwritten.
        requestParams.setSecretId(getSecretId());
        requestParams.setSecretKey(getSecretKey());
        requestParams.setToken(getToken());
        try {
            AAILogger.d(TAG, "recognize: diffTime="+diffTime+",System.currentTimeMillis() / 1000L="+System.currentTimeMillis() / 1000);
            // The timestamp is in seconds and includes the service offset once it is known.
            requestParams.setTimestamp(System.currentTimeMillis() / 1000+(diffTime == -1L ? 0 : diffTime));
            paramsValidator.validParams(requestParams);
            QCloudRecognizeBaseAsyncTask task = new QCloudRecognizeBaseAsyncTask(requestParams,this,getSecretKey());
            AAILogger.d(TAG, "recognize: Timestamp="+requestParams.getTimestamp());
            // The id is taken before execute, and any exception is rethrown after the finally log,
            // so a returned value always comes from a task that was started.
            taskId = task.getTaskId();
            task.execute();
        } catch (Exception e) {
            throw e;
        }finally {
            AAILogger.d(TAG, "finally recognize"+" thread id:"+Thread.currentThread().getId()+" name:"+Thread.currentThread().getName());
        }
        return taskId;
    }


    /**
     * 识别结果回调
     * @param result 识别结果
     * @param error 识别错误信息
     */
    @Deprecated
    @Override
    public void recognizeResult(QCloudRecognizeBaseAsyncTask task, final String result, final Exception error) {
        // A transport error is reported with task id -1 and status -1, and no polling Timer is
        // stopped here.
        if (error!=null) {
            callback(result,-1,-1,error);
            return;
        }

        // Only the creation reply carries the file recognition action; every other reply handled
        // here is a poll reply.
        if(task.getParams().getAction().equals(QCloudFileRecognitionParams.interfaceAction())) {
            try {
                Map obj = new Gson().fromJson(result, Map.class);
                Map obj_r = (Map) obj.get("Response");
                Map obj_data = (Map) obj_r.get("Data");
                // Gson reads JSON numbers into a Map as Double, so the id is formatted without
                // grouping before parseLong. For example, 12345678.0 becomes "12345678" rather
                // than "12,345,678".
                Double taskId = (Double)obj_data.get("TaskId");
                NumberFormat nf = NumberFormat.getInstance();
                nf.setGroupingUsed(false);
                long taskid = Long.parseLong(nf.format(taskId));
                startPoiing(task.getTaskId(), taskid);
            } catch (Exception e) {
                // A malformed creation reply is reported with task id -1, and no polling starts.
                callback(result,-1,-1,e);
                AAILogger.e(TAG, "error: "+ Log.getStackTraceString(e));
            }
        } else {
            Map obj = new Gson().fromJson(result, Map.class);
            Map objResp = (Map) obj.get("Response");
            // If a poll reply has no Response object, nothing is reported and polling goes on.
            if(objResp!=null) {
                Map objErr = (Map) objResp.get("Error");
                if(objErr!=null) {
                    Exception error_resp =  new RuntimeException(objErr.toString());
                    // A service error stops polling for the id that was polled, because the reply
                    // gives no TaskId to use.
                    stopPolling(((QCloudFilePollingResultParams) task.getParams()).getTaskId());
                    callback(result,-1,-1,error_resp);
                    return ;
                }
                Map objData = (Map) objResp.get("Data");

                if(objData==null){
                    callback(result,-1,-1,new RuntimeException(objResp.toString()));
                    // The response has no TaskId, so the timer is found by the polled task's id.
                    stopPolling(((QCloudFilePollingResultParams) task.getParams()).getTaskId());
                    return;
                }
                // ResultDetail counts as present only when its value is not the string "null". A
                // missing key makes toString fail, which is logged and leaves the flag false.
                boolean resultDetil = false;
                try {
                    String resultDetailStr = objData.get("ResultDetail").toString();
                    if(!resultDetailStr.equals("null")) {
                        resultDetil=true;
                    }
                } catch (Exception e) {
                    AAILogger.e(TAG, "error: "+ Log.getStackTraceString(e));
                }
                Double taskId = (Double)objData.get("TaskId");
                NumberFormat nf = NumberFormat.getInstance();
                nf.setGroupingUsed(false);
                long taskid = Long.parseLong(nf.format(taskId));
                Double status = (Double)objData.get("Status");
                QCloudFileRecognizeStatus rstatus = QCloudFileRecognizeStatus.fromInt(status.intValue());
                // Finish and Failure are the end states: polling stops and the id mapping is
                // removed, so any later reply for the same task finds no mapping and returns
                // early.
                if(QCloudFileRecognizeStatus.Finish == rstatus ||  QCloudFileRecognizeStatus.Failure == rstatus) {
                    stopPolling(taskid);
                    String taskIdStr = requestResultMap.get(String.valueOf(taskid));
                    // A reply whose service id has no local mapping is dropped without a callback.
                    if (taskIdStr == null) return;
                    long taskIdKey = Long.parseLong(taskIdStr);
                    requestResultMap.remove(String.valueOf(taskid));
                    // With ResultDetail present, or on failure, the listener gets the whole raw
                    // JSON; otherwise it gets only the Result text. The error is always null on
                    // this path.
                    if (resultDetil || (QCloudFileRecognizeStatus.Failure == rstatus)) {
                        callback(result,taskIdKey, status.intValue(),error);
                    } else {
                        callback((String) objData.get("Result"),taskIdKey, status.intValue(), error);
                    }

                } else {
                    // A non-final status is reported and the mapping is kept, so the Timer goes on
                    // polling.
                    String taskIdStr = requestResultMap.get(String.valueOf(taskid));
                    if (taskIdStr == null) return;
                    long taskIdKey = Long.parseLong(taskIdStr);
                    if(resultDetil) {
                        callback(result,taskIdKey, status.intValue(),error);
                    } else {
                        callback((String) objData.get("Result"), taskIdKey, status.intValue(), error);
                    }
                }
            }
        }
    }


    /**
     * 设置回调对象
     * @param callback 回调对象
     */
    @Deprecated
    public void setCallback(final QCloudFileRecognizerListener callback) {
        this.callback = callback;
    }
}

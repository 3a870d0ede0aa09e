/*
 * Sends one JSON-bodied POST to the params host over HTTPS as an Android AsyncTask. Its
 * Authorization value comes from QCloudSignUtil.sign. sendRequest serializes the interface
 * parameters to JSON and signs the Host and Content-Type headers with params. It then adds the
 * common authentication headers and Authorization before sending. The response body becomes the
 * result text; any exception is stored in the result instead. The listener receives the task
 * itself, so it can read taskId, params or getRequestDuration.
 */
package com.tencent.cloud.qcloudasrsdk.filerecognize.network;

import android.os.AsyncTask;
import android.util.Log;

import com.tencent.cloud.qcloudasrsdk.filerecognize.network.utils.QCloudSignUtil;
import com.tencent.cloud.qcloudasrsdk.filerecognize.param.QCloudCommonParams;
import com.tencent.cloud.qcloudasrsdk.filerecognize.utils.AAILogger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.TreeMap;

public class QCloudRecognizeBaseAsyncTask extends AsyncTask<String,Void,QCloudRecognizeResult> {
    private QCloudRecognizeBaseAsyncTaskListener listener;
    private QCloudCommonParams params;
    private String secretKey;
    private static final String TAG=QCloudRecognizeBaseAsyncTask.class.getSimpleName();
    /**
     * Milliseconds spent on a successful request; it stays 0.0 if the request failed or has not
     * run.
     */
    private double requestDuration;

    private static int taskIdSeed;
    public long taskId;

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    @Override
    public void onCancelled(QCloudRecognizeResult qCloudRecognizeResult) {
        super.onCancelled(qCloudRecognizeResult);

    }

    @Override
    public QCloudRecognizeResult doInBackground(String... strings) {
        return sendRequest(params);
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
    }

    public QCloudRecognizeBaseAsyncTask(QCloudCommonParams params, QCloudRecognizeBaseAsyncTaskListener listener
            , String secretKey) {
        super();
        this.params = params;
        this.listener = listener;
        this.secretKey = secretKey;
        this.taskId = generateTaskId();
    }

    public long generateTaskId(){
        return taskIdSeed+System.currentTimeMillis();
    }

    public QCloudCommonParams getParams() {
        return params;
    }

    public long getTaskId() {
        return this.taskId;
    }

    public double getRequestDuration() {
        return requestDuration;
    }
    @Override
    public void onPostExecute(QCloudRecognizeResult qCloudRecognizeResult) {
        super.onPostExecute(qCloudRecognizeResult);
        if(listener!=null){
            // The task itself is passed along, letting one listener tell concurrent tasks apart by
            // getTaskId().
            listener.recognizeResult(this,qCloudRecognizeResult.getResult(),qCloudRecognizeResult.getException());
        }
    }

    public QCloudRecognizeResult sendRequest(QCloudCommonParams params) {
        AAILogger.d(TAG,"sendRequest thread id:"+Thread.currentThread().getId()+" name:"+Thread.currentThread().getName());
        Map bodyParam = params.thisInterfaceParams();
        Map headerParam = params.commonParamsForV3Authentication();
        String json = QCloudSignUtil.jsonString(bodyParam);
        TreeMap<String, String> headBody = new TreeMap<>();
        headBody.put("Host", params.getHost());
        headBody.put("Content-Type", "application/json; charset=utf-8");
        // The sign is computed while headBody holds only Host and Content-Type; the header params
        // are added afterwards.
        String sign = QCloudSignUtil.sign(headBody, params);
        // only the headers above are covered by the signature
        headBody.putAll(headerParam);
        headBody.put("Authorization", sign);

        // Only the host is used, with no path or query, and the scheme is always https, unlike the
        // flash task which takes params.getScheme().
        String url = "https://" + params.getHost();
        StringBuilder builder = new StringBuilder();
        double tt1 = System.currentTimeMillis();
        HttpURLConnection con = null;
        QCloudRecognizeResult result = new QCloudRecognizeResult();
        try {
            con = (HttpURLConnection) new URL(url).openConnection();

            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setDoInput(true);
            for (Map.Entry<String, String> m : headBody.entrySet()) {
                con.setRequestProperty(m.getKey().toString(), "" + m.getValue());
            }

            OutputStream out = con.getOutputStream();
            // getBytes() uses the platform default charset, which on Android is UTF-8, matching
            // the declared Content-Type.
            out.write(json.getBytes());
            out.flush();

            InputStream in = con.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line = null;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            double tt2 = System.currentTimeMillis();
            // Includes connect, upload and the full response read, measured in wall-clock
            // milliseconds.
            requestDuration = tt2 - tt1;
            result.setResult(builder.toString());
            return result;
        } catch (Exception e) {
            AAILogger.e(TAG, "error: " + Log.getStackTraceString(e));
            result.setException(e);
            // Both return paths run the finally block, which disconnects the connection.
            return result;
        }finally {
            if (con != null) {
                con.disconnect();
            }
            AAILogger.d(TAG,"sendRequest finally thread id:"+Thread.currentThread().getId()+" name:"+Thread.currentThread().getName());
        }

    }
}

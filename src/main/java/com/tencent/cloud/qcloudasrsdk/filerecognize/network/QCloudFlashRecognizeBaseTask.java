/*
 * Runs one speech-recognition upload to the /asr/flash/v1/ endpoint off the main thread as an
 * Android AsyncTask. doInBackground calls sendRequest, and onPostExecute passes its result to the
 * listener on the UI thread. sendRequest takes the interface parameters from params and pulls out
 * the audio source: bytes under DATA, otherwise a file path under PATH. It adds secretid, sorts
 * the rest into a query string, and signs "POST" plus that string with the secret key. It then
 * POSTs the raw audio as octet-stream and joins the response body into the result. Any exception
 * is stored in the result instead of being thrown.
 */
package com.tencent.cloud.qcloudasrsdk.filerecognize.network;

import android.os.AsyncTask;
import android.util.Log;

import com.tencent.cloud.qcloudasrsdk.filerecognize.network.utils.auth.LocalCredentialProvider;
import com.tencent.cloud.qcloudasrsdk.filerecognize.param.QCloudCommonParams;
import com.tencent.cloud.qcloudasrsdk.filerecognize.utils.AAILogger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.TreeMap;

public class QCloudFlashRecognizeBaseTask extends AsyncTask<String,Void,QCloudRecognizeResult> {
    private QCloudFlashRecognizeTaskListener listener;
    private QCloudCommonParams params;
    private String appid;
    private String secretKey;
    private static final String TAG=QCloudFlashRecognizeBaseTask.class.getSimpleName();
    /**
     * Milliseconds from just before opening the connection to the end of reading the response; it
     * is only set when the request succeeds.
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
        // The execute() arguments are ignored; the request is built entirely from the params
        // passed to the constructor.
        return sendRequest(params);
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
    }

    /**
     * secretKey is only read inside sendRequest at signing time, so setSecretKey still takes
     * effect if called before execute().
     */
    public QCloudFlashRecognizeBaseTask(QCloudCommonParams params,QCloudFlashRecognizeTaskListener listener
            , String appid, String secretKey) {
        super();
        this.params = params;
        this.listener = listener;
        this.appid = appid;
        this.secretKey = secretKey;
        this.taskId = generateTaskId();
    }

    /**
     * The query follows TreeMap key order, e.g. {b=2, a=1} gives
     * "<host>/asr/flash/v1/<appid>?a=1&b=2", the host being the params' (asr.cloud.tencent.com).
     * This exact string is both signed and requested, so the two cannot diverge.
     */
    private String paramToUrlString(TreeMap<String, String> param) {
        StringBuilder s = new StringBuilder();
        s.append(params.getHost()).append("/asr/flash/v1/").append(appid).append("?");
        boolean first = true;
        for (Map.Entry<String, String> entry : param.entrySet()) {
            String k = String.valueOf(entry.getKey());
            String v = String.valueOf(entry.getValue());
            if (!first) {
                s.append("&");
            }
            s.append(k).append("=").append(v);
            first = false;
        }
        return s.toString();
    }
    public long generateTaskId(){
        // The id is the current time in milliseconds offset by taskIdSeed.
        return taskIdSeed+System.currentTimeMillis();
    }

    public QCloudCommonParams getParams() {
        return params;
    }

    public long getTaskId() {
        return this.taskId;
    }

    @Override
    public void onPostExecute(QCloudRecognizeResult qCloudRecognizeResult) {
        super.onPostExecute(qCloudRecognizeResult);
        if(listener!=null){
            // sendRequest fills either the result text or the exception, so one of the two
            // arguments is normally null.
            listener.recognizeResult(qCloudRecognizeResult.getResult(),qCloudRecognizeResult.getException());
        }
    }

    public QCloudRecognizeResult sendRequest(QCloudCommonParams params){
        // This map is changed in place below: PATH and DATA are removed so they never reach the
        // signed query, and secretid is added.
        Map param = params.thisInterfaceParams();
        String path = "";
        if (param.containsKey("PATH")) {
            path = param.get("PATH").toString();
            param.remove("PATH");
        }
        byte[] data = null;
        if (param.containsKey("DATA")) {
            data = (byte[]) param.get("DATA");
            param.remove("DATA");
        }
        param.put("secretid", params.getSecretId());
        // The TreeMap copy fixes the key order, so the signed text and the requested URL come out
        // the same every time.
        TreeMap<String, String> sortParams = new TreeMap<>(param);
        String utlString = paramToUrlString(sortParams);
        // The signed text is the method plus the URL without its scheme, e.g. "POST" +
        // "host/asr/flash/v1/appid?a=1&secretid=...".
        String textToSign = "POST" + utlString;
        LocalCredentialProvider localCredentialProvider = new LocalCredentialProvider(secretKey);
        String sign = localCredentialProvider.getAudioRecognizeSign(textToSign);

        File file = null;
        long fileLen = 0;
        // In-memory DATA takes precedence; PATH is only used when no DATA was supplied.
        if (data != null)
            fileLen = data.length;
        else {
            file = new File(path);
            if(file.exists()&&file.isFile()){
                fileLen = file.length();
            }else{
                // A missing file is only logged here; Content-Length stays 0, and opening the
                // FileInputStream later throws, which is caught into the result.
                AAILogger.e(TAG, path + ": file doesn't exist or is not a file");
            }
        }
        TreeMap<String, String> headBody = new TreeMap<>();
        headBody.put("Host", params.getHost());
        headBody.put("Content-Type", "application/octet-stream");
        headBody.put("Authorization", sign);
        headBody.put("Content-Length", String.valueOf(fileLen));
        if(params.getToken()!=null){
            headBody.put("X-TC-Token",params.getToken());
        }

        // The scheme is prepended to exactly the string that was signed, so the request path and
        // query match the signature.
        String url = params.getScheme() + "://" + utlString;

        StringBuilder builder = new StringBuilder();
        double tt1 = System.currentTimeMillis();
        HttpURLConnection con = null;
        QCloudRecognizeResult result = new QCloudRecognizeResult();
        try {
            con = (HttpURLConnection) new URL(url).openConnection();
            con.setConnectTimeout(params.getConnectTimeout());
            con.setReadTimeout(params.getReadTimeout());
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setDoInput(true);
            con.setUseCaches(false);

            for (Map.Entry<String, String> m : headBody.entrySet()) {
                con.setRequestProperty(m.getKey().toString(), "" + m.getValue());
            }
            con.setRequestProperty("User-Agent", "Android-sdk-v3.1.36");
            // 获取HttpURLConnection对象对应的输出流
            OutputStream out = con.getOutputStream();
            if (data == null) {
                // The file is streamed in 1024-byte chunks rather than read into memory whole.
                DataOutputStream dataOutputStream = new DataOutputStream(out);
                FileInputStream fileInputStream = new FileInputStream(file);
                try {
                    byte[] bytes = new byte[1024];
                    int len = 0;
                    while ((len = fileInputStream.read(bytes)) != -1) {
                        dataOutputStream.write(bytes, 0, len);
                    }
                } finally {
                    fileInputStream.close();
                }
                dataOutputStream.flush();
            } else {
                out.write(data);
                out.flush();
            }

            // HttpURLConnection throws here for error status codes, so those failures end up in
            // the catch block with the exception set.
            InputStream in = con.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line = null;
            // readLine drops line terminators, so a multi-line body is joined without separators.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            double tt2 = System.currentTimeMillis();
            requestDuration = tt2 - tt1;
            result.setResult(builder.toString());
            // The finally block still runs after this return and disconnects the connection.
            return result;
        } catch (Exception e) {
            AAILogger.e(TAG, "error: " + Log.getStackTraceString(e));
            result.setException(e);
        }finally {
            if(con!=null){
                con.disconnect();
            }
            AAILogger.d(TAG,"sendRequest finally thread id:"+Thread.currentThread().getId()+" name:"+Thread.currentThread().getName());
        }


        // Reached only after an exception, with the result carrying that exception and no text.
        return result;
    }
}

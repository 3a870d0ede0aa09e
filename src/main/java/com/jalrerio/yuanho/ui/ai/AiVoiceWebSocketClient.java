/*
 * Runs one AI voice call over a WebSocket. connect builds a wss URL and headers from stored
 * preferences, the listener sends start on open, and each text signal from the server updates the
 * client's flags and posts a task to the main thread. Microphone PCM goes up through sendPcm only
 * while the call is connected, and endSpeech closes a user turn and arms a reply timeout.
 * callTimeoutTask is cancelled on disconnect, call_ended, close and failure. A network failure
 * retries once against another server from Constants.
 */
package com.jalrerio.yuanho.ui.ai;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalrerio.yuanho.base.Constants;
import com.jalrerio.yuanho.ui.home.CommandRunnable;
import com.jalrerio.yuanho.util.DeviceUuidFactory;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.SysUtil;
import com.jalrerio.yuanho.util.YhLog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AI语音通话WebSocket客户端。
 * 职责：建连（URL拼装、请求头）、收发文本信令与二进制音频，
 * 网络异常时换用Constants给出的地址重连一次，并将各事件post回主线程处理。
 */
public class AiVoiceWebSocketClient {

    /**
     * 界面回调接口。
     */
    public interface Callback {
    }

    /**
     * UI callbacks and both timeout tasks are posted here, so they run on the main thread even
     * though OkHttp delivers events on its own threads.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final OkHttpClient httpClient;
    public final Context appContext;
    public Callback callback;
    /**
     * The current socket, which is null before connect and after disconnect. onClosed compares
     * against it to ignore a socket that was already replaced.
     */
    public WebSocket socket;
    /**
     * Set true only by call_started, and cleared by disconnect, call_ended, onClosed and
     * onFailure; sendPcm and endSpeech both require it.
     */
    public volatile boolean connected;
    /**
     * Starts true and is only read in this class; when false, sendPcm drops frames even during a
     * call.
     */
    public volatile boolean uploadEnabled = true;
    /** 本轮是否有已上传但未处理完的用户语音（尚未收到ASR文本/回复），用于防连续发语音 */
    public volatile boolean awaitingAsr = false;
    /**
     * 当前正在下发的TTS句子序号（tts_start至tts_end期间有效）。入站MP3帧本身不携带序号，
     * 由该值标记；收到一帧后复位为-1。
     */
    public int currentSentence = -1;
    /**
     * True while the single fallback connect is in flight, so a second network failure reports an
     * error instead of retrying again. onOpen and the final failure path clear it.
     */
    public boolean reconnecting;
    /** call_started后延时25秒执行的超时任务 */
    public final AiVoiceSocketCallbackTask callTimeoutTask =
            new AiVoiceSocketCallbackTask(this, 5, (byte) 0);
    /** speech_end后15秒内无llm_text/asr_final时执行的超时任务 */
    public final AiVoiceSocketCallbackTask speechEndTimeoutTask =
            new AiVoiceSocketCallbackTask(this, 6, (byte) 0);
    /**
     * Counters for the throttled PCM upload log, reset by every connect.
     */
    public long totalBytes;
    public long frameCount;
    public long lastLogTime;
    private static final long CALL_NO_COUNTDOWN_TIMEOUT_MS = 25_000;
    private static final long SPEECH_ASR_REPLY_TIMEOUT_MS = 15_000;

    public AiVoiceWebSocketClient(AiVoiceCallActivity activity) {
        // Keeps the application context instead of the activity passed in. The 30-second ping
        // keeps the idle long-lived socket exchanging frames.
        this.appContext = activity.getApplicationContext();
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                // 长连接，读超时置0
                .readTimeout(0, TimeUnit.SECONDS)
                .pingInterval(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * 建连；连接成功后在onOpen中发送start。
     * */
    public final void connect(int roleId, String serverBaseUrl) {
        // Tears down any previous socket and its timeouts without posting a notice, so the
        // fallback reconnect from onFailure can reuse this method.
        disconnect(false);
        totalBytes = 0;
        frameCount = 0;
        lastLogTime = 0;
        String token = PreferencesUtils.getString("token", "");
        // Without a stored token no socket is opened, and the error reaches the UI through
        // reportError.
        if (TextUtils.isEmpty(token)) {
            reportError("token empty");
            return;
        }
        String wsBase = serverBaseUrl.replace("https://", "wss://").replace("http://", "ws://");
        String wsUrl;
        try {
            // token做URL编码
            wsUrl = wsBase + "/api/v1/ai/voice_call/ws?token="
                    + URLEncoder.encode(token, StandardCharsets.UTF_8.name());
        } catch (Exception encodeException) {
            reportError(encodeException.getMessage());
            return;
        }
        new DeviceUuidFactory(appContext);
        String lang = PreferencesUtils.getString("sys_language", "en");
        String uuid = DeviceUuidFactory.uuid.toString();
        String productCode = PreferencesUtils.getString("productCode", "");
        String appVersion = SysUtil.getAppVersion();
        // 日志中不输出token
        String headerInfo = "Authorization=Bearer ***, Lang=" + lang + ", "
                + "Device-Uuid=" + uuid
                + ", Product-Code=" + productCode + ", Phone-System=ANDROID, "
                + "App-Version=" + appVersion;
        YhLog.logInfo("接口 tag:aiVoiceCall，WebSocket连接，url:" + wsBase + "/api/v1/ai/voice_call/ws?token=***");
        YhLog.logInfo("接口 tag:aiVoiceCall，请求头：" + headerInfo);
        // The token goes out twice: URL-encoded in the query string and as a Bearer header.
        Request request = new Request.Builder()
                .url(wsUrl)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("Lang", lang)
                .addHeader("Device-Uuid", uuid)
                .addHeader("Product-Code", productCode)
                .addHeader("Phone-System", "ANDROID")
                .addHeader("App-Version", appVersion)
                .build();
        // The listener keeps roleId and this attempt's base URL, so onOpen can send start and
        // onFailure can pick the other server.
        socket = httpClient.newWebSocket(request, new VoiceSocketListener(roleId, this, serverBaseUrl));
    }

    /** 关闭WebSocket，清理待执行的超时任务；notify=true时post一次断开通知 */
    public final void disconnect(boolean notify) {
        mainHandler.removeCallbacks(callTimeoutTask);
        mainHandler.removeCallbacks(speechEndTimeoutTask);
        // Resetting awaitingAsr lets the first endSpeech of the next call go out.
        awaitingAsr = false;
        mainHandler.removeCallbacks(speechEndTimeoutTask);
        connected = false;
        // -1 means no TTS sentence is active.
        currentSentence = -1;
        if (socket != null) {
            // Close errors are ignored, and the reference is dropped either way, so later sends
            // see no socket.
            try {
                socket.close(1000, "client_close");
            } catch (Exception e) {
            }
            socket = null;
        }
        if (notify) {
            mainHandler.post(new AiVoiceSocketCallbackTask(this, 4, (byte) 0));
        }
    }

    /**
     * Logs the billing signal and hands minutes, warning flag and message to a CommandRunnable on
     * the main thread.
     */
    public final void notifyBilling(String message, int minutes, boolean warning) {
        YhLog.logInfo("接口 tag:aiVoiceCall，计费通知，minutes=" + minutes +
                " warning=" + warning +
                " message=" + message);
        mainHandler.post(new CommandRunnable(this, minutes, warning, message));
    }

    /**
     * Called for the call_ended signal with the server's totals; logs them and forwards reason,
     * duration, billed minutes and shell cost to the main thread.
     */
    public final void onCallEnded(int durationSec, int billedMinutes, int shellCost, String reason) {
        YhLog.logInfo("接口 tag:aiVoiceCall，通话结束，reason=" + reason +
                " durationSec=" + durationSec +
                " billedMinutes=" + billedMinutes +
                " shellCost=" + shellCost);
        mainHandler.post(new AiVoiceCallDispatchTask(this, reason,
                durationSec, billedMinutes, shellCost));
    }

    /**
     * Shared error path for a missing token, encoding failures, JSON build and parse failures,
     * server error signals and the final onFailure; each one is written to AiVoiceCallLog and then
     * posted to the main thread.
     */
    public final void reportError(String message) {
        // 异常落地：写一份本地日志，利于排查
        AiVoiceCallLog.logError("server", message);
        mainHandler.post(new AiVoiceCallDispatchTask(this, message, 2, (byte) 0));
    }

    /**
     * Sends a JSON object with only a type field, and does nothing once disconnect has cleared the
     * socket.
     */
    public final void sendMessage(String type) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("type", type);
        } catch (JSONException e) {
            reportError(e.getMessage());
            return;
        }
        String json = payload.toString();
        if (socket == null) {
            return;
        }
        YhLog.logInfo("接口 tag:aiVoiceCall，WebSocket发送：" + json);
        socket.send(json);
    }

    /** 上行二进制PCM */
    public final void sendPcm(int peak, byte[] data) {
        // Frames are dropped, not queued, when the call has not started, upload is off, there is
        // no socket, or the frame is empty.
        if (!connected || !uploadEnabled || socket == null || data.length == 0) {
            return;
        }
        // OkHttp returns false when it cannot enqueue the frame; the frame is then lost and is not
        // counted in the totals.
        if (!socket.send(ByteString.of(data))) {
            AiVoiceCallLog.logError("sendPcm", "websocket queue full, len=" + data.length);
            return;
        }
        totalBytes += data.length;
        frameCount++;
        // 降频：每3秒打一次汇总
        long now = System.currentTimeMillis();
        // lastLogTime is reset to 0 by connect, so the first frame of each call is always logged.
        if (now - lastLogTime >= 3000) {
            lastLogTime = now;
            YhLog.logInfo("接口 tag:aiVoiceCall，PCM上行，本帧bytes="
                    + data.length +
                    " peak=" + peak +
                    " 累计frames=" + frameCount +
                    " 累计bytes=" + totalBytes +
                    " headHex=" + AiVoiceCallLog.toHex(data));
        }
    }

    /** 发送speech_end标记一段语音结束。返回是否真正发出（false表示未连接或正在等上一段ASR返回，已跳过） */
    public final boolean endSpeech() {
        if (!connected || awaitingAsr) {
            YhLog.logInfo("接口 tag:aiVoiceCall，跳过speech_end，awaitingAsr=" + awaitingAsr);
            return false;
        }
        // awaitingAsr is set before sending, so a second speech_end in the same turn is skipped
        // until llm_text or asr_final clears it or disconnect resets it. The 15-second task is
        // removed and posted again each turn.
        awaitingAsr = true;
        mainHandler.removeCallbacks(speechEndTimeoutTask);
        mainHandler.postDelayed(speechEndTimeoutTask, SPEECH_ASR_REPLY_TIMEOUT_MS);
        sendMessage("speech_end");
        return true;
    }

    /** WebSocket事件监听 */
    public final class VoiceSocketListener extends WebSocketListener {
        /**
         * One listener is created per connect call; client is the same instance as the enclosing
         * client.
         */
        public final int roleId;
        public final AiVoiceWebSocketClient client;
        public final String serverBaseUrl;

        public VoiceSocketListener(int roleId, AiVoiceWebSocketClient client, String serverBaseUrl) {
            this.roleId = roleId;
            this.client = client;
            this.serverBaseUrl = serverBaseUrl;
        }

        @Override
        public final void onOpen(WebSocket webSocket, Response response) {
            // Opening ends the fallback window, so a network failure later on this socket may
            // retry once more.
            reconnecting = false;
            YhLog.logInfo("接口 tag:aiVoiceCall，WebSocket已连接，httpCode:" +
                    (response != null ? response.code() : 0));
            JSONObject payload = new JSONObject();
            try {
                // start carries role_id and product_code; connected stays false until the server
                // answers with call_started.
                payload.put("type", "start");
                payload.put("role_id", roleId);
                payload.put("product_code", PreferencesUtils.getString("productCode", ""));
            } catch (JSONException e) {
                reportError(e.getMessage());
                return;
            }
            String json = payload.toString();
            // Skips sending if disconnect has cleared the socket in the meantime.
            if (socket == null) {
                return;
            }
            YhLog.logInfo("接口 tag:aiVoiceCall，WebSocket发送：" + json);
            socket.send(json);
        }

        @Override
        public final void onMessage(WebSocket webSocket, String text) {
            YhLog.logInfo("接口 tag:aiVoiceCall，WebSocket接收："
                    + text);
            JSONObject msg;
            try {
                msg = new JSONObject(text);
            } catch (JSONException e) {
                reportError(e.getMessage());
                return;
            }
            // optString gives an empty string for a missing type, which falls to the default
            // branch and is only logged.
            String type = msg.optString("type");
            switch (type) {
                case "call_started":
                    connected = true;
                    // 建连成功后启动超时任务
                    mainHandler.removeCallbacks(callTimeoutTask);
                    mainHandler.postDelayed(callTimeoutTask, CALL_NO_COUNTDOWN_TIMEOUT_MS);
                    // billed_minutes defaults to 1 here, while billing and call_ended default it
                    // to 0.
                    int billedMinutes = msg.optInt("billed_minutes", 1);
                    JSONObject role = msg.optJSONObject("role");
                    mainHandler.post(new AiVoiceSocketCallbackTask(this.client,
                            billedMinutes, role, 0));
                    break;
                case "llm_text": {
                    // llm_text and asr_final both end the wait started by endSpeech and cancel its
                    // 15-second timeout.
                    awaitingAsr = false;
                    mainHandler.removeCallbacks(speechEndTimeoutTask);
                    String aiText = msg.optString("text");
                    int sentenceIndex = msg.optInt("sentence_index", 0);
                    YhLog.logInfo("接口 tag:aiVoiceCall，AI回复文本，sentence="
                            + sentenceIndex + " text=" + aiText);
                    mainHandler.post(new AiVoiceCallDispatchTask(sentenceIndex, this.client,
                            aiText));
                    break;
                }
                case "tts_start": {
                    int sentenceIndex = msg.optInt("sentence_index", 0);
                    // 记录当前下发句子序号，入站MP3帧本身不带序号，靠此标记
                    currentSentence = sentenceIndex;
                    String format = msg.optString("format", "mp3");
                    YhLog.logInfo("接口 tag:aiVoiceCall，TTS开始，sentence="
                            + sentenceIndex +
                            " format=" + format);
                    mainHandler.post(new AiVoiceSocketCallbackTask(this.client,
                            sentenceIndex, format, 1));
                    break;
                }
                case "tts_end": {
                    // tts_end and interrupt both clear the active sentence, so a binary frame
                    // arriving afterwards is tagged -1.
                    currentSentence = -1;
                    int sentenceIndex = msg.optInt("sentence_index", 0);
                    YhLog.logInfo("接口 tag:aiVoiceCall，TTS结束，sentence="
                            + sentenceIndex);
                    mainHandler.post(new AiVoiceSocketCallbackTask(this.client,
                            sentenceIndex));
                    break;
                }
                case "interrupt":
                    currentSentence = -1;
                    YhLog.logInfo("接口 tag:aiVoiceCall，收到打断信令interrupt");
                    mainHandler.post(new AiVoiceSocketCallbackTask(this.client, 3, (byte) 0));
                    break;
                case "asr_final":
                    awaitingAsr = false;
                    mainHandler.removeCallbacks(speechEndTimeoutTask);
                    String userText = msg.optString("text");
                    YhLog.logInfo("接口 tag:aiVoiceCall，ASR识别结果："
                            + userText);
                    mainHandler.post(new AiVoiceCallDispatchTask(this.client,
                            userText, 3, (byte) 0));
                    break;
                case "pong":
                    break;
                case "call_ended":
                    // Marks the call as disconnected and stops the call timeout, but does not
                    // close the socket here.
                    connected = false;
                    mainHandler.removeCallbacks(callTimeoutTask);
                    String reason = msg.optString("reason");
                    onCallEnded(msg.optInt("duration_sec", 0),
                            msg.optInt("billed_minutes", 0),
                            msg.optInt("shell_cost", 0),
                            reason);
                    break;
                case "error":
                    reportError(msg.optString("message"));
                    break;
                case "billing":
                    int billingMinutes = msg.optInt("billed_minutes", 0);
                    boolean warning = msg.optBoolean("warning", false);
                    notifyBilling(msg.optString("message"), billingMinutes, warning);
                    break;
                default:
                    YhLog.logInfo("接口 tag:aiVoiceCall，未知信令type=" + type +
                            " raw=" + text);
                    break;
            }
        }

        @Override
        public final void onMessage(WebSocket webSocket, ByteString bytes) {
            // Each binary frame is treated as MP3 for the sentence from the last tts_start. The
            // index is consumed, so only the first frame after tts_start carries it: tts_start 2
            // followed by two frames gives indices 2 and -1.
            if (bytes == null || bytes.size() == 0) {
                return;
            }
            int sentenceIndex = currentSentence;
            currentSentence = -1;
            byte[] mp3 = bytes.toByteArray();
            YhLog.logInfo("接口 tag:aiVoiceCall，TTS下行MP3，sentence="
                    + sentenceIndex +
                    " bytes=" + mp3.length +
                    " headHex=" + AiVoiceCallLog.toHex(mp3));
            // Every frame is also passed to saveDebugAudio under a name such as down_mp3_s2.
            AiVoiceCallLog.saveDebugAudio(appContext, "down_mp3_s" + sentenceIndex, ".mp3", mp3);
            mainHandler.post(new AiResultDispatchTask(client, mp3, sentenceIndex));
        }

        @Override
        public final void onClosing(WebSocket webSocket, int code, String reason) {
            // Answers the server's close with the same code and reason; OkHttp then calls
            // onClosed.
            webSocket.close(code, reason);
        }

        @Override
        public final void onClosed(WebSocket webSocket, int code, String reason) {
            // A socket that connect replaced or disconnect cleared no longer matches, so its late
            // close cannot reset the flags or timeout of the current call.
            if (webSocket != socket) {
                return;
            }
            connected = false;
            mainHandler.removeCallbacks(callTimeoutTask);
            YhLog.logInfo("接口 tag:aiVoiceCall，WebSocket已关闭，code:"
                    + code +
                    " reason:" + reason);
            mainHandler.post(new AiVoiceSocketCallbackTask(this.client, 4, (byte) 0));
        }

        @Override
        public final void onFailure(WebSocket webSocket, Throwable t, Response response) {
            // One fallback only. A network error on the first attempt reconnects to the
            // alternative from Constants. With no alternative, it falls through to the error path
            // below.
            if (!reconnecting && Constants.isNetworkError(t)) {
                String other = Constants.pickOtherServer(serverBaseUrl);
                if (!TextUtils.isEmpty(other)) {
                    reconnecting = true;
                    connect(roleId, other);
                    return;
                }
            }
            // Final failure: clears the flags and the call timeout, reports the error, then posts
            // the same notice as onClosed. A message m with a response becomes "m httpCode=502"
            // for a 502.
            connected = false;
            reconnecting = false;
            mainHandler.removeCallbacks(callTimeoutTask);
            String message = t != null ? t.getMessage() : "websocket failure";
            if (response != null) {
                message += " httpCode=" + response.code();
            }
            YhLog.logInfo("接口 tag:aiVoiceCall，WebSocket失败："
                    + message);
            reportError(message);
            mainHandler.post(new AiVoiceSocketCallbackTask(this.client, 4, (byte) 0));
        }
    }
}

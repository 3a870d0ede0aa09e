/*
 * Routes several chat-screen callbacks to one AiChatActivity. A dialog value either sends a gift
 * or posts a share package, depending on type. A finished voice recording is echoed as a local
 * message, sent to speech recognition and uploaded. A recognition result is posted back to the UI
 * thread. Each handler reads and writes the activity's in-progress message fields (pendingText,
 * pendingAudioPath, pendingAudioUrl, voiceSend), and only onValueSelected looks at type.
 */
package com.jalrerio.yuanho.ui.ai;

import android.app.Activity;
import android.text.TextUtils;

import com.jalrerio.yuanho.tx.MessageInfoUtil;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.bean.GiftBean;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.plp.ShellActivity;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.YhLog;
import com.tencent.cloud.qcloudasrsdk.filerecognize.QCloudFlashRecognizer;
import com.tencent.cloud.qcloudasrsdk.filerecognize.QCloudFlashRecognizerListener;
import com.tencent.cloud.qcloudasrsdk.filerecognize.param.QCloudFlashRecognitionParams;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class AiChatCallbackHandler
        implements AiMessageLayoutController.OnMessagesChangedListener, DialogUtils.DialogValueListener,
        AudioPlayer.Callback, QCloudFlashRecognizerListener {
    /**
     * Chooses the branch in onValueSelected: 1 handles the exchange dialog, and any other value
     * handles the gift dialog.
     */
    public final int type;
    public final AiChatActivity activity;

    public AiChatCallbackHandler(AiChatActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onValueSelected(String value) {
        // Both branches dismiss their own dialog before acting. In the gift branch, value is an
        // index into giftBeans; in the exchange branch, it is a package id or the string -1.
        switch (type) {
            default:
                AiChatActivity currentActivity = AiChatActivity.currentActivity;
                activity.tipDialog.dismiss();
                // value is parsed as an integer index, so a non-numeric value throws
                // NumberFormatException here before any balance check.
                activity.pendingGift = (GiftBean) activity.giftBeans.get(Integer.parseInt(value));
                UserBean user = (UserBean) PreferencesUtils.getObject(UserBean.class);
                // A missing gift, no cached user, or a balance below the price opens the top-up
                // tip dialog instead of sending; for example, a balance of 50 against a price of
                // 80 stops here.
                if (activity.pendingGift == null || user == null || user.getTotalBalance() < activity.pendingGift.getPrice()) {
                    activity.tipDialog = DialogUtils.showPlpCzTipDialog(activity, new AiChatClickListener(activity, 19));
                    return;
                }
                JSONObject giftParams = new JSONObject();
                try {
                    giftParams.put("gift_id", activity.pendingGift.getId());
                    // chatUserId must be numeric. NumberFormatException is not caught by the
                    // JSONException handler below.
                    giftParams.put("to_user_id", Integer.parseInt(activity.chatUserId));
                    activity.userPresenter.sendGifts(giftParams);
                    return;
                } catch (JSONException e) {
                    com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                    return;
                }
            case 1:
                AiChatActivity currentActivity2 = AiChatActivity.currentActivity;
                activity.exchangeDialog.dismiss();
                // -1 opens ShellActivity instead of posting a share.
                if (value.equals("-1")) {
                    IntentUtils.startActivity(activity, ShellActivity.class);
                    return;
                }
                JSONObject packageParams = new JSONObject();
                try {
                    // Any other value must be numeric and is sent as package_id. A JSONException
                    // here is dropped without the report the gift branch makes.
                    packageParams.put("package_id", Integer.parseInt(value));
                    activity.sharePresenter.postShare(packageParams);
                    return;
                } catch (JSONException e2) {
                    return;
                }
        }
    }

    @Override
    public void onCompletion(Boolean success) {
        // Duration and path come from the shared AudioPlayer.current, not from arguments, so they
        // describe whatever that player last handled.
        boolean played = success.booleanValue();
        AiChatActivity currentActivity = AiChatActivity.currentActivity;
        AudioPlayer player = AudioPlayer.current;
        int duration = player.getDuration();
        String filePath = player.filePath;
        // Handled only for a successful recording of nonzero length, not cancelled by sliding up,
        // while not loading and with a chat open. Anything else is ignored.
        if (played && duration > 0 && !activity.cancelRecord && !activity.waitingReply && !TextUtils.isEmpty(filePath) && activity.chatUserId != null) {
            // Clears the text and audio URL from any earlier message and marks this as a voice
            // send, so the request is built from this recording only.
            activity.pendingAudioPath = filePath;
            activity.audioDuration = duration;
            activity.voiceSend = true;
            activity.uploadInProgress = false;
            activity.pendingText = "";
            activity.pendingAudioUrl = "";
            if (activity.messageController != null && !TextUtils.isEmpty(filePath)) {
                // The local echo uses the fixed id local_ai_send_audio and sent status, so it
                // shows as sent at once, before any reply.
                activity.messageController.chatId = filePath;
                MessageInfoBean buildAudioMessage = MessageInfoUtil.buildAudioMessage(duration, filePath);
                buildAudioMessage.setId("local_ai_send_audio");
                buildAudioMessage.setStatus(MessageInfoBean.MSG_STATUS_SEND_SUCCESS);
                activity.messageController.addMessage(buildAudioMessage);
            }
            // Recognition starts before the upload. A recognizer exception is only logged, so the
            // upload below still runs.
            activity.showLoadingReply();
            YhLog.logInfo("开始识别:" + filePath);
            QCloudFlashRecognitionParams defaultRequestParams =
                    (QCloudFlashRecognitionParams) QCloudFlashRecognitionParams.defaultRequestParams();
            defaultRequestParams.setPath(filePath);
            defaultRequestParams.setVoiceFormat("m4a");
            // The engine model is 16k_ plus the saved language; for example, en gives 16k_en.
            defaultRequestParams.setEngineModelType("16k_" + PreferencesUtils.getString("sys_language", "en"));
            try {
                activity.speechRecognizer.recognize(defaultRequestParams);
            } catch (Exception e) {
                YhLog.logInfo("识别失败" + e.getMessage());
            }
            // The recording is uploaded as a one-element file list with dir=post.
            ArrayList arrayList = new ArrayList();
            arrayList.add(new File(filePath));
            HashMap hashMap = new HashMap();
            hashMap.put("dir", "post");
            activity.userPresenter.fetchBatch(arrayList, hashMap);
        }
    }

    @Override
    public void recognizeResult(QCloudFlashRecognizer request, String result, Exception error) {
        AiChatActivity currentActivity = AiChatActivity.currentActivity;
        // The request and the error are not used. Only the result text is passed on, through
        // runOnUiThread, so the task runs on the UI thread whichever thread calls this.
        Activity host = activity;
        host.runOnUiThread(new AiResultDispatchTask(2, result, host));
    }
}

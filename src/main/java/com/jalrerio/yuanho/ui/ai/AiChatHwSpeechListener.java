/*
 * Turns a finished recording into a chat message on AiChatHwActivity. When AudioPlayer reports the
 * recording done, the file path is kept in audioUrl and passed to the activity's flash recognizer.
 * recognizeResult then parses the JSON reply and sends the first recognized text through
 * sendMessage. A failure at any step ends in a log line or a toast, and nothing is sent.
 */
package com.jalrerio.yuanho.ui.ai;

import android.text.TextUtils;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.bean.AITxBean;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.YhLog;
import com.google.gson.Gson;
import com.tencent.cloud.qcloudasrsdk.filerecognize.QCloudFlashRecognizer;
import com.tencent.cloud.qcloudasrsdk.filerecognize.QCloudFlashRecognizerListener;
import com.tencent.cloud.qcloudasrsdk.filerecognize.param.QCloudFlashRecognitionParams;

public final class AiChatHwSpeechListener implements AudioPlayer.Callback, QCloudFlashRecognizerListener {
        public final AiChatHwActivity activity;
        public AiChatHwSpeechListener(AiChatHwActivity activity) {
                this.activity = activity;
        }
        @Override
        public void onCompletion(Boolean result) {
                AudioPlayer player = AudioPlayer.instance;
                int duration=player.getDuration();
                YhLog.logInfo("recordComplete duration:" + duration);
                // Only a successful recording with a positive duration is recognized; a failed or
                // zero-length one stops here with nothing shown to the user.
                if (duration > 0 && result) {
                        String msg=player.recordPath;
                        if (!TextUtils.isEmpty(msg)) {
                                YhLog.logInfo("开始识别:" + msg);
                                // Kept so the user's own recording can be replayed through
                                // AiChatHwClickListener code 1.
                                activity.audioUrl = msg;
                                QCloudFlashRecognitionParams requestParams = (QCloudFlashRecognitionParams) QCloudFlashRecognitionParams.defaultRequestParams();
                                requestParams.setPath(msg);
                                requestParams.setVoiceFormat("m4a");
                                String language=PreferencesUtils.getString("sys_language", "en");
                                // The engine model is "16k_" plus the stored app language, which
                                // defaults to "en", giving for example "16k_en"; the voice format
                                // is declared as m4a.
                                requestParams.setEngineModelType("16k_"+language);
                                try {
                                        activity.recognizer.recognize(requestParams);
                                    } catch (Exception e) {
                                        YhLog.logInfo("识别失败" + e.getMessage());
                                    }
                            }

                    }
        }

        @Override
        public void recognizeResult(QCloudFlashRecognizer flashRecognizer, String response, Exception error) {
                // The error argument is not read; an empty or null response shows the same toast
                // as a reply with no results.
                if (TextUtils.isEmpty(response)) {
                        YhLog.logInfo("识别结果为空");
                        ToastUtils.show2(activity.getString(R.string.label_voice_text_null), 1);
                    } else {
                        YhLog.logInfo("识别结果:" + response);
                        Gson gson = new Gson();
                        AITxBean aitxBean = gson.fromJson(response, AITxBean.class);
                        if (aitxBean != null && aitxBean.getFlashResult() != null && !aitxBean.getFlashResult().isEmpty()) {
                                // The voice path shows the voice animation and hides tvTextMsg,
                                // the reverse of the typed-send path. Only the first flash result
                                // is sent.
                                activity.binding.gifVoice.setVisibility(View.VISIBLE);
                                activity.binding.tvTextMsg.setVisibility(View.GONE);
                                activity.sendMessage(aitxBean.getFlashResult().get(0).getText());
                        } else {
                                ToastUtils.show2(activity.getString(R.string.label_voice_text_null), 1);
                            }
                    }
        }
}

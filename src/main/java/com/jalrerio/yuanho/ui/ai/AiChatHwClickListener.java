/*
 * Handles taps on AiChatHwActivity: playing the voiceUrl clip and the audioUrl clip, switching
 * between typing and hold-to-talk, closing, and sending typed text. Playback uses the shared
 * AudioPlayer.instance, and activity.playType is compared with 1 or 2, the types passed to
 * playAudio for voiceUrl and audioUrl. A tap on the clip that is current and playing pauses it,
 * and any other tap starts that clip. The recording flag is the only state this class flips
 * itself.
 */
package com.jalrerio.yuanho.ui.ai;

import android.text.TextUtils;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.video.AudioPlayer;

public final class AiChatHwClickListener implements View.OnClickListener {
        public final int action;
        public final AiChatHwActivity activity;
        public AiChatHwClickListener(AiChatHwActivity activity, int action) {
                this.action=action;
                this.activity = activity;
        }
        @Override
        public void onClick(View v) {
                        switch (this.action) {
                                // voiceUrl clip: when type 1 is current and still playing, it is
                                // paused and the tap ends there. Otherwise, with a non-empty
                                // voiceUrl, playAudio starts it as type 1. A second tap while
                                // playing pauses it; a third calls playAudio again.
                                case 0:
                                        if (activity.playType == 1) {
                                                AudioPlayer player = AudioPlayer.instance;
                                                if (player.isPlaying()) {
                                                        player.pausePlay();
                                                        activity.pauseAudio(activity.playType);
                                                        return;
                                                    }
                                            }
                                        if (!TextUtils.isEmpty(activity.voiceUrl)) {
                                                activity.playAudio(1, activity.voiceUrl);
                                            }
                                        break;
                                // Same toggle for the audioUrl clip with type 2; after a typed
                                // send audioUrl is empty, so this tap then does nothing.
                                case 1:
                                        if (activity.playType == 2) {
                                                AudioPlayer player = AudioPlayer.instance;
                                                if (player.isPlaying()) {
                                                        player.pausePlay();
                                                        activity.pauseAudio(activity.playType);
                                                        return;
                                                    }
                                            }
                                        if (!TextUtils.isEmpty(activity.audioUrl)) {
                                                activity.playAudio(2, activity.audioUrl);
                                            }
                                        break;
                                case 2:
                                        // recording false switches to hold-to-talk and hides the
                                        // edit field and send button. The flip below makes true
                                        // mean voice input is showing.
                                        if (!activity.recording) {
                                                activity.binding.ivVoiceInput.setImageResource(R.mipmap.ic_ai_jp_tb);
                                                activity.binding.chatMessageInput.setVisibility(View.GONE);
                                                activity.binding.sendBtn.setVisibility(View.GONE);
                                                activity.binding.chatVoiceInput.setVisibility(View.VISIBLE);
                                        } else {
                                                activity.binding.ivVoiceInput.setImageResource(R.mipmap.ic_ai_yy_tb);
                                                activity.binding.chatMessageInput.setVisibility(View.VISIBLE);
                                                activity.binding.chatVoiceInput.setVisibility(View.GONE);
                                                // The send button comes back only when the field
                                                // already holds text, so an empty field shows no
                                                // send button.
                                                if (!TextUtils.isEmpty(activity.binding.chatMessageInput.getText().toString())) {
                                                        activity.binding.sendBtn.setVisibility(View.VISIBLE);
                                                    }
                                            }
                                        activity.recording = !activity.recording;
                                        break;
                                case 3:
                                        activity.finish();
                                        break;
                                // Any other code sends the trimmed text unless it is blank. It
                                // hides the voice animation, shows the text in tvTextMsg and
                                // clears audioUrl, so code 1 has no recording to replay.
                                default:
                                        if (!androidx.constraintlayout.core.widgets.ViewAndLogHelpers.isTrimmedEmpty(activity.binding.chatMessageInput)) {
                                                activity.binding.gifVoice.setVisibility(View.GONE);
                                                activity.binding.tvTextMsg.setVisibility(View.VISIBLE);
                                                activity.binding.tvTextMsg.setText(activity.binding.chatMessageInput.getText().toString().trim());
                                                activity.audioUrl = "";
                                                activity.sendMessage(activity.binding.chatMessageInput.getText().toString().trim());
                                            }
                                        break;
                            }

                }
        }

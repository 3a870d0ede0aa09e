package com.jalrerio.yuanho.ui.ai;

import android.text.TextUtils;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.video.AudioPlayer;

/**
 * Actions: 0 plays voiceUrl as type 1, 1 plays audioUrl as type 2, 2 toggles input mode, 3 closes,
 * any other value sends typed text.
 */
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
                                case 0:
                                        // A tap while this same type is playing pauses it. When
                                        // idle, or while the other type plays, it starts this one.
                                        if (activity.playType == 1) {
                                                AudioPlayer player = AudioPlayer.instance;
                                                if (player.isPlaying()) {
                                                        player.pausePlay();
                                                        activity.pauseAudio(activity.playType);
                                                        return;
                                                    }
                                            }
                                        // An empty URL is ignored, so nothing plays.
                                        if (!TextUtils.isEmpty(activity.voiceUrl)) {
                                                activity.playAudio(1, activity.voiceUrl);
                                            }
                                        break;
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
                                        // audioReady false switches to hold-to-talk and hides the
                                        // edit field and send button. The flip below makes true
                                        // mean voice input is showing.
                                        if (!activity.audioReady) {
                                                activity.binding.ivInputMode.setImageResource(R.mipmap.ic_ai_jp_tb);
                                                activity.binding.etInput.setVisibility(View.GONE);
                                                activity.binding.ivSend.setVisibility(View.GONE);
                                                activity.binding.tvHoldSay.setVisibility(View.VISIBLE);
                                        } else {
                                                activity.binding.ivInputMode.setImageResource(R.mipmap.ic_ai_yy_tb);
                                                activity.binding.etInput.setVisibility(View.VISIBLE);
                                                activity.binding.tvHoldSay.setVisibility(View.GONE);
                                                // The send button comes back only when some text is
                                                // already typed.
                                                if (!TextUtils.isEmpty(activity.binding.etInput.getText().toString())) {
                                                        activity.binding.ivSend.setVisibility(View.VISIBLE);
                                                    }
                                            }
                                        activity.audioReady = !activity.audioReady;
                                        break;
                                case 3:
                                        activity.finish();
                                        break;
                                default:
                                        // Same path as the IME Send action: trimmed text is shown
                                        // as the question, and audioUrl is cleared because the
                                        // input is typed.
                                        if (!androidx.constraintlayout.core.widgets.a_2.B(activity.binding.etInput)) {
                                                activity.binding.layoutReply.setVisibility(View.GONE);
                                                activity.binding.tvQuestion.setVisibility(View.VISIBLE);
                                                activity.binding.tvQuestion.setText(activity.binding.etInput.getText().toString().trim());
                                                activity.audioUrl = "";
                                                activity.sendMessage(activity.binding.etInput.getText().toString().trim());
                                            }
                                        break;
                            }

                }
        }

/*
 * Drives hold-to-talk recording for the two chat screens. Code 0 serves AiChatActivity: a press
 * starts recording under an overlay, with AiChatCallbackHandler code 2 as the recorder callback.
 * Dragging up past a threshold marks the recording cancelled, and release or cancel stops it. Any
 * other code serves AiChatHwActivity: a press stops playback and starts recording with
 * AiChatHwSpeechListener, and release stops it and restores the idle views. The microphone
 * permission is checked on every touch event before anything starts.
 */
package com.jalrerio.yuanho.ui.ai;

import android.Manifest;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.tx.PermissionUtils;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.util.YhLog;

public final class VoiceRecordTouchListener implements View.OnTouchListener {
        /**
         * Picks the screen: 0 for AiChatActivity, any other value for AiChatHwActivity; the held
         * BaseActivity is cast to match.
         */
        public final int action;
        public final BaseActivity activity;

        public VoiceRecordTouchListener(BaseActivity activity, int action) {
                this.action = action;
                this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
                switch (this.action) {
                        case 0:
                                // Without RECORD_AUDIO, false is returned and nothing starts from
                                // this event.
                                if (PermissionUtils.checkAndRequestPermission((AiChatActivity)activity, Manifest.permission.RECORD_AUDIO)) {
                                        switch (event.getAction()) {
                                                // On press, cancelRecord is reset and the start Y is
                                                // kept for the move test; the overlay and its
                                                // animation start before recording does.
                                                case MotionEvent.ACTION_DOWN:
                                                        ((AiChatActivity)activity).cancelRecord = false;
                                                        ((AiChatActivity)activity).touchDownY = event.getY();
                                                        ((AiChatActivity)activity).binding.flVoiceRecordOverlay.setVisibility(View.VISIBLE);
                                                        ((AnimationDrawable) ((AiChatActivity)activity).binding.ivVoiceLzDh.getDrawable()).start();
                                                        ( (AiChatActivity)activity).binding.tvReleaseSend.setText(((AiChatActivity)activity).getString(R.string.label_release_send));
                                                        AudioPlayer.instance.startRecord(new AiChatCallbackHandler((AiChatActivity) activity, 2));
                                                        break;
                                                // Cancel is handled like release, so a gesture taken
                                                // over by a parent view still stops the recorder.
                                                case MotionEvent.ACTION_UP:
                                                case MotionEvent.ACTION_CANCEL:
                                                        ((AnimationDrawable) ((AiChatActivity)activity).binding.ivVoiceLzDh.getDrawable()).stop();
                                                        ((AiChatActivity)activity).binding.flVoiceRecordOverlay.setVisibility(View.GONE);
                                                        AudioPlayer.instance.stopRecord();
                                                        break;
                                                // The cancel threshold is 100 px upward from the
                                                // press point, in view coordinates. Pressing at y
                                                // 500 and moving to 380 gives -120, so cancelRecord
                                                // becomes true and the hint switches; moving back to
                                                // 450 gives -50 and clears it. cancelRecord holds
                                                // the last move, so at release it shows whether the
                                                // finger was above the threshold.
                                                case MotionEvent.ACTION_MOVE:
                                                        float moveY = event.getY() - ((AiChatActivity)activity).touchDownY;
                                                        ((AiChatActivity)activity).cancelRecord = moveY < -100;
                                                        ((AiChatActivity)activity).binding.tvReleaseSend.setText(((AiChatActivity)activity).cancelRecord ? ((AiChatActivity)activity).getString(R.string.label_up_cancle_send) : ((AiChatActivity)activity).getString(R.string.label_release_send));
                                                        break;
                                            }
                                        // true consumes the gesture, so the later move and up
                                        // events keep coming to this listener.
                                        return true;
                                    } else {
                                        return false;
                                    }
                        default:
                                // Logs each touch event's action before the permission check.
                                YhLog.logInfo("mSendAudioButton onTouch action:" + event.getAction());
                                if (PermissionUtils.checkAndRequestPermission((AiChatHwActivity)activity, Manifest.permission.RECORD_AUDIO)) {
                                        switch (event.getAction()) {
                                                // Any playing audio is stopped before recording
                                                // starts, so the recorder starts with nothing
                                                // playing.
                                                case MotionEvent.ACTION_DOWN: {
                                                        float moveY = event.getY();
                                                        ((AiChatHwActivity)activity).binding.chatVoiceInput.setText(FrApplication.instance.getString(R.string.label_release_end));
                                                        ((AiChatHwActivity)activity).stopAudio();
                                                        AudioPlayer.instance.startRecord(new AiChatHwSpeechListener(((AiChatHwActivity)activity)));
                                                        ((AiChatHwActivity)activity).binding.tvReleaseSend.setVisibility(View.VISIBLE);
                                                        ((AiChatHwActivity)activity).binding.ivVoiceInput.setVisibility(View.GONE);
                                                        ((AiChatHwActivity)activity).binding.ivVoiceLzDh.setVisibility(View.VISIBLE);
                                                        ((AiChatHwActivity)activity).binding.ivVoiceLzDh.setImageResource(R.drawable.lz_ai_voice);
                                                        ((AnimationDrawable) ((AiChatHwActivity)activity).binding.ivVoiceLzDh.getDrawable()).start();
                                                        break;
                                                }
                                                // Release and cancel both stop the recorder, whose
                                                // completion then goes to the AiChatHwSpeechListener
                                                // given at press. The idle hint, the mic icon and
                                                // the still animation frame are restored.
                                                case MotionEvent.ACTION_UP:
                                                case MotionEvent.ACTION_CANCEL: {
                                                        float moveY = event.getY();
                                                        AudioPlayer.instance.stopRecord();
                                                        ((AiChatHwActivity)activity).binding.chatVoiceInput.setText(((AiChatHwActivity)activity).getString(R.string.label_hold_say));
                                                        ((AiChatHwActivity)activity).binding.tvReleaseSend.setVisibility(View.GONE);
                                                        ((AiChatHwActivity)activity).binding.ivVoiceInput.setVisibility(View.VISIBLE);
                                                        ((AiChatHwActivity)activity).binding.ivVoiceLzDh.setImageResource(R.drawable.ic_ai_yy_hs_dh);
                                                        ((AiChatHwActivity)activity).binding.ivVoiceLzDh.setVisibility(View.GONE);
                                                        break;
                                                }
                                                // This screen has no cancel gesture: moving only
                                                // keeps the release hint shown.
                                                case MotionEvent.ACTION_MOVE: {
                                                        float moveY = event.getY();
                                                        ((AiChatHwActivity)activity).binding.chatVoiceInput.setText(((AiChatHwActivity)activity).getString(R.string.label_release_end));
                                                        break;
                                                }
                                        }
                                } else {
                                        YhLog.logInfo("audio record checkPermission failed");
                                }
                                // This branch returns false in every case, so the view's own touch
                                // handling runs as well.
                                return false;
                        }
                        }
                }

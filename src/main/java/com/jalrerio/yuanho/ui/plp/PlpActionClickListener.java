/*
 * Routes a click to one of several targets, picked by an integer mode fixed at construction, so
 * one listener class serves a preview dialog, a voice player, a report screen's photo picker and
 * the back buttons of several screens. The target is stored as a plain Object and cast in each
 * branch, so the mode and the object given to the constructor must match or onClick throws
 * ClassCastException. Modes 3, 4 and 5 each finish one Activity type. Any mode above 5, or below
 * 0, lands in the default branch and expects a PlpMsgActivity.
 */
package com.jalrerio.yuanho.ui.plp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.jalrerio.yuanho.databinding.DialogPlpLaoBinding;
import com.jalrerio.yuanho.tx.PermissionUtils;

public final class PlpActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public PlpActionClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            // Closes the preview overlay. The video helper is found through the VideoView's tag,
            // and release() runs only when that tag holds a PlpVideoPreviewHelper, so a preview
            // that never started a video just hides its views.
            case 0: {
                DialogPlpLaoBinding binding = (DialogPlpLaoBinding) target;
                binding.previewLayer.setVisibility(View.GONE);
                binding.videoContainer.setVisibility(View.GONE);
                Object videoTag = binding.videoView.getTag();
                if (videoTag instanceof PlpVideoPreviewHelper) {
                    ((PlpVideoPreviewHelper) videoTag).release();
                }
                break;
            }
            case 1: {
                // Nothing happens unless canPlay() passes and a voice URL is set. When not yet
                // playing, paused is flipped and prepare() is called. When playing with the player
                // running, it pauses, stops the progress callbacks and redraws progress once so
                // the bar keeps its last position. Otherwise start() continues playback.
                PlpVoicePlaybackHelper helper = (PlpVoicePlaybackHelper) target;
                if (helper.canPlay()) {
                    if (!TextUtils.isEmpty(helper.voiceUrl)) {
                        if (!helper.playing) {
                            helper.paused = !helper.paused;
                            helper.updatePlayButton(helper.paused);
                            helper.prepare();
                        } else if (helper.player.isPlaying()) {
                            helper.player.pause();
                            helper.handler.removeCallbacks(helper.progressUpdater);
                            helper.updateProgress();
                            helper.updatePlayButton(false);
                        } else {
                            helper.start();
                        }
                    }
                }
                break;
            }
            case 2: {
                ReportUserActivity activity = ((ReportPhotoAdapter) target).activity;
                // On API 33 and above the system photo picker is launched with request code 10001
                // and no permission check, and its result returns through the activity's
                // onActivityResult. Below 33, pickPhotos runs only when checkAndRequestPermission
                // returns true; otherwise this tap does nothing more here.
                if (Build.VERSION.SDK_INT >= 33) {
                    Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                    intent.setType("image/*");
                    activity.startActivityForResult(intent, 10001);
                    // 使用新的系统文件选择器
                } else {
                    // 使用传统方式
                    if (PermissionUtils.checkAndRequestPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        activity.pickPhotos();
                    }
                }
                break;
            }
            case 3: {
                Activity activity = (BillDetailsActivity) target;
                activity.finish();
                break;
            }
            case 4: {
                Activity activity = (GoodsOrderActivity) target;
                activity.finish();
                break;
            }
            case 5: {
                Activity activity = (PlpFhGsActivity) target;
                activity.finish();
                break;
            }
            default: {
                Activity activity = (PlpMsgActivity) target;
                activity.finish();
                break;
            }
        }
    }
}

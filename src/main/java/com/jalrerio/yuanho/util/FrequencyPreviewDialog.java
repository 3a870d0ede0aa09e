/*
 * Builds a PreviewData from a saved FrequencyBean or a post's FrequencyMedia, then show inflates a
 * full-width bottom dialog, fills the texts and waveform, and loads the frequency into a
 * FrequencyPlayer that belongs to this dialog alone. The player's listener pushes each progress
 * tick into the time label and the waveform's progress, and each state change into the play icon.
 * The play and replay buttons share one FrequencyToggleListener class, told apart by modes 0 and
 * 1. The dismiss listener receives the same player, so every way of closing goes through it.
 */
package com.jalrerio.yuanho.util;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.DynamicPostBean;
import com.jalrerio.yuanho.ui.bean.FrequencyBean;
import com.jalrerio.yuanho.view.FrequencyWaveView;

import java.util.Locale;

/**
 * Bottom dialog that shows a frequency (name, mode, date, waveform) and plays it on the devices:
 * the play button pauses and resumes, replay starts over, closing stops the devices.
 */
public class FrequencyPreviewDialog {

    /**
     * What the dialog shows, from a post's frequency or a saved frequency.
     */
    public static class PreviewData {
        public String name;
        public String mode;
        public String createdAt;
        public String frequency;
        public String frequencyDuration;

        /**
         * data is preferred; preview_data is used when data is missing or has no frequency.
         */
        public static PreviewData from(FrequencyBean bean) {
            PreviewData data = new PreviewData();
            // A null bean still yields an object with all fields null, which show renders as an
            // empty dialog reading "0:00 / 0:00".
            if (bean == null) {
                return data;
            }
            data.name = bean.getName();
            data.mode = bean.getMode();
            data.createdAt = bean.getCreated_at();
            FrequencyBean.DataDTO dto = bean.getData() != null ? bean.getData() : bean.getPreview_data();
            // Second pass: if data was present but its frequency is empty, preview_data replaces
            // it, even when preview_data's frequency is empty too.
            if ((dto == null || TextUtils.isEmpty(dto.getFrequency())) && bean.getPreview_data() != null) {
                dto = bean.getPreview_data();
            }
            if (dto != null) {
                data.frequency = dto.getFrequency();
                data.frequencyDuration = dto.getFrequency_duration();
            }
            return data;
        }

        public static PreviewData from(DynamicPostBean.FrequencyMedia media, String createdAt) {
            PreviewData data = new PreviewData();
            if (media != null) {
                data.name = media.getName();
                data.mode = media.getMode();
                data.frequency = media.getFrequency();
                data.frequencyDuration = media.getFrequency_duration();
            }
            // Set outside the null check, so a missing media still keeps its date.
            data.createdAt = createdAt;
            return data;
        }
    }

    public static Dialog show(Activity activity, DynamicPostBean.FrequencyMedia media, String createdAt) {
        return show(activity, PreviewData.from(media, createdAt));
    }

    public static Dialog show(Activity activity, PreviewData data) {
        // Callers get null here and must not assume a dialog exists.
        if (activity == null || activity.isFinishing() || data == null) {
            return null;
        }
        Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_frequency_preview);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(lp);
        }
        TextView tvName = dialog.findViewById(R.id.tvName);
        TextView tvMode = dialog.findViewById(R.id.tvMode);
        TextView tvTime = dialog.findViewById(R.id.tvTime);
        TextView tvProgress = dialog.findViewById(R.id.tvProgress);
        FrequencyWaveView waveView = dialog.findViewById(R.id.waveView);
        ImageView ivPlay = dialog.findViewById(R.id.ivPlay);
        ImageView ivReplay = dialog.findViewById(R.id.ivReplay);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);

        tvName.setText(data.name == null ? "" : data.name);
        tvMode.setText(Utils.getModeLabel(activity, data.mode));
        tvTime.setText(data.createdAt == null ? "" : data.createdAt);
        waveView.setFrequencyData(data.frequency);

        FrequencyPlayer player = new FrequencyPlayer();
        // Loading before the first label is set makes totalDuration known; an empty or null
        // frequency gives 0 steps and 0 ms, so play does nothing.
        player.load(data.frequency, data.frequencyDuration);
        tvProgress.setText(formatProgress(0, player.totalDuration));
        player.listener = new FrequencyPlayer.Listener() {
            @Override
            public void onProgress(int elapsedMs, int totalMs) {
                tvProgress.setText(formatProgress(elapsedMs, totalMs));
                // Fraction of the whole, e.g. 500 of 2000 ms gives 0.25; the guard avoids dividing
                // by a 0 ms total.
                waveView.setProgress(totalMs > 0 ? elapsedMs / (float) totalMs : 0f);
            }

            @Override
            public void onStateChanged(boolean playing) {
                ivPlay.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
            }
        };
        // Set by hand because onStateChanged only fires once playback starts or stops.
        ivPlay.setImageResource(android.R.drawable.ic_media_play);
        ivPlay.setOnClickListener(new FrequencyToggleListener(player, 0));
        ivReplay.setOnClickListener(new FrequencyToggleListener(player, 1));
        ivClose.setOnClickListener(v -> dialog.dismiss());
        // The close button and a back-press cancel both end in dismiss, so this listener sees
        // both.
        dialog.setOnDismissListener(new PlayerDismissListener(player));
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }

    /**
     * "m:ss / m:ss", whole seconds, e.g. 65000 of 95000 ms gives "1:05 / 1:35".
     */
    public static String formatProgress(int elapsedMs, int totalMs) {
        // Integer division drops partial seconds, so 1999 ms shows "0:01"; negative values count
        // as 0.
        return formatSeconds(Math.max(0, elapsedMs) / 1000) + " / " + formatSeconds(Math.max(0, totalMs) / 1000);
    }

    private static String formatSeconds(int seconds) {
        // Locale.US keeps ASCII digits whatever the device language.
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}

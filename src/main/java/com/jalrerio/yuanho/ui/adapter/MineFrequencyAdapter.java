/*
 * Shows the user's saved frequency entries, each with name, date, mode label, mode-specific
 * styling, a waveform preview and a duration, and passes edit, play and send taps to an
 * ActionListener. Callers fill the public items list and set the listener. The adapter plays
 * nothing itself: its single FrequencyPlayer is only used to work out each row's duration. Each
 * bind loads that row's frequency data into the player and reads durationMs back, so after binding
 * the player holds the data of the last row bound.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.FrequencyBean;
import com.jalrerio.yuanho.util.FrequencyModeStyle;
import com.jalrerio.yuanho.util.FrequencyPlayer;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.view.DynamicWaveformView;

import java.util.ArrayList;
import java.util.Locale;

public class MineFrequencyAdapter extends RecyclerView.Adapter<MineFrequencyAdapter.ViewHolder> {
    /**
     * Callbacks receive the bean of the row whose button was tapped.
     */
    public interface ActionListener {
        void onPlay(FrequencyBean bean);

        void onEdit(FrequencyBean bean);

        void onSend(FrequencyBean bean);
    }

    public final Context context;
    public final ArrayList<FrequencyBean> items = new ArrayList<>();
    /**
     * May stay null; taps are then ignored.
     */
    public ActionListener listener;
    /**
     * One instance serves every row, so it must be loaded immediately before its duration is read.
     */
    public final FrequencyPlayer player = new FrequencyPlayer();

    public MineFrequencyAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mine_frequency, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FrequencyBean bean = items.get(position);
        holder.nameView.setText(bean.getName());
        holder.timeView.setText(formatDate(bean.getCreated_at()));
        holder.modeView.setText(Utils.getModeLabel(context, bean.getMode()));
        // The style chosen from the bean's mode is applied together to the mode label, preview
        // area, waveform and play button.
        FrequencyModeStyle.fromMode(bean.getMode()).applyStyle(holder.modeView, holder.previewLayout, holder.waveformView, holder.playButton);

        String frequency = null;
        String duration = null;
        // Prefers the full data block and uses preview_data only when data is null.
        FrequencyBean.DataDTO data = bean.getData() != null ? bean.getData() : bean.getPreview_data();
        if (data != null) {
            frequency = data.getFrequency();
            duration = data.getFrequency_duration();
        }
        // When data exists but carries an empty frequency, preview_data is tried as well.
        // Frequency and duration are replaced together, so both always come from the same block.
        if (TextUtils.isEmpty(frequency) && bean.getPreview_data() != null) {
            frequency = bean.getPreview_data().getFrequency();
            duration = bean.getPreview_data().getFrequency_duration();
        }
        holder.waveformView.setFrequencyData(frequency);
        // durationMs is read right after load. Integer division drops the fraction, so 125,900 ms
        // becomes 125 s and shows as "2:05".
        player.load(frequency, duration);
        holder.durationView.setText(formatSecond(player.durationMs / 1000));

        // Listeners are set on every bind so a reused holder captures the bean of its current
        // position.
        holder.editButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEdit(bean);
            }
        });
        holder.playButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPlay(bean);
            }
        });
        holder.sendButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSend(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView modeView;
        public final TextView timeView;
        public final TextView durationView;
        public final ImageView editButton;
        public final ImageView sendButton;
        public final ImageView playButton;
        public final View previewLayout;
        public final DynamicWaveformView waveformView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            modeView = itemView.findViewById(R.id.tvMode);
            timeView = itemView.findViewById(R.id.tvTime);
            durationView = itemView.findViewById(R.id.tvDuration);
            editButton = itemView.findViewById(R.id.ivEdit);
            sendButton = itemView.findViewById(R.id.ivSend);
            playButton = itemView.findViewById(R.id.ivPlay);
            previewLayout = itemView.findViewById(R.id.flPreview);
            waveformView = itemView.findViewById(R.id.waveformView);
        }
    }

    /**
     * Negative input is clamped to 0, so -5 gives "0:00". 125 gives minute 2 and second 5, shown
     * as "2:05". Locale.US keeps the digits ASCII.
     */
    private static String formatSecond(int totalSecond) {
        int safeSecond = Math.max(0, totalSecond);
        int minute = safeSecond / 60;
        int second = safeSecond % 60;
        return String.format(Locale.US, "%d:%02d", minute, second);
    }

    /**
     * Keeps only the first ten characters: a 19-character value is cut to 10, a 7-character value
     * is returned whole, and null or empty gives "".
     */
    private static String formatDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        if (date.length() < 10) {
            return date;
        }
        return date.substring(0, 10);
    }
}

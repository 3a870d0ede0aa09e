/*
 * Fills rows from the public items list, each showing a name, a date, a mode label styled by
 * FrequencyModeStyle, a waveform and a total duration. A single FrequencyPlayer is loaded with
 * each row's preview data during bind to read its totalDuration, so after binding it holds the
 * last row bound. selectedPosition picks the check icon's image, though the icon stays hidden. Row
 * taps go to a MultiActionClickListener and preview-area taps go to a RecyclerItemClickListener
 * with code 1.
 */
package com.jalrerio.yuanho.ui.adapter;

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
import com.jalrerio.yuanho.ui.share.FrequencyPickerActivity;
import com.jalrerio.yuanho.util.FrequencyModeStyle;
import com.jalrerio.yuanho.util.FrequencyPlayer;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.view.DynamicWaveformView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 频率选择器列表适配器，呈现波形/模式标签/时长。
 */
public class FrequencyPickerAdapter extends RecyclerView.Adapter<FrequencyPickerAdapter.ViewHolder> {

    /**
     * Implemented by the host to react to an item tap and to a position being chosen.
     */
    public interface ActionListener {
        void onFrequencyClick(FrequencyBean bean);

        void onPositionSelected(int position);
    }

    public final FrequencyPickerActivity activity;
    public final ArrayList<FrequencyBean> items = new ArrayList<>();
    /**
     * One player serves the whole adapter. Each bind calls load on it and overwrites whatever the
     * previous bind loaded.
     */
    public final FrequencyPlayer player = new FrequencyPlayer();
    public ActionListener actionListener;
    /**
     * NO_POSITION (-1) means nothing is selected, so no row matches and every check icon gets the
     * off image.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;

    public FrequencyPickerAdapter(FrequencyPickerActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_my_pl_frequency, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FrequencyBean item = items.get(position);
        holder.name.setText(item.getName());
        String createdAt = item.getCreated_at();
        // Null or empty becomes "". Text of 10 or more characters keeps its first 10, so
        // "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd".
        if (TextUtils.isEmpty(createdAt)) {
            createdAt = "";
        } else if (createdAt.length() >= 10) {
            // 只保留日期部分
            createdAt = createdAt.substring(0, 10);
        }
        holder.time.setText(createdAt);
        holder.mode.setText(Utils.getModeLabel(activity, item.getMode()));
        FrequencyModeStyle.fromMode(item.getMode()).applyStyle(holder.mode, holder.previewLayer, holder.waveform, holder.playIcon);

        // data is preferred over preview_data. If the chosen block has no frequency text, both
        // frequency and duration are re-read from preview_data, even when those are empty too.
        FrequencyBean.DataDTO draftData = item.getData() != null ? item.getData() : item.getPreview_data();
        String previewFrequency = draftData != null ? draftData.getFrequency() : null;
        String previewDuration = draftData != null ? draftData.getFrequency_duration() : null;
        if (TextUtils.isEmpty(previewFrequency) && item.getPreview_data() != null) {
            previewFrequency = item.getPreview_data().getFrequency();
            previewDuration = item.getPreview_data().getFrequency_duration();
        }
        holder.waveform.setFrequencyData(previewFrequency);
        player.load(previewFrequency, previewDuration);
        // A negative total is clamped to 0, then divided by 1000 as milliseconds. Example: 125,900
        // gives 125 s, which prints as "2:05". Locale.US keeps the digits ASCII.
        int totalSeconds = Math.max(0, player.totalDuration) / 1000;
        holder.duration.setText(String.format(Locale.US, "%d:%02d", totalSeconds / 60, totalSeconds % 60));

        boolean selected = position == selectedPosition;
        // The check, edit and send icons are hidden on every bind, and the check image still
        // follows selectedPosition.
        holder.checkIcon.setVisibility(View.GONE);
        holder.checkIcon.setImageResource(selected ? R.mipmap.ic_freq_check_on : R.mipmap.ic_freq_check_off);
        holder.editIcon.setVisibility(View.GONE);
        holder.sendIcon.setVisibility(View.GONE);

        // The listeners are rebuilt on each bind, so they hold this row's holder and item rather
        // than those of an earlier use of the holder.
        holder.itemView.setOnClickListener(new MultiActionClickListener(this, holder, item));
        holder.previewLayer.setOnClickListener(new RecyclerItemClickListener(this, holder, item, 1));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Resolves each row's views once, at creation.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView checkIcon;
        public final TextView name;
        public final TextView mode;
        public final TextView time;
        public final TextView duration;
        public final ImageView editIcon;
        public final ImageView sendIcon;
        public final View previewLayer;
        public final DynamicWaveformView waveform;
        public final ImageView playIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            checkIcon = itemView.findViewById(R.id.ivCheck);
            name = itemView.findViewById(R.id.tvName);
            mode = itemView.findViewById(R.id.tvMode);
            time = itemView.findViewById(R.id.tvTime);
            duration = itemView.findViewById(R.id.tvDuration);
            editIcon = itemView.findViewById(R.id.ivEdit);
            sendIcon = itemView.findViewById(R.id.ivSend);
            playIcon = itemView.findViewById(R.id.ivPlay);
            previewLayer = itemView.findViewById(R.id.flPreview);
            waveform = itemView.findViewById(R.id.waveformView);
        }
    }

}

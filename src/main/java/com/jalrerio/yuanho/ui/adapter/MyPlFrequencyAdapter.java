/*
 * Binds FrequencyBean records to rows showing a name, a date, a styled mode label, a waveform
 * preview and a m:ss duration. It also switches the rows between a normal mode and a selection
 * mode. The adapter keeps the item list, a set of selected ids and one FrequencyPlayer shared by
 * all rows; each bind loads that row's encoded data into the player only to read its total
 * duration. Taps go to MyPlFrequencyClickListener instances built on every bind. Action codes 0 to
 * 3 cover edit, play, preview and send, and a separate selecting constructor handles the check
 * icon and, in selection mode, the whole row. Binding reads items, selectedIds and selectionMode,
 * so changes to them appear only after rows are re-bound.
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
import com.jalrerio.yuanho.ui.mine.MyPlActivity;
import com.jalrerio.yuanho.util.FrequencyModeStyle;
import com.jalrerio.yuanho.util.FrequencyPlayer;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.view.DynamicWaveformView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

/**
 * 我的频率适配器，负责频率列表、选择、播放和发送交互。
 */
public class MyPlFrequencyAdapter extends RecyclerView.Adapter<MyPlFrequencyAdapter.ViewHolder> {

    public final MyPlActivity activity;
    public final ArrayList<FrequencyBean> items = new ArrayList<>();
    /**
     * Holds item ids rather than positions. An item whose id is null can never appear checked.
     */
    public final HashSet<Integer> selectedIds = new HashSet<>();
    /**
     * There is one player for the whole list and every bind reloads it. After a scroll its state
     * therefore matches the most recently bound row.
     */
    public final FrequencyPlayer player = new FrequencyPlayer();
    public ActionListener actionListener;
    /**
     * When true, check icons are shown, the send icon is dimmed and disabled, and tapping anywhere
     * on the row toggles selection.
     */
    public boolean selectionMode;

    public interface ActionListener {
        void onPlayClick(FrequencyBean item);
        void onEditClick(FrequencyBean item);
        void onSendClick(FrequencyBean item);
        void onCheckClick(int count);
    }

    public MyPlFrequencyAdapter(MyPlActivity activity) {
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
        holder.nameText.setText(item.getName());
        // 时间只显示日期部分
        holder.timeText.setText(TextUtils.isEmpty(item.getCreated_at())
                ? ""
                : item.getCreated_at().length() >= 10 ? item.getCreated_at().substring(0, 10) : item.getCreated_at());
        holder.modeText.setText(Utils.getModeLabel(activity, item.getMode()));

        FrequencyModeStyle.fromMode(item.getMode()).applyStyle(holder.modeText,
                holder.previewFrame, holder.waveformView, holder.playIcon);

        // data 优先于 preview_data
        FrequencyBean.DataDTO data = item.getData() != null ? item.getData() : item.getPreview_data();
        // The source is data when it is non-null, otherwise preview_data. If data exists but its
        // frequency is empty, the fallback below switches to preview_data.
        String encodedData = data != null ? data.getFrequency() : null;
        String previewDuration = data != null ? data.getFrequency_duration() : null;
        // frequency 为空时改读 preview_data
        if (TextUtils.isEmpty(encodedData) && item.getPreview_data() != null) {
            // The frequency and its duration are taken together from preview_data so that they
            // belong to the same record.
            encodedData = item.getPreview_data().getFrequency();
            previewDuration = item.getPreview_data().getFrequency_duration();
        }
        holder.waveformView.setFrequencyData(encodedData);
        player.load(encodedData, previewDuration);
        // Negative totals are clamped to 0. For example, 125000 ms gives 125 s, which prints as
        // "2:05"; 0 prints as "0:00".
        int durationMs = Math.max(0, player.totalDuration);
        holder.durationText.setText(String.format(Locale.US, "%d:%02d",
                durationMs / 1000 / 60, durationMs / 1000 % 60));

        boolean checked = item.getId() != null && selectedIds.contains(item.getId());
        holder.checkIcon.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        holder.checkIcon.setImageResource(checked ? R.mipmap.ic_freq_check_on : R.mipmap.ic_freq_check_off);
        // In selection mode the send icon stays visible but is faded to 35% and made unclickable,
        // so a tap cannot send while the user is picking rows.
        holder.sendIcon.setAlpha(selectionMode ? 0.35f : 1f);
        holder.sendIcon.setEnabled(!selectionMode);
        holder.sendIcon.setClickable(!selectionMode);

        // New listeners are created on each bind so they capture this row's current item and
        // holder, not those from a recycled view's earlier bind.
        holder.editIcon.setOnClickListener(new MyPlFrequencyClickListener(this, holder, item, 0));
        holder.playIcon.setOnClickListener(new MyPlFrequencyClickListener(this, holder, item, 1));
        holder.previewFrame.setOnClickListener(new MyPlFrequencyClickListener(this, holder, item, 2));
        holder.sendIcon.setOnClickListener(new MyPlFrequencyClickListener(this, holder, item, 3));

        // The check icon and the row share one listener instance, so both toggle the same item.
        MyPlFrequencyClickListener selectListener = new MyPlFrequencyClickListener(this, item, holder);
        holder.checkIcon.setOnClickListener(selectListener);
        // 仅在选择模式下整行可点
        holder.itemView.setOnClickListener(selectionMode ? selectListener : null);
        // Passing null to setOnClickListener does not clear clickability, so clickable is reset
        // here explicitly when selection mode is off.
        holder.itemView.setClickable(selectionMode);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up all row views once when the view is inflated. onBindViewHolder then only fills
     * them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView checkIcon;
        public final TextView nameText;
        public final TextView modeText;
        public final TextView timeText;
        public final TextView durationText;
        public final ImageView editIcon;
        public final ImageView sendIcon;
        public final ImageView playIcon;
        public final View previewFrame;
        public final DynamicWaveformView waveformView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            checkIcon = itemView.findViewById(R.id.ivCheck);
            nameText = itemView.findViewById(R.id.tvName);
            modeText = itemView.findViewById(R.id.tvMode);
            timeText = itemView.findViewById(R.id.tvTime);
            durationText = itemView.findViewById(R.id.tvDuration);
            editIcon = itemView.findViewById(R.id.ivEdit);
            sendIcon = itemView.findViewById(R.id.ivSend);
            playIcon = itemView.findViewById(R.id.ivPlay);
            previewFrame = itemView.findViewById(R.id.flPreview);
            waveformView = itemView.findViewById(R.id.waveformView);
        }
    }
}

/*
 * Lists MusicTrack items with two row layouts chosen by isLocal. Online rows show cover, title,
 * subtitle and a selection highlight; local rows show title, artist, duration and a fixed cover.
 * Tapping any row records its position as selected, turns selectionMode on, informs
 * trackSelectListener and redraws the whole list so the old and new selections both update.
 * Callers own the public tracks list, selectedPosition and selectionMode, and must notify the
 * adapter after changing them directly.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.MusicTrack;
import com.jalrerio.yuanho.ui.home.HomeEventListener;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.LocalMusicScanner;

import java.util.ArrayList;

public class MusicTrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and read back in onCreateViewHolder to pick the
     * layout.
     */
    private static final int TYPE_ONLINE = 0;
    private static final int TYPE_LOCAL = 1;

    public interface OnTrackClickListener {
        void onMusicTrackSelected(MusicTrack track, int position);
    }

    public final ArrayList<MusicTrack> tracks = new ArrayList<>();
    /**
     * NO_POSITION (-1) means no row is selected. It is compared with each bind position, so
     * selection follows the index, not the track: inserting or removing tracks without updating
     * this field moves the highlight.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * When false, the playing mask and icon stay hidden even on the selected row, while the title
     * colour and background highlight still follow selectedPosition.
     */
    public boolean selectionMode;
    public HomeEventListener trackSelectListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any type other than TYPE_LOCAL gets the online layout.
        if (viewType == TYPE_LOCAL) {
            View view = inflater.inflate(R.layout.item_music_track_local, parent, false);
            return new LocalHolder(view);
        }
        View view = inflater.inflate(R.layout.item_music_track, parent, false);
        return new OnlineHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MusicTrack track = tracks.get(position);
        boolean isSelected = position == selectedPosition;
        if (holder instanceof OnlineHolder) {
            OnlineHolder onlineHolder = (OnlineHolder) holder;
            onlineHolder.titleView.setText(track.getTitle());
            // Subtitle order: a formatted duration when durationMs is above 0, else the artist,
            // else empty. A track with durationMs 0 and an artist shows the artist.
            if (track.getDurationMs() > 0) {
                onlineHolder.subtitleView.setText(LocalMusicScanner.formatDuration(track.getDurationMs()));
            } else if (!TextUtils.isEmpty(track.getArtist())) {
                onlineHolder.subtitleView.setText(track.getArtist());
            } else {
                onlineHolder.subtitleView.setText("");
            }
            // The colour is set on both paths because holders are reused between selected and
            // unselected rows.
            onlineHolder.titleView.setTextColor(isSelected
                    ? ContextCompat.getColor(onlineHolder.itemView.getContext(), R.color.theme_btn_primary)
                    : ContextCompat.getColor(onlineHolder.itemView.getContext(), R.color.white));
            onlineHolder.playingMaskView.setVisibility(isSelected && selectionMode ? View.VISIBLE : View.GONE);
            onlineHolder.playingIconView.setVisibility(isSelected && selectionMode ? View.VISIBLE : View.GONE);
            // Online rows always hide the duration badge; their duration goes in the subtitle
            // instead.
            onlineHolder.durationBadgeView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(track.getCoverUrl())) {
                ImageLoaderUtil.getInstance()
                        .loadFitCenterHighPriority(onlineHolder.itemView.getContext(), onlineHolder.coverView, track.getCoverUrl());
            } else {
                onlineHolder.coverView.setImageResource(R.mipmap.ic_pl_tb);
            }
            // llItemRoot is looked up on every bind and may be missing from the layout, hence the
            // null checks. 0x1AFFFFFF is white at alpha 0x1A (about 10%); 0x00000000 is fully
            // transparent, clearing a highlight left on a reused row.
            View llItemRoot = onlineHolder.itemView.findViewById(R.id.llItemRoot);
            if (llItemRoot != null && isSelected) {
                llItemRoot.setBackgroundColor(0x1AFFFFFF);
            } else if (llItemRoot != null) {
                llItemRoot.setBackgroundColor(0x00000000);
            }
        } else if (holder instanceof LocalHolder) {
            LocalHolder localHolder = (LocalHolder) holder;
            localHolder.titleView.setText(track.getTitle());
            localHolder.artistView.setText(track.getArtist());
            // Local rows always show the formatted duration, even when it is 0, and always use the
            // fixed cover.
            localHolder.durationView.setText(LocalMusicScanner.formatDuration(track.getDurationMs()));
            localHolder.coverView.setImageResource(R.mipmap.ic_pl_tb);
        }
        // The handler reads the holder's position when the tap happens rather than the bound
        // position, so it stays correct if items moved after binding. Taps while the position is
        // NO_POSITION, such as during a pending layout, are ignored.
        holder.itemView.setOnClickListener(v -> {
            int clickedPosition = holder.getAdapterPosition();
            if (clickedPosition != RecyclerView.NO_POSITION) {
                // A position past the end of tracks clears the selection and turns selectionMode
                // off instead of indexing out of range.
                boolean hasSelected = clickedPosition < tracks.size();
                selectedPosition = hasSelected ? clickedPosition : RecyclerView.NO_POSITION;
                selectionMode = hasSelected;
                if (hasSelected && trackSelectListener != null) {
                    trackSelectListener.onMusicTrackSelected(tracks.get(clickedPosition), clickedPosition);
                }
                // A full refresh rebinds every row, clearing the old highlight and drawing the new
                // one in a single call.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Called before onCreateViewHolder, so each track's isLocal decides which holder class it
        // is bound to.
        return tracks.get(position).isLocal() ? TYPE_LOCAL : TYPE_ONLINE;
    }

    public static class OnlineHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView subtitleView;
        public final TextView durationBadgeView;
        public final ImageView coverView;
        public final ImageView playingIconView;
        public final View playingMaskView;

        public OnlineHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.ivCover);
            playingIconView = itemView.findViewById(R.id.ivPlaying);
            playingMaskView = itemView.findViewById(R.id.viewPlayingMask);
            titleView = itemView.findViewById(R.id.tvTitle);
            subtitleView = itemView.findViewById(R.id.tvSubtitle);
            durationBadgeView = itemView.findViewById(R.id.tvDurationBadge);
        }
    }

    public static class LocalHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView artistView;
        public final TextView durationView;
        public final ImageView coverView;

        public LocalHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.ivCover);
            titleView = itemView.findViewById(R.id.tvTitle);
            artistView = itemView.findViewById(R.id.tvArtist);
            // Local rows reuse the tvDurationBadge id for their duration text.
            durationView = itemView.findViewById(R.id.tvDurationBadge);
        }
    }
}

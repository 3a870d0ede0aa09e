package com.jalrerio.yuanho.ui.home;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.ble.BleUtils;
import com.jalrerio.yuanho.databinding.ActivityMusicBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.FrequencyPresenter;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.adapter.MusicTrackAdapter;
import com.jalrerio.yuanho.ui.bean.FrequencyResult;
import com.jalrerio.yuanho.ui.bean.MusicBean;
import com.jalrerio.yuanho.ui.bean.MusicTrack;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.FrequencyUtil;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.LocalMusicScanner;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.TrainingSessionTracker;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.util.YhLog;
import com.jalrerio.yuanho.util.visualizer.VisualizerHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zyq.easypermission.EasyPermission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 音乐模式: plays the online tracks (/api/v1/music) or the tracks on the device, and the loudness of
 * the playing music drives the devices: with the microphone granted, a Visualizer on the player's
 * audio session broadcasts MUSIC_VALUE, which becomes a level 1 to 10 sent as level + 10 ("00" when
 * quiet). The repeat button cycles list (1), random (2) and single (3). What is sent can be recorded
 * as a frequency (mode 0 idle, 1 recording, 2 saving, 3 saved; "isPl" starts recording at once).
 * Handler messages: 0 progress tick, 1 visualizer retry, 2 recording tick.
 */
public class MusicActivity extends BaseActivity implements IBaseView {

    public static final int defaultMode = 0;

    public ActivityMusicBinding binding;
    public ExoPlayer player;
    public UserPresenter musicPresenter;
    public FrequencyPresenter plClient;
    public final Handler handler = new Handler(Looper.getMainLooper(), this::onMessage);
    public final String[] permissions = {Manifest.permission.RECORD_AUDIO};

    public final ArrayList<MusicTrack> onlineTracks = new ArrayList<>();
    public final ArrayList<MusicTrack> localTracks = new ArrayList<>();
    /** The list being played, and the same list shuffled (list mode 1). */
    public final ArrayList<MusicTrack> musicList = new ArrayList<>();
    public final ArrayList<MusicTrack> shuffledList = new ArrayList<>();
    /** "online" or "local": the list of the track being played. */
    public String currentSource = "online";
    public int currentIndex = -1;
    public int listMode;
    /** 1 list loop, 2 random, 3 single; playMode follows it for the end of a track. */
    public int repeatMode = 1;
    public int playMode = 1;
    public boolean playing;
    public boolean pausedByUser;
    /** A tap on play came before the online list: the first track plays when it arrives. */
    public boolean waitingForList;

    /** The track list sheet and what it shows (0 online, 1 local). */
    public AppCompatDialog dialog;
    public AppCompatDialog trackListDialog;
    public MusicTrackAdapter trackAdapter;
    public int sheetMode;
    public TextView sheetOnline;
    public TextView sheetLocal;
    public EditText sheetSearch;
    public TextView sheetEmpty;

    public VisualizerHelper visualizer;
    public LevelReceiver levelReceiver;
    public String lastCommand = "";

    public int mode;
    public int recordSeconds;
    public Integer plId;
    public ArrayList<String> frequencies = new ArrayList<>();
    public ArrayList<String> frequencyDurations = new ArrayList<>();

    /** Turns the music's loudness into device levels while a track plays. */
    public final class LevelReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!VisualizerHelper.ACTION_MUSIC_VALUE.equals(intent.getAction()) || !playing) {
                return;
            }
            applyLevel(VisualizerHelper.toLevel(intent.getIntExtra(VisualizerHelper.EXTRA_VALUE, -1)));
        }
    }

    @Override
    public void initView() {
        binding = ActivityMusicBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new InsetsHeightListener(this, 11));
    }

    @Override
    public void init(Bundle savedInstanceState) {
        musicPresenter = new UserPresenter(this);
        plClient = new FrequencyPresenter(this);
        binding.tvRefresh.setOnClickListener(new MusicActivityClickListener(this, 0));
        binding.ivRecord.setOnClickListener(new MusicActivityClickListener(this, 1));
        binding.tvRecordStart.setOnClickListener(new MusicActivityClickListener(this, 2));
        binding.ivPlay.setOnClickListener(new MusicActivityClickListener(this, 3));
        binding.ivPrev.setOnClickListener(new MusicActivityClickListener(this, 4));
        binding.tvStop.setOnClickListener(new MusicActivityClickListener(this, 5));
        binding.tvRepeat.setOnClickListener(new MusicActivityClickListener(this, 6));
        binding.tvSave.setOnClickListener(new MusicActivityClickListener(this, 7));
        binding.tvMyPl.setOnClickListener(new MusicActivityClickListener(this, 8));
        binding.tvDelete.setOnClickListener(new MusicActivityClickListener(this, 9));
        binding.ivBack.setOnClickListener(new MusicActivityClickListener(this, 11));
        binding.tvList.setOnClickListener(v -> showTrackList());
        binding.seekBar.setOnSeekBarChangeListener(new MusicSeekBarListener(this));
        levelReceiver = new LevelReceiver();
        VisualizerHelper.registerReceiver(this, levelReceiver);
        createPlayer();
        updateRepeatLabel();
        updateMode(0);
        applyLevel(0);
        binding.tvDeviceState.setText(BleUtils.getSelectedDevices().isEmpty() ? R.string.label_home_device_unconnected : R.string.label_home_device_connected);
        resetMusicPage();
        TrainingSessionTracker.startSession("music");
        if (getIntent().getBooleanExtra("isPl", false)) {
            resetPlayback();
        }
    }

    public final void createPlayer() {
        player = new ExoPlayer.Builder(this).build();
        player.addListener(new MusicPlayerListener(this));
    }

    /** After a playback error: a fresh player for the next track. */
    public final void resetPlayer() {
        if (visualizer != null) {
            visualizer.release();
        }
        if (player != null) {
            player.release();
        }
        createPlayer();
        updateProgress(this);
    }

    /** Loads both lists again: the tracks on the device and the online ones. */
    public final void resetMusicPage() {
        loadLocalTracks();
        musicPresenter.loadMusicList();
    }

    public final void loadLocalTracks() {
        localTracks.clear();
        try (Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, LocalMusicScanner.projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id).toString();
                localTracks.add(new MusicTrack(String.valueOf(id), cursor.getString(1), cursor.getString(2), cursor.getLong(3), uri));
            }
        } catch (Exception e) {
            YhLog.logInfo("local music: " + e.getMessage());
        }
    }

    public final boolean onMessage(Message msg) {
        switch (msg.what) {
            case 0:
                new MusicActivityRunnable(this, 0).run();
                break;
            case 1:
                if (playing) {
                    startRecording();
                }
                break;
            default:
                if (mode == 1) {
                    recordSeconds++;
                    binding.tvRecordStatus.setText(getString(R.string.label_classic_recording) + " " + String.format(Locale.US, "%02d:%02d", recordSeconds / 60, recordSeconds % 60));
                    handler.sendEmptyMessageDelayed(2, 1000L);
                }
                break;
        }
        return true;
    }

    /** The list of the current source becomes the list being played. */
    public final void playCurrentTrack() {
        musicList.clear();
        musicList.addAll("local".equals(currentSource) ? localTracks : onlineTracks);
        shuffledList.clear();
        shuffledList.addAll(musicList);
        Collections.shuffle(shuffledList);
        listMode = 0;
        playCurrent();
    }

    /** A track tapped in the track list: its list becomes the played one, from that track. */
    public final void selectTrack(MusicTrack track) {
        currentSource = track.isLocal() ? "local" : "online";
        List<MusicTrack> tracks = track.isLocal() ? localTracks : onlineTracks;
        currentIndex = -1;
        for (int i = 0; i < tracks.size(); i++) {
            if (TextUtils.equals(tracks.get(i).getId(), track.getId())) {
                currentIndex = i;
                break;
            }
        }
        playCurrentTrack();
        if (trackListDialog != null) {
            trackListDialog.dismiss();
        }
    }

    /** Plays the track at currentIndex of the list in use. */
    public final void playCurrent() {
        List<MusicTrack> list = listMode == 1 ? shuffledList : musicList;
        if (list.isEmpty() || currentIndex < 0 || currentIndex >= list.size()) {
            return;
        }
        MusicTrack track = list.get(currentIndex);
        if (TextUtils.isEmpty(track.getUrl())) {
            ToastUtils.show2(getString(R.string.label_play_error_tip), 1);
            return;
        }
        binding.tvTitle.setText(track.getTitle());
        binding.tvArtist.setText(track.getArtist() != null ? track.getArtist() : "");
        if (!TextUtils.isEmpty(track.getCoverUrl())) {
            ImageLoaderUtil.loadFitCenterHighPriority(this, binding.ivCover, track.getCoverUrl());
        } else {
            binding.ivCover.setImageResource(R.mipmap.ic_pl_tb);
        }
        player.setMediaItem(MediaItem.fromUri(track.getUrl()));
        player.prepare();
        player.setPlayWhenReady(true);
        playing = true;
        pausedByUser = false;
        binding.ivPlay.setImageResource(R.mipmap.ic_music_zt);
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 500L);
        if (trackAdapter != null) {
            showSheetTracks();
        }
    }

    /** The track ended (repeat list or random): the next one plays. */
    public final void onPlayEnded() {
        List<MusicTrack> list = listMode == 1 ? shuffledList : musicList;
        if (list.isEmpty()) {
            onPlaybackStopped();
            return;
        }
        if (repeatMode == 2) {
            currentIndex = new Random().nextInt(list.size());
        } else {
            currentIndex = currentIndex + 1 < list.size() ? currentIndex + 1 : 0;
        }
        playCurrent();
    }

    /** The track ended in single repeat: it plays again. */
    public final void onSpecialModeEnded() {
        player.seekTo(0);
        player.setPlayWhenReady(true);
    }

    /** The player is busy: playing, or loading what it was told to play. */
    public final boolean isPreparing() {
        return player != null && (player.isPlaying() || (player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_BUFFERING));
    }

    /** Pauses the music and stops the devices. */
    public final void pauseAll() {
        player.setPlayWhenReady(false);
        playing = false;
        pausedByUser = true;
        binding.ivPlay.setImageResource(R.mipmap.ic_music_bf);
        if (visualizer != null) {
            visualizer.release();
        }
        applyLevel(0);
    }

    /** Stops the music, clears the progress and tells the devices to stop. */
    public final void stopAndNotify() {
        player.stop();
        onPlaybackStopped();
        updateProgress(this);
    }

    public final void onPlaybackStopped() {
        playing = false;
        handler.removeMessages(0);
        handler.removeMessages(1);
        binding.ivPlay.setImageResource(R.mipmap.ic_music_bf);
        if (visualizer != null) {
            visualizer.release();
        }
        applyLevel(0);
    }

    /** The play button follows the player. */
    public final void updatePlayButton() {
        playing = player.getPlayWhenReady();
        binding.ivPlay.setImageResource(playing ? R.mipmap.ic_music_zt : R.mipmap.ic_music_bf);
        if (playing) {
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 500L);
        }
    }

    public final void updateRepeatLabel() {
        playMode = repeatMode;
        binding.tvRepeat.setText(repeatMode == 2 ? R.string.label_music_repeat_random : repeatMode == 3 ? R.string.label_music_repeat_one : R.string.label_music_repeat_list);
    }

    /** Progress in seconds; repeats every 500 ms while playing. */
    public static void updateProgress(MusicActivity activity) {
        if (activity.binding == null || activity.player == null) {
            return;
        }
        long duration = Math.max(0, activity.player.getDuration());
        long position = Math.max(0, activity.player.getCurrentPosition());
        activity.binding.seekBar.setMax((int) (duration / 1000));
        activity.binding.seekBar.setProgress((int) (position / 1000));
        activity.binding.tvCurrentTime.setText(LocalMusicScanner.formatDuration(position));
        activity.binding.tvTotalTime.setText(LocalMusicScanner.formatDuration(duration));
        if (activity.playing) {
            activity.handler.sendEmptyMessageDelayed(0, 500L);
        }
    }

    /** Listens to the playing music's loudness; needs the microphone permission. */
    public final void startRecording() {
        if (!EasyPermission.build().hasPermission(permissions)) {
            return;
        }
        if (visualizer == null) {
            visualizer = new VisualizerHelper();
        }
        int sessionId = player.getAudioSessionId();
        if (!visualizer.attach(sessionId)) {
            // The audio session may not exist yet: one more try shortly after.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 400L);
        }
    }

    /** Sends the level when it changes; level 0 sends "00" once after a non-zero one. */
    public final void applyLevel(int newLevel) {
        String command;
        if (newLevel > 0) {
            command = Utils.isSpecialDevice() ? "20" : String.valueOf(newLevel + 10);
        } else {
            command = lastCommand.isEmpty() || "00".equals(lastCommand) ? lastCommand : "00";
        }
        if (!command.isEmpty() && !command.equals(lastCommand)) {
            BleUtils.sendToAllDevices(command);
            FrequencyUtil.getInstance().record(command);
            lastCommand = command;
        }
        binding.tvLevel.setText(String.valueOf(newLevel));
    }

    /** Opens the track list sheet on the list being played. */
    public final void showTrackList() {
        if (trackListDialog != null && trackListDialog.isShowing()) {
            return;
        }
        BottomSheetDialog sheet = new BottomSheetDialog(this);
        sheet.setContentView(R.layout.dialog_music_list);
        dialog = sheet;
        trackListDialog = sheet;
        sheetOnline = sheet.findViewById(R.id.tvOnline);
        sheetLocal = sheet.findViewById(R.id.tvLocal);
        sheetSearch = sheet.findViewById(R.id.etSearch);
        sheetEmpty = sheet.findViewById(R.id.tvEmpty);
        RecyclerView recyclerView = sheet.findViewById(R.id.recyclerView);
        trackAdapter = new MusicTrackAdapter();
        trackAdapter.trackSelectListener = new HomeEventListener(this, 11);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(trackAdapter);
        sheetOnline.setOnClickListener(new MusicModeClickListener(this, sheetOnline, sheetLocal, sheetSearch, sheetEmpty, 0));
        sheetLocal.setOnClickListener(new MusicModeClickListener(this, sheetOnline, sheetLocal, sheetSearch, sheetEmpty, 1));
        sheetSearch.addTextChangedListener(new MusicSearchTextWatcher(this, sheetSearch));
        sheet.findViewById(R.id.ivClose).setOnClickListener(new MusicActivityClickListener(this, 10));
        sheet.setOnShowListener(new MusicActivityShowListener(this));
        sheet.setOnDismissListener(new MusicDismissListener(this));
        onModeSelected("local".equals(currentSource) ? 1 : 0, sheetOnline, sheetLocal, sheetSearch, sheetEmpty);
        sheet.show();
    }

    /** The sheet's tab: 0 the online tracks, 1 the tracks on the device. */
    public final void onModeSelected(int selected, TextView onlineTab, TextView localTab, EditText search, TextView empty) {
        sheetMode = selected;
        onlineTab.setTextColor(ContextCompat.getColor(this, selected == 0 ? R.color.theme_btn_primary : R.color.theme_text_secondary));
        localTab.setTextColor(ContextCompat.getColor(this, selected == 1 ? R.color.theme_btn_primary : R.color.theme_text_secondary));
        refreshTextView(search);
    }

    /** Shows the sheet's tracks whose title or artist holds the text of the search box. */
    public final void refreshTextView(TextView textView) {
        if (trackAdapter == null) {
            return;
        }
        showSheetTracks();
    }

    public final void showSheetTracks() {
        String query = sheetSearch != null ? sheetSearch.getText().toString().trim().toLowerCase(Locale.ROOT) : "";
        List<MusicTrack> source = sheetMode == 1 ? localTracks : onlineTracks;
        trackAdapter.tracks.clear();
        trackAdapter.selectedPosition = RecyclerView.NO_POSITION;
        trackAdapter.selectionMode = false;
        MusicTrack current = currentTrack();
        for (MusicTrack track : source) {
            String title = track.getTitle() != null ? track.getTitle().toLowerCase(Locale.ROOT) : "";
            String artist = track.getArtist() != null ? track.getArtist().toLowerCase(Locale.ROOT) : "";
            if (query.isEmpty() || title.contains(query) || artist.contains(query)) {
                if (current != null && playing && TextUtils.equals(current.getId(), track.getId()) && current.isLocal() == track.isLocal()) {
                    trackAdapter.selectedPosition = trackAdapter.tracks.size();
                    trackAdapter.selectionMode = true;
                }
                trackAdapter.tracks.add(track);
            }
        }
        trackAdapter.notifyDataSetChanged();
        if (sheetEmpty != null) {
            sheetEmpty.setVisibility(trackAdapter.tracks.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public final MusicTrack currentTrack() {
        List<MusicTrack> list = listMode == 1 ? shuffledList : musicList;
        return currentIndex >= 0 && currentIndex < list.size() ? list.get(currentIndex) : null;
    }

    public final void onDialogDismissed() {
        dialog = null;
        trackListDialog = null;
        trackAdapter = null;
        sheetSearch = null;
        sheetEmpty = null;
    }

    /** Starts recording what is sent (mode 1). */
    public final void resetPlayback() {
        FrequencyUtil.getInstance().start();
        recordSeconds = 0;
        plId = null;
        updateMode(1);
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 1000L);
    }

    /** Drops the recording and its saved id (mode 0). */
    public final void stopPlayback() {
        handler.removeMessages(2);
        FrequencyUtil.getInstance().recording = false;
        plId = null;
        recordSeconds = 0;
        updateMode(0);
    }

    /** Shows the buttons of a recording state. */
    public final void updateMode(int newMode) {
        mode = newMode;
        binding.tvRecordStart.setVisibility(newMode == 0 || newMode == 3 ? View.VISIBLE : View.GONE);
        binding.tvSave.setVisibility(newMode == 1 ? View.VISIBLE : View.GONE);
        binding.tvDelete.setVisibility(newMode == 3 ? View.VISIBLE : View.GONE);
        binding.tvMyPl.setVisibility(newMode == 3 ? View.VISIBLE : View.GONE);
        int status = newMode == 1 ? R.string.label_classic_recording : newMode == 2 ? R.string.label_classic_saving : R.string.label_classic_saved;
        binding.tvRecordStatus.setText(newMode == 0 ? "" : getString(status));
    }

    @Override
    public void requestSuccess(Object result) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (result instanceof UserResult && "getMusicList".equals(((UserResult) result).getFunctionName())) {
            onlineTracks.clear();
            ArrayList<MusicBean> beans = ((UserResult) result).getMusicBeans();
            if (beans != null) {
                onlineTracks.addAll(beans);
            }
            if (trackAdapter != null) {
                showSheetTracks();
            }
            // A tap on play that waited for the list plays its first track now.
            if (waitingForList && !onlineTracks.isEmpty()) {
                waitingForList = false;
                currentSource = "online";
                currentIndex = 0;
                playCurrentTrack();
            }
        } else if (result instanceof FrequencyResult) {
            FrequencyResult frequencyResult = (FrequencyResult) result;
            if ("addFrequency".equals(frequencyResult.getFunctionName())) {
                plId = frequencyResult.getData() != null ? frequencyResult.getData().getId() : null;
                updateMode(3);
            } else if ("delFrequency".equals(frequencyResult.getFunctionName())) {
                stopPlayback();
            }
        }
    }

    @Override
    public void requestFail(int code, String message) {
        // A failed save keeps nothing: the recording goes back to idle.
        if (mode == 2) {
            stopPlayback();
        }
        waitingForList = false;
        ToastUtils.show2(message, 1);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playing) {
            pauseAll();
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (levelReceiver != null) {
            try {
                unregisterReceiver(levelReceiver);
            } catch (Exception ignored) {
            }
            levelReceiver = null;
        }
        if (visualizer != null) {
            visualizer.release();
        }
        if (player != null) {
            player.release();
            player = null;
        }
        if (trackListDialog != null && trackListDialog.isShowing()) {
            trackListDialog.dismiss();
        }
        applyLevel(0);
        if (mode == 1) {
            FrequencyUtil.getInstance().recording = false;
        }
        TrainingSessionTracker.finishSession();
        super.onDestroy();
    }
}

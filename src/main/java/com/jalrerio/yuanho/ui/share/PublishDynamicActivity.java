/*
 * Screen for composing and publishing a community post in one of three modes chosen by tab: a
 * daily post with up to eight images or a single MP4 video, a post carrying a selected frequency,
 * or a post with a recorded voice clip. Publishing is a chain driven by presenter callbacks:
 * publish() starts any needed uploads, requestSuccess() reads uploadStep to decide which stage
 * just finished and what to do next, and submitPost() builds the final JSON from the uploaded URLs
 * and the form state. Hot topics are fetched per topic type, cached and shown as chips, with at
 * most three selected per type.
 */
package com.jalrerio.yuanho.ui.share;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityPublishDynamicBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.UploadProgressListener;
import com.jalrerio.yuanho.request.presenter.FrequencyPresenter;
import com.jalrerio.yuanho.request.presenter.SharePresenter;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.tx.FileUtil;
import com.jalrerio.yuanho.tx.PermissionUtils;
import com.jalrerio.yuanho.tx.TUIKitConstants;
import com.jalrerio.yuanho.tx.VideoPlayActivity;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.adapter.PublishImageAdapter;
import com.jalrerio.yuanho.ui.bean.FrequencyBean;
import com.jalrerio.yuanho.ui.bean.FrequencyResult;
import com.jalrerio.yuanho.ui.bean.ShareResult;
import com.jalrerio.yuanho.ui.bean.TopicBean;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.FrequencyModeStyle;
import com.jalrerio.yuanho.util.FrequencyPlayer;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.VoiceRecordDialog;
import com.jalrerio.yuanho.util.WeChatPresenter;
import com.jalrerio.yuanho.util.YhLog;
import com.jalrerio.yuanho.view.DynamicWaveformView;
import com.gyf.immersionbar.ImmersionBar;
import com.noober.background.view.BLEditText;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishDynamicActivity extends BaseActivity implements IBaseView {

    /**
     * Tab opened when the launching intent has no "select_tab" extra and no preselected frequency;
     * 0 is the daily tab.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Name and topic type of a topic-creation request in flight, kept so the createTopics response
     * can find and select the new topic; cleared on that response and in requestFail.
     */
    public String pendingTopicName;
    public int pendingTopicType;
    /**
     * True from the moment submitPost hands the payload to the presenter until publishMoment
     * succeeds or requestFail runs; publish() returns early while it is set, and requestFail only
     * reports a failure event while it is set.
     */
    public boolean publishing;
    public ActivityPublishDynamicBinding binding;
    public SharePresenter sharePresenter;
    public UserPresenter userPresenter;
    public FrequencyPresenter frequencyPresenter;
    public PublishImageAdapter imageAdapter;
    public Dialog dialog;
    /**
     * Length of the recorded voice clip in seconds as reported by the recorder dialog; sent as the
     * audio media duration.
     */
    public int voiceDuration;
    /**
     * Validated video length in seconds; stays 0 from the moment a video is added until the
     * background duration check passes, and is reset when the video is removed.
     */
    public int videoDuration;
    /**
     * Set only after the duration check passes; the cover step and the video upload both read it.
     */
    public File videoFile;  // 视频文件
    /**
     * Pixel size of the unscaled video frame taken for the cover, not of the saved JPEG; sent as
     * the video media width and height.
     */
    public int videoWidth;
    public int videoHeight;
    /**
     * Frequency attached to the post on tab 1; null means none, which shows the add button instead
     * of the preview row.
     */
    public FrequencyBean selectedFrequency;
    /**
     * Local file path of the recorded voice clip; empty or null means no clip, which decides
     * between the add button and the preview on tab 2.
     */
    public String voicePath;
    /**
     * Text of the location chip last tapped; only added to the payload as location_name when
     * non-empty.
     */
    public String locationName;
    /**
     * Tracks local preview playback so a second tap on the play button stops it instead of
     * restarting.
     */
    public boolean audioPlaying;
    /**
     * Active tab: 0 daily (images or video), 1 frequency, 2 voice. It drives which media is
     * uploaded, the post_type and, through currentTopicType, which topic set is active.
     */
    public int currentTab = 0;
    // 上传阶段：1 图片/视频，2 语音，3 视频封面
    public int uploadStep = 0;
    /**
     * Cycles 0, 1, 2 on each tap of the visibility row; submitPost maps these to the server values
     * 1, 4 and 3.
     */
    public int visibleType = 0;
    /**
     * URL of the uploaded video cover; only used when the post is a video (post_type 4), otherwise
     * an empty string is sent.
     */
    public String coverUrl = "";
    /** 频率列表 */
    public ArrayList<FrequencyBean> frequencyList = new ArrayList<>();
    /**
     * Topics whose chips are currently shown, in display order; refreshTopicChips walks this list
     * to recolor chips.
     */
    public final ArrayList<TopicBean> displayedTopics = new ArrayList<>();
    /**
     * Cache of hot topics per topic type (1 daily, 2 voice, 3 frequency), merged with topics
     * created on this screen so they stay visible after a refresh.
     */
    public final HashMap<Integer, ArrayList<TopicBean>> hotTopicsByType = new HashMap<>();
    /**
     * Types whose hot-topic list already came back; together with requestingTopicTypes this stops
     * duplicate requests for the same type.
     */
    public final HashSet<Integer> loadedTopicTypes = new HashSet<>();
    /**
     * Types with a hot-topic request still in flight; an entry is removed on both the success and
     * the error result.
     */
    public final HashSet<Integer> requestingTopicTypes = new HashSet<>();
    /**
     * Selected topics across all types; each entry carries its type so switching tabs keeps each
     * tab's selection, and only entries of the current type are counted, shown and sent.
     */
    public final ArrayList<PublishTopicItem> selectedTopics = new ArrayList<>();
    /**
     * post_type of the last built payload, kept so the success and failure analytics events can
     * name the kind of post.
     */
    public int postType = 1;

    /**
     * Receives the result of the frequency list screen; a FrequencyBean returned under
     * "selected_frequency" replaces the current frequency, while a cancel or missing extra leaves
     * it unchanged.
     */
    public final ActivityResultLauncher<Intent> activityResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    Serializable extra = result.getData().getSerializableExtra("selected_frequency");
                    if (extra instanceof FrequencyBean) {
                        bindFrequency((FrequencyBean) extra);
                    }
                }
            });
    /**
     * Chip view per topic id for the chips on screen; two topics with the same id share one entry,
     * the later chip winning.
     */
    public final HashMap<Integer, TextView> topicChipViews = new HashMap<>();

    /**
     * Adds images through the system photo picker on Android 13 and later, or a third-party picker
     * on older versions, never letting the total exceed eight. Nothing happens when the adapter is
     * in video mode (editable), because a post holds either images or one video.
     */
    public static void pickImages(PublishDynamicActivity activity) {
        PublishImageAdapter adapter = activity.imageAdapter;
        if (adapter.editable) {
            return;
        }
        // With eight images the add tap only shows the limit toast; below eight, the free slot
        // count is what the pickers may return, for example 5 images leave 3.
        if (adapter.images.size() >= 8) {
            ToastUtils.show2(activity.getString(R.string.label_publish_max_images), 1);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int maxSelect = 8 - activity.imageAdapter.images.size();
            Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
            intent.setType("image/*");
            // The max extra is added only when more than one slot remains; with a single free slot
            // the picker is opened without it and so lets the user pick one image.
            if (maxSelect > 1) {
                intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, maxSelect);
            }
            // Request code 10001 is handled in onActivityResult, which adds each returned image
            // and stops again at eight.
            activity.startActivityForResult(intent, 10001);
            return;
        }
        // Before Android 13 the storage permission is needed; if it is not yet granted the request
        // is raised and the user has to tap add again after granting.
        if (!PermissionUtils.checkAndRequestPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return;
        }
        // Recomputed for the legacy picker; the zero case cannot arise after the earlier check of
        // eight but still guards the picker count.
        int maxSelect = 8 - activity.imageAdapter.images.size();
        if (maxSelect <= 0) {
            ToastUtils.show2(activity.getString(R.string.label_publish_max_images), 1);
            return;
        }
        // GIFs are filtered out, the camera tile is offered and the original-size toggle starts
        // off; results arrive in the callback below, each added through addImage.
        ImagePicker.withMulti(new WeChatPresenter())
                .setMaxCount(maxSelect)
                .setColumnCount(4)
                .mimeTypes(MimeType.ofImage())
                .filterMimeTypes(MimeType.GIF)
                .showCamera(true)
                .setPreview(true)
                .setSinglePickWithAutoComplete(false)
                .setOriginal(true)
                .setDefaultOriginal(false)
                .setSelectMode(1)
                .setLastImageList(null)
                .setShieldList(null)
                .pick(activity, items -> {
                    // A cancelled or empty pick adds nothing.
                    if (items == null || items.isEmpty()) {
                        return;
                    }
                    for (ImageItem item : items) {
                        activity.addImage(item.getUri());
                    }
                });
    }

    /**
     * Decides whether a picked video is MP4 in three stages: by the path's extension with any
     * query string stripped, then by the MIME type the content resolver reports, then by the
     * extension again for plain file paths. For example "clip.MP4?t=1" passes at the first stage,
     * while a content URI with no extension depends on its reported type.
     */
    public static boolean isMp4Video(Context context, String path, Uri uri) {
        if (!TextUtils.isEmpty(path)) {
            String lower = path.toLowerCase(Locale.US);
            int queryIndex = lower.indexOf('?');
            if ((queryIndex >= 0 ? lower.substring(0, queryIndex) : lower).endsWith(".mp4")) {
                return true;
            }
        }
        // A content path given without a Uri is parsed so the resolver can still be asked for its
        // type.
        if (uri == null && !TextUtils.isEmpty(path) && path.startsWith("content://")) {
            uri = Uri.parse(path);
        }
        if (context != null && uri != null) {
            try {
                String type = context.getContentResolver().getType(uri);
                // Once the resolver returns a type, that answer is final: "video/quicktime"
                // returns false even if the path ended differently, and only "video/mp4" in any
                // case returns true.
                if (!TextUtils.isEmpty(type)) {
                    return "video/mp4".equalsIgnoreCase(type);
                }
            } catch (Exception e) {
                // 无法读取 MIME 类型时按路径判断
            }
        }
        // Reached when no type could be read; content URIs fail here because their extension alone
        // is not trusted.
        return !TextUtils.isEmpty(path) && !path.startsWith("content://")
                && path.toLowerCase(Locale.US).endsWith(".mp4");
    }

    /**
     * Reads the video length in whole seconds, rounding down: a duration of "2999" ms gives 2.
     * Content URIs are opened through the context, anything else through the file, and a missing
     * file, missing metadata or any exception all yield 0, which getVideoDurationError reports as
     * an invalid duration.
     */
    public static int readVideoDurationSec(Context context, String path, File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (!TextUtils.isEmpty(path) && path.startsWith("content://")) {
                retriever.setDataSource(context, Uri.parse(path));
            } else {
                if (file == null || !file.exists()) {
                    return 0;
                }
                retriever.setDataSource(file.getAbsolutePath());
            }
            String durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (TextUtils.isEmpty(durationMs)) {
                return 0;
            }
            return (int) Math.max(0L, Long.parseLong(durationMs) / 1000L);
        } catch (Exception e) {
            YhLog.e("readVideoDurationSec: " + e.getMessage());
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // 忽略释放异常
            }
        }
    }

    /**
     * Writes the bitmap as an 80% quality JPEG into the media directory and returns its path, or
     * null if the folder cannot be created, compression fails or an IOException occurs. File names
     * carry the time to the second, so two covers saved in the same second go to the same file.
     */
    public static String saveCoverJpeg(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        String dir = TUIKitConstants.MEDIA_DIR;
        String path = dir + File.separator + "cover_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
        FileOutputStream fileStream = null;
        BufferedOutputStream stream = null;
        try {
            File folder = new File(dir);
            if (!folder.exists() && !folder.mkdirs()) {
                return null;
            }
            fileStream = new FileOutputStream(path);
            stream = new BufferedOutputStream(fileStream);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)) {
                return null;
            }
            stream.flush();
            return path;
        } catch (IOException e) {
            YhLog.e("saveCoverJpeg: " + e.getMessage());
            return null;
        } finally {
            // Closing the buffered stream also closes the file stream under it, so the file stream
            // is closed directly only when the buffer was never created.
            try {
                if (stream != null) {
                    stream.close();
                } else if (fileStream != null) {
                    fileStream.close();
                }
            } catch (IOException e) {
                // 忽略关闭异常
            }
        }
    }

    /**
     * Shrinks a bitmap so its longer side is at most 1280 pixels, keeping the aspect ratio;
     * smaller bitmaps are returned as is. For example 1920x1080 gives a scale of 0.6667 and a
     * result of 1280x720. Each side is kept at least 1 pixel so very thin images do not round to
     * zero.
     */
    public static Bitmap scaleDownBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int max = Math.max(width, height);
        if (max <= 1280) {
            return bitmap;
        }
        float scale = (float) 1280 / max;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }

    // 截取视频首帧作为封面，返回封面文件及原始宽高
    private static VideoCoverResult extractVideoCover(Context context, String path, File file) {
        // Returns null when the source cannot be opened, no frame comes back, or the cover cannot
        // be saved; uploadCoverAndPublish then falls back to uploading the video without a cover.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (!TextUtils.isEmpty(path) && path.startsWith("content://")) {
                retriever.setDataSource(context, Uri.parse(path));
            } else if (file != null && file.exists()) {
                retriever.setDataSource(file.getAbsolutePath());
            } else {
                return null;
            }
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) {
                return null;
            }
            // Only the saved JPEG is scaled; the width and height recorded below come from the
            // full-size frame.
            String coverPath = saveCoverJpeg(scaleDownBitmap(frame));
            if (coverPath == null) {
                return null;
            }
            VideoCoverResult result = new VideoCoverResult();
            // coverFile holds the saved cover file, width and height the frame size; the caller
            // copies width and height into videoWidth and videoHeight.
            result.coverFile = new File(coverPath);
            result.width = frame.getWidth();
            result.height = frame.getHeight();
            return result;
        } catch (Exception e) {
            YhLog.e("extractVideoCover: " + e.getMessage());
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // 忽略释放异常
            }
        }
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        sharePresenter = new SharePresenter(this);
        userPresenter = new UserPresenter(this);
        frequencyPresenter = new FrequencyPresenter(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(!ThemeManager.isDarkTheme(this))
                .init();

        binding.ivBack.setOnClickListener(v -> onBackPressed());
        binding.llTabDaily.setOnClickListener(v -> selectTab(0));
        binding.llTabFrequency.setOnClickListener(v -> selectTab(1));
        binding.llTabAudio.setOnClickListener(v -> selectTab(2));

        imageAdapter = new PublishImageAdapter();
        // Callbacks from the grid adapter for the add tile, removing an item and previewing a
        // video.
        // Callbacks from the grid adapter for the add tile, removing an item and previewing a
        // video.
        imageAdapter.actionListener = new PublishImageActionListener(this);
        binding.rvImages.setLayoutManager(new GridLayoutManager(this, 4));
        binding.rvImages.setAdapter(imageAdapter);

        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The clear icon is shown only while the content field has text.
            @Override
            public void afterTextChanged(Editable s) {
                binding.ivClearContent.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });

        binding.ivClearContent.setOnClickListener(v -> binding.etContent.setText(""));
        binding.flFrequencyAdd.setOnClickListener(v -> openFrequencyList());
        binding.ivFrequencyRemove.setOnClickListener(v -> bindFrequency(null));
        binding.ivFrequencyBtn.setOnClickListener(v -> openFrequencyList());
        binding.llFrequencySelected.setOnClickListener(v -> selectTab(1));
        // The recorder opens when the microphone permission is granted; a tap that has to ask for
        // it first only asks, and the user taps again once it is granted.
        binding.flAddAudio.setOnClickListener(new PublishDynamicClickListener(this, 11));
        binding.ivAudioPlay.setOnClickListener(v -> toggleAudioPlay());
        // Stops any preview playback before dropping the clip, then swaps the preview row back for
        // the add button.
        binding.ivAudioRemove.setOnClickListener(v -> {
            releaseAudio();
            voicePath = null;
            voiceDuration = 0;
            binding.llAudioPreview.setVisibility(View.GONE);
            binding.flAddAudio.setVisibility(View.VISIBLE);
        });
        // Creating a topic is refused once the current type already has three selected. Otherwise
        // the entered name has surrounding and inner spaces removed, so " my topic " becomes
        // "mytopic"; an empty result is ignored.
        binding.tvTopic.setOnClickListener(v -> {
            if (countTopics(currentTopicType()) >= 3) {
                ToastUtils.show2(getString(R.string.label_publish_topic_max), 1);
                return;
            }
            com.jalrerio.yuanho.ui.view.topic.StartTopicExhibitionDialog dialog = new com.jalrerio.yuanho.ui.view.topic.StartTopicExhibitionDialog(this, topicName -> {
                String normalized = topicName == null ? "" : topicName.trim().replace(" ", "");
                if (normalized.length() == 0) {
                    return;
                }
                // The name and type are stored before the request so the createTopics response can
                // find the new topic; the progress shown here is dismissed when a ShareResult or a
                // failure arrives.
                showProgress(getString(R.string.label_publish_publishing));
                int type = currentTopicType();
                pendingTopicName = normalized;
                pendingTopicType = type;
                try {
                    JSONObject topic = new JSONObject();
                    topic.put("name", normalized);
                    topic.put("topic_type", type);
                    sharePresenter.createTopics(new JSONObject().put("topics", new JSONArray().put(topic)));
                } catch (JSONException e) {
                    com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                }
            });
            dialog.show();
        });
        // Inserts "@" at the cursor; getSelectionStart returns -1 when the field has no selection,
        // which is clamped to 0 so the text is inserted at the start.
        binding.tvAtUser.setOnClickListener(v -> binding.etContent.getText()
                .insert(Math.max(0, binding.etContent.getSelectionStart()), "@"));
        binding.llLocation.setOnClickListener(v -> binding.llLocationChips.setVisibility(
                binding.llLocationChips.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        binding.tvLocationChip1.setOnClickListener(v -> selectLocation(binding.tvLocationChip1));
        binding.tvLocationChip2.setOnClickListener(v -> selectLocation(binding.tvLocationChip2));
        // Each tap moves to the next of the three visibility choices and wraps: 0, 1, 2, 0.
        binding.llVisibility.setOnClickListener(v -> {
            visibleType = (visibleType + 1) % 3;
            updateVisibilityLabel();
        });
        binding.tvPublish.setOnClickListener(v -> publish());

        // The link field exists only for merchant accounts as read from the stored login data; a
        // missing login record counts as not a merchant.
        UserBean loginData = PreferencesUtils.getObject(UserBean.class);
        boolean isMerchant = loginData != null && loginData.isMerchantAccount();
        binding.etLink.setVisibility(isMerchant ? View.VISIBLE : View.GONE);
        if (isMerchant) {
            // The gravity is applied in a post so it runs after the view is laid out.
            binding.etLink.post(() -> binding.etLink.setGravity(Gravity.CENTER_VERTICAL | Gravity.END | Gravity.RIGHT));
        }
        updateVisibilityLabel();
        binding.llSelectedTopics.setVisibility(View.GONE);

        // A frequency passed in the intent takes priority and forces the frequency tab; otherwise
        // the intent's "select_tab" value is used, defaulting to the daily tab.
        int defaultTab = 0;
        Intent intent = getIntent();
        FrequencyBean selectedFromIntent = null;
        if (intent != null) {
            Object frequencyExtra = intent.getSerializableExtra("selected_frequency");
            if (frequencyExtra instanceof FrequencyBean) {
                selectedFromIntent = (FrequencyBean) frequencyExtra;
            }
        }
        if (selectedFromIntent != null) {
            bindFrequency(selectedFromIntent);
            defaultTab = 1;
        } else if (intent != null) {
            defaultTab = intent.getIntExtra("select_tab", DEFAULT_INDEX);
        }
        selectTab(defaultTab);

        // 拉取频率列表
        JSONObject flPayload = new JSONObject();
        try {
            flPayload.put("page", 1);
        } catch (JSONException e) {
            // If building the payload fails, init returns here and the hot topic requests below
            // are never made.
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            return;
        }
        frequencyPresenter.getFrequencyList(flPayload);

        // Hot topics are prefetched for all three topic types; requestHotTopics skips any type
        // already loaded or in flight, such as the one selectTab just requested.
        requestHotTopics(1);
        requestHotTopics(2);
        requestHotTopics(3);
    }

    @Override
    public final void initView() {
        View rootView = getLayoutInflater().inflate(R.layout.activity_publish_dynamic, null, false);
        int id;
        missingId:
        {
            id = R.id.etContent;
            EditText etContent = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etContent == null) {
                break missingId;
            }
            id = R.id.etLink;
            BLEditText etLink = (BLEditText) ViewBindings.findChildViewById(rootView, id);
            if (etLink == null) {
                break missingId;
            }
            id = R.id.flAddAudio;
            FrameLayout flAddAudio = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (flAddAudio == null) {
                break missingId;
            }
            id = R.id.flFrequencyAdd;
            FrameLayout flFrequencyAdd = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (flFrequencyAdd == null) {
                break missingId;
            }
            id = R.id.hsvHotTopics;
            HorizontalScrollView hsvHotTopics = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
            if (hsvHotTopics == null) {
                break missingId;
            }
            id = R.id.ivAudioPlay;
            ImageView ivAudioPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivAudioPlay == null) {
                break missingId;
            }
            id = R.id.ivAudioRemove;
            ImageView ivAudioRemove = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivAudioRemove == null) {
                break missingId;
            }
            id = R.id.ivBack;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.ivClearContent;
            ImageView ivClearContent = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClearContent == null) {
                break missingId;
            }
            id = R.id.ivFrequencyBtn;
            ImageView ivFrequencyBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivFrequencyBtn == null) {
                break missingId;
            }
            id = R.id.ivFrequencyRemove;
            ImageView ivFrequencyRemove = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivFrequencyRemove == null) {
                break missingId;
            }
            id = R.id.ivVoiceLzDh;
            ImageView ivVoiceLzDh = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivVoiceLzDh == null) {
                break missingId;
            }
            id = R.id.llAudioPreview;
            LinearLayout llAudioPreview = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llAudioPreview == null) {
                break missingId;
            }
            id = R.id.llFrequencySelected;
            RelativeLayout llFrequencySelected = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (llFrequencySelected == null) {
                break missingId;
            }
            id = R.id.llHotTopics;
            LinearLayout llHotTopics = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llHotTopics == null) {
                break missingId;
            }
            id = R.id.llLocation;
            LinearLayout llLocation = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llLocation == null) {
                break missingId;
            }
            id = R.id.llLocationChips;
            LinearLayout llLocationChips = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llLocationChips == null) {
                break missingId;
            }
            id = R.id.llSelectedTopics;
            LinearLayout llSelectedTopics = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llSelectedTopics == null) {
                break missingId;
            }
            id = R.id.llTabAudio;
            LinearLayout llTabAudio = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llTabAudio == null) {
                break missingId;
            }
            id = R.id.llTabDaily;
            LinearLayout llTabDaily = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llTabDaily == null) {
                break missingId;
            }
            id = R.id.llTabFrequency;
            LinearLayout llTabFrequency = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llTabFrequency == null) {
                break missingId;
            }
            id = R.id.llTabs;
            if ((LinearLayout) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.llTopicActions;
            if ((LinearLayout) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.llVisibility;
            LinearLayout llVisibility = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llVisibility == null) {
                break missingId;
            }
            id = R.id.mainNavigationBarPadding;
            View mainNavigationBarPadding = ViewBindings.findChildViewById(rootView, id);
            if (mainNavigationBarPadding == null) {
                break missingId;
            }
            id = R.id.rlTitle;
            if ((RelativeLayout) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.rvImages;
            RecyclerView rvImages = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvImages == null) {
                break missingId;
            }
            id = R.id.tvAddAudio;
            TextView tvAddAudio = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAddAudio == null) {
                break missingId;
            }
            id = R.id.tvAddFrequency;
            if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.tvAtUser;
            TextView tvAtUser = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAtUser == null) {
                break missingId;
            }
            id = R.id.tvAudioDuration;
            TextView tvAudioDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAudioDuration == null) {
                break missingId;
            }
            id = R.id.tvFrequencyDuration;
            TextView tvFrequencyDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFrequencyDuration == null) {
                break missingId;
            }
            id = R.id.tvLocationChip1;
            TextView tvLocationChip1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLocationChip1 == null) {
                break missingId;
            }
            id = R.id.tvLocationChip2;
            TextView tvLocationChip2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLocationChip2 == null) {
                break missingId;
            }
            id = R.id.tvPublish;
            TextView tvPublish = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPublish == null) {
                break missingId;
            }
            id = R.id.tvSelectedLocation;
            TextView tvSelectedLocation = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedLocation == null) {
                break missingId;
            }
            id = R.id.tvTabAudio;
            TextView tvTabAudio = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTabAudio == null) {
                break missingId;
            }
            id = R.id.tvTabDaily;
            TextView tvTabDaily = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTabDaily == null) {
                break missingId;
            }
            id = R.id.tvTabFrequency;
            TextView tvTabFrequency = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTabFrequency == null) {
                break missingId;
            }
            id = R.id.tvTopic;
            TextView tvTopic = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTopic == null) {
                break missingId;
            }
            id = R.id.tvVisibilityLabel;
            TextView tvVisibilityLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvVisibilityLabel == null) {
                break missingId;
            }
            id = R.id.vIndicatorAudio;
            View vIndicatorAudio = ViewBindings.findChildViewById(rootView, id);
            if (vIndicatorAudio == null) {
                break missingId;
            }
            id = R.id.vIndicatorDaily;
            View vIndicatorDaily = ViewBindings.findChildViewById(rootView, id);
            if (vIndicatorDaily == null) {
                break missingId;
            }
            id = R.id.vIndicatorFrequency;
            View vIndicatorFrequency = ViewBindings.findChildViewById(rootView, id);
            if (vIndicatorFrequency == null) {
                break missingId;
            }
            id = R.id.waveFrequencySelected;
            DynamicWaveformView waveFrequencySelected = (DynamicWaveformView) ViewBindings.findChildViewById(rootView, id);
            if (waveFrequencySelected == null) {
                break missingId;
            }
            // Only reached when every view was found; the root is passed in as a LinearLayout, so
            // the layout's root element must be one.
            LinearLayout root = (LinearLayout) rootView;
            binding = new ActivityPublishDynamicBinding(root, etContent, etLink, flAddAudio, flFrequencyAdd,
                    hsvHotTopics, ivAudioPlay, ivAudioRemove, ivBack, ivClearContent, ivFrequencyBtn,
                    ivFrequencyRemove, ivVoiceLzDh, llAudioPreview, llFrequencySelected, llHotTopics,
                    llLocation, llLocationChips, llSelectedTopics, llTabAudio, llTabDaily, llTabFrequency,
                    llVisibility, mainNavigationBarPadding, rvImages, tvAddAudio, tvAtUser, tvAudioDuration,
                    tvFrequencyDuration, tvLocationChip1, tvLocationChip2, tvPublish, tvSelectedLocation,
                    tvTabAudio, tvTabDaily, tvTabFrequency, tvTopic, tvVisibilityLabel, vIndicatorAudio,
                    vIndicatorDaily, vIndicatorFrequency, waveFrequencySelected);
            setContentView(root);

            // The spacer at the bottom is resized to the navigation bar height reported through
            // window insets so content is not hidden behind the bar.
            BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content), navBarHeight -> {
                ViewGroup.LayoutParams params = binding.mainNavigationBarPadding.getLayoutParams();
                params.height = navBarHeight;
                binding.mainNavigationBarPadding.setLayoutParams(params);
            });
            return;
        }
        // Reached only through a break out of the block above, with id naming the missing view.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Switches tabs: restyles the three tab labels, shows the media area that belongs to the tab
     * and swaps the topic chips to the tab's topic type. Within the frequency and voice tabs the
     * add button or the preview row is chosen by whether a frequency or a voice clip already
     * exists.
     */
    public final void selectTab(int tab) {
        currentTab = tab;
        updateTabStyle(binding.tvTabDaily, binding.vIndicatorDaily, tab == 0);
        updateTabStyle(binding.tvTabFrequency, binding.vIndicatorFrequency, tab == 1);
        updateTabStyle(binding.tvTabAudio, binding.vIndicatorAudio, tab == 2);

        binding.rvImages.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        binding.flFrequencyAdd.setVisibility(tab == 1 && selectedFrequency == null ? View.VISIBLE : View.GONE);
        binding.llFrequencySelected.setVisibility(tab == 1 && selectedFrequency != null ? View.VISIBLE : View.GONE);
        binding.flAddAudio.setVisibility(tab == 2 && TextUtils.isEmpty(voicePath) ? View.VISIBLE : View.GONE);
        binding.llAudioPreview.setVisibility(tab == 2 && !TextUtils.isEmpty(voicePath) ? View.VISIBLE : View.GONE);

        // The content hint is the same on every tab.
        binding.etContent.setHint(R.string.label_publish_hint_daily);
        int topicType = currentTopicType();
        // Cached topics for the type are shown at once; when none are cached the chip row is
        // hidden and a fetch is started, and requestSuccess shows the chips if the tab is still on
        // that type when they arrive.
        ArrayList<TopicBean> cached = hotTopicsByType.get(topicType);
        if (cached != null) {
            showTopicChips(cached);
        } else {
            showTopicChips(new ArrayList<>());
            requestHotTopics(topicType);
        }
        updateTopicButtonState();
    }

    /**
     * Selected tabs use 16sp bold primary text with a visible indicator; unselected tabs use 14sp
     * normal hint text, and their indicator becomes INVISIBLE rather than GONE so the row keeps
     * its height.
     */
    public final void updateTabStyle(TextView textView, View indicator, boolean selected) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 16f : 14f);
        textView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        textView.setTextColor(getResources().getColor(selected ? R.color.theme_text_primary : R.color.theme_text_hint));
        indicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The topic button is dimmed once three topics of the current type are chosen; the tap handler
     * enforces the same limit with a toast.
     */
    public final void updateTopicButtonState() {
        boolean full = countTopics(currentTopicType()) >= 3;
        binding.tvTopic.setAlpha(full ? 0.5f : 1.0f);
    }

    /**
     * Maps the visibility choice to its label: 1 mutual, 2 self only, and any other value
     * everyone.
     */
    public final void updateVisibilityLabel() {
        int type = visibleType;
        String label = type == 1 ? getString(R.string.label_publish_visibility_mutual)
                : type == 2 ? getString(R.string.label_publish_visibility_self)
                : getString(R.string.label_publish_visibility_all);
        binding.tvVisibilityLabel.setText(label);
    }

    /**
     * The chip's text becomes the location, and the chip row closes after a choice.
     */
    private void selectLocation(TextView chip) {
        locationName = chip.getText().toString();
        binding.tvSelectedLocation.setText(locationName);
        binding.llLocationChips.setVisibility(View.GONE);
    }

    /**
     * Shows a frequency on the selected row, or with null restores the add button. The waveform
     * source and duration come from the bean's data, falling back to preview_data when data is
     * absent or its frequency is empty. Duration is worked out by loading the frequency into a
     * FrequencyPlayer, whose duration is in milliseconds: 95000 gives 95 seconds and is shown as
     * "1:35".
     */
    public final void bindFrequency(FrequencyBean item) {
        selectedFrequency = item;
        if (item == null) {
            selectedFrequency = null;
            binding.flFrequencyAdd.setVisibility(View.VISIBLE);
            binding.llFrequencySelected.setVisibility(View.GONE);
            return;
        }
        FrequencyBean.DataDTO data = item.getData() != null
                ? item.getData()
                : item.getPreview_data();
        String url = data != null ? data.getFrequency() : null;
        String duration = data != null ? data.getFrequency_duration() : null;
        if (TextUtils.isEmpty(url) && item.getPreview_data() != null) {
            url = item.getPreview_data().getFrequency();
            duration = item.getPreview_data().getFrequency_duration();
        }
        // The row's colours and icons follow the frequency's mode.
        FrequencyModeStyle.fromMode(item.getMode())
                .applyStyle(null, binding.llFrequencySelected, binding.waveFrequencySelected, binding.ivFrequencyBtn);
        binding.waveFrequencySelected.setFrequencyData(url);
        FrequencyPlayer p = new FrequencyPlayer();
        p.load(url, duration);
        // A negative player duration is clamped to 0, shown as "0:00".
        int seconds = Math.max(0, p.duration) / 1000;
        binding.tvFrequencyDuration.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
        binding.flFrequencyAdd.setVisibility(View.GONE);
        binding.llFrequencySelected.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the frequency list in selection mode with the current choice preselected; the result
     * comes back through activityResultLauncher.
     */
    private void openFrequencyList() {
        Intent intent = new Intent(this, FrequencyPickerActivity.class);
        intent.putExtra("select_mode", true);
        intent.putExtra("selected_frequency", selectedFrequency);
        activityResultLauncher.launch(intent);
    }

    /**
     * Counts selected topics of one type; the limit of three applies per type.
     */
    public final int countTopics(int type) {
        int count = 0;
        for (PublishTopicItem item : selectedTopics) {
            if (item.type == type) {
                count++;
            }
        }
        return count;
    }

    // 话题类型：1 日常，2 语音，3 频率
    public final int currentTopicType() {
        // Tab 1 (frequency) maps to topic type 3 and tab 2 (voice) to type 2, so tab index and
        // topic type differ; any other tab counts as daily.
        int tab = currentTab;
        if (tab == 2) {
            return 2;
        }
        if (tab == 1) {
            return 3;
        }
        return 1;
    }

    /**
     * Returns a message when a video length is out of range, or null when it is acceptable: 0 or
     * less means it could not be read, 2 seconds is too short, 301 is too long, while 3 through
     * 300 pass.
     */
    public final String getVideoDurationError(int seconds) {
        if (seconds <= 0) {
            return getString(R.string.label_publish_video_duration_invalid);
        }
        if (seconds < 3) {
            return getString(R.string.label_publish_video_too_short, Integer.valueOf(3));
        }
        if (seconds > 300) {
            return getString(R.string.label_publish_video_too_long, Integer.valueOf(300));
        }
        return null;
    }

    /**
     * True when a topic id is selected within the current topic type; the same id selected under
     * another tab does not count.
     */
    public final boolean isTopicSelected(int topicId) {
        int type = currentTopicType();
        for (PublishTopicItem item : selectedTopics) {
            if (item.type == type && item.id == topicId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 10002) {
            Uri videoUri = data.getData();
            if (videoUri != null) {
                addVideo(videoUri, videoUri.toString());
            }
        } else if (requestCode == 10001) {
            // Multi-select results arrive as clip data; adding stops with a toast once eight
            // images are present, dropping the rest.
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    if (imageAdapter.images.size() >= 8) {
                        ToastUtils.show2(getString(R.string.label_publish_max_images), 1);
                        return;
                    }
                    addImage(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                addImage(data.getData());
            }
        }
    }

    /**
     * Opens the document picker for MP4 videos, refused while images are already in the grid. On
     * Android 13 and later no storage permission is asked for and only local files are offered; on
     * older versions the permission must be granted first, and if it is not the user must tap
     * again.
     */
    private void pickVideo() {
        if (!imageAdapter.images.isEmpty() && !imageAdapter.editable) {
            ToastUtils.show2(getString(R.string.label_publish_no_video_with_images), 1);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("video/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"video/mp4"});
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            startActivityForResult(intent, 10002);
            return;
        }
        if (!PermissionUtils.checkAndRequestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"video/mp4"});
        startActivityForResult(intent, 10002);
    }

    /**
     * Appends a picked image to the grid, skipping a null URI, video mode, or a full grid of
     * eight. FileUtil's path is preferred and the URI string is stored when no path can be
     * resolved.
     */
    public final void addImage(Uri uri) {
        if (uri == null) {
            return;
        }
        PublishImageAdapter adapter = imageAdapter;
        if (adapter.editable || adapter.images.size() >= 8) {
            return;
        }
        String path = FileUtil.getPath(uri);
        if (TextUtils.isEmpty(path)) {
            path = uri.toString();
        }
        if (!TextUtils.isEmpty(path)) {
            PublishImageAdapter target = imageAdapter;
            if (!TextUtils.isEmpty(path) && !target.editable) {
                target.images.add(path);
                target.notifyDataSetChanged();
            }
        }
    }

    /**
     * Puts a single video into the grid, replacing anything there, and switches the adapter into
     * video mode (editable). The video is refused if images are already present or if it is not
     * MP4.
     */
    public final void addVideo(Uri uri, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (!imageAdapter.images.isEmpty() && !imageAdapter.editable) {
            ToastUtils.show2(getString(R.string.label_publish_no_video_with_images), 1);
            return;
        }
        // A content path arriving without a Uri is parsed so both the MIME check and the
        // background check can open it.
        Uri videoUri = uri == null && path.startsWith("content://") ? Uri.parse(path) : uri;
        if (!isMp4Video(getApplicationContext(), path, videoUri)) {
            ToastUtils.show2(getString(R.string.label_publish_video_format), 1);
            return;
        }
        PublishImageAdapter adapter = imageAdapter;
        if (!TextUtils.isEmpty(path)) {
            adapter.images.clear();
            adapter.images.add(path);
            adapter.editable = true;
            adapter.notifyDataSetChanged();
        }
        // The length is unknown until the background check finishes; 0 marks it as pending.
        videoDuration = 0;
        addVideoFile(videoUri, path);
    }

    // 在子线程中校验视频时长
    private void addVideoFile(Uri uri, String path) {
        // Reading metadata can be slow, so the duration is read on a new thread and the result is
        // applied on the UI thread. On failure the grid is emptied and video mode is turned off;
        // on success both the duration and the file used later for the cover and the upload are
        // stored.
        final Context ctx = getApplicationContext();
        new Thread(() -> {
            // The file is located through the resolved path of the Uri, or the given path when no
            // Uri exists; the duration read still prefers the content path when there is one.
            String filePath = uri != null ? FileUtil.getPath(uri) : path;
            File file = TextUtils.isEmpty(filePath) ? null : new File(filePath);
            int seconds = readVideoDurationSec(ctx, path, file);
            String err = getVideoDurationError(seconds);
            runOnUiThread(() -> {
                if (err != null) {
                    imageAdapter.images.clear();
                    imageAdapter.editable = false;
                    imageAdapter.notifyDataSetChanged();
                    videoFile = null;
                    ToastUtils.show2(err, 1);
                    return;
                }
                videoDuration = seconds;
                videoFile = file;
            });
        }, "publish-video-validate").start();
    }

    /**
     * Each upload gets a listener that only changes the progress text: a processing label on start
     * and an uploading label while progress is reported.
     */
    private UploadProgressListener newUploadListener() {
        return new PublishUploadProgressListener(this);
    }

    /** Progress listener of the voice upload, the same as every other upload's. */
    public final class AudioUploadCallback extends PublishUploadProgressListener {
        public AudioUploadCallback() {
            super(PublishDynamicActivity.this);
        }
    }

    // 先上传视频封面，成功后再上传视频
    private void uploadCoverAndPublish() {
        // In video mode the grid holds exactly one item, the video path added by addVideo.
        final String path = imageAdapter.images.get(0);
        final Context ctx = getApplicationContext();
        final File file = videoFile;
        new Thread(() -> {
            VideoCoverResult cover = extractVideoCover(ctx, path, file);
            runOnUiThread(() -> {
                // With a cover, the cover is uploaded first (step 3) and requestSuccess then
                // uploads the video. Without one, the video is uploaded directly (step 1) and the
                // post goes out with an empty cover URL. With neither, the attempt ends with a
                // content-empty toast.
                if (cover != null) {
                    videoWidth = cover.width;
                    videoHeight = cover.height;
                    ArrayList<File> files = new ArrayList<>();
                    files.add(cover.coverFile);
                    uploadStep = 3;
                    userPresenter.multiFileUploads(files);
                } else if (videoFile != null && videoFile.exists()) {
                    uploadStep = 1;
                    userPresenter.uploadImage(videoFile, "post", "video", ".mp4", newUploadListener());
                } else {
                    uploadStep = 0;
                    dismissProgress();
                    ToastUtils.show2(getString(R.string.label_publish_content_empty), 1);
                }
            });
        }).start();
    }

    /**
     * Starts a publish attempt by uploading whatever media the active tab needs, setting
     * uploadStep so requestSuccess knows which upload returned. A voice clip on tab 2 uploads as
     * step 2, images as step 1, and a video goes through the cover step first. With no media, for
     * example a text post or a frequency post, the payload is submitted directly.
     */
    private void publish() {
        if (publishing) {
            return;
        }
        uploadStep = 0;
        // 根据 Tab 上传选择的媒体资源
        if (currentTab == 2 && !TextUtils.isEmpty(voicePath)) {
            showProgress(getString(R.string.label_publish_uploading));
            uploadStep = 2;
            userPresenter.uploadImage(new File(voicePath), "post", "audio", ".m4a", newUploadListener());
            return;
        }
        if (currentTab == 0 && !imageAdapter.images.isEmpty()) {
            showProgress(getString(R.string.label_publish_uploading));
            if (imageAdapter.editable) {
                uploadCoverAndPublish();
            } else {
                // All images go up in one multi-file request, in grid order, so the returned URLs
                // keep the same order as the sort numbers assigned in submitPost.
                ArrayList<File> files = new ArrayList<>();
                for (int i = 0; i < imageAdapter.images.size(); i++) {
                    files.add(new File(imageAdapter.images.get(i)));
                }
                uploadStep = 1;
                userPresenter.multiFileUploads(files);
            }
            return;
        }
        showProgress(getString(R.string.label_publish_publishing));
        submitPost(0, null, null);
    }

    /**
     * Builds the post payload and sends it through the share presenter; the publishMoment success
     * or requestFail closes the attempt. The post type is chosen in order: 5 frequency on tab 1, 3
     * voice on tab 2 with a URL, 4 video or 2 images when media URLs exist, else 1 text. A JSON
     * error dismisses the progress and sends nothing.
     */
    public final void submitPost(int duration, String voiceUrl, ArrayList<String> imageUrls) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("content", binding.etContent.getText().toString().trim());
            int postTypeValue;
            if (currentTab == 1 && selectedFrequency != null) {
                postTypeValue = 5;
            } else if (currentTab == 2 && !TextUtils.isEmpty(voiceUrl)) {
                postTypeValue = 3;
            } else if (imageUrls != null && !imageUrls.isEmpty()) {
                postTypeValue = imageAdapter.editable ? 4 : 2;
            } else {
                postTypeValue = 1;
            }
            jo.put("post_type", postTypeValue);
            postType = postTypeValue;
            // The cover URL is only sent for a video post; for example an image post always gets
            // an empty cover even if a previous attempt left coverUrl set.
            String cover = (postTypeValue == 4 && !TextUtils.isEmpty(coverUrl))
                    ? coverUrl : "";
            jo.put("cover_url", cover);
            jo.put("link", binding.etLink.getText().toString().trim());
            if (!TextUtils.isEmpty(locationName)) {
                jo.put("location_name", locationName);
            }
            // Maps the local visibility choice to the server value: 0 becomes 1, 1 becomes 4 and 2
            // becomes 3.
            jo.put("visible_type", visibleType == 2 ? 3
                    : visibleType == 1 ? 4
                    : 1);
            JSONArray names = new JSONArray();
            JSONArray ids = new JSONArray();
            int topicType = currentTopicType();
            // Only topics of the current topic type with a positive id are sent, names and ids in
            // matching positions; topics selected under other tabs are dropped.
            for (PublishTopicItem selectedTopic : selectedTopics) {
                if (selectedTopic.type == topicType && selectedTopic.id > 0) {
                    names.put(selectedTopic.name);
                    ids.put(selectedTopic.id);
                }
            }
            jo.put("topic_names", names);
            jo.put("topic_ids", ids);

            JSONArray mediaList = new JSONArray();
            if (imageUrls != null) {
                // In video mode each URL becomes a media_type 3 entry carrying the cover, the
                // validated length and the frame size; otherwise each is a media_type 1 image with
                // zeros. Sort numbers start at 1, so three images get 1, 2 and 3.
                boolean video = imageAdapter.editable;
                int mediaType = video ? 3 : 1;
                int sort = 1;
                for (String url : imageUrls) {
                    JSONObject media = new JSONObject();
                    media.put("media_type", mediaType);
                    media.put("media_url", url);
                    media.put("cover_url", video ? cover : "");
                    media.put("duration", video ? Math.max(videoDuration, 0) : 0);
                    media.put("width", video ? Math.max(videoWidth, 0) : 0);
                    media.put("height", video ? Math.max(videoHeight, 0) : 0);
                    media.put("sort", sort++);
                    mediaList.put(media);
                }
            }
            // A voice clip becomes one media_type 2 entry with its recorded length.
            if (!TextUtils.isEmpty(voiceUrl)) {
                JSONObject media = new JSONObject();
                media.put("media_type", 2);
                media.put("media_url", voiceUrl);
                media.put("cover_url", "");
                media.put("duration", Math.max(duration, 0));
                media.put("width", 0);
                media.put("height", 0);
                media.put("sort", 1);
                mediaList.put(media);
            }
            // The frequency entry needs the bean's data, unlike the post type above, which only
            // needs a selected frequency; its duration is the player's milliseconds turned into
            // whole seconds, for example 95500 gives 95.
            if (currentTab == 1 && selectedFrequency != null && selectedFrequency.getData() != null) {
                jo.put("frequency_id", selectedFrequency.getId());
                JSONObject media = new JSONObject();
                media.put("media_type", 4);
                media.put("media_url", "");
                media.put("cover_url", "");
                String freq = selectedFrequency.getData().getFrequency();
                String freqDur = selectedFrequency.getData().getFrequency_duration();
                FrequencyPlayer player = new FrequencyPlayer();
                player.load(freq, freqDur);
                media.put("duration", Math.max(0, player.duration) / 1000);
                media.put("width", 0);
                media.put("height", 0);
                media.put("sort", 1);
                if (!TextUtils.isEmpty(selectedFrequency.getMode())) {
                    media.put("mode", selectedFrequency.getMode());
                }
                if (!TextUtils.isEmpty(selectedFrequency.getName())) {
                    media.put("name", selectedFrequency.getName());
                }
                if (!TextUtils.isEmpty(freq)) {
                    media.put("frequency", freq);
                }
                if (!TextUtils.isEmpty(freqDur)) {
                    media.put("frequency_duration", freqDur);
                }
                mediaList.put(media);
            }
            jo.put("media_list", mediaList);
            // The in-flight flag is set only after the payload is fully built, so a JSON failure
            // never leaves it stuck on.
            publishing = true;
            sharePresenter.loadShareList(jo);
        } catch (JSONException e) {
            dismissProgress();
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
        }
    }

    /**
     * Requests hot topics for a type once: a type already loaded or still in flight is skipped.
     * The type is removed from the in-flight set when the result or the error comes back.
     */
    public final void requestHotTopics(int type) {
        if (!loadedTopicTypes.contains(type) && !requestingTopicTypes.contains(type)) {
            requestingTopicTypes.add(type);
            sharePresenter.getHotTopics(type);
        }
    }

    /**
     * Rebuilds the chip row from a topic list, hiding the scroller when the list is empty. Entries
     * that are null or have no name are skipped, and each chip toggles its topic when tapped. Chip
     * colours are set from the selection at the end, so a tab switch shows the correct state at
     * once.
     */
    public final void showTopicChips(ArrayList<TopicBean> topics) {
        binding.llHotTopics.removeAllViews();
        topicChipViews.clear();
        displayedTopics.clear();
        if (topics.isEmpty()) {
            binding.hsvHotTopics.setVisibility(View.GONE);
            return;
        }
        displayedTopics.addAll(topics);
        binding.hsvHotTopics.setVisibility(View.VISIBLE);
        int chipMargin = getResources().getDimensionPixelSize(R.dimen.dp_8);
        int paddingHorizontal = getResources().getDimensionPixelSize(R.dimen.dp_12);
        int paddingVertical = getResources().getDimensionPixelSize(R.dimen.dp_6);
        int textColor = getResources().getColor(R.color.theme_text_hint);
        for (TopicBean bean : topics) {
            if (bean == null || TextUtils.isEmpty(bean.getName())) {
                continue;
            }
            TextView chip = new TextView(this);
            chip.setBackgroundResource(R.drawable.bg_publish_chip);
            chip.setTextColor(textColor);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            chip.setMaxLines(1);
            chip.setSingleLine(true);
            chip.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            chip.setText("#" + bean.getName());
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only chips after the first get a start margin, so the row begins flush.
            if (binding.llHotTopics.getChildCount() > 0) {
                params.setMarginStart(chipMargin);
            }
            chip.setLayoutParams(params);
            chip.setOnClickListener(v -> toggleTopic(bean));
            binding.llHotTopics.addView(chip);
            topicChipViews.put(bean.getId(), chip);
        }
        refreshTopicChips();
    }

    /**
     * Recolours shown chips by whether their topic is selected in the current type.
     */
    public final void refreshTopicChips() {
        int normalColor = getResources().getColor(R.color.theme_text_hint);
        int selectedColor = getResources().getColor(R.color.dynamic_topic_tag);
        for (TopicBean bean : displayedTopics) {
            TextView chip = topicChipViews.get(bean.getId());
            if (chip == null) {
                continue;
            }
            boolean selected = isTopicSelected(bean.getId());
            chip.setBackgroundResource(selected ? R.drawable.bg_publish_chip_selected : R.drawable.bg_publish_chip);
            chip.setTextColor(selected ? selectedColor : normalColor);
        }
    }

    /**
     * Selects or deselects a topic within the current topic type. A new selection is refused with
     * a toast once three of that type are chosen; deselecting always works. Topics without a name
     * are ignored.
     */
    public final void toggleTopic(TopicBean bean) {
        if (TextUtils.isEmpty(bean.getName())) {
            return;
        }
        int type = currentTopicType();
        PublishTopicItem found = null;
        for (PublishTopicItem item : selectedTopics) {
            if (item.type == type && item.id == bean.getId()) {
                found = item;
                break;
            }
        }
        if (found != null) {
            selectedTopics.remove(found);
        } else {
            if (countTopics(type) >= 3) {
                ToastUtils.show2(getString(R.string.label_publish_topic_max), 1);
                return;
            }
            selectedTopics.add(new PublishTopicItem(bean.getName(), bean.getId(), type));
        }
        refreshTopicChips();
        updateTopicButtonState();
    }

    @Override
    public final void requestFail(int code, String message) {
        if (publishing) {
            publishing = false;
            HashMap<String, String> map = new HashMap<>();
            int type = postType;
            // Post types map to event names: 2 image_text, 3 audio, 4 video, 5 frequency, anything
            // else text.
            map.put("dynamic_type",
                    type != 2 ? type != 3 ? type != 4 ? type != 5 ? "text" : "frequency" : "video" : "audio" : "image_text");
            String reason = "net_error";
            if (!TextUtils.isEmpty(message)) {
                String lower = message.toLowerCase();
                if (lower.contains("\u5ba1\u6838") || lower.contains("\u8fdd\u89c4") || lower.contains("audit")) {
                    reason = "content_audit";
                } else if (lower.contains("\u9650") || lower.contains("limit") || lower.contains("\u9891\u7e41")) {
                    reason = "limit";
                }
            }
            map.put("fail_reason", reason);
            UmengAnalytics.trackEvent(this, "community_publish_fail", map);
        }
        dismissProgress();
        uploadStep = 0;
        coverUrl = "";
        videoWidth = 0;
        videoHeight = 0;
        pendingTopicName = null;
        pendingTopicType = 0;
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show2(message, 1);
        }
    }

    @Override
    public final void requestSuccess(Object o) {
        TopicBean created = null;
        if (o instanceof UserResult) {
            UserResult result = (UserResult) o;
            if ("multiFileUploads".equals(result.getFunctionName())
                    || "qiniuDirectUpload".equals(result.getFunctionName())) {
                int step = uploadStep;
                // The cover URL comes from the first returned URL, or is empty when none came
                // back; the video upload then runs as step 1, and its result submits the post.
                if (step == 3) {
                    if ("multiFileUploads".equals(result.getFunctionName())) {
                        if (result.getUrls() != null && !result.getUrls().isEmpty()) {
                            coverUrl = result.getUrls().get(0);
                        } else {
                            coverUrl = "";
                        }
                        File file = videoFile;
                        if (file != null && file.exists()) {
                            uploadStep = 1;
                            userPresenter.uploadImage(videoFile, "post", "video", ".mp4", newUploadListener());
                            return;
                        }
                        uploadStep = 0;
                        dismissProgress();
                        ToastUtils.show2(getString(R.string.label_publish_content_empty), 1);
                    }
                } else if (step == 1) {
                    // The step is cleared before submitting so a repeated callback does not
                    // resubmit.
                    uploadStep = 0;
                    updateProgressLabel(getString(R.string.label_publish_publishing));
                    submitPost(0, null, result.getUrls());
                } else if (step == 2) {
                    uploadStep = 0;
                    // Only the first returned URL is used as the voice URL; with no URLs the post
                    // is built as a text post.
                    String voiceUrl = result.getUrls() != null && !result.getUrls().isEmpty()
                            ? result.getUrls().get(0) : null;
                    updateProgressLabel(getString(R.string.label_publish_publishing));
                    submitPost(voiceDuration, voiceUrl, null);
                }
            }
        } else if (o instanceof FrequencyResult) {
            FrequencyResult result = (FrequencyResult) o;
            if ("getFrequencyList".equals(result.getFunctionName()) && result.getList() != null) {
                frequencyList = result.getList();
            }
        } else if (o instanceof ShareResult) {
            ShareResult result = (ShareResult) o;
            if ("getHotTopics".equals(result.getFunctionName())) {
                // The type is moved from in-flight to loaded before the list is merged, so later
                // tab switches use the cache instead of fetching again.
                int hotTopicType = result.getHotTopicType();
                ArrayList<TopicBean> hotTopicList = result.getHotTopicList();
                requestingTopicTypes.remove(hotTopicType);
                loadedTopicTypes.add(hotTopicType);
                if (hotTopicList == null) {
                    hotTopicList = new ArrayList<>();
                }
                // 保留本地已有但不在新列表中的话题，放在前面
                ArrayList<TopicBean> cached = hotTopicsByType.get(hotTopicType);
                // Merging example: cached [A(7), B(9)] and fresh [B(9), C(4)] give [A, B, C]; A
                // was not in the new list so it stays in front, B is taken from the fresh list.
                // Cached entries with a null or non-positive id are dropped.
                ArrayList<TopicBean> merged = new ArrayList<>();
                if (cached != null) {
                    outer:
                    for (TopicBean old : cached) {
                        if (old != null && old.getId() > 0) {
                            for (TopicBean fresh : hotTopicList) {
                                if (fresh != null && fresh.getId() == old.getId()) {
                                    continue outer;
                                }
                            }
                            merged.add(old);
                        }
                    }
                }
                merged.addAll(hotTopicList);
                hotTopicsByType.put(hotTopicType, merged);
                // Chips are only redrawn if the user is still on the tab of this type.
                if (hotTopicType == currentTopicType()) {
                    showTopicChips(merged);
                }
                return;
            }
            // A failed hot-topic fetch only clears the in-flight mark, so a later tab switch asks
            // again.
            if ("getHotTopicsError".equals(result.getFunctionName())) {
                requestingTopicTypes.remove(result.getHotTopicType());
                return;
            }
            // Every other share result ends any progress dialog, including the topic creation
            // progress.
            dismissProgress();
            // A published post closes the attempt, records a success event with the post type, the
            // stored user's gender (1 male, 2 female, otherwise unknown) and the selected topic
            // ids of the current type joined by commas, then returns RESULT_OK and closes the
            // screen.
            if ("publishMoment".equals(result.getFunctionName())) {
                publishing = false;
                HashMap<String, String> map = new HashMap<>();
                int type = postType;
                map.put("dynamic_type",
                        type != 2 ? type != 3 ? type != 4 ? type != 5 ? "text" : "frequency" : "video" : "audio"
                                : "image_text");
                UserBean user = PreferencesUtils.getObject(UserBean.class);
                String gender = "unknown";
                if (user != null) {
                    if (user.getSex() == 1) {
                        gender = "male";
                    } else if (user.getSex() == 2) {
                        gender = "female";
                    }
                }
                map.put("user_gender", gender);
                StringBuilder topicIds = new StringBuilder();
                int topicType = currentTopicType();
                for (PublishTopicItem item : selectedTopics) {
                    if (item != null && item.type == topicType && item.id > 0) {
                        if (topicIds.length() > 0) {
                            topicIds.append(',');
                        }
                        topicIds.append(item.id);
                    }
                }
                map.put("topic_ids", topicIds.toString());
                map.put("sync_bottle", "0");
                map.put("publish_status", "success");
                UmengAnalytics.trackEvent(this, "community_publish_submit", map);
                ToastUtils.show2(getString(R.string.label_publish_success), 1);
                setResult(RESULT_OK);
                finish();
                return;
            }
            // Finds the new topic in the returned list by case-insensitive name, taking the first
            // entry when no name matches, and fails with a toast when none has a positive id. Any
            // cached or selected topic with the same id or name is removed first, then the new one
            // is put at the front of its type's cache and selected, unless three are already
            // chosen.
            if ("createTopics".equals(result.getFunctionName())) {
                ArrayList<TopicBean> hotTopicList = result.getHotTopicList();
                String name = pendingTopicName;
                int type = pendingTopicType;
                pendingTopicName = null;
                pendingTopicType = 0;
                // A response with no pending name or type, for example one arriving after
                // requestFail cleared them, is ignored.
                if (TextUtils.isEmpty(name) || type <= 0) {
                    return;
                }
                if (hotTopicList != null) {
                    for (TopicBean bean : hotTopicList) {
                        if (bean != null && name.equalsIgnoreCase(bean.getName())) {
                            created = bean;
                            break;
                        }
                    }
                    if (created == null && !hotTopicList.isEmpty()) {
                        created = hotTopicList.get(0);
                    }
                }
                if (created == null || created.getId() <= 0) {
                    ToastUtils.show2(getString(R.string.label_publish_topic_create_fail), 1);
                    return;
                }
                if (!TextUtils.isEmpty(created.getName())) {
                    name = created.getName();
                }
                ArrayList<TopicBean> cached = hotTopicsByType.get(type);
                if (cached == null) {
                    cached = new ArrayList<>();
                    hotTopicsByType.put(type, cached);
                }
                for (int i = cached.size() - 1; i >= 0; i--) {
                    TopicBean bean = cached.get(i);
                    if (bean != null
                            && (bean.getId() == created.getId() || name.equalsIgnoreCase(bean.getName()))) {
                        cached.remove(i);
                    }
                }
                cached.add(0, created);
                // The type is marked loaded so a later tab switch uses this cache and does not
                // fetch and reorder it.
                loadedTopicTypes.add(type);
                for (int i = selectedTopics.size() - 1; i >= 0; i--) {
                    PublishTopicItem item = selectedTopics.get(i);
                    if (item.type == type && (item.id == created.getId() || name.equalsIgnoreCase(item.name))) {
                        selectedTopics.remove(i);
                    }
                }
                // Removing duplicates above can free a slot; if three remain, the topic stays in
                // the chip list but is not selected.
                if (countTopics(type) >= 3) {
                    ToastUtils.show2(getString(R.string.label_publish_topic_max), 1);
                    if (type == currentTopicType()) {
                        showTopicChips(cached);
                    }
                    updateTopicButtonState();
                    return;
                }
                selectedTopics.add(new PublishTopicItem(name, created.getId(), type));
                if (type == currentTopicType()) {
                    showTopicChips(cached);
                }
                updateTopicButtonState();
            }
        }
    }

    /**
     * Plays or stops the recorded clip; with no clip it does nothing. Playback runs through the
     * shared AudioPlayer, and its completion callback returns to the UI thread to reset the flag
     * and the button.
     */
    private void toggleAudioPlay() {
        if (TextUtils.isEmpty(voicePath)) {
            return;
        }
        if (audioPlaying) {
            releaseAudio();
            return;
        }
        audioPlaying = true;
        updatePlayButton(true);
        AudioPlayer.instance.startPlay(voicePath, success -> runOnUiThread(() -> {
            audioPlaying = false;
            updatePlayButton(false);
        }));
    }

    /**
     * Sets the play or pause icon and restarts the voice animation drawable each call; when
     * stopping, the animation goes back to its first frame so it looks idle.
     */
    public final void updatePlayButton(boolean playing) {
        binding.ivAudioPlay.setImageResource(playing ? R.mipmap.ic_voice_btn_pause : R.mipmap.ic_voice_btn);
        binding.ivVoiceLzDh.setImageResource(R.drawable.play_ai_voice);
        Drawable drawable = binding.ivVoiceLzDh.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            if (playing) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
            }
        }
    }

    /**
     * Stops playback when this screen started it or the shared player is still playing, and resets
     * the button only if the layout exists.
     */
    public final void releaseAudio() {
        boolean wasPlaying = audioPlaying;
        audioPlaying = false;
        if (wasPlaying || AudioPlayer.instance.isPlaying()) {
            AudioPlayer.instance.stopPlay();
        }
        if (binding != null) {
            updatePlayButton(false);
        }
    }

    @Override
    public final void permissionsAccess(int requestCode) {
        super.permissionsAccess(requestCode);
        if (requestCode == 123 && currentTab == 2) {
            showVoiceRecordDialog();
        }
    }

    /**
     * Opens the recorder as a full-width bottom sheet. A finished recording replaces any previous
     * clip, stopping its playback first; a cancelled one only shows a tip.
     */
    public final void showVoiceRecordDialog() {
        VoiceRecordDialog dialog = new VoiceRecordDialog(this);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        dialog.recordListener = new VoiceRecordDialog.OnRecordListener() {
            @Override
            public void onRecordFinish(int timeInSeconds, String filePath) {
                voicePath = filePath;
                voiceDuration = timeInSeconds;
                releaseAudio();
                binding.flAddAudio.setVisibility(View.GONE);
                binding.llAudioPreview.setVisibility(View.VISIBLE);
                // The label shows at least 3 seconds: a 1-second recording reads 3" while the
                // stored voiceDuration stays 1.
                binding.tvAudioDuration.setText(String.format(Locale.getDefault(), "%d\"", Math.max(voiceDuration, 3)));
                updatePlayButton(false);
            }

            @Override
            public void onRecordCancel() {
                ToastUtils.show2(getString(R.string.label_yy_plp_send_tip2), 1);
            }
        };
        dialog.show();
    }

    @Override
    public final void onDestroy() {
        releaseAudio();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        releaseAudio();
    }

    /**
     * Holds the saved cover file in coverFile and the unscaled frame size in width and height,
     * filled by extractVideoCover.
     */
    public static final class VideoCoverResult {
        public int width;
        public int height;
        public File coverFile;
    }

    /**
     * One selected topic: its name, server id and topic type (1 daily, 2 voice, 3
     * frequency). Ids are compared with the server topic ids, and submitPost sends only positive
     * ones.
     */
    public static class PublishTopicItem {
        /** 话题名称 */
        public final String name;
        /** 话题 ID */
        public final int id;
        /** 话题所属类型：文字、语音或频率 */
        public final int type;

        public PublishTopicItem(String name, int id, int type) {
            this.name = name;
            this.id = id;
            this.type = type;
        }
    }

}

/*
 * Offers two ways to play video: a local file picked from the device, or a link typed into etUrl.
 * pickVideo opens a system picker with request code 10001. onActivityResult turns the returned Uri
 * into a file path, stores it in localVideoPath and calls playLocalVideo, which opens
 * VideoLocalPlayActivity. playOnlineUrl normalizes the text, reports usage, then sends stream and
 * video-file links to the local player and all other links to WebViewActivity. init starts a
 * training session, and onDestroy finishes it.
 */
package com.jalrerio.yuanho.ui.home;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityVideoBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.DevicePresenter;
import com.jalrerio.yuanho.ui.bean.FrequencyResult;
import com.jalrerio.yuanho.ui.login.WebViewActivity;
import com.jalrerio.yuanho.util.FileUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.TrainingSessionTracker;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.VideoUrlHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoActivity extends BaseActivity implements IBaseView {

    public static final int DEFAULT_VALUE = 0;

    public ActivityVideoBinding binding;
    public DevicePresenter presenter;
    public String localVideoPath;

    public final void playLocalVideo() {
        // With no file chosen yet, a tap opens the picker instead. The picker result later calls
        // back into this method with the path set.
        if (TextUtils.isEmpty(localVideoPath)) {
            pickVideo();
            return;
        }
        Intent intent = new Intent(this, VideoLocalPlayActivity.class);
        intent.putExtra("videoPath", localVideoPath);
        startActivity(intent);
    }

    public final void playOnlineUrl() {
        // Input is trimmed first, so text made only of spaces counts as empty and shows a prompt
        // toast.
        String input = binding.etUrl.getText() != null ? androidx.constraintlayout.core.widgets.ViewAndLogHelpers.trimmedText(binding.etUrl) : "";
        if (TextUtils.isEmpty(input)) {
            ToastUtils.show2(getString(R.string.label_input_html), 1);
            return;
        }
        String url = VideoUrlHelper.normalizeUrl(input);
        JSONObject jsonObject = new JSONObject();
        // If the JSON put fails, the method returns without reporting and without opening any
        // player.
        try {
            jsonObject.put("key", "play_online_video");
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            return;
        }
        presenter.reportUsage(jsonObject);
        UmengAnalytics.trackEvent(this, "video_play_online", null);
        // Stream protocols and links naming a video file open in the local player, the rest in the web view.
        String normalized = VideoUrlHelper.normalizeUrl(url);
        boolean directPlay = false;
        if (!TextUtils.isEmpty(normalized)) {
            String lower = normalized.toLowerCase();
            if (lower.startsWith("rtmp://") || lower.startsWith("rtsp://") || lower.startsWith("rtsps://")) {
                directPlay = true;
            } else {
                Uri uri;
                try {
                    // A parse failure leaves uri null, and the link then falls through to the web
                    // view.
                    uri = Uri.parse(normalized);
                } catch (Exception e) {
                    uri = null;
                }
                if (uri != null) {
                    String path = uri.getPath();
                    boolean videoPath;
                    if (TextUtils.isEmpty(path)) {
                        videoPath = false;
                    } else {
                        // Only the last path segment is checked, cut at its first semicolon. For
                        // example, "/media/clip.mp4;sid=1" passes "clip.mp4" to isVideoUrl. A
                        // semicolon at index 0 is not cut.
                        int slash = path.lastIndexOf('/');
                        if (slash >= 0) {
                            path = path.substring(slash + 1);
                        }
                        int semicolon = path.indexOf(';');
                        videoPath = VideoUrlHelper.isVideoUrl(semicolon > 0 ? path.substring(0, semicolon) : path);
                    }
                    if (videoPath) {
                        directPlay = true;
                    } else {
                        // If the path does not pass, the raw encoded query is checked, so a link
                        // that names the file in its query can still play directly.
                        String encodedQuery = uri.getEncodedQuery();
                        if (!TextUtils.isEmpty(encodedQuery) && VideoUrlHelper.isVideoUrl(encodedQuery)) {
                            directPlay = true;
                        }
                    }
                }
            }
        }
        if (directPlay) {
            Intent localIntent = new Intent(this, VideoLocalPlayActivity.class);
            // The player gets url, which was normalized once. The second normalization only fed
            // the choice of player above.
            localIntent.putExtra("videoPath", url);
            startActivity(localIntent);
            return;
        }
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", getString(R.string.label_zxsp));
        intent.putExtra("isVideo", true);
        startActivity(intent);
    }

    public final void pickVideo() {
        // On Android 13 and later the system photo picker is used, limited to video. No storage
        // permission is requested on that path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Intent intent;
            intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
            intent.setType("video/*");
            // Request code 10001 is matched in onActivityResult.
            startActivityForResult(intent, 10001);
        } else if (requestPermissions(1000, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, getString(R.string.label_album_permissions_desc))) {
            Intent intent = new Intent();
            intent.setType("video/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_video)), 10001);
        }
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        presenter = new DevicePresenter(this);
        binding.ivBack.setOnClickListener(new VideoActivityClickListener(this, DEFAULT_VALUE));
        binding.ivRecord.setOnClickListener(new VideoActivityClickListener(this, 1));
        binding.llLocalPlaceholder.setOnClickListener(new VideoActivityClickListener(this, 2));
        binding.rlLocalCard.setOnClickListener(new VideoActivityClickListener(this, 3));
        binding.ivPlayFab.setOnClickListener(new VideoActivityClickListener(this, 4));
        binding.ivOpenUrl.setOnClickListener(new VideoActivityClickListener(this, 5));
        binding.etUrl.setOnEditorActionListener(new EditorActionListener(this, 2));
        HashMap<String, Object> map = new HashMap<>();
        map.put("mode", "video");
        UmengAnalytics.trackEvent(this, "control_mode_enter", map);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", "video");
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            // A failed put returns here, so usage is not reported and the training session is not
            // started.
            return;
        }
        presenter.reportUsage(jsonObject);
        // This is paired with finishSession in onDestroy.
        TrainingSessionTracker.startSession("video");
    }

    // Binds the layout's views; reports the first required view that is missing.
    @Override
    public final void initView() {
        View view = getLayoutInflater().inflate(R.layout.activity_video, null, false);
        // id is updated before each lookup, so if a check fails it still holds the missing view's
        // id for the error message.
        int id = R.id.etUrl;
        EditText etUrl = (EditText) ViewBindings.findChildViewById(view, id);
        if (etUrl != null) {
            id = R.id.ivAdd;
            // Some views are only checked for presence and are not kept in the binding: ivAdd,
            // llOnlineCard, rlTitle, tvOnlineTitle, tvSelectTip and tvTitle.
            if ((ImageView) ViewBindings.findChildViewById(view, id) != null) {
                id = R.id.ivBack;
                ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
                if (ivBack != null) {
                    id = R.id.ivOpenUrl;
                    ImageView ivOpenUrl = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (ivOpenUrl != null) {
                        id = R.id.ivPlayFab;
                        ImageView ivPlayFab = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (ivPlayFab != null) {
                            id = R.id.ivRecord;
                            ImageView ivRecord = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (ivRecord != null) {
                                id = R.id.llLocalPlaceholder;
                                LinearLayout llLocalPlaceholder = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (llLocalPlaceholder != null) {
                                    id = R.id.llOnlineCard;
                                    if ((LinearLayout) ViewBindings.findChildViewById(view, id) != null) {
                                        id = R.id.mainNavigationBarPadding;
                                        View mainNavigationBarPadding = ViewBindings.findChildViewById(view, id);
                                        if (mainNavigationBarPadding != null) {
                                            id = R.id.rlLocalCard;
                                            RelativeLayout rlLocalCard = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                            if (rlLocalCard != null) {
                                                RelativeLayout root = (RelativeLayout) view;
                                                id = R.id.rlTitle;
                                                if ((RelativeLayout) ViewBindings.findChildViewById(view, id) != null) {
                                                    id = R.id.tvOnlineTitle;
                                                    if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                                        id = R.id.tvSelectTip;
                                                        if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                                            id = R.id.tvTitle;
                                                            if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                                                // The binding holds the root and the eight views
                                                                // that init and playOnlineUrl use.
                                                                binding = new ActivityVideoBinding(root, etUrl, ivBack,
                                                                        ivOpenUrl, ivPlayFab, ivRecord, llLocalPlaceholder,
                                                                        mainNavigationBarPadding, rlLocalCard);
                                                                setContentView(root);
                                                                BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content),
                                                                        new InsetsHeightListener(this, 24));
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. getResourceName turns id into the name
        // of that view.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void requestSuccess(Object data) {
        if (isFinishing() || isDestroyed() || binding == null) {
            return;
        }
        if (data instanceof FrequencyResult) {
            FrequencyResult result = (FrequencyResult) data;
            String functionName = result.getFunctionName();
            // Results from addFrequency and delFrequency stay silent. Any other FrequencyResult
            // with a non-empty message shows it in a toast.
            if (!"addFrequency".equals(functionName) && !"delFrequency".equals(functionName)) {
                if (!TextUtils.isEmpty(result.getMessage())) {
                    ToastUtils.show2(result.getMessage(), 1);
                }
            }
        }
    }

    @Override
    public final void requestFail(int code, String msg) {
        ToastUtils.show2(msg, 1);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 10001) {
                if (data != null) {
                    Uri uri = null;
                    // The photo picker can return the selection as ClipData, so its first item is
                    // tried before getData.
                    if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                        uri = data.getClipData().getItemAt(0).getUri();
                    } else if (data.getData() != null) {
                        uri = data.getData();
                    }
                    // A null Uri or an empty resolved path leaves localVideoPath unchanged, and
                    // nothing plays.
                    String path = uri != null ? FileUtils.getPath(this, uri) : null;
                    if (!TextUtils.isEmpty(path)) {
                        localVideoPath = path;
                        playLocalVideo();
                    }
                }
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press finishes the screen and returns false. Repeat events from a held
        // key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void permissionsAccess(int requestCode) {
        // Only request code 1000, which pickVideo uses for storage access, reopens the picker.
        super.permissionsAccess(requestCode);
        if (requestCode == 1000) {
            pickVideo();
        }
    }

    @Override
    public final void onDestroy() {
        // The training session is finished before the base class tears down the activity.
        TrainingSessionTracker.finishSession();
        super.onDestroy();
    }
}

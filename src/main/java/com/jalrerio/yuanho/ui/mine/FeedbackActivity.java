/*
 * Collects a feedback message, an optional contact text and photo paths shown in a grid, and sends
 * them through UserPresenter. init reads binding, so initView, which creates it, has to run first.
 * Photos arrive from the ImagePicker flow started by openPicker or from a result in
 * onActivityResult, and each goes into photoPaths through addPhoto, which keeps a trailing null
 * entry as the add slot. Responses return through requestSuccess or requestFail: a result tagged
 * feedbackUploads supplies image URLs that submitFeedback packs into the final request, and any
 * other successful UserResult closes the screen.
 */
package com.jalrerio.yuanho.ui.mine;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityFeedbackBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.tx.FileUtil;
import com.jalrerio.yuanho.ui.adapter.CommonAdapter;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.MyGridView;
import com.jalrerio.yuanho.util.MyImageView;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.WeChatPresenter;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.MimeType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity implements IBaseView {
    public ActivityFeedbackBinding binding;
    public UserPresenter presenter;
    /**
     * Grid data shared with photoAdapter: non-empty entries are photo paths, and a null entry
     * marks the add slot.
     */
    public ArrayList<String> photoPaths;
    public static final int DEFAULT_TYPE = 0;
    public CommonAdapter photoAdapter;
    /**
     * Paths as the picker returned them; openPicker matches photoPaths entries against these to
     * rebuild the picker's preselection.
     */
    public final ArrayList<String> pickedPaths = new ArrayList<>();
    public Dialog progressDialog;

    @Override
    public final void requestSuccess(Object response) {
        // Progress is dismissed for every response, including ones that are not a UserResult and
        // so cause no other action.
        dismissProgress();

        if (response instanceof UserResult) {
            UserResult result = (UserResult) response;
            // Two-step flow: an upload result carries the stored image URLs, which go straight
            // into the feedback request instead of finishing the screen.
            if (result.getFunctionName() != null && result.getFunctionName().equals("feedbackUploads")) {
                submitFeedback(result.getUrls());
                return;
            }
            // 提交成功
            UmengAnalytics.trackEvent(this, "feedback_submit", null);
            ToastUtils.show2(getString(R.string.label_submit_success), 1);
            finish();
        }
    }

    /**
     * Builds {"content", "contact", "imgs"} from the trimmed input fields and the given URLs and
     * hands it to presenter.verifyCode. With null or empty imgs the array is still sent, just
     * empty, so a text-only submission carries "imgs": [].
     */
    public final void submitFeedback(ArrayList<String> imgs) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", binding.content.getText().toString().trim());
            jsonObject.put("contact", binding.etContact.getText().toString().trim());
            JSONArray array = new JSONArray();
            if (imgs != null && !imgs.isEmpty()) {
                for (String url : imgs) {
                    array.put(url);
                }
            }
            jsonObject.put("imgs", array);
            presenter.verifyCode(jsonObject);
        } catch (JSONException e) {
            // On a JSON failure the exception is only reported; no request is sent and the user
            // sees no message.
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
        }
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        ThemeManager.applyTheme(this);
        presenter = new UserPresenter(this);
        binding.ivBack.setOnClickListener(new FeedbackClickListener(this, 1));
        photoPaths = new ArrayList<>();
        // The single null entry is the add slot, so an empty form still shows one tile to tap.
        photoPaths.add(null);
        photoAdapter = new FeedbackPhotoAdapter(this);
        binding.photoList.setAdapter(photoAdapter);

        binding.content.addTextChangedListener(new TextWatcher() {
            private final FeedbackActivity activity = FeedbackActivity.this;

            @Override
            public void afterTextChanged(Editable s) {
                // The counter uses the trimmed length, so "  hi  " shows "2/100"; the text itself
                // is not shortened here.
                int length = activity.binding.content.getText().toString().trim().length();
                StringBuilder builder = new StringBuilder();
                builder.append(length);
                builder.append("/100");
                activity.binding.tvCount.setText(builder.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        binding.ivRight.setOnClickListener(new FeedbackClickListener(this, 0));
        binding.btnSubmit.setOnClickListener(new FeedbackClickListener(this, 2));
    }

    public final void addPhoto(String path) {
        // the trailing null entry is the "add photo" slot
        if (!photoPaths.isEmpty()) {
            // Drops the current last entry, normally the null slot, before appending, so new
            // photos always sit in front of the slot.
            photoPaths.remove(photoPaths.size() - 1);
        }
        photoPaths.add(path);

        // Counts only real paths, so the null slot never counts toward the limit.
        int count = 0;
        for (String item : photoPaths) {
            if (!TextUtils.isEmpty(item)) {
                count++;
            }
        }

        // The slot comes back only while fewer than eight photos exist: from seven photos plus the
        // slot, adding one gives eight photos and no slot, so the add tile disappears.
        if (count < 8) {
            photoPaths.add(null);
        }

        // The adapter is pointed at the same list object that addPhoto edits, then the grid is
        // notified and given the adapter again so every tile is bound anew.
        photoAdapter.items = photoPaths;
        photoAdapter.notifyDataSetChanged();
        binding.photoList.setAdapter(photoAdapter);
    }

    public final void openPicker() {
        final ArrayList<String> imagesList = new ArrayList<>();

        // Each shown photo is mapped back to the first picked original path whose name key it
        // contains; photos with no match are left out of imagesList.
        for (String uri1 : photoPaths) {
            if (!TextUtils.isEmpty(uri1)) {
                for (String originalPath : pickedPaths) {
                    // Matches on the segment from the last "/" up to the last "." of the original
                    // path. For "/a/IMG_1.jpg" that is "/IMG_1".
                    if (uri1.contains(FileUtil.nameKey(originalPath))) {
                        imagesList.add(originalPath);
                        break;
                    }
                }
            }
        }

        // Multi-select of at most eight still images in four columns, with GIFs excluded and no
        // camera tile; imagesList is both the preselection and the list handed to the result
        // listener.
        ImagePicker.withMulti(new WeChatPresenter())
                .setMaxCount(8)
                .setColumnCount(4)
                .mimeTypes(MimeType.ofImage())
                .filterMimeTypes(MimeType.GIF)
                .showCamera(false)
                .setPreview(true)
                .setSinglePickWithAutoComplete(false)
                .setOriginal(true)
                .setDefaultOriginal(false)
                .setSelectMode(DEFAULT_TYPE)
                .setLastImageList(imagesList)
                .setShieldList(null)
                .pick(this, new FeedbackImagePickListener(this, imagesList));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only confirmed results for request code 10001 are handled; cancelled or other results
        // are ignored.
        if (resultCode != RESULT_OK || requestCode != 10001) return;
        if (data != null) {
            // A multi-selection returns its URIs in ClipData and a single one in getData; both
            // branches resolve each URI to a file path and skip any that yield none.
            if (data.getClipData() != null) {
                ClipData clipData = data.getClipData();
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    Uri uri = item.getUri();
                    if (uri != null) {
                        String path = FileUtil.getPath(uri);
                        if (!TextUtils.isEmpty(path)) {
                            addPhoto(path);
                        }
                    }
                }
            } else {
                Uri uri = data.getData();
                if (uri != null) {
                    String path = FileUtil.getPath(uri);
                    if (!TextUtils.isEmpty(path)) {
                        addPhoto(path);
                    }
                }
            }
        }
    }

    @Override
    public final void initView() {
        // The binding is assembled by hand: each required child is looked up in turn, and id is
        // set before each lookup so the error below names the first one missing.
        View root = getLayoutInflater().inflate(R.layout.activity_feedback, null, false);
        int id;
        missingId:
        {
            id = R.id.btnSubmit;
            TextView btnSubmit = (TextView) ViewBindings.findChildViewById(root, id);
            if (btnSubmit == null) break missingId;
            id = R.id.content;
            EditText content = (EditText) ViewBindings.findChildViewById(root, id);
            if (content == null) break missingId;
            id = R.id.etContact;
            EditText etContact = (EditText) ViewBindings.findChildViewById(root, id);
            if (etContact == null) break missingId;
            id = R.id.ivBack;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivBack == null) break missingId;
            id = R.id.ivRight;
            ImageView ivRight = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivRight == null) break missingId;
            // The root itself must be a RelativeLayout, or this cast throws.
            RelativeLayout rootLayout = (RelativeLayout) root;
            id = R.id.photoList;
            MyGridView photoList = (MyGridView) ViewBindings.findChildViewById(root, id);
            if (photoList == null) break missingId;
            id = R.id.rlFk;
            // Views such as rlFk are checked for presence even though the binding does not keep
            // them.
            if ((RelativeLayout) ViewBindings.findChildViewById(root, id) == null) break missingId;
            id = R.id.rlTitle;
            if ((RelativeLayout) ViewBindings.findChildViewById(root, id) == null) break missingId;
            id = R.id.scrollContent;
            if ((ScrollView) ViewBindings.findChildViewById(root, id) == null) break missingId;
            id = R.id.tvContactLabel;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) break missingId;
            id = R.id.tvCount;
            TextView tvCount = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvCount == null) break missingId;
            id = R.id.tvPhotoTip;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) break missingId;
            id = R.id.tvProblemDesc;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) break missingId;
            id = R.id.tvTitle;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) break missingId;

            binding = new ActivityFeedbackBinding(rootLayout, btnSubmit, content, etContact, ivBack, ivRight, photoList, tvCount);
            setContentView(rootLayout);
            return;
        }
        // a required view is missing from the layout
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void permissionsAccess(int requestCode) {
        super.permissionsAccess(requestCode);
        // Request code 30 starts a camera capture with listener mode 2 (DEFAULT_TYPE + 2), 40
        // opens the gallery picker, and other codes get only the base handling.
        if (requestCode == 30) {
            ImagePicker.takePhoto(this, null, false, new ImagePickResultListener(this, DEFAULT_TYPE + 2));
        } else if (requestCode == 40) {
            openPicker();
        }
    }

    @Override
    public final void requestFail(int status, String description) {
        // Any failure ends the progress state and shows the server's description as a toast; the
        // form stays open for another attempt.
        dismissProgress();
        ToastUtils.show2(description, 1);
    }
}

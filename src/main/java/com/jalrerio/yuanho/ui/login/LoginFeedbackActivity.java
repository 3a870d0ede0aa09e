/*
 * Collects feedback text, a contact string and up to 8 picked images, then passes them as one JSON
 * object to UserPresenter.register. init seeds the photo grid with a single null placeholder
 * entry, and addImage keeps that entry last while fewer than 8 images are present.
 * onActivityResult turns returned image URIs into paths for addImage. Replies arrive through
 * requestSuccess and requestFail, which both clear the progress view first; permissionsAccess
 * routes to the camera or the gallery picker.
 */
package com.jalrerio.yuanho.ui.login;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityLoginFeedbackBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.tx.FileUtil;
import com.jalrerio.yuanho.ui.adapter.CommonAdapter;
import com.jalrerio.yuanho.ui.adapter.ViewHolder;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.MyImageView;
import com.jalrerio.yuanho.util.PreferencesUtils;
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

/**
 * Feedback screen from the login flow: text, contact and up to 8 images. A success named
 * "qnFileUploads" carries image URLs and triggers the form submit. Any other success ends the
 * screen.
 */
public class LoginFeedbackActivity extends BaseActivity implements IBaseView {
    public static final int initialIndex = 0;
    public final ArrayList<String> imageList = new ArrayList<>();
    public UserPresenter userPresenter;
    public ActivityLoginFeedbackBinding binding;
    public CommonAdapter photoAdapter;
    /**
     * Backs photoList: image paths followed, while fewer than 8 are present, by one null entry
     * standing for the add-photo cell.
     */
    public ArrayList<String> imagePaths;
    public Dialog dialog;

    @Override
    public void initView() {
        binding = ActivityLoginFeedbackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void init(Bundle arg0) {
        ThemeManager.applyTheme(this);
        userPresenter = new UserPresenter(this);
        // Prefills the contact field with the stored account; with the empty default the field is
        // left as laid out.
        String account = PreferencesUtils.getString("account", "");
        if (!TextUtils.isEmpty(account)) {
            binding.etContact.setText(account);
        }

        imagePaths = new ArrayList<>();
        // The null entry is the add-photo cell, so an empty form shows just that one cell.
        imagePaths.add(null);
        photoAdapter = new LoginFeedbackPhotoAdapter(this, imagePaths);
        binding.photoList.setAdapter(photoAdapter);

        binding.content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts trimmed text, so "  hi " shows 2/100; the counter only reports length and
                // does not cap input.
                int length = binding.content.getText().toString().trim().length();
                binding.tvCount.setText(length + "/100");
            }
        });

        // Both buttons share FeedbackClickListener and are told apart by the code passed in.
        binding.ivBack.setOnClickListener(new FeedbackClickListener(this, 2));
        binding.btnSubmit.setOnClickListener(new FeedbackClickListener(this, 3));
    }

    public final void addImage(String imagePath) {
        // replace the trailing "add photo" slot, then re-append it while fewer than 8 images are present
        if (!imagePaths.isEmpty()) {
            imagePaths.remove(imagePaths.size() - 1);
        }
        imagePaths.add(imagePath);
        // Counts non-empty entries only, skipping the null slot; e.g. adding the 8th path gives
        // count 8, so no slot is re-appended.
        long count = 0;
        for (String url : imagePaths) {
            if (!TextUtils.isEmpty(url)) {
                count += 1;
            }
        }
        if (count < 8) imagePaths.add(null);
        photoAdapter.items = imagePaths;
        photoAdapter.notifyDataSetChanged();
        // Setting the adapter again after notifyDataSetChanged rebinds the grid to the updated
        // list.
        binding.photoList.setAdapter(photoAdapter);
    }

    public final void choosePhotos() {
        // preselect previously picked images whose file name appears in the current paths
        ArrayList<String> shownList = new ArrayList<>();
        for (String path : imagePaths) {
            if (!TextUtils.isEmpty(path)) {
                for (String url : imageList) {
                    // Matches on the part from the last "/" to the last ".", e.g. "/a/b/pic.jpg"
                    // gives "/pic".
                    if (path.contains(FileUtil.nameKey(url))) {
                        shownList.add(url);
                        break;
                    }
                }
            }
        }
        // The cap of 8 matches addImage's limit; GIFs are filtered out, and shownList is both
        // preselected and handed to the callback.
        ImagePicker.withMulti(new WeChatPresenter()) //指定presenter
                .setMaxCount(8)
                .setColumnCount(4)                          //展示列数
                .mimeTypes(MimeType.ofImage())                           //设置选取类型
                .filterMimeTypes(MimeType.GIF)   //设置需要过滤的类型
                .showCamera(false)                          //是否展示拍照按钮
                .setPreview(true)                           //是否开启预览功能
                .setSinglePickWithAutoComplete(false)       //是否开启单选自动完成
                .setOriginal(true)                  //进入时是否直接为原图模式
                .setDefaultOriginal(false)          //默认原图按钮是否勾选
                .setSelectMode(0)
                .setLastImageList(shownList)          //上次选中的图片集合
                .setShieldList(null)  // 需要屏蔽的图片列表
                .pick(this, new ImagePickCallback(this, shownList));
    }

    /**
     * list holds uploaded image URLs and may be null or empty, in which case "imgs" is left out
     * rather than sent as an empty array.
     */
    public final void submitFeedback(ArrayList list) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", binding.content.getText().toString().trim());
            jsonObject.put("contact", binding.etContact.getText().toString().trim());
            JSONArray imgArr = new JSONArray();
            if (list != null && !list.isEmpty()) {
                for (Object url : list) {
                    imgArr.put(url);
                }
                jsonObject.put("imgs", imgArr);
            }

            // A missing extra yields null, and org.json's put with a null value removes the key,
            // so category is then omitted.
            String category = getIntent().getStringExtra("category");
            jsonObject.put("category", category);

            userPresenter.register(jsonObject);
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
        }
    }

    @Override
    public void requestSuccess(Object response) {
        dismissProgress();
        // Responses that are not UserResult only dismiss progress and leave the screen open.
        if (response instanceof UserResult) {
            UserResult userResult = (UserResult) response;
            if (userResult.getFunctionName() != null) {
                String functionName = userResult.getFunctionName();
                // An upload result is not final: its URLs feed submitFeedback, whose request
                // succeeds into the finish path below.
                if (functionName.equals("qnFileUploads")) {
                    submitFeedback(userResult.getUrls());
                    return;
                }
            }
            UmengAnalytics.trackEvent(this, "login_feedback_submit", null);
            ToastUtils.show2(getString(R.string.label_submit_success), Toast.LENGTH_LONG);
            finish();
        }
    }

    @Override
    public void requestFail(int code, String message) {
        dismissProgress();
        // The presenter's message is shown as-is, and the screen stays open with its input intact.
        ToastUtils.show2(message, Toast.LENGTH_LONG);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for request code 10001 are read here; everything else is left to
        // the superclass call above.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10001 && data != null) {
                // Multi-select results arrive as ClipData and single picks as getData, so both
                // shapes are handled.
                if (data.getClipData() != null) {
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                        ClipData.Item item = data.getClipData().getItemAt(i);
                        Uri imageUri = item.getUri();
                        if (imageUri == null) {
                            continue;
                        }
                        // Items with no URI or no resolvable path are skipped without notice.
                        String imagePath = FileUtil.getPath(imageUri);
                        if (!TextUtils.isEmpty(imagePath)) {
                            addImage(imagePath);
                        }
                    }
                } else if (data.getData() != null) {
                    String imagePath = FileUtil.getPath(data.getData());
                    if (!TextUtils.isEmpty(imagePath)) {
                        addImage(imagePath);
                    }
                }
            }
        }
    }

    @Override
    public void permissionsAccess(int type) {
        super.permissionsAccess(type);
        // Type 30 opens the camera through ImagePicker and 40 opens the gallery picker; any other
        // type does nothing here.
        if (type == 30) {
            ImagePicker.takePhoto(this, null, false, new ImagePickListener(this, 2));
        } else if (type == 40) {
            choosePhotos();
        }
    }
}

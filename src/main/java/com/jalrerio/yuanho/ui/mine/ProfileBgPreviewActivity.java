/*
 * Shows a profile background full screen, with a blurred copy filling the back and a fitted copy
 * in front, and lets the user replace it when the screen is launched with can_change. The change
 * button opens a source sheet, and permission callbacks 1001 and 1002 start the gallery picker or
 * the camera, both cropping to 3:4. uploadImage sends a picked file through UserPresenter, and
 * requestSuccess then handles two results in order: a multiFileUpload result sends the new URL as
 * background through exportData, and an updateBackground result stores it in bgUrl and the cached
 * UserBean and reloads the images. uploadedUrl carries the URL between those two steps and is
 * cleared when the chain ends or fails.
 */
package com.jalrerio.yuanho.ui.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityProfileBgPreviewBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.WeChatPresenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.selectconfig.CropConfig;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileBgPreviewActivity extends BaseActivity implements IBaseView {

    public ActivityProfileBgPreviewBinding binding;
    public UserPresenter userPresenter;
    public Dialog dialog;
    /**
     * Read once in init from the can_change extra, defaulting to false; it controls both the
     * button's visibility and whether its click does anything.
     */
    public boolean canChange;
    public String bgUrl;
    public String uploadedUrl;
    public File selectedFile;

    /**
     * Loads one image into both views, blurred into ivBgBehind and fitted into ivPreview; init
     * calls it once, and requestSuccess calls it again after an update.
     */
    public final void loadBackground() {
        if (!TextUtils.isEmpty(null)) {
            File f = new File((String) null);
            ImageView ivBgBehind = binding.ivBgBehind;
            if (!isFinishing() && !isDestroyed()) {
                Glide.with(getApplicationContext()).load(f)
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 4))).into(ivBgBehind);
            }
            ImageView ivPreview = binding.ivPreview;
            if (!isFinishing() && !isDestroyed()) {
                ImageLoaderUtil.getRequestManager(this, ivPreview).load(f).apply(ImageLoaderUtil.getDefaultRequestOptions())
                        .fitCenter().into(ivPreview);
            }
        } else if (!TextUtils.isEmpty(bgUrl)) {
            ImageLoaderUtil.getInstance().loadBlurredImage(this, bgUrl, binding.ivBgBehind);
            ImageLoaderUtil.getInstance().loadFitCenterHighPriority(this, binding.ivPreview, bgUrl);
        } else {
            ImageView ivBgBehind = binding.ivBgBehind;
            int defRes = R.mipmap.ic_gr_zy_bg;
            // Skips the blurred load once the activity is finishing or destroyed; the plain
            // setImageResource below runs either way.
            if (!isFinishing() && !isDestroyed()) {
                ImageLoaderUtil.getRequestManager(this, ivBgBehind).load(Integer.valueOf(defRes))
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(15, 4))).into(ivBgBehind);
            }
            binding.ivPreview.setImageResource(defRes);
        }
    }

    /**
     * Captures a photo and crops it to a 3:4 rectangle with no margin, the same shape
     * pickFromGallery uses; the result goes to ImagePickResultListener with code 0.
     */
    public final void takePhoto() {
        CropConfig cropConfig = new CropConfig();
        cropConfig.setCropRatio(3, 4);
        cropConfig.setCropRectMargin(0);
        cropConfig.setCircle(false);
        cropConfig.setCropStyle(1);
        ImagePicker.takePhotoAndCrop(this, new WeChatPresenter(), cropConfig, new ImagePickResultListener(this, 0));
    }

    /**
     * Opens the picker limited to JPEG and PNG, with four columns and no camera tile, and crops
     * the chosen image to 3:4 without saving the crop to DCIM; the result goes to
     * ImagePickResultListener with code 1, against 0 for takePhoto.
     */
    public final void pickFromGallery() {
        HashSet<MimeType> mimeTypes = new HashSet<>();
        mimeTypes.add(MimeType.JPEG);
        mimeTypes.add(MimeType.PNG);
        ImagePicker.withMulti(new WeChatPresenter())
                .setColumnCount(4)
                .mimeTypes(mimeTypes)
                .setSingleCropCutNeedTop(true)
                .showCamera(false)
                .cropSaveInDCIM(false)
                .cropRectMinMargin(0)
                .cropStyle(1)
                .setCropRatio(3, 4)
                .crop(this, new ImagePickResultListener(this, 1));
    }

    @Override
    public final void initView() {
        View view = getLayoutInflater().inflate(R.layout.activity_profile_bg_preview, null, false);
        // Binds every view of the layout; stops at the first id that is missing
        int id = R.id.ivBgBehind;
        ImageView ivBgBehind = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ivBgBehind != null) {
            id = R.id.ivClose;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivClose != null) {
                id = R.id.ivPreview;
                ImageView ivPreview = (ImageView) ViewBindings.findChildViewById(view, id);
                if (ivPreview != null) {
                    id = R.id.tvChangeBg;
                    TextView tvChangeBg = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tvChangeBg != null) {
                        id = R.id.vScrim;
                        View vScrim = ViewBindings.findChildViewById(view, id);
                        if (vScrim != null) {
                            ConstraintLayout root = (ConstraintLayout) view;
                            binding = new ActivityProfileBgPreviewBinding(root, ivBgBehind, ivClose,
                                    ivPreview, tvChangeBg, vScrim);
                            setContentView(root);
                            return;
                        }
                    }
                }
            }
        }
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        // Light status bar icons with content drawn under the bar; the close button margin set
        // below offsets for that.
        ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(false).init();
        userPresenter = new UserPresenter(this);
        canChange = getIntent().getBooleanExtra("can_change", false);
        bgUrl = getIntent().getStringExtra("bg_url");
        binding.tvChangeBg.setVisibility(canChange ? View.VISIBLE : View.GONE);
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        // Pushes the close button below the status bar, so a 24 px bar gives a 24 px top margin,
        // replacing any margin set in the layout; skipped when the layout params carry no margins.
        if (binding.ivClose.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.ivClose.getLayoutParams();
            lp.topMargin = statusBarHeight;
            binding.ivClose.setLayoutParams(lp);
        }
        loadBackground();
        binding.ivClose.setOnClickListener(v -> finish());
        binding.tvChangeBg.setOnClickListener(v -> {
            // Repeats the canChange check, so the sheet opens only for a background that may be
            // changed.
            if (!canChange) return;
            // The source sheet: album or camera (ProfileBgClickListener codes 2 and 3).
            new ProfileBgClickListener(this, 1).onClick(v);
        });
    }

    @Override
    public final void permissionsAccess(int requestCode) {
        super.permissionsAccess(requestCode);
        // Starts the picker that the granted request was for: 1001 opens the gallery, 1002 the
        // camera, and any other code does nothing here.
        if (requestCode == 1001) {
            pickFromGallery();
        } else if (requestCode == 1002) {
            takePhoto();
        }
    }

    /**
     * Returns silently, with no progress shown, for an empty path or a file that does not exist.
     * Otherwise it shows progress, which stays up until requestSuccess or requestFail ends the
     * chain, and sends the upload with dir=background.
     */
    public final void uploadImage(String path) {
        if (TextUtils.isEmpty(path)) return;
        selectedFile = new File(path);
        if (!selectedFile.exists()) return;
        showProgress("");
        HashMap<String, String> params = new HashMap<>();
        params.put("dir", "background");
        userPresenter.uploadFile(selectedFile, params);
    }

    @Override
    public final void requestSuccess(Object result) {
        // A result that is not a UserResult only clears the progress.
        if (!(result instanceof UserResult)) {
            dismissProgress();
            return;
        }
        UserResult r = (UserResult) result;
        if ("multiFileUpload".equals(r.getFunctionName())) {
            String url = r.getUrl();
            if (TextUtils.isEmpty(url)) {
                dismissProgress();
                ToastUtils.show2(getString(R.string.label_im_upload_fail), 1);
                return;
            }
            if (TextUtils.isEmpty(url)) {
                dismissProgress();
                return;
            }
            // Kept so the later updateBackground step still has a URL if its response carries
            // none.
            uploadedUrl = url;
            JSONObject jo = new JSONObject();
            try {
                jo.put("background", url);
            } catch (JSONException e) {
                uploadedUrl = null;
                dismissProgress();
                return;
            }
            // Progress stays up across this call; it is dismissed by a later result here or by
            // requestFail.
            userPresenter.exportData(jo);
        } else if ("updateBackground".equals(r.getFunctionName())) {
            dismissProgress();
            // Prefers the URL in the response and falls back to the uploaded one, so an empty
            // response URL with uploadedUrl set still applies the upload. Clearing uploadedUrl
            // right after stops a later response from reusing it.
            String url = !TextUtils.isEmpty(r.getUrl()) ? r.getUrl() : uploadedUrl;
            uploadedUrl = null;
            if (!TextUtils.isEmpty(url)) {
                bgUrl = url;
                // With no cached UserBean, only this screen's bgUrl and images change; otherwise
                // the cached copy is rewritten with the new background.
                UserBean ub = PreferencesUtils.getObject(UserBean.class);
                if (ub != null) {
                    ub.setBackground(url);
                    PreferencesUtils.putObject(ub);
                }
                loadBackground();
            }
        } else {
            dismissProgress();
        }
    }

    @Override
    public final void requestFail(int requestCode, String message) {
        // Clears the pending URL so a later updateBackground result cannot fall back to a failed
        // upload's URL, then shows the server message or, if that is empty, the generic upload
        // failure text.
        uploadedUrl = null;
        dismissProgress();
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show2(message, 1);
        } else {
            ToastUtils.show2(getString(R.string.label_im_upload_fail), 1);
        }
    }

    @Override
    public final void onDestroy() {
        // Dismisses a showing dialog while the activity window still exists, before super tears
        // the activity down.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}

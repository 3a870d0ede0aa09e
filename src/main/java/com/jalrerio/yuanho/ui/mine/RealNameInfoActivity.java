/*
 * Runs a real-name check with face verification: the user enters a name and an ID number, and
 * server results come back to requestSuccess, which dispatches on each result's function name. A
 * precheck result leads to submitFaceVerify once camera and microphone permissions are held.
 * submitFaceVerify sends the name, the ID number and the face SDK's meta info. An init result
 * carries a certify id that starts the face SDK, and a check result updates the cached user; on
 * status 1, the getUserInfo result that follows closes the screen with RESULT_OK. init reads
 * binding, so initView must build it first.
 */
package com.jalrerio.yuanho.ui.mine;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.core.widgets.ViewAndLogHelpers;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityRealNameInfoBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.adapter.MiscClickListener;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.AliyunFaceVerifyHelper;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.google.gson.internal.ExceptionHelpers;
import com.zyq.easypermission.EasyPermission;

import java.util.HashMap;

import org.json.JSONObject;

public class RealNameInfoActivity extends BaseActivity implements IBaseView {
    /**
     * Both permissions must be held before a precheck result goes on to submitFaceVerify; if
     * either is missing, a prompt dialog is shown instead.
     */
    public final String[] cameraPermissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    public ActivityRealNameInfoBinding binding;
    public UserPresenter presenter;
    /**
     * The permission prompt opened from a precheck result, kept so that a second precheck result
     * does not stack another dialog while this one is showing.
     */
    public Dialog dialog;
    /**
     * Raised when the request is sent; cleared on failure, on an empty certify id, on missing meta
     * info, on any check result, and when request code 3010 is dismissed.
     */
    public boolean faceAuthInProgress;
    /**
     * Raised only by a check result with status 1, so that requestSuccess acts on just the
     * getUserInfo result that follows and ignores any other.
     */
    public boolean refreshUserInfoPending;
    /**
     * Start of the flow in milliseconds, read only when success is reported; a value of 0 or less
     * reports a cost time of 0.
     */
    public long startTime;

    /**
     * Wires the back button and the face-auth button to listeners with codes 1 and 2.
     */
    @Override
    public final void init(Bundle savedInstanceState) {
        ThemeManager.applyTheme(this);
        presenter = new UserPresenter(this);
        binding.ivBack.setOnClickListener(new RealNameInfoClickListener(this, 1));
        binding.btnFaceAuth.setOnClickListener(new RealNameInfoClickListener(this, 2));
    }

    /**
     * Clears both flags and the progress so a failed call leaves the screen ready for a new
     * attempt; a null or empty message falls back to the generic face-fail text.
     */
    @Override
    public final void requestFail(int requestCode, String msg) {
        faceAuthInProgress = false;
        refreshUserInfoPending = false;
        dismissProgress();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show2(msg, Toast.LENGTH_LONG);
        } else {
            ToastUtils.show2(getString(R.string.label_real_name_face_fail), Toast.LENGTH_LONG);
        }
    }

    @Override
    public final void requestSuccess(Object result) {
        if (result instanceof UserResult) {
            UserResult userResult = (UserResult) result;
            // A switch on a null String throws NullPointerException, so a result with no function
            // name is dropped here.
            if (userResult.getFunctionName() == null) {
                return;
            }
            switch (userResult.getFunctionName()) {
                case "precheckRealName":
                    dismissProgress();
                    if (EasyPermission.build().hasPermission(cameraPermissions)) {
                        submitFaceVerify();
                        return;
                    }
                    if (dialog != null && dialog.isShowing()) return;
                    String tip = getString(R.string.label_real_name_camera_permission_desc);
                    // The two dialog listeners are an ActivityActionClickListener carrying the tip
                    // text with code 4 and a RealNameInfoClickListener with code 0.
                    dialog = DialogUtils.showCommonDialog(this, getString(R.string.label_ts), tip,
                            getString(R.string.label_cancel), getString(R.string.label_qd),
                            new ActivityActionClickListener(this, tip, 4),
                            new RealNameInfoClickListener(this, 0));
                    break;
                case "initRealName":
                    dismissProgress();
                    String certifyId = userResult.getCertifyId();
                    // An empty certify id ends the flow without starting the SDK and clears
                    // faceAuthInProgress, so the button can start a fresh attempt.
                    if (TextUtils.isEmpty(certifyId)) {
                        faceAuthInProgress = false;
                        ToastUtils.show2(getString(R.string.label_real_name_face_fail), Toast.LENGTH_LONG);
                        return;
                    }
                    dismissProgress();
                    // The handler is given the certify id and code 3 along with this activity.
                    AliyunFaceVerifyHelper.startFaceVerify(RealNameInfoActivity.this, certifyId,
                            new DialogValueCallbackHandler(this, certifyId, 3));
                    break;
                case "checkRealName":
                    faceAuthInProgress = false;
                    dismissProgress();
                    int status = userResult.getRealnameVerified();
                    String realname = userResult.getRealname();

                    // Sync local cache immediately; authoritative refresh happens in getUserInfo below.
                    UserBean cached = (UserBean) PreferencesUtils.getObject(UserBean.class);
                    // With no cached user nothing is written; an empty realname keeps the name
                    // already cached.
                    if (cached != null) {
                        cached.setRealnameVerified(status);
                        if (!TextUtils.isEmpty(realname)) {
                            cached.setRealname(realname);
                        }
                        PreferencesUtils.putObject(cached);
                    }

                    // Status 1 keeps a progress shown and raises refreshUserInfoPending before
                    // calling the presenter, so a getUserInfo result can finish the flow; status 3
                    // opens the fail dialog; any other value only shows the fail toast.
                    if (status == 1) {
                        refreshUserInfoPending = true;
                        showProgress("");
                        presenter.fetchFavorites();
                    } else if (status == 3) {
                        DialogUtils.showRealNameAuthFailDialog(this,
                                R.string.label_real_name_fail_msg,
                                new MiscClickListener(10));
                    } else {
                        ToastUtils.show2(getString(R.string.label_real_name_face_fail), Toast.LENGTH_LONG);
                    }
                    break;
                case "getUserInfo":
                    dismissProgress();
                    // Only handle the getUserInfo triggered by this face-auth flow.
                    if (!refreshUserInfoPending) break;
                    refreshUserInfoPending = false;

                    // Fresh user data replaces the cache written by the check result; null data
                    // leaves that cache as is.
                    if (userResult.getData() != null) {
                        PreferencesUtils.putObject(userResult.getData());
                    }
                    // Example: a startTime 10,000 ms in the past gives 10; 400 ms gives 0, which
                    // max raises to 1, so a timed flow never reports under one second.
                    long costSeconds = startTime > 0
                            ? Math.max(1, (System.currentTimeMillis() - startTime) / 1000)
                            : 0;
                    HashMap<String, String> params = ViewAndLogHelpers.singleEntryMap("auth_type", "id_face");
                    params.put("auth_cost_time", String.valueOf(costSeconds));
                    UmengAnalytics.trackEvent(RealNameInfoActivity.this, "realname_auth_success", params);
                    ToastUtils.show2(getString(R.string.label_real_name_face_success), Toast.LENGTH_LONG);
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    /**
     * Does nothing once the activity is finishing or destroyed, so no progress or toast is raised
     * on a closing window.
     */
    public final void submitFaceVerify() {
        if (isFinishing() || isDestroyed()) return;

        // A null Editable yields an empty string rather than a trimmed value.
        String realname = binding.etTrueName.getText() != null ? ViewAndLogHelpers.trimmedText(binding.etTrueName) : "";
        String idCard = binding.etIdNumber.getText() != null ? ViewAndLogHelpers.trimmedText(binding.etIdNumber) : "";

        String metaInfo = "";
        // The SDK is installed first; then the first class found from FACADE_CLASSES is asked
        // through reflection for its static getMetaInfos(Context).
        AliyunFaceVerifyHelper.install(this);
        Class<?> facadeClass = AliyunFaceVerifyHelper.findFirstClass(AliyunFaceVerifyHelper.FACADE_CLASSES);
        if (facadeClass != null) {
            try {
                Object value = facadeClass.getMethod("getMetaInfos", Context.class)
                        .invoke(null, getApplicationContext());
                if (value != null) {
                    metaInfo = String.valueOf(value);
                }
            } catch (Exception e) {
                ViewAndLogHelpers.logExceptionMessage(e, new StringBuilder("AliyunFaceVerify getMetaInfos failed: "));
                metaInfo = "";
            }
        }

        // No facade class, a null result or a failure all leave metaInfo empty, and the flow stops
        // here with the SDK-missing toast.
        if (TextUtils.isEmpty(metaInfo)) {
            faceAuthInProgress = false;
            ToastUtils.show2(getString(R.string.label_real_name_sdk_missing), Toast.LENGTH_LONG);
            return;
        }

        // The flag and progress are set before the request; if building or sending it throws, both
        // are undone and the exception message is shown.
        faceAuthInProgress = true;
        showProgress("");
        try {
            JSONObject json = new JSONObject();
            json.put("cert_name", realname);
            json.put("cert_no", idCard);
            json.put("meta_info", metaInfo);
            presenter.payOrder(json);
        } catch (Exception e) {
            faceAuthInProgress = false;
            dismissProgress();
            ToastUtils.show2(e.getMessage(), Toast.LENGTH_LONG);
        }
    }

    @Override
    public final void permissionsAccess(int requestCode) {
        super.permissionsAccess(requestCode);
        // Only request code 3010 retries submitFaceVerify; other codes get just the base handling.
        if (requestCode == 3010) {
            submitFaceVerify();
        }
    }

    @Override
    public final void permissionsDismiss(int requestCode) {
        super.permissionsDismiss(requestCode);
        if (requestCode == 3010) {
            faceAuthInProgress = false;
        }
    }

    /**
     * Inflates the layout without a parent; the root must be a LinearLayout, since it is cast
     * before being set as the content view.
     */
    @Override
    public final void initView() {
        View root = getLayoutInflater().inflate(R.layout.activity_real_name_info, null, false);
        // Look up each required view; on failure report the id that is missing.
        int missingId = R.id.btnFaceAuth;
        // Each lookup first stores its id in missingId, so a break leaves it naming the first
        // absent view for the exception below; a full match returns before reaching it.
        bindViews:
        {
            TextView btnFaceAuth = (TextView) ViewBindings.findChildViewById(root, missingId);
            if (btnFaceAuth == null) break bindViews;
            missingId = R.id.etIdNumber;
            EditText etIdNumber = (EditText) ViewBindings.findChildViewById(root, missingId);
            if (etIdNumber == null) break bindViews;
            missingId = R.id.etTrueName;
            EditText etTrueName = (EditText) ViewBindings.findChildViewById(root, missingId);
            if (etTrueName == null) break bindViews;
            missingId = R.id.ivBack;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(root, missingId);
            if (ivBack == null) break bindViews;
            missingId = R.id.rlTitle;
            // rlTitle and tvIdType must exist but are checked only for presence and are not kept
            // in the binding.
            if ((RelativeLayout) ViewBindings.findChildViewById(root, missingId) == null) break bindViews;
            missingId = R.id.tvIdType;
            if ((TextView) ViewBindings.findChildViewById(root, missingId) == null) break bindViews;
            LinearLayout rootLayout = (LinearLayout) root;
            binding = new ActivityRealNameInfoBinding(rootLayout, btnFaceAuth, etIdNumber, etTrueName, ivBack);
            setContentView(rootLayout);
            return;
        }
        ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }
}

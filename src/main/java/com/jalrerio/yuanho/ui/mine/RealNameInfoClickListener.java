/*
 * Handles clicks on the real-name form by type: 0 dismisses the dialog and clears
 * faceAuthInProgress, 1 closes the screen, and any other type validates the form and starts face
 * verification through the presenter. faceAuthInProgress blocks repeat submits from the moment a
 * request starts. In this class it is cleared only by type 0 or when setting up the request
 * throws.
 */
package com.jalrerio.yuanho.ui.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.AliyunFaceVerifyHelper;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 填写真实身份信息 点击事件
 */

public final class RealNameInfoClickListener implements View.OnClickListener {

    public final int type;
    public final RealNameInfoActivity activity;

    public RealNameInfoClickListener(RealNameInfoActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                activity.dialog.dismiss();
                activity.faceAuthInProgress = false;
                break;
            case 1:
                activity.finish();
                break;
            default:
                // Ignores taps while a verification request is already running.
                if (activity.faceAuthInProgress) {
                    return;
                }
                // A null getText yields an empty string, so a missing field is caught by the empty
                // checks below.
                String trueName = activity.binding.etTrueName.getText() != null ? androidx.constraintlayout.core.widgets.ViewAndLogHelpers.trimmedText(activity.binding.etTrueName) : "";
                String idNumber = activity.binding.etIdNumber.getText() != null ? androidx.constraintlayout.core.widgets.ViewAndLogHelpers.trimmedText(activity.binding.etIdNumber) : "";
                if (TextUtils.isEmpty(trueName)) {
                    ToastUtils.show(activity.getString(R.string.label_real_name_true_name_hint), Toast.LENGTH_LONG);
                    return;
                }
                if (TextUtils.isEmpty(idNumber)) {
                    ToastUtils.show(activity.getString(R.string.label_real_name_id_number_hint), Toast.LENGTH_LONG);
                    return;
                }
                // Stops with a toast when none of the classes in FACADE_CLASSES can be found, so
                // no request is sent without the verification SDK.
                if (AliyunFaceVerifyHelper.findFirstClass(AliyunFaceVerifyHelper.FACADE_CLASSES) == null) {
                    ToastUtils.show(activity.getString(R.string.label_real_name_sdk_missing), Toast.LENGTH_LONG);
                    return;
                }
                // startTime and the analytics event are recorded before the second guard, so a tap
                // that the guard below drops is still counted.
                activity.startTime = System.currentTimeMillis();
                HashMap giftParams = new HashMap<>();
                giftParams.put("btn_from", "realname_page");
                UmengAnalytics.trackEvent(activity, "realname_auth_click", giftParams);
                // Checks again that no request is running and that the screen is still alive
                // before showing progress on it.
                if (activity.faceAuthInProgress || activity.isFinishing() || activity.isDestroyed()) {
                    break;
                }
                activity.faceAuthInProgress = true;
                activity.showProgress("");
                try {
                    JSONObject json = new JSONObject();
                    // Only the ID number goes into the request body; the name is checked for
                    // emptiness but not sent.
                    json.put("cert_no", idNumber);
                    String pageName = activity.getUmengPageName();
                    // Falls back to the activity's simple class name when no analytics page name
                    // is set.
                    if (TextUtils.isEmpty(pageName)) {
                        pageName = activity.getClass().getSimpleName();
                    }
                    activity.presenter.startFaceVerify(pageName, json);
                } catch (Exception e) {
                    // Any failure while building or starting the request undoes the in-progress
                    // flag and the progress dialog, so the user can submit again.
                    activity.faceAuthInProgress = false;
                    activity.dismissProgress();
                    ToastUtils.show(e.getMessage(), Toast.LENGTH_LONG);
                }
                break;
        }
    }
}

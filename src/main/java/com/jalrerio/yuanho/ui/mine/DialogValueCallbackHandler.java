/*
 * One callback object whose meaning depends on the mode, owner and payload given to its
 * constructor. As a face-verification callback, the owner is a RealNameInfoActivity and the
 * payload a certify id, which is submitted through the activity's presenter on success. As a
 * dialog value listener, modes 0 and 1 rename a frequency entry from the MyPl screen or the mine
 * fragment, and any other mode changes a post's visibility. Callers must pair mode, owner and
 * payload types the way these casts expect, or a ClassCastException follows.
 */
package com.jalrerio.yuanho.ui.mine;

import android.text.TextUtils;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.DynamicPostBean;
import com.jalrerio.yuanho.ui.bean.FrequencyBean;
import com.jalrerio.yuanho.util.AliyunFaceVerifyHelper;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.YhLog;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class DialogValueCallbackHandler implements DialogUtils.DialogValueListener, AliyunFaceVerifyHelper.VerifyCallback {
    /**
     * Chooses the branch in onValueSelected; onVerifyResult does not read it.
     */
    public final int mode;
    public final Object owner;
    public final Serializable payload;

    public DialogValueCallbackHandler(Object obj, Serializable serializable, int i) {
        this.mode = i;
        this.owner = obj;
        this.payload = serializable;
    }

    @Override // com.jalrerio.yuanho.util.AliyunFaceVerifyHelper.VerifyCallback
    public void onVerifyResult(int code, String reason) {
        RealNameInfoActivity realNameInfoActivity = (RealNameInfoActivity) this.owner;
        String certifyId = (String) this.payload;
        // Stops at once if the activity is finishing or destroyed, so no progress view or toast is
        // shown on a window that is going away.
        if (realNameInfoActivity.isFinishing() || realNameInfoActivity.isDestroyed()) {
            return;
        }
        // Codes 1000 and 2006 go on to submit the certify id
        if (code == 1000 || code == 2006) {
            realNameInfoActivity.showProgress("");
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("certify_id", certifyId);
                realNameInfoActivity.presenter.deleteAccount(jSONObject);
                return;
            } catch (Exception e) {
                realNameInfoActivity.faceAuthInProgress = false;
                realNameInfoActivity.dismissProgress();
                ToastUtils.show2(e.getMessage(), 1);
                return;
            }
        }
        // Every other code ends the face-auth attempt. Code 1003 ends it silently; the rest show
        // the reason, or a default failure text when the reason is empty, and log the code.
        realNameInfoActivity.faceAuthInProgress = false;
        if (code == 1003) {
            return;
        }
        ToastUtils.show2(!TextUtils.isEmpty(reason) ? reason : realNameInfoActivity.getString(R.string.label_real_name_face_fail), 1);
        YhLog.logErrorWithTag("RealName", "startSdkVerify exception, code=" + code + " reason=" + reason);
    }

    @Override // com.jalrerio.yuanho.util.DialogUtils.DialogValueListener
    public void onValueSelected(String value) {
        switch (this.mode) {
            case 0:
                MyPlFrequencyActionListener callback = (MyPlFrequencyActionListener) this.owner;
                FrequencyBean frequencyBean = (FrequencyBean) this.payload;
                MyPlActivity myPlActivity = callback.activity;
                // The edit dialog is dismissed before the request is built, so it closes even if
                // the JSON step then fails.
                myPlActivity.editDialog.dismiss();
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("name", value);
                    jSONObject.put("id", frequencyBean.getId());
                    myPlActivity.presenter.updateFrequency(jSONObject);
                } catch (JSONException e) {
                    com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                }
                return;
            case 1:
                MineFragment mineFragment = (MineFragment) this.owner;
                FrequencyBean selectedFrequency = (FrequencyBean) this.payload;
                mineFragment.currentDialog.dismiss();
                JSONObject requestObject = new JSONObject();
                try {
                    requestObject.put("name", value);
                    requestObject.put("id", selectedFrequency.getId());
                    mineFragment.frequencyPresenter.updateFrequency(requestObject);
                    return;
                } catch (JSONException e) {
                    com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                    return;
                }
            default:
                MineFragment fragment = (MineFragment) this.owner;
                DynamicPostBean dynamicPostBean = (DynamicPostBean) this.payload;
                // The value must be a decimal integer string; any other text makes parseInt throw
                // NumberFormatException before any request is sent.
                int parseInt = Integer.parseInt(value);
                // Maps the selected option 1 -> 2, 2 -> 3, anything else -> 1
                int visibility = 1;
                if (parseInt != 1) {
                    if (parseInt == 2) {
                        visibility = 3;
                    }
                } else {
                    visibility = 2;
                }
                // The post id and the mapped visibility go to the share presenter of the same
                // fragment that owns the dialog.
                fragment.sharePresenter.updatePostVisibility(dynamicPostBean.getId(), visibility);
                return;
        }
    }
}

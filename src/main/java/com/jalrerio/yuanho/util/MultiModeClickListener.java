/*
 * One click listener serves three dialogs. The constructor used fixes the mode, and onClick casts
 * the three Object fields back to that constructor's types. Mode 0 holds a pearl withdrawal until
 * an agreement flag is set. Mode 1 delivers the chosen verify-call gift option. Mode 2 saves the
 * MBTI type picked on a WheelNumberPicker to the user profile and updates the screen. The casts
 * hold only while each mode stays paired with the field types its constructor sets.
 */
package com.jalrerio.yuanho.util;

import android.app.Dialog;
import android.text.TextUtils;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.MbtiTypeBean;
import com.jalrerio.yuanho.ui.bean.VerifyCallGiftOption;
import com.jalrerio.yuanho.ui.mine.PearlWithdrawActivity;
import com.jalrerio.yuanho.ui.mine.PearlWithdrawClickListener;
import com.jalrerio.yuanho.ui.mine.UserInfoActivity;
import com.jalrerio.yuanho.ui.mine.UserInfoCallbackListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiModeClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final java.lang.Object payload;
    public final java.lang.Object items;
    public final java.lang.Object owner;
    public final android.app.Dialog dialog;
    /**
     * For mode 1, payload is the gift listener, items is the one-element selected index and owner
     * is the option list.
     */
    public MultiModeClickListener(Dialog dialog, DialogUtils.VerifyCallGiftListener payload, int[] items, ArrayList owner) {
        this.mode = 1;
        this.dialog = dialog;
        this.payload = payload;
        this.items = items;
        this.owner = owner;
    }

    /**
     * For mode 2, payload is the picker, items is the MbtiTypeBean list and owner is the listener
     * that gives access to UserInfoActivity.
     */
    public MultiModeClickListener(WheelNumberPicker payload, ArrayList items, UserInfoCallbackListener owner, Dialog dialog) {
        this.mode = 2;
        this.payload = payload;
        this.items = items;
        this.owner = owner;
        this.dialog = dialog;
    }

    /**
     * For mode 0, payload is the one-element agreement flag, items is the activity used for
     * strings and owner is the click listener that carries on the withdrawal.
     */
    public MultiModeClickListener(boolean[] payload, PearlWithdrawActivity items, Dialog dialog, PearlWithdrawClickListener owner) {
        this.mode = 0;
        this.payload = payload;
        this.items = items;
        this.dialog = dialog;
        this.owner = owner;
    }

    @Override
    public final void onClick(android.view.View view) {
        int mode = this.mode;
        Dialog dialog = this.dialog;
        Object owner = this.owner;
        Object items = this.items;
        Object payload = this.payload;
        switch (mode) {
            case 0: {
                boolean[] agreed = (boolean[]) payload;         // agreed[0] = agreement checked
                PearlWithdrawActivity activity = (PearlWithdrawActivity) items;
                PearlWithdrawClickListener callback = (PearlWithdrawClickListener) owner;
                if (!agreed[0]) {
                    // Require agreement to withdrawal terms before proceeding
                    ToastUtils.showToast(activity.getString(R.string.label_withdraw_confirm_agree_tip), 1);
                } else {
                    // The dialog closes before the delegated click runs, so the delegate works
                    // with it already dismissed.
                    dialog.dismiss();
                    callback.onClick(view);
                }
                break;
            }
            case 1: {
                DialogUtils.VerifyCallGiftListener giftListener = (DialogUtils.VerifyCallGiftListener) payload;
                int[] selected = (int[]) items;               // selected[0] = index of selected option
                ArrayList options = (ArrayList) owner;        // list of verify-call-gift options
                // The dialog is dismissed first, whatever the index, so a selection left at -1
                // closes the dialog without calling the listener.
                dialog.dismiss();
                if (selected[0] >= 0 && selected[0] < options.size()) {
                    giftListener.onOptionSelected((VerifyCallGiftOption) options.get(selected[0]));
                }
                break;
            }
            default: {
                WheelNumberPicker mbtiPicker = (WheelNumberPicker) payload;
                ArrayList mbtiTypes = (ArrayList) items;
                UserInfoCallbackListener userInfoListener = (UserInfoCallbackListener) owner;
                int selectedIndex = mbtiPicker.getValue();
                // A picker value outside the list leaves the dialog open and changes nothing.
                if (selectedIndex >= 0 && selectedIndex < mbtiTypes.size()) {
                    MbtiTypeBean selectedType = (MbtiTypeBean) mbtiTypes.get(selectedIndex);
                    String mbtiCode = selectedType.getCode();
                    String mbtiName = selectedType.getName();
                    UserInfoActivity activity = userInfoListener.activity;
                    int index = UserInfoActivity.DEFAULT_STATE;
                    // An empty code skips the update and only dismisses the dialog.
                    if (!TextUtils.isEmpty(mbtiCode)) {
                        try {
                            JSONObject body = new JSONObject();
                            body.put("mbti_code", mbtiCode);
                            // The request body is {"mbti_code": code}. The cached userBean and the
                            // MBTI label are updated in the same call, without waiting for the
                            // presenter's result.
                            activity.showProgress("");
                            activity.presenter.updateUserInfo(body);
                            if (activity.userBean != null) {
                                activity.userBean.setMbti(mbtiCode);
                                if (!TextUtils.isEmpty(mbtiName)) {
                                    activity.userBean.setMbtiName(mbtiName);
                                }
                                activity.binding.tvMbti.setText(activity.userBean.getDisplayMbti());
                            }
                        } catch (JSONException exception) {
                            // Returning here leaves the dialog open when the request body cannot
                            // be built.
                            com.google.gson.internal.ExceptionHelpers.reportCaught(exception);
                            return;
                        }
                    }
                    dialog.dismiss();
                }
                break;
            }
        }
    }
}

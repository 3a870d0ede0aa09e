package com.jalrerio.yuanho.ui.share;

import android.text.TextUtils;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.ToastUtils;
import com.tencent.imsdk.v2.V2TIMValueCallback;

/**
 * Result of blocking the shown user in IM: the block-success label, or the SDK's description of
 * the error when it has one.
 */
class UserProfileBlockCallback implements V2TIMValueCallback<Object> {
    public final UserProfileActivity activity;

    public UserProfileBlockCallback(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        ToastUtils.show2(activity.getString(R.string.label_dynamic_block_success), 1);
    }

    @Override
    public void onError(int code, String desc) {
        if (!TextUtils.isEmpty(desc)) {
            ToastUtils.show2(desc, 1);
        }
    }
}

/*
 * Reports the result of a block request made through the IM SDK. A failure shows the SDK message
 * as a toast if the message is non-empty, and success shows the block-success label from the
 * fragment's resources.
 */
package com.jalrerio.yuanho.ui.mine;

import android.text.TextUtils;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.ToastUtils;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

class MineBlockCallback implements V2TIMValueCallback<List<?>> {

    public final MineFragment fragment;

    public MineBlockCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(int code, String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show2(message, 1);
        }
    }

    @Override
    public final void onSuccess(List<?> result) {
        ToastUtils.show2(fragment.getString(R.string.label_dynamic_block_success), 1);
    }

}

/*
 * IM SDK list callback that shows a non-empty failure message as a toast. It keeps no state and
 * holds no reference to a fragment.
 */
package com.jalrerio.yuanho.ui.mine;

import android.text.TextUtils;

import com.jalrerio.yuanho.util.ToastUtils;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

class MineFragment$5 implements V2TIMValueCallback<List<?>> {

    @Override
    public final void onError(int code, String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show2(message, 1);
        }
    }

    @Override
    public final void onSuccess(List<?> result) {
        throw null;
    }
}

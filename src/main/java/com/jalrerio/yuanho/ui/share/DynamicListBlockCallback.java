package com.jalrerio.yuanho.ui.share;

import android.text.TextUtils;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.ToastUtils;
import com.tencent.imsdk.v2.V2TIMValueCallback;

/**
 * IM callback that only shows toasts. An error shows the SDK description only when it is
 * non-empty. Success shows the fixed block-success label while the fragment is attached.
 */
class DynamicListBlockCallback implements V2TIMValueCallback {
    final DynamicListFragment fragment;

    public DynamicListBlockCallback(DynamicListFragment dynamiclistfragment) {
        fragment = dynamiclistfragment;
    }

    @Override
    public void onError(final int code, final String desc)
    {
        if(!TextUtils.isEmpty(desc))
            ToastUtils.show2(desc, 1);
    }

    @Override
    public void onSuccess(final Object result)
    {
        if(fragment.isAdded())
            ToastUtils.show2(fragment.getString(R.string.label_dynamic_block_success), 1);
    }

}

/*
 * Receives the verify-card config of a long-pressed post's author. While the fragment is attached,
 * it either shows the error message, reports that the peer has no priced gift option, or opens the
 * verify-card dialog for that option. The dialog becomes the fragment's currentDialog, and its
 * click listener gets the same peer and gift.
 */
package com.jalrerio.yuanho.ui.mine;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.DynamicPostBean;
import com.jalrerio.yuanho.ui.bean.VerifyCallGiftOption;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.VerifyCardCallHelper;

class MinePeerConfigCallback implements VerifyCardCallHelper.PeerConfigCallback {

    public final MineFragment fragment;

    public final DynamicPostBean.DynamicUser peer;

    public MinePeerConfigCallback(MineFragment fragment, DynamicPostBean.DynamicUser peer) {
        this.fragment = fragment;
        this.peer = peer;
    }

    @Override
    public final void onError(String message) {
        if (fragment.isAdded()) {
            ToastUtils.show2(message, 1);
        }
    }

    @Override
    public final void onSuccess(VerifyCardCallHelper.PeerVerifyCardData data) {
        // An answer can arrive after the fragment is detached, when requireActivity would throw,
        // so it is dropped.
        if (!fragment.isAdded() || fragment.getActivity() == null) {
            return;
        }
        VerifyCallGiftOption gift = data.priceVerifyOption;
        if (gift == null) {
            ToastUtils.show2(fragment.requireActivity().getString(R.string.label_verify_peer_gift_empty), 1);
            return;
        }
        fragment.currentDialog = DialogUtils.showVerifyCardDialog(fragment.requireActivity(), gift,
                new VerifyCallClickListener(this, peer, gift));
    }

}

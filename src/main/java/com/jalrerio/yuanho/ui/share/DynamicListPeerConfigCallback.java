/*
 * Handles the reply of a verify-card config lookup for one feed author. With a gift option, it
 * shows the verify-card dialog, whose confirm starts a "verify" call to that author; without one,
 * it shows a toast.
 */
package com.jalrerio.yuanho.ui.share;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.DynamicPostBean;
import com.jalrerio.yuanho.ui.bean.VerifyCallGiftOption;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.VerifyCardCallHelper;

/**
 * Receives a feed author's verify-card config and offers its gift option; confirming starts the
 * verification call.
 */
class DynamicListPeerConfigCallback implements VerifyCardCallHelper.PeerConfigCallback {

    public final DynamicListFragment fragment;

    public final DynamicPostBean.DynamicUser peer;

    public DynamicListPeerConfigCallback(DynamicListFragment fragment, DynamicPostBean.DynamicUser peer) {
        this.fragment = fragment;
        this.peer = peer;
    }

    @Override
    public void onSuccess(VerifyCardCallHelper.PeerVerifyCardData data) {
        // The reply can arrive after the fragment has left its activity; in that case nothing is
        // shown.
        if (!fragment.isAdded() || fragment.getActivity() == null) {
            return;
        }
        VerifyCallGiftOption gift = data.priceVerifyOption;
        if (gift == null) {
            ToastUtils.show2(fragment.requireActivity().getString(R.string.label_verify_peer_gift_empty), 1);
            return;
        }
        // The lambda captures gift and peer, so the call uses the option and author this reply was
        // for. The peer id is passed as a string.
        fragment.dialog = DialogUtils.showVerifyCardDialog(fragment.requireActivity(), gift, v -> VerifyCardCallHelper.startCall(
                fragment.requireActivity(), String.valueOf(peer.getId()), peer.getNickname(), peer.getAvatar(), "verify", gift));
    }

    @Override
    public void onError(String message)
    {
        // The error is toasted only while still attached.
        if (fragment.isAdded()) {
            ToastUtils.show2(message, 1);
        }
    }
}

package com.jalrerio.yuanho.ui.share;

import com.jalrerio.yuanho.util.VerifyCardCallHelper;

/**
 * Both callbacks end in throw null, which raises a NullPointerException in the caller.
 */
class DynamicListFragment$5 implements VerifyCardCallHelper.PeerConfigCallback {

    @Override
    public void onSuccess(VerifyCardCallHelper.PeerVerifyCardData peerverifycarddata) {
        throw null;
    }

    @Override
    public void onError(String s)
    {
        throw null;
    }
}

/*
 * Holds the AI plaza's views in one object so screen code can reach them without repeated lookups.
 * It has no inflate or bind method, so whoever builds it must find each view and pass it to the
 * constructor.
 */
package com.jalrerio.yuanho.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Views of the AI plaza (fragment_ai); AiChatFragment looks them up itself.
 */
public final class FragmentAiBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView ivGftj;
    public final ImageView ivWdGz;
    public final ImageView ivWh;
    public final SmartRefreshLayout refreshLayout;
    public final RelativeLayout rlGftj;
    public final RelativeLayout rlWdGz;
    public final RecyclerView shareList;
    public final TextView tvGftj;
    public final TextView tvTipMsg;
    public final TextView tvWdGz;

    /**
     * Only stores the eleven references exactly as given, with no null check and no lookup, so
     * every argument must already come from the same inflated layout.
     */
    public FragmentAiBinding(RelativeLayout rootView, ImageView ivGftj, ImageView ivWdGz, ImageView ivWh, SmartRefreshLayout refreshLayout, RelativeLayout rlGftj, RelativeLayout rlWdGz, RecyclerView shareList, TextView tvGftj, TextView tvTipMsg, TextView tvWdGz) {
        this.rootView = rootView;
        this.ivGftj = ivGftj;
        this.ivWdGz = ivWdGz;
        this.ivWh = ivWh;
        this.refreshLayout = refreshLayout;
        this.rlGftj = rlGftj;
        this.rlWdGz = rlWdGz;
        this.shareList = shareList;
        this.tvGftj = tvGftj;
        this.tvTipMsg = tvTipMsg;
        this.tvWdGz = tvWdGz;
    }

    /**
     * Returns the same RelativeLayout passed in as rootView, typed narrowly so callers need no
     * cast.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }
}

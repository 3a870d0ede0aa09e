package com.jalrerio.yuanho.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the list, refresh layout and label of a contact fragment with a RelativeLayout root.
 */
public final class FragmentContactBinding implements ViewBinding {

    public final RecyclerView recyclerView;

    public final SmartRefreshLayout refreshLayout;

    public final TextView textView;

    /**
     * Stores the given views as they are, with no null checks, so callers must pass views already
     * found.
     */
    public FragmentContactBinding(RelativeLayout rootView, RecyclerView recyclerView, SmartRefreshLayout refreshLayout, TextView textView) {
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.textView = textView;
    }
}

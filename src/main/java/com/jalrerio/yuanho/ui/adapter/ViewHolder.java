/*
 * Inflates a layout without attaching it to the parent and tags the root view with this holder, so
 * a recycled view can hand its holder back. Child views are looked up once per id and cached in a
 * SparseArray.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {
    public final View itemView;
    public final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(Context context, ViewGroup parent, int layoutId) {
        itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        itemView.setTag(this);
    }

    /**
     * A lookup that finds nothing stores null, and a null cache entry is treated as a miss, so
     * that id is searched again on the next call.
     */
    public final View findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }
}

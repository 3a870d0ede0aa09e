/*
 * Binds the fragment_contact layout, whose root must be a RelativeLayout. inflate creates the view
 * tree and optionally adds it to the parent, then bind looks up the list, the refresh layout and
 * the tip text in that order and builds the binding. The list and the text are each reachable
 * under two field names.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.google.gson.internal.ExceptionHelpers;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentContactBinding implements ViewBinding {

    public final RelativeLayout rootView;

    public final RecyclerView recyclerView;

    public final SmartRefreshLayout refreshLayout;

    public final TextView textView;

    /** The list and the empty label under their ids' names. */
    public final RecyclerView friendsList;

    public final TextView tvTipMsg;

    /**
     * Each pair of names points at one object, so recyclerView and friendsList are the same list
     * and textView and tvTipMsg the same TextView.
     */
    public FragmentContactBinding(RelativeLayout rootView, RecyclerView recyclerView, SmartRefreshLayout refreshLayout, TextView textView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.textView = textView;
        this.friendsList = recyclerView;
        this.tvTipMsg = textView;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The view is inflated with attach false and added by hand only when attachToParent is true;
     * parent must then be non-null or addView throws NullPointerException.
     */
    public static FragmentContactBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id always holds the id of the latest lookup, so after breaking out of the block it names the
     * first absent view; for example, a found list with no refresh layout leaves id equal to
     * R.id.refreshLayout.
     */
    public static FragmentContactBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.friendsList;
            RecyclerView friendsList = ViewBindings.findChildViewById(rootView, id);
            if (friendsList == null) {
                break missingId;
            }
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }
            id = R.id.tvTipMsg;
            TextView tvTipMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvTipMsg == null) {
                break missingId;
            }
            // The root is cast here, so a layout whose root is not a RelativeLayout fails with
            // ClassCastException.
            return new FragmentContactBinding((RelativeLayout) rootView, friendsList, refreshLayout, tvTipMsg);
        }
        ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}

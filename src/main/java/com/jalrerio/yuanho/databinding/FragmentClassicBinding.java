/*
 * Binds the fragment_classic layout: inflate builds the view tree without attaching it, finds the
 * modeList RecyclerView by id, and wraps it together with the root, which must be a LinearLayout.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.google.gson.internal.ExceptionHelpers;

public final class FragmentClassicBinding implements ViewBinding {

    /**
     * The list found by R.id.modeList; it is never null in a binding that inflate has returned.
     */
    public final RecyclerView modeList;

    public final LinearLayout rootView;

    public FragmentClassicBinding(LinearLayout rootView, RecyclerView modeList) {
        this.rootView = rootView;
        this.modeList = modeList;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The parent only lends layout parameters, because attach is fixed to false and the root is
     * never added to it here.
     */
    public static FragmentClassicBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.fragment_classic, parent, false);
        RecyclerView modeList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.modeList);
        if (modeList != null) {
            return new FragmentClassicBinding((LinearLayout) view, modeList);
        }
        // Reached only when modeList is absent; the id's resource name goes into the message, and
        // if throwMissingView returns, the caller gets null.
        String resourceName = view.getResources().getResourceName(R.id.modeList);
        ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(resourceName));
        return null;
    }
}

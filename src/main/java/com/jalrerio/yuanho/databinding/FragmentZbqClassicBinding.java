/*
 * Holds a MyGridView and a LinearLayout supplied through its constructor, with no inflate or bind
 * method to look them up.
 */
package com.jalrerio.yuanho.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.jalrerio.yuanho.util.MyGridView;

public final class FragmentZbqClassicBinding implements ViewBinding {

    public final MyGridView gridView;

    public final LinearLayout linearLayout;

    public FragmentZbqClassicBinding(LinearLayout rootView, LinearLayout linearLayout, MyGridView gridView) {
        this.linearLayout = linearLayout;
        this.gridView = gridView;
    }
}

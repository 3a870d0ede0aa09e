/*
 * Holds a LinearLayout root with a rule text view and a title text view, all passed to the
 * constructor. getRoot returns the layout.
 */
package com.jalrerio.yuanho.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ItemTextRuleBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final TextView tvRule;

    public final TextView tvTitle;

    public ItemTextRuleBinding(LinearLayout rootView, TextView tvRule,
            TextView tvTitle) {
        this.rootView = rootView;
        this.tvRule = tvRule;
        this.tvTitle = tvTitle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}

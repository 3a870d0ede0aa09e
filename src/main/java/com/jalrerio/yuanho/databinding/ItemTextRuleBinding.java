package com.jalrerio.yuanho.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a two-line rule row: the root layout and its first and second text views.
 */
public final class ItemTextRuleBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final TextView textFirst;

    public final TextView textSecond;

    /**
     * Stores the three views exactly as passed; nothing here checks them for null.
     */
    public ItemTextRuleBinding(LinearLayout rootView, TextView textFirst,
            TextView textSecond) {
        this.rootView = rootView;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
    }

}

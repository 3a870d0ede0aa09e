/*
 * Inflates the topic layout and fills each field in the private constructor by a findViewById
 * search from the root, so inflate is the only way to create an instance.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.jalrerio.yuanho.R;

/**
 * Views of the topic screen (activity_topic_dynamic).
 */
public final class ActivityTopicDynamicBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivBack;
    public final TextView tvTopicName;
    public final TextView tvTopicDesc;
    public final TextView tvTabNew;
    public final TextView tvTabHot;
    public final FrameLayout flTopicContent;

    private ActivityTopicDynamicBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // An id absent from the layout leaves its field null, and no check is made here.
        ivBack = rootView.findViewById(R.id.ivBack);
        tvTopicName = rootView.findViewById(R.id.tvTopicName);
        tvTopicDesc = rootView.findViewById(R.id.tvTopicDesc);
        tvTabNew = rootView.findViewById(R.id.tvTabNew);
        tvTabHot = rootView.findViewById(R.id.tvTabHot);
        flTopicContent = rootView.findViewById(R.id.flTopicContent);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityTopicDynamicBinding inflate(LayoutInflater inflater) {
        // The root is inflated with a null parent and cast to LinearLayout, so the layout's
        // top-level element must be one.
        return new ActivityTopicDynamicBinding((LinearLayout) inflater.inflate(R.layout.activity_topic_dynamic, null, false));
    }
}

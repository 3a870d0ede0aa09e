/*
 * Holds the feedback form's views: a submit button, two text inputs, back and right icons, a
 * MyGridView photo list and a counter text.
 */
package com.jalrerio.yuanho.databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrerio.yuanho.util.MyGridView;
import androidx.viewbinding.ViewBinding;

/**
 * Binds activity_feedback; FeedbackActivity looks its views up itself and passes them in.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final TextView btnSubmit;
    public final EditText content;
    public final EditText etContact;
    public final ImageView ivBack;
    public final ImageView ivRight;
    public final MyGridView photoList;
    public final TextView tvCount;

    /**
     * Stores the given views as they are, with no lookup or null check; every field is only as
     * complete as the caller's arguments, and there is no inflate or bind here.
     */
    public ActivityFeedbackBinding(RelativeLayout rootView, TextView btnSubmit, EditText content, EditText etContact, ImageView ivBack, ImageView ivRight, MyGridView photoList, TextView tvCount) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.content = content;
        this.etContact = etContact;
        this.ivBack = ivBack;
        this.ivRight = ivRight;
        this.photoList = photoList;
        this.tvCount = tvCount;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}

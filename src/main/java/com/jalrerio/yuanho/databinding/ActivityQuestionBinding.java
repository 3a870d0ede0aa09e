/*
 * Keeps the views of a screen with eight numbered entries, each made of a RelativeLayout
 * container, an arrow ImageView and an answer TextView sharing one digit, plus a back image and a
 * title. The constructor stores the views it receives without searching for them, and getRoot
 * returns the RelativeLayout root.
 */
package com.jalrerio.yuanho.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binds activity_question; QuestionActivity looks its views up itself and passes them in.
 */
public final class ActivityQuestionBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView ivBack;
    /**
     * The eight arrows, eight rows and eight answers line up only by their digit. They are
     * separate fields rather than arrays, so code that walks over them must name each one.
     */
    public final ImageView ivArrow1;
    public final ImageView ivArrow2;
    public final ImageView ivArrow3;
    public final ImageView ivArrow4;
    public final ImageView ivArrow5;
    public final ImageView ivArrow6;
    public final ImageView ivArrow7;
    public final ImageView ivArrow8;
    public final RelativeLayout rlWt1;
    public final RelativeLayout rlWt2;
    public final RelativeLayout rlWt3;
    public final RelativeLayout rlWt4;
    public final RelativeLayout rlWt5;
    public final RelativeLayout rlWt6;
    public final RelativeLayout rlWt7;
    public final RelativeLayout rlWt8;
    public final TextView tvAnswer1;
    public final TextView tvAnswer2;
    public final TextView tvAnswer3;
    public final TextView tvAnswer4;
    public final TextView tvAnswer5;
    public final TextView tvAnswer6;
    public final TextView tvAnswer7;
    public final TextView tvAnswer8;
    public final TextView tvTitle;

    /**
     * Arguments come grouped by type, not by entry. Counting rootView as first, ivArrowN is
     * argument N+2, rlWtN is N+10 and tvAnswerN is N+18, so entry 3 uses arguments 5, 13 and 21.
     * Each group is eight views of one type, so a swap inside a group still compiles.
     */
    public ActivityQuestionBinding(RelativeLayout rootView, ImageView ivBack, ImageView ivArrow1, ImageView ivArrow2, ImageView ivArrow3, ImageView ivArrow4, ImageView ivArrow5, ImageView ivArrow6, ImageView ivArrow7, ImageView ivArrow8, RelativeLayout rlWt1, RelativeLayout rlWt2, RelativeLayout rlWt3, RelativeLayout rlWt4, RelativeLayout rlWt5, RelativeLayout rlWt6, RelativeLayout rlWt7, RelativeLayout rlWt8, TextView tvAnswer1, TextView tvAnswer2, TextView tvAnswer3, TextView tvAnswer4, TextView tvAnswer5, TextView tvAnswer6, TextView tvAnswer7, TextView tvAnswer8, TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivArrow1 = ivArrow1;
        this.ivArrow2 = ivArrow2;
        this.ivArrow3 = ivArrow3;
        this.ivArrow4 = ivArrow4;
        this.ivArrow5 = ivArrow5;
        this.ivArrow6 = ivArrow6;
        this.ivArrow7 = ivArrow7;
        this.ivArrow8 = ivArrow8;
        this.rlWt1 = rlWt1;
        this.rlWt2 = rlWt2;
        this.rlWt3 = rlWt3;
        this.rlWt4 = rlWt4;
        this.rlWt5 = rlWt5;
        this.rlWt6 = rlWt6;
        this.rlWt7 = rlWt7;
        this.rlWt8 = rlWt8;
        this.tvAnswer1 = tvAnswer1;
        this.tvAnswer2 = tvAnswer2;
        this.tvAnswer3 = tvAnswer3;
        this.tvAnswer4 = tvAnswer4;
        this.tvAnswer5 = tvAnswer5;
        this.tvAnswer6 = tvAnswer6;
        this.tvAnswer7 = tvAnswer7;
        this.tvAnswer8 = tvAnswer8;
        this.tvTitle = tvTitle;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}

/*
 * Holds the views of the level screen, including a SeekBar, a privilege RecyclerView, a
 * MyImageView head image and a ShapeTextView nickname. Nothing is inflated or looked up here. The
 * caller finds each view and passes it to the constructor, and the object only keeps the
 * references.
 */
package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.hjq.shape.view.ShapeTextView;
import com.jalrerio.yuanho.util.MyImageView;
import androidx.viewbinding.ViewBinding;

/**
 * Binds activity_level; LevelActivity looks its views up itself and passes them in.
 */
public final class ActivityLevelBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView ivBack;
    public final ImageView ivDjTb;
    /**
     * A MyImageView rather than a plain ImageView, so the caller must pass a view of that class.
     */
    public final MyImageView ivHead;
    public final ImageView ivLeftDj;
    public final ImageView ivRight;
    public final ImageView ivRightDj;
    public final ImageView ivTxk;
    public final View mainNavigationBarPadding;
    public final RecyclerView rvPrivilege;
    public final SeekBar seekBar;
    public final TextView tvJs;
    public final TextView tvLevelDq;
    public final TextView tvLevelJf;
    public final TextView tvLevelLog;
    public final TextView tvLevelName;
    public final TextView tvLevelSyj;
    public final TextView tvLevelXyj;
    /**
     * Typed ShapeTextView from the hjq shape library, not a plain TextView.
     */
    public final ShapeTextView tvNickName;
    public final View viewLine1;
    public final View viewLine2;

    /**
     * Takes twenty-one arguments in field order and stores them unchanged, with no null checks.
     * Runs of same-typed parameters, such as the seven TextViews from tvJs to tvLevelXyj, still
     * compile if two are swapped, so callers must match the order by hand.
     */
    public ActivityLevelBinding(RelativeLayout rootView, ImageView ivBack, ImageView ivDjTb, MyImageView ivHead, ImageView ivLeftDj, ImageView ivRight, ImageView ivRightDj, ImageView ivTxk, View mainNavigationBarPadding, RecyclerView rvPrivilege, SeekBar seekBar, TextView tvJs, TextView tvLevelDq, TextView tvLevelJf, TextView tvLevelLog, TextView tvLevelName, TextView tvLevelSyj, TextView tvLevelXyj, ShapeTextView tvNickName, View viewLine1, View viewLine2) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivDjTb = ivDjTb;
        this.ivHead = ivHead;
        this.ivLeftDj = ivLeftDj;
        this.ivRight = ivRight;
        this.ivRightDj = ivRightDj;
        this.ivTxk = ivTxk;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        this.rvPrivilege = rvPrivilege;
        this.seekBar = seekBar;
        this.tvJs = tvJs;
        this.tvLevelDq = tvLevelDq;
        this.tvLevelJf = tvLevelJf;
        this.tvLevelLog = tvLevelLog;
        this.tvLevelName = tvLevelName;
        this.tvLevelSyj = tvLevelSyj;
        this.tvLevelXyj = tvLevelXyj;
        this.tvNickName = tvNickName;
        this.viewLine1 = viewLine1;
        this.viewLine2 = viewLine2;
    }

    /**
     * Returns the RelativeLayout passed as rootView.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }
}

/*
 * Holds the voice card screen's views as typed final fields so callers can use them without casts;
 * there is no inflate or bind, so every view reference comes in through the constructor.
 */
package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrerio.yuanho.util.MyImageView;
import androidx.viewbinding.ViewBinding;

/**
 * Binds activity_user_voice_card; UserVoiceCardActivity looks its views up itself and passes them in.
 */
public final class ActivityUserVoiceCardBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final MyImageView ivAvatar;
    public final ImageView ivBack;
    public final ImageView ivConfirm;
    public final ImageView ivDiscard;
    public final ImageView ivMic;
    public final View mainNavigationBarPadding;
    public final TextView tvEdit;
    public final TextView tvNickname;
    public final TextView tvPrompt;
    public final TextView tvShuffle;
    public final TextView tvTimer;

    /**
     * Copies the references as given with no checks, so any null passed here stays null in the
     * matching final field and fails only when that field is used.
     */
    public ActivityUserVoiceCardBinding(FrameLayout rootView, MyImageView ivAvatar, ImageView ivBack, ImageView ivConfirm, ImageView ivDiscard, ImageView ivMic, View mainNavigationBarPadding, TextView tvEdit, TextView tvNickname, TextView tvPrompt, TextView tvShuffle, TextView tvTimer) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivBack = ivBack;
        this.ivConfirm = ivConfirm;
        this.ivDiscard = ivDiscard;
        this.ivMic = ivMic;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        this.tvEdit = tvEdit;
        this.tvNickname = tvNickname;
        this.tvPrompt = tvPrompt;
        this.tvShuffle = tvShuffle;
        this.tvTimer = tvTimer;
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}

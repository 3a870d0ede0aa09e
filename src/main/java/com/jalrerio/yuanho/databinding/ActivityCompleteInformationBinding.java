/*
 * Holds the profile completion screen's views, supplied by the caller and not looked up here. The
 * constructor takes fourteen views and copies two of them into extra fields. ivAvatar and ivHead
 * are therefore one view reachable by two names, and so are vNavBar and mainNavigationBarPadding.
 */
package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.jalrerio.yuanho.util.MyImageView;

/**
 * Binds activity_complete_information; CompleteInformationActivity looks its views up itself and
 * passes them in. The listeners reach two views under a second name: ivAvatar is ivHead and
 * vNavBar is the navigation bar padding view.
 */
public final class ActivityCompleteInformationBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final TextView btnConfirm;
    public final EditText etNickname;
    public final ImageView ivBack;
    public final ImageView ivEditHead;
    /**
     * A MyImageView, not a plain ImageView; ivAvatar shares this exact reference.
     */
    public final MyImageView ivHead;
    public final ImageView ivRefreshNickname;
    public final LinearLayout llBirthday;
    public final LinearLayout llGenderFemale;
    public final LinearLayout llGenderMale;
    /**
     * A View of no specific type; it is the same object that is later exposed as vNavBar.
     */
    public final View mainNavigationBarPadding;
    public final TextView tvBirthday;
    public final TextView tvGenderFemale;
    public final TextView tvGenderMale;
    public final MyImageView ivAvatar;
    public final View vNavBar;

    /**
     * The gender choices come as two LinearLayout containers and two TextViews, each pair in
     * female-then-male order. Swapping same-typed arguments still compiles but binds the wrong
     * gender.
     */
    public ActivityCompleteInformationBinding(RelativeLayout rootView, TextView btnConfirm, EditText etNickname,
                                              ImageView ivBack, ImageView ivEditHead, MyImageView ivHead,
                                              ImageView ivRefreshNickname, LinearLayout llBirthday,
                                              LinearLayout llGenderFemale, LinearLayout llGenderMale,
                                              View mainNavigationBarPadding, TextView tvBirthday,
                                              TextView tvGenderFemale, TextView tvGenderMale) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.etNickname = etNickname;
        this.ivBack = ivBack;
        this.ivEditHead = ivEditHead;
        this.ivHead = ivHead;
        this.ivRefreshNickname = ivRefreshNickname;
        this.llBirthday = llBirthday;
        this.llGenderFemale = llGenderFemale;
        this.llGenderMale = llGenderMale;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        this.tvBirthday = tvBirthday;
        this.tvGenderFemale = tvGenderFemale;
        this.tvGenderMale = tvGenderMale;
        // Assigned from the parameters, not from the fields above, so a null ivHead or padding
        // view leaves the alias null too.
        this.ivAvatar = ivHead;
        this.vNavBar = mainNavigationBarPadding;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}

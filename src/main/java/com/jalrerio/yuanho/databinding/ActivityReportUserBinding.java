/*
 * Holds the views of the report screen: the description input and its counter, a photo grid, a
 * list, the block toggle image and the submit text. A constructor that does no lookup sets them
 * once.
 */
package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.jalrerio.yuanho.util.MyGridView;

/**
 * Views of the report screen (activity_report_user).
 */
public final class ActivityReportUserBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final TextView btnSubmit;
    public final EditText etDesc;
    public final ImageView ivBack;
    public final ImageView ivBtnBlock;
    public final View mainNavigationBarPadding;
    public final MyGridView photoList;
    public final RecyclerView recyclerView;
    public final TextView tvDescCount;
    public final TextView tvTitle;
    /** The same views under the names the screen code reads. */
    public final ImageView ivBlockCheck;

    /**
     * Takes ten views, root first, and checks none of them, so a null argument goes straight into
     * its field.
     */
    public ActivityReportUserBinding(RelativeLayout rootView, TextView btnSubmit, EditText etDesc, ImageView ivBack, ImageView ivBtnBlock, View mainNavigationBarPadding, MyGridView photoList, RecyclerView recyclerView, TextView tvDescCount, TextView tvTitle) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.etDesc = etDesc;
        this.ivBack = ivBack;
        this.ivBtnBlock = ivBtnBlock;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        this.photoList = photoList;
        this.recyclerView = recyclerView;
        this.tvDescCount = tvDescCount;
        this.tvTitle = tvTitle;
        // ivBlockCheck is ivBtnBlock itself, so an image or state set through one name is what the
        // other name shows.
        this.ivBlockCheck = ivBtnBlock;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}

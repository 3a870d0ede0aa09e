/*
 * Holds the game-center screen's root, back container, back icon, navigation-bar padding view and
 * list. inflate builds them from activity_game_center and looks each child up by id. Every view is
 * stored under several names, so pairs such as flBack and container, or mainNavigationBarPadding
 * and viewNavBar, refer to the same object.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.google.gson.internal.ExceptionHelpers;

public final class ActivityGameCenterBinding implements ViewBinding {
    public final ImageView backImage;
    public final FrameLayout container;
    public final RecyclerView gameList;
    public final View paddingView;

    /** The names GameCenterActivity and InsetsHeightListener use for the same views. */
    public final RelativeLayout rootView;
    public final FrameLayout flBack;
    public final ImageView ivBack;
    public final View mainNavigationBarPadding;
    public final View viewNavBar;
    public final RecyclerView recyclerView;

    /**
     * Order is container, back image, padding view, list.
     */
    public ActivityGameCenterBinding(RelativeLayout relativeLayout, FrameLayout frameLayout, ImageView imageView, View view, RecyclerView recyclerView) {
        this.container = frameLayout;
        this.backImage = imageView;
        this.paddingView = view;
        this.gameList = recyclerView;
        this.rootView = relativeLayout;
        this.flBack = frameLayout;
        this.ivBack = imageView;
        this.mainNavigationBarPadding = view;
        this.viewNavBar = view;
        this.recyclerView = recyclerView;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, then looks up the four ids in the constructor's argument order. The
     * first id not found stops the search and is named in the error message, and null is returned
     * after that call.
     */
    public static ActivityGameCenterBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_game_center, null, false);
        // Index i here must match the cast of views[i] below; reordering one without the other
        // causes a ClassCastException.
        int[] ids = {R.id.flBack, R.id.ivBack, R.id.mainNavigationBarPadding, R.id.recyclerView};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
                return null;
            }
        }
        return new ActivityGameCenterBinding((RelativeLayout) root, (FrameLayout) views[0], (ImageView) views[1], views[2], (RecyclerView) views[3]);
    }
}

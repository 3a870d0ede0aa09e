/*
 * Binds the main screen's tab container and the views around it. inflate builds activity_main
 * without a parent and passes the root to bind. bind walks a table of thirteen ids and stops at
 * the first id with no matching child. Otherwise it casts each found view by its table index and
 * hands them to the constructor.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.MenuUtils;
import com.google.gson.internal.ExceptionHelpers;

/**
 * Binds activity_main: the tab content, the five bottom tabs with their unread badges, the
 * recharge-event entry, the update badge and the navigation bar placeholder.
 */
public final class ActivityMainBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final FrameLayout flContent;

    /**
     * Each of the five tab fields is filled by casting a table entry to MenuUtils, so a view of
     * another class under a tab id fails at the constructor call.
     */
    public final MenuUtils firstTab;

    public final MenuUtils secondTab;

    public final MenuUtils plpTab;

    public final MenuUtils fourthTab;

    public final MenuUtils fifthTab;

    public final TextView tvBottleCount;

    public final TextView tvMessageCount;

    public final TextView tvMineCount;

    public final View updateBadge;

    public final View plpHiddenView;

    public final ImageView packageEntry;

    public final View viewNavBar;

    /**
     * Stores the fourteen arguments as given, with no checks.
     */
    public ActivityMainBinding(RelativeLayout rootView, FrameLayout flContent, MenuUtils firstTab, MenuUtils secondTab,
                               MenuUtils plpTab, MenuUtils fourthTab, MenuUtils fifthTab, TextView tvBottleCount,
                               TextView tvMessageCount, TextView tvMineCount, View updateBadge, View plpHiddenView,
                               ImageView packageEntry, View viewNavBar) {
        this.rootView = rootView;
        this.flContent = flContent;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.plpTab = plpTab;
        this.fourthTab = fourthTab;
        this.fifthTab = fifthTab;
        this.tvBottleCount = tvBottleCount;
        this.tvMessageCount = tvMessageCount;
        this.tvMineCount = tvMineCount;
        this.updateBadge = updateBadge;
        this.plpHiddenView = plpHiddenView;
        this.packageEntry = packageEntry;
        this.viewNavBar = viewNavBar;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    public static ActivityMainBinding bind(View rootView) {
        // Index positions are the contract between this table and the casts below. flContent is 0,
        // the five tabs are 1 to 5, the three counts are 6 to 8, updateBadge is 9, plpHiddenView
        // is 10, packageEntry is 11 and the navigation bar placeholder is 12. Inserting an id
        // shifts every later cast.
        int[] ids = {R.id.flContent, R.id.firstTab, R.id.secondTab, R.id.plpTab, R.id.fourthTab, R.id.fifthTab,
                R.id.tvBottleCount, R.id.tvMessageCount, R.id.tvMineCount, R.id.updateBadge, R.id.plpHiddenView,
                R.id.packageEntry, R.id.main_navigation_bar_padding};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // Example: if tvMessageCount is missing, i is 7 and the seven earlier lookups have
            // succeeded. The message names tvMessageCount, and the last five ids are never looked
            // up.
            if (views[i] == null) {
                ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
                return null;
            }
        }
        // Entries 9, 10 and 12 are passed as plain View with no cast. The rest are cast here, so a
        // type mismatch surfaces at this call rather than during lookup.
        return new ActivityMainBinding((RelativeLayout) rootView, (FrameLayout) views[0], (MenuUtils) views[1],
                (MenuUtils) views[2], (MenuUtils) views[3], (MenuUtils) views[4], (MenuUtils) views[5],
                (TextView) views[6], (TextView) views[7], (TextView) views[8], views[9], views[10],
                (ImageView) views[11], views[12]);
    }
}

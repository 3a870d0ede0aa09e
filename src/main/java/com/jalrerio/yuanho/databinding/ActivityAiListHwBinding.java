/*
 * Turns the AI list layout into a set of typed view references. inflate builds the layout, bind
 * finds each child by ID, and the constructor stores what was found. Starting from an inflater,
 * control always runs through inflate, then bind, then the constructor. bind can also be called
 * directly on a view tree inflated elsewhere. Either way the root must be a RelativeLayout and
 * every listed ID must be found, or no binding comes back.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.jalrerio.yuanho.R;

/**
 * Views of the AI role feed (activity_ai_list_hw).
 */
public final class ActivityAiListHwBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ViewPager2 vpAiFeed;
    public final ImageView ivBack;
    public final ImageView ivGenderAll;
    public final ImageView ivGenderMale;
    public final ImageView ivGenderFemale;
    public final LinearLayout llGenderChina;
    public final ImageView ivSelectSex;
    public final TextView tvEmpty;
    public final View mainNavigationBarPadding;

    public ActivityAiListHwBinding(RelativeLayout rootView, ViewPager2 vpAiFeed, ImageView ivBack, ImageView ivGenderAll, ImageView ivGenderMale, ImageView ivGenderFemale, LinearLayout llGenderChina, ImageView ivSelectSex, TextView tvEmpty, View mainNavigationBarPadding) {
        this.rootView = rootView;
        this.vpAiFeed = vpAiFeed;
        this.ivBack = ivBack;
        this.ivGenderAll = ivGenderAll;
        this.ivGenderMale = ivGenderMale;
        this.ivGenderFemale = ivGenderFemale;
        this.llGenderChina = llGenderChina;
        this.ivSelectSex = ivSelectSex;
        this.tvEmpty = tvEmpty;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * container and the caller places the returned root itself.
     */
    public static ActivityAiListHwBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent to the inflater with attachToRoot false, which lets the root's layout params
     * be built for that parent, then adds the root by hand only when asked. If attachToParent is
     * true, parent must not be null, because addView is called on it.
     */
    public static ActivityAiListHwBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_ai_list_hw, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks every view up under the root; a missing one ends in the error below. */
    public static ActivityAiListHwBinding bind(View root) {
        // Set just before every lookup, so when a lookup fails this variable still holds the ID
        // that was being searched and the error can name exactly that view.
        int id = 0;
        // Any failed lookup breaks out of this labelled block to the throw below and skips the
        // remaining lookups. Because lookups run in field order, the first missing ID is the one
        // reported. Example: vpAiFeed and ivBack are found but ivGenderAll is absent; id equals
        // R.id.ivGenderAll at the break, and the message ends with that ID's full resource name.
        missing:
        {
            id = R.id.vpAiFeed;
            // The result type is inferred from the assignment target. A view that has this ID but
            // a different class therefore fails here with ClassCastException, not with the
            // missing-view error.
            ViewPager2 vpAiFeed = ViewBindings.findChildViewById(root, id);
            if (vpAiFeed == null) {
                break missing;
            }
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(root, id);
            if (ivBack == null) {
                break missing;
            }
            id = R.id.ivGenderAll;
            ImageView ivGenderAll = ViewBindings.findChildViewById(root, id);
            if (ivGenderAll == null) {
                break missing;
            }
            id = R.id.ivGenderMale;
            ImageView ivGenderMale = ViewBindings.findChildViewById(root, id);
            if (ivGenderMale == null) {
                break missing;
            }
            id = R.id.ivGenderFemale;
            ImageView ivGenderFemale = ViewBindings.findChildViewById(root, id);
            if (ivGenderFemale == null) {
                break missing;
            }
            id = R.id.llGenderChina;
            LinearLayout llGenderChina = ViewBindings.findChildViewById(root, id);
            if (llGenderChina == null) {
                break missing;
            }
            id = R.id.ivSelectSex;
            ImageView ivSelectSex = ViewBindings.findChildViewById(root, id);
            if (ivSelectSex == null) {
                break missing;
            }
            id = R.id.tvEmpty;
            TextView tvEmpty = ViewBindings.findChildViewById(root, id);
            if (tvEmpty == null) {
                break missing;
            }
            id = R.id.main_navigation_bar_padding;
            View mainNavigationBarPadding = ViewBindings.findChildViewById(root, id);
            if (mainNavigationBarPadding == null) {
                break missing;
            }
            // Reached only when all nine lookups succeed. Casting root to RelativeLayout fails if
            // the layout's top element is some other type.
            return new ActivityAiListHwBinding((RelativeLayout) root, vpAiFeed, ivBack, ivGenderAll, ivGenderMale, ivGenderFemale, llGenderChina, ivSelectSex, tvEmpty, mainNavigationBarPadding);
        }
        // The missing view is reported as a NullPointerException whose message carries the
        // resource name, not as a plain null dereference.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}

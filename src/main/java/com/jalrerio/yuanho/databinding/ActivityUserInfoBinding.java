/*
 * Wraps an inflated user info layout so that its root and every named child view can be reached as
 * typed final fields. Callers either pass a LayoutInflater to inflate, which inflates the layout
 * resource and hands the root to bind, or call bind on a root they already have. bind looks each
 * id up under the root in a fixed order and stops at the first one it cannot find. The view with
 * id includeVoiceCard is wrapped in its own LayoutVoiceCardBinding before this binding is built.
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
import com.google.gson.internal.ExceptionHelpers;
import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.MyImageView;

/**
 * Binds activity_user_info.
 */
public final class ActivityUserInfoBinding implements ViewBinding {
    /**
     * The root itself; bind casts the view it receives to LinearLayout, so the layout's top
     * element must be a LinearLayout or a subclass.
     */
    public final LinearLayout rootView;
    public final ImageView ivBack;
    public final RelativeLayout rlHead;
    /**
     * Declared as the app's MyImageView, so bind needs the view under this id to be that class or
     * a subclass.
     */
    public final MyImageView ivHead;
    public final ImageView ivTxk;
    public final ImageView ivEditHead;
    public final LinearLayout llUserId;
    public final TextView tvIdNum;
    public final ImageView ivCopyId;
    public final LinearLayout rowNickname;
    public final TextView tvNickname;
    public final ImageView ivSex;
    public final LinearLayout rowBirthday;
    public final TextView tvBirthday;
    public final TextView tvConstellation;
    public final LinearLayout rowMbti;
    public final TextView tvMbti;
    public final LinearLayout rowSparkle;
    public final LinearLayout rowFrequency;
    public final LinearLayout rowRealNameAuth;
    public final TextView tvRealNameStatus;
    public final LinearLayout voiceCardLL;
    /**
     * A nested binding, not a view: it holds the views of the included voice card layout, which
     * are searched for only inside the view whose id is includeVoiceCard.
     */
    public final LayoutVoiceCardBinding includeVoiceCard;

    /**
     * Stores each argument as given, with no null check; bind calls it only after every lookup
     * succeeded, but a direct caller can pass nulls that then stay in the final fields.
     */
    public ActivityUserInfoBinding(LinearLayout rootView, ImageView ivBack, RelativeLayout rlHead, MyImageView ivHead, ImageView ivTxk, ImageView ivEditHead, LinearLayout llUserId, TextView tvIdNum, ImageView ivCopyId, LinearLayout rowNickname, TextView tvNickname, ImageView ivSex, LinearLayout rowBirthday, TextView tvBirthday, TextView tvConstellation, LinearLayout rowMbti, TextView tvMbti, LinearLayout rowSparkle, LinearLayout rowFrequency, LinearLayout rowRealNameAuth, TextView tvRealNameStatus, LinearLayout voiceCardLL, LayoutVoiceCardBinding includeVoiceCard) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.rlHead = rlHead;
        this.ivHead = ivHead;
        this.ivTxk = ivTxk;
        this.ivEditHead = ivEditHead;
        this.llUserId = llUserId;
        this.tvIdNum = tvIdNum;
        this.ivCopyId = ivCopyId;
        this.rowNickname = rowNickname;
        this.tvNickname = tvNickname;
        this.ivSex = ivSex;
        this.rowBirthday = rowBirthday;
        this.tvBirthday = tvBirthday;
        this.tvConstellation = tvConstellation;
        this.rowMbti = rowMbti;
        this.tvMbti = tvMbti;
        this.rowSparkle = rowSparkle;
        this.rowFrequency = rowFrequency;
        this.rowRealNameAuth = rowRealNameAuth;
        this.tvRealNameStatus = tvRealNameStatus;
        this.voiceCardLL = voiceCardLL;
        this.includeVoiceCard = includeVoiceCard;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout, so callers need no cast to reach the
     * root.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root's layout attributes are not turned
     * into LayoutParams until the root is added somewhere.
     */
    public static ActivityUserInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When parent is non-null it is handed to the inflater only so the root gets matching
     * LayoutParams; attachToRoot stays false because with true LayoutInflater returns the parent
     * instead of the root. Attaching is done afterwards by addView, so parent must not be null
     * when attachToParent is true.
     */
    public static ActivityUserInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_user_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup assigns id and then breaks out of the labeled block on a null result, so after
     * the block id names the first missing view. For example, if ivBack and rlHead are found but
     * ivHead is not, id equals R.id.ivHead when the block is left, and nothing after it is looked
     * up.
     */
    public static ActivityUserInfoBinding bind(View rootView) {
        // The zero start value is never read, because every break follows an assignment to id.
        int id = 0;
        missing:
        {
            id = R.id.ivBack;
            // findChildViewById is generic, so assigning to an ImageView local inserts a cast; a
            // view of the wrong class under this id throws ClassCastException here rather than
            // being reported as missing.
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missing;
            }
            id = R.id.rlHead;
            RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, id);
            if (rlHead == null) {
                break missing;
            }
            id = R.id.ivHead;
            MyImageView ivHead = ViewBindings.findChildViewById(rootView, id);
            if (ivHead == null) {
                break missing;
            }
            id = R.id.ivTxk;
            ImageView ivTxk = ViewBindings.findChildViewById(rootView, id);
            if (ivTxk == null) {
                break missing;
            }
            id = R.id.ivEditHead;
            ImageView ivEditHead = ViewBindings.findChildViewById(rootView, id);
            if (ivEditHead == null) {
                break missing;
            }
            id = R.id.llUserId;
            LinearLayout llUserId = ViewBindings.findChildViewById(rootView, id);
            if (llUserId == null) {
                break missing;
            }
            id = R.id.tvIdNum;
            TextView tvIdNum = ViewBindings.findChildViewById(rootView, id);
            if (tvIdNum == null) {
                break missing;
            }
            id = R.id.ivCopyId;
            ImageView ivCopyId = ViewBindings.findChildViewById(rootView, id);
            if (ivCopyId == null) {
                break missing;
            }
            id = R.id.rowNickname;
            LinearLayout rowNickname = ViewBindings.findChildViewById(rootView, id);
            if (rowNickname == null) {
                break missing;
            }
            id = R.id.tvNickname;
            TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missing;
            }
            id = R.id.ivSex;
            ImageView ivSex = ViewBindings.findChildViewById(rootView, id);
            if (ivSex == null) {
                break missing;
            }
            id = R.id.rowBirthday;
            LinearLayout rowBirthday = ViewBindings.findChildViewById(rootView, id);
            if (rowBirthday == null) {
                break missing;
            }
            id = R.id.tvBirthday;
            TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
            if (tvBirthday == null) {
                break missing;
            }
            id = R.id.tvConstellation;
            TextView tvConstellation = ViewBindings.findChildViewById(rootView, id);
            if (tvConstellation == null) {
                break missing;
            }
            id = R.id.rowMbti;
            LinearLayout rowMbti = ViewBindings.findChildViewById(rootView, id);
            if (rowMbti == null) {
                break missing;
            }
            id = R.id.tvMbti;
            TextView tvMbti = ViewBindings.findChildViewById(rootView, id);
            if (tvMbti == null) {
                break missing;
            }
            id = R.id.rowSparkle;
            LinearLayout rowSparkle = ViewBindings.findChildViewById(rootView, id);
            if (rowSparkle == null) {
                break missing;
            }
            id = R.id.rowFrequency;
            LinearLayout rowFrequency = ViewBindings.findChildViewById(rootView, id);
            if (rowFrequency == null) {
                break missing;
            }
            id = R.id.rowRealNameAuth;
            LinearLayout rowRealNameAuth = ViewBindings.findChildViewById(rootView, id);
            if (rowRealNameAuth == null) {
                break missing;
            }
            id = R.id.tvRealNameStatus;
            TextView tvRealNameStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvRealNameStatus == null) {
                break missing;
            }
            id = R.id.voiceCardLL;
            LinearLayout voiceCardLL = ViewBindings.findChildViewById(rootView, id);
            if (voiceCardLL == null) {
                break missing;
            }
            id = R.id.includeVoiceCard;
            // Looked up as a plain View, because the field keeps the nested binding built from it,
            // not the view.
            View includeVoiceCardView = ViewBindings.findChildViewById(rootView, id);
            if (includeVoiceCardView == null) {
                break missing;
            }
            // LayoutVoiceCardBinding.bind gets only the included view as its root, so the voice
            // card's own ids are searched inside that subtree.
            LayoutVoiceCardBinding includeVoiceCard = LayoutVoiceCardBinding.bind(includeVoiceCardView);
            // The cast assumes the root is a LinearLayout; any other root type throws
            // ClassCastException here, after all lookups have passed.
            return new ActivityUserInfoBinding((LinearLayout) rootView, ivBack, rlHead, ivHead, ivTxk, ivEditHead, llUserId, tvIdNum, ivCopyId, rowNickname, tvNickname, ivSex, rowBirthday, tvBirthday, tvConstellation, rowMbti, tvMbti, rowSparkle, rowFrequency, rowRealNameAuth, tvRealNameStatus, voiceCardLL, includeVoiceCard);
        }
        // Reached only through a break; getResourceName turns the stored id into its full resource
        // name for the message, and the null below is what a caller gets only if this call returns
        // normally.
        ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}

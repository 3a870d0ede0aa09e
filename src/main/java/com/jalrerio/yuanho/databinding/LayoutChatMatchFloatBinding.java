/*
 * Binds the chat match float layout by checking nine child ids, then keeps four of the found views
 * plus the ConstraintLayout root. bind checks every id in a fixed order before it builds the
 * binding. A layout that lacks any one of them therefore fails, even for views that no field
 * holds.
 */
package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.MyImageView;
import com.google.gson.internal.ExceptionHelpers;

public final class LayoutChatMatchFloatBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * Found by R.id.ivMatchClose.
     */
    public final ImageView closeButton;

    public final MyImageView peerImage;

    public final MyImageView selfImage;

    /**
     * This is not a child view: bind passes the root itself here, so container, rootView and root
     * are all one object.
     */
    public final ConstraintLayout container;

    public final TextView matchScore;

    /** The root under the name ChatActivity reads. */
    public final ConstraintLayout root;

    public LayoutChatMatchFloatBinding(ConstraintLayout rootView, ImageView closeButton,
            MyImageView peerImage, MyImageView selfImage,
            ConstraintLayout container, TextView matchScore) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.peerImage = peerImage;
        this.selfImage = selfImage;
        this.container = container;
        this.matchScore = matchScore;
        this.root = rootView;
    }

    public static LayoutChatMatchFloatBinding bind(View rootView) {
        int id;
        missingId: {
            // id is assigned before each lookup, so after a break it holds the first id that was
            // not found.
            id = R.id.cardBg;
            // The result only decides whether binding goes ahead. cardBg, chatHgdIv, ivTag2,
            // llMatchProfile and view1Iv must all exist, but none of them is stored.
            LinearLayout cardBg = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (cardBg == null) {
                break missingId;
            }

            id = R.id.chatHgdIv;
            ImageView chatHgdIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (chatHgdIv == null) {
                break missingId;
            }

            id = R.id.ivMatchClose;
            ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.ivMatchPeer;
            MyImageView peerImage = (MyImageView) ViewBindings.findChildViewById(rootView, id);
            if (peerImage == null) {
                break missingId;
            }

            id = R.id.ivMatchSelf;
            MyImageView selfImage = (MyImageView) ViewBindings.findChildViewById(rootView, id);
            if (selfImage == null) {
                break missingId;
            }

            id = R.id.ivTag2;
            ImageView ivTag2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTag2 == null) {
                break missingId;
            }

            id = R.id.llMatchProfile;
            LinearLayout llMatchProfile = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llMatchProfile == null) {
                break missingId;
            }

            // Taken from rootView instead of looked up, so the root must be a ConstraintLayout or
            // this cast throws.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.tvMatchScore;
            TextView matchScore = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (matchScore == null) {
                break missingId;
            }

            id = R.id.view1Iv;
            // The view at view1Iv must be a TextView for this cast to succeed.
            TextView view1Iv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (view1Iv == null) {
                break missingId;
            }

            // container fills both the rootView argument and the container argument.
            return new LayoutChatMatchFloatBinding(container, closeButton, peerImage,
                    selfImage, container, matchScore);
        }
        // Reports the resource name of the missing id to ExceptionHelpers.throwMissingView; if that call returns, bind yields
        // null.
        ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

}

/*
 * Binds the fragment_hd layout, whose root is itself a SmartRefreshLayout. inflate walks a fixed
 * chain of eleven id lookups and stops at the first one that comes back null; three of them,
 * llCardUser, rlAddFriend and tvHistoryTitle, are only checked for presence and not kept. The
 * eight views that are kept, plus the root passed twice, go to the constructor, and the id line is
 * exposed under three field names.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.MyImageView;
import com.google.gson.internal.ExceptionHelpers;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentHdBinding implements ViewBinding {

    /**
     * Found through R.id.tvCopy, though it is held as an ImageView.
     */
    public final ImageView copyImage;

    public final RecyclerView historyList;

    public final TextView idNumText;

    public final MyImageView ivHead;

    public final TextView nicknameText;

    public final TextView noDataText;

    /**
     * rootView and refreshLayout are the same object, because inflate passes the cast root for
     * both.
     */
    public final SmartRefreshLayout rootView;

    public final SmartRefreshLayout refreshLayout;

    public final TextView searchBtn;

    public final EditText searchText;

    /** The id line under two more names: GestureTouchListener copies tvCopyText, HdRemoteClickListener tvUserId. */
    public final TextView tvCopyText;

    public final TextView tvUserId;

    /**
     * tvCopyText and tvUserId are set to idNumText, so text written through any of the three lands
     * on one TextView.
     */
    public FragmentHdBinding(SmartRefreshLayout rootView, RecyclerView historyList, MyImageView ivHead, SmartRefreshLayout refreshLayout, TextView searchBtn, EditText searchText, ImageView copyImage, TextView idNumText, TextView nicknameText, TextView noDataText) {
        this.rootView = rootView;
        this.historyList = historyList;
        this.ivHead = ivHead;
        this.refreshLayout = refreshLayout;
        this.searchBtn = searchBtn;
        this.searchText = searchText;
        this.copyImage = copyImage;
        this.idNumText = idNumText;
        this.nicknameText = nicknameText;
        this.noDataText = noDataText;
        this.tvCopyText = idNumText;
        this.tvUserId = idNumText;
    }

    /**
     * There is no separate bind step; lookups run on the freshly inflated view after it has been
     * added to parent when attachToParent is true, so it stays there if a lookup fails.
     */
    public static FragmentHdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_hd, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // i is reassigned before each lookup so that, when the chain stops, it holds the id that
        // was not found; for example, with every view up to searchBtn present and searchText
        // absent, i is R.id.searchText.
        int i = R.id.historyList;
        RecyclerView historyList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.historyList);
        if (historyList != null) {
            i = R.id.ivHead;
            MyImageView ivHead = (MyImageView) ViewBindings.findChildViewById(view, R.id.ivHead);
            if (ivHead != null) {
                // llCardUser, rlAddFriend and tvHistoryTitle must exist for inflate to succeed,
                // but none of them is passed on to the binding.
                i = R.id.llCardUser;
                LinearLayout llCardUser = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llCardUser);
                if (llCardUser != null) {
                    // The root view is also the refresh layout
                    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) view;
                    // The root cast above happens only after historyList, ivHead and llCardUser
                    // are found, so a root of another type gives ClassCastException only once
                    // those three exist.
                    i = R.id.rlAddFriend;
                    RelativeLayout rlAddFriend = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rlAddFriend);
                    if (rlAddFriend != null) {
                        i = R.id.searchBtn;
                        TextView searchBtn = (TextView) ViewBindings.findChildViewById(view, R.id.searchBtn);
                        if (searchBtn != null) {
                            i = R.id.searchText;
                            EditText searchText = (EditText) ViewBindings.findChildViewById(view, R.id.searchText);
                            if (searchText != null) {
                                i = R.id.tvCopy;
                                ImageView copyImage = (ImageView) ViewBindings.findChildViewById(view, R.id.tvCopy);
                                if (copyImage != null) {
                                    i = R.id.tvHistoryTitle;
                                    TextView historyTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tvHistoryTitle);
                                    if (historyTitle != null) {
                                        i = R.id.tvIdNum;
                                        TextView idNumText = (TextView) ViewBindings.findChildViewById(view, R.id.tvIdNum);
                                        if (idNumText != null) {
                                            i = R.id.tvNickname;
                                            TextView nicknameText = (TextView) ViewBindings.findChildViewById(view, R.id.tvNickname);
                                            if (nicknameText != null) {
                                                i = R.id.tvNoData;
                                                TextView noDataText = (TextView) ViewBindings.findChildViewById(view, R.id.tvNoData);
                                                if (noDataText != null) {
                                                    // refreshLayout goes in twice, first as the root and
                                                    // then as the refresh layout.
                                                    return new FragmentHdBinding(refreshLayout, historyList, ivHead, refreshLayout, searchBtn, searchText, copyImage, idNumText, nicknameText, noDataText);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; if ExceptionHelpers.throwMissingView returns, this method returns null.
        String resourceName = view.getResources().getResourceName(i);
        // The message carries the resource name of i, for example the name of R.id.tvNoData when
        // only that view is absent.
        ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(resourceName));
        return null;
    }
}

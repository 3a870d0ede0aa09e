/*
 * Drives the profile fragment's paged lists and its gift-sending choice. Both refresh and
 * load-more branch on fragment.currentTab: tabs 0, 1 and 2 each keep their own page counter and
 * has-more flag and reload through a fragment method, while any other tab uses likedPage and
 * likedHasMore and calls sharePresenter directly. onValueSelected takes a gift index picked in a
 * dialog and checks the cached user's balance. It then either sends the gift for pendingGiftPost
 * or replaces currentDialog with a recharge tip.
 */
package com.jalrerio.yuanho.ui.mine;

import com.jalrerio.yuanho.ui.bean.GiftBean;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class MineRefreshListener implements OnRefreshListener, DialogUtils.DialogValueListener, OnLoadMoreListener {
    public final MineFragment fragment;

    public MineRefreshListener(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    @Override // com.jalrerio.yuanho.util.DialogUtils.DialogValueListener
    public void onValueSelected(String str) {
        MineFragment mineFragment = this.fragment;
        // The dialog is dismissed before the value is parsed; a non-numeric str makes
        // Integer.parseInt throw after the dismissal.
        mineFragment.currentDialog.dismiss();
        int parseInt = Integer.parseInt(str);
        // Out-of-range indexes are ignored; with 4 gifts, both "4" and "-1" return without doing
        // anything.
        if (parseInt < 0 || parseInt >= mineFragment.giftList.size()) {
            return;
        }
        mineFragment.selectedGift = (GiftBean) mineFragment.giftList.get(parseInt);
        // The balance comes from the UserBean cached in preferences, not from fragment.userBean.
        UserBean userBean = (UserBean) PreferencesUtils.getObject(UserBean.class);
        // An equal balance passes; for example, a balance of 50 against a price of 100 opens the
        // tip dialog instead of sending.
        if (mineFragment.selectedGift == null || userBean == null || userBean.getTotalBalance() < mineFragment.selectedGift.getPrice()) {
            mineFragment.currentDialog = DialogUtils.showPlpCzTipDialog(mineFragment.requireActivity(), new GestureTouchListener(mineFragment, 15));
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("gift_id", mineFragment.selectedGift.getId());
            // pendingGiftPost must already be set when a gift is chosen.
            jSONObject.put("post_id", mineFragment.pendingGiftPost.getId());
            mineFragment.userPresenter.sendGift(jSONObject);
        } catch (JSONException e) {
            // If building the JSON fails, the error is reported and no gift is sent.
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
        }
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Set before any branch, including the branches that only finish with no more data.
        fragment.hasPendingRequest = true;
        if (fragment.currentTab == 0) {
            if (!fragment.dynamicHasMore) {
                // When no pages are left, the footer is finished and the page counter is left
                // unchanged.
                fragment.binding.refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            } else {
                // The counter is advanced before loadDynamicPosts is called, for example from 2 to
                // 3.
                fragment.dynamicPage++;
                fragment.loadDynamicPosts();
                return;
            }
        }
        if (fragment.currentTab == 1) {
            if (!fragment.frequencyHasMore) {
                fragment.binding.refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            } else {
                fragment.frequencyPage++;
                fragment.loadFrequencies();
                return;
            }
        }
        if (fragment.currentTab == 2) {
            if (!fragment.videoHasMore) {
                fragment.binding.refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            } else {
                fragment.videoPage++;
                // Tab 2 pairs videoPage and videoHasMore with loadLikedPosts.
                fragment.loadLikedPosts();
                return;
            }
        }
        if (!fragment.likedHasMore) {
            fragment.binding.refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        // Tabs other than 0–2 advance likedPage, mark the fragment as loading and pass the new
        // page straight to the presenter.
        int page = fragment.likedPage + 1;
        fragment.likedPage = page;
        fragment.isLoading = true;
        fragment.sharePresenter.loadShareTopic(page);
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnRefreshListener
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.hasPendingRequest = true;
        // Clears any earlier no-more-data state so load-more works again after the reload.
        fragment.binding.refreshLayout.setNoMoreData(false);
        if (fragment.currentTab == 0) {
            // Each tab's refresh restarts that tab's own counter at page 1.
            fragment.dynamicPage = 1;
            fragment.loadDynamicPosts();
            return;
        }
        if (fragment.currentTab == 1) {
            fragment.frequencyPage = 1;
            fragment.loadFrequencies();
            return;
        }
        if (fragment.currentTab == 2) {
            fragment.videoPage = 1;
            fragment.loadLikedPosts();
            return;
        }
        // The last case mirrors load-more but always requests page 1.
        fragment.likedPage = 1;
        fragment.isLoading = true;
        fragment.sharePresenter.loadShareTopic(1);
    }
}

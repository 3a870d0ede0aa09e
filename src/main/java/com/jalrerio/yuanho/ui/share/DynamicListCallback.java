/*
 * One object serves every callback of a feed list and works only through the fields and methods of
 * the DynamicListFragment it holds. The detail result, pull to refresh and load more each set
 * fragment.page and then call loadFeed. Scrolling only updates the scroll-to-top button. A gift
 * choice checks the stored balance, then either opens the recharge tip or records the pending gift
 * and sends it through the user presenter.
 */
package com.jalrerio.yuanho.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.widget.NestedScrollView;

import com.jalrerio.yuanho.ui.bean.BannerBean;
import com.jalrerio.yuanho.ui.bean.GiftBean;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.GiftAnimationHelper;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.listener.OnBannerListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callbacks of one feed list: the post detail result, scrolling, pull to refresh and load more,
 * banner taps and the gift chosen in the gift panel.
 */
public final class DynamicListCallback implements ActivityResultCallback<ActivityResult>,
        NestedScrollView.OnScrollChangeListener, OnRefreshListener, OnLoadMoreListener,
        OnBannerListener, DialogUtils.DialogValueListener {
    /**
     * This is the shared target of all callbacks; it reads and writes the fragment's page, dialog,
     * gift and banner fields directly.
     */
    public final DynamicListFragment fragment;

    public DynamicListCallback(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    /** The detail screen returns RESULT_OK when the post changed or was deleted: page 1 is reloaded. */
    @Override
    public void onActivityResult(ActivityResult result) {
        // isViewReady guards the reload, so a result that arrives while the fragment has no view
        // is dropped.
        if (result.getResultCode() == Activity.RESULT_OK && fragment.isViewReady()) {
            fragment.page = 1;
            fragment.loadFeed(false);
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        fragment.updateScrollTopButton();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.page = 1;
        // Clearing the no-more-data flag lets load more fire again after an earlier page reported
        // the end of the feed.
        fragment.binding.refreshLayout.setNoMoreData(false);
        fragment.loadFeed(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page is advanced before loadFeed runs, so starting from page 3 the field holds 4 when
        // the load starts.
        fragment.page++;
        fragment.loadFeed(false);
    }

    /** Banners with a link open it in the browser. */
    @Override
    public void OnBannerClick(Object data, int position) {
        // An index outside the current banners list, for example 5 with three banners, is ignored.
        if (position < 0 || position >= fragment.banners.size()) {
            return;
        }
        BannerBean banner = fragment.banners.get(position);
        if (banner != null && !TextUtils.isEmpty(banner.getLink())) {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getLink())));
        }
    }

    /**
     * value is the index of the chosen gift. The gift goes to pendingGiftPost when the stored
     * balance covers its price; otherwise the recharge tip opens.
     */
    @Override
    public void onValueSelected(String value) {
        // The picker is dismissed before the index is checked, so even an ignored choice closes
        // it.
        if (fragment.dialog != null) {
            fragment.dialog.dismiss();
        }
        // value must be a decimal index, for example "2" for the third entry of giftBeans.
        int index = Integer.parseInt(value);
        if (fragment.giftBeans == null || index < 0 || index >= fragment.giftBeans.size()
                || fragment.pendingGiftPost == null) {
            return;
        }
        GiftBean gift = fragment.giftBeans.get(index);
        // selectedGift is recorded before the balance check, so it is set even when the recharge
        // tip opens instead.
        fragment.selectedGift = gift;
        UserBean user = PreferencesUtils.getObject(UserBean.class);
        // A missing stored user counts as having no balance. For example, a balance of 50 against
        // a price of 99 opens the recharge tip with DynamicListClickListener action 1.
        if (user == null || user.getTotalBalance() < gift.getPrice()) {
            fragment.dialog = DialogUtils.showPlpCzTipDialog(fragment.requireActivity(),
                    new DynamicListClickListener(fragment, 1));
            return;
        }
        // The name and effect URL are stored on the fragment ahead of the request. A JSON failure
        // below returns after they are set but before anything is sent.
        fragment.pendingGiftName = gift.getName();
        fragment.giftEffectUrl = GiftAnimationHelper.resolveEffectUrl(gift);
        JSONObject params = new JSONObject();
        try {
            params.put("gift_id", gift.getId());
            params.put("post_id", fragment.pendingGiftPost.getId());
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            return;
        }
        fragment.userPresenter.sendGift(params);
    }
}

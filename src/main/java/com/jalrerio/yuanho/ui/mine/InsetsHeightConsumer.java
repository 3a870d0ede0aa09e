/*
 * Takes a navigation bar height in pixels and writes it into the layout height of a padding view
 * on one of seventeen screens, chosen by the action code given at construction. The value passed
 * to accept must be an Integer, and the activity must be the class that the action expects, or the
 * cast fails. Most branches also log the height. Only three call requestLayout, so the others wait
 * for a later layout pass to show the new height.
 */
package com.jalrerio.yuanho.ui.mine;

import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivitySparkleTagsBinding;
import com.jalrerio.yuanho.databinding.ActivityUserVoiceCardBinding;

import java.util.function.Consumer;

/**
 * Applies the navigation bar height to each screen's placeholder view.
 */
public final class InsetsHeightConsumer implements Consumer {
    /**
     * Codes 0 to 15 name specific activities in the order of the switch; any other value is
     * handled as WalletFaqActivity.
     */
    public final int action;
    /**
     * Cast in accept to the concrete activity that action selects.
     */
    public final BaseActivity activity;

    /**
     * The action code and the activity must match; nothing here checks the pair until accept
     * casts.
     */
    public InsetsHeightConsumer(BaseActivity baseActivity, int action) {
        this.action = action;
        this.activity = baseActivity;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        // Each branch changes the existing LayoutParams object in place. For example, a value of
        // 48 makes the padding view 48 px tall once the view is laid out again.
        switch (action) {
            case 0:
                BlacklistActivity blacklistActivity = (BlacklistActivity) activity;
                // intValue unboxes the value, so a null height throws NullPointerException before
                // the layout is touched.
                Integer blacklistHeight = (Integer) value;
                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("NavBarHeight 通过InsetsListener获取：", blacklistHeight, "px");
                // No requestLayout follows here, so the new height only takes effect on the view's
                // next layout pass.
                blacklistActivity.binding.mainNavigationBarPadding.getLayoutParams().height = blacklistHeight.intValue();
                return;
            case 1:
                FeedbackListActivity feedbackListActivity = (FeedbackListActivity) activity;
                Integer feedbackHeight = (Integer) value;
                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("NavBarHeight 通过InsetsListener获取：", feedbackHeight, "px");
                feedbackListActivity.binding.mainNavigationBarPadding.getLayoutParams().height = feedbackHeight.intValue();
                return;
            case 2:
                FollowListActivity followListActivity = (FollowListActivity) activity;
                // This branch, like cases 3 and 11, sets the height without logging it.
                followListActivity.binding.mainNavigationBarPadding.getLayoutParams().height = ((Integer) value).intValue();
                return;
            case 3:
                GiftWallActivity giftWallActivity = (GiftWallActivity) activity;
                giftWallActivity.binding.mainNavigationBarPadding.getLayoutParams().height = ((Integer) value).intValue();
                return;
            case 4:
                IncomeDetailsActivity incomeDetailsActivity = (IncomeDetailsActivity) activity;
                Integer incomeHeight = (Integer) value;
                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("NavBarHeight 通过InsetsListener获取：", incomeHeight, "px");
                incomeDetailsActivity.binding.mainNavigationBarPadding.getLayoutParams().height = incomeHeight.intValue();
                return;
            case 5:
                LevelActivity levelActivity = (LevelActivity) activity;
                Integer levelHeight = (Integer) value;
                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("NavBarHeight 通过InsetsListener获取：", levelHeight, "px");
                levelActivity.binding.mainNavigationBarPadding.getLayoutParams().height = levelHeight.intValue();
                return;
            case 6:
                LevelBzActivity levelBzActivity = (LevelBzActivity) activity;
                Integer levelBzHeight = (Integer) value;
                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("NavBarHeight 通过InsetsListener获取：", levelBzHeight, "px");
                levelBzActivity.binding.mainNavigationBarPadding.getLayoutParams().height = levelBzHeight.intValue();
                return;
            case 7:
                LevelJfActivity levelJfActivity = (LevelJfActivity) activity;
                Integer levelJfHeight = (Integer) value;
                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("NavBarHeight 通过InsetsListener获取：", levelJfHeight, "px");
                levelJfActivity.binding.mainNavigationBarPadding.getLayoutParams().height = levelJfHeight.intValue();
                return;
            case 8:
                MyPlActivity myPlActivity = (MyPlActivity) activity;
                Integer myPlHeight = (Integer) value;
                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("NavBarHeight 通过InsetsListener获取：", myPlHeight, "px");
                myPlActivity.binding.mainNavigationBarPadding.getLayoutParams().height = myPlHeight.intValue();
                return;
            case 9:
                PearlWithdrawActivity pearlWithdrawActivity = (PearlWithdrawActivity) activity;
                Integer pearlHeight = (Integer) value;
                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("NavBarHeight 通过InsetsListener获取：", pearlHeight, "px");
                // On this screen the height goes to the binding field named d rather than
                // mainNavigationBarPadding, and the view is laid out again at once.
                pearlWithdrawActivity.binding.d.getLayoutParams().height = pearlHeight.intValue();
                pearlWithdrawActivity.binding.d.requestLayout();
                return;
            case 10:
                ProfileVisitorActivity profileVisitorActivity = (ProfileVisitorActivity) activity;
                Integer visitorHeight = (Integer) value;
                // This branch, like case 14, logs under a screen-specific tag and requests layout
                // right away instead of waiting for the next pass.
                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("ProfileVisitor NavBarHeight：", visitorHeight, "px");
                profileVisitorActivity.binding.mainNavigationBarPadding.getLayoutParams().height = visitorHeight.intValue();
                profileVisitorActivity.binding.mainNavigationBarPadding.requestLayout();
                return;
            case 11:
                SignCenterActivity signCenterActivity = (SignCenterActivity) activity;
                signCenterActivity.binding.mainNavigationBarPadding.getLayoutParams().height = ((Integer) value).intValue();
                return;
            case 12:
                SparkleTagsActivity sparkleTagsActivity = (SparkleTagsActivity) activity;
                Integer sparkleHeight = (Integer) value;
                ActivitySparkleTagsBinding activitySparkleTagsBinding = sparkleTagsActivity.binding;
                // The binding can be null on this screen. The height is then dropped, and nothing
                // here retries it.
                if (activitySparkleTagsBinding != null) {
                    activitySparkleTagsBinding.mainNavigationBarPadding.getLayoutParams().height = sparkleHeight.intValue();
                    return;
                }
                return;
            case 13:
                UserVoiceCardActivity userVoiceCardActivity = (UserVoiceCardActivity) activity;
                Integer voiceCardHeight = (Integer) value;
                ActivityUserVoiceCardBinding activityUserVoiceCardBinding = userVoiceCardActivity.binding;
                // Same null guard as case 12: with no binding yet, the value is ignored.
                if (activityUserVoiceCardBinding != null) {
                    activityUserVoiceCardBinding.mainNavigationBarPadding.getLayoutParams().height = voiceCardHeight.intValue();
                    return;
                }
                return;
            case 14:
                VipBenefitsActivity vipBenefitsActivity = (VipBenefitsActivity) activity;
                Integer vipHeight = (Integer) value;
                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("VipBenefits NavBarHeight：", vipHeight, "px");
                // This activity keeps its binding in a field named mBinding rather than binding.
                vipBenefitsActivity.mBinding.mainNavigationBarPadding.getLayoutParams().height = vipHeight.intValue();
                vipBenefitsActivity.mBinding.mainNavigationBarPadding.requestLayout();
                return;
            case 15:
                WalletActivity walletActivity = (WalletActivity) activity;
                Integer walletHeight = (Integer) value;
                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("NavBarHeight 通过InsetsListener获取：", walletHeight, "px");
                walletActivity.binding.mainNavigationBarPadding.getLayoutParams().height = walletHeight.intValue();
                return;
            default:
                // Catches every action outside 0 to 15, so an unexpected code lands here and is
                // cast to WalletFaqActivity.
                WalletFaqActivity walletFaqActivity = (WalletFaqActivity) activity;
                Integer walletFaqHeight = (Integer) value;
                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("NavBarHeight 通过InsetsListener获取：", walletFaqHeight, "px");
                walletFaqActivity.binding.mainNavigationBarPadding.getLayoutParams().height = walletFaqHeight.intValue();
                return;
        }
    }
}

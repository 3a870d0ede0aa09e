/*
 * Builds a fixed three-tier membership list, shows one page per tier in a ViewPager2, and keeps
 * three tab headers and the root background in step with the selected page. initView inflates the
 * binding that init reads, so initView has to run first. In init, the page-change callback calls
 * updateTabs and syncToolbarBg on each selection, and the same pair is also called once directly
 * after the start page is chosen. List index, tier value, page position and tab index all mean the
 * same thing: 0, 1, 2 in build order.
 */
package com.jalrerio.yuanho.ui.mine;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityVipBenefitsBinding;
import com.jalrerio.yuanho.ui.adapter.MiscClickListener;
import com.jalrerio.yuanho.ui.bean.VipBenefitsBean;
import com.jalrerio.yuanho.ui.bean.VipPrivilegeBean;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

/**
 * @description: VIP 会员权益页：银钻至尊选项卡（银/钻/至尊）与 {@link ViewPager2} 切页联动。
 */
public class VipBenefitsActivity extends BaseActivity {

    public static final int DEFAULT_TS = 0;

    /** 各标签选中态颜色（选项文字 + 指示条）：银 #59C0FF、钻 #BF74FF、至尊 #FF474D。 */
    private static final int SILVER_COLOR = 0xFF59C0FF;
    private static final int DIAMOND_COLOR = 0xFFBF74FF;
    private static final int SUPREME_COLOR = 0xFFFF474D;

    /**
     * Assigned in initView; every other instance method reads it, so none of them can run before
     * the layout is inflated.
     */
    public ActivityVipBenefitsBinding mBinding;
    /**
     * Built once in init. Each element's position must equal its getTier() value, because that
     * value is later passed to setCurrentItem as a page index.
     */
    public ArrayList<VipBenefitsBean> mTiers;

    @Override
    public final void init(Bundle savedInstanceState) {
        // 状态栏使用浅色图标
        ImmersionBar.with(this).statusBarDarkFont(false).init();

        mTiers = buildTiers();
        VipBenefitsPagerAdapter pagerAdapter = new VipBenefitsPagerAdapter(this, mTiers);
        mBinding.vpVip.setAdapter(pagerAdapter);
        // Keeps one page on each side of the visible one built. With three pages and the middle
        // one shown, all three stay created.
        mBinding.vpVip.setOffscreenPageLimit(1);

        /* 交互 */
        mBinding.ivBack.setOnClickListener(new VipBenefitsClickListener(this, 0));
        mBinding.ivInfo.setOnClickListener(new MiscClickListener(11));
        mBinding.flTabSilver.setOnClickListener(new VipBenefitsClickListener(this, 1));
        mBinding.flTabDiamond.setOnClickListener(new VipBenefitsClickListener(this, 2));
        mBinding.flTabSupreme.setOnClickListener(new VipBenefitsClickListener(this, 3));
        // Registered before setCurrentItem, so a jump to a different page below can also arrive
        // through this callback.
        mBinding.vpVip.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
                syncToolbarBg(position);
            }
        });

        // 默认选中用户已开通的最高档位
        int selectedTier = 0;
        // Keeps the largest tier that is activated and above the running maximum. With the data
        // below, only diamond (tier 1) is activated, so the start page is 1. If only silver (tier
        // 0) were activated, the result would stay 0, the same as when no tier is activated.
        for (VipBenefitsBean tier : mTiers) {
            if (tier.isActivated() && tier.getTier() > selectedTier) {
                selectedTier = tier.getTier();
            }
        }
        // Passing false jumps straight to the page with no scroll animation.
        mBinding.vpVip.setCurrentItem(selectedTier, false);
        // These direct calls style the tabs and background even when no selection event is
        // delivered. For example, ViewPager2 does not report a change when it already shows
        // position 0 and 0 is requested.
        updateTabs(selectedTier);
        syncToolbarBg(selectedTier);
    }

    /**
     * 构建银钻至尊三档的标签页数据。
     */
    private ArrayList<VipBenefitsBean> buildTiers() {
        // Order of the add calls fixes the page order, so silver, diamond and supreme must stay at
        // 0, 1 and 2. All three entries set the user's highest tier to 1, and only diamond is
        // activated. Only diamond sets a renew channel and expiry text; the other two leave them
        // unset.
        ArrayList<VipBenefitsBean> tiers = new ArrayList<>();

        VipBenefitsBean silver = new VipBenefitsBean();
        silver.setTier(0);
        silver.setTierName("白银");
        silver.setUserHighestTier(1);
        silver.setActivated(false);
        silver.setAutoRenew(false);
        silver.setInactiveHint("开通会员享受专属权益");
        silver.setPriceText("￥29");
        silver.setDailyPriceText("每日≈1元");
        silver.setPeriodText("连续包月");
        ArrayList<VipPrivilegeBean> silverPrivileges = new ArrayList<>();
        silverPrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq1, "专属标识"));
        silverPrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq4, "每日扔文字漂流瓶×3"));
        silverPrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq4, "每日捞文字漂流瓶×3"));
        silverPrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq4, "每日扔语音漂流瓶×3"));
        silverPrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq4, "每日捞语音漂流瓶×3"));
        silverPrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq5, "每日在线匹配×3"));
        silverPrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq11, "每日发布动态×3"));
        silverPrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq11, "每日动态评论×30"));
        silverPrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq12, "每日免费搭讪×3"));
        silverPrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq7, "设置主页背景"));
        silverPrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq2, "主页当天访客记录"));
        silverPrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq8, "专属聊天气泡"));
        silver.setPrivileges(silverPrivileges);
        tiers.add(silver);

        VipBenefitsBean diamond = new VipBenefitsBean();
        diamond.setTier(1);
        diamond.setTierName("钻石");
        diamond.setUserHighestTier(1);
        diamond.setActivated(true);
        diamond.setAutoRenew(false);
        diamond.setRenewChannel("支付宝自动续费中");
        diamond.setExpireText("有效期至2026/09/20");
        diamond.setInactiveHint("开通会员享受专属权益");
        diamond.setPriceText("￥98");
        diamond.setDailyPriceText("每日≈6元");
        diamond.setPeriodText("连续包月");
        ArrayList<VipPrivilegeBean> diamondPrivileges = new ArrayList<>();
        diamondPrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq1, "专属标识"));
        diamondPrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq4, "每日扔文字漂流瓶×10"));
        diamondPrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq4, "每日捞文字漂流瓶×10"));
        diamondPrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq4, "每日扔语音漂流瓶×10"));
        diamondPrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq4, "每日捞语音漂流瓶×10"));
        diamondPrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq5, "每日在线匹配×10"));
        diamondPrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq11, "每日发布动态×10"));
        diamondPrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq11, "每日动态评论×100"));
        diamondPrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq12, "每日免费搭讪×10"));
        diamondPrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq6, "免亲密度解锁聊天"));
        diamondPrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq9, "免亲密度解锁图片"));
        diamondPrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq6, "免亲密度解锁语音"));
        diamondPrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq10, "免亲密度解锁视频"));
        diamondPrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq7, "设置主页背景"));
        diamondPrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq2, "主页近三日访客记录"));
        diamondPrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq8, "专属聊天气泡"));
        diamondPrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq14, "充值贝壳币多赠5%贝壳币"));
        diamond.setPrivileges(diamondPrivileges);
        tiers.add(diamond);

        VipBenefitsBean supreme = new VipBenefitsBean();
        supreme.setTier(2);
        supreme.setTierName("至尊");
        supreme.setUserHighestTier(1);
        supreme.setActivated(false);
        supreme.setAutoRenew(false);
        supreme.setInactiveHint("开通会员享受专属权益");
        supreme.setPriceText("￥188");
        supreme.setDailyPriceText("每日≈30元");
        supreme.setPeriodText("连续包月");
        ArrayList<VipPrivilegeBean> supremePrivileges = new ArrayList<>();
        supremePrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq1, "专属标识"));
        supremePrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq4, "每日扔文字漂流瓶×20"));
        supremePrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq4, "每日捞文字漂流瓶×20"));
        supremePrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq4, "每日扔语音漂流瓶×20"));
        supremePrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq4, "每日捞语音漂流瓶×20"));
        supremePrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq5, "每日在线匹配×20"));
        supremePrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq11, "每日发布动态不限"));
        supremePrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq11, "每日动态评论不限"));
        supremePrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq12, "每日搭讪×20"));
        supremePrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq7, "设置主页背景"));
        supremePrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq6, "解锁全部聊天权限"));
        supremePrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq5, "查看对方在线状态"));
        supremePrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq2, "主页全部访客记录"));
        supremePrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq8, "专属聊天气泡"));
        supremePrivileges.add(new VipPrivilegeBean(R.mipmap.ic_level_tq14, "充值贝壳币多赠10%贝壳币"));
        supreme.setPrivileges(supremePrivileges);
        tiers.add(supreme);

        return tiers;
    }

    /**
     * 三档（银/钻/至尊）切换时，同步页面根布局的背景色。
     *
     * @param position 当前选中等级。0-银 / 1-钻 / 2-至尊，对应 {@link #buildTiers tiers} 中的分页。
     */
    private void syncToolbarBg(int position) {
        int color;
        // Diamond and supreme share one dark color, while 0 and any unexpected position fall
        // through to the other. Example: position 2 gives 0xFF1A1109, and position 5 gives
        // 0xFF010716.
        switch (position) {
            case 1:
            case 2:
                color = 0xFF1A1109;
                break;
            case 0:
            default:
                color = 0xFF010716;
                break;
        }
        mBinding.main.setBackgroundColor(color);
    }

    /**
     * 刷新三档标签（银钻至尊）的选中/未选中态：选中项为其对应颜色的粗体字并显示下方指示条，未选中项为 60% 不透明度的白色常规字。
     */
    public final void updateTabs(int selected) {
        // For 0 to 2, exactly one tab is selected. Any other value leaves all three tabs in the
        // unselected style.
        styleTab(mBinding.tvTabSilver, mBinding.vIndicatorSilver, selected == 0, SILVER_COLOR);
        styleTab(mBinding.tvTabDiamond, mBinding.vIndicatorDiamond, selected == 1, DIAMOND_COLOR);
        styleTab(mBinding.tvTabSupreme, mBinding.vIndicatorSupreme, selected == 2, SUPREME_COLOR);
    }

    /**
     * 设置单个选单的样式：选中 / 未选中。
     *
     * @param tabText   选项文字
     * @param indicator 选项下方指示条
     * @param selected  是否选中
     * @param colorInt  选中时的选项、指示条色值
     */
    public static void styleTab(TextView tabText, android.view.View indicator, boolean selected, int colorInt) {
        // Alpha 0x99 is 153 of 255, about 60 percent opacity over white.
        tabText.setTextColor(selected ? colorInt : 0x99FFFFFF);
        // A null family keeps the default typeface and only changes its style.
        tabText.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        // INVISIBLE rather than GONE keeps the indicator's space, so the tab layout does not shift
        // when the selection changes.
        indicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final void initView() {
        // Must happen before init, which reads mBinding throughout.
        mBinding = ActivityVipBenefitsBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // Listens on the content view's insets and passes the bottom navigation-bar height to the
        // lambda.
        BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content),
                bottom -> {
                    ViewGroup.LayoutParams params = mBinding.mainNavigationBarPadding.getLayoutParams();
                    // Sizes the spacer view to the reported bottom inset, so content above it
                    // clears the navigation bar. A value of zero collapses the spacer.
                    params.height = bottom;
                    mBinding.mainNavigationBarPadding.setLayoutParams(params);
                });
    }
}

/*
 * Shows two paged visitor lists, chosen by tabType, and lets the user clear visitor records.
 * initView builds the binding, and init then sets up the adapter, listeners and member-level
 * layout, asks the presenter to clear the unread count, and starts an automatic refresh. Responses
 * come back through requestSuccess, which branches on the response's function name, and through
 * requestFail, which branches on the clearing flag. The fields page, tabType, hasMore and visitors
 * are shared state: loadVisitorList sends page and tabType, and the response handlers change page,
 * hasMore and visitors. A page-1 success replaces the list, a later page is appended, and an empty
 * or failed later page steps page back by one.
 */
package com.jalrerio.yuanho.ui.mine;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityProfileVisitorBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.VisitorPresenter;
import com.jalrerio.yuanho.ui.adapter.VisitorListAdapter;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.VisitorBean;
import com.jalrerio.yuanho.ui.bean.VisitorResult;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

// 访客记录页：访过我 / 我访过，调用接口后通过列表适配器展示
public class ProfileVisitorActivity extends BaseActivity implements IBaseView {

    // 页面布局绑定类
    public ActivityProfileVisitorBinding binding;

    // 访客列表适配器
    public VisitorListAdapter adapter;

    // 请求访客列表的分页参数：当前请求页
    public int page;
    // 访客列表数据
    public final ArrayList<VisitorBean> visitors = new ArrayList<>();

    // 访客接口请求的 P 层
    public VisitorPresenter presenter;

    // 正在执行清空请求标记
    public boolean clearing;
    // 页面弹窗，销毁时关闭
    public Dialog progressDialog;

    // 用户会员级别
    public int vipLevel;
    // 当前访客列表标签：1 为访过我
    public int tabType;

    // 访客列表是否有更多数据，用于控制加载更多交互
    public boolean hasMore;

    public static final int DEFAULT_INDEX = 0;

    /**
     * These are the starting values before initView and init run; the first request therefore asks
     * for page 1 of tab 1.
     */
    public ProfileVisitorActivity() {
        super();
        // requestSuccess treats page 1 as a first page, so the first response replaces the list
        // instead of being appended to it.
        this.page = 1;
        // tabType 1 is the value updateTabStyle highlights as the viewed-me tab, and init copies
        // it into the adapter's viewMode.
        this.tabType = 1;
        this.hasMore = true;
    }

    /**
     * Inflates the layout with no parent, then looks up each required child by id. The variable id
     * always holds the id being checked at that moment, so a failed lookup reports exactly that
     * resource. Views used later are kept as locals and passed to the binding. llTabs, rlTitle,
     * tvTitle and the four tvDebug texts are only checked for presence and are not stored.
     */
    @Override
    public final void initView() {
        // 逐个查找布局中的视图，缺少任意必需视图时报错
        View view = getLayoutInflater().inflate(R.layout.activity_profile_visitor, null, false);
        int id = R.id.ivBack;
        // Any break missingView jumps past the binding and the return to the error call after the
        // block; binding is set only when every lookup succeeds.
        missingView:
        {
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivBack == null) break missingView;
            id = R.id.llBottom;
            LinearLayout llBottom = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llBottom == null) break missingView;
            id = R.id.llDebugVip;
            LinearLayout llDebugVip = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llDebugVip == null) break missingView;
            id = R.id.llTabIViewed;
            LinearLayout llTabIViewed = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llTabIViewed == null) break missingView;
            id = R.id.llTabViewedMe;
            LinearLayout llTabViewedMe = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llTabViewedMe == null) break missingView;
            id = R.id.llTabs;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.main_navigation_bar_padding;
            View mainNavigationBarPadding = ViewBindings.findChildViewById(view, id);
            if (mainNavigationBarPadding == null) break missingView;
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) break missingView;
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(view, id);
            if (refreshLayout == null) break missingView;
            id = R.id.rlEmpty;
            LinearLayout rlEmpty = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (rlEmpty == null) break missingView;
            // This cast is unchecked, so the layout's root must be a RelativeLayout or a
            // ClassCastException is thrown.
            RelativeLayout root = (RelativeLayout) view;
            id = R.id.rlTitle;
            if ((RelativeLayout) ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.tvClear;
            TextView tvClear = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvClear == null) break missingView;
            id = R.id.tvDebugDiamond;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.tvDebugNone;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.tvDebugSilver;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.tvDebugSupreme;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.tvOpenVip;
            TextView tvOpenVip = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvOpenVip == null) break missingView;
            id = R.id.tvTabIViewed;
            TextView tvTabIViewed = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvTabIViewed == null) break missingView;
            id = R.id.tvTabViewedMe;
            TextView tvTabViewedMe = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvTabViewedMe == null) break missingView;
            id = R.id.tvTitle;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.tvVipTip;
            TextView tvVipTip = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvVipTip == null) break missingView;
            id = R.id.vTabIViewed;
            View vTabIViewed = ViewBindings.findChildViewById(view, id);
            if (vTabIViewed == null) break missingView;
            id = R.id.vTabViewedMe;
            View vTabViewedMe = ViewBindings.findChildViewById(view, id);
            if (vTabViewedMe == null) break missingView;

            // 页面访客展示列表绑定类
            binding = new ActivityProfileVisitorBinding(root, ivBack, llBottom, llDebugVip, llTabIViewed,
                    llTabViewedMe, mainNavigationBarPadding, recyclerView, refreshLayout, rlEmpty,
                    tvClear, tvOpenVip, tvTabIViewed, tvTabViewedMe, tvVipTip, vTabIViewed, vTabViewedMe);
            // binding is assigned only in this method and init dereferences it throughout, so init
            // needs this path to have completed.
            setContentView(root);
            // 监听系统导航栏高度
            BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new InsetsHeightConsumer(this, 10));
            // Returning here skips the missing-view error that follows the block.
            return;
        }
        // This is reached only through a break. getResourceName turns the failing id into its
        // package:type/entry name for the message.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    /**
     * The order of steps matters. blurAvatars and viewMode are set before the adapter is attached.
     * The ABOVE rule is removed before the level check adds one, so the refresh layout is anchored
     * to exactly one view. clearUnread is sent before autoRefresh, so two requests can be
     * outstanding at once; requestSuccess ignores the clearVisitorUnread response.
     */
    @Override
    public final void init(final Bundle savedInstanceState) {
        // 设置状态栏样式
        ThemeManager.applyTheme(this);
        // 计算用户当前 VIP 等级
        this.vipLevel = Utils.getCurrentUserLevel();
        // 创建用户接口请求层实例
        this.presenter = new VisitorPresenter(this);
        // 创建列表适配器
        this.adapter = new VisitorListAdapter(this);
        // 会员等级低于 2 时的列表展示模式
        this.adapter.blurAvatars = (this.vipLevel < 2);
        // 同步适配器当前访客标签模式
        this.adapter.viewMode = this.tabType;
        // 设置适配器列表项事件监听器
        this.adapter.itemListener = new ProfileVisitorRefreshListener(this);

        // 设置访客记录列表线性布局管理器
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 设置访客记录列表适配器
        this.binding.recyclerView.setAdapter(this.adapter);

        // 返回按钮点击事件
        this.binding.ivBack.setOnClickListener(new ProfileVisitorClickListener(this, 0));
        // 清空按钮点击事件
        this.binding.tvClear.setOnClickListener(new ProfileVisitorClickListener(this, 1));
        // 访客标签点击事件
        this.binding.llTabViewedMe.setOnClickListener(new ProfileVisitorClickListener(this, 2));
        // Each click target gets its own ProfileVisitorClickListener, and only the index passed in
        // tells them apart. The two tab rows get 2 and 3; back, clear and open-member get 0, 1 and
        // 4.
        this.binding.llTabIViewed.setOnClickListener(new ProfileVisitorClickListener(this, 3));
        // 开通会员按钮点击事件
        this.binding.tvOpenVip.setOnClickListener(new ProfileVisitorClickListener(this, 4));

        // 隐藏调试用的会员切换区域
        this.binding.llDebugVip.setVisibility(8);
        // 开启加载更多
        this.binding.refreshLayout.setEnableLoadMore(true);

        // 设置下拉刷新和加载更多监听器
        this.binding.refreshLayout.setOnRefreshListener(new ProfileVisitorRefreshListener(this));
        // Refresh and load-more get separate ProfileVisitorRefreshListener instances, the same
        // class the adapter's itemListener uses.
        this.binding.refreshLayout.setOnLoadMoreListener(new ProfileVisitorRefreshListener(this));

        // 更新访客列表标签样式
        this.updateTabStyle();

        // 获取刷新布局的相对布局参数
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.binding.refreshLayout.getLayoutParams();
        // 移除底部参照规则
        layoutParams.removeRule(RelativeLayout.ABOVE);

        // 会员等级不低于 4 时隐藏底部栏，否则显示
        if (this.vipLevel >= 4) {
            // Example: vipLevel 4 hides llBottom (8 is View.GONE) and anchors the list above the
            // navigation-bar padding. vipLevel 3 keeps the bar (0 is View.VISIBLE), anchors above
            // it and shows the diamond tip string. Because 3 is not below 2, blurAvatars stays
            // false. vipLevel 1 shows the none tip and blurs avatars.
            this.binding.llBottom.setVisibility(8);
            // 参照主导航条填充区域
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.main_navigation_bar_padding);
        } else {
            // 显示底部栏
            this.binding.llBottom.setVisibility(0);
            // 参照底部整个布局
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.llBottom);

            // 根据会员等级设置引导文案
            if (this.vipLevel < 2) {
                // 非会员文案
                this.binding.tvVipTip.setText(R.string.label_visitor_tip_none);
            } else if (this.vipLevel == 2) {
                // 白银会员文案
                this.binding.tvVipTip.setText(R.string.label_visitor_tip_silver);
            } else {
                // 钻石会员文案
                this.binding.tvVipTip.setText(R.string.label_visitor_tip_diamond);
            }
        }
        // 应用刷新布局的布局参数
        this.binding.refreshLayout.setLayoutParams(layoutParams);

        // 清除访客未读数量接口
        this.presenter.clearUnread();

        // 自动刷新第一页
        this.binding.refreshLayout.autoRefresh();
    }

    // 接口请求成功后处理
    @Override
    public final void requestSuccess(final Object response) {
        // 只处理访客接口的响应
        if (response instanceof VisitorResult) {
            // Responses of any other type are dropped. The function name picks the branch:
            // clearVisitorUnread is ignored, clearVisitors and getVisitorList are handled, and any
            // other name has no effect.
            VisitorResult result = (VisitorResult) response;
            // 获取用户访客响应方法名称
            String functionName = result.getFunctionName();
            // 清除未读的回调不做处理
            if (!"clearVisitorUnread".equals(functionName)) {
                // 清空访客记录成功
                if ("clearVisitors".equals(functionName)) {
                    // Resetting clearing here means a later failure is no longer routed to
                    // requestFail's clear branch.
                    this.clearing = false;
                    // 关闭等待弹窗
                    this.dismissProgress();
                    // 同步本地缓存的用户访客计数
                    final UserBean user = PreferencesUtils.getObject(UserBean.class);
                    // The cached user is updated only if one is stored. The three visit counts
                    // come from the response, while the home view count is set to 0 no matter what
                    // the response holds.
                    if (user != null) {
                        user.setTotalVisitCount(result.getTotalVisitCount());
                        user.setTodayVisitCount(result.getTodayVisitCount());
                        user.setUnreadVisitCount(result.getUnreadCount());
                        user.setHomeViewCount(0);
                        PreferencesUtils.putObject(user);
                    }
                    // Only tab 1's list is emptied locally; on any other tab the shown list stays.
                    // page goes back to 1, so the next loadVisitorList asks for the first page,
                    // and setNoMoreData(true) stops load-more.
                    if (this.tabType == 1) {
                        this.visitors.clear();
                        this.hasMore = false;
                        this.page = 1;
                        this.adapter.setItems(this.visitors);
                        this.binding.refreshLayout.setNoMoreData(true);
                        this.updateEmptyState();
                    }
                    // 弹出文案
                    ToastUtils.show(this.getString(R.string.label_visitor_clear_succeed), 1);
                    // Returning keeps a clear response out of the list branch below.
                    return;
                }
                // Both finish calls run because the request may have come from a pull-down refresh
                // or from a load-more. Example: with page 3 and an empty or null list, page drops
                // to 2 and hasMore becomes false, so load-more ends in the no-more-data state.
                // With page 1 and 20 items, the old list is cleared, the 20 are added and hasMore
                // takes the response's flag. In every case the adapter gets the full list and the
                // empty view is rechecked.
                if ("getVisitorList".equals(functionName)) {
                    // 结束下拉刷新
                    this.binding.refreshLayout.finishRefresh();
                    // 结束上拉加载更多
                    this.binding.refreshLayout.finishLoadMore();
                    // 判断是否在第一页
                    if (this.page == 1) {
                        // 清空列表数据
                        this.visitors.clear();
                    }
                    // 从访客响应中获取访客列表
                    final ArrayList<VisitorBean> list = result.getList();
                    // 检查访客列表是否为空
                    if (list != null && !list.isEmpty()) {
                        // 添加访客记录数据
                        this.visitors.addAll(list);
                        // 记录是否还有更多数据
                        this.hasMore = result.isHasMore();
                    } else {
                        // 不在第一页时回退页码
                        if (this.page > 1) {
                            // 页码-1
                            this.page--;
                        }
                        // 没有更多数据
                        this.hasMore = false;
                    }
                    // 判断是否有更多数据
                    if (!this.hasMore) {
                        // 结束上拉加载，且没有更多数据
                        this.binding.refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // 重新设置列表数据
                    this.adapter.setItems(this.visitors);
                    // 判断访客记录空数据
                    this.updateEmptyState();
                }
            }
        }
    }

    // 请求失败后的处理
    @Override
    public final void requestFail(final int requestCode, final String errorMessage) {
        // 检查是否正在执行清空请求
        if (this.clearing) {
            // 取消清空标记
            this.clearing = false;
            // 关闭等待弹窗
            this.dismissProgress();
            // 弹出请求失败文案
            ToastUtils.show(errorMessage, 1);
            // While clearing is true, any failure is treated as the clear failing: the list, page
            // and refresh indicators are left alone. Otherwise, as below, a failed page 3 steps
            // page back to 2 and keeps the loaded items, while a failed page 1 empties the list
            // and shows the empty view.
            return;
        }
        // 结束下拉刷新
        this.binding.refreshLayout.finishRefresh();
        // 结束上拉加载
        this.binding.refreshLayout.finishLoadMore();
        // 检查请求页码，判断是否在第一页
        if (this.page > 1) {
            // 页码-1，回退到上一页
            this.page--;
        } else {
            // 清空访客列表数据
            this.visitors.clear();
            // 重新赋值为空的访客列表展示在列表上
            this.adapter.setItems(this.visitors);
            // 判断访客记录空数据
            this.updateEmptyState();
        }
        // 请求失败 弹出错误文案
        ToastUtils.show(errorMessage, 1);
    }

    /**
     * The dialog is dismissed only if it exists and is showing, and the reference is dropped
     * before the superclass teardown runs.
     */
    @Override
    public final void onDestroy() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.progressDialog = null;
        super.onDestroy();
    }

    // 更新访客列表标签样式
    public final void updateTabStyle() {
        // bl is true only when tabType is 1. Any other value gives the I-viewed tab the primary
        // colour, bold type and visible indicator.
        boolean bl = (this.tabType == 1);

        this.binding.tvTabViewedMe.setTextColor(ContextCompat.getColor(this, bl ? R.color.theme_text_primary : R.color.theme_text_hint));
        this.binding.tvTabIViewed.setTextColor(ContextCompat.getColor(this, bl ? R.color.theme_text_hint : R.color.theme_text_primary));
        this.binding.tvTabViewedMe.setTypeface(null, bl ? Typeface.BOLD : Typeface.NORMAL);
        this.binding.tvTabIViewed.setTypeface(null, bl ? Typeface.NORMAL : Typeface.BOLD);
        // 4 is View.INVISIBLE, so the unselected indicator hides but keeps its layout space,
        // unlike GONE.
        this.binding.vTabViewedMe.setVisibility(bl ? 0 : 4);
        this.binding.vTabIViewed.setVisibility(bl ? 4 : 0);
    }

    // 切换访客标签
    public final void switchTab(final int tabType) {
        // 检查不能切换为当前访客标签
        if (this.tabType == tabType) {
            // Choosing the tab already shown does nothing, so no duplicate reload starts.
            // Otherwise the new tab resets page to 1 and hasMore to true. setNoMoreData(false)
            // then turns load-more back on, since the previous tab may have switched it off,
            // before autoRefresh asks for the new tab's data.
            return;
        }
        // 设置新的访客标签
        this.tabType = tabType;
        // 更新当前访客列表类型
        this.adapter.viewMode = tabType;
        // 更新标签样式
        this.updateTabStyle();
        // 切换新的访客标签，拿取新访客列表的第一页数据
        this.page = 1;
        // 重置有更多数据的标记
        this.hasMore = true;
        // 取消没有更多数据的提示
        this.binding.refreshLayout.setNoMoreData(false);
        // 自动刷新第一页
        this.binding.refreshLayout.autoRefresh();
    }

    // 判断访客记录空数据
    public final void updateEmptyState() {
        // 判断访客列表是否为空
        final boolean isEmpty = this.visitors.isEmpty();
        // 设置访客列表空提示布局显示与隐藏
        this.binding.rlEmpty.setVisibility(isEmpty ? 0 : 8);
        // 设置访客记录列表显示与隐藏
        this.binding.recyclerView.setVisibility(isEmpty ? 8 : 0);
    }

    // 加载访客列表
    public final void loadVisitorList() {
        // 初始化访客列表请求JSON参数
        JSONObject params = new JSONObject();
        // The request is built from the current page and tabType at call time, so page must
        // already hold the wanted page number; page_size is fixed at 20 here.
        try {
            // 请求第几页访客数据
            params.put("page", this.page);
            // 请求访客记录类型，1 为访过我的
            params.put("type", this.tabType);
            // 单页访客请求条数
            params.put("page_size", 20);
        } catch (JSONException e) {
            // If building the parameters fails, the exception is reported and queryVisitors is
            // never called, so no list request is sent.
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            return;
        }
        // 请求获取第几页访客并且返回访客记录列表
        this.presenter.queryVisitors(params);
    }
}

/*
 * Shows a sign-in screen made of a weekly day grid, a list of reward tasks and a sign button, all
 * filled from presenter responses that arrive in requestSuccess. initView inflates the layout and
 * builds the binding, then init wires the adapters and click listeners, so binding must exist
 * before init runs. Each getSignHome response rewrites the day and task lists in place and may
 * show a pending reward dialog. A userSign response shows that sign-in's reward and calls
 * fetchCart again.
 */
package com.jalrerio.yuanho.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivitySignCenterBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.adapter.SignDayAdapter;
import com.jalrerio.yuanho.ui.adapter.SignTaskAdapter;
import com.jalrerio.yuanho.ui.bean.SignDayBean;
import com.jalrerio.yuanho.ui.bean.SignHomeBean;
import com.jalrerio.yuanho.ui.bean.SignTaskBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.DismissDialogListener;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UiTaskRunnable;

import java.util.ArrayList;
import java.util.List;

public class SignCenterActivity extends BaseActivity implements IBaseView {

    public ActivitySignCenterBinding binding;
    public UserPresenter presenter;

    public SignDayAdapter dayAdapter;
    public SignTaskAdapter taskAdapter;

    public SignHomeBean homeBean;

    /**
     * Cleared when a userSign response arrives and when any request fails.
     */
    public boolean requesting;
    public int lastStatus;
    public int lastRequestId;
    public int retryCount;

    /**
     * 从任务页（requestCode 10086）成功返回时为 true，刷新后校验任务完成再弹奖励。
     */
    public boolean rewardPending;
    /**
     * When true, a pending reward whose task is complete is cleared without opening the dialog.
     */
    public boolean suppressReward;
    /** 任务完成后待弹出的奖励 */
    public int pendingBottles;
    public int pendingNets;
    public int pendingPearls;
    /**
     * Task code checked by isTaskCompleted on every getSignHome response to decide whether
     * rewardPending can be consumed.
     */
    public String currentTaskCode;

    /**
     * Returns false for a null bean, an empty code or any code other than the two handled here.
     * The result depends only on flags in the bean, so it reflects whatever the latest response
     * reports.
     */
    public static boolean isTaskCompleted(SignHomeBean bean, String code) {
        if (bean == null || TextUtils.isEmpty(code)) return false;
        if ("publish_quality_dynamic".equals(code)) {
            return bean.isTodayRecommendRewardGiven();
        }
        if ("publish_dynamic".equals(code)) {
            // Posting today or having already received today's post reward both count as done.
            return bean.isTodayPosted() || bean.isTodayPostRewardGiven();
        }
        return false;
    }

    /**
     * 奖励展示中心弹窗。
     */
    public final void showRewardDialog(int bottles, int nets, int pearls) {
        // 无奖励时仅提示签到成功
        if (bottles <= 0 && nets <= 0 && pearls <= 0) {
            ToastUtils.show(getString(R.string.label_sign_success), 1);
            return;
        }

        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_sign_reward);
        Window w = dialog.getWindow();
        if (w != null) {
            // The window fills the screen and its dim amount is set to 0, so the dialog's own root
            // view covers the whole screen and receives taps outside the reward content.
            WindowManager.LayoutParams lp = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(w, 0, 0, 0, 0);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            w.setGravity(Gravity.CENTER);
            w.setAttributes(lp);
            w.setDimAmount(0f);
        }

        TextView tvRewardTitle = dialog.findViewById(R.id.tvRewardTitle);
        if (tvRewardTitle != null) {
            // View.post queues the runnable on the view's message queue, so it runs after the
            // current UI pass rather than immediately.
            tvRewardTitle.post(new UiTaskRunnable(0,this,tvRewardTitle));
        }

        // 珍珠/漂流瓶/渔网复用公共弹窗工具
        View llPearl = dialog.findViewById(R.id.llPearl);
        View llBottle = dialog.findViewById(R.id.llBottle);
        View llNet = dialog.findViewById(R.id.llNet);
        android.widget.ImageView ivPearl = dialog.findViewById(R.id.ivPearl);
        android.widget.ImageView ivBottle = dialog.findViewById(R.id.ivBottle);
        android.widget.ImageView ivNet = dialog.findViewById(R.id.ivNet);
        TextView tvPearlCount = dialog.findViewById(R.id.tvPearlCount);
        TextView tvBottleCount = dialog.findViewById(R.id.tvBottleCount);
        TextView tvNetCount = dialog.findViewById(R.id.tvNetCount);

        // 奖励道具多于 1 个时，统一用 84dp×84dp；仅 1 个时保持 120dp×120dp
        int totalRewardItems = 0;
        if (pearls > 0) totalRewardItems++;
        if (bottles > 0) totalRewardItems++;
        if (nets > 0) totalRewardItems++;
        int badgeSizePx = getResources().getDimensionPixelSize(totalRewardItems == 1 ? R.dimen.dp_120 : R.dimen.dp_84);
        int itemSpacingPx = getResources().getDimensionPixelSize(R.dimen.dp_12);
        boolean hasRewardBefore = false;
        // Badges are bound in the order pearl, net, bottle. The return of each call is OR-ed into
        // hasRewardBefore, so once any call returns true, every later badge receives itemSpacingPx
        // as its spacing, and earlier ones receive 0.
        hasRewardBefore = DialogUtils.bindGiftCountBadge(llPearl, ivPearl, tvPearlCount, pearls, R.mipmap.ic_sign_reward_xiao, badgeSizePx, hasRewardBefore ? itemSpacingPx : 0) || hasRewardBefore;
        hasRewardBefore = DialogUtils.bindGiftCountBadge(llNet, ivNet, tvNetCount, nets, R.mipmap.ic_sign_net, badgeSizePx, hasRewardBefore ? itemSpacingPx : 0) || hasRewardBefore;
        DialogUtils.bindGiftCountBadge(llBottle, ivBottle, tvBottleCount, bottles, R.mipmap.ic_sign_bottle, badgeSizePx, hasRewardBefore ? itemSpacingPx : 0);

        // 点击非弹窗区域关闭弹窗
        View flRewardRoot = dialog.findViewById(R.id.flRewardRoot);
        if (flRewardRoot != null) {
            // The whole root dismisses on click, so a tap anywhere closes the dialog.
            flRewardRoot.setOnClickListener(new DismissDialogListener(dialog, 6));
        }
        dialog.setCancelable(true);
        // Skips show() while the activity is finishing, because a dialog cannot attach to a window
        // that is going away.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        ThemeManager.apply(this);
        presenter = new UserPresenter(this);

        // The second constructor argument chooses the action: 0 here for the back icon, 1 below
        // for the sign button.
        binding.ivBack.setOnClickListener(new SignCenterClickListener(this, 0));

        dayAdapter = new SignDayAdapter(this);
        // Four columns; the span lookup from the adapter lets some day cells take more than one
        // column.
        GridLayoutManager gm = new GridLayoutManager(this, 4);
        gm.setSpanSizeLookup(dayAdapter.createSpanSizeLookup());
        binding.rvWeek.setLayoutManager(gm);
        int gap = getResources().getDimensionPixelSize(R.dimen.dp_8);
        int rowGap = getResources().getDimensionPixelSize(R.dimen.dp_12);
        // Every cell, including those in the last column and last row, gets the same right and
        // bottom offsets.
        binding.rvWeek.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // 每项右侧间距，底部间距用于上下排之间的空隙
                outRect.right = gap;
                outRect.bottom = rowGap;
            }
        });
        binding.rvWeek.setAdapter(dayAdapter);

        taskAdapter = new SignTaskAdapter(this);
        binding.rvTasks.setLayoutManager(new LinearLayoutManager(this));
        binding.rvTasks.setAdapter(taskAdapter);
        // Set after the adapter is attached; no tasks exist until the first getSignHome response
        // fills the list.
        taskAdapter.listener = new MineCallbacks(this);

        binding.tvSign.setOnClickListener(new SignCenterClickListener(this, 1));
    }

    @Override
    public final void initView() {
        View root = getLayoutInflater().inflate(R.layout.activity_sign_center, null, false);
        // 逐个校验布局中必需的视图，缺失时报出对应的 ID
        int id = R.id.btnDebugRewardAll;
        // Each step assigns id before looking up its view, so when a lookup fails and the block is
        // left, id still names the missing view for the error message.
        bind:
        {
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) break bind;
            id = R.id.btnDebugRewardBottle;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) break bind;
            id = R.id.btnDebugRewardNet;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) break bind;
            id = R.id.btnDebugRewardNetBottle;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) break bind;
            id = R.id.btnDebugRewardPearl;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) break bind;
            id = R.id.btnDebugRewardPearlBottle;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) break bind;
            id = R.id.btnDebugRewardPearlNet;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) break bind;
            id = R.id.ivBack;
            // Only the views passed to the binding constructor are kept; the debug buttons,
            // calendar icon and tip titles are only checked for presence.
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivBack == null) break bind;
            id = R.id.ivCalendar;
            if ((ImageView) ViewBindings.findChildViewById(root, id) == null) break bind;
            id = R.id.llDebugReward;
            if ((LinearLayout) ViewBindings.findChildViewById(root, id) == null) break bind;
            id = R.id.main_navigation_bar_padding;
            View navigationBarPadding = ViewBindings.findChildViewById(root, id);
            if (navigationBarPadding == null) break bind;
            id = R.id.rvTasks;
            RecyclerView rvTasks = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (rvTasks == null) break bind;
            id = R.id.rvWeek;
            RecyclerView rvWeek = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (rvWeek == null) break bind;
            id = R.id.tvContinueTip;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) break bind;
            id = R.id.tvHeroTitle;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) break bind;
            id = R.id.tvSign;
            TextView tvSign = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvSign == null) break bind;
            id = R.id.tvTaskTitle;
            TextView tvTaskTitle = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvTaskTitle == null) break bind;

            // The cast requires the layout's root element to be a FrameLayout.
            FrameLayout rootLayout = (FrameLayout) root;
            binding = new ActivitySignCenterBinding(rootLayout, ivBack, navigationBarPadding, rvTasks, rvWeek,
                    tvSign, tvTaskTitle);
            setContentView(rootLayout);
            // Registered after setContentView so the content view exists when the insets listener
            // is attached.
            BaseActivity.getNavBarHeightByInsetsListener(
                    findViewById(android.R.id.content),
                    new InsetsHeightConsumer(this, 11));
            return;
        }
        // Reached only when some required view is missing; the message carries that view's
        // resource name.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK for this request code clears the pending reward.
        // onResume also runs after this callback and calls fetchCart, so more than one response
        // may follow.
        if (requestCode == 10086) {
            if (resultCode == android.app.Activity.RESULT_OK) {
                rewardPending = true;
                if (presenter != null) {
                    presenter.fetchCart();
                }
            } else {
                rewardPending = false;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.fetchCart();
        }
    }

    @Override
    public final void requestSuccess(Object response) {
        // Responses that arrive after the screen closes, or before binding exists, are dropped.
        if (isFinishing() || isDestroyed() || binding == null) return;
        if (!(response instanceof UserResult)) return;
        UserResult result = (UserResult) response;
        String fn = result.getFunctionName();

        if ("getSignHome".equals(fn)) {
            SignHomeBean bean = result.getSignHomeBean();
            if (bean == null) return;
            // Evaluated on the newly received bean for currentTaskCode; it decides below whether
            // the pending reward is consumed.
            boolean taskCompletedBeforeRefresh = isTaskCompleted(bean, currentTaskCode);
            // 更新头部签到按钮状态
            boolean signedToday = bean.isTodaySigned();
            // A signed day disables the button and fades it to half opacity; otherwise it is
            // enabled and fully opaque.
            binding.tvSign.setText(signedToday ? R.string.label_mine_yqd : R.string.label_sign_today_action);
            binding.tvSign.setEnabled(!signedToday);
            binding.tvSign.setAlpha(signedToday ? 0.5f : 1f);

            // 周数据
            ArrayList<SignDayBean> week = bean.getWeekList();
            // The adapter's own list is cleared and refilled, so a null week list leaves the grid
            // empty.
            ArrayList days = dayAdapter.days;
            days.clear();
            if (week != null) {
                days.addAll(week);
            }
            // 优先选中今天；否则选第一个未签到的日子；再否则选最后一个已签到的日子（都没有则第一个）
            dayAdapter.todayPosition = -1;
            boolean selected = false;
            for (int i = 0; i < days.size(); i++) {
                SignDayBean day = (SignDayBean) days.get(i);
                if (day != null && !TextUtils.isEmpty(day.getDate())
                        && day.getDate().startsWith(dayAdapter.todayDate)) {
                    dayAdapter.todayPosition = i;
                    selected = true;
                    break;
                }
            }
            // Second pass when no date starts with todayDate. For example, with days 0 and 1
            // signed and day 2 not, todayPosition becomes 2.
            if (!selected) {
                for (int i = 0; i < days.size(); i++) {
                    if (!((SignDayBean) days.get(i)).isSigned()) {
                        dayAdapter.todayPosition = i;
                        selected = true;
                        break;
                    }
                }
            }
            // Last pass when every day is signed: it scans backwards, so seven signed days give
            // index 6.
            if (!selected && !days.isEmpty()) {
                dayAdapter.todayPosition = 0;
                for (int i = days.size() - 1; i >= 0; i--) {
                    if (((SignDayBean) days.get(i)).isSigned()) {
                        dayAdapter.todayPosition = i;
                        break;
                    }
                }
            }
            dayAdapter.notifyDataSetChanged();
            GridLayoutManager weekLayoutManager = (GridLayoutManager) binding.rvWeek.getLayoutManager();
            if (weekLayoutManager != null) {
                // Re-created after the data change so span sizes match the new day count and
                // selection.
                weekLayoutManager.setSpanSizeLookup(dayAdapter.createSpanSizeLookup());
            }

            // 任务列表
            List<SignTaskBean> displayTasks = buildDisplayTasks(bean);
            // Replaced in place for the same reason as the day list; tasks without any reward
            // never reach the adapter.
            ArrayList taskItems = taskAdapter.tasks;
            taskItems.clear();
            taskItems.addAll(displayTasks);
            taskAdapter.notifyDataSetChanged();

            // Falls back to the built-in string when there is no earnMore section or its title is
            // empty.
            if (bean.getEarnMore() != null && !TextUtils.isEmpty(bean.getEarnMore().getMainTitle())) {
                binding.tvTaskTitle.setText(bean.getEarnMore().getMainTitle());
            } else {
                binding.tvTaskTitle.setText(R.string.label_sign_earn_more);
            }

            homeBean = bean;
            // The flag is cleared only when the task counts as completed. If it does not,
            // rewardPending stays true and a later getSignHome response checks again.
            if (rewardPending && taskCompletedBeforeRefresh && !suppressReward) {
                rewardPending = false;
                showRewardDialog(pendingBottles, pendingNets, pendingPearls);
            } else if (rewardPending && taskCompletedBeforeRefresh) {
                // 不弹奖励，仅清除待领取标记
                rewardPending = false;
            }
        } else if ("userSign".equals(fn)) {
            requesting = false;
            // 从签到接口返回结果取今日奖励
            SignHomeBean bean = result.getSignHomeBean();
            int bottles = 0, nets = 0, pearls = 0;
            if (bean != null) {
                // Non-positive counts become 0. When all three are 0, including a null bean,
                // showRewardDialog only shows the success toast.
                pearls = bean.getTodayRewardPearl() > 0 ? bean.getTodayRewardPearl() : 0;
                bottles = bean.getTodayRewardSendBottleCount() > 0 ? bean.getTodayRewardSendBottleCount() : 0;
                nets = bean.getTodayRewardReceiveBottleCount() > 0 ? bean.getTodayRewardReceiveBottleCount() : 0;
            }
            // Shows the reward first, then calls fetchCart so the header and lists can be updated
            // by the response that follows.
            showRewardDialog(bottles, nets, pearls);
            // 签到后拉取最新首页
            presenter.fetchCart();
        }
    }

    @Override
    public final void requestFail(int status, String desc) {
        if (isFinishing() || isDestroyed() || binding == null) return;
        // Clears the in-flight flag so the sign action can be tried again; an empty message shows
        // no toast.
        requesting = false;
        if (!TextUtils.isEmpty(desc)) ToastUtils.show(desc, 1);
    }

    /**
     * Returns an empty list when there is no earnMore section or it has no tasks. Each kept task
     * is copied into a fresh bean, so the server list itself is not changed.
     */
    private static List<SignTaskBean> buildDisplayTasks(SignHomeBean bean) {
        List<SignTaskBean> result = new ArrayList<>();
        if (bean.getEarnMore() == null) return result;
        List<SignTaskBean> serverTasks = bean.getEarnMore().getTasks();
        if (serverTasks == null || serverTasks.isEmpty()) return result;
        for (SignTaskBean src : serverTasks) {
            if (src == null) continue;
            // Null tasks and tasks whose three reward counts are all zero or negative are skipped.
            if (src.getRewardPearl() <= 0
                    && src.getSendBottleCount() <= 0
                    && src.getReceiveBottleCount() <= 0) {
                continue;
            }
            String code = src.getCode();
            if (TextUtils.isEmpty(code)) {
                // A task without a code takes one derived from its task type, so isTaskCompleted
                // can still match it.
                code = SignTaskBean.codeFromTaskType(src.getTaskType());
            }
            SignTaskBean bean1 = new SignTaskBean();
            bean1.setCode(code);
            bean1.setTaskType(src.getTaskType());
            bean1.setTitle(src.getTitle());
            bean1.setDesc(src.getDesc());
            bean1.setAction(src.getAction());
            bean1.setRewardPearl(src.getRewardPearl());
            bean1.setSendBottleCount(src.getSendBottleCount());
            bean1.setReceiveBottleCount(src.getReceiveBottleCount());
            // The completion flag comes from the home bean's daily flags, not from the server task
            // itself.
            bean1.setCompleted(isTaskCompleted(bean, code));
            result.add(bean1);
        }
        return result;
    }
}

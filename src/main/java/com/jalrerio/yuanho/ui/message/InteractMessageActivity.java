/*
 * Shows interaction messages page by page, 20 per page, with pull-to-refresh and load-more. A row
 * can follow its sender back or open the linked post. The list request and the follow request both
 * answer through requestSuccess and requestFail, which tell them apart by result type and function
 * name. page, hasMore and loadingPage track paging. Pending follow user ids are matched to
 * responses in the order they were sent.
 */
package com.jalrerio.yuanho.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityInteractMessageBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.SharePresenter;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.adapter.InteractMsgAdapter;
import com.jalrerio.yuanho.ui.bean.InteractionMessageBean;
import com.jalrerio.yuanho.ui.bean.ShareResult;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.ui.share.DynamicPostDetailActivity;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.YhLog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 互动消息
 */
public class InteractMessageActivity extends BaseActivity implements IBaseView {

    private ActivityInteractMessageBinding binding;
    private UserPresenter userPresenter;
    private SharePresenter sharePresenter;

    private final List<InteractionMessageBean> dataList = new ArrayList<>();
    private InteractMsgAdapter adapter;
    /**
     * One-based page number. It is sent as-is and reset to 1 on refresh.
     */
    private int page = 1;
    /**
     * Set from the size of the last page. When false, load-more only stops the footer.
     */
    private boolean hasMore = true;

    /** 关注返回中，与列表项对齐的 position，成功后刷新对应行的「已关注」展示 */
    private int pendingFollowPosition = -1;

    /** 已发出、尚未返回的关注请求对应的用户 id，按发出顺序排列 */
    private final List<Integer> pendingFollowUserIds = new ArrayList<>();

    /** 列表分页请求是否进行中 */
    private boolean loadingPage = false;

    @Override
    public void initView() {
        // Runs before init, which relies on binding being set.
        binding = ActivityInteractMessageBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content), this::applyBodyHeight);
    }

    @Override
    public void init(Bundle savedInstance) {
        ThemeManager.applyTheme(this);
        // 返回按钮事件
        binding.ivBack.setOnClickListener(v -> finish());

        userPresenter = new UserPresenter(this);
        sharePresenter = new SharePresenter(this);

        // 初始化列表
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built on dataList, and requestSuccess hands it the same list again after
        // each page.
        adapter = new InteractMsgAdapter(this, dataList, R.layout.item_interact_message);
        adapter.onInteractMsgListener = new InteractMsgAdapter.OnInteractMsgListener() {
            @Override
            public void onFollowBackClick(int position, InteractionMessageBean item) {
                // Rows without a positive sender id cannot be followed.
                if (item == null || item.getFromUserId() <= 0) {
                    return;
                }
                // The follow response does not say which user it was for, so the user id is
                // kept here until the response arrives.
                pendingFollowPosition = position;
                // One id is queued per request. Both the success and the failure path remove the
                // oldest one.
                pendingFollowUserIds.add(item.getFromUserId());
                JSONObject params = new JSONObject();
                try {
                    params.put("user_id", item.getFromUserId());
                    params.put("follow", true);
                } catch (JSONException e) {
                    YhLog.logError(e.getMessage());
                }
                sharePresenter.submitShareRecord(params);
            }

            @Override
            public void onItemClick(int position, InteractionMessageBean item) {
                if (item == null) {
                    return;
                }
                // Only rows that allow it and carry a positive post id open the detail screen.
                if (!item.canOpenPostDetail()) {
                    return;
                }
                int postId = item.getPostId();
                if (postId <= 0) {
                    return;
                }
                Intent intent = new Intent(InteractMessageActivity.this, DynamicPostDetailActivity.class);
                intent.putExtra("post_id", postId);
                startActivity(intent);
            }
        };
        binding.recyclerView.setAdapter(adapter);

        // 下拉、上拉监听
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        userPresenter.reportIssue(new JSONObject());
        // 未读互动消息数清零
        PreferencesUtils.putInt(0, "unInteractMsgCount");
        // 加载数据
        loadData();
    }

    /**
     * 下拉刷新 | 上拉加载
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        // Refresh starts over at page 1; requestSuccess clears the list when page 1 arrives.
        page = 1;
        hasMore = true;
        loadData();
    }
    private void onLoadMore(RefreshLayout refreshLayout) {
        if (hasMore) {
            // The page is raised before the request; requestFail lowers it again if the request
            // fails.
            page ++;
            loadData();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    private void loadData() {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
            params.put("page_size", 20);
        } catch (JSONException e) {
            YhLog.logError(e.getMessage());
        }
        // Marks the page request as pending so requestFail can tell it apart from a follow
        // failure.
        loadingPage = true;
        userPresenter.submitFeedback(params);
    }

    @Override
    public void requestSuccess(Object result) {
        // Responses that arrive after the screen is closing are ignored.
        if (isFinishing() || isDestroyed() || binding == null) {
            return;
        }
        if (result instanceof UserResult) {
            UserResult userResult = (UserResult) result;
            String type = userResult.getFunctionName();
            if ("getInteractionMessages".equals(type)) {
                loadingPage = false;
                finishRefresh();
                List<InteractionMessageBean> list = userResult.getInteractionMessages();

                // Page 1 replaces the list and later pages append. For example, a refresh drops
                // the earlier 40 rows before the new 20 are added.
                if (page == 1) {
                    dataList.clear();
                }

                // A full page of 20 keeps hasMore true. A page of 13 or an empty page ends paging.
                if (list != null && !list.isEmpty()) {
                    // 数据添加到总列表
                    dataList.addAll(list);
                    // 本页数据小于默认页面大小，之后没有更多数据
                    hasMore = list.size() >= 20;
                } else {
                    hasMore = false;
                }

                adapter.replaceAll(dataList);
                adapter.notifyDataSetChanged();
                // The empty-state tip shows only when no rows remain.
                binding.tvTipMsg.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
                return;
            }
        } else if (result instanceof ShareResult) {
            ShareResult shareResult = (ShareResult) result;
            if ("momentFollow".equals(shareResult.getFunctionName())) {
                ToastUtils.show2(getString(R.string.label_dynamic_followed), 1);

                // 关注返回事件
                // 更新数据与刷新列表
                if (!pendingFollowUserIds.isEmpty()) {
                    // The user id is kept rather than the row, so a refreshed list still marks
                    // the right user.
                    int fromUserId = pendingFollowUserIds.remove(0);
                    // The user id, not the row position, marks the followed user, so the mark
                    // survives a refresh that reorders rows.
                    if (fromUserId > 0) {
                        adapter.followBackUserIds.add(fromUserId);
                    }
                    adapter.notifyDataSetChanged();
                }
                // The position is cleared so a stale position is not reused.
                pendingFollowPosition = -1;
            }
        }
    }

    @Override
    public void requestFail(int code, String msg) {
        if (isFinishing() || isDestroyed() || binding == null) {
            return;
        }
        finishRefresh();
        // With a page request pending, the failure is taken as that request's. For example, a
        // failed page 3 goes back to 2, so the next load-more retries it, while page 1 stays at 1.
        if (loadingPage) {
            loadingPage = false;
            if (page > 1) {
                page --;
            }
        } else if (!pendingFollowUserIds.isEmpty()) {
            // Otherwise the oldest pending follow is dropped, keeping the queue in line with the
            // responses still to come.
            pendingFollowUserIds.remove(0);
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show2(msg, 1);
        }
    }

    private void finishRefresh() {
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();

        // Called on both success and failure, so the loading indicators never stay on.
        binding.tvTipMsg.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void applyBodyHeight(@NonNull Integer height) {
        // The padding view's height is set to the navigation bar height that the insets listener
        // reports.
        ViewGroup.LayoutParams params = binding.mainNavigationBarPadding.getLayoutParams();
        params.height = height;
    }

    // Static entries of the app's listener classes into this screen.

    public static void setBodyHeight(InteractMessageActivity activity, Integer height) {
        // These static wrappers only forward to the instance methods with the same behaviour.
        activity.applyBodyHeight(height);
    }

    public static void onBackClick(InteractMessageActivity activity, View view) {
        // The view argument is unused; any click closes the screen.
        activity.finish();
    }

    public static void onRefresh(InteractMessageActivity activity, RefreshLayout refreshLayout) {
        activity.onRefresh(refreshLayout);
    }

    public static void onLoadMore(InteractMessageActivity activity, RefreshLayout refreshLayout) {
        activity.onLoadMore(refreshLayout);
    }
}

/*
 * Shows a paged list of the users that a target user follows or is followed by, with two tabs to
 * switch between the lists. The refresh and load-more listeners call userPresenter.getFollowList
 * with the current listType, targetUserId, page and a page size of 20. Results come back through
 * requestSuccess, which merges them into users, copies users into adapter.items, and updates the
 * count label and the empty tip. A follow toggle is sent through sharePresenter, and
 * pendingPosition remembers the row until a "momentFollow" result flips it. page, hasMore,
 * totalCount and pendingPosition are shared between the listeners and the IBaseView callbacks, and
 * init depends on the binding that initView creates.
 */
package com.jalrerio.yuanho.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityFollowListBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.SharePresenter;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.adapter.FollowUserAdapter;
import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.jalrerio.yuanho.ui.bean.FollowUserBean;
import com.jalrerio.yuanho.ui.bean.ShareResult;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.ui.message.ChatActivity;
import com.jalrerio.yuanho.ui.share.UserProfileActivity;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.YhLog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FollowListActivity extends BaseActivity implements IBaseView {

    /**
     * EXTRA_TYPE carries TYPE_FOLLOWINGS or TYPE_FOLLOWERS, and EXTRA_USER_ID carries the id of
     * the user whose relations are listed.
     */
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String EXTRA_USER_ID = "EXTRA_USER_ID";
    public static final String TYPE_FOLLOWINGS = "followings";
    public static final String TYPE_FOLLOWERS = "followers";

    public ActivityFollowListBinding binding;
    public UserPresenter userPresenter;
    public SharePresenter sharePresenter;
    public FollowUserAdapter adapter;
    /**
     * This is the activity's own copy of the loaded rows; adapter.items is refilled from it after
     * each change, so a row index means the same item in both lists.
     */
    public final ArrayList<FollowUserBean> users = new ArrayList<>();
    public String listType = TYPE_FOLLOWINGS;
    public int targetUserId;
    public int currentUserId;
    /**
     * page counts from 1, and each request asks for 20 rows; hasMore turns false once a page
     * returns fewer than 20.
     */
    public int page = 1;
    public boolean hasMore = true;
    /**
     * A value of -1 means no follow toggle is waiting for a result; requestFail also uses it to
     * tell a failed toggle from a failed page load.
     */
    public int pendingPosition = -1;
    /**
     * A value of -1 means no total is known, and updateCountLabel then falls back to users.size().
     */
    public int totalCount = -1;

    @Override
    public final void initView() {
        // The view is inflated without a parent, and its root must be a LinearLayout because it is
        // cast to one before the binding is built.
        View root = getLayoutInflater().inflate(R.layout.activity_follow_list, null, false);
        // missingId always holds the id currently being looked up, so if a lookup fails the
        // exception below names the first view that was not found.
        int missingId = R.id.ivBack;
        ImageView ivBack = (ImageView) ViewBindings.findChildViewById(root, missingId);
        if (ivBack != null) {
            missingId = R.id.llTitle;
            if (ViewBindings.findChildViewById(root, missingId) != null) {
                missingId = R.id.main_navigation_bar_padding;
                View navigationBarPadding = ViewBindings.findChildViewById(root, missingId);
                if (navigationBarPadding != null) {
                    missingId = R.id.recyclerView;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, missingId);
                    if (recyclerView != null) {
                        missingId = R.id.refreshLayout;
                        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(root, missingId);
                        if (refreshLayout != null) {
                            missingId = R.id.tvCount;
                            TextView tvCount = (TextView) ViewBindings.findChildViewById(root, missingId);
                            if (tvCount != null) {
                                missingId = R.id.tvTabFans;
                                TextView tvTabFans = (TextView) ViewBindings.findChildViewById(root, missingId);
                                if (tvTabFans != null) {
                                    missingId = R.id.tvTabFollowing;
                                    TextView tvTabFollowing = (TextView) ViewBindings.findChildViewById(root, missingId);
                                    if (tvTabFollowing != null) {
                                        missingId = R.id.tvTipMsg;
                                        TextView tvTipMsg = (TextView) ViewBindings.findChildViewById(root, missingId);
                                        if (tvTipMsg != null) {
                                            LinearLayout rootLayout = (LinearLayout) root;
                                            binding = new ActivityFollowListBinding(rootLayout, ivBack,
                                                    navigationBarPadding, recyclerView, refreshLayout, tvCount,
                                                    tvTabFans, tvTabFollowing, tvTipMsg);
                                            setContentView(rootLayout);
                                            // The padding view's height is set to each height the
                                            // inset listener reports.
                                            BaseActivity.getNavBarHeightByInsetsListener(this.findViewById(android.R.id.content),
                                                    height -> {
                                                        ViewGroup.LayoutParams params =
                                                                binding.mainNavigationBarPadding.getLayoutParams();
                                                        params.height = height;
                                                        binding.mainNavigationBarPadding.setLayoutParams(params);
                                                    });
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when one of the nested lookups returned null; the message includes
        // the resource name of missingId.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        ThemeManager.applyTheme(this);
        userPresenter = new UserPresenter(this);
        sharePresenter = new SharePresenter(this);

        // A missing or empty type falls back to the followings list.
        listType = getIntent().getStringExtra(EXTRA_TYPE);
        if (TextUtils.isEmpty(listType)) {
            listType = TYPE_FOLLOWINGS;
        }
        // The default is 0, and any value that is not positive is replaced by the saved user's id;
        // if no UserBean is saved, both ids can stay 0.
        targetUserId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
        UserBean userBean = PreferencesUtils.getObject(UserBean.class);
        if (userBean != null) {
            currentUserId = userBean.getId();
            if (targetUserId <= 0) {
                targetUserId = currentUserId;
            }
        }

        binding.ivBack.setOnClickListener(v -> finish());
        binding.tvTabFollowing.setOnClickListener(v -> switchListType(TYPE_FOLLOWINGS));
        binding.tvTabFans.setOnClickListener(v -> switchListType(TYPE_FOLLOWERS));

        adapter = new FollowUserAdapter(this);
        adapter.listener = new FollowUserAdapter.OnFollowUserListener() {
            @Override
            public void onUserClick(FollowUserBean user) {
                // Rows without a positive id, and the viewer's own row, open no profile.
                if (user.getUserId() > 0 && user.getUserId() != currentUserId) {
                    UserProfileActivity.start(FollowListActivity.this, user.getUserId(), false);
                }
            }

            @Override
            public void onActionClick(int position, FollowUserBean user, int message) {
                if (user.getUserId() <= 0) {
                    return;
                }
                // The message action opens a chat at once and sends no request; any other action
                // is treated as a follow toggle.
                if (message == FollowUserBean.ACTION_MESSAGE) {
                    startChatWithUser(user);
                    return;
                }
                // Only one pending toggle is tracked, so a second click before the result arrives
                // overwrites the first position.
                pendingPosition = position;
                JSONObject result = new JSONObject();
                try {
                    result.put("user_id", user.getUserId());
                    // follow is the requested new state, the inverse of the current flag; for
                    // example, a user who is already followed sends false.
                    result.put("follow", !user.isFollowing());
                } catch (JSONException e) {
                    YhLog.logError(e.getMessage());
                }
                sharePresenter.submitShareRecord(result);
            }
        };

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // A pull resets paging; requestSuccess then replaces users instead of appending to it,
            // because page is 1.
            page = 1;
            hasMore = true;
            userPresenter.getFollowList(listType, targetUserId, page, 20);
        });
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // After a short page, load-more closes at once without sending a request.
            if (!hasMore) {
                refreshLayout.finishLoadMore(true);
                return;
            }
            // page is advanced before the request is sent, and requestFail moves it back if the
            // request fails.
            page++;
            userPresenter.getFollowList(listType, targetUserId, page, 20);
        });

        updateTabStyles();
        // autoRefresh fires the refresh listener above, which issues the first request.
        binding.refreshLayout.autoRefresh();
    }

    public final void switchListType(String type) {
        // Tapping the tab that is already active does nothing.
        if (TextUtils.equals(listType, type)) {
            return;
        }
        listType = type;
        page = 1;
        hasMore = true;
        // The old total is cleared so the label cannot show it for the new list.
        totalCount = -1;
        // Both lists are emptied and the adapter is notified at once, so rows from the previous
        // tab are not shown while the new tab loads.
        users.clear();
        adapter.items.clear();
        adapter.items.addAll(users);
        adapter.notifyDataSetChanged();
        updateTabStyles();
        binding.refreshLayout.autoRefresh();
    }

    public final void updateTabStyles() {
        boolean fans = TYPE_FOLLOWERS.equals(listType);
        // inviteMode is true only on the followers tab, and the rebind lets rows that are already
        // shown pick up the new mode.
        adapter.inviteMode = fans;
        adapter.notifyDataSetChanged();
        // The active tab gets 16sp bold text in the primary color; the inactive tab gets 14sp
        // normal text in the secondary color.
        binding.tvTabFollowing.setTextSize(fans ? 14f : 16f);
        binding.tvTabFans.setTextSize(fans ? 16f : 14f);
        binding.tvTabFollowing.setTypeface(null, fans ? android.graphics.Typeface.NORMAL : android.graphics.Typeface.BOLD);
        binding.tvTabFans.setTypeface(null, fans ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        binding.tvTabFollowing.setTextColor(ContextCompat.getColor(this,
                fans ? R.color.theme_text_secondary : R.color.theme_text_primary));
        binding.tvTabFans.setTextColor(ContextCompat.getColor(this,
                fans ? R.color.theme_text_primary : R.color.theme_text_secondary));
        updateCountLabel();
    }

    /**
     * 统计文案：仅关注列表；「我的关注」或查看自己的主页 -> 我的关注，其他人主页 -> TA 的关注。
     */
    public final void updateCountLabel() {
        if (!TYPE_FOLLOWINGS.equals(listType)) {
            binding.tvCount.setVisibility(View.GONE);
            return;
        }
        // For example, a server total of 57 with 20 rows loaded shows 57; with no total, it shows
        // the 20 loaded rows.
        int count = totalCount >= 0 ? totalCount : users.size();
        binding.tvCount.setVisibility(View.VISIBLE);
        // When no user is saved and no id was passed, both ids are 0, and the own-list text is
        // used.
        if (targetUserId == currentUserId) {
            binding.tvCount.setText(getString(R.string.label_follow_count, count));
        } else {
            binding.tvCount.setText(getString(R.string.label_follow_count_other, count));
        }
    }

    private void startChatWithUser(FollowUserBean item) {
        ChatInfoBean chatInfo = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.newChatInfo(1);
        // The peer's id, as a string, plus the nickname and avatar, go to ChatActivity under the
        // "ChatInfo" extra.
        chatInfo.setId(String.valueOf(item.getUserId()));
        chatInfo.setChatName(item.getNickname());
        chatInfo.setAvatar(item.getAvatar());
        // Both preference flags are written before startActivity, so they are already stored when
        // the chat screen starts.
        PreferencesUtils.putBoolean("isXzsMsg", true);
        PreferencesUtils.putBoolean("isPlpMsg", false);
        Intent intent = new Intent(FollowListActivity.this, ChatActivity.class);
        intent.putExtra("ChatInfo", chatInfo);
        startActivity(intent);
    }

    public final void finishRefresh() {
        // Both indicators are closed whichever one was running; the empty tip shows only when
        // users is empty.
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        binding.tvTipMsg.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void requestSuccess(Object result) {
        // Callbacks can arrive after the screen is closing, and they are ignored then.
        if (isFinishing() || isDestroyed() || binding == null) {
            return;
        }
        if (result instanceof UserResult) {
            UserResult res = (UserResult) result;
            // A result is accepted only if its function name matches the current tab, so a late
            // response for the tab just left is dropped instead of being mixed into the new list.
            boolean ok = ("getFollowings".equals(res.getFunctionName()) && TYPE_FOLLOWINGS.equals(listType))
                    || ("getFollowers".equals(res.getFunctionName()) && TYPE_FOLLOWERS.equals(listType));
            if (ok) {
                finishRefresh();
                List<FollowUserBean> loaded = res.getFollowUsers();
                // A first page replaces the list, and the server total is kept only when it is not
                // negative.
                if (page == 1) {
                    users.clear();
                    if (res.getFollowTotalCount() >= 0) {
                        totalCount = res.getFollowTotalCount();
                    }
                }
                // An empty page ends paging; an empty first page also forces the total to 0.
                if (loaded == null || loaded.isEmpty()) {
                    hasMore = false;
                    if (page == 1) {
                        totalCount = 0;
                    }
                } else {
                    users.addAll(loaded);
                    // For example, 20 rows keep hasMore true, while 13 rows set it false.
                    hasMore = loaded.size() >= 20;
                    // When the server gave no total, the first page's size is used as the total.
                    if (totalCount < 0 && page == 1) {
                        totalCount = loaded.size();
                    }
                }
                adapter.items.clear();
                adapter.items.addAll(users);
                adapter.notifyDataSetChanged();
                updateCountLabel();
                binding.tvTipMsg.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
            }
        } else if (result instanceof ShareResult) {
            ShareResult res = (ShareResult) result;
            // The stored position is checked against the current list size before it is used; the
            // local flag is then flipped without reloading the list.
            if ("momentFollow".equals(res.getFunctionName()) && pendingPosition >= 0 && pendingPosition < users.size()) {
                FollowUserBean item = users.get(pendingPosition);
                item.setFollowing(!item.isFollowing());
                adapter.notifyItemChanged(pendingPosition);
                pendingPosition = -1;
            }
        }
    }

    @Override
    public final void requestFail(int code, String errorMesage) {
        if (isFinishing() || isDestroyed() || binding == null) {
            return;
        }
        finishRefresh();
        // page is rolled back only for failed page loads, because a pending toggle never advanced
        // it; for example, if loading page 3 fails, page returns to 2 and the next load-more asks
        // for page 3 again.
        if (page > 1 && pendingPosition < 0) {
            page--;
        }
        pendingPosition = -1;
        if (!TextUtils.isEmpty(errorMesage)) {
            ToastUtils.show2(errorMesage, 1);
        }
    }
}

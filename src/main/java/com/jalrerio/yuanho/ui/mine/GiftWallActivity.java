/*
 * Shows one user's gift wall: a three-column grid of gifts with an unlock-progress line, a
 * horizontally auto-scrolling feed strip, and the user's nickname and avatar. Results arrive
 * through requestSuccess, keyed by function name. Paged wall entries (getGiftWall) and a separate
 * gift catalogue (getGifts) both end in refreshGiftList, which merges them into the grid. Paging
 * state is advanced by wall responses, and requestFail rolls it back on error. The feed strip runs
 * on a main-thread task that reposts itself; it is cancelled on every first-page reload and in
 * onDestroy.
 */
package com.jalrerio.yuanho.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityGiftWallBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.adapter.GiftWallAdapter;
import com.jalrerio.yuanho.ui.adapter.GiftWallMarqueeAdapter;
import com.jalrerio.yuanho.ui.bean.GiftBean;
import com.jalrerio.yuanho.ui.bean.GiftWallItemBean;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 礼物墙：展示礼物解锁进度与礼物动态滚动条
 */
public class GiftWallActivity extends BaseActivity implements IBaseView {

    public ActivityGiftWallBinding binding;
    public UserPresenter presenter;
    public GiftWallAdapter adapter;

    /**
     * Target user id; it stays 0 when there is neither an extra nor a stored user.
     */
    public int userId;
    /** 礼物列表（来自 getGifts），与礼物墙数据合并用 */
    public final ArrayList<GiftBean> giftBeans = new ArrayList<>();

    /**
     * Cleared by every getGiftWall response and by a reported failure. While it is set,
     * updateRefreshState does nothing and requestFail reports errors.
     */
    public boolean loading;
    /**
     * Set after the first wall page so that one failure arriving while loading is false is
     * swallowed; a getGifts success also clears it.
     */
    public boolean ignoreNextError;
    /**
     * 1-based wall page; a page-1 response resets wallItems and the feed strip.
     */
    public int page = 1;
    public boolean hasMore = true;
    /**
     * Server-reported number of wall entries; -1 means unknown, and then hasMore falls back to the
     * page size.
     */
    public int totalCount = -1;
    /** 展示用礼物总数（服务器下发/列表推断） */
    public int unlockedCount = 0;

    @Override
    public final void init(Bundle savedInstanceState) {
        ThemeManager.applyTheme(this);
        // statusBarDarkFont(false)=状态栏白色图标，navigationBarDarkIcon(false)=导航条白色
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(false)
                .init();
        presenter = new UserPresenter(this);

        // The stored user's id is used when the extra is missing or non-positive.
        userId = getIntent().getIntExtra("EXTRA_USER_ID", 0);
        UserBean me = PreferencesUtils.getObject(UserBean.class);
        if (userId <= 0 && me != null) userId = me.getId();

        binding.ivBack.setOnClickListener(new MineClickListener(this, 5));
        binding.tvTitle.setText(R.string.label_gift_wall_title);

        adapter = new GiftWallAdapter(this);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setNestedScrollingEnabled(false);

        marqueeAdapter = new GiftWallMarqueeAdapter(this);
        binding.rvMarquee.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvMarquee.setAdapter(marqueeAdapter);

        // 先显示本地缓存的用户信息；查看他人时再请求资料刷新昵称/头像
        showUser(me);
        // When the cached profile belongs to another user, the id is posted in a JSON body
        // instead; JSON errors are ignored, so the header keeps what was shown.
        UserBean cached = PreferencesUtils.getObject(UserBean.class);
        if (cached != null && cached.getId() == userId) {
            showUser(cached);
        } else {
            try {
                JSONObject body = new JSONObject();
                body.put("user_id", userId);
                presenter.transferPoints(body);
            } catch (Exception ignored) {
            }
        }

        binding.refreshLayout.setOnRefreshListener(new GiftWallRefreshListener(this));
        binding.refreshLayout.setOnLoadMoreListener(new GiftWallRefreshListener(this));
        // Fires the refresh callback in code, so the first load starts without a pull gesture.
        binding.refreshLayout.autoRefresh();
    }

    /**
     * An empty nickname leaves the current text, while an empty avatar resets the image to the
     * default picture.
     */
    public final void showUser(UserBean u) {
        if (u == null || binding == null) return;
        if (!TextUtils.isEmpty(u.getNickname())) binding.tvNickname.setText(u.getNickname());
        if (!TextUtils.isEmpty(u.getAvatar())) ImageLoaderUtil.getInstance().loadCircleImage(this, binding.ivAvatar, u.getAvatar());
        else binding.ivAvatar.setImageResource(R.mipmap.ic_head_default);
    }

    /**
     * While loading is set, the indicators keep spinning until the pending wall response or
     * failure arrives.
     */
    public final void updateRefreshState() {
        if (loading) return;
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        binding.tvTipMsg.setVisibility(adapter.items.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Bound to the main looper so the marquee task touches views on the UI thread.
     */
    public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
    public GiftWallMarqueeAdapter marqueeAdapter;
    /**
     * Currently scheduled marquee task, or null; it is kept so it can be removed before a new one
     * starts.
     */
    public Runnable scrollTask;

    /** 合并礼物列表与礼物墙数据，刷新列表与解锁进度 */
    public final void refreshGiftList() {
        ArrayList<GiftWallItemBean> items;
        // Without a catalogue, wall entries are shown in arrival order, including ones with no
        // valid gift id.
        if (giftBeans.isEmpty()) {
            items = wallItems == null ? new ArrayList<>() : new ArrayList<>(wallItems);
        } else {
            // GiftWall 按 giftId 建表
            java.util.HashMap<Integer, GiftWallItemBean> wallById = new java.util.HashMap<>();
            if (wallItems != null) {
                // A later entry with the same giftId replaces an earlier one, so duplicates
                // collapse to the last. Entries with giftId 0 or below are dropped here.
                for (GiftWallItemBean w : wallItems) {
                    if (w != null && w.getGiftId() > 0) {
                        wallById.put(w.getGiftId(), w);
                    }
                }
            }
            // Example: catalogue ids 1,2,3 and wall ids 2,4 give 1 (locked), 2 (wall data), 3
            // (locked), then 4 appended afterwards.
            items = new ArrayList<>();
            for (GiftBean g : giftBeans) {
                if (g == null || g.getId() <= 0) continue;
                // remove rather than get, so each wall entry is used at most once and the map ends
                // holding only wall-only gifts. A repeated catalogue id gets a locked placeholder
                // the second time.
                GiftWallItemBean match = wallById.remove(g.getId());
                if (match != null) {
                    // 墙有：用墙的数据，名称/图/动效为空时用礼物列表补
                    if (TextUtils.isEmpty(match.getName())) {
                        match.setName(g.getName());
                    }
                    if (TextUtils.isEmpty(match.getImg())) {
                        match.setImg(g.getImg());
                    }
                    if (TextUtils.isEmpty(match.getSvga())) {
                        match.setSvga(g.getSvga());
                    }
                    items.add(match);
                } else {
                    // 墙无：按礼物列表列出，展示为「未解锁」(totalNum=0)
                    GiftWallItemBean one = new GiftWallItemBean(g.getId(), g.getName(), g.getImg(), 0);
                    one.setSvga(g.getSvga());
                    one.setPrice(g.getPrice());
                    items.add(one);
                }
            }
            // 墙中有、礼物列表未返回的，仍展示
            for (GiftWallItemBean w : wallById.values()) {
                if (w != null) {
                    items.add(w);
                }
            }
        }
        adapter.items.clear();
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();
        int unlocked = 0;
        // An entry counts as unlocked when its totalNum is above zero.
        for (GiftWallItemBean i : items) {
            if (i != null && i.getTotalNum() > 0) unlocked++;
        }
        // With no catalogue, the total is the larger of the server count and the number of grid
        // entries.
        int total = Math.max(unlockedCount, items.size());
        if (!giftBeans.isEmpty()) {
            // Example: 3 catalogue gifts with 2 unlocked gives 3, while 5 unlocked wall gifts
            // against 3 catalogue gifts gives 5. The result is stored back into unlockedCount.
            total = Math.max(giftBeans.size(), unlocked);
            unlockedCount = total;
        }
        // 已解锁数/总数，斜杠及之后部分用暗色展示
        String full = getString(R.string.label_gift_wall_unlocked, unlocked, total);
        android.text.SpannableString sp = new android.text.SpannableString(full);
        // The dim span runs from the last slash to the end; text with no slash stays in one
        // colour.
        int slash = full.lastIndexOf('/');
        if (slash >= 0 && slash < full.length()) {
            sp.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(this, R.color.theme_gift_wall_text_dim)),
                    slash, full.length(), android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        binding.tvUnlockProgress.setText(sp);
        binding.tvTipMsg.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void requestSuccess(Object result) {
        // 页面已关闭或销毁时不再更新界面
        if (isFinishing() || isDestroyed() || binding == null) {
            return;
        }
        // Results of any other type are ignored.
        if (!(result instanceof UserResult)) return;
        UserResult userResult = (UserResult) result;
        String fn = userResult.getFunctionName();

        if ("getFriendUserInfo".equals(fn)) {
            if (userResult.getData() != null) {
                showUser(userResult.getData());
            }
            return;
        }

        if ("getGifts".equals(fn)) {
            ignoreNextError = false;
            // Replaces the catalogue rather than appending to it, then rebuilds the grid from
            // whatever wall pages are already loaded.
            giftBeans.clear();
            if (userResult.getGiftBeans() != null) {
                giftBeans.addAll(userResult.getGiftBeans());
            }
            refreshGiftList();
            return;
        }

        if ("getGiftWall".equals(fn)) {
            // Cleared first so that updateRefreshState below can finish the indicators.
            loading = false;
            List<GiftWallItemBean> newList = userResult.getGiftWallItems();
            // A negative total leaves the last known count in place.
            if (userResult.getGiftWallListTotal() >= 0) {
                totalCount = userResult.getGiftWallListTotal();
            }
            if (page == 1) {
                wallItems.clear();
                List feeds = userResult.getGiftWallFeeds();
                // The old task is removed before a new one is posted, so two loops never scroll
                // the strip at double speed.
                if (scrollTask != null) { handler.removeCallbacks(scrollTask); scrollTask = null; }
                if (feeds != null && !feeds.isEmpty()) {
                    binding.flMarquee.setVisibility(View.VISIBLE);
                    marqueeAdapter.items.clear();
                    marqueeAdapter.items.addAll(feeds);
                    marqueeAdapter.notifyDataSetChanged();
                    binding.rvMarquee.scrollToPosition(0);
                    if (marqueeAdapter.items.size() > 0) {
                        scrollTask = new Runnable() {
                            @Override public void run() {
                                // 避免 activity finish/销毁后仍执行 UI 操作
                                if (isFinishing() || isDestroyed() || binding == null) return;
                                binding.rvMarquee.smoothScrollBy(3, 0);
                                handler.postDelayed(this, 16);
                            }
                        };
                        // The first step comes after 600 ms, then 3 px every 16 ms. The task stops
                        // rescheduling itself once the activity is finishing or destroyed.
                        handler.postDelayed(scrollTask, 600);
                    }
                } else {
                    binding.flMarquee.setVisibility(View.GONE);
                }
                // 礼物总数先取服务端下发值
                unlockedCount = Math.max(userResult.getGiftWallTotalCount(), 0);
            }
            if (newList != null && !newList.isEmpty()) {
                wallItems.addAll(newList);
            }
            // Example: with totalCount 120, pages of 50, 50 and 20 give 50<120 and 100<120 (more),
            // then 120<120 (done). With an unknown total, a page shorter than 50 ends paging.
            hasMore = newList != null && !newList.isEmpty()
                    && (totalCount >= 0 ? wallItems.size() < totalCount : newList.size() >= 50);
            refreshGiftList();
            updateRefreshState();
            // 首页加载后追加一次请求，其失败不提示
            if (page == 1) {
                ignoreNextError = true;
                presenter.fetchAccount();
            }
            // This runs after the grid and indicators are updated, so it only affects the next
            // load-more decision.
            if (!giftBeans.isEmpty()) {
                // 已有礼物列表时不再加载更多
                hasMore = false;
            }
        }
    }

    @Override
    public final void requestFail(int code, String msg) {
        if (isFinishing() || isDestroyed() || binding == null) {
            return;
        }
        // The flag swallows one failure that arrives outside a wall load and is cleared by that
        // failure.
        if (ignoreNextError && !loading) {
            ignoreNextError = false;
            return;
        }
        // Other failures outside a wall load are dropped without a toast.
        if (!loading) return;
        loading = false;
        updateRefreshState();
        // Steps the counter back so the next load-more asks for the same page again.
        if (page > 1) page--;
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg, 1);
        }
    }

    /**
     * Accumulates wall entries across pages and is cleared by each page-1 response.
     */
    public final ArrayList<GiftWallItemBean> wallItems = new ArrayList<>();

    @Override
    public final void onDestroy() {
        // Stops the marquee loop so nothing more is posted to the handler after destruction.
        if (scrollTask != null) {
            handler.removeCallbacks(scrollTask);
            scrollTask = null;
        }
        super.onDestroy();
    }

    @Override
    public final void initView() {
        ActivityGiftWallBinding giftWallBinding = ActivityGiftWallBinding.inflate(getLayoutInflater());
        // init reads binding without a null check, so this assignment must happen before init
        // runs.
        binding = giftWallBinding;
        setContentView(giftWallBinding.getRoot());
        getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new InsetsHeightConsumer(this, 3));
    }

    public static final int defaultValue = 0;
}

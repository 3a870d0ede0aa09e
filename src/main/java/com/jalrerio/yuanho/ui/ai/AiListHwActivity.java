/*
 * Shows AI roles as a vertical feed with one role per page. It plays the page in view and pauses
 * the page the user left, and it starts or cancels tasks in the preload manager as the user
 * swipes. A gender choice filters the feed. When useAiRoleList is true, the full list is fetched
 * once, kept in cachedList and filtered on the device. Otherwise each choice sends a new server
 * request that carries the sex. Results arrive in requestSuccess, which checks the function name
 * before passing the list to updateFeed. init reads binding, so initView must run before it.
 */
package com.jalrerio.yuanho.ui.ai;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityAiListHwBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.SharePresenter;
import com.jalrerio.yuanho.ui.adapter.AiRoleFeedAdapter;
import com.jalrerio.yuanho.ui.bean.AIBean;
import com.jalrerio.yuanho.ui.bean.ShareResult;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.cache.PreloadManager;
import com.jalrerio.yuanho.util.cache.PreloadTask;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.doikki.videoplayer.util.L;

public class AiListHwActivity extends BaseActivity implements IBaseView {

    public ActivityAiListHwBinding binding;
    public SharePresenter presenter;
    public AiRoleFeedAdapter adapter;
    public UserBean user;
    public boolean useAiRoleList;

    public ArrayList<AIBean> feedList = new ArrayList<>();
    // Cached full list from getAiRoleList, used for client-side sex filtering
    public ArrayList<AIBean> cachedList;
    /**
     * A value of 0 turns filtering off. A value of 1 or 2 is compared with AIBean.getSex in
     * updateFeed, or sent as the "sex" request parameter when useAiRoleList is false.
     */
    public int selectedSex = 0; // 0=全部, 1=男, 2=女

    public int lastPosition;
    /**
     * True when the newly selected page has a lower index than the previous one. The drag handler
     * reads it to decide which side's preload tasks to cancel.
     */
    public boolean isReverseScroll;

    public static final int FIRST_PAGE_INDEX = 0;

    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public final void onPageSelected(int position) {
            // For example, going from page 3 to page 2 gives true, and going from 2 to 3 gives
            // false.
            isReverseScroll = position < lastPosition;
            lastPosition = position;
            hideSwipeGuide();
            // Update adapter play/pause state
            if (adapter != null && position >= 0 && position < adapter.items.size()) {
                int previous = adapter.currentPosition;
                // The previous page is paused before the new one plays. The bounds check skips
                // pausing an index that no longer exists after the list shrank.
                if (previous != position) {
                    adapter.currentPosition = position;
                    if (previous >= 0 && previous < adapter.items.size()) {
                        adapter.notifyItemChanged(previous, AiRoleFeedAdapter.PAYLOAD_PAUSE);
                    }
                    adapter.notifyItemChanged(adapter.currentPosition, AiRoleFeedAdapter.PAYLOAD_PLAY);
                }
            }
            // Resume on-demand preload
            PreloadManager manager = PreloadManager.getInstance(AiListHwActivity.this);
            boolean reverse = isReverseScroll;
            ExecutorService executor = manager.executorService;
            L.d("resumePreload\uff1a" + position + " isReverseScroll: " + reverse);
            // Turns preloading back on and submits only tasks that lie ahead in the scroll
            // direction, are not preloaded yet and were not submitted before. For example, at
            // position 5 moving forward, a task at 6 is submitted and a task at 4 is skipped.
            manager.isStartPreload = true;
            for (Map.Entry<String, PreloadTask> entry : manager.preloadTasks.entrySet()) {
                PreloadTask task = entry.getValue();
                if (reverse) {
                    if (task.position < position && !manager.isPreloaded(task.rawUrl) && !task.isExecuted) {
                        // The flag is set before submitting so that later page changes never
                        // submit the same task a second time.
                        task.isExecuted = true;
                        executor.submit(task);
                    }
                    continue;
                }
                if (task.position > position && !manager.isPreloaded(task.rawUrl) && !task.isExecuted) {
                    task.isExecuted = true;
                    executor.submit(task);
                }
            }
            // Preload items near the new position
            AiRoleFeedAdapter.preloadItems(AiListHwActivity.this, feedList, position);
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            // When a drag starts, preloading stops and executed tasks behind the travel direction
            // are flagged as canceled. For example, at current position 5 moving forward, tasks at
            // 5 and 3 are canceled and a task at 6 is kept.
            if (state == ViewPager2.SCROLL_STATE_DRAGGING && adapter != null) {
                PreloadManager manager = PreloadManager.getInstance(AiListHwActivity.this);
                int currentPosition = adapter.currentPosition;
                boolean reverse = isReverseScroll;
                L.d("pausePreload\uff1a" + currentPosition + " isReverseScroll: " + reverse);
                manager.isStartPreload = false;
                for (Map.Entry<String, PreloadTask> entry : manager.preloadTasks.entrySet()) {
                    PreloadTask task = entry.getValue();
                    if (reverse) {
                        if (task.position >= currentPosition && task.isExecuted) {
                            task.isCanceled = true;
                        }
                        continue;
                    }
                    if (task.position <= currentPosition && task.isExecuted) {
                        task.isCanceled = true;
                    }
                }
            }
        }
    };

    @Override
    public final void init(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        // The user may be null. In that case the initial gender choice below falls to 2.
        user = PreferencesUtils.getObject(UserBean.class);

        String countryCode = PreferencesUtils.getString("country", "");
        // Picks the mode: one cached list filtered on the device, or a server request for each
        // gender.
        useAiRoleList = AiRoleListHelper.isChineseCountry(user, countryCode);
        presenter = new SharePresenter(this);

        adapter = new AiRoleFeedAdapter(this);
        adapter.chatListener = new AiChatRefreshListener(this);

        // Top-to-bottom vertical scrolling
        binding.vpAiFeed.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        // Keep 1 page on each side
        binding.vpAiFeed.setOffscreenPageLimit(1);
        binding.vpAiFeed.setAdapter(adapter);
        binding.vpAiFeed.registerOnPageChangeCallback(pageChangeCallback);

        // Back button
        binding.ivBack.setOnClickListener(v -> finish());

        binding.ivGenderAll.setOnClickListener(v -> {
            // Collapse the gender options
            binding.llGenderChina.setVisibility(View.GONE);
            binding.ivSelectSex.setVisibility(View.VISIBLE);
            // Tapping "all" when it is already selected only collapses the options.
            if (selectedSex == 0) return;
            selectedSex = 0;
            updateSexTabs();
            // Before the first list response arrives, cachedList is null, so the data is fetched
            // instead.
            if (useAiRoleList && cachedList != null) {
                updateFeed(cachedList);
            } else {
                refreshData();
            }
        });
        binding.ivGenderMale.setOnClickListener(v -> selectSex(1));
        binding.ivGenderFemale.setOnClickListener(v -> selectSex(2));
        // Click on 选择性别 icon → expand to show 3 gender options
        binding.ivSelectSex.setOnClickListener(v -> {
            binding.ivSelectSex.setVisibility(View.GONE);
            binding.llGenderChina.setVisibility(View.VISIBLE);
            updateSexTabs();
        });

        // Female roles for male or unknown users, male roles otherwise
        if (user != null && user.getSex() != 1) {
            // selectedSex starts at 0 and either branch picks 1 or 2, so this call always changes
            // the value and starts the first load.
            selectSex(1);
        } else {
            selectSex(2);
        }
        updateSexTabs();

        View swipeGuide = findViewById(R.id.llSwipeGuide);
        if (swipeGuide != null) {
            // The key includes the user id, so each user sees the guide until they dismiss it.
            boolean shown = PreferencesUtils.getBoolean("ai_role_swipe_guide_shown" + PreferencesUtils.getUserId());
            if (!shown) {
                swipeGuide.setVisibility(View.VISIBLE);
                swipeGuide.setOnClickListener(v -> hideSwipeGuide());
            }
        }
    }

    /**
     * Refresh feed data from server with current filter parameters.
     */
    private void refreshData() {
        // The request always asks for page 1. Sex is sent only when useAiRoleList is false,
        // because in the other mode filtering happens on the device. If building the JSON fails,
        // no request is sent.
        JSONObject params = new JSONObject();
        try {
            params.put("page", 1);
            if (!useAiRoleList) {
                params.put("sex", selectedSex);
            }
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            return;
        }
        if (useAiRoleList) {
            presenter.loadShareRewards(params);
        } else {
            presenter.loadShareBanners(params);
        }
    }

    /**
     * Select a gender: switch the main icon to male/female and collapse
     * the gender options.
     */
    public final void selectSex(int sex) {
        // Replace the gender options with the selected gender icon
        binding.llGenderChina.setVisibility(View.GONE);
        binding.ivSelectSex.setVisibility(View.VISIBLE);
        // The icon is updated before the early return, so re-selecting the current sex still
        // collapses the options and refreshes the icon.
        binding.ivSelectSex.setImageResource(sex == 1 ? R.mipmap.ic_ai_sex_nan_2 : R.mipmap.ic_ai_sex_nv_2);
        if (selectedSex == sex) return;
        selectedSex = sex;
        updateSexTabs();
        if (useAiRoleList && cachedList != null) {
            updateFeed(cachedList);
        } else {
            refreshData();
        }
    }

    public final void hideSwipeGuide() {
        View swipeGuide = findViewById(R.id.llSwipeGuide);
        if (swipeGuide != null && swipeGuide.getVisibility() == View.VISIBLE) {
            swipeGuide.setVisibility(View.GONE);
            // The visibility check above means the flag is written only while the guide is
            // actually showing, whether it is hidden by a swipe or a tap.
            PreferencesUtils.putBoolean("ai_role_swipe_guide_shown" + PreferencesUtils.getUserId(), true);
        }
    }

    public final void updateSexTabs() {
        // The selected option is fully opaque and the others are half transparent.
        binding.ivGenderAll.setAlpha(selectedSex == 0 ? 1f : 0.5f);
        binding.ivGenderMale.setAlpha(selectedSex == 1 ? 1f : 0.5f);
        binding.ivGenderFemale.setAlpha(selectedSex == 2 ? 1f : 0.5f);
    }

    @Override
    public final void initView() {
        binding = ActivityAiListHwBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content), navBarHeight -> {
            // Pad the navigation bar spacer by the navigation bar height
            View navBarPadding = findViewById(R.id.main_navigation_bar_padding);
            if (navBarPadding != null) {
                // Bottom padding equal to the navigation bar height keeps content clear of the
                // bar.
                navBarPadding.setPadding(0, 0, 0, navBarHeight);
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adapter != null) {
            // Playback of the current page resumes here and pauses in onPause. The bounds check
            // skips the call when the feed is empty.
            int current = adapter.currentPosition;
            if (current >= 0 && current < adapter.items.size()) {
                adapter.notifyItemChanged(adapter.currentPosition, AiRoleFeedAdapter.PAYLOAD_PLAY);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (adapter != null) {
            int current = adapter.currentPosition;
            if (current >= 0 && current < adapter.items.size()) {
                adapter.notifyItemChanged(adapter.currentPosition, AiRoleFeedAdapter.PAYLOAD_PAUSE);
            }
        }
    }

    @Override
    public final void onDestroy() {
        binding.vpAiFeed.unregisterOnPageChangeCallback(pageChangeCallback);
        // Clears the preload tasks queued for this feed so none are left behind in the manager.
        PreloadManager.getInstance(this).removeAllPreloadTasks();
        super.onDestroy();
    }

    @Override
    public final void requestFail(int code, String message) {
        // Responses that arrive after the screen starts closing are ignored, so no UI is touched.
        if (isFinishing() || isDestroyed()) return;
        dismissProgress();
        ToastUtils.show2(message, Toast.LENGTH_LONG);
    }

    @Override
    public final void requestSuccess(Object object) {
        if (isFinishing() || isDestroyed()) return;
        dismissProgress();
        if (object instanceof ShareResult) {
            ShareResult result = (ShareResult) object;
            String methodName = useAiRoleList ? "getAiRoleList" : "getAiRolesHw";
            // Only the response for the call matching the current mode is applied. Results from
            // any other function name are dropped.
            if (methodName.equals(result.getFunctionName())) {
                ArrayList<AIBean> rawList = result.getAiList();
                if (useAiRoleList) {
                    // A copy of the unfiltered list is kept so later gender changes can filter
                    // again without a new request. A null list becomes empty, which still counts
                    // as cached.
                    cachedList = rawList != null ? new ArrayList<>(rawList) : new ArrayList<>();
                }
                updateFeed(rawList);
            }
        }
    }

    public final void updateFeed(ArrayList<AIBean> list) {
        // Works on a copy so filtering never changes the caller's list, including cachedList.
        ArrayList<AIBean> raw = list != null ? new ArrayList<>(list) : new ArrayList<>();

        // Client-side sex filtering for getAiRoleList data
        if (useAiRoleList && selectedSex > 0) {
            ArrayList<AIBean> filtered = new ArrayList<>();
            for (AIBean ai : raw) {
                if (ai != null && ai.getSex() == selectedSex) {
                    filtered.add(ai);
                }
            }
            raw = filtered;
        }

        feedList = raw;
        // Reset preload tasks for new data set
        PreloadManager.getInstance(this).removeAllPreloadTasks();
        adapter.items = feedList != null ? feedList : new ArrayList<>();
        // Playback restarts at the first item for each new data set.
        adapter.currentPosition = 0;
        adapter.notifyDataSetChanged();
        // Show empty state when list is empty
        boolean isEmpty = feedList.isEmpty();
        binding.tvEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        // INVISIBLE hides the pager while keeping its space in the layout, with the empty text
        // shown instead.
        binding.vpAiFeed.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        if (!isEmpty) {
            lastPosition = 0;
            binding.vpAiFeed.setCurrentItem(FIRST_PAGE_INDEX, false);
            // Posting delays the play signal and the preload until after the pager has laid out
            // the pages bound by notifyDataSetChanged.
            binding.vpAiFeed.post(() -> {
                adapter.notifyItemChanged(adapter.currentPosition, AiRoleFeedAdapter.PAYLOAD_PLAY);
                AiRoleFeedAdapter.preloadItems(this, feedList, FIRST_PAGE_INDEX);
            });
        }
    }
}

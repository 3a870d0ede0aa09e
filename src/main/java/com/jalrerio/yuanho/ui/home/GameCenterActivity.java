/*
 * Lists games vertically. initView binds the layout, and init styles the system bars, wires the
 * back buttons and the adapter, logs entry and asks the presenter for games once. The presenter
 * answers on requestSuccess, which refills the same list the adapter holds, or on requestFail,
 * which only shows a toast.
 */
package com.jalrerio.yuanho.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityGameCenterBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.GamePresenter;
import com.jalrerio.yuanho.ui.adapter.GameCenterAdapter;
import com.jalrerio.yuanho.ui.bean.GameResult;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

public class GameCenterActivity extends BaseActivity implements IBaseView {

    public static final int defaultMode = 0;

    public ActivityGameCenterBinding binding;
    /**
     * Final and shared with the adapter, so updates change its contents in place instead of
     * replacing it.
     */
    public final ArrayList games = new ArrayList<>();
    public GameCenterAdapter adapter;
    public GamePresenter presenter;

    @Override
    public final void initView() {
        // Bind views by hand; a missing required view is reported with its resource name
        View view = getLayoutInflater().inflate(R.layout.activity_game_center, null, false);
        // id holds the view being looked up, so the thrown message names the first missing view.
        int id = R.id.flBack;
        FrameLayout flBack = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (flBack != null) {
            id = R.id.ivBack;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivBack != null) {
                id = R.id.mainNavigationBarPadding;
                View mainNavigationBarPadding = ViewBindings.findChildViewById(view, id);
                if (mainNavigationBarPadding != null) {
                    id = R.id.recyclerView;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (recyclerView != null) {
                        RelativeLayout root = (RelativeLayout) view;
                        id = R.id.rlTitle;
                        // rlTitle and tvTitle are required but not kept in the binding.
                        if ((RelativeLayout) ViewBindings.findChildViewById(view, id) != null) {
                            id = R.id.tvTitle;
                            if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                binding = new ActivityGameCenterBinding(root, flBack, ivBack, mainNavigationBarPadding,
                                        recyclerView);
                                setContentView(root);
                                BaseActivity.getNavBarHeightByInsetsListener(this.findViewById(android.R.id.content),
                                        new InsetsHeightListener(this, 6));
                                return;
                            }
                        }
                    }
                }
            }
        }
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        // Light status-bar icons on a black navigation bar.
        ImmersionBar.with(this).statusBarDarkFont(false).navigationBarColor(R.color.black).init();
        // The frame around the back icon and the icon itself get separate handlers, indexes 0 and
        // 1.
        binding.flBack.setOnClickListener(new GameCenterClickListener(this, 0));
        binding.ivBack.setOnClickListener(new GameCenterClickListener(this, 1));
        adapter = new GameCenterAdapter(this, games);
        // Item taps go to HomeEventListener with index 3.
        adapter.clickListener = new HomeEventListener(this, 3);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        // Turning off clipping lets items draw into the list's padding and beyond their own
        // bounds.
        binding.recyclerView.setClipToPadding(false);
        binding.recyclerView.setClipChildren(false);
        presenter = new GamePresenter(this);
        // The entry source is read from the launching intent, with "home_page" used when the
        // intent carries none.
        UmengAnalytics.trackEvent(this, "game_mode_enter", UmengAnalytics.createEnterParams(UmengAnalytics.getEnterFrom(getIntent(), "home_page")));
        // Games are requested only here, not on resume, so returning to the screen keeps the last
        // result.
        presenter.loadGames();
    }

    @Override
    public final void requestFail(int code, String message) {
        ToastUtils.show(message, 1);
    }

    @Override
    public final void requestSuccess(Object o) {
        // A late answer that arrives after the screen starts closing or loses its views is
        // ignored.
        if (isFinishing() || isDestroyed() || binding == null) return;

        // Comparing from the constant side keeps a null function name from throwing.
        if (o instanceof GameResult && "getGameList".equals(((GameResult) o).getFunctionName())) {
            games.clear();
            // A null list leaves games empty, so the screen shows no items.
            if (((GameResult) o).getList() != null) {
                games.addAll(((GameResult) o).getList());
            }
            // Redraws the whole list since its contents were replaced.
            adapter.notifyDataSetChanged();
        }
    }
}

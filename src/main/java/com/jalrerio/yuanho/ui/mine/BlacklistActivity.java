/*
 * Shows the user's blacklist in a pull-to-refresh list. init gives the adapter the shared
 * blackList, turns off load-more, and starts a refresh at once. BlacklistRefreshListener serves as
 * both the refresh listener and the item-click listener. blackList is refilled in place by
 * BlacklistFetchCallback from the IM SDK result, which also ends the refresh and toggles the empty
 * tip.
 */
package com.jalrerio.yuanho.ui.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityBlacklistBinding;
import com.jalrerio.yuanho.ui.adapter.BlackListAdapter;
import com.jalrerio.yuanho.ui.bean.ContactBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class BlacklistActivity extends BaseActivity {

    /**
     * Built in initView; BlacklistFetchCallback reaches refreshLayout and tvTipMsg through this
     * field.
     */
    public ActivityBlacklistBinding binding;
    public static final int resultCode = 0;
    public Dialog dialog;
    public BlackListAdapter blackListAdapter;
    /**
     * Final, so the adapter and the callbacks always share this one list; it is cleared and
     * refilled in place, never replaced.
     */
    public final ArrayList<ContactBean> blackList = new ArrayList<>();

    @Override
    public final void initView() {
        View view = getLayoutInflater().inflate(R.layout.activity_blacklist, null, false);
        // id follows the first missing view for the final message; rlTitle is only checked for
        // presence and is not kept in the binding.
        int id = R.id.ivBack;
        ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ivBack != null) {
            id = R.id.main_navigation_bar_padding;
            View navigationBarPadding = ViewBindings.findChildViewById(view, id);
            if (navigationBarPadding != null) {
                id = R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {
                    id = R.id.refreshLayout;
                    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(view, id);
                    if (refreshLayout != null) {
                        // The cast happens before rlTitle and the later views are checked, so a
                        // root of another type fails here first.
                        LinearLayout root = (LinearLayout) view;
                        id = R.id.rlTitle;
                        if ((RelativeLayout) ViewBindings.findChildViewById(view, id) != null) {
                            id = R.id.tvTipMsg;
                            TextView tvTipMsg = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tvTipMsg != null) {
                                id = R.id.tvTitle;
                                TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                if (tvTitle != null) {
                                    binding = new ActivityBlacklistBinding(root, ivBack, navigationBarPadding,
                                            recyclerView, refreshLayout, tvTipMsg, tvTitle);
                                    setContentView(root);
                                    // Runs after setContentView, so android.R.id.content already
                                    // holds the new root; the navigation bar height is passed to
                                    // InsetsHeightConsumer with code 0.
                                    View statusBar = findViewById(android.R.id.content);
                                    BaseActivity.getNavBarHeightByInsetsListener(statusBar, new InsetsHeightConsumer(this, 0));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message gives the resource name held in
        // id.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        binding.ivBack.setOnClickListener(new MineClickListener(this, 3));
        binding.tvTitle.setText(getString(R.string.label_blacklist));
        // The adapter gets the same list object that BlacklistFetchCallback later clears and refills.
        blackListAdapter = new BlackListAdapter(this, blackList, R.layout.item_blacklist);
        binding.recyclerView.setAdapter(blackListAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        blackListAdapter.blacklistManager = new BlacklistRefreshListener(this);
        // Load-more is off because each result replaces the whole list in one step; only
        // pull-to-refresh reloads it.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setOnRefreshListener(new BlacklistRefreshListener(this));
        // Starts a refresh right away, so the list loads when the screen opens without a pull
        // gesture.
        binding.refreshLayout.autoRefresh();
    }
}

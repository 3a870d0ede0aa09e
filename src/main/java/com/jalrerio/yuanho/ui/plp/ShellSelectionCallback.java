/*
 * Serves ShellActivity as the callback for the pay-type chooser and as its pull-to-refresh
 * listener; a refresh reloads the shell tags through the presenter. Because it also implements
 * PackagesAdapter.OnItemClickListener without declaring methods, that interface has nothing
 * abstract left.
 */
package com.jalrerio.yuanho.ui.plp;

import android.text.TextUtils;

import com.jalrerio.yuanho.ui.adapter.PackagesAdapter;
import com.jalrerio.yuanho.util.DialogUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.json.JSONObject;

public final class ShellSelectionCallback implements PackagesAdapter.OnItemClickListener, OnRefreshListener,
        DialogUtils.DialogValueListener {
    public final ShellActivity activity;

    public ShellSelectionCallback(ShellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueSelected(String value) {
        // The chooser closes first, and an empty value cancels. Otherwise the value is parsed as a
        // pay type id, recorded, and used to build the shell list query. Non-numeric text makes
        // parseInt throw.
        activity.payDialog.dismiss();
        if (!TextUtils.isEmpty(value)) {
            JSONObject params = activity.buildPayParams(Integer.parseInt(value));
            activity.recordPayType(Integer.parseInt(value));
            activity.presenter.queryShellList(params);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        activity.presenter.loadShellTags();
    }
}

/*
 * Drives paging for the MyPl list and routes the play-mode picker. Refresh resets the activity's
 * shared page field to 1 and load-more increments it; both then call requestPage, which works from
 * that field. A picked mode string opens the matching control screen with isPl set to true.
 */
package com.jalrerio.yuanho.ui.mine;

import android.os.Bundle;

import com.jalrerio.yuanho.ui.home.ClassicControlActivity;
import com.jalrerio.yuanho.ui.home.ControlActivity;
import com.jalrerio.yuanho.ui.home.MusicActivity;
import com.jalrerio.yuanho.ui.home.ShakeActivity;
import com.jalrerio.yuanho.ui.home.SwipeActivity;
import com.jalrerio.yuanho.ui.home.VoiceControlActivity;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.IntentUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class MyPlRefreshListener implements OnRefreshListener, OnLoadMoreListener, DialogUtils.DialogValueListener {
    public final MyPlActivity activity;

    public MyPlRefreshListener(MyPlActivity myPlActivity) {
        this.activity = myPlActivity;
    }

    @Override // com.jalrerio.yuanho.util.DialogUtils.DialogValueListener
    public void onValueSelected(String mode) {
        Class targetClass;
        // Five known modes map to dedicated screens that get only isPl. Any other string, for
        // example "wave", falls through to ControlActivity and also passes the mode as selectMode.
        if ("classic".equals(mode)) {
            targetClass = ClassicControlActivity.class;
        } else if ("voice".equals(mode)) {
            targetClass = VoiceControlActivity.class;
        } else if ("shake".equals(mode)) {
            targetClass = ShakeActivity.class;
        } else if ("draw".equals(mode)) {
            targetClass = SwipeActivity.class;
        } else if (!"music".equals(mode)) {
            Bundle bundle = new Bundle();
            bundle.putString("selectMode", mode);
            bundle.putBoolean("isPl", true);
            IntentUtils.startActivityWithBundle(activity, ControlActivity.class, bundle);
            return;
        } else {
            targetClass = MusicActivity.class;
        }
        Bundle plBundle = new Bundle();
        plBundle.putBoolean("isPl", true);
        IntentUtils.startActivityWithBundle(activity, targetClass, plBundle);
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request, so requestPage asks for the next page; for
        // example, 1 becomes 2.
        activity.page++;
        activity.requestPage();
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnRefreshListener
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh always starts again from page 1, however far load-more has gone.
        activity.page = 1;
        activity.requestPage();
    }
}

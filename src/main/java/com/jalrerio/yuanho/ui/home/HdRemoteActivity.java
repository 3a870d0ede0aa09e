/*
 * Activity form of the interaction screen. It wraps the fragment_hd content layout in a page with
 * a back button, a second title image and nav-bar padding, then runs the same search, invite and
 * history flow as HdFragment through UserPresenter callbacks. initView builds both bindings and
 * must run before init, which wires listeners to them. Unlike the fragment, searchUser also
 * refuses the user's own uuid, and a successful search records the found uuid through
 * InteractHistoryHelper before the search box is cleared.
 */
package com.jalrerio.yuanho.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityHdRemoteBinding;
import com.jalrerio.yuanho.databinding.FragmentHdBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.adapter.HdHistoryAdapter;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.ui.message.InviteHdActivity;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.InteractHistoryHelper;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;

import org.json.JSONException;
import org.json.JSONObject;

public class HdRemoteActivity extends BaseActivity implements IBaseView {

    /**
     * Outer page binding with the content container and title views; contentBinding holds the
     * search and history views inside flContent.
     */
    public ActivityHdRemoteBinding binding;
    /** 内容区绑定 */
    public FragmentHdBinding contentBinding;

    public static final int DEFAULT_MODE = 0;

    /**
     * Read from preferences in init; when it is null, both self checks are skipped.
     */
    public UserBean user;

    public UserPresenter presenter;

    /**
     * Backing list handed to the adapter; replaced by history replies and trimmed by delete
     * replies.
     */
    public final java.util.ArrayList<com.jalrerio.yuanho.ui.bean.HdHistoryBean> history =
            new java.util.ArrayList<>();

    /** 0 = 无, 1 = 搜索触发的邀请, 其他值 = 历史记录触发的邀请 */
    public int pendingAction = 0;

    public HdHistoryAdapter adapter;
    public Dialog dialog;

    /**
     * Id of the history entry awaiting deletion; 0 means none, and requestFail checks it before
     * pendingAction.
     */
    public int pendingDeleteId = 0;

    @Override
    public final void initView() {
        View view = getLayoutInflater().inflate(R.layout.activity_hd_remote, null, false);
        // Each required id is checked in order, and the first missing one stays in id for the
        // error below. rlTitle is checked but not kept in the binding.
        int id = R.id.flContent;
        FrameLayout flContent = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (flContent != null) {
            id = R.id.ivBack;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivBack != null) {
                id = R.id.ivCzSm;
                ImageView ivCzSm = (ImageView) ViewBindings.findChildViewById(view, id);
                if (ivCzSm != null) {
                    id = R.id.main_navigation_bar_padding;
                    View navBarPadding = ViewBindings.findChildViewById(view, id);
                    if (navBarPadding != null) {
                        RelativeLayout root = (RelativeLayout) view;
                        id = R.id.rlTitle;
                        if (ViewBindings.findChildViewById(view, id) != null) {
                            binding = new ActivityHdRemoteBinding(root, flContent, ivBack, ivCzSm, navBarPadding);
                            setContentView(root);

                            // 将 fragment_hd 布局挂载到外层布局中
                            contentBinding = FragmentHdBinding.inflate(getLayoutInflater(), binding.flContent, true);

                            // Passes the window content view to the base class's nav-bar height
                            // helper, with a listener bound to this activity.
                            BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content),
                                    new InsetsHeightListener(this, 7));
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; id names the missing view.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        // Dark status-bar icons in light mode and light icons in dark mode.
        ImmersionBar.with(this).statusBarDarkFont(!ThemeManager.isDarkMode(this)).init();
        user = PreferencesUtils.getObject(UserBean.class);
        presenter = new UserPresenter(this);

        // Each clickable view gets its own index on the shared click listener type.
        binding.ivBack.setOnClickListener(new HdRemoteClickListener(this, 0));
        binding.ivCzSm.setOnClickListener(new HdRemoteClickListener(this, 1));

        if (user != null) {
            if (!TextUtils.isEmpty(user.getNickname())) {
                contentBinding.nicknameText.setText(user.getNickname());
            }
            if (!TextUtils.isEmpty(user.getAvatar())) {
                ImageLoaderUtil.getInstance()
                        .loadFitCenterHighPriority(this, contentBinding.ivHead, user.getAvatar());
            }
            if (!TextUtils.isEmpty(user.getUuid())) {
                contentBinding.idNumText.setText(user.getUuid());
            }
        }

        // The list, adapter and listeners are set up as in HdFragment, with this activity as the
        // context.
        contentBinding.historyList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HdHistoryAdapter(this, history);
        adapter.itemClickListener = new HdHistoryListener(this);
        adapter.deleteListener = new HdHistoryListener(this);
        contentBinding.historyList.setAdapter(adapter);

        contentBinding.refreshLayout.setOnRefreshListener(new HdHistoryListener(this));
        contentBinding.searchText.setOnEditorActionListener(new EditorActionListener(this, 1));

        contentBinding.searchBtn.setOnClickListener(new HdRemoteClickListener(this, 2));
        contentBinding.copyImage.setOnClickListener(new HdRemoteClickListener(this, 3));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Runs on every resume, so presenter data is requested again whenever the page returns to
        // the foreground.
        presenter.fetchNotices();
    }

    /** 按 uuid 搜索用户 */
    public final void searchUser() {
        // After the empty check, a uuid equal to the user's own is refused locally, so a self
        // search sends no request; inviteUser still guards by numeric id.
        String searchNum = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.trimmedText(contentBinding.searchText);
        if (TextUtils.isEmpty(searchNum)) {
            ToastUtils.show2(getString(R.string.label_submission_tip), 1);
            return;
        }
        if (user != null && searchNum.equals(user.getUuid())) {
            ToastUtils.show2(getString(R.string.label_hd_tip), 1);
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("uuid", searchNum);
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            return;
        }
        // Set only after the JSON body is built, so a JSON failure leaves no search marked
        // pending.
        pendingAction = 1;
        presenter.unsubscribe(object);
    }

    /** 邀请指定用户 */
    public final void inviteUser(int source, int friendUserId, String friendName) {
        // Ids of 0 or below are ignored, and the user's own id is refused with a toast. The peer
        // id travels as a string extra with isCall set to true.
        if (friendUserId <= 0) return;
        if (user != null && user.getId() == friendUserId) {
            ToastUtils.show2(getString(R.string.label_hd_cannot_invite_self), 1);
            return;
        }
        pendingAction = source;
        Intent intent = new Intent(this, InviteHdActivity.class);
        intent.putExtra("friendUID", String.valueOf(friendUserId));
        intent.putExtra("friendName", friendName);
        intent.putExtra("isCall", true);
        startActivity(intent);
        
        // 上报埋点
        java.util.HashMap<String, String> map = new java.util.HashMap<>();
        map.put("target_user_id", String.valueOf(friendUserId));
        // Only source 1 is reported as "search"; any other source counts as "history".
        map.put("source", source == 1 ? "search" : "history");
        com.jalrerio.yuanho.util.UmengAnalytics.trackEvent(this, "hd_invite_send", map);
    }

    /** 刷新历史列表及空数据提示 */
    public final void refreshList() {
        // The adapter gets the whole list again, then a full redraw; the no-data text follows the
        // list's emptiness.
        adapter.replaceAll(history);
        adapter.notifyDataSetChanged();
        if (history.isEmpty()) {
            contentBinding.noDataText.setVisibility(View.VISIBLE);
        } else {
            contentBinding.noDataText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void requestSuccess(Object response) {
        // Replies that are not a UserResult still end the refresh spinner, so it cannot hang.
        if (!(response instanceof UserResult)) {
            contentBinding.refreshLayout.finishRefresh();
            return;
        }
        UserResult result = (UserResult) response;
        switch (result.getFunctionName()) {
            case "searchUser":
                // Search replies are acted on only while a search is pending; a found user needs a
                // positive id, otherwise the not-found toast is shown.
                if (pendingAction == 1) {
                    pendingAction = 0;
                    if (result.getData() != null && result.getData().getId() > 0) {
                        // 找到用户，直接发起邀请
                        inviteUser(1, result.getData().getId(), result.getData().getNickname());
                        // Records the uuid from the reply rather than the typed text, after the
                        // invite screen has been started.
                        InteractHistoryHelper.recordInteract(result.getData().getUuid());
                        // 搜获成功后清空用户搜索框
                        contentBinding.searchText.setText("");
                    } else {
                        ToastUtils.show2(getString(R.string.label_hd_user_not_found), 1);
                    }
                }
                break;
            case "getInteractHistory":
                contentBinding.refreshLayout.finishRefresh();
                // Clearing before adding means a reply without beans leaves an empty list and
                // shows the no-data text.
                history.clear();
                if (result.getHdHistoryBeans() != null) {
                    history.addAll(result.getHdHistoryBeans());
                }
                refreshList();
                break;
            case "deleteInteractHistory":
                // Removes only the first entry with the matching id; if none matches, the list is
                // just redrawn. pendingDeleteId is cleared either way.
                if (pendingDeleteId > 0) {
                    for (int i = 0; i < history.size(); i++) {
                        if (history.get(i).getId() == pendingDeleteId) {
                            history.remove(i);
                            break;
                        }
                    }
                    refreshList();
                }
                pendingDeleteId = 0;
                break;
            default:
                contentBinding.refreshLayout.finishRefresh();
                break;
        }
    }

    @Override
    public final void requestFail(int code, String msg) {
        contentBinding.refreshLayout.finishRefresh();
        // A pending delete takes precedence and shows the server's message; otherwise a pending
        // search shows not-found.
        if (pendingDeleteId > 0) {
            pendingDeleteId = 0;
            ToastUtils.show2(msg, 1);
            return;
        }
        if (pendingAction == 1) {
            pendingAction = 0;
            ToastUtils.show2(getString(R.string.label_hd_user_not_found), 1);
        }
    }
}

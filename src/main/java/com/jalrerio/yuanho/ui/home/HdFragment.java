/*
 * Shows the signed-in user's profile and an interaction history list, searches another user by
 * uuid and opens an invite screen for a found user or a history entry. Requests go through
 * UserPresenter, and the replies come back to requestSuccess or requestFail, which dispatch on the
 * result's function name. pendingAction and pendingDeleteId record which request is in flight, so
 * a reply or failure can be matched to it; a search or delete clears its marker when its reply or
 * failure is handled.
 */
package com.jalrerio.yuanho.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseFragment;
import com.jalrerio.yuanho.databinding.FragmentHdBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.adapter.HdHistoryAdapter;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.ui.message.InviteHdActivity;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HdFragment extends BaseFragment implements IBaseView {

    public FragmentHdBinding binding;

    public UserPresenter presenter;

    /**
     * Backing list handed to the adapter; replaced wholesale by getInteractHistory replies and
     * trimmed by one entry on delete replies.
     */
    public final java.util.ArrayList<com.jalrerio.yuanho.ui.bean.HdHistoryBean> history =
            new java.util.ArrayList<>();

    /** 0 = 无, 1 = 搜索触发的邀请, 其他值 = 历史记录触发的邀请 */
    public int pendingAction = 0;

    public HdHistoryAdapter adapter;
    public Dialog dialog;

    /**
     * Id of the history entry awaiting deletion; 0 means none.
     */
    public int pendingDeleteId = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHdBinding.inflate(inflater, container, false);
        return binding.rootView;
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        presenter = new UserPresenter(this);
        // Profile fields are shown only when non-empty; a null user leaves the layout defaults.
        user = PreferencesUtils.getObject(UserBean.class);

        if (user != null) {
            if (!TextUtils.isEmpty(user.getNickname())) {
                binding.nicknameText.setText(user.getNickname());
            }
            if (!TextUtils.isEmpty(user.getAvatar())) {
                ImageLoaderUtil.getInstance()
                        .loadFitCenterHighPriority(getActivity(), binding.ivHead, user.getAvatar());
            }
            if (!TextUtils.isEmpty(user.getUuid())) {
                binding.idNumText.setText(user.getUuid());
            }
        }

        binding.historyList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HdHistoryAdapter(getContext(), history);
        // The same listener type serves item clicks, deletes and pull-to-refresh, with a separate
        // instance for each registration.
        adapter.itemClickListener = new HdFragmentHistoryListener(this);
        adapter.deleteListener = new HdFragmentHistoryListener(this);
        binding.historyList.setAdapter(adapter);

        binding.refreshLayout.setOnRefreshListener(new HdFragmentHistoryListener(this));
        binding.searchText.setOnEditorActionListener(new EditorActionListener(this, 0));

        binding.searchBtn.setOnClickListener(new GestureTouchListener(this, 0));
        binding.copyImage.setOnClickListener(new GestureTouchListener(this, 1));

    }

    @Override
    public final void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, so presenter data is requested again whenever
        // the fragment returns.
        presenter.fetchNotices();
    }

    /**
     * The input is trimmed; an empty value shows a tip and sends nothing. pendingAction is set to
     * 1 only after the JSON body is built, so a JSON failure leaves no search marked pending.
     */
    public final void searchUser() {
        String searchNum = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.trimmedText(binding.searchText);
        if (TextUtils.isEmpty(searchNum)) {
            ToastUtils.show2(getString(R.string.label_submission_tip), 1);
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("uuid", searchNum);
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            return;
        }
        pendingAction = 1;
        presenter.unsubscribe(object);
    }

    /**
     * Ids of 0 or below are ignored, and the user's own id is refused with a toast. The peer id
     * travels as a string extra with isCall set to true.
     */
    public final void inviteUser(int source, int friendUserId, String friendName) {
        if (friendUserId <= 0) return;
        if (user != null && user.getId() == friendUserId) {
            ToastUtils.show2(getString(R.string.label_hd_cannot_invite_self), 1);
            return;
        }
        pendingAction = source;
        Intent intent = new Intent(getActivity(), InviteHdActivity.class);
        intent.putExtra("friendUID", String.valueOf(friendUserId));
        intent.putExtra("friendName", friendName);
        intent.putExtra("isCall", true);
        startActivity(intent);
        
        // 上报埋点
        java.util.HashMap<String, String> map = new java.util.HashMap<>();
        map.put("target_user_id", String.valueOf(friendUserId));
        // Only source 1 is reported as "search"; any other source counts as "history".
        map.put("source", source == 1 ? "search" : "history");
        com.jalrerio.yuanho.util.UmengAnalytics.trackEvent(getActivity(), "hd_invite_send", map);
    }

    public final void refreshList() {
        adapter.replaceAll(history);
        adapter.notifyDataSetChanged();
        if (history.isEmpty()) {
            binding.noDataText.setVisibility(View.VISIBLE);
        } else {
            binding.noDataText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void requestSuccess(Object response) {
        // Replies that are not a UserResult still end the refresh spinner, so it cannot hang.
        if (!(response instanceof UserResult)) {
            binding.refreshLayout.finishRefresh();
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
                        // 搜获成功后清空用户搜索框
                        binding.searchText.setText("");
                    } else {
                        ToastUtils.show2(getString(R.string.label_hd_user_not_found), 1);
                    }
                }
                break;
            case "getInteractHistory":
                binding.refreshLayout.finishRefresh();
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
                binding.refreshLayout.finishRefresh();
                break;
        }
    }

    @Override
    public final void requestFail(int code, String msg) {
        binding.refreshLayout.finishRefresh();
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

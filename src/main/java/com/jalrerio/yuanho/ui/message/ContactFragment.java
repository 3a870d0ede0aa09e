/*
 * Shows a contact list with incoming friend requests on top and friends below, both fetched from
 * the IM SDK's friendship manager. Each refresh starts two loads at once. Each callback stores its
 * list and raises a flag, and tryMergeAndBind only rebuilds the adapter data once both flags are
 * set. A separate countdown in pendingLoads stops the refresh animation when both calls have
 * reported. After a merge, user levels and online status are fetched and written into the same
 * ContactBean objects, then the adapter is redrawn. Static forward methods let the listener
 * classes reach this fragment's private actions.
 */
package com.jalrerio.yuanho.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseFragment;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.databinding.FragmentContactBinding;
import com.jalrerio.yuanho.ui.adapter.ContactAdapter;
import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.jalrerio.yuanho.ui.bean.ContactBean;
import com.jalrerio.yuanho.util.OnlineStatusHelper;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UserLevelHelper;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.util.YhLog;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ContactFragment extends BaseFragment {

    private FragmentContactBinding binding;
    private ContactAdapter adapter;

    /**
     * Backing list handed to the adapter at construction; it is cleared and refilled in place on
     * every merge, and the level and online callbacks mutate its elements rather than replacing
     * them.
     */
    private final ArrayList<ContactBean> contactBeans = new ArrayList<>();

    // 异步聚合控制
    private final AtomicInteger pendingLoads = new AtomicInteger(0);
    /**
     * Results of the current refresh. They are nulled at refresh start and filled by
     * onRequestsLoaded and onFriendsLoaded, whether the call succeeded or failed.
     */
    private ArrayList<ContactBean> loadedRequests;
    private ArrayList<ContactBean> loadedFriends;
    /**
     * Merge gates: both must be true before tryMergeAndBind touches the list. This keeps a
     * half-loaded list of only requests or only friends from ever being shown.
     */
    private boolean requestsLoaded = false;
    private boolean friendsLoaded = false;

    @Override
    public void init(Bundle savedInstanceState) {
        // initView dereferences binding, so it depends on onCreateView having already inflated the
        // layout.
        initView();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentContactBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    private void initView() {
        binding.friendsList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ContactAdapter(getContext(), contactBeans, R.layout.item_contact);
        // The same listener type serves row taps and accept taps. It receives the fragment so it
        // can call the static forward methods below.
        adapter.clickListener = new ContactFragmentListener(this);

        adapter.addListener = new ContactFragmentListener(this);
        binding.friendsList.setAdapter(adapter);

        // Pull-to-refresh and the autoRefresh calls in onResume and onHiddenChanged all end up
        // here, so each of them triggers a full reload.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadContactData();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding != null) {
            binding.refreshLayout.autoRefresh();
        }
    }

    /**
     * Shown again by the messages tab (hide and show bring no resume), the list is reloaded too.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && binding != null) {
            binding.refreshLayout.autoRefresh();
        }
    }

    /**
     * Level data is cached across screens, so it is dropped here; levels fetched for a previous
     * list would otherwise be reused.
     */
    private void loadContactData() {
        // 每次刷新清空等级缓存
        UserLevelHelper.levelCache.clear();

        // The counter and flags are reset before either request is sent, so a fast callback cannot
        // decrement a stale count. With two calls the first finishOneLoad goes 2 to 1 and the
        // second goes 1 to 0, which ends the refresh.
        pendingLoads.set(2);
        requestsLoaded = false;
        friendsLoaded = false;
        loadedRequests = null;
        loadedFriends = null;

        loadFriendApplications();
        loadFriendList();
    }

    private void loadFriendApplications() {
        V2TIMManager.getFriendshipManager().getFriendApplicationList(new V2TIMValueCallback<V2TIMFriendApplicationResult>() {
            @Override
            public void onSuccess(V2TIMFriendApplicationResult v2TIMFriendApplicationResult) {
                ArrayList<ContactBean> comeIn = new ArrayList<>();
                if (v2TIMFriendApplicationResult != null && v2TIMFriendApplicationResult.getFriendApplicationList() != null) {
                    YhLog.logInfo("ContactFragment 好友申请 total:" +
                            (v2TIMFriendApplicationResult.getFriendApplicationList() != null ? v2TIMFriendApplicationResult.getFriendApplicationList().size() : 0) +
                            ", unread:" + v2TIMFriendApplicationResult.getUnreadCount() +
                            ", comeIn:" + comeIn.size()
                    );

                    for (V2TIMFriendApplication friendApplication : v2TIMFriendApplicationResult.getFriendApplicationList()) {
                        // Only applications of the incoming type become rows; null entries and
                        // other types are skipped.
                        if (friendApplication == null ||
                                friendApplication.getType() != V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN) {
                            continue;
                        }
                        YhLog.logInfo("ContactFragment 申请 userID:" + friendApplication.getUserID() + ", type:" + friendApplication.getType());
                        ContactBean contactBean = new ContactBean();
                        contactBean.covertFriendApplication(friendApplication);
                        comeIn.add(contactBean);
                    }
                }

                // Reading the list is treated as seeing the requests, so a non-zero unread count
                // triggers a mark-as-read call.
                if (v2TIMFriendApplicationResult != null && v2TIMFriendApplicationResult.getUnreadCount() > 0) {
                    markFriendApplicationRead();
                }
                // The unread count is stored right away; if marking as read later succeeds,
                // markFriendApplicationRead overwrites it with 0.
                PreferencesUtils.putInt(v2TIMFriendApplicationResult != null ? (int) v2TIMFriendApplicationResult.getUnreadCount() : 0, "friendUnReadCount");

                // The list is stored before the countdown, so when this is the last load to
                // finish, updateEmptyState in finishOneLoad sees the merged list.
                onRequestsLoaded(comeIn);
                finishOneLoad();
            }

            @Override
            public void onError(int code, String desc) {
                FrApplication.instance.onImErrorCode(code);
                YhLog.logInfo("getFriendApplicationList error:" + code + "," + desc);
                // A failure still counts as loaded with an empty list, so the friends half can be
                // shown and the refresh spinner still stops.
                onRequestsLoaded(new ArrayList<>());
                finishOneLoad();
            }
        });
    }

    private void loadFriendList() {
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                ArrayList<ContactBean> items = new ArrayList<>();

                if (v2TIMFriendInfos != null) {
                    for (V2TIMFriendInfo friendInfo : v2TIMFriendInfos) {
                        // Null entries are dropped so covertTIMFriend is never called with
                        // nothing.
                        if (friendInfo == null) continue;
                        ContactBean contactBean = new ContactBean();
                        contactBean.covertTIMFriend(friendInfo);
                        items.add(contactBean);
                    }
                }

                onFriendsLoaded(items);

                finishOneLoad();
            }

            @Override
            public void onError(int code, String desc) {
                FrApplication.instance.onImErrorCode(code);
                // As with requests, an error yields an empty friends list so the merge and
                // countdown still complete.
                onFriendsLoaded(new ArrayList<>());
                finishOneLoad();
            }
        });

    }

    private void markFriendApplicationRead() {
        V2TIMManager.getFriendshipManager().setFriendApplicationRead(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // On success the stored count is zeroed and a "message_count" broadcast is sent,
                // so receivers of that action can re-read the count.
                PreferencesUtils.putInt(0, "friendUnReadCount");
                if (getActivity() != null) {
                    Intent intent = new Intent("message_count");
                    getActivity().sendBroadcast(intent);
                }
            }

            @Override
            public void onError(int code, String desc) {
                YhLog.logInfo("setFriendApplicationRead error:" + code + "," + desc);
            }
        });
    }

    /**
     * Setting the list and the flag happens under the fragment lock, and the merge check runs in
     * the same locked call.
     */
    private synchronized void onFriendsLoaded(ArrayList<ContactBean> items) {
        this.loadedFriends = items;
        this.friendsLoaded = true;

        tryMergeAndBind();
    }

    private synchronized void onRequestsLoaded(ArrayList<ContactBean> items) {
        this.loadedRequests = items;
        this.requestsLoaded = true;

        // 任意一路结束（成功/失败），都尝试合并并渲染
        tryMergeAndBind();
    }

    private void finishOneLoad() {
        int remaining = pendingLoads.decrementAndGet();
        // The check uses <= 0, not == 0, so the final step still runs if the counter has already
        // gone below zero.
        if (remaining <= 0) {
            // 两路都结束后统一收起刷新
            if (binding != null) {
                binding.refreshLayout.finishRefresh();
                updateEmptyState();
            }
        }
    }

    private void openChat(ContactBean contactBean) {
        // Taps that arrive after the fragment has detached, or on a null row, are ignored.
        if (contactBean == null || getActivity() == null) return;

        ChatInfoBean chatInfo = new ChatInfoBean();
        chatInfo.setId(contactBean.getId());
        chatInfo.setChatName(contactBean.getNickname());
        chatInfo.setAvatar(contactBean.getAvatarurl());

        // Both flags are cleared to false before every chat opened from this list.
        PreferencesUtils.putBoolean("isXzsMsg", false);
        PreferencesUtils.putBoolean("isPlpMsg", false);

        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("ChatInfo", chatInfo);
        startActivity(intent);
    }

    private void acceptFriend(V2TIMFriendApplication friendApplication) {
        if (friendApplication == null) return;
        // The request is accepted with agree-and-add. Failures are only logged and passed to the
        // application's IM error handler.
        V2TIMManager.getFriendshipManager().acceptFriendApplication(friendApplication, V2TIMFriendApplication.V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onError(int code, String desc) {
                YhLog.logInfo("accept err code = " + code + ", desc = " + desc);
                FrApplication.instance.onImErrorCode(code);
            }

            @Override
            public void onSuccess(V2TIMFriendOperationResult result) {
                ToastUtils.showResource(R.string.label_accepted, Toast.LENGTH_LONG);

                // 接受后重新拉取列表，刷新 UI
                loadContactData();

                // 发送广播通知更新消息数量
                if (getActivity() != null) {
                    Intent intent = new Intent("message_count");
                    getActivity().sendBroadcast(intent);
                }
            }
        });
    }

    private void tryMergeAndBind() {
        // Returns until both halves of the current refresh are present. The binding and adapter
        // check covers callbacks that arrive after the view is gone.
        if (!requestsLoaded || !friendsLoaded) return;
        if (binding == null || adapter == null) return;

        // Requests are placed first, then friends. For example, 2 requests and 3 friends give 5
        // rows, with the requests at positions 0 and 1.
        contactBeans.clear();
        if (loadedRequests != null) contactBeans.addAll(loadedRequests);
        if (loadedFriends != null) contactBeans.addAll(loadedFriends);

        adapter.replaceAll(contactBeans);
        adapter.notifyDataSetChanged();

        // 异步加载等级，完成后一次性刷新
        refreshContactLevels();

        // 刷新好友在线状态
        refreshOnlineStatus();

        updateEmptyState();
    }

    /**
     * Only beans marked as friends and having a non-empty id are sent for levels; request rows are
     * left out.
     */
    private void refreshContactLevels() {
        if (contactBeans.isEmpty() || adapter == null) return;

        ArrayList<String> friendIds = new ArrayList<>();
        for (ContactBean bean : contactBeans) {
            if (bean != null && bean.isFriend() && !TextUtils.isEmpty(bean.getId())) {
                friendIds.add(bean.getId());
            }
        }

        UserLevelHelper.loadLevels(friendIds, new UserLevelHelper.Callback() {
            @Override
            public void onComplete() {
                if (adapter != null) adapter.notifyDataSetChanged();
            }

            @Override
            public void onUserUpdated(String userId, UserLevelHelper.LevelMeta meta) {
                if (meta == null) return;
                for (ContactBean bean : contactBeans) {
                    if (bean != null && userId.equals(bean.getId())) {
                        bean.setLevel(meta.level);
                        bean.setHideLevelEffect(meta.hideLevelEffect);
                    }
                }
            }
        });
    }

    /**
     * 刷新联系人列表中好友的在线状态。
     * 这里会一次性收集所有好友 ID，通过 OnlineStatusHelper 查询 IM 层的在线状态。
     */
    private void refreshOnlineStatus() {
        if (contactBeans.isEmpty() || adapter == null) return;

        // 等级不足时，不再调用接口，直接全部置为离线
        if (!Utils.isLevelSixOrAbove()) {
            for (ContactBean bean : contactBeans) {
                if (bean != null) {
                    bean.setOnline(false);
                }
            }
            adapter.notifyDataSetChanged();
            return;
        }

        ArrayList<String> friendIds = new ArrayList<>();
        for (ContactBean bean : contactBeans) {
            if (bean != null && bean.isFriend() && !TextUtils.isEmpty(bean.getId())) {
                friendIds.add(bean.getId());
            }
        }

        // With no friend ids, no query is made and rows keep whatever online state their
        // conversion gave them.
        if (friendIds.isEmpty()) {
            return;
        }

        // 使用 OnlineStatusHelper 统一查询 IM 在线状态
        OnlineStatusHelper.queryOnlineStatus(friendIds, this::applyOnlineStatus);
    }

    private void applyOnlineStatus(HashMap<String, Boolean> statusMap) {
        // A result that arrives after the view is torn down, or a null map, changes nothing.
        if (binding == null || adapter == null || statusMap == null) return;

        // 标记列表项的在线状态
        for (ContactBean bean : contactBeans) {
            if (bean == null || TextUtils.isEmpty(bean.getId())) continue;
            // Any id missing from the map, or mapped to null, counts as offline. With map {a:
            // true}, row "a" shows online and row "b" shows offline.
            Boolean online = statusMap.get(bean.getId());
            bean.setOnline(online != null && online);
        }

        adapter.notifyDataSetChanged();
    }

    private void updateEmptyState() {
        if (binding == null) return;
        // The tip shows only when the merged list has no rows at all; it runs after each merge and
        // again when both loads finish.
        binding.tvTipMsg.setVisibility(contactBeans.isEmpty() ? View.VISIBLE : View.GONE);
    }

    // Static entries of ContactFragmentListener and ContactItemClickListener into this screen.

    public static void forwardInitItemClick(ContactFragment fragment, int position, ContactBean bean) {
        // The position is not used; the chat is opened from the bean alone.
        fragment.openChat(bean);
    }

    public static void forwardInitAcceptClick(ContactFragment fragment, int position, ContactBean bean) {
        // Only rows that carry a friend application can be accepted; taps on friend rows do
        // nothing here.
        if (bean != null && bean.getFriendApplication() != null) {
            fragment.acceptFriend(bean.getFriendApplication());
        }
    }

    public static void forwardRefreshOnlineStatus(ContactFragment fragment, HashMap dataMap) {
        // The raw map is passed on unchecked, so callers must supply String keys and Boolean
        // values or the lookups in applyOnlineStatus will misbehave.
        fragment.applyOnlineStatus(dataMap);
    }

    public static void forwardInitRefresh(ContactFragment fragment, RefreshLayout refreshLayout) {
        // The RefreshLayout argument is ignored; the fragment reloads through its own binding.
        fragment.loadContactData();
    }
}

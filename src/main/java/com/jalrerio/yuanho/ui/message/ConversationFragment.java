/*
 * Shows the user's one-to-one IM chats with friends, pinned ones first, and routes merchants'
 * chats into separate rows above the list. A first-page load reads the friend list into friendIds,
 * then fetches conversations from sequence 0 and replaces the list; load-more continues from
 * nextSeq and appends, filtering with the friend set from the last first page. Each conversation
 * whose user is a merchant goes to that merchant's row, and the remaining friend chats go to the
 * list. Reloads come from resume, pull-to-refresh, a pin change, two app broadcasts and a new
 * merchant list. After each page, levels and, for level six or above, online states are fetched
 * for the shown rows.
 */
package com.jalrerio.yuanho.ui.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseFragment;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.tx.MessageInfoUtil;
import com.jalrerio.yuanho.ui.adapter.ConversationAdapter;
import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.jalrerio.yuanho.ui.bean.ConversationBean;
import com.jalrerio.yuanho.ui.bean.MerchantsBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.ui.plp.ReportUserActivity;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.OnlineStatusHelper;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.UserLevelHelper;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.util.YhLog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The conversations of the messages tab: one-to-one chats with friends, pinned ones first, with
 * their unread counts; above them the merchants' chats and the entries to system messages,
 * interactions and friend requests. Stranger chats belong to the bottle messages instead.
 */
public class ConversationFragment extends BaseFragment implements IBaseView {
    /**
     * Conversations asked for per request. Group and non-friend chats in a page are dropped, so a
     * page of 100 can add far fewer rows.
     */
    public static final int PAGE_SIZE = 100;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView rvConversation;
    public TextView tvEmpty;
    public LinearLayout llMerchants;
    public ConversationAdapter adapter;
    /**
     * The rows in display order: cleared on a successful first page, appended to on later pages,
     * then reordered pinned-first after every page.
     */
    public final ArrayList<ConversationBean> conversations = new ArrayList<>();
    /**
     * Refilled on each first page only; load-more pages are filtered with the set from the last
     * first page.
     */
    public final HashSet<String> friendIds = new HashSet<>();
    /**
     * Replaced whole by each "getMerchants" result; a null list from the server becomes an empty
     * one, so this is not null after init.
     */
    public ArrayList<MerchantsBean> merchants = new ArrayList<>();
    /**
     * The cursor the SDK returned with the last page, passed as the start of the next load-more.
     */
    public long nextSeq;
    /**
     * Starts true, so onLoadMore makes no request before a first page has said more pages exist.
     */
    public boolean finished = true;
    public UserPresenter userPresenter;
    private BroadcastReceiver updateReceiver;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_conversation, container, false);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        View root = requireView();
        refreshLayout = root.findViewById(R.id.refreshLayout);
        rvConversation = root.findViewById(R.id.rvConversation);
        tvEmpty = root.findViewById(R.id.tvEmpty);
        llMerchants = root.findViewById(R.id.llMerchants);
        root.findViewById(R.id.tvSearch).setOnClickListener(new ConversationClickListener(this, 0));
        root.findViewById(R.id.tvSystemMsg).setOnClickListener(new ConversationClickListener(this, 1));
        root.findViewById(R.id.tvInteractMsg).setOnClickListener(new ConversationClickListener(this, 2));
        root.findViewById(R.id.tvFriendRequest).setOnClickListener(new ConversationClickListener(this, 3));

        adapter = new ConversationAdapter(requireActivity(), conversations, R.layout.item_conversation);
        adapter.itemClickListener = new ConversationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions outside the current list are ignored, so a tap arriving after a reload
                // shrank the list does nothing.
                if (position >= 0 && position < conversations.size()) {
                    ConversationBean bean = conversations.get(position);
                    openChat(bean.getId(), bean.getTitle(), bean.getPhotoUrl());
                }
            }

            @Override
            public void pinConversation(int position) {
                if (position >= 0 && position < conversations.size()) {
                    // Asks the SDK to flip this row's pinned state; the list reloads only once
                    // that succeeds.
                    togglePin(conversations.get(position));
                }
            }

            @Override
            public void onItemReport(int position) {
                if (position >= 0 && position < conversations.size()) {
                    Bundle bundle = new Bundle();
                    // The report screen takes the reported user under "friendUserId".
                    bundle.putString("friendUserId", conversations.get(position).getId());
                    IntentUtils.startActivityWithBundle(getActivity(), ReportUserActivity.class, bundle);
                }
            }
        };
        rvConversation.setLayoutManager(new LinearLayoutManager(getContext()));
        rvConversation.setAdapter(adapter);
        ConversationFragmentListener listener = new ConversationFragmentListener(this);
        // One listener object serves both pull-to-refresh and load-more.
        refreshLayout.setOnRefreshListener(listener);
        refreshLayout.setOnLoadMoreListener(listener);

        userPresenter = new UserPresenter(this);
        // The merchant list this request leads to arrives in requestSuccess.
        userPresenter.fetchCategories();

        updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Either broadcast reloads from the first page, friend list included.
                loadConversations(true);
            }
        };
        // "conversation_update" comes when a conversation changes or goes; "message_count" also
        // when one is new or a friend is added, so a first message from a new friend shows too.
        IntentFilter filter = new IntentFilter("conversation_update");
        filter.addAction("message_count");
        // Not exported, so only broadcasts sent from inside this app reach the receiver.
        ContextCompat.registerReceiver(requireContext(), updateReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /** The list loads on every resume, the first one included. */
    @Override
    public void onResume() {
        super.onResume();
        // adapter is set in init, so a resume before init has run loads nothing.
        if (adapter != null) {
            loadConversations(true);
        }
    }

    @Override
    public void onDestroyView() {
        if (updateReceiver != null) {
            // Unregistered here because init registers a new receiver each time the view is
            // rebuilt.
            requireContext().unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
        super.onDestroyView();
    }

    /**
     * The friend list decides which conversations belong here; it is read again on each first
     * page.
     */
    public final void loadConversations(boolean firstPage) {
        // Load-more skips the friend list and reuses friendIds.
        if (!firstPage) {
            fetchPage(false);
            return;
        }
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> friends) {
                // Cleared before refilling so unfriended users drop out; a null list leaves the
                // set empty, and then every non-merchant chat is dropped.
                friendIds.clear();
                if (friends != null) {
                    for (V2TIMFriendInfo friend : friends) {
                        friendIds.add(friend.getUserID());
                    }
                }
                fetchPage(true);
            }

            @Override
            public void onError(int code, String desc) {
                // The list and rows stay as they were; only the refresh and load-more indicators
                // stop.
                FrApplication.instance.onImErrorCode(code);
                finishLoading();
            }
        });
    }

    private void fetchPage(final boolean firstPage) {
        // A first page starts from sequence 0; later pages from the cursor the previous page
        // returned.
        V2TIMManager.getConversationManager().getConversationList(firstPage ? 0 : nextSeq, PAGE_SIZE,
                new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onSuccess(V2TIMConversationResult result) {
                        if (firstPage) {
                            // Cleared only once the new page has arrived, so a failed refresh
                            // keeps the old rows on screen.
                            conversations.clear();
                        }
                        nextSeq = result.getNextSeq();
                        finished = result.isFinished();
                        boolean merchantChanged = false;
                        for (V2TIMConversation conversation : result.getConversationList()) {
                            if (conversation.getType() != V2TIMConversation.V2TIM_C2C) {
                                continue;
                            }
                            // Checked before the friend set, so a merchant who is also a friend
                            // appears only in the merchant rows.
                            MerchantsBean merchant = merchantOf(conversation.getUserID());
                            if (merchant != null) {
                                merchant.setConversationBean(MessageInfoUtil.toConversationBean(conversation));
                                merchantChanged = true;
                            } else if (friendIds.contains(conversation.getUserID())) {
                                conversations.add(MessageInfoUtil.toConversationBean(conversation));
                            }
                        }
                        // showMerchants needs a context, so merchant rows are rebuilt only while
                        // the fragment is attached.
                        if (merchantChanged && isAdded()) {
                            showMerchants();
                        }
                        // Runs over the whole list after every page, so a pinned chat from page
                        // two moves above unpinned ones from page one; order within each group
                        // stays as received.
                        sortPinnedFirst();
                        showConversations();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        YhLog.logInfo("getConversationList error:" + code + ", " + desc);
                        FrApplication.instance.onImErrorCode(code);
                        finishLoading();
                    }
                });
    }

    private void sortPinnedFirst() {
        ArrayList<ConversationBean> pinned = new ArrayList<>();
        ArrayList<ConversationBean> others = new ArrayList<>();
        for (ConversationBean bean : conversations) {
            (bean.isTop() ? pinned : others).add(bean);
        }
        conversations.clear();
        conversations.addAll(pinned);
        conversations.addAll(others);
    }

    private MerchantsBean merchantOf(String userId) {
        for (MerchantsBean merchant : merchants) {
            if (TextUtils.equals(merchant.getMerchant_user_id(), userId)) {
                return merchant;
            }
        }
        return null;
    }

    private void showConversations() {
        if (adapter == null) {
            return;
        }
        finishLoading();
        // Each display hands the adapter the full current list and redraws it.
        adapter.replaceAll(conversations);
        adapter.notifyDataSetChanged();
        // The empty text depends only on friend rows; merchant rows can show while it is visible.
        tvEmpty.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
        ArrayList<String> ids = new ArrayList<>();
        for (ConversationBean bean : conversations) {
            ids.add(bean.getId());
        }
        // With no rows, neither levels nor online states are queried.
        if (ids.isEmpty()) {
            return;
        }
        UserLevelHelper.loadLevels(ids, new UserLevelHelper.Callback() {
            @Override
            public void onUserUpdated(String userId, UserLevelHelper.LevelMeta meta) {
                for (ConversationBean bean : conversations) {
                    // Null metadata is skipped; every row with the matching id gets the level and
                    // its effect flag.
                    if (meta != null && userId.equals(bean.getId())) {
                        bean.setLevel(meta.level);
                        bean.setHideLevelEffect(meta.hideLevelEffect);
                    }
                }
            }

            @Override
            public void onComplete() {
                if (adapter != null) {
                    // The list redraws once after all levels are in, not once per user.
                    adapter.notifyDataSetChanged();
                }
            }
        });
        if (Utils.isLevelSixOrAbove()) {
            // Online states for these ids are asked only for level six or above; the answer comes
            // back through this listener.
            OnlineStatusHelper.queryOnlineStatus(ids, new ConversationFragmentListener(this));
        }
    }

    private void finishLoading() {
        // refreshLayout is null before init, when there is nothing to stop.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // Load-more stays enabled only while the last page said more conversations remain.
            refreshLayout.setEnableLoadMore(!finished);
        }
    }

    /** Opens the chat with a user: a conversation row's or a merchant's. */
    public final void openChat(String userId, String name, String avatar) {
        ChatInfoBean chatInfo = new ChatInfoBean();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(userId);
        chatInfo.setChatName(name);
        chatInfo.setAvatar(avatar);
        // Both flags are set to false before each chat opened from this list.
        PreferencesUtils.putBoolean("isXzsMsg", false);
        PreferencesUtils.putBoolean("isPlpMsg", false);
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("ChatInfo", chatInfo);
        startActivity(intent);
    }

    private void togglePin(ConversationBean bean) {
        // Passes the opposite of the row's current state; the reload on success re-sorts the list.
        // On error nothing reloads.
        V2TIMManager.getConversationManager().pinConversation(bean.getConversationID(), !bean.isTop(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                loadConversations(true);
            }

            @Override
            public void onError(int code, String desc) {
                FrApplication.instance.onImErrorCode(code);
            }
        });
    }

    /** The merchants' chats shown above the list, each with its conversation when there is one. */
    private void showMerchants() {
        // Rebuilt from scratch each time: one item per merchant, in the order of the merchant
        // list.
        llMerchants.removeAllViews();
        MerchantConversationListener listener = new MerchantConversationListener(this);
        for (MerchantsBean merchant : merchants) {
            ConversationItem item = new ConversationItem(requireContext());
            item.initData(merchant, listener);
            llMerchants.addView(item);
        }
    }

    @Override
    public void requestSuccess(Object data) {
        // Only a UserResult named "getMerchants" is handled; every other result is ignored.
        if (data instanceof UserResult && "getMerchants".equals(((UserResult) data).getFunctionName())) {
            ArrayList<MerchantsBean> list = ((UserResult) data).getMerchantsBeans();
            merchants = list == null ? new ArrayList<>() : list;
            // Saved under "merchantsBeans", an empty list included.
            PreferencesUtils.putList("merchantsBeans", merchants);
            // When detached, the new list is kept but neither shown nor used for a reload until a
            // later load.
            if (isAdded()) {
                showMerchants();
                // Reloads so that existing conversations with the new merchants move from the list
                // into their rows.
                loadConversations(true);
            }
        }
    }

    @Override
    public void requestFail(int code, String msg) {
    }

    // Static entries of ConversationClickListener and ConversationFragmentListener.

    public static void onSearchClick(ConversationFragment fragment, View view) {
        fragment.startActivity(new Intent(fragment.getActivity(), AddFriendActivity.class));
    }

    public static void onSystemMessageClick(ConversationFragment fragment, View view) {
        fragment.startActivity(new Intent(fragment.getActivity(), SystemMessageActivity.class));
    }

    public static void onInteractMessageClick(ConversationFragment fragment, View view) {
        fragment.startActivity(new Intent(fragment.getActivity(), InteractMessageActivity.class));
    }

    public static void onFriendRequestClick(ConversationFragment fragment, View view) {
        fragment.startActivity(new Intent(fragment.getActivity(), FriendRequestActivity.class));
    }

    public static void onRefresh(ConversationFragment fragment, RefreshLayout refreshLayout) {
        fragment.loadConversations(true);
    }

    public static void onLoadMore(ConversationFragment fragment, RefreshLayout refreshLayout) {
        // With no pages left, the load-more indicator stops at once and no request is made.
        if (fragment.finished) {
            refreshLayout.finishLoadMore();
            return;
        }
        fragment.loadConversations(false);
    }

    /** Marks each row online or not; ids missing from the map count as offline. */
    public static void onOnlineStatusLoaded(ConversationFragment fragment, HashMap dataMap) {
        if (fragment.adapter == null || dataMap == null) {
            return;
        }
        for (ConversationBean bean : fragment.conversations) {
            Object online = dataMap.get(bean.getId());
            // Only a Boolean true counts as online: a missing id, null or any other value leaves
            // the row offline.
            bean.setOnline(Boolean.TRUE.equals(online));
        }
        fragment.adapter.notifyDataSetChanged();
    }
}

/*
 * Shows one-to-one IM conversations with users who are not friends, merchants, AI roles or the
 * online support account. Each load asks the Tencent IM conversation manager for up to 100
 * conversations, then the friend list. It filters the result against friends, cached merchant IDs,
 * the AI user set and the support ID from the cached config. Refresh, load-more, pinning, the
 * "conversation_update" broadcast and every AI role result reset or advance the paging fields and
 * call loadConversations again. That call rebuilds the shared list the adapter shows, then fetches
 * user levels and, from level six up, online status.
 */
package com.jalrerio.yuanho.ui.plp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.core.widgets.ViewAndLogHelpers;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.databinding.ActivityListBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.SharePresenter;
import com.jalrerio.yuanho.tx.MessageInfoUtil;
import com.jalrerio.yuanho.ui.adapter.ConversationAdapter;
import com.jalrerio.yuanho.ui.ai.AiRoleListHelper;
import com.jalrerio.yuanho.ui.bean.AIBean;
import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.jalrerio.yuanho.ui.bean.ConfigBean;
import com.jalrerio.yuanho.ui.bean.ConversationBean;
import com.jalrerio.yuanho.ui.bean.MerchantsBean;
import com.jalrerio.yuanho.ui.bean.ShareResult;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.message.PlpChatActivity;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.OnlineStatusHelper;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UserLevelHelper;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.util.YhLog;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PlpMsgActivity extends BaseActivity implements IBaseView {
    public ConversationAdapter adapter;
    public ActivityListBinding binding;
    /**
     * Paging cursor passed to getConversationList; 0 asks from the start, so every reset sets it
     * back to 0 together with pageNum.
     */
    public long nextSeq = 0;
    /**
     * A value of 1 means the next result replaces the list and ends a refresh; any other value
     * appends to it and ends a load-more.
     */
    public long pageNum = 1;
    /**
     * The adapter is built with this list, and its click, report and pin callbacks index into it
     * by position, so a position is only valid for the list as last shown.
     */
    public ArrayList<ConversationBean> conversations = new ArrayList<>();
    public SharePresenter sharePresenter;
    public LocalReceiver conversationReceiver;
    /**
     * User IDs of AI roles from the last AI role result; conversations with these users are left
     * out of the list.
     */
    public final HashSet<String> aiUserIds = new HashSet<>();
    /**
     * Only read and cleared here: when set, a failed presenter request reloads conversations
     * instead of showing a toast.
     */
    public boolean retryPending;

    public static final int NO_OFFSET = 0;
    public static final int ID = 0;

    /**
     * True when the last result returned a positive nextSeq, meaning more conversations remain.
     */
    public boolean hasMore;

    /**
     * Set in init from the cached user and the stored country.
     */
    public boolean aiRoleEnabled;

    /**
     * Runs two nested SDK callbacks: the conversation page first, then the friend list, and the
     * filtering runs only when both succeed. Either failure stops both refresh and load-more
     * indicators and reports the code to the application.
     */
    public void loadConversations() {
        V2TIMManager.getConversationManager().getConversationList(nextSeq, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                long n = v2TIMConversationResult.getNextSeq();
                // For example, a result with nextSeq 100 stores 100 so the next page starts there;
                // a result of 0 marks the end and leaves nextSeq at its previous value.
                if (n > 0) {
                    hasMore = true;
                    nextSeq = v2TIMConversationResult.getNextSeq();
                } else {
                    hasMore = false;
                }
                List<V2TIMConversation> list = v2TIMConversationResult.getConversationList();
                int offset = NO_OFFSET;
                // The friend list is fetched on every load, so a user who became a friend since
                // the last load drops out of this list.
                V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfosList) {
                        List<String> friendList = new ArrayList<>();
                        for (V2TIMFriendInfo friendInfo : v2TIMFriendInfosList) {
                            String userID = friendInfo.getUserID();
                            friendList.add(userID);
                        }
                        // Merchant user IDs are added to the same exclusion list as friends;
                        // entries with an empty ID are skipped.
                        ArrayList<MerchantsBean> merchantsBeans = (ArrayList<MerchantsBean>) PreferencesUtils.getList("merchantsBeans", MerchantsBean.class);
                        if (!merchantsBeans.isEmpty()) {
                            for (int i = 0; i < merchantsBeans.size(); i++) {
                                if (!TextUtils.isEmpty(merchantsBeans.get(i).getMerchant_user_id())) {
                                    friendList.add(merchantsBeans.get(i).getMerchant_user_id());
                                }
                            }
                        }

                        // On the first page a fresh list replaces the old one, which the adapter
                        // then receives through replaceAll; later pages keep adding to the
                        // existing list.
                        if (pageNum == 1) {
                            conversations = new ArrayList<>();
                            binding.refreshLayout.finishRefresh();
                        } else {
                            binding.refreshLayout.finishLoadMore();
                        }
                        // Falls back to a new ConfigBean when none is cached, so the support-ID
                        // check below always has an object to read.
                        ConfigBean configBean = PreferencesUtils.getObject(ConfigBean.class);
                        if (configBean == null) {
                            configBean = new ConfigBean();
                        }

                        // Only one-to-one chats with strangers: skip friends, merchants, AI roles and online support
                        for (V2TIMConversation v2TIMConversation : list) {
                            // Any type other than 1, such as group conversations, is dropped
                            // before the other checks.
                            if (v2TIMConversation.getType() == 1) {
                                if (!friendList.contains(v2TIMConversation.getUserID())) {
                                    if (aiUserIds.contains(v2TIMConversation.getUserID())) {
                                        continue;
                                    }
                                    // The support ID is compared as a string, so a numeric ID of
                                    // 42 matches only the user ID "42".
                                    if (v2TIMConversation.getUserID().equals(configBean.getOnlineCsUserId() + "")) {
                                        continue;
                                    }
                                    ConversationBean conversationBean = MessageInfoUtil.toConversationBean(v2TIMConversation);
                                    conversations.add(conversationBean);
                                }
                            }
                        }
                        // The adapter gets the filtered list and is redrawn even when it is empty,
                        // so old rows do not stay on screen.
                        adapter.replaceAll(conversations);

                        adapter.notifyDataSetChanged();
                        // An empty result shows the stranger-empty tip text set in init instead of
                        // rows.
                        if (conversations.isEmpty()) {
                            binding.tipMessageText.setVisibility(View.VISIBLE);
                        } else {
                            binding.tipMessageText.setVisibility(View.GONE);
                            if (!conversations.isEmpty() && adapter != null) {
                                ArrayList<String> ids = new ArrayList<>();
                                for (ConversationBean c : conversations) {
                                    if (c != null && !TextUtils.isEmpty(c.getId())) {
                                        ids.add(c.getId());
                                    }
                                }
                                // Asks for levels of every conversation user with a non-empty ID.
                                // Each update writes level and effect flag into the matching
                                // beans, and the adapter redraws once when all updates are done.
                                UserLevelHelper.loadLevels(ids, new UserLevelHelper.Callback() {
                                    @Override
                                    public void onUserUpdated(String userId, UserLevelHelper.LevelMeta m) {
                                        for (ConversationBean c : conversations) {
                                            if (c != null && userId.equals(c.getId())) {
                                                c.setLevel(m.level);
                                                c.setHideLevelEffect(m.hideLevelEffect);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onComplete() {
                                        if (adapter != null) adapter.notifyDataSetChanged();
                                    }
                                });
                            }
                            if (conversations == null || conversations.isEmpty() || adapter == null) {
                                return;
                            }
                            // Below level six the online flag is cleared for every row and no
                            // status query is made, so lower-level users never see who is online.
                            if (!Utils.isLevelSixOrAbove()) {
                                for (ConversationBean c : conversations) {
                                    if (c != null) {
                                        c.setOnline(false);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                return;
                            }
                            ArrayList<String> ids = new ArrayList<>();
                            for (ConversationBean c : conversations) {
                                if (c != null && !TextUtils.isEmpty(c.getId())) {
                                    ids.add(c.getId());
                                }
                            }
                            if (ids.isEmpty()) {
                                return;
                            }
                            // The query result goes to a listener that holds this activity; the ID
                            // list has no empty IDs and is not empty.
                            OnlineStatusHelper.queryOnlineStatus(ids, new PlpMsgListener(PlpMsgActivity.this));
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        binding.refreshLayout.finishRefresh();
                        binding.refreshLayout.finishLoadMore();
                        YhLog.logInfo("\u83b7\u53d6\u4f1a\u8bdd\u4fe1\u606f \u9519\u8bef" + desc + "," + code + "");
                        FrApplication.instance.onImErrorCode(code);

                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                YhLog.logInfo("\u83b7\u53d6\u4f1a\u8bdd\u4fe1\u606f \u9519\u8bef" + desc + "," + code + "");
                FrApplication.instance.onImErrorCode(code);
            }
        });
    }

    @Override
    public void init(Bundle savedInstanceState) {
        binding.titleText.setText(getString(R.string.label_msg_stranger));
        binding.tipMessageText.setText(getString(R.string.label_msg_stranger_empty));
        sharePresenter = new SharePresenter(this);
        // Decides from the cached UserBean and the stored "country" preference, defaulting to an
        // empty string when no country is stored.
        aiRoleEnabled = AiRoleListHelper.isChineseCountry((UserBean) PreferencesUtils.getObject(UserBean.class), PreferencesUtils.getString("country", ""));
        IntentFilter conversationFilter = new IntentFilter();
        conversationFilter.addAction("conversation_update");
        conversationReceiver = new LocalReceiver();
        // Listens for "conversation_update" broadcasts so the list reloads from the first page
        // when conversations change elsewhere; the receiver is unregistered in onDestroy.
        registerReceiver(conversationReceiver, conversationFilter, Context.RECEIVER_EXPORTED);

        // Shares the conversations list with the adapter; style 2 selects the layout variant this
        // screen uses.
        adapter = new ConversationAdapter(this, conversations, R.layout.item_conversation);
        adapter.style = 2;
        adapter.itemClickListener = new ConversationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Out-of-range positions are ignored, because the list can be replaced between a
                // tap and this call.
                if (position >= 0 && position < conversations.size()) {
                    ConversationBean conversationBean = conversations.get(position);
                    ChatInfoBean chatInfoBean = ViewAndLogHelpers.newChatInfo(1);
                    chatInfoBean.setId(conversationBean.getId());
                    chatInfoBean.setChatName(conversationBean.getTitle());
                    // The two preference flags are written before the chat screen starts, while
                    // the intent itself carries only the ChatInfo with the user ID and title.
                    PreferencesUtils.putBoolean("isXzsMsg", false);
                    PreferencesUtils.putBoolean("isPlpMsg", true);
                    Intent intent = new Intent(PlpMsgActivity.this, PlpChatActivity.class);
                    intent.putExtra("ChatInfo", chatInfoBean);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemReport(int position) {
                // Opens the report screen with the conversation's user ID under "friendUserId".
                if(conversations.size() > position){
                    Bundle bundle = new Bundle();
                    bundle.putString("friendUserId", conversations.get(position).getId());
                    IntentUtils.startActivityWithBundle(PlpMsgActivity.this, ReportUserActivity.class,bundle);}
            }

            @Override
            public void pinConversation(int position) {
                if (position >= 0 && position < conversations.size()) {
                    ConversationBean conversationBean = conversations.get(position);
                    String conversationID = conversationBean.getConversationID();
                    // Toggles the current state, so a pinned conversation is unpinned and the
                    // other way round.
                    boolean isPinned = !conversationBean.isTop();
                    V2TIMManager.getConversationManager().pinConversation(conversationID, isPinned, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            // A pin changes the order, so the list reloads from the first page
                            // instead of patching one row.
                            nextSeq = 0;
                            pageNum = 1;
                            loadConversations();
                        }

                        @Override
                        public void onError(int code, String desc) {
                            YhLog.logInfo("pinConversation error " + desc + "," + code + "");
                            ToastUtils.show2(desc, 1);
                        }

                    });
                }
            }
        };
        binding.recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(manager);
        // The same listener type handles both pull-to-refresh and load-more, each built with this
        // activity.
        binding.refreshLayout.setEnableLoadMore(true);
        binding.refreshLayout.setOnRefreshListener(new PlpMsgListener(PlpMsgActivity.this));
        binding.refreshLayout.setOnLoadMoreListener(new PlpMsgListener(PlpMsgActivity.this));
        // Starts a refresh as soon as the screen opens, which the refresh listener set above
        // handles.
        binding.refreshLayout.autoRefresh();

        binding.backImage.setOnClickListener(new PlpActionClickListener(PlpMsgActivity.this, 6));

    }

    @Override
    public void initView() {
        // init reads binding right away, so this inflation has to run before init.
        binding = ActivityListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new ActivityInsetsListener(PlpMsgActivity.this, 6));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in init; the null check covers an activity torn down before
        // init ran.
        if (conversationReceiver != null) {
            unregisterReceiver(conversationReceiver);
        }
    }

    @Override
    public void requestSuccess(Object data) {
        // Results can arrive after the screen closes, so they are dropped once the activity is
        // finishing, destroyed or has no binding.
        if (isFinishing() || isDestroyed() || binding == null) {
            return;
        }
        if (data instanceof ShareResult) {
            ShareResult result = (ShareResult) data;
            String functionName = result.getFunctionName();
            // Only the two AI role list calls matter here; other share results are ignored.
            if (!"getAiRoleList".equals(functionName) && !"getAiRolesHw".equals(functionName)) {
                return;
            }
            // The set is rebuilt, not merged, so a role missing from the new result is no longer
            // filtered. For example, roles with user IDs 0 and 42 leave only "42" in the set.
            aiUserIds.clear();
            if (result.getAiList() != null) {
                for (AIBean role : result.getAiList()) {
                    if (role == null || role.getUser_id() <= 0) {
                        continue;
                    }
                    aiUserIds.add(String.valueOf(role.getUser_id()));
                }
            }
            if (retryPending) {
                retryPending = false;
            }
            // Reloads from the first page so conversations with the newly known AI users
            // are filtered out.
            nextSeq = 0;
            pageNum = 1;
            loadConversations();
        }
    }

    @Override
    public void requestFail(int id, String errorMsg) {
        if (isFinishing() || isDestroyed() || binding == null) {
            return;
        }
        // With a retry pending the conversations still load, only without new AI IDs; otherwise
        // the error text is shown as a toast.
        if (retryPending) {
            retryPending = false;
            loadConversations();
        } else {
            ToastUtils.show2(errorMsg, 1);
        }
    }

    public class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the registered action resets paging to the first page before
            // reloading, so the list is rebuilt rather than appended.
            pageNum = 1;
            nextSeq = 0;
            loadConversations();
        }
    }
}

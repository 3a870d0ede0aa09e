/*
 * Lists the user's one-to-one conversations and forwards the messages staged in
 * ForwardMessageHolder to the one picked. loadConversations fills mList for the adapter. A pick is
 * confirmed in a dialog, and then doForward chooses between one merged message and a chain of
 * single sends, driven by sendOneByOne and ForwardOneByOneCallback through mHandler. Each path
 * that completes a forward or backs out clears the holder's messages and sets its mode back to 1,
 * so the next forward starts with nothing staged.
 */
package com.jalrerio.yuanho.ui.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.tx.MessageInfoUtil;
import com.jalrerio.yuanho.tx.MessageReplyUtil;
import com.jalrerio.yuanho.tx.chat.ForwardMessageHolder;
import com.jalrerio.yuanho.ui.adapter.ForwardConversationAdapter;
import com.jalrerio.yuanho.ui.bean.ConversationBean;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.YhLog;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;

/**
 * 将所选消息转发到某一个会话的页面。
 *
 * 支持逐条转发与合并转发。
 */
public class ForwardSelectActivity extends BaseActivity {

  private RecyclerView rvConversations;
  private ForwardConversationAdapter mAdapter;
  private final ArrayList<ConversationBean> mList = new ArrayList<>();
  /**
   * Main-looper handler on which ForwardOneByOneCallback queues each next send; onDestroy empties
   * it.
   */
  final Handler mHandler = new Handler(Looper.getMainLooper());
  private View mainNavigationBarPadding; // 底部导航栏占位View

  @Override
  public void initView() {
    setContentView(R.layout.activity_forward_select);
    rvConversations = findViewById(R.id.rv_forward_conversations);
    mainNavigationBarPadding = findViewById(R.id.main_navigation_bar_padding);
    // 动态获取 NavFXBar 高度
    getNavBarHeightByInsetsListener(findViewById(android.R.id.content), navBarHeightPx -> {
      // 应用高度到底部导航栏占位View
      applyNavBarHeight(navBarHeightPx);
    });
  }

  @Override
  public void init(Bundle savedInstanceState) {
    ThemeManager.applyTheme(this);
    // 返回按钮
    findViewById(R.id.ivBack).setOnClickListener(v -> {
      // 清空暂存
      ForwardMessageHolder.messages = null;
      ForwardMessageHolder.forwardMode = 1;
      finish();
    });
    // 会话列表
    rvConversations.setLayoutManager(new LinearLayoutManager(this));
    mAdapter = new ForwardConversationAdapter(this, mList);
    mAdapter.clickListener = new MessageActionListener(this, 2);
    rvConversations.setAdapter(mAdapter);
    loadConversations();
  }

  /**
   * 应用底部导航栏高度到占位View
   * @param navBarHeightPx NavBar高度(px)
   */
  private void applyNavBarHeight(int navBarHeightPx) {
    YhLog.debug("NavBarHeight 通过InsetsListener获取：" + navBarHeightPx + "px");
    if (mainNavigationBarPadding != null && mainNavigationBarPadding.getLayoutParams() != null) {
      mainNavigationBarPadding.getLayoutParams().height = navBarHeightPx;
      mainNavigationBarPadding.requestLayout();
    }
  }

  private void loadConversations() {
    // Fetches one page of at most 50 conversations starting from sequence 0, so only those can be
    // chosen; the list is rebuilt from scratch on each success.
    V2TIMManager.getConversationManager().getConversationList(0, 50, new V2TIMValueCallback<V2TIMConversationResult>() {
      @Override
      public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
        mList.clear();
        if (v2TIMConversationResult != null && v2TIMConversationResult.getConversationList() != null) {
          for (V2TIMConversation res : v2TIMConversationResult.getConversationList()) {
            if (res == null) {
              continue;
            }
            // Keeps only type 1 conversations that carry a user ID; null entries and beans the
            // converter returns as null are dropped.
            if (res.getType() == 1
                && !TextUtils.isEmpty(res.getUserID())) {
              ConversationBean conversationBean = MessageInfoUtil.toConversationBean(res);
              if (conversationBean != null) {
                mList.add(conversationBean);
              }
            }
          }
        }
        if (mAdapter != null) {
          mAdapter.notifyDataSetChanged();
        }
      }

      @Override
      public void onError(int code, String desc) {
        YhLog.error("forward getConversationList error:" + code + " " + desc);
        ToastUtils.show2(desc, 0);
      }
    });
  }

  private void onPick(ConversationBean conversationBean) {
    if (conversationBean == null) {
      return;
    }
    // The selection is read when the row is tapped, but the mode is read only when the dialog is
    // confirmed.
    ArrayList<MessageInfoBean> messages = ForwardMessageHolder.messages;
    if (messages == null || messages.isEmpty()) {
      ToastUtils.show2(getString(R.string.label_chat_select_msg_tip), 0);
      finish();
      return;
    }
    DialogUtils.showConfirmDialog(this,
        getString(R.string.label_chat_forward_confirm),
        getString(R.string.label_confirm),
        v -> doForward(conversationBean.getId(), messages, ForwardMessageHolder.forwardMode));
  }


  private void doForward(String userId, ArrayList<MessageInfoBean> messages, int mode) {
    if (TextUtils.isEmpty(userId) || messages == null || messages.isEmpty()) {
      return;
    }
    // Merge needs mode 2 and at least two messages; for example, mode 2 with a single message
    // still goes one-by-one from index 0.
    if (mode == 2 && messages.size() > 1) {
      sendMerge(userId, messages);
      return;
    }
    sendOneByOne(userId, messages, 0);
  }

  /**
   * 合并转发：一条 merger 消息发送到目标会话。
   */
  private void sendMerge(String userId, ArrayList<MessageInfoBean> messages) {
    ArrayList<V2TIMMessage> msgList = new ArrayList<>();
    ArrayList<String> abstractList = new ArrayList<>();
    // Null beans and beans without an IM message are skipped. The abstract takes "sender:summary"
    // for at most the first four kept messages, so six messages give four abstract lines.
    for (MessageInfoBean b : messages) {
      if (b == null || b.getTimMessage() == null) {
        continue;
      }
      msgList.add(b.getTimMessage());
      if (abstractList.size() < 4) {
        abstractList.add(MessageReplyUtil.getSenderDisplayName(b.getTimMessage()) + ":" + MessageReplyUtil.getMessageSummary(b));
      }
    }
    // With nothing usable the screen just closes, with no toast and the holder left as it is.
    if (msgList.isEmpty()) {
      finish();
      return;
    }
    String from = V2TIMManager.getInstance().getLoginUser();
    // The title uses the first kept message's sender name, falling back to the logged-in user or
    // an empty string; sender A to user u1 gives A和u1的聊天记录.
    String name1 = MessageReplyUtil.getSenderDisplayName(msgList.get(0));
    if (TextUtils.isEmpty(name1)) {
      name1 = TextUtils.isEmpty(from) ? "" : from;
    }
    String title = name1 + "和" + userId + "的聊天记录";
    String compatibleText = getString(R.string.label_chat_merge_msg);

    V2TIMMessage merge = V2TIMManager.getMessageManager().createMergerMessage(
        msgList, title, abstractList, compatibleText);
    // A null merger message keeps the screen open with the unsupported tip.
    if (merge == null) {
      ToastUtils.show2(getString(R.string.label_chat_reply_unsupported), 0);
      return;
    }
    // Sent to userId as a one-to-one message (group ID null), with priority 0, not limited to
    // online users, and with an empty offline push info.
    V2TIMManager.getMessageManager().sendMessage(
        merge,
        userId,
        null,
        0,
        false,
        new V2TIMOfflinePushInfo(),
        new V2TIMSendCallback<V2TIMMessage>() {
          @Override
          public void onProgress(int progress) {
          }

          @Override
          public void onSuccess(V2TIMMessage v2TIMMessage) {
            ToastUtils.show2(getString(R.string.label_chat_forward_success), 0);
            // 清空暂存
            ForwardMessageHolder.messages = null;
            ForwardMessageHolder.forwardMode = 1;
            finish();
          }

          @Override
          public void onError(int code, String desc) {
            // On failure the holder is kept and the screen stays open, so the user can pick again.
            YhLog.error("forward merge error:" + code + " " + desc);
            ToastUtils.show2(desc, 0);
          }
        });
  }

  /**
   * 逐条转发：依次构造转发消息并发送。
   */
  final void sendOneByOne(String userId, ArrayList<MessageInfoBean> messages, int index) {
    // End of the chain, reached after the last index whether the single sends succeeded or failed;
    // with three messages, index 3 lands here.
    if (index >= messages.size()) {
      ToastUtils.show2(getString(R.string.label_chat_forward_success), 0);
      // 清空暂存
      ForwardMessageHolder.messages = null;
      ForwardMessageHolder.forwardMode = 1;
      finish();
      return;
    }
    MessageInfoBean bean = messages.get(index);
    V2TIMMessage forward = buildForwardMessage(bean);
    // A message that cannot be built is skipped by a direct recursive call instead of a send, so
    // no callback is needed for it.
    if (forward == null) {
      sendOneByOne(userId, messages, index + 1);
      return;
    }
    // The next step happens only in the callback, which holds this index and posts index + 1 once
    // the send ends.
    V2TIMManager.getMessageManager().sendMessage(
        forward,
        userId,
        null,
        0,
        false,
        new V2TIMOfflinePushInfo(),
        new ForwardOneByOneCallback(this, userId, messages, index));
  }

  /**
   * 基于原消息构造转发消息：带 extra 的文本消息重建为文本消息，其余使用 createForwardMessage。
   */
  private V2TIMMessage buildForwardMessage(MessageInfoBean bean) {
    if (bean == null || bean.getTimMessage() == null) {
      return null;
    }
    V2TIMMessage tim = bean.getTimMessage();
    // A text message with an extra gets a fresh text message built from String.valueOf(extra); any
    // other message is forwarded through createForwardMessage.
    if (bean.getMsgType() == MessageInfoBean.MSG_TYPE_TEXT && bean.getExtra() != null) {
      return V2TIMManager.getMessageManager().createTextMessage(String.valueOf(bean.getExtra()));
    }
    return V2TIMManager.getMessageManager().createForwardMessage(tim);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Drops any next-send still queued on mHandler, so the chain stops along with the screen.
    mHandler.removeCallbacksAndMessages(null);
  }

  // Static entries of the app's listener classes into this screen.

  public static void applyNavBarHeight(ForwardSelectActivity activity, Integer height) {
    activity.applyNavBarHeight((int) height);
  }

  /**
   * The position is not used; only the bean decides the target.
   */
  public static void callOnPick(ForwardSelectActivity activity, ConversationBean conversationBean, int position) {
    activity.onPick(conversationBean);
  }

  /** Back: the staged selection is dropped. */
  public static void clearSelectionAndFinish(ForwardSelectActivity activity, View view) {
    ForwardMessageHolder.messages = null;
    ForwardMessageHolder.forwardMode = 1;
    activity.finish();
  }

  /** The confirmed forward of the staged messages to a conversation, in the staged mode. */
  public static void confirmForward(ForwardSelectActivity activity, ConversationBean conversationBean, ArrayList messages, View view) {
    // Uses the messages passed in, but the mode currently staged in the holder.
    activity.doForward(conversationBean.getId(), messages, ForwardMessageHolder.forwardMode);
  }
}

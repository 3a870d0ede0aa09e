/*
 * Renders the shared frame of one chat message row around a subclass's content view. The
 * constructor inflates the subclass layout into the content frame, then looks up the common views.
 * bind() sets avatars and VIP frames, the sending spinner, bubble background, click listeners,
 * side alignment, read receipt, quote or inside reply, reply count and selection box. It then
 * calls bindContent and finishes with a width pass that sizes the bubble around an inside reply.
 * VIP tiers come from static activity instances of ChatActivity or PlpChatActivity, so results
 * depend on which of them is currently set.
 */
package com.jalrerio.yuanho.tx.chat.layout.message.holder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.tx.MessageReplyUtil;
import com.jalrerio.yuanho.tx.TUIKitConfigs;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.ui.message.ChatActivity;
import com.jalrerio.yuanho.ui.message.PlpChatActivity;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.MyImageView;
import com.jalrerio.yuanho.util.Utils;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

/**
 * Subclasses supply getLayoutResId, initViews and bindContent; bind() must run its shared setup
 * before bindContent, and the width pass after it.
 */
public abstract class MessageContentHolder extends MessageEmptyHolder {

    public static final int DEFAULT_FLAG = 0;

    public final LinearLayout contentLayout;//内容布局
    public final ImageFilterView leftUserIcon;//左边头像
    public final MyImageView rightUserIcon;//右边头像

    /**
     * Fields from here down may be null when the row layout lacks the view; the optional ones
     * (icon frames, bubble wrapper, quote, inside reply, reply count, checkbox) are null-checked
     * at each use.
     */
    public final RelativeLayout leftIconContainer;
    public final RelativeLayout rightIconContainer;
    public final ImageView leftTxkIcon;
    public final ImageView rightTxkIcon;
    public final ImageView statusIcon;
    public final ProgressBar sendingProgress;
    public final TextView readStatusTv;//已读标志
    public final LinearLayout contentRoot;
    public final TextView audioUnreadTv;
    public final LinearLayout bubbleWrap;
    public final TextView quoteTv;
    public final TextView replyInsideTv;
    public final LinearLayout quoteLayout;
    public final LinearLayout replyInsideLayout;
    public final LinearLayout replyCountLayout;
    public final TextView replyCountTv;
    public final CheckBox selectBox;

    /**
     * Inherited view fields are assigned first because the inflation step below writes into
     * contentFrame.
     */
    public MessageContentHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        chatTimeTv = itemView.findViewById(R.id.chat_time_tv);
        contentFrame = itemView.findViewById(R.id.msg_content_fl);
        rightGroupLayout = itemView.findViewById(R.id.right_group_layout);
        messageContentLayout = itemView.findViewById(R.id.messsage_content_layout);
        // The content frame must be a FrameLayout, or the cast throws; a zero resource id skips
        // inflation and initViews entirely.
        if (getLayoutResId() != 0) {
            int layoutResId = getLayoutResId();
            FrameLayout fl = (FrameLayout) contentFrame;
            // Inflating only into an empty frame keeps a second subclass layout from stacking on
            // one already present.
            if (fl.getChildCount() == 0) {
                View.inflate(this.itemView.getContext(), layoutResId, fl);
            }
            // initViews runs before the final fields below are assigned, so in it those fields are
            // still null.
            initViews();
        }
        this.itemView = itemView;
        leftIconContainer = this.itemView.findViewById(R.id.rl_left_user_icon_view);
        rightIconContainer = this.itemView.findViewById(R.id.rl_right_user_icon_view);
        leftUserIcon = this.itemView.findViewById(R.id.left_user_icon_view);
        rightUserIcon = this.itemView.findViewById(R.id.right_user_icon_view);
        leftTxkIcon = this.itemView.findViewById(R.id.ivLeftTxk);
        rightTxkIcon = this.itemView.findViewById(R.id.ivRightTxk);
        contentLayout = this.itemView.findViewById(R.id.msg_content_ll);
        statusIcon = this.itemView.findViewById(R.id.message_status_iv);
        sendingProgress = this.itemView.findViewById(R.id.message_sending_pb);
        readStatusTv = this.itemView.findViewById(R.id.is_read_tv);
        contentRoot = this.itemView.findViewById(R.id.rlContent);
        audioUnreadTv = this.itemView.findViewById(R.id.audio_unread);
        bubbleWrap = this.itemView.findViewById(R.id.ll_msg_bubble_wrap);
        quoteLayout = this.itemView.findViewById(R.id.ll_msg_quote);
        quoteTv = this.itemView.findViewById(R.id.tv_msg_quote);
        replyInsideLayout = this.itemView.findViewById(R.id.ll_msg_reply_inside);
        replyInsideTv = this.itemView.findViewById(R.id.tv_msg_reply_inside);
        replyCountLayout = this.itemView.findViewById(R.id.ll_msg_reply_count);
        replyCountTv = this.itemView.findViewById(R.id.tv_msg_reply_count);
        selectBox = this.itemView.findViewById(R.id.cb_msg_select);
    }

    /**
     * Reads properties, adapter and onItemLongClickListener, which are inherited from the parent
     * holder; super.bind runs first so those are current.
     */
    @Override
    public void bind(MessageInfoBean msg, int position) {
        super.bind(msg, position);

        // 头像尺寸为 0x0 时不显示头像
        final boolean justAvatar = properties.avatarSize != null && properties.avatarSize.length == 2
                && properties.avatarSize[0] == 0 && properties.avatarSize[1] == 0;
        // Both avatar frames are hidden and the content layout gets fresh wrap-content params
        // pinned to the start for others' messages or the end for own ones; the fresh params
        // replace any rules or margins from the XML.
        if (justAvatar) {//不显示头像
            boolean isLeft = !msg.isSelf();
            leftIconContainer.setVisibility(View.GONE);
            rightIconContainer.setVisibility(View.GONE);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (isLeft) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            }
            contentLayout.setLayoutParams(layoutParams);
        } else if (msg.isSelf()) {
            // 右
            leftIconContainer.setVisibility(View.GONE);
            rightIconContainer.setVisibility(View.VISIBLE);

            // Frame resource for own avatar: a tier of 0 or more asks for a badge, and if that
            // yields 0 (or the tier is negative) the level icon is used instead. PlpChatActivity
            // is consulted before ChatActivity; with neither set the value stays 0 and the frame
            // is hidden.
            int ivBgRes = 0;
            if (PlpChatActivity.mActivity != null) {
                int vipTier = PlpChatActivity.mActivity.getMyVipTier();
                if (vipTier >= 0) ivBgRes = Utils.getVipBadgeRes(vipTier);
                if (ivBgRes == 0) ivBgRes = Utils.getVipIconRes(PlpChatActivity.mActivity.getMyLevelAndShouldShowLevelEffect());
            } else if (ChatActivity.mActivity != null) {
                int vipTier = ChatActivity.mActivity.getMyVipTier();
                if (vipTier >= 0) ivBgRes = Utils.getVipBadgeRes(vipTier);
                if (ivBgRes == 0) ivBgRes = Utils.getVipIconRes(ChatActivity.mActivity.getMyLevelAndShouldShowLevelEffect());
            }
            if (rightTxkIcon != null) {
                if (ivBgRes != 0) {
                    rightTxkIcon.setVisibility(View.VISIBLE);
                    rightTxkIcon.setImageResource(ivBgRes);
                } else {
                    rightTxkIcon.setVisibility(View.GONE);
                }
            }
        } else {
            // 左
            leftIconContainer.setVisibility(View.VISIBLE);
            rightIconContainer.setVisibility(View.GONE);

            // Same lookup for the other party, using the friend tier and friend level; 0 hides the
            // left frame.
            int ivLeftRes = 0;
            if (PlpChatActivity.mActivity != null) {
                int vipTier = PlpChatActivity.mActivity.getFriendVipTier();
                if (vipTier >= 0) ivLeftRes = Utils.getVipBadgeRes(vipTier);
                if (ivLeftRes == 0) ivLeftRes = Utils.getVipIconRes(PlpChatActivity.mActivity.getFriendLevelShouldShowLevelEffect());
            } else if (ChatActivity.mActivity != null) {
                int vipTier = ChatActivity.mActivity.getFriendVipTier();
                if (vipTier >= 0) ivLeftRes = Utils.getVipBadgeRes(vipTier);
                if (ivLeftRes == 0) ivLeftRes = Utils.getVipIconRes(ChatActivity.mActivity.getFriendLevelShouldShowLevelEffect());
            }
            if (leftTxkIcon != null) {
                if (ivLeftRes != 0) {
                    leftTxkIcon.setVisibility(View.VISIBLE);
                    leftTxkIcon.setImageResource(ivLeftRes);
                } else {
                    leftTxkIcon.setVisibility(View.GONE);
                }
            }
        }

        // Both avatar views get the configured size whatever the side, so a holder reused for the
        // other side already has the right size.
        if (!justAvatar) {
            if (properties.avatarSize != null && properties.avatarSize.length == 2) {
                ViewGroup.LayoutParams leftParams = leftUserIcon.getLayoutParams();
                leftParams.width = properties.avatarSize[0];
                leftParams.height = properties.avatarSize[1];
                leftUserIcon.setLayoutParams(leftParams);

                ViewGroup.LayoutParams rightParams = rightUserIcon.getLayoutParams();
                rightParams.width = properties.avatarSize[0];
                rightParams.height = properties.avatarSize[1];
                rightUserIcon.setLayoutParams(rightParams);
            }
        }

        // Avatar URL order: the message's own face URL, then the stored user or chat avatar by
        // side, then the default image when both are empty.
        if (!justAvatar) {
            String iconUrl = null;
            V2TIMMessage iconUrlMsg = msg.getTimMessage();
            if (iconUrlMsg != null) {
                iconUrl = iconUrlMsg.getFaceUrl();
            }

            if (TextUtils.isEmpty(iconUrl)) {
                iconUrl = msg.isSelf() ? MessageReplyUtil.getUserAvatar() : MessageReplyUtil.getChatAvatar();
            }

            if (!TextUtils.isEmpty(iconUrl)) {
                if (msg.isSelf()) {
                    ImageLoaderUtil.getInstance().loadFitCenterHighPriority(FrApplication.instance, rightUserIcon, iconUrl);
                } else {
                    ImageLoaderUtil.getInstance().loadFitCenterHighPriority(FrApplication.instance, leftUserIcon, iconUrl);
                }
            } else {
                if (msg.isSelf()) {
                    rightUserIcon.setImageResource(R.mipmap.ic_head_default);
                } else {
                    leftUserIcon.setImageResource(R.mipmap.ic_head_default);
                }
            }
        }
        // The spinner shows only for own messages that are neither failed nor succeeded and not
        // yet read by the peer; every other case hides it.
        if (msg.isSelf() && msg.getStatus() != MessageInfoBean.MSG_STATUS_SEND_FAIL
                && msg.getStatus() != MessageInfoBean.MSG_STATUS_SEND_SUCCESS
                && !msg.isPeerRead()) {
            sendingProgress.setVisibility(View.VISIBLE);
        } else {
            sendingProgress.setVisibility(View.GONE);
        }

        // Image, video, custom image and merged messages count here; with avatars hidden these get
        // no bubble, and merged messages get none in any case.
        final boolean isCallType = msg.getMsgType() == MessageInfoBean.MSG_TYPE_IMAGE
                || msg.getMsgType() == MessageInfoBean.MSG_TYPE_VIDEO
                || msg.getMsgType() == MessageInfoBean.MSG_TYPE_CUSTOM_IMG
                || msg.getMsgType() == MessageInfoBean.MSG_TYPE_MERGER;
        //套用背景
        if (justAvatar && isCallType) {
            contentFrame.setBackground(null);
        } else if (msg.getMsgType() == MessageInfoBean.MSG_TYPE_MERGER) {
            contentFrame.setBackground(null);
        } else if (justAvatar) {
            if (msg.isSelf() && properties.rightBubble != null) {
                contentFrame.setBackground(properties.rightBubble);
            } else if (!msg.isSelf() && properties.leftBubble != null) {
                contentFrame.setBackground(properties.leftBubble);
            } else {
                contentFrame.setBackgroundResource(getBubbleBgRes(msg.isSelf()));
            }
        } else {
            contentFrame.setBackgroundResource(getBubbleBgRes(msg.isSelf()));
        }

        // Long-click and avatar clicks are wired only when a long-click listener exists; the left
        // avatar passes flag 0 and the right one flag 1.
        if (onItemLongClickListener != null) {
            contentFrame.setOnLongClickListener(new MessageLongClickListener(this, position, msg, 0));
            leftUserIcon.setOnClickListener(new HolderClickListener(this, position, msg, 0));//点击事件
            rightUserIcon.setOnClickListener(new HolderClickListener(this, position, msg, 1));
        }

        // A failed send shows the status icon and makes the content frame clickable with flag 2;
        // otherwise the click listener is cleared so a holder reused for another message does not
        // keep it.
        if (msg.getStatus() == MessageInfoBean.MSG_STATUS_SEND_FAIL) {
            statusIcon.setVisibility(View.VISIBLE);
            contentFrame.setOnClickListener(new HolderClickListener(this, position, msg, 2));//点击事件
        } else {
            contentFrame.setOnClickListener(null);
            statusIcon.setVisibility(View.GONE);
        }
        boolean t = msg.isSelf();
        if (t) {
            // Removing before re-adding avoids the exception Android throws when adding a view
            // that already has a parent; own messages move contentRoot to the end, others' to
            // index 0.
            contentLayout.removeView(contentRoot);
            contentLayout.addView(contentRoot);
            contentRoot.setGravity(Gravity.END);
            if (bubbleWrap != null) {
                // Bubble, quote and reply-count blocks are aligned to the same side as
                // contentRoot; the casts require their parents to be LinearLayouts.
                LinearLayout.LayoutParams bubbleParams = (LinearLayout.LayoutParams) bubbleWrap.getLayoutParams();
                if (bubbleParams != null) {
                    bubbleParams.gravity = Gravity.END;
                    bubbleWrap.setLayoutParams(bubbleParams);
                }
            }
            if (quoteLayout != null) {
                LinearLayout.LayoutParams quoteParams = (LinearLayout.LayoutParams) quoteLayout.getLayoutParams();
                if (quoteParams != null) {
                    quoteParams.gravity = Gravity.END;
                    quoteLayout.setLayoutParams(quoteParams);
                }
            }
            if (replyCountLayout != null) {
                LinearLayout.LayoutParams replyCountParams = (LinearLayout.LayoutParams) replyCountLayout.getLayoutParams();
                if (replyCountParams != null) {
                    replyCountParams.gravity = Gravity.END;
                    replyCountLayout.setLayoutParams(replyCountParams);
                }
            }
        } else {
            contentLayout.removeView(contentRoot);
            contentLayout.addView(contentRoot, 0);
            contentRoot.setGravity(Gravity.START);
            if (bubbleWrap != null) {
                LinearLayout.LayoutParams bubbleParams = (LinearLayout.LayoutParams) bubbleWrap.getLayoutParams();
                if (bubbleParams != null) {
                    bubbleParams.gravity = Gravity.START;
                    bubbleWrap.setLayoutParams(bubbleParams);
                }
            }
            if (quoteLayout != null) {
                LinearLayout.LayoutParams quoteParams = (LinearLayout.LayoutParams) quoteLayout.getLayoutParams();
                if (quoteParams != null) {
                    quoteParams.gravity = Gravity.START;
                    quoteLayout.setLayoutParams(quoteParams);
                }
            }
            if (replyCountLayout != null) {
                LinearLayout.LayoutParams replyCountParams = (LinearLayout.LayoutParams) replyCountLayout.getLayoutParams();
                if (replyCountParams != null) {
                    replyCountParams.gravity = Gravity.START;
                    replyCountLayout.setLayoutParams(replyCountParams);
                }
            }
        }

        if (rightGroupLayout != null) {
            rightGroupLayout.setVisibility(View.VISIBLE);
        }
        contentLayout.setVisibility(View.VISIBLE);

        // INVISIBLE rather than GONE keeps the label's space, so rows line up whether or not a
        // receipt shows.
        if (justAvatar) {
            readStatusTv.setVisibility(View.INVISIBLE);
        } else {
            if (TUIKitConfigs.getInstance().generalConfig.readReceiptEnabled) {
                // The receipt shows only with read receipts enabled, for own messages with status
                // value 2 in one-to-one chats; group messages hide it.
                if (msg.isSelf() && 2 == msg.getStatus()) {
                    if (msg.isGroup()) {
                        readStatusTv.setVisibility(View.INVISIBLE);
                    } else {
                        readStatusTv.setVisibility(View.VISIBLE);
                        // The cast requires the label's parent to be a LinearLayout.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) readStatusTv.getLayoutParams();
                        params.gravity = Gravity.CENTER_VERTICAL;
                        readStatusTv.setLayoutParams(params);
                        if (msg.isPeerRead()) {
                            readStatusTv.setText(R.string.label_has_read);
                        } else {
                            readStatusTv.setText(R.string.label_unread);
                        }
                    }
                } else {
                    readStatusTv.setVisibility(View.INVISIBLE);
                }
            } else {
                readStatusTv.setVisibility(View.INVISIBLE);
            }
        }

        // Audio badge, quote and inside reply are reset to hidden with no listener each bind, so
        // the reply branch below re-shows at most one of them.
        audioUnreadTv.setVisibility(View.GONE);
        if (quoteLayout != null) {
            quoteLayout.setVisibility(View.GONE);
            quoteLayout.setOnClickListener(null);
        }
        if (replyInsideLayout != null) {
            replyInsideLayout.setVisibility(View.GONE);
            replyInsideLayout.setOnClickListener(null);
        }
        if (msg.isHasMessageReply()) {
            String replyText = MessageReplyUtil.getReplyPreview(msg);
            HolderClickListener replyListener = new HolderClickListener(this, position, msg, 3);
            // Reply mode 2 uses the inside reply, styled by side; any other mode, or mode 2
            // without inside views, falls back to the quote block. Both share one listener with
            // flag 3.
            if (msg.getReplyMode() == 2 && replyInsideLayout != null && replyInsideTv != null) {
                replyInsideLayout.setVisibility(View.VISIBLE);
                replyInsideTv.setText(replyText);
                if (msg.isSelf()) {
                    replyInsideTv.setBackgroundResource(R.drawable.bg_chat_reply_inside);
                    replyInsideTv.setTextColor(FrApplication.instance.getResources().getColor(R.color.theme_chat_reply_inside_text));
                } else {
                    replyInsideTv.setBackgroundColor(FrApplication.instance.getResources().getColor(R.color.theme_chat_quote_bg));
                    replyInsideTv.setTextColor(FrApplication.instance.getResources().getColor(R.color.theme_chat_quote_text));
                }
                replyInsideLayout.setOnClickListener(replyListener);
            } else if (quoteLayout != null && quoteTv != null) {
                quoteLayout.setVisibility(View.VISIBLE);
                quoteTv.setText(replyText);
                quoteLayout.setOnClickListener(replyListener);
            }
        }
        if (replyCountLayout != null && replyCountTv != null) {
            // Tips and messages without an id never show a reply count.
            if (msg.getMsgType() == MessageInfoBean.MSG_TYPE_TIPS || TextUtils.isEmpty(msg.getId())) {
                replyCountLayout.setVisibility(View.GONE);
                replyCountLayout.setOnClickListener(null);
            } else {
                // Linear scan of the adapter's whole list on every bind, so binding n rows costs
                // on the order of n squared. Example: three non-tips items in mode 2 whose reply
                // root id equals this id show a count of 3.
                int replyCount = 0;
                if (this.adapter != null) {
                    List<MessageInfoBean> dataSource = this.adapter.dataSource;
                    String msgId = msg.getId();
                    if (dataSource != null && !TextUtils.isEmpty(msgId)) {
                        for (MessageInfoBean item : dataSource) {
                            if (item == null || item.getMsgType() == MessageInfoBean.MSG_TYPE_TIPS) {
                                continue;
                            }
                            if (item.getReplyMode() == 2 && msgId.equals(item.getReplyRootId())) {
                                replyCount++;
                            }
                        }
                    }
                }
                // A zero count, including when adapter or data source is null, hides the block and
                // clears its listener.
                if (replyCount <= 0) {
                    replyCountLayout.setVisibility(View.GONE);
                    replyCountLayout.setOnClickListener(null);
                } else {
                    replyCountLayout.setVisibility(View.VISIBLE);
                    replyCountTv.setText(FrApplication.instance.getString(R.string.label_chat_reply_count, replyCount));
                    replyCountLayout.setOnClickListener(new ReplyClickListener(this, msg, 1));
                }
            }
        }

        if (selectBox != null && adapter != null) {
            // Outside selection mode the checkbox is hidden and row clicks cleared.
            if (!adapter.selectionMode) {
                selectBox.setVisibility(View.GONE);
                selectBox.setOnCheckedChangeListener(null);
                if (messageContentLayout != null) {
                    messageContentLayout.setOnClickListener(null);
                }
            } else {
                selectBox.setVisibility(View.VISIBLE);
                // The old listener is dropped before setChecked, so restoring saved state does not
                // fire a listener left from the previous message.
                selectBox.setOnCheckedChangeListener(null);
                selectBox.setChecked(adapter.isSelected(msg.getId()));
                selectBox.setOnCheckedChangeListener(new CheckedChangeListener(this, msg));
                if (messageContentLayout != null) {
                    // In selection mode the whole row is clickable through a ReplyClickListener
                    // with flag 0.
                    messageContentLayout.setOnClickListener(new ReplyClickListener(this, msg, 0));
                }
            }
        }

        // Subclass content binds after shared setup and before the width pass, so measurement
        // below sees the bound content.
        bindContent(msg, position);

        if (bubbleWrap != null && contentFrame != null) {
            boolean hasReply = msg.isHasMessageReply() && msg.getReplyMode() == 2;
            boolean isAudioMessage = msg.getMsgType() == MessageInfoBean.MSG_TYPE_AUDIO;
            // Without an inside reply everything wraps and the method returns early, so bubbleWrap
            // gets no long-click listener. Audio messages (type 48) keep whatever content widths
            // their bindContent set.
            if (!hasReply) {
                bubbleWrap.setBackground(null);
                bubbleWrap.setOnLongClickListener(null);
                setBubbleWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                if (!isAudioMessage) {
                    setContentFrameWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                setReplyInsideWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                return;
            } else if (msg.getMsgType() == MessageInfoBean.MSG_TYPE_IMAGE
                    || msg.getMsgType() == MessageInfoBean.MSG_TYPE_VIDEO
                    || msg.getMsgType() == MessageInfoBean.MSG_TYPE_CUSTOM_IMG
                    || msg.getMsgType() == MessageInfoBean.MSG_TYPE_CUSTOM_GIFT
                    || msg.getMsgType() == MessageInfoBean.MSG_TYPE_CUSTOM
                    || msg.getMsgType() == MessageInfoBean.MSG_TYPE_MERGER) {
                // Media, gift, custom and merged messages with an inside reply get no wrapper
                // background and wrap at every level.
                bubbleWrap.setBackground(null);
                setBubbleWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                setContentFrameWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                setReplyInsideWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                // The bubble background moves from the content frame to bubbleWrap, so the inside
                // reply and content share one bubble.
                bubbleWrap.setBackgroundResource(getBubbleBgRes(msg.isSelf()));
                contentFrame.setBackground(null);
                int maxBubbleWidth = FrApplication.instance.getResources().getDimensionPixelSize(
                        R.dimen.dp_270);
                // Widths are reset to wrap before measuring, so the measurements reflect natural
                // widths rather than a stretched width kept from an earlier bind; audio content
                // keeps the widths its bindContent set.
                setBubbleWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                if (!isAudioMessage) {
                    setContentFrameWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                setReplyInsideWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                // Both parts are measured with an AT_MOST cap of the dp_270 dimension and
                // unlimited height; the inside reply counts only when visible.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(maxBubbleWidth,
                        View.MeasureSpec.AT_MOST);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int insideWidth = 0;
                if (replyInsideLayout != null && replyInsideLayout.getVisibility() == View.VISIBLE) {
                    replyInsideLayout.measure(widthSpec, heightSpec);
                    insideWidth = replyInsideLayout.getMeasuredWidth();
                }
                contentFrame.measure(widthSpec, heightSpec);
                // Bubble width is the wider part, capped. Example: reply 180px and content 120px
                // under a larger cap give 180, and the content then stretches to 180; a result of
                // 0 falls back to wrap.
                int contentWidth = Math.max(insideWidth, contentFrame.getMeasuredWidth());
                int targetWidth = Math.min(maxBubbleWidth, contentWidth);
                setBubbleWidth(targetWidth < 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : targetWidth);
                setContentFrameWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                setReplyInsideWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Only these inside-reply branches reach here, and the long-click passes flag 1.
            if (onItemLongClickListener != null) {
                bubbleWrap.setOnLongClickListener(new MessageLongClickListener(this, position, msg, 1));
            }
        }
    }

    /**
     * `sending` means an own message, as callers pass isSelf(); tiers 0, 1 and 2 pick the VIP
     * bubbles, and any other tier, including -1 with no activity, picks the plain side bubble.
     */
    public static int getBubbleBgRes(boolean sending) {
        int tier = getVipTierFor(sending);
        int drawableRes = 0;
        switch (tier) {
            case 0: drawableRes = R.drawable.bg_chat_bubble_vip_silver; break;
            case 1: drawableRes = R.drawable.bg_chat_bubble_vip_diamond; break;
            case 2: drawableRes = R.drawable.bg_chat_bubble_vip_supreme; break;
        }
        if (drawableRes != 0) return drawableRes;
        return sending ? R.drawable.im_chat_right_bg : R.drawable.im_chat_left_bg;
    }

    /**
     * ChatActivity takes precedence over PlpChatActivity here; -1 means neither instance is set.
     */
    public static int getVipTierFor(boolean sending) {
        if (sending) {
            if (ChatActivity.mActivity != null) return ChatActivity.mActivity.getMyVipTier();
            if (PlpChatActivity.mActivity != null) return PlpChatActivity.mActivity.getMyVipTier();
        } else {
            if (ChatActivity.mActivity != null) return ChatActivity.mActivity.getFriendVipTier();
            if (PlpChatActivity.mActivity != null) return PlpChatActivity.mActivity.getFriendVipTier();
        }
        return -1;
    }

    /**
     * Any tier from 0 to 2 forces white, overriding the configured colors. Otherwise a non-zero
     * configured side color wins, so a fully transparent color (0) counts as unset, and the
     * fallback is white for own messages and the theme's other-party color.
     */
    public final int getTextColor(boolean sending) {
        int vipColor = 0;
        int tier = getVipTierFor(sending);
        if (tier >= 0 && tier <= 2) vipColor = FrApplication.instance.getResources().getColor(R.color.white);
        if (vipColor != 0) return vipColor;
        if (sending) {
            int color = properties.rightChatContentFontColor;
            if (color != 0) return color;
            return FrApplication.instance.getResources().getColor(R.color.white);
        } else {
            int color = properties.leftChatContentFontColor;
            if (color != 0) return color;
            return FrApplication.instance.getResources().getColor(R.color.theme_chat_other_text);
        }
    }

    /**
     * Hook for the subclass's own views; widths it sets are overwritten by the width pass unless
     * the message is audio.
     */
    public abstract void bindContent(MessageInfoBean msg, int position);

    /**
     * Creates LinearLayout params when none exist, which assumes bubbleWrap sits in a
     * LinearLayout. The inside reply layout is reset to match parent on each call, whatever width
     * is passed.
     */
    public final void setBubbleWidth(int width) {
        if (bubbleWrap == null) return;
        ViewGroup.LayoutParams wrapParams = bubbleWrap.getLayoutParams();
        if (wrapParams == null) {
            wrapParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            wrapParams.width = width;
        }
        bubbleWrap.setLayoutParams(wrapParams);
        if (replyInsideLayout != null) {
            ViewGroup.LayoutParams insideParams = replyInsideLayout.getLayoutParams();
            if (insideParams != null) {
                insideParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                replyInsideLayout.setLayoutParams(insideParams);
            }
        }
    }

    /**
     * Only the frame's first child is resized, which is the layout inflated in the constructor; an
     * empty frame or missing params makes this a no-op.
     */
    public final void setContentWidth(int width) {
        if (contentFrame.getChildCount() == 0) return;
        View content = contentFrame.getChildAt(0);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        if (params == null) return;
        params.width = width;
        content.setLayoutParams(params);
    }

    /**
     * No-op when the frame has no layout params yet.
     */
    public final void setContentFrameWidth(int width) {
        ViewGroup.LayoutParams params = contentFrame.getLayoutParams();
        if (params == null) return;
        params.width = width;
        contentFrame.setLayoutParams(params);
    }

    /**
     * Resizes the inside reply text view, not its layout; setBubbleWidth handles the layout.
     */
    public final void setReplyInsideWidth(int width) {
        if (replyInsideTv == null) return;
        ViewGroup.LayoutParams params = replyInsideTv.getLayoutParams();
        if (params == null) return;
        params.width = width;
        replyInsideTv.setLayoutParams(params);
    }
}

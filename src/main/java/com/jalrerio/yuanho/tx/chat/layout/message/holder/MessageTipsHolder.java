/*
 * Draws system tip rows, such as notices and revoke messages, as centred text with no avatar,
 * name, status or bubble. Everything happens in bindTipsContent: it first hides or resets every
 * part of the shared row that a normal message would use, then turns the content area into a
 * full-width, centred column. Only after that does it fill the text. When the tip is for the
 * user's own revoked message and the original text is still stored, a coloured clickable suffix is
 * appended. Tapping it copies the original text into the input box of whichever chat screen is
 * open.
 */
package com.jalrerio.yuanho.tx.chat.layout.message.holder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.tx.chat.base.ChatLayoutUI;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.ui.message.ChatActivity;
import com.jalrerio.yuanho.ui.message.PlpChatActivity;

public class MessageTipsHolder extends MessageContentHolder {
    public static final int TYPE = 0;

    public TextView tipsView;

    public MessageTipsHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bindTipsContent(final MessageInfoBean messageInfoBean, int position) {
        // Listeners are cleared as well as the background, so a tip row reused from a normal
        // message cannot open a menu or react to a tap.
        this.msgContentFrame.setBackground(null);
        this.msgContentFrame.setOnLongClickListener(null);
        this.msgContentFrame.setOnClickListener(null);
        if (this.headerView != null) this.headerView.setVisibility(View.GONE);
        this.leftUserIcon.setVisibility(View.GONE);
        this.rightUserIcon.setVisibility(View.GONE);

        // 提示条不使用的区域全部隐藏
        if (this.statusText != null) {
            this.statusText.setVisibility(View.GONE);
            this.statusText.setText("");
        }
        if (this.unreadView != null) this.unreadView.setVisibility(View.GONE);
        if (this.statusImage != null) {
            this.statusImage.setVisibility(View.GONE);
        }
        View frameLayout = this.sendingProgress;
        if (frameLayout != null) {
            frameLayout.setVisibility(View.GONE);
        }
        View checkBox = selectCheckBox;
        if (checkBox != null) {
            checkBox.setVisibility(View.GONE);
        }
        View timeView = this.timeView;
        if (timeView != null) {
            timeView.setVisibility(View.GONE);
        }
        View tvName = this.nameView;
        if (tvName != null) {
            tvName.setVisibility(View.GONE);
        }
        if (this.bubbleContainer != null) {
            this.bubbleContainer.setBackground(null);
        }
        // The message area is forced visible because a recycled row may have hidden it.
        if (this.messageArea != null) {
            this.messageArea.setVisibility(View.VISIBLE);
        }
        // 内容区域横向铺满并居中显示
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT. Rules 20 and 21 pin the view to
        // the parent's start and end, while rules 16, 17, 0 and 1 (START_OF, END_OF, LEFT_OF,
        // RIGHT_OF) are removed. This stops the view from anchoring beside an avatar the way a
        // normal bubble does.
        layoutParams.addRule(20);
        layoutParams.addRule(21);
        layoutParams.removeRule(16);
        layoutParams.removeRule(17);
        layoutParams.removeRule(0);
        layoutParams.removeRule(1);
        this.msgContentLinear.setLayoutParams(layoutParams);
        this.msgContentLinear.setGravity(Gravity.CENTER_HORIZONTAL);
        if (this.bubbleLayout != null) {
            // If the bubble has no layout params yet, new wrap-content params are made. Width is
            // then forced to -2 (WRAP_CONTENT), so the bubble hugs the text and sits in the
            // centre.
            LinearLayout.LayoutParams bubbleParams = (LinearLayout.LayoutParams) this.bubbleLayout.getLayoutParams();
            if (bubbleParams == null) {
                bubbleParams = new LinearLayout.LayoutParams(-2, -2);
            }
            bubbleParams.gravity = Gravity.CENTER_HORIZONTAL;
            bubbleParams.width = -2;
            this.bubbleLayout.setLayoutParams(bubbleParams);
            this.bubbleLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        // The layout above is reset even when there is no tips view or no message; only the text
        // binding is skipped.
        if (this.tipsView == null || messageInfoBean == null) return;
        // A null extra shows as an empty tip rather than the string "null".
        String text = messageInfoBean.getExtra() != null ? String.valueOf(messageInfoBean.getExtra()) : "";
        String revokedOriginText = messageInfoBean.getRevokedOriginText();
        // The re-edit link is only added for the user's own messages that have stored original
        // text; every other tip takes the plain-text branch.
        if (messageInfoBean.isSelf() && !TextUtils.isEmpty(revokedOriginText)) {
            final String suffix = FrApplication.instance.getString(R.string.label_chat_revoke_reedit);
            String full = android.support.v4.media.StringHelpers.joinThree(text, "  ", suffix);
            SpannableString spannable = new SpannableString(full);
            // The clickable span starts suffix.length() characters before the end of full. For
            // example, a 16-character full string with a 4-character suffix makes indices 12 to 16
            // clickable.
            int start = full.length() - suffix.length();
            final int linkColor = FrApplication.instance.getResources().getColor(R.color.theme_chat_accent);
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The original text is read again at tap time from the bean rather than
                    // captured at bind time. If it has since been cleared, the tap does nothing.
                    String originText = messageInfoBean.getRevokedOriginText();
                    if (TextUtils.isEmpty(originText)) return;
                    // ChatActivity's static instance is checked first, and PlpChatActivity's is
                    // used only when ChatActivity.mActivity is null.
                    ChatActivity chatActivity = ChatActivity.mActivity;
                    ChatLayoutUI chatLayoutUI = null;
                    if (chatActivity != null) {
                        chatLayoutUI = chatActivity.getChatLayout();
                    }else {
                        // 详情界面（PlpChatActivity）有自己的静态实例
                        PlpChatActivity plpChatActivity = PlpChatActivity.mActivity;
                        if (plpChatActivity != null) {
                            chatLayoutUI = plpChatActivity.getChatLayout();
                        }
                    }
                    // If neither screen is alive, or the layout has no input area, the tap is
                    // ignored.
                    if (chatLayoutUI == null || chatLayoutUI.getInputLayout() == null) return;
                    chatLayoutUI.getInputLayout().setInputText(originText);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // The span draws in theme_chat_accent with no underline, instead of the
                    // default link styling.
                    ds.setColor(linkColor);
                    ds.setUnderlineText(false);
                }
            }, start, full.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.tipsView.setText(spannable);
            // LinkMovementMethod is what lets the ClickableSpan receive taps. A transparent
            // highlight colour hides the selection flash when the span is pressed.
            this.tipsView.setMovementMethod(LinkMovementMethod.getInstance());
            this.tipsView.setHighlightColor(Color.TRANSPARENT);
        } else {
            this.tipsView.setText(text);
            // The movement method is reset to null, so a reused view that once showed a re-edit
            // link stops treating taps as link clicks.
            this.tipsView.setMovementMethod(null);
            this.tipsView.setHighlightColor(Color.TRANSPARENT);
        }
    }

    @Override
    public final int getContentLayoutId() {
        return R.layout.im_message_content_tips;
    }

    @Override
    public final void initContentViews() {
        this.tipsView = (TextView) rootView.findViewById(R.id.tv_msg_tips);
    }

    @Override
    public final void bindContent(MessageInfoBean messageInfoBean, int position) {
    }
}

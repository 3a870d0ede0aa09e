/*
 * Binds a plain text message into a ControlClickSpanTextView. It renders the text with emoji
 * support and web-link detection, and adds an optional leading icon. A long press is routed
 * through HolderLongClickListener, and the text size and colour come from the shared holder
 * properties.
 */
package com.jalrerio.yuanho.tx.chat.layout.message.holder;

import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.tx.ControlClickSpanTextView;
import com.jalrerio.yuanho.tx.face.FaceManager;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.util.Utils;

public class MessageTextHolder extends MessageContentHolder {

    public ControlClickSpanTextView textView;

    public MessageTextHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final int getContentLayoutId() {
        return R.layout.im_message_content_text;
    }

    @Override
    public final void initContentViews() {
        this.textView = (ControlClickSpanTextView) this.rootView.findViewById(R.id.msg_body_tv);
    }

    @Override
    public final void bindContent(MessageInfoBean messageInfoBean, int position) {
        // A non-empty HD message type puts the ic_input_gl_hd icon on the left side of the text;
        // otherwise all compound drawables are cleared, so a reused view loses the icon.
        if (!TextUtils.isEmpty(messageInfoBean.getHdMsgType())) {
            this.textView.setCompoundDrawables(Utils.getScaledDrawable(FrApplication.instance.currentActivity, R.mipmap.ic_input_gl_hd), null, null, null);
        } else {
            this.textView.setCompoundDrawables(null, null, null, null);
        }
        this.textView.setVisibility(View.VISIBLE);
        // The body text is getExtra().toString(). Without an extra, no text is set here and the
        // long-press listener is removed, so a reused view cannot fire for an older message.
        if (messageInfoBean.getExtra() != null) {
            FaceManager.setEmojiText(this.textView, messageInfoBean.getExtra().toString(), false);
            // Mask 1 is Linkify.WEB_URLS, so only web addresses become links. This runs after the
            // emoji text is set, so links are found in the final text.
            Linkify.addLinks(this.textView, 1);
            this.textView.setLinkTextColor(FrApplication.instance.getResources().getColor(android.R.color.holo_blue_light));
            this.textView.setClickable(true);
            this.textView.setLongClickable(true);
            // Action 3 falls into HolderLongClickListener's default branch, which casts the holder
            // to MessageTextHolder and reports msgContentFrame, not the text view, as the pressed
            // view.
            this.textView.setOnLongClickListener(new HolderLongClickListener(this, position, messageInfoBean, 3));
            this.textView.setLinkIsResponseLongClick(false);
        } else {
            this.textView.setOnLongClickListener(null);
        }
        // A textSize of 0 means no override, and the size from the layout is kept.
        if (properties.chatContextFontSize != 0) {
            this.textView.setTextSize(properties.chatContextFontSize);
        }
        this.textView.setTextColor(getTextColor(messageInfoBean.isSelf()));
    }
}

/*
 * Binds a voice message row: the length text, a bubble whose width grows with the length, the
 * speaker icon on the sender's side, and the unread dot. bindContent sets each view it touches on
 * every call, so a recycled row keeps nothing from its last message.
 */
package com.jalrerio.yuanho.tx.chat.layout.message.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.util.Utils;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * Voice messages (type 48): a speaker icon and the length in seconds; the bubble grows with the
 * length. A received message not played yet keeps its unread dot. A tap plays or stops it.
 */
public class MessageAudioHolder extends MessageContentHolder {
    public static final int TYPE = 0;
    public static final int DEFAULT_VALUE = 0;
    public static final int INIT_FLAG = 0;
    /** Bubble width range in dp, reached at 60 seconds. */
    public static final int MIN_WIDTH_DP = 60;
    public static final int MAX_WIDTH_DP = 200;

    public LinearLayout audioContentView;
    public ImageView audioPlayImage;
    public TextView audioTimeText;
    /** The unread dot of the row. */
    public View unreadIndicator;

    public MessageAudioHolder(View itemView) {
        super(itemView);
        // The unread dot is the base holder's audioUnreadTv; bindContent takes it again before
        // using it.
        unreadIndicator = audioUnreadTv;
    }

    @Override
    public final int getContentLayoutId() {
        return R.layout.im_message_content_audio;
    }

    @Override
    public final void initContentViews() {
        audioContentView = rootView.findViewById(R.id.audio_content_ll);
        audioPlayImage = rootView.findViewById(R.id.audio_play_iv);
        audioTimeText = rootView.findViewById(R.id.audio_time_tv);
    }

    @Override
    public final void bindContent(MessageInfoBean msg, int position) {
        // Falls back to 1 second when there is no sound element or its duration is not positive,
        // so the text never shows 0.
        int seconds = 1;
        V2TIMMessage timMessage = msg.getTimMessage();
        if (timMessage != null && timMessage.getSoundElem() != null && timMessage.getSoundElem().getDuration() > 0) {
            seconds = timMessage.getSoundElem().getDuration();
        }
        audioTimeText.setText(seconds + "\"");
        audioTimeText.setTextColor(getTextColor(msg.isSelf()));
        // Seconds are capped at 60 and the multiply comes before the integer divide: 1 s gives 60
        // + 140*1/60 = 62 dp, 30 s gives 130 dp, and 60 s or more gives 200 dp.
        int width = MIN_WIDTH_DP + (MAX_WIDTH_DP - MIN_WIDTH_DP) * Math.min(seconds, 60) / 60;
        audioContentView.getLayoutParams().width = Utils.dpToPx(width);
        audioContentView.requestLayout();
        if (msg.isSelf()) {
            audioPlayImage.setImageResource(R.mipmap.ic_voice_msg_playing_r3);
            // The icon is removed before it is added back because ViewGroup.addView throws for a
            // child that already has a parent; appending puts it after the text for own messages,
            // and index 0 puts it first for received ones.
            audioContentView.removeView(audioPlayImage);
            audioContentView.addView(audioPlayImage);
        } else {
            audioPlayImage.setImageResource(R.mipmap.ic_voice_msg_playing_3);
            audioContentView.removeView(audioPlayImage);
            audioContentView.addView(audioPlayImage, 0);
        }
        unreadIndicator = audioUnreadTv;
        // The dot shows only for received messages whose custom int is still 0; own messages never
        // show it.
        unreadIndicator.setVisibility(!msg.isSelf() && msg.getCustomInt() == 0 ? View.VISIBLE : View.GONE);
        contentFrame.setOnClickListener(new ActionClickListener(0, this, msg));
        contentFrame.setOnLongClickListener(new HolderLongClickListener(this, position, msg, 0));
    }
}

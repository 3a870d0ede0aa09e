/*
 * Keeps the AI chat screen's views in final fields, each set from the constructor argument of the
 * same name, with no inflation, lookup or null check. Several fields use specialised types, such
 * as FullImage, TIMMentionEditText, MessageLayout, SVGAImageView, the library VideoView and
 * MyImageView. Callers can therefore reach those classes' methods without casts. getRoot hands
 * back the RelativeLayout root.
 */
package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.jalrerio.yuanho.tx.chat.layout.input.TIMMentionEditText;
import com.jalrerio.yuanho.tx.chat.layout.message.MessageLayout;
import com.jalrerio.yuanho.util.FullImage;
import com.jalrerio.yuanho.util.MyImageView;
import com.opensource.svgaplayer.SVGAImageView;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Views of the AI role chat screen (activity_ai_chat_detail); AiChatActivity looks them up itself.
 */
public final class ActivityAiChatDetailBinding implements ViewBinding {
    /**
     * This is the RelativeLayout that getRoot returns, and it is the first constructor argument.
     */
    public final RelativeLayout rootView;
    public final FullImage aiDetailBg;
    public final TIMMentionEditText chatMessageInput;
    public final MessageLayout chatMessageLayout;
    public final TextView chatVoiceInput;
    public final FrameLayout flVoiceRecordOverlay;
    public final ImageView ivBack;
    public final ImageView ivDeleteMsg;
    public final ImageView ivDevice;
    public final ImageView ivGift;
    /**
     * Unlike the fields around it, this is typed SVGAImageView rather than ImageView, so SVGA
     * playback calls on it need no cast.
     */
    public final SVGAImageView ivGiftDh;
    public final ImageView ivGz;
    public final ImageView ivHistory;
    public final ImageView ivInputRight;
    public final ImageView ivMagic;
    public final ImageView ivPhoto;
    /**
     * Fields ending in 1 and 2 are same-typed pairs passed side by side. Swapping the two still
     * compiles and puts each view in the other's slot.
     */
    public final ImageView ivPreviewAudio1;
    public final ImageView ivPreviewAudio2;
    public final ImageView ivPreviewImage1;
    public final ImageView ivPreviewImage2;
    public final ImageView ivVoiceCall;
    public final ImageView ivVoiceLzDh;
    public final LinearLayout llChatInputPanel;
    public final LinearLayout llLastMessages;
    public final LinearLayout llPreviewAudio1;
    public final LinearLayout llPreviewAudio2;
    public final LinearLayout llPreviewMsg1;
    public final LinearLayout llPreviewMsg2;
    public final LinearLayout llSuggestChips;
    public final LinearLayout llSuggestPanel;
    /**
     * Typed as a plain View, so only View methods apply to it; nothing here sizes it.
     */
    public final View mainNavigationBarPadding;
    /**
     * This is the xyz.doikki player VideoView from the imports, not android.widget.VideoView, so
     * its methods follow that library.
     */
    public final VideoView playerVideoBg;
    public final MyImageView rivHead;
    public final TextView tvChatSend;
    public final TextView tvExchangePoints;
    public final TextView tvInputTrigger;
    public final TextView tvPreviewAudioDuration1;
    public final TextView tvPreviewAudioDuration2;
    public final TextView tvPreviewMsg1;
    public final TextView tvPreviewMsg2;
    public final TextView tvReleaseSend;
    public final TextView tvSyJf;
    public final TextView tvTitleName;

    /**
     * Takes all 43 views positionally in field order. There are fifteen ImageView, eleven TextView
     * and eight LinearLayout arguments, so a swap between two of the same type compiles and
     * silently binds the wrong view. Callers must keep this exact order, and a null argument is
     * stored unchecked.
     */
    public ActivityAiChatDetailBinding(RelativeLayout rootView, FullImage aiDetailBg, TIMMentionEditText chatMessageInput, MessageLayout chatMessageLayout, TextView chatVoiceInput, FrameLayout flVoiceRecordOverlay, ImageView ivBack, ImageView ivDeleteMsg, ImageView ivDevice, ImageView ivGift, SVGAImageView ivGiftDh, ImageView ivGz, ImageView ivHistory, ImageView ivInputRight, ImageView ivMagic, ImageView ivPhoto, ImageView ivPreviewAudio1, ImageView ivPreviewAudio2, ImageView ivPreviewImage1, ImageView ivPreviewImage2, ImageView ivVoiceCall, ImageView ivVoiceLzDh, LinearLayout llChatInputPanel, LinearLayout llLastMessages, LinearLayout llPreviewAudio1, LinearLayout llPreviewAudio2, LinearLayout llPreviewMsg1, LinearLayout llPreviewMsg2, LinearLayout llSuggestChips, LinearLayout llSuggestPanel, View mainNavigationBarPadding, VideoView playerVideoBg, MyImageView rivHead, TextView tvChatSend, TextView tvExchangePoints, TextView tvInputTrigger, TextView tvPreviewAudioDuration1, TextView tvPreviewAudioDuration2, TextView tvPreviewMsg1, TextView tvPreviewMsg2, TextView tvReleaseSend, TextView tvSyJf, TextView tvTitleName) {
        // Assignments follow the parameter list one for one. Only the references are stored;
        // nothing is wrapped or checked.
        this.rootView = rootView;
        this.aiDetailBg = aiDetailBg;
        this.chatMessageInput = chatMessageInput;
        this.chatMessageLayout = chatMessageLayout;
        this.chatVoiceInput = chatVoiceInput;
        this.flVoiceRecordOverlay = flVoiceRecordOverlay;
        this.ivBack = ivBack;
        this.ivDeleteMsg = ivDeleteMsg;
        this.ivDevice = ivDevice;
        this.ivGift = ivGift;
        this.ivGiftDh = ivGiftDh;
        this.ivGz = ivGz;
        this.ivHistory = ivHistory;
        this.ivInputRight = ivInputRight;
        this.ivMagic = ivMagic;
        this.ivPhoto = ivPhoto;
        this.ivPreviewAudio1 = ivPreviewAudio1;
        this.ivPreviewAudio2 = ivPreviewAudio2;
        this.ivPreviewImage1 = ivPreviewImage1;
        this.ivPreviewImage2 = ivPreviewImage2;
        this.ivVoiceCall = ivVoiceCall;
        this.ivVoiceLzDh = ivVoiceLzDh;
        this.llChatInputPanel = llChatInputPanel;
        this.llLastMessages = llLastMessages;
        this.llPreviewAudio1 = llPreviewAudio1;
        this.llPreviewAudio2 = llPreviewAudio2;
        this.llPreviewMsg1 = llPreviewMsg1;
        this.llPreviewMsg2 = llPreviewMsg2;
        this.llSuggestChips = llSuggestChips;
        this.llSuggestPanel = llSuggestPanel;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        this.playerVideoBg = playerVideoBg;
        this.rivHead = rivHead;
        this.tvChatSend = tvChatSend;
        this.tvExchangePoints = tvExchangePoints;
        this.tvInputTrigger = tvInputTrigger;
        this.tvPreviewAudioDuration1 = tvPreviewAudioDuration1;
        this.tvPreviewAudioDuration2 = tvPreviewAudioDuration2;
        this.tvPreviewMsg1 = tvPreviewMsg1;
        this.tvPreviewMsg2 = tvPreviewMsg2;
        this.tvReleaseSend = tvReleaseSend;
        this.tvSyJf = tvSyJf;
        this.tvTitleName = tvTitleName;
    }

    /**
     * Returns rootView as a RelativeLayout, a narrower type than the View declared by ViewBinding,
     * which Java allows as a covariant return.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }
}

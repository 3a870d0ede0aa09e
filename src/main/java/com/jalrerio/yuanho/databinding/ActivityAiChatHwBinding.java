/*
 * Keeps one reference per view of the chat layout in public final fields, all set once by the only
 * constructor, so a binding never changes which views it points at. There is no inflate or bind
 * method here, so the constructor is the only way to build one, and it performs no null or type
 * checks of its own.
 */
package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.cunoraz.gifview.library.GifView;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Views of the overseas AI chat screen (activity_ai_chat_hw); AiChatHwActivity looks them up itself.
 */
public final class ActivityAiChatHwBinding implements ViewBinding {
    /**
     * Top of the view tree, returned unchanged by getRoot.
     */
    public final RelativeLayout rootView;
    public final EditText chatMessageInput;
    public final Button chatVoiceInput;
    public final GifView gifVoice;
    public final ImageView ivBack;
    public final ImageView ivVoiceBf;
    public final ImageView ivVoiceBfDh;
    public final ImageView ivVoiceInput;
    public final ImageView ivVoiceLzDh;
    public final LinearLayout llVoiceBf;
    public final View mainNavigationBarPadding;
    public final VideoView playerVideo;
    public final ProgressBar progressBar;
    public final RelativeLayout rlRightMsg;
    public final ImageView sendBtn;
    public final TextView tvAiTextMsg;
    public final TextView tvReleaseSend;
    public final TextView tvTextMsg;

    /**
     * Arguments are stored exactly as passed. Several neighbouring slots share a type (six
     * ImageView and three TextView parameters), so passing two of them in swapped order still
     * compiles but wires each field to the wrong view. Callers must keep the positions aligned
     * with the field names.
     */
    public ActivityAiChatHwBinding(RelativeLayout rootView, EditText chatMessageInput, Button chatVoiceInput, GifView gifVoice, ImageView ivBack, ImageView ivVoiceBf, ImageView ivVoiceBfDh, ImageView ivVoiceInput, ImageView ivVoiceLzDh, LinearLayout llVoiceBf, View mainNavigationBarPadding, VideoView playerVideo, ProgressBar progressBar, RelativeLayout rlRightMsg, ImageView sendBtn, TextView tvAiTextMsg, TextView tvReleaseSend, TextView tvTextMsg) {
        this.rootView = rootView;
        this.chatMessageInput = chatMessageInput;
        this.chatVoiceInput = chatVoiceInput;
        this.gifVoice = gifVoice;
        this.ivBack = ivBack;
        this.ivVoiceBf = ivVoiceBf;
        this.ivVoiceBfDh = ivVoiceBfDh;
        this.ivVoiceInput = ivVoiceInput;
        this.ivVoiceLzDh = ivVoiceLzDh;
        this.llVoiceBf = llVoiceBf;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        this.playerVideo = playerVideo;
        this.progressBar = progressBar;
        this.rlRightMsg = rlRightMsg;
        this.sendBtn = sendBtn;
        this.tvAiTextMsg = tvAiTextMsg;
        this.tvReleaseSend = tvReleaseSend;
        this.tvTextMsg = tvTextMsg;
    }

    /**
     * Narrows the ViewBinding return type to RelativeLayout, so callers get the concrete layout
     * class without a cast.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }
}

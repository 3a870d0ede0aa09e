/*
 * Builds a chat's input bar and turns user actions into outgoing messages. Text, a picked or
 * camera picture, and a finished voice recording each become a MessageInfoBean that passes through
 * sendMessage, which attaches any pending quote or reply and the burn-after-read mark as JSON
 * cloud data before handing it to the MessageHandler. Recording progress and taps into the input
 * go out through the ChatInputHandler. The owner must call setMessageHandler before anything can
 * be sent, and setChatInfo or refresh to set which panel actions show. Picture pickers require the
 * context to be a chat screen activity.
 */
package com.jalrerio.yuanho.tx.chat.layout.input;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.IUIKitCallBack;
import com.jalrerio.yuanho.tx.MessageInfoUtil;
import com.jalrerio.yuanho.tx.MessageReplyUtil;
import com.jalrerio.yuanho.tx.PermissionUtils;
import com.jalrerio.yuanho.tx.chat.base.AbsChatLayout;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.tx.video.CameraActivity;
import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.ui.message.ChatActivity;
import com.jalrerio.yuanho.ui.message.PlpChatActivity;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.ZXingQrDetector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Input of a chat: text with a send button, hold-to-talk voice, and a panel to send a picture
 * from the album or the camera, a burn-after-read picture, a gift, or to invite to interact. A
 * message being quoted or replied to shows above the input and goes along with the next message.
 */
public class InputLayout extends LinearLayout {
    public static final int STATE = 0;
    public static final int DEFAULT_VALUE = 0;
    /** Request code under which the chat screens hand back a picked picture. */
    public static final int REQUEST_CODE_PHOTO = 10001;

    /** Recording steps told to the ChatInputHandler. */
    public static final int RECORD_START = 1;
    /**
     * RECORD_STOP is reported only for a successful recording that is then sent. RECORD_TOO_SHORT
     * and RECORD_FAILED are the failure outcomes chosen in onRecordDone.
     */
    public static final int RECORD_STOP = 2;
    public static final int RECORD_CANCEL = 3;
    public static final int RECORD_TOO_SHORT = 4;
    public static final int RECORD_FAILED = 5;
    /**
     * RECORD_READY_CANCEL and RECORD_START alternate while the finger moves, reported only when
     * the cancel state flips.
     */
    public static final int RECORD_READY_CANCEL = 6;

    /** Sends the messages this input builds. */
    public interface MessageHandler {
        /**
         * sendMessage calls this for every new message, not only for resends.
         */
        void resendMessage(MessageInfoBean msg);
    }

    /**
     * Either callback may be absent; every call goes through a null check first.
     */
    public interface ChatInputHandler {
        void onInputAreaClick();

        void onRecordStatusChanged(int status);
    }

    public final ImageView voiceInputSwitch;
    public final TIMMentionEditText textInput;
    public final TextView voiceHoldButton;
    public final TextView moreButton;
    public final TextView sendButton;
    public final View morePanel;
    public final View giftAction;
    public final View hdAction;
    public final View referenceBar;
    public final TextView referenceText;

    /**
     * Stored for the owner's use; no code here reads it.
     */
    public AbsChatLayout chatLayout;
    public ChatInfoBean chatInfo;
    public MessageHandler messageHandler;
    public ChatInputHandler chatInputHandler;
    /** The message the next message quotes (referenceIsReply false) or replies to (true). */
    public MessageInfoBean referenceMessage;
    /**
     * Only meaningful while referenceMessage is set; clearReference resets both together.
     */
    public boolean referenceIsReply;
    /** Set when the next picture goes as burn-after-read. */
    public boolean burnNextPicture;
    /**
     * Guards move and up events, so a touch whose down was refused (no microphone permission) does
     * nothing on move or release.
     */
    public boolean recording;
    /**
     * Checked in onRecordDone: when set, the recording is reported as canceled and nothing is
     * sent.
     */
    public boolean recordCanceled;
    /**
     * Y of the touch-down, the base against which upward movement is measured.
     */
    private float recordStartY;
    /**
     * Bound to the main looper so results of the QR scan thread come back to the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.im_chat_input, this);
        voiceInputSwitch = findViewById(R.id.chat_voice_input);
        textInput = findViewById(R.id.chat_message_input);
        voiceHoldButton = findViewById(R.id.chat_voice_hold);
        moreButton = findViewById(R.id.chat_more_btn);
        sendButton = findViewById(R.id.chat_send_btn);
        morePanel = findViewById(R.id.chat_more_panel);
        giftAction = findViewById(R.id.chat_more_gift);
        hdAction = findViewById(R.id.chat_more_hd);
        referenceBar = findViewById(R.id.chat_ref_bar);
        referenceText = findViewById(R.id.chat_ref_content);
        init();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        // The voice button's visibility is the current mode, so each click flips between voice and
        // text.
        voiceInputSwitch.setOnClickListener(v -> switchVoiceInput(voiceHoldButton.getVisibility() != VISIBLE));
        moreButton.setOnClickListener(v -> toggleMorePanel());
        sendButton.setOnClickListener(v -> sendText());
        textInput.setOnClickListener(v -> {
            morePanel.setVisibility(GONE);
            onInputAreaClick();
        });
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty: typing "  " keeps the send button hidden
                // and the more button shown.
                boolean hasText = s != null && s.toString().trim().length() > 0;
                sendButton.setVisibility(hasText ? VISIBLE : GONE);
                moreButton.setVisibility(hasText ? GONE : VISIBLE);
            }
        });
        // Returning true consumes every touch so the move and up events of the same gesture keep
        // arriving here.
        voiceHoldButton.setOnTouchListener((v, event) -> {
            onVoiceTouch(event);
            return true;
        });
        findViewById(R.id.chat_more_album).setOnClickListener(v -> pickPicture(false));
        findViewById(R.id.chat_more_burn).setOnClickListener(v -> pickPicture(true));
        findViewById(R.id.chat_more_camera).setOnClickListener(v -> takePicture());
        giftAction.setOnClickListener(v -> {
            morePanel.setVisibility(GONE);
            // Any other context ignores the gift action.
            if (getContext() instanceof ChatActivity) {
                ((ChatActivity) getContext()).showGift();
            } else if (getContext() instanceof PlpChatActivity) {
                ((PlpChatActivity) getContext()).showGift();
            }
        });
        hdAction.setOnClickListener(v -> {
            morePanel.setVisibility(GONE);
            if (getContext() instanceof ChatActivity) {
                ((ChatActivity) getContext()).hdKz();
            }
        });
        findViewById(R.id.chat_ref_close).setOnClickListener(v -> clearReference());
    }

    public void setChatLayout(AbsChatLayout chatLayout) {
        this.chatLayout = chatLayout;
    }

    public void setChatInfo(ChatInfoBean chatInfo) {
        this.chatInfo = chatInfo;
        refresh();
    }

    public void setMessageHandler(MessageHandler handler) {
        messageHandler = handler;
    }

    public void setChatInputHandler(ChatInputHandler handler) {
        chatInputHandler = handler;
    }

    /**
     * Gifts and interaction are offered except in assistant chats ("isXzsMsg"); interaction only
     * in the one-to-one chat screen.
     */
    public void refresh() {
        // Read on each call, so a changed preference takes effect only on the next refresh.
        boolean assistant = PreferencesUtils.getBoolean("isXzsMsg");
        giftAction.setVisibility(assistant ? GONE : VISIBLE);
        // Interaction needs both a non-assistant chat and the one-to-one ChatActivity screen.
        hdAction.setVisibility(!assistant && getContext() instanceof ChatActivity ? VISIBLE : GONE);
    }

    private void onInputAreaClick() {
        if (chatInputHandler != null) {
            chatInputHandler.onInputAreaClick();
        }
    }

    /** Opens or closes the panel of pictures, gifts and interaction. */
    public void toggleMorePanel() {
        // Computed before hideSoftInput, which itself hides the panel; otherwise the panel could
        // never be seen as open.
        boolean open = morePanel.getVisibility() != VISIBLE;
        hideSoftInput();
        morePanel.setVisibility(open ? VISIBLE : GONE);
        onInputAreaClick();
    }

    public void switchVoiceInput(boolean voice) {
        voiceHoldButton.setVisibility(voice ? VISIBLE : GONE);
        // Text and voice inputs are mutually exclusive; either switch also closes the more panel.
        textInput.setVisibility(voice ? GONE : VISIBLE);
        morePanel.setVisibility(GONE);
        if (voice) {
            hideSoftInput();
        }
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
        }
        textInput.clearFocus();
        morePanel.setVisibility(GONE);
    }

    public void appendMention(String name, String userId) {
        // Mentions go into the text input, so voice mode is left first.
        switchVoiceInput(false);
        textInput.appendMention(name, userId);
    }

    /** Puts text into the input (a revoked message to edit again), ready to be sent. */
    public void setInputText(String text) {
        switchVoiceInput(false);
        textInput.setText(text);
        // Puts the cursor after the last character; a null text places it at 0.
        textInput.setSelection(textInput.getText() == null ? 0 : textInput.getText().length());
        textInput.requestFocus();
    }

    /**
     * The next message quotes (reply false) or replies to (reply true) this message.
     */
    public void setReferenceMessage(MessageInfoBean msg, boolean reply) {
        // A null message leaves any existing reference untouched.
        if (msg == null) {
            return;
        }
        referenceMessage = msg;
        referenceIsReply = reply;
        String sender = MessageReplyUtil.getSenderDisplayName(msg.getTimMessage());
        // Shown as "sender:summary"; a reference stays shown until clearReference or the next sent
        // message.
        referenceText.setText(sender + ":" + MessageReplyUtil.getMessageSummary(msg));
        referenceBar.setVisibility(VISIBLE);
        switchVoiceInput(false);
        textInput.requestFocus();
    }

    public void clearReference() {
        referenceMessage = null;
        referenceIsReply = false;
        referenceBar.setVisibility(GONE);
    }

    public void sendText() {
        String text = textInput.getText() == null ? "" : textInput.getText().toString();
        // Whitespace-only input sends nothing and keeps the input as is.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        sendMessage(MessageInfoUtil.buildTextMessage(text));
        textInput.clear();
    }

    /**
     * Sends a message built here or handed in (a picture); a quoted or replied message and the
     * burn-after-read mark go into its cloud data. A null message sends nothing.
     */
    public void sendMessage(MessageInfoBean msg) {
        // With no handler, the message is dropped and the reference and burn mark are kept for the
        // next send.
        if (msg == null || messageHandler == null) {
            return;
        }
        JSONObject cloudData = new JSONObject();
        try {
            if (referenceMessage != null) {
                // The reference applies to whatever message type is sent next, including a picture
                // or voice message.
                cloudData.put("messageReply", buildReply(referenceMessage, referenceIsReply));
            }
            // The burn mark is only applied to image messages.
            if (burnNextPicture && msg.getMsgType() == MessageInfoBean.MSG_TYPE_IMAGE) {
                cloudData.put("burnAfterRead", 1);
                msg.setBurnAfterRead(true);
            }
        } catch (JSONException e) {
            return;
        }
        // Cleared even when the message was not an image, so a stale burn mark never carries over
        // to a later picture.
        burnNextPicture = false;
        // Cloud data is written only when there is something in it and the message has a TIM
        // message to carry it.
        if (cloudData.length() > 0 && msg.getTimMessage() != null) {
            msg.getTimMessage().setCloudCustomData(cloudData.toString());
            MessageReplyUtil.parseMessageReply(msg, msg.getTimMessage());
        }
        // Cleared before the hand-off so one quote or reply goes with exactly one message.
        clearReference();
        messageHandler.resendMessage(msg);
    }

    /**
     * A reply names the thread's root: the replied message's own root when it is a reply itself,
     * else the replied message. A quote names no root.
     */
    private static JSONObject buildReply(MessageInfoBean ref, boolean reply) throws JSONException {
        JSONObject replyObj = new JSONObject();
        replyObj.put("messageAbstract", MessageReplyUtil.getMessageSummary(ref));
        // Without a TIM message, the sender falls back to the bean's own fromUser, and type and
        // sequence become 0.
        replyObj.put("messageSender", ref.getTimMessage() == null ? ref.getFromUser() : ref.getTimMessage().getSender());
        replyObj.put("messageID", ref.getId());
        replyObj.put("messageType", ref.getTimMessage() == null ? 0 : ref.getTimMessage().getElemType());
        replyObj.put("messageTime", ref.getMsgTime());
        replyObj.put("messageSequence", ref.getTimMessage() == null ? 0 : ref.getTimMessage().getSeq());
        if (reply) {
            // Example: replying to B, which has replyMode 2 and root A, records A; replying to a
            // plain message C records C. An empty root id also falls back to the replied message's
            // id.
            replyObj.put("messageRootID", ref.getReplyMode() == 2 && !TextUtils.isEmpty(ref.getReplyRootId())
                    ? ref.getReplyRootId() : ref.getId());
        }
        return replyObj;
    }

    /**
     * Opens the picker; the chat screen hands the picture back under REQUEST_CODE_PHOTO.
     */
    public void pickPicture(boolean burn) {
        morePanel.setVisibility(GONE);
        Context context = getContext();
        IUIKitCallBack callBack = pictureCallback(burn);
        // The callback is registered on the screen before the picker starts, since the screen
        // hands the result back to it.
        if (context instanceof ChatActivity) {
            ((ChatActivity) context).setCallback(callBack);
        } else if (context instanceof PlpChatActivity) {
            ((PlpChatActivity) context).setCallback(callBack);
        } else {
            // Contexts other than the two chat screens open no picker.
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_PHOTO);
    }

    public void takePicture() {
        morePanel.setVisibility(GONE);
        // If the check reports false, the camera is not opened.
        if (!PermissionUtils.checkAndRequestPermission(getContext(), Manifest.permission.CAMERA)) {
            return;
        }
        // Static slot read by CameraActivity, set before the activity starts; camera pictures are
        // never burn-after-read.
        CameraActivity.callBack = pictureCallback(false);
        getContext().startActivity(new Intent(getContext(), CameraActivity.class));
    }

    private IUIKitCallBack pictureCallback(boolean burn) {
        return new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // A Uri is used as is, a String is taken as a file path, and any other result is
                // ignored without a message.
                Uri uri = data instanceof Uri ? (Uri) data : data instanceof String ? Uri.fromFile(new java.io.File((String) data)) : null;
                if (uri != null) {
                    sendPicture(uri, burn);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtils.show2(errMsg, 0);
            }
        };
    }

    /**
     * A picture holding a QR code is refused, except in assistant chats ("isXzsMsg"). The code is
     * looked for off the main thread.
     */
    public void sendPicture(final Uri uri, final boolean burn) {
        // Precondition: the layout's context must be an Activity, or this cast throws.
        final Activity activity = (Activity) getContext();
        new Thread(() -> {
            // QR detection runs on a new thread per picture; the decision and the send are posted
            // back to the main thread because they touch views and layout state.
            final String qrCode = ZXingQrDetector.detectQrCode(activity, uri);
            mainHandler.post(() -> {
                if (qrCode == null || PreferencesUtils.getBoolean("isXzsMsg")) {
                    // Set right before sendMessage on the main thread; sendMessage reads it and
                    // resets it.
                    burnNextPicture = burn;
                    sendMessage(MessageInfoUtil.buildImageMessage(uri));
                } else {
                    // Refused pictures set no burn mark and send nothing.
                    ToastUtils.show2(activity.getString(R.string.label_wg_photo), 1);
                }
            });
        }).start();
    }

    /**
     * Hold to talk: recording starts on touch, moving the finger up past the button's height
     * readies a cancel, lifting it ends the recording and sends it unless canceled.
     */
    private void onVoiceTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Without microphone permission the gesture is not started, and its later events
                // are ignored through the recording flag.
                if (!PermissionUtils.checkAndRequestPermission(getContext(), Manifest.permission.RECORD_AUDIO)) {
                    return;
                }
                recording = true;
                recordCanceled = false;
                recordStartY = event.getY();
                voiceHoldButton.setText(R.string.label_release_end);
                recordStatus(RECORD_START);
                // onRecordDone is handed to the recorder and decides the outcome when recording
                // ends.
                AudioPlayer.instance.startRecord(this::onRecordDone);
                return;
            case MotionEvent.ACTION_MOVE:
                if (!recording) {
                    return;
                }
                // Example: start Y 300 and button height 120; at Y 150 the rise is 150, more than
                // 120, so cancel is readied; back at Y 200 the rise is 100, so it is not.
                boolean cancel = recordStartY - event.getY() > voiceHoldButton.getHeight();
                // Reports only on changes, so a held finger does not flood the handler with
                // repeats.
                if (cancel != recordCanceled) {
                    recordCanceled = cancel;
                    recordStatus(cancel ? RECORD_READY_CANCEL : RECORD_START);
                }
                return;
            case MotionEvent.ACTION_UP:
            // A system-canceled touch ends the recording like a lift; whether it is sent still
            // depends on recordCanceled.
            case MotionEvent.ACTION_CANCEL:
                if (!recording) {
                    return;
                }
                recording = false;
                voiceHoldButton.setText(R.string.label_hold_say);
                AudioPlayer.instance.stopRecord();
                return;
            default:
        }
    }

    private void onRecordDone(Boolean success) {
        // The duration is read from the shared AudioPlayer when the outcome is decided.
        int duration = AudioPlayer.instance.duration;
        recording = false;
        // A cancel wins over success: nothing is sent.
        if (recordCanceled) {
            recordStatus(RECORD_CANCEL);
            return;
        }
        if (success) {
            recordStatus(RECORD_STOP);
            sendMessage(MessageInfoUtil.buildAudioMessage(duration, AudioPlayer.instance.recordPath));
        } else {
            // A positive duration below AudioPlayer.MIN_RECORD_DURATION counts as too short; a
            // zero duration, or one at or above the minimum, counts as failed.
            recordStatus(duration > 0 && duration < AudioPlayer.MIN_RECORD_DURATION ? RECORD_TOO_SHORT : RECORD_FAILED);
        }
    }

    private void recordStatus(int status) {
        if (chatInputHandler != null) {
            chatInputHandler.onRecordStatusChanged(status);
        }
    }

    /** Ends a recording left running as canceled. */
    public void release() {
        // recordCanceled is set before stopping, so when the done callback comes it reports a
        // cancel and sends nothing.
        if (recording) {
            recordCanceled = true;
            recording = false;
            AudioPlayer.instance.stopRecord();
        }
    }
}

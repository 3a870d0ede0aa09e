package com.jalrerio.yuanho.tx.face;

import android.widget.TextView;

/**
 * Puts message text with emoji into text views. The app ships no custom emoji pictures, so the
 * text, with its Unicode emoji, is shown as it is.
 */
public final class FaceManager {

    /**
     * A null text shows as empty. typing is true while the text is being typed into an input.
     */
    public static void setEmojiText(TextView textView, String text, boolean typing) {
        textView.setText(text == null ? "" : text);
    }

    public static void setFaceText(TextView textView, String text, boolean typing) {
        setEmojiText(textView, text, typing);
    }
}

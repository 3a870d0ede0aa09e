package com.jalrerio.yuanho.tx.chat.layout.input;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Text box of the chat input. Users mentioned with appendMention ("@name ") are kept by id until
 * the text is cleared.
 */
public class TIMMentionEditText extends AppCompatEditText {
    public final List<String> mentionIds = new ArrayList<>();

    public TIMMentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void appendMention(String name, String userId) {
        if (!mentionIds.contains(userId)) {
            mentionIds.add(userId);
        }
        getEditableText().append("@").append(name == null ? "" : name).append(" ");
    }

    public void clear() {
        mentionIds.clear();
        setText("");
    }
}

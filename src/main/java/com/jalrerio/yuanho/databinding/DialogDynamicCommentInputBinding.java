/*
 * Inflates the comment input layout and picks out its text field and send button with plain
 * findViewById calls in the private constructor. Because the constructor is private, inflate is
 * the only way to get an instance.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.jalrerio.yuanho.R;

/**
 * Views of the comment input sheet of the post detail (dialog_dynamic_comment_input).
 */
public final class DialogDynamicCommentInputBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final EditText etComment;
    public final TextView tvSend;

    private DialogDynamicCommentInputBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById returns null when the ID is absent, so etComment or tvSend may be null;
        // nothing here checks them.
        etComment = rootView.findViewById(R.id.etComment);
        tvSend = rootView.findViewById(R.id.tvSend);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogDynamicCommentInputBinding inflate(LayoutInflater inflater) {
        return new DialogDynamicCommentInputBinding((LinearLayout) inflater.inflate(R.layout.dialog_dynamic_comment_input, null, false));
    }
}

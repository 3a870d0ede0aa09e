/*
 * onCreate builds the sheet the first time it is shown: it sets the layout, the bottom-sheet
 * style, the length filter and the close and submit clicks. show is guarded, so nothing is
 * displayed for a null or finishing activity.
 */
package com.jalrerio.yuanho.ui.view.topic;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.Utils;

/**
 * Bottom sheet in which a new topic name is typed (dialog_publish_topic). Submit hands the text to
 * the listener and closes the sheet; names are capped at 7 characters in Chinese, 20 otherwise.
 */
public class StartTopicExhibitionDialog extends Dialog {

    public interface OnTopicListener {
        void onTopic(String topicName);
    }

    public final Activity activity;
    public final OnTopicListener listener;

    public StartTopicExhibitionDialog(Activity activity, OnTopicListener listener) {
        super(activity, R.style.DialogTheme);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_publish_topic);
        DialogUtils.applyBottomSheetStyle(this, 0.6f);
        EditText editText = findViewById(R.id.etTopic);
        // The limit is chosen from the locale once, when the sheet is created. LengthFilter counts
        // characters and caps typed and pasted text alike.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Utils.isChineseLocale() ? 7 : 20)});
        findViewById(R.id.ivClose).setOnClickListener(v -> dismiss());
        findViewById(R.id.tvSubmit).setOnClickListener(v -> {
            // The sheet closes before the callback runs. The text is passed untrimmed and may be
            // empty, so the listener must handle a blank name.
            dismiss();
            if (listener != null) {
                listener.onTopic(editText.getText().toString());
            }
        });
        // Cancelling with back closes the sheet without calling the listener.
        setCancelable(true);
    }

    @Override
    public void show() {
        // A finishing or missing activity makes show return silently instead of attaching a window
        // to it.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        super.show();
    }
}

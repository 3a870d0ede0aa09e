/*
 * Banner view that inflates im_chat_notice_ui into itself and exposes its two text views for
 * callers to fill. A notice click is a click anywhere on the layout.
 */
package com.jalrerio.yuanho.tx.chat.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalrerio.yuanho.R;

public class NoticeLayout extends RelativeLayout implements INoticeLayout {

    public final TextView content;
    public final TextView contentExtra;

    public NoticeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come first, because the findViewById calls below look up views inside the
        // inflated layout.
        inflate(getContext(), R.layout.im_chat_notice_ui, this);
        content = findViewById(R.id.notice_content);
        contentExtra = findViewById(R.id.notice_content_extra);
    }

    public TextView getContent() {
        return content;
    }

    public TextView getContentExtra() {
        return contentExtra;
    }

    public void setOnNoticeClickListener(View.OnClickListener listener) {
        this.setOnClickListener(listener);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}

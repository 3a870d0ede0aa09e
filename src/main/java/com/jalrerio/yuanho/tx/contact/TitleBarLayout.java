package com.jalrerio.yuanho.tx.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Title bar of a chat layout. The chat screens draw their own title bar, so ChatLayoutUI has none.
 */
public class TitleBarLayout extends LinearLayout {
    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

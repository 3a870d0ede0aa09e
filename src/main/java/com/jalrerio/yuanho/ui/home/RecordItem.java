package com.jalrerio.yuanho.ui.home;

import android.widget.LinearLayout;

/**
 * LinearLayout subclass with one protected constructor and no added behavior.
 */
public class RecordItem extends LinearLayout {
    
    protected RecordItem() {
        super(null);
    }
    
}

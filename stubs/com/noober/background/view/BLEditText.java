// Stand-in for com.noober.background.view.BLEditText (BackgroundLibrary, not served): a plain EditText.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Ignores bl_ attributes; the library builds backgrounds from them.
 */
public class BLEditText extends EditText {

    public BLEditText(Context context) {
        super(context);
    }

    public BLEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

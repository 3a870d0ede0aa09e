/*
 * Blocks link clicks that end a long press on this TextView. While linkIsResponseLongClick is
 * false and the Spannable text has a ClickableSpan, onTouchEvent records each press time. It
 * consumes any release more than 500 ms later, so TextView's own release handling, which fires the
 * span click, never runs. All other events go to the superclass.
 */
package com.jalrerio.yuanho.tx;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/** Long pressing this view should not trigger the click of a link in its text */
public class ControlClickSpanTextView extends AppCompatTextView {
    public ControlClickSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean linkIsResponseLongClick = false;

    public long lastDownTime;

    public void setLinkIsResponseLongClick(boolean linkIsResponseLongClick) {
        this.linkIsResponseLongClick = linkIsResponseLongClick;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        CharSequence text = getText();
        if (text == null) {
            return super.onTouchEvent(event);
        }

        if (!linkIsResponseLongClick && text instanceof Spannable) {
            Spannable stext = (Spannable) text;
            int textLen = text.length();
            ClickableSpan[] link = stext.getSpans(0, textLen, ClickableSpan.class);
            if (link == null || link.length == 0) {
                return super.onTouchEvent(event);
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastDownTime = System.currentTimeMillis();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                long CurTime = System.currentTimeMillis();
                // Down at 1000 ms and up at 1600 ms gives 600 and is consumed; up at 1500 ms gives
                // exactly 500 and passes through.
                if ((CurTime - lastDownTime) > 500) {
                    return true;
                }
            }
        }

        return super.onTouchEvent(event);
    }
}

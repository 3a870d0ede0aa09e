/*
 * Lets swipe paging be turned off through pagingEnabled: both touch handlers then return false
 * without calling ViewPager, so the pager neither intercepts nor consumes touches. While enabled,
 * an IllegalArgumentException thrown by ViewPager during touch handling is caught and the event
 * counts as not handled.
 */
package com.jalrerio.yuanho.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {

    public boolean pagingEnabled = true;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            if (this.pagingEnabled && super.onInterceptTouchEvent(event)) {
                return true;
            }
        } catch (IllegalArgumentException ex) {
            //忽略ViewPager内部抛出的IllegalArgumentException
        }
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        try {
            if (this.pagingEnabled && super.onTouchEvent(event)) {
                return true;
            }
        } catch (IllegalArgumentException ex) {
            //忽略ViewPager内部抛出的IllegalArgumentException
        }
        return false;
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}

package com.jalrerio.yuanho.util;

import android.view.WindowManager;

/**
 * State of one activity's floating button window, shared by BaseActivity, which sets it up, and
 * the drag listener (GestureTouchListener mode 0), which moves the window and reports taps.
 * startX/startY hold where the current touch began, touchX/touchY the window position at that
 * moment; moving stays true while a gesture still counts as a tap.
 */
public class FloatViewManager {

    public interface OnFloatClickListener {
        void onFloatClick();
    }

    public boolean attached;
    public boolean showing;
    public boolean moving;
    public long downTime;
    public int startX;
    public int startY;
    public int touchX;
    public int touchY;
    public OnFloatClickListener clickListener;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public FloatView floatView;
}

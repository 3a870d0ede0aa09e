/*
 * Throttles scroll notifications so that each direction fires at most once per 200 ms. Two flags
 * track this, and a Handler clears them with delayed messages. The Handler binds to the looper of
 * the thread that constructs the view, so the delayed resets run on that thread.
 */
package com.jalrerio.yuanho.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class CustomScrollView extends NestedScrollView
{
    public boolean upThrottled;
    public boolean downThrottled;
    /**
     * This overload takes the nested listener type, which is separate from NestedScrollView's own
     * OnScrollChangeListener.
     */
    public CustomScrollView.OnScrollChangeListener scrollListener;
    public final Handler throttleHandler = new Handler(Looper.myLooper())
    {
        @Override
        public final void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Codes 1 and 2 must match the messages sent in onScrollChanged.
            switch (msg.what)
            {
                case 1:
                    upThrottled = false;
                    break;
                case 2:
                    downThrottled = false;
                    break;
                default:
            }
        }
    };
    public CustomScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        upThrottled = false;
        downThrottled = false;
    }

    /***
     * add scrollview-listener.
     * @param scrollViewListener CustomScrollView.OnScrollChangeListener
     */
    public void setOnScrollChangeListener(CustomScrollView.OnScrollChangeListener scrollViewListener)
    {
        this.scrollListener = scrollViewListener;
    }

    /**
     * 该方法会在滚动变化时持续收到回调
     * @param x
     * @param y
     * @param odlx
     * @param oldy
     */
    @Override
    public final void onScrollChanged(int x, int y, int odlx, int oldy)
    {
        super.onScrollChanged(x, y, odlx, oldy);
        if (scrollListener != null) {
            // 使用消息队列控制一下滚动回调频率，避免业务端处理堵塞
            if (y < oldy) {
                if (!upThrottled) {
                    // The flag is set before the listener runs, so scroll changes caused during
                    // the callback are throttled too. Up and down are throttled independently, so
                    // reversing direction fires at once.
                    upThrottled = true;
                    throttleHandler.sendEmptyMessageDelayed(1, 200L);
                    scrollListener.onScrolledUp();
                }
            } else if (!downThrottled) {
                downThrottled = true;
                throttleHandler.sendEmptyMessageDelayed(2, 200L);
                scrollListener.onScrolledDown();
            }
        }
    }

    /**
     * 功能描述：滚动监听回调。
     * 任务来源：页面滚动时回调通知。
     * 功能要求：
     * 1. 向上滚动
     * 2. 向下滚动
     */
    public interface OnScrollChangeListener
    {
        /**向上滚动 */
        void onScrolledUp();
        /**向下滚动 */
        void onScrolledDown();
    }
}

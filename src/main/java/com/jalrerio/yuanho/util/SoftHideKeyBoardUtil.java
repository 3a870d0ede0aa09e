/*
 * Resizes an activity's content view so the soft keyboard does not cover it. assist creates one
 * instance whose fields act as shared state for a global layout listener. The first callback
 * records the content height. Each later change in visible height sets the view's height to either
 * the visible height or that recorded original.
 */
package com.jalrerio.yuanho.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.jalrerio.yuanho.base.BaseActivity;

public class SoftHideKeyBoardUtil {
    public View contentView; // 视图内容
    /**
     * Starts at 0, so the first callback with a nonzero visible height always passes the change
     * check and applies a height.
     */
    public int lastVisibleHeight; // 上次可见视图高度
    public FrameLayout.LayoutParams contentParams; // 视图内容参数
    public int originalHeight; // 视图内容原始高度
    public boolean firstLayout; // 是否第一次布局

    /**
     * Must be called after the activity's layout is set, since it takes the first child of
     * android.R.id.content as the view to resize.
     */
    public static void assist(final BaseActivity activity) {
        final SoftHideKeyBoardUtil softHideKeyBoardUtil = new SoftHideKeyBoardUtil();
        softHideKeyBoardUtil.firstLayout = true;
        FrameLayout content = activity.findViewById(android.R.id.content);
        // 获取内容根视图
        softHideKeyBoardUtil.contentView = content.getChildAt(0);
        // 设置页面监听
        softHideKeyBoardUtil.contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // 获取视图内容
                        View contentView = softHideKeyBoardUtil.contentView;
                        // 第一次进入，将视图内容高度赋予原始高度
                        if (softHideKeyBoardUtil.firstLayout){
                            // Captured before any height is written, so this is the height used to
                            // restore the view once the keyboard closes.
                            softHideKeyBoardUtil.originalHeight = contentView.getHeight();
                            softHideKeyBoardUtil.firstLayout = false;
                        }

                        // 获取视图内容矩形
                        Rect rect = new Rect();
                        contentView.getWindowVisibleDisplayFrame(rect);
                        // 获取可见视图高度
                        int visibleHeight = rect.bottom - rect.top;
                        // 判断上次视图高度
                        if (visibleHeight != softHideKeyBoardUtil.lastVisibleHeight) {
                            // 获取根视图高度
                            int rootHeight = contentView.getRootView().getHeight();
                            // 获取被键盘遮盖高度
                            int keyboardHeight = rootHeight - visibleHeight;
                            // 键盘阈值
                            int heightDifference = rootHeight / 4;
                            // 获取内容参数
                            FrameLayout.LayoutParams params = softHideKeyBoardUtil.contentParams;
                            // Example: rootHeight 2000 gives a threshold of 500. A visible height
                            // of 1200 means 800 is covered, so the height becomes 1200, because
                            // rootHeight minus keyboardHeight equals the visible height. A visible
                            // height of 1900 means 100 is covered, so the original height comes
                            // back.
                            if (keyboardHeight > heightDifference) {
                                // 被遮盖的高度 > 键盘阈值，说明在键盘打开状态，
                                // 内容高度设为可见高度
                                params.height = rootHeight - keyboardHeight;
                            } else {
                                // 否则键盘已关闭，只需要把内容参数的高度改为原始高度即可
                                params.height = softHideKeyBoardUtil.originalHeight;
                            }
                            // 重新布局
                            contentView.requestLayout();
                            // 将本次的视图高度，保存成上次视图高度
                            softHideKeyBoardUtil.lastVisibleHeight = visibleHeight;
                        }
                    }
                });
        // 获取内容参数
        softHideKeyBoardUtil.contentParams = (FrameLayout.LayoutParams) softHideKeyBoardUtil.contentView.getLayoutParams();
    }

}

package com.jalrerio.yuanho.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 功能描述：按图片宽高比、以宽度自适应高度的 ImageView。
 */
public class CustomImageView extends androidx.appcompat.widget.AppCompatImageView
{
    /**
     * 自定义 ImageView，用于根据图片的宽高比按宽度自适应布局
     * @param context Context
     * @param attrs AttributeSet
     */
    public CustomImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs, 0);
    }

    /**
     * 测量 ImageView 的尺寸，根据图片的宽高比按宽度自适应布局
     * @param widthMeasureSpec 宽度测量规范
     * @param heightMeasureSpec 高度测量规范
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        int width=MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getSize(widthMeasureSpec);
        // Without a drawable of known size, fall back to the default measuring.
        if (getDrawable() == null || getDrawable().getIntrinsicWidth() <= 0
                || getDrawable().getIntrinsicHeight() < 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int drawableWidth = getDrawable().getIntrinsicWidth();
        // Integer math rounds down: width 1080 with a 400x300 drawable gives 300 * 1080 / 400 =
        // 810.
        int height = getDrawable().getIntrinsicHeight() * widthMode / drawableWidth;
        setMeasuredDimension(width, height);
    }
}

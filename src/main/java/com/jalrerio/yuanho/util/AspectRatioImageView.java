/*
 * Measures the view at the width size offered by its parent, ignoring the width mode, and sets the
 * height from the drawable's intrinsic proportions; the constructor also enables adjustViewBounds.
 */
package com.jalrerio.yuanho.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * 功能描述：按图片自身宽高比自适应高度的 AppCompatImageView。
 *
 * 行为：
 *  - onMeasure 阶段使用 {@link #getDrawable()} 的 {@code intrinsicWidth/intrinsicHeight}
 *    计算高度；drawable 未就绪时落到 super.onMeasure。
 *  - 高度按 {@code ceil()} 向上取整。
 *  - ScaleType 固定为 {@link ScaleType#FIT_CENTER}，保证图片完整展示不裁切。
 */
public class AspectRatioImageView extends androidx.appcompat.widget.AppCompatImageView
{
    public AspectRatioImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs, 0);
        setAdjustViewBounds(true);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        Drawable d = getDrawable();
        if (d != null)
        {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int width;
            int height;
            width = widthSize;
            // Example: a 1080 px width and a 400 x 300 drawable give ceil(1080 * 300 / 400) = 810;
            // the float cast keeps the fraction until the value is rounded up.
            height = (int) Math.ceil((float) width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

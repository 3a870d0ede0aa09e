package com.jalrerio.yuanho.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 自定义GridView，高度按全部子项展开
 */
public class MyGridView extends GridView {
    /**
     * 从布局文件加载控件时使用的构造函数
     * @param context 上下文
     * @param attrs 布局文件中的属性集合
     */
    public MyGridView(Context context, AttributeSet attrs) {
        // onMeasure asks for at most Integer.MAX_VALUE >> 2. Shifting by 2 keeps the size inside
        // the 30 bits a MeasureSpec leaves beside its mode, so every row is measured.
        super(context, attrs);
    }

    /**
     * 重写onMeasure方法，设置一个较大的高度上限
     * 这样GridView会被完全展开，所有子项都能显示
     * @param widthMeasureSpec 宽度测量规格
     * @param heightMeasureSpec 高度测量规格
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 使用很大的 AT_MOST 高度规格，让GridView完全展开
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // 调用父类的onMeasure方法完成测量
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

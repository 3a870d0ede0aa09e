/*
 * A LinearLayout menu item that inflates layout_menu into itself and reads label text plus normal
 * and pressed icon resources from BottomMenu attributes. setNormalState and setPressedState each
 * change the text color and the icon together, so callers switch the item's look by calling one or
 * the other.
 */
package com.jalrerio.yuanho.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrerio.yuanho.R;

public class MenuUtils extends LinearLayout {

    public final TextView label;
    public final ImageView icon;
    public final int normalPicRes;
    public final int pressPicRes;

    public MenuUtils(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Passing this as the root attaches the inflated views to this layout, so findViewById
        // finds them on the result.
        View menu = LayoutInflater.from(context).inflate(R.layout.layout_menu, this);

        icon = menu.findViewById(R.id.ivMenu);
        label = menu.findViewById(R.id.tvMenu);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BottomMenu);
        String text = typedArray.getString(R.styleable.BottomMenu_text);
        // A missing attribute gives -1, which is later passed to setImageResource as it is.
        normalPicRes = typedArray.getResourceId(R.styleable.BottomMenu_normal_pic, -1);
        pressPicRes = typedArray.getResourceId(R.styleable.BottomMenu_press_pic, -1);
        typedArray.recycle();

        // Null or empty text hides the label, so only the icon takes space.
        if (!TextUtils.isEmpty(text)) {
            label.setVisibility(VISIBLE);
            label.setText(text);
        } else {
            label.setVisibility(GONE);
        }

        icon.setImageResource(normalPicRes);
    }


    public final void setNormalState() {
        int normalColor = getResources().getColor(R.color.theme_text_secondary);
        label.setTextColor(normalColor);
        icon.setImageResource(normalPicRes);
    }

    public final void setPressedState() {
        int pressedColor = getResources().getColor(R.color.theme_brand_primary);
        label.setTextColor(pressedColor);
        icon.setImageResource(pressPicRes);
    }

}

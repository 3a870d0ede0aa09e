package com.jalrerio.yuanho.databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ActivityRealNameInfoBinding implements ViewBinding {
    public final ImageView clearImage;
    public final EditText idInput;
    public final EditText nameInput;
    public final TextView titleText;

    /**
     * Order is title, name input, id input, clear image. The two EditTexts share a type, so
     * swapping them compiles.
     */
    public ActivityRealNameInfoBinding(LinearLayout linearLayout, TextView textView, EditText editText, EditText editText2, ImageView imageView) {
        this.titleText = textView;
        this.nameInput = editText;
        this.idInput = editText2;
        this.clearImage = imageView;
    }
}

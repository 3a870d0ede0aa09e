/*
 * Holds the views of the forgot-password code screen: tip text, code input, back image and clear
 * image.
 */
package com.jalrerio.yuanho.databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ActivityForgetPwdCodeBinding implements ViewBinding {
    public final ImageView backImage;
    public final ImageView clearImage;
    public final EditText codeInput;
    public final TextView tipText;
    /** The account field under the name ForgetPwdCodeClickListener uses. */
    public final EditText etAccount;

    /**
     * Order is root, tip text, code input, back image, clear image; the root is not kept, and
     * codeInput and etAccount are the same EditText.
     */
    public ActivityForgetPwdCodeBinding(RelativeLayout relativeLayout, TextView textView, EditText editText, ImageView imageView, ImageView imageView2) {
        this.tipText = textView;
        this.codeInput = editText;
        this.etAccount = editText;
        this.backImage = imageView;
        this.clearImage = imageView2;
    }
}

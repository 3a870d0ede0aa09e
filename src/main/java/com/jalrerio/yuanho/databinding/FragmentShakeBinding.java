/*
 * Holds a GifView, a SceneIntensityView and a TextView supplied to its constructor; it has no
 * inflate or bind method, so whoever constructs it must find those views first.
 */
package com.jalrerio.yuanho.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.jalrerio.yuanho.view.SceneIntensityView;
import com.cunoraz.gifview.library.GifView;

public final class FragmentShakeBinding implements ViewBinding {

    public final GifView gifView;

    public final SceneIntensityView intensityView;

    public final TextView textView;

    public FragmentShakeBinding(RelativeLayout rootView, GifView gifView, SceneIntensityView intensityView, TextView textView) {
        this.gifView = gifView;
        this.intensityView = intensityView;
        this.textView = textView;
    }
}

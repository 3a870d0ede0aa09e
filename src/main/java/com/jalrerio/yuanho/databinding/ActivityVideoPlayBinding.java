/*
 * Binds the video playback screen. inflate inflates the layout without a parent and passes it to
 * bind, which requires two image views, a text view and a VideoView under the root. bind builds
 * the binding only when all four are found.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.google.gson.internal.ExceptionHelpers;

import xyz.doikki.videoplayer.player.VideoView;

public final class ActivityVideoPlayBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final TextView textView;
    public final VideoView videoView;

    public ActivityVideoPlayBinding(RelativeLayout relativeLayout, ImageView imageView1, ImageView imageView2, TextView textView, VideoView videoView) {
        this.rootView = relativeLayout;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.textView = textView;
        this.videoView = videoView;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityVideoPlayBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_video_play, null, false));
    }

    public static ActivityVideoPlayBinding bind(View rootView) {
        // id is updated before each lookup, so when a break leaves the labeled block, id names the
        // view that was not found.
        int id = R.id.imageView1;
        // Each failed lookup breaks out of missingId. The block ends in a return, so the code
        // after it runs only on failure.
        missingId: {
            ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
            if (imageView1 == null) {
                break missingId;
            }
            id = R.id.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }
            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            id = R.id.videoView;
            VideoView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }
            // The root is cast only after all four lookups succeed; a root of another type throws
            // ClassCastException here.
            return new ActivityVideoPlayBinding((RelativeLayout) rootView, imageView1, imageView2, textView, videoView);
        }
        // Example: if imageView1 and imageView2 are found but textView is not, id is R.id.textView
        // and the message gives its full resource name.
        ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}

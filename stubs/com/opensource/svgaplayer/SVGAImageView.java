// Stand-in for com.opensource.svgaplayer.SVGAImageView (SVGAPlayer, not served; a renderer): shows
// its SVGADrawable placeholder and reports the end of a one-pass playback to the callback.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGACallback callback;
    private boolean animating;
    private final Runnable finish = this::finishAnimation;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /** Starts playing the current SVGADrawable once; the callback hears onFinished at its end. */
    public void startAnimation() {
        removeCallbacks(finish);
        Drawable drawable = getDrawable();
        if (!(drawable instanceof SVGADrawable)) {
            return;
        }
        SVGAVideoEntity video = ((SVGADrawable) drawable).getVideoItem();
        animating = true;
        if (callback != null) {
            callback.onStep(0, 0.0);
        }
        postDelayed(finish, 1000L * video.frames / Math.max(1, video.fps));
    }

    /** Stops playing without reporting the end. */
    public void stopAnimation() {
        removeCallbacks(finish);
        animating = false;
    }

    private void finishAnimation() {
        if (!animating) {
            return;
        }
        animating = false;
        if (callback != null) {
            Drawable drawable = getDrawable();
            int frames = drawable instanceof SVGADrawable ? ((SVGADrawable) drawable).getVideoItem().frames : 0;
            callback.onStep(frames, 1.0);
            callback.onFinished();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }
}

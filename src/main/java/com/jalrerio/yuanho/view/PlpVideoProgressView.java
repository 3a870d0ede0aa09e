/*
 * Display-only horizontal playback bar that draws a track, a buffered segment, a played segment
 * and a round thumb at the played position. Values are integers on a 0..max scale. setMax keeps
 * max at 1 or more and clamps the stored values, and setProgress and setSecondaryProgress clamp
 * into 0..max. Each setter invalidates. The view is not focusable, clickable or exposed to
 * accessibility, and it consumes every touch without acting on it.
 */
package com.jalrerio.yuanho.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.jalrerio.yuanho.R;

public class PlpVideoProgressView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int trackColor;
    public final int bufferedColor;
    public final int playedColor;
    public final int thumbColor;
    public final float barHeight;
    public final float thumbRadius;
    public int progress;
    public int secondaryProgress;
    /**
     * Starts at 1 and is kept at 1 or more by setMax, so onDraw never divides by zero.
     */
    public int max = 1;

    public PlpVideoProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackColor = context.getColor(R.color.theme_plp_catch_video_track);
        bufferedColor = context.getColor(R.color.theme_plp_catch_video_buffered);
        playedColor = context.getColor(R.color.theme_plp_catch_video_played);
        thumbColor = context.getColor(R.color.theme_plp_throw_on_art);
        barHeight = getResources().getDimension(R.dimen.plp_catch_dp_2);
        // The thumb radius is half of the dp_6 dimension.
        thumbRadius = getResources().getDimension(R.dimen.plp_catch_dp_6) / 2f;
        setFocusable(false);
        setClickable(false);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning true claims every touch, so it does not fall through to the parent's
        // onTouchEvent.
        return true;
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // The bar is inset by the thumb radius on both sides, so the thumb fits at 0 and at max.
        float left = getPaddingLeft() + thumbRadius;
        // Taking the max with left keeps the width from going negative when the view is narrower
        // than two radii.
        float right = Math.max(left, getWidth() - getPaddingRight() - thumbRadius);
        float centerY = getHeight() / 2f;
        float width = right - left;
        // Example: width 200, progress 30, max 120 gives 200 * 30 / 120 = 50.
        float playedWidth = width * progress / max;
        float secondaryWidth = width * secondaryProgress / max;

        paint.setColor(trackColor);
        // Later segments paint over earlier ones, so the played part covers the buffered part
        // where they overlap.
        canvas.drawRect(left, centerY - barHeight / 2f, right, centerY + barHeight / 2f, paint);
        paint.setColor(bufferedColor);
        canvas.drawRect(left, centerY - barHeight / 2f, left + secondaryWidth, centerY + barHeight / 2f, paint);
        paint.setColor(playedColor);
        canvas.drawRect(left, centerY - barHeight / 2f, left + playedWidth, centerY + barHeight / 2f, paint);
        paint.setColor(thumbColor);
        canvas.drawCircle(left + playedWidth, centerY, thumbRadius, paint);
    }

    public void setMax(int max) {
        this.max = Math.max(1, max);
        // Existing values are pulled down to the new max. They are already 0 or more.
        progress = Math.min(progress, this.max);
        secondaryProgress = Math.min(secondaryProgress, this.max);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public void setSecondaryProgress(int secondaryProgress) {
        this.secondaryProgress = Math.max(0, Math.min(max, secondaryProgress));
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }
}

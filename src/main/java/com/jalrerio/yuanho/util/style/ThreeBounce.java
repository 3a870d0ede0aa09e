package com.jalrerio.yuanho.util.style;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Three dots in a row that grow and shrink in turn (a "typing" indicator), for a ProgressBar's
 * indeterminate drawable. onCreateChild() makes the dots; the owner keeps them in sprites and gives
 * each a delay (Sprite.animationDelay). One cycle lasts CYCLE_MS; a dot is full size at 40 % of its
 * cycle and invisible outside 0 to 80 %.
 */
public class ThreeBounce extends Drawable implements Animatable, Drawable.Callback {
    public static final long CYCLE_MS = 1400;

    public Sprite[] sprites = new Sprite[0];
    private boolean running;
    private long startTime;
    private final Runnable frame = this::invalidateSelf;

    public Sprite[] onCreateChild() {
        return new Sprite[]{new Sprite(), new Sprite(), new Sprite()};
    }

    /**
     * The scale of a dot at time t (ms) after the start, given its delay.
     */
    public static float scaleAt(long t, int delay) {
        long phase = ((t - delay) % CYCLE_MS + CYCLE_MS) % CYCLE_MS;
        float p = phase / (float) CYCLE_MS;
        if (p >= 0.8f) {
            return 0f;
        }
        return p <= 0.4f ? p / 0.4f : (0.8f - p) / 0.4f;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (sprites.length == 0) {
            return;
        }
        int size = Math.min(bounds.width() / sprites.length, bounds.height());
        int gap = (bounds.width() - size * sprites.length) / (sprites.length + 1);
        int top = bounds.top + (bounds.height() - size) / 2;
        for (int i = 0; i < sprites.length; i++) {
            int left = bounds.left + gap + i * (size + gap);
            sprites[i].setBounds(left, top, left + size, top + size);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        long t = running ? SystemClock.uptimeMillis() - startTime : 0;
        for (Sprite sprite : sprites) {
            sprite.scale = running ? scaleAt(t, sprite.animationDelay) : 1f;
            sprite.draw(canvas);
        }
        if (running) {
            scheduleSelf(frame, SystemClock.uptimeMillis() + 16);
        }
    }

    @Override
    public void start() {
        if (running) {
            return;
        }
        running = true;
        startTime = SystemClock.uptimeMillis();
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(frame);
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        for (Sprite sprite : sprites) {
            sprite.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        for (Sprite sprite : sprites) {
            sprite.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}

// Stand-in for org.libpag.PAGView (libpag, not served and native; a renderer): while playing it
// draws a placeholder (a solid translucent rounded frame) and plays its composition repeatCount
// times (0 = until stopped).
package org.libpag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PAGView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable finish = this::stop;
    private PAGFile composition;
    private int repeatCount = 1;
    private boolean playing;

    public PAGView(Context context) {
        super(context);
        paint.setColor(0x664FC3F7);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x664FC3F7);
    }

    /**
     * Loads a file ("assets://name" for an asset) and shows it, then tells the listener (null when
     * it can't be read): the body of the view's asynchronous path setter.
     */
    public static void a(PAGView view, String path, PAGFile.LoadListener listener) {
        PAGFile file = path.startsWith("assets://")
                ? PAGFile.Load(view.getContext().getAssets(), path.substring("assets://".length()))
                : PAGFile.Load(path);
        view.setComposition(file);
        if (listener != null) {
            listener.onLoad(file);
        }
    }

    public void setComposition(PAGFile composition) {
        this.composition = composition;
        invalidate();
    }

    public PAGFile getComposition() {
        return composition;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        if (composition == null) {
            return;
        }
        playing = true;
        removeCallbacks(finish);
        if (repeatCount > 0) {
            postDelayed(finish, repeatCount * composition.duration() / 1000L);
        }
        invalidate();
    }

    public void stop() {
        removeCallbacks(finish);
        playing = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (playing) {
            float r = Math.min(getWidth(), getHeight()) / 4f;
            canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}

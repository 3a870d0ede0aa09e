// Stand-in for com.cunoraz.gifview.library.GifView (GifView, not served; a renderer): an ImageView
// that shows its placeholder image (android:src) and keeps the play/pause state.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {
    private boolean playing = true;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void play() {
        playing = true;
        invalidate();
    }

    public void pause() {
        playing = false;
        invalidate();
    }

    public boolean isPlaying() {
        return playing;
    }
}

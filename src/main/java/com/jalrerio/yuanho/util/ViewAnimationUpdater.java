/*
 * Turns each frame of a ValueAnimator into a change on one view; the integer type chooses the
 * class target is cast to and how the animated value is used. Integer values drive a circle's
 * progress and the highlight fade of both line charts, and a float[] drives corner radii. The
 * voice wave ignores the value and advances its own phases instead.
 */
package com.jalrerio.yuanho.util;

import android.animation.ValueAnimator;
import android.graphics.Paint;

import androidx.drawerlayout.widget.DrawerLayout;

import com.jalrerio.yuanho.view.VoiceWaveView;
import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.navigation.DrawerLayoutUtils;
import com.google.android.material.progressindicator.DeterminateDrawable;

public final class ViewAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Object target;

    public ViewAnimationUpdater(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (type) {
            case 0:
                CircleProgressView circleProgressView = (CircleProgressView) target;
                // Needs an animator that produces Integer values; each value becomes the progress
                // directly.
                circleProgressView.progress = (Integer) valueAnimator.getAnimatedValue();
                circleProgressView.invalidate();
                return;
            case 1:
                SuitLines suitLines = (SuitLines) target;
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                Paint paint = suitLines.highlightPaint;
                // The fade value becomes the highlight alpha. At 30 or below, the alpha returns to
                // 100 and the highlight point is removed, e.g. 80 sets alpha 80, while 25 clears
                // the point. postInvalidate requests the redraw.
                if (intValue <= 30) {
                    paint.setAlpha(100);
                    suitLines.highlightPoint = null;
                } else {
                    paint.setAlpha(intValue);
                }
                suitLines.postInvalidate();
                return;
            case 2:
                LiveSuitLines liveSuitLines = (LiveSuitLines) target;
                int intValue2 = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                Paint paint2 = liveSuitLines.highlightPaint;
                if (intValue2 <= 30) {
                    paint2.setAlpha(100);
                    liveSuitLines.highlightPoint = null;
                } else {
                    paint2.setAlpha(intValue2);
                }
                liveSuitLines.postInvalidate();
                return;
            case 3:
                VoiceWaveView voiceWaveView = (VoiceWaveView) target;
                // Frames that arrive while not animating change nothing.
                if (voiceWaveView.animating) {
                    float currentLevel = voiceWaveView.currentLevel;
                    // The phase step grows with the current level: level 0 gives 0.4 × 0.034 =
                    // 0.0136 per frame, and level 1 gives 2.0 × 0.034 = 0.068.
                    float step = ((currentLevel * 1.6f) + 0.4f) * 0.034f;
                    voiceWaveView.level += step;
                    // The six phases are rebuilt from the level times each harmonic plus 0.95 per
                    // index, so phases and harmonics need at least six entries.
                    for (int i = 0; i < 6; i++) {
                        float[] phases = voiceWaveView.phases;
                        phases[i] = (voiceWaveView.level * voiceWaveView.harmonics[i]) + (i * 0.95f);
                    }
                    // The level moves toward the target with factor 0.32 when the target is at or
                    // above it, and 0.16 when the target is below.
                    float targetLevel = voiceWaveView.targetLevel;
                    voiceWaveView.currentLevel = android.support.v4.media.StringHelpers.stepToward(targetLevel, currentLevel,
                            targetLevel >= currentLevel ? 0.32f : 0.16f, currentLevel);
                    voiceWaveView.invalidate();
                    return;
                }
                return;
            case 4:
                ((ClippableRoundedCornerLayout) target).updateCornerRadii((float[]) valueAnimator.getAnimatedValue());
                return;
            case 5:
                DrawerLayoutUtils.getScrimCloseAnimatorUpdateListener((DrawerLayout) target).onAnimationUpdate(valueAnimator);
                return;
            default:
                // Any type other than 0 to 5 is treated as a DeterminateDrawable. Its amplitude state
                // is private to material, so only a redraw can be asked for here.
                ((DeterminateDrawable) target).invalidateSelf();
                return;
        }
    }
}

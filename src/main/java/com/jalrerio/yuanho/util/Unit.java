/*
 * Holds a float value with an optional tag and screen position, plus a 0-to-1 ValueAnimator that
 * drives animatedScale for a bounce effect. Ordering uses the value alone, while equality and
 * hashing use both value and tag. Two units can therefore compare as 0 without being equal.
 */
package com.jalrerio.yuanho.util;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.animation.OvershootInterpolator;

/**
 * 带可选标签的数值单位，包含位置和缩放动画
 */
public class Unit implements Comparable, Cloneable {
    /**
     * Leaves tag null, whereas the two-argument constructor sets it to an empty string. Both
     * constructors start animatedScale at 1.
     */
    public Unit(float value) {
        this.animator = ValueAnimator.ofFloat(0, 1);
        this.value = value;
        this.animatedScale = 1;
    }

    public Unit(float value, int i) {
        this.animator = ValueAnimator.ofFloat(0, 1);
        this.value = value;
        this.animatedScale = 1;
        this.tag = "";
    }

    public PointF position;

    public final ValueAnimator animator;

    public final float value;

    public String tag;

    public float animatedScale;

    /**
     * Makes a shallow copy: the clone shares the original's animator and PointF. It returns null
     * if cloning fails.
     */
    public final Unit clone() {
        try {
            return (Unit) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns at once while animatedScale is above 0, which is the state both constructors leave,
     * so a bounce starts only after animatedScale is set to 0 or below. Values with magnitude
     * under 0.1 snap to scale 1 with no animation. Other values run the scale from 0 to 1 over 800
     * ms with the given overshoot.
     */
    public final void animateBounce(OvershootInterpolator interpolator) {
        if(animatedScale > 0 || animator.isRunning())
            return;

        if (Math.abs(value) < 0.1f) {
            animatedScale = 1f;
            return;
        }
        animator.setFloatValues(0,1);
        animator.setDuration(800);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            animatedScale = value;
        });

        animator.start();
    }
    @Override
    public final int compareTo(Object o) {
        float x = ((Unit) o).value;
        if (this.value == x) {
            return 0;
        }
        if (this.value > x) {
            return 1;
        }
        return -1;
    }

    @Override
    public final boolean equals(Object thatObject) {
        if (!(thatObject instanceof Unit)) {
            return false;
        }

        Unit thatUnitValue = (Unit) thatObject;
        return (this.value == thatUnitValue.value)
                && (this.tag == thatUnitValue.tag
                || (this.tag != null && this.tag.equals(thatUnitValue.tag)));
    }
    @Override
    public final int hashCode() {
        // Zero is mapped to 0 so that 0.0f and -0.0f, which equals treats as equal through ==,
        // also hash alike.
        int result = value == 0f ? 0 : Float.floatToIntBits(value);
        return 31 * result + (tag != null ? tag.hashCode() : 0);
    }
    @Override
    public final String toString() {
        // Prints only the position, not the value or the tag.
        return "Unit{" +
                "xy=" + position +
                '}';
    }


}

/*
 * Holds a rectangle in unit coordinates and refuses to build one that does not fit inside the unit
 * square. After construction the public fields can still be set to any value.
 */
package com.netease.lava.nertc.sdk.video;

import com.google.gson.internal.ExceptionHelpers;

/**
 * 标准化的矩形区域，即矩形的各个参数的取值都满足 x/y/w/h \u2208 [0,1]，且   x+w <= 1   y+h <= 1
 */
public class NERtcFrameNormalizedRect {
    public float x;
    public float y;
    public float w;
    public float h;

    public NERtcFrameNormalizedRect(float x, float y, float w, float h) {
        // reject a rectangle that does not lie inside the unit square
        if (x < 0 || x >= 1 || y < 0 || y >= 1 || w < 0 || w > 1 || h < 0 || h > 1 || x + w > 1 || y + h > 1) {
            ExceptionHelpers.throwIllegalArgument("x/y/w/h must \u2208 [0,1] and x+w/y+h must <= 1");
            // This throw guarantees that the constructor cannot return normally for a rejected
            // rectangle.
            throw null;
        }
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    @Override
    public String toString() {
        return "NERtcFrameNormalizedRect{" +
                "x=" + x +
                ", y=" + y +
                ", w=" + w +
                ", h=" + h +
                '}';
    }
}

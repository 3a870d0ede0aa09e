package com.bumptech.glide.load.resource.bitmap;

import android.os.Build;

/**
 * The app's outlined gainmap check, left in this package by the shrinker (Glide holds no such
 * class): whether bitmaps with a gainmap need the decoder workaround, which Android 14 needs.
 */
public final class GlideBitmapFactory {

    private GlideBitmapFactory() {
    }

    public static final class GainmapDecoderWorkaroundStateCalculator {

        private GainmapDecoderWorkaroundStateCalculator() {
        }

        public static Boolean a() {
            return Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
        }
    }
}

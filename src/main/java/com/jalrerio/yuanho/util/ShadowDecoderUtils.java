/*
 * Small static wrappers around single platform calls. Two clear a BottomAppBar's outline shadow
 * colours by setting them to 0, a fully transparent colour int. Three configure an ImageDecoder's
 * memory policy or its allocator, which is passed as an integer code.
 */
package com.jalrerio.yuanho.util;

import android.graphics.ImageDecoder;

import com.google.android.material.bottomappbar.BottomAppBar;

public abstract class ShadowDecoderUtils {
    public static void clearAmbientShadowColor(BottomAppBar bar) {
        bar.setOutlineAmbientShadowColor(0);
    }

    public static void clearSpotShadowColor(BottomAppBar bar) {
        bar.setOutlineSpotShadowColor(0);
    }

    public static void useDefaultMemoryPolicy(ImageDecoder decoder) {
        decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_DEFAULT);
    }

    public static void useHardwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(3);
    }

    public static void useSoftwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(1);
    }
}

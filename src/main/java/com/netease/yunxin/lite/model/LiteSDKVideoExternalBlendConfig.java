/*
 * Holds where and how one external video layer is blended, as plain public fields that native code
 * can build and read back. Native code can create it with every value at its default, with only a
 * rectangle, or with every option set, and then reads each value through the matching getter.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

@Keep
public class LiteSDKVideoExternalBlendConfig {
  public float x;
  public float y;
  public float w;
  public float h;
  public boolean mirror;
  public boolean overlay;
  public int scale_mode;
  public int bg_color;

  //for native api
  @CalledByNative
  public LiteSDKVideoExternalBlendConfig() {
    // The no-argument form leaves every number at 0 and both flags false, the same defaults the
    // rectangle-only constructor uses for the non-rectangle options.
    this.x  = 0;
    this.y  = 0;
    this.w  = 0;
    this.h  = 0;
    mirror  = false;
    overlay = false;
    scale_mode = 0;
    bg_color = 0;
  }


  @CalledByNative
  public LiteSDKVideoExternalBlendConfig(
      float x, float y, float w, float h, boolean mirror, boolean overlay, int scale_mode, int bg_color) {
    this.x  = x;
    this.y  = y;
    this.w  = w;
    this.h  = h;
    this.mirror  = mirror;
    this.overlay = overlay;
    this.scale_mode = scale_mode;
    this.bg_color = bg_color;
  }

  /**
   * Only the rectangle is supplied, so mirror and overlay stay false and scale_mode and bg_color
   * stay 0.
   */
  @CalledByNative
  public LiteSDKVideoExternalBlendConfig(float x, float y, float w, float h) {
    this.x  = x;
    this.y  = y;
    this.w  = w;
    this.h  = h;
    mirror  = false;
    overlay = false;
    scale_mode = 0;
    bg_color = 0;
  }

  /**
   * The getter names differ from the field names here: bg_color is read through getBackgroundColor
   * and scale_mode through getScaleMode.
   */
  @CalledByNative
  public int getBackgroundColor() {
    return bg_color;
  }

  @CalledByNative
  public float getH() {
    return h;
  }

  @CalledByNative
  public boolean getMirror() {
    return mirror;
  }

  @CalledByNative
  public boolean getOverlay() {
    return overlay;
  }

  @CalledByNative
  public int getScaleMode() {
    return scale_mode;
  }

  @CalledByNative
  public float getW() {
    return w;
  }

  @CalledByNative
  public float getX() {
    return x;
  }

  @CalledByNative
  public float getY() {
    return y;
  }

}

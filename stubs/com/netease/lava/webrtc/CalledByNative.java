// Stand-in for NetEase NERtc's CalledByNative (com.netease.lava.webrtc, not served): marks members
// the native core calls.
package com.netease.lava.webrtc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.CONSTRUCTOR, ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
public @interface CalledByNative {
}

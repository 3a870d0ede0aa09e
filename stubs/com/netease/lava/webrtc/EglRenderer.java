// Stand-in for NetEase NERtc's EglRenderer (com.netease.lava.webrtc, not served), a renderer: it
// draws nothing here, but keeps its EGL context and frame listeners and does the thread hand-offs
// (latches, its looper) that its callers wait on.
package com.netease.lava.webrtc;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class EglRenderer {
    /** Told about rendered frames. */
    public interface FrameListener {
    }

    private final List<FrameListener> frameListeners = new ArrayList<>();
    private EglBase.Context eglContext;
    private int[] configAttributes;

    /** Runs a task on the render thread. */
    public static void a(EglRenderer renderer, Runnable task) {
        task.run();
    }

    /** The EGL state is released: the one releasing waits on the latch. */
    public static void f(EglRenderer renderer, CountDownLatch released) {
        renderer.eglContext = null;
        released.countDown();
    }

    /** The render thread's looper ends. */
    public static void e(EglRenderer renderer, Looper looper) {
        looper.quit();
    }

    /** A frame listener is removed: the one removing it waits on the latch. */
    public static void h(EglRenderer renderer, CountDownLatch removed, FrameListener listener) {
        renderer.frameListeners.remove(listener);
        removed.countDown();
    }

    /** The EGL state is set up, sharing the given context. */
    public static void c(EglRenderer renderer, EglBase.Context sharedContext, int[] configAttributes) {
        renderer.eglContext = sharedContext;
        renderer.configAttributes = configAttributes;
    }
}

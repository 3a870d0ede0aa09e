/*
 * Holds the state of a keyed queue: two insertion-ordered maps, a last-time stamp, and a fixed 300
 * ms delay and maximum size of 2 set by the constructor; no method in the class acts on them.
 */
package com.jalrerio.yuanho.ui.home;

import java.util.LinkedHashMap;

final class DiyBroadcastQueue<K> {

    public long lastTime;

    public final LinkedHashMap<K, Stop> queue = new LinkedHashMap<>();

    public final LinkedHashMap<K, Integer> index = new LinkedHashMap<>();

    public final long delayMillis;

    public final int maxSize;

    public DiyBroadcastQueue() {
        delayMillis = 300L;
        maxSize = 2;
    }

    /**
     * Pairs a task with a count that, unlike the task, can change after construction.
     */
    public static final class Stop {
        public final androidx.media3.exoplayer.drm.IntArgTaskRunnable task;

        public int count;

        public Stop(androidx.media3.exoplayer.drm.IntArgTaskRunnable task, int count) {
            this.task = task;
            this.count = count;
        }
    }

}

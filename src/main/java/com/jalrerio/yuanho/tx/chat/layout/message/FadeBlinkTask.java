/*
 * Drives one blink per run on a Handler: dim the view to 0.35 alpha over 160 ms, bring it back to
 * full over 160 ms, increment the shared counter, then repost whatever selfHolder[0] holds after
 * 120 ms.
 */
package com.jalrerio.yuanho.tx.chat.layout.message;

import android.os.Handler;
import android.view.View;

/**
 * Fades a view out and back in, repeating until the shared counter reaches three.
 */
public final class FadeBlinkTask implements Runnable {
    public final View view;
    public final int[] counter;
    public final Handler handler;
    /**
     * One-slot array through which the end action reaches this task again; the creator must fill
     * slot 0 before the first post.
     */
    public final Runnable[] selfHolder;

    public FadeBlinkTask(int[] counter, View view, Handler handler, Runnable[] selfHolder) {
        this.counter = counter;
        this.view = view;
        this.handler = handler;
        this.selfHolder = selfHolder;
    }

    @Override
    public final void run() {
        // The counter starts at 0 when created by flashView, so runs at 0, 1 and 2 blink and the
        // fourth run only restores full alpha.
        if (counter[0] >= 3) {
            view.setAlpha(1f);
            return;
        }
        view.animate()
                .alpha(0.35f)
                .setDuration(160)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.animate()
                                .alpha(1f)
                                .setDuration(160)
                                .withEndAction(() -> {
                                    counter[0]++;
                                    handler.postDelayed(selfHolder[0], 120);
                                })
                                .start();
                    }
                }).start();
    }
}

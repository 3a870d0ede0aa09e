package com.jalrerio.yuanho.tx.video.listener;

/**
 * A click on one of the camera screen's controls.
 */
public interface ClickListener {
    void a();
}

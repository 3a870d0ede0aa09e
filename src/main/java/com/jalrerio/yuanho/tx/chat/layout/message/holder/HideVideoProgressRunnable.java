package com.jalrerio.yuanho.tx.chat.layout.message.holder;

import android.view.View;

/**
 * Runs shortly after a cached video started playing and hides the row's progress again.
 */
public final class HideVideoProgressRunnable implements Runnable {
    public final MessageImageHolder holder;

    public HideVideoProgressRunnable(MessageImageHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.sendingProgress.setVisibility(View.GONE);
    }
}

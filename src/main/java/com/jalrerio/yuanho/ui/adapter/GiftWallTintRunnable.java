/*
 * Applies a gift image's selected or unselected look as a deferred task, and only if the holder
 * still shows the intended item. Selected clears the color filter and sets full opacity, while
 * unselected applies the adapter's gray filter at 0.4 alpha.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.widget.ImageView;

public final class GiftWallTintRunnable implements Runnable {
    public final GiftWallAdapter adapter;
    public final GiftWallAdapter.ViewHolder holder;
    public final int position;
    public final boolean selected;

    public GiftWallTintRunnable(GiftWallAdapter adapter, GiftWallAdapter.ViewHolder holder, int position, boolean selected) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.selected = selected;
    }

    @Override
    public final void run() {
        int bindingAdapterPosition = holder.getBindingAdapterPosition();
        ImageView imageView = holder.giftImage;
        // If the holder has been rebound to another position before this runs, the tint is skipped
        // so it cannot land on a different gift.
        if (bindingAdapterPosition != position) {
            return;
        }
        imageView.setColorFilter(selected ? null : adapter.grayFilter);
        imageView.setAlpha(selected ? 1.0f : 0.4f);
    }
}

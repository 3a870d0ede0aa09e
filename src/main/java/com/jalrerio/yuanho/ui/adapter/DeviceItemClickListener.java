/*
 * Passes a device row click to the adapter's itemClickListener with the captured position: kind 0
 * calls onItemClick and any other kind calls onEditClick. The listener is read at click time, so
 * one set after binding still receives clicks. While no listener is set, nothing happens.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.view.View;

public final class DeviceItemClickListener implements View.OnClickListener {
    public final int kind;
    public final DeviceAdapter adapter;
    public final int position;

    public DeviceItemClickListener(DeviceAdapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                DeviceAdapter.OnItemClickListener li = adapter.itemClickListener;
                if (li != null) {
                    li.onItemClick(position);
                }
                return;
            }
            default: {
                DeviceAdapter.OnItemClickListener li = adapter.itemClickListener;
                if (li != null) {
                    li.onEditClick(position);
                }
                return;
            }
        }
    }
}

/*
 * Records a tapped grid position in a shared AtomicInteger and tells the PageGridAdapter to select
 * and redraw it. All three switch branches run the same steps, so mode does not affect the result.
 */
package com.jalrerio.yuanho.util;

import com.jalrerio.yuanho.ui.adapter.PageGridAdapter;

import java.util.concurrent.atomic.AtomicInteger;

public final class PageSelectListener implements com.jalrerio.yuanho.ui.adapter.PageGridAdapter.OnItemClickListener {
    public final int mode;
    public final AtomicInteger selectedIndex;
    public final PageGridAdapter adapter;
    public PageSelectListener(AtomicInteger selectedIndex, PageGridAdapter adapter, int mode) {
        this.mode = mode;
        this.selectedIndex = selectedIndex;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(int position) {
        switch (this.mode) {
            case 0:
                // The shared holder and the adapter's selection both get the same position, which
                // keeps the stored choice and the highlighted cell in step.
                this.selectedIndex.set(position);
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetHasChanged();
                break;
            case 1:
                this.selectedIndex.set(position);
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetHasChanged();
                break;
            default:
                this.selectedIndex.set(position);
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetHasChanged();
        }
    }
}

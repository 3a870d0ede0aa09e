package com.jalrerio.yuanho.ui.home;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal gaps between the home device cards: the given spacing on both outer edges and
 * between neighbours.
 */
public class HomeDeviceCardSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public HomeDeviceCardSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = position == 0 ? spacing : spacing / 2;
        outRect.right = parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1 ? spacing : spacing / 2;
    }
}

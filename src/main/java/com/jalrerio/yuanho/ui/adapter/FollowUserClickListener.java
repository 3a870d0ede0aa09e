/*
 * Sends a tap on a followed user's action control to the adapter's listener, along with the user,
 * the position captured at bind time and the holder's current binding position.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.view.View;

import com.jalrerio.yuanho.ui.bean.FollowUserBean;

public final class FollowUserClickListener implements View.OnClickListener {
    public final FollowUserAdapter adapter;
    public final FollowUserAdapter.ViewHolder holder;
    public final FollowUserBean user;
    public final int position;

    public FollowUserClickListener(FollowUserAdapter adapter, FollowUserAdapter.ViewHolder holder, FollowUserBean user, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.user = user;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        FollowUserAdapter.OnFollowUserListener listener = adapter.listener;
        if (listener != null) {
            // The first argument is looked up on each click, so it follows item moves since
            // binding and is -1 (RecyclerView.NO_POSITION) once the holder is unbound. The
            // captured position is passed unchanged.
            listener.onActionClick(holder.getBindingAdapterPosition(), this.user, this.position);
        }
    }
}

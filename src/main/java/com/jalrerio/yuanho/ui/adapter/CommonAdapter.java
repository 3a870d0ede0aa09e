/*
 * Base ListView adapter that creates one holder per new row and leaves filling it to subclasses
 * through convert. getView reuses the holder kept in a recycled view's tag, passes it with the
 * item from getItem to convert, and returns the holder's itemView.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    public final Context context;
    public List items;
    public final int layoutId;
    public final int fixedCount = -1;

    public abstract void convert(ViewHolder holder, int position, T item);

    public CommonAdapter(Context context, List items, int layoutId) {
        this.context = context;
        LayoutInflater.from(context);
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public final int getCount() {
        // fixedCount is final and -1, so the count is the list size; an empty list gives no rows,
        // and a null list throws.
        return fixedCount == -1 ? items.size() : fixedCount;
    }

    @Override
    public final T getItem(int position) {
        return fixedCount == -1 ? (T) items.get(position) : (T) items.get(fixedCount % items.size());
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder(context, parent, layoutId);
        } else {
            // A recycled view's tag must hold its ViewHolder; any other tag makes this cast throw.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        convert(viewHolder, position, getItem(position));
        return viewHolder.itemView;
    }


}

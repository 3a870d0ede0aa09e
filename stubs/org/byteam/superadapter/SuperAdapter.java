// Stand-in for org.byteam.superadapter.SuperAdapter (SuperAdapter library, not served):
// a RecyclerView adapter over a data list and one row layout, which also serves list and grid views
// (ListAdapter), as the library's adapter does.
package org.byteam.superadapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares one data list between a RecyclerView and a ListAdapter-based list or grid view. Each
 * mutator changes mData and then fires the matching RecyclerView notification. ListView observers
 * hear of changes only through notifyDataSetHasChanged, which replaceAll and clear call. Every row
 * is inflated from the single layout. A row tap reports the holder's binding position, and only
 * when that position is valid. Both binding paths end in onBind; the ListView path reuses the
 * holder kept as the row's tag and passes the list position as layoutPosition.
 */
public abstract class SuperAdapter<T> extends RecyclerView.Adapter<SuperViewHolder>
        implements IViewBindData<T, SuperViewHolder>, ListAdapter {
    protected Context mContext;
    protected List<T> mData;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener;
    private final DataSetObservable mListObservable = new DataSetObservable();

    public SuperAdapter(Context context, List<T> items, int layoutResId) {
        mContext = context;
        mData = items == null ? new ArrayList<>() : items;
        mLayoutResId = layoutResId;
        mLayoutInflater = context == null ? null : LayoutInflater.from(context);
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public int getCount() {
        return mData.size();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = mLayoutInflater != null ? mLayoutInflater : LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(mLayoutResId, parent, false);
        final SuperViewHolder holder = new SuperViewHolder(itemView);
        final int type = viewType;
        itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(v, type, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        // Through the interface, so raw subclasses that bind (Object, int, int, Object) are reached too.
        IViewBindData<T, SuperViewHolder> binder = this;
        binder.onBind(holder, getItemViewType(position), holder.getLayoutPosition(), mData.get(position));
    }

    /** The row's bind step; subclasses override it (typed, or raw with an Object holder). */
    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, T item) {
    }

    public void add(T item) {
        mData.add(item);
        notifyItemInserted(mData.size() - 1);
    }

    public void add(int index, T item) {
        mData.add(index, item);
        notifyItemInserted(index);
    }

    public void addAll(List<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int start = mData.size();
        mData.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void set(int index, T item) {
        mData.set(index, item);
        notifyItemChanged(index);
    }

    public void remove(T item) {
        int index = mData.indexOf(item);
        if (index >= 0) {
            remove(index);
        }
    }

    public void remove(int index) {
        mData.remove(index);
        notifyItemRemoved(index);
    }

    /** Puts the given items in the list's place (the list object stays the same) and redraws. */
    public void replaceAll(List<T> items) {
        if (mData != items) {
            mData.clear();
            if (items != null) {
                mData.addAll(items);
            }
        }
        notifyDataSetHasChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetHasChanged();
    }

    public boolean contains(T item) {
        return mData.contains(item);
    }

    public void notifyDataSetHasChanged() {
        notifyDataSetChanged();
        mListObservable.notifyChanged();
    }

    // ListAdapter: a list or grid view gets one row view per item, reusing the holder kept as tag.

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuperViewHolder holder;
        if (convertView != null && convertView.getTag() instanceof SuperViewHolder) {
            holder = (SuperViewHolder) convertView.getTag();
        } else {
            holder = onCreateViewHolder(parent, getItemViewType(position));
            holder.itemView.setTag(holder);
        }
        IViewBindData<T, SuperViewHolder> binder = this;
        binder.onBind(holder, getItemViewType(position), position, mData.get(position));
        return holder.itemView;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return mData.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mListObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mListObservable.unregisterObserver(observer);
    }
}

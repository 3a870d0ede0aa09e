package com.jalrerio.yuanho.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.ButtonBean;
import com.jalrerio.yuanho.ui.bean.ButtonGroupBean;
import com.jalrerio.yuanho.util.MyGridView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/**
 * List of button groups. Each row holds a grid that gets its own ButtonAdapter.
 */
public class ButtonListAdapter extends SuperAdapter {

    /**
     * Keyed by the row position as a string, for example "3".
     */
    public final HashMap cache;
    public final HashMap adapters;
    public final Context context;
    public int style;
    public final HashMap gridViews;
    public OnItemClickListener itemClickListener = null;
    public interface OnItemClickListener {
        void onButtonClick(int position, ButtonBean button, boolean isSelect);
    }

    public ButtonListAdapter(FragmentActivity context, List data, int layoutResId) {
        super(context, data, layoutResId);
        this.context = context;

        cache = new HashMap();

        adapters = new HashMap();

        gridViews = new HashMap();
    }

    @Override
    public final void onBind(Object o, int viewType, int layoutPosition, Object item) {
        SuperViewHolder holder = (SuperViewHolder) o;
        ButtonGroupBean bean = (ButtonGroupBean) item;
        TextView tvName = holder.findViewById(R.id.tvName);
        MyGridView myGridView;
        // The grid view seen for a position is cached. Later binds of that position replace the
        // cached entry with the holder's view.
        if (gridViews.get("" + layoutPosition) == null) {
            myGridView = holder.findViewById(R.id.myGridView);
            gridViews.put("" + layoutPosition, myGridView);
        } else {
            myGridView = holder.findViewById(R.id.myGridView);
            gridViews.put("" + layoutPosition, myGridView);
        }

        tvName.setText(bean.getName());

        // A fresh child adapter is built on every bind. The style and the cached selection of this
        // position are copied before it is attached, so the first draw already uses them.
        ButtonAdapter myResSizeAdapter = new ButtonAdapter(context, bean.getButtons(), R.layout.item_button);
        myResSizeAdapter.style = style;
        if (cache.get("" + layoutPosition) != null) {
            myResSizeAdapter.selectedPositions = (HashSet) cache.get("" + layoutPosition);
        }
        myResSizeAdapter.itemClickListener = new ButtonGroupItemClickListener(this, layoutPosition, bean);
        myGridView.setAdapter(myResSizeAdapter);

        // A transparent selector removes the grid's default press highlight.
        myGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // Replaces any earlier child adapter for this position, so the map always holds the one
        // currently attached.
        adapters.put("" + layoutPosition, myResSizeAdapter);
    }

}

/*
 * Binds SceneBean items into cards whose background, title and description all come from resource
 * IDs held by the bean. Each item picks its text colors from either a light pair or a theme pair.
 * A tap on a card goes to an AdapterClickListener built with the row position, the code 9 and this
 * adapter. The activity field has to be set before the first bind, because every color lookup goes
 * through it.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.SceneBean;
import com.jalrerio.yuanho.ui.home.HomeEventListener;
import com.jalrerio.yuanho.ui.home.SceneListActivity;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class SceneAdapter extends SuperAdapter<SceneBean> {
    /**
     * Must be assigned from outside before any row binds. onBind reads colors through it and
     * throws NullPointerException while it is null.
     */
    public SceneListActivity activity;
    public HomeEventListener listener;

    public SceneAdapter(Context context, List<SceneBean> items, int layoutResId) {
        super(context, items, layoutResId);
    }


    @Override
    public final void onBind(SuperViewHolder holder, int viewType, int position, SceneBean item) {
        View viewBg = holder.findViewById(R.id.viewBg);
        TextView tvTitle = holder.findViewById(R.id.tvTitle);
        TextView tvDesc = holder.findViewById(R.id.tvDesc);
        viewBg.setBackgroundResource(item.getBgRes());
        tvTitle.setText(item.getTitleRes());
        tvDesc.setText(item.getDescRes());
        // A light-text item gets white with white_60 for the description. Otherwise the theme
        // primary and secondary colors apply. Both views are set on every bind, so a recycled card
        // never keeps the other pair.
        if (item.isLightText()) {
            tvTitle.setTextColor(activity.getColor(R.color.white));
            tvDesc.setTextColor(activity.getColor(R.color.white_60));
        } else {
            tvTitle.setTextColor(activity.getColor(R.color.theme_text_primary));
            tvDesc.setTextColor(activity.getColor(R.color.theme_text_secondary));
        }
        // A new listener is made on each bind, so it carries the position this row currently
        // holds.
        holder.itemView.setOnClickListener(new AdapterClickListener(position, 9, this));
    }

    public interface OnItemClickListener {

    }
}

/*
 * Lists the selectable languages, showing each name with a check mark on the one that matches the
 * stored "sys_language" preference. The preference defaults to "en" when unset, and matching uses
 * LanguageUtils.isSameLanguage against the item's abbreviation.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.LanguageBean;
import com.jalrerio.yuanho.util.LanguageUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class LanguageAdapter extends SuperAdapter<LanguageBean> {


    public LanguageAdapter(Context context, List items, int layoutResId) {
        super(context, items, layoutResId);
    }


    @Override
    public final void onBind(SuperViewHolder holder, int viewType, int layoutPosition, LanguageBean item) {
        TextView tvName = holder.findViewById(R.id.tvName);
        ImageView ivSelect = holder.findViewById(R.id.ivSelect);

        tvName.setText(item.getName());
        // The preference is read on every bind, so after the selection changes the rows must be
        // bound again for the mark to move.
        if (LanguageUtils.isSameLanguage(PreferencesUtils.getString("sys_language", "en"), item.getAbbreviation())) {
            ivSelect.setVisibility(View.VISIBLE);
        } else {
            ivSelect.setVisibility(View.GONE);
        }
    }

}

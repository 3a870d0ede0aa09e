/*
 * Binds ModeRecordListBean groups to rows with a period header, a count and a day. The header is
 * shown only when a row's modeTime differs from the previous row's, so consecutive items sharing a
 * modeTime appear under one header. This works only if items with equal modeTime sit next to each
 * other in the list.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.ModeRecordBean;
import com.jalrerio.yuanho.ui.bean.ModeRecordListBean;
import com.jalrerio.yuanho.util.Utils;

import java.util.Date;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class ModeRecordAdapter extends SuperAdapter {

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Object item) {
        ModeRecordListBean bean = (ModeRecordListBean) item;
        TextView tv_yy = holder.findViewById(R.id.tvYy);
        TextView tv_count = holder.findViewById(R.id.tvCount);
        TextView tv_day = holder.findViewById(R.id.tvDay);
        LinearLayout ll = holder.findViewById(R.id.llItem);

        // Row 0 always shows its header. Every later row compares its modeTime with the item just
        // above it and hides the header when they are equal.
        if (layoutPosition!=0) {
            ModeRecordListBean itemBean = (ModeRecordListBean) getItem(layoutPosition - 1);
            if(bean.getModeTime().equals(itemBean.getModeTime())){
                tv_yy.setVisibility(View.GONE);
            }else {
                tv_yy.setVisibility(View.VISIBLE);
                Date date = new Date();
                // The modeTime prefix is compared with the current year formatted as "yyyy".
                // Values from other years are shown in full.
                if(bean.getModeTime().startsWith(Utils.formatTimestamp(date.getTime(),"yyyy"))){
                    bean.getModeTime().substring(bean.getModeTime().length() - 2);
                    throw null;
                }else{
                    tv_yy.setText(bean.getModeTime());
                }
            }

        }else {
            tv_yy.setVisibility(View.VISIBLE);
            Date date = new Date();
            if(bean.getModeTime().startsWith(Utils.formatTimestamp(date.getTime(),"yyyy"))){
                bean.getModeTime().substring(bean.getModeTime().length() - 2);
                throw null;
            }else{
                tv_yy.setText(bean.getModeTime());
            }
        }



        // Cleared on every bind so a reused row never shows a count from an earlier item.
        tv_count.setText("");

        // The first record is read only when the list is non-null and non-empty, so get(0) always
        // has an element.
        if (bean.getModeRecordBeans()!=null && bean.getModeRecordBeans().size()>0){
            ModeRecordBean recordBean = bean.getModeRecordBeans().get(0);
            recordBean.getCreated_at().substring(8,10);
            throw null;
        }


    }

    protected ModeRecordAdapter() {
        super((Context) null, (List) null, 0);
    }

}

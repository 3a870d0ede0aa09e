/*
 * Binds a contact row in one of two forms. Friend requests show a fixed subtitle and an add
 * button, hide the level badge and online dot and leave the row unclickable; other contacts show
 * an ID subtitle, level styling from Utils.applyLevelStyle, an optional online dot and a clickable
 * row. Both hand clicks to ContactItemClickListener, with 0 for the add button and 1 for the row.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.ContactBean;
import com.jalrerio.yuanho.ui.message.ContactFragmentListener;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.Utils;
import com.hjq.shape.view.ShapeTextView;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class ContactAdapter extends SuperAdapter {

    public final Context context;
    public ContactFragmentListener clickListener;
    public ContactFragmentListener addListener;

    public interface OnItemClickListener {

    }

    public interface OnAddClickListener {

    }

    public ContactAdapter(Context context, List data, int layoutResId) {
        super(context, data, layoutResId);
        this.context = context;
    }

    @Override
    public final void onBind(Object o, int viewType, int layoutPosition, Object item) {
        SuperViewHolder holder = (SuperViewHolder) o;
        ContactBean bean = (ContactBean) item;

        RelativeLayout rlItem = holder.findViewById(R.id.rlItem);
        ShapeTextView tvName = holder.findViewById(R.id.tvName);
        TextView tvSubtitle = holder.findViewById(R.id.tvSubtitle);
        TextView tvAdd = holder.findViewById(R.id.tvAdd);
        AppCompatImageView ivHead = holder.findViewById(R.id.ivHead);
        ImageView ivTxk = holder.findViewById(R.id.ivTxk);
        View vOnline = holder.findViewById(R.id.vOnline);

        // An empty or null avatar URL shows the default head image instead of loading one.
        if (!TextUtils.isEmpty(bean.getAvatarurl())) {
            ImageLoaderUtil.getInstance().loadCircleImage(context, ivHead, bean.getAvatarurl());
        } else {
            ivHead.setImageResource(R.mipmap.ic_head_default);
        }

        String nick = bean.getTarget();
        tvName.setText(TextUtils.isEmpty(nick) ? "" : nick);
        if (bean.isFriendRequest()) {
            ivTxk.setVisibility(View.GONE);
            // The online dot may be absent from the layout, so it is null-checked in both paths.
            if (vOnline != null) vOnline.setVisibility(View.GONE);
            tvName.setCompoundDrawables(null, null, null, null);
            tvSubtitle.setText(R.string.label_friend_apply);
            tvAdd.setVisibility(View.VISIBLE);
            tvAdd.setOnClickListener(new ContactItemClickListener(this, layoutPosition, bean,0));
            rlItem.setOnClickListener(null);
            rlItem.setClickable(false);
            // Returning here skips the level styling and ID subtitle below, so request rows never
            // get the level look.
            return;
        }
        // A recycled view may come from a friend request row, so the add button is hidden and its
        // listener cleared before the normal row is bound.
        tvAdd.setVisibility(View.GONE);
        tvAdd.setOnClickListener(null);
        if (!TextUtils.isEmpty(bean.getIdnum())) {
            tvSubtitle.setText(context.getString(R.string.label_hd_id_prefix, bean.getIdnum()));
        } else {
            tvSubtitle.setText("");
        }

        // The last argument tells applyLevelStyle whether this contact is the logged-in user, as
        // Utils.isLoginUserId reports for the contact's id.
        Utils.applyLevelStyle(context, tvName, ivTxk, bean.getLevel(),
                bean.getHideLevelEffect(), bean.getVipTier(), Utils.isLoginUserId(bean.getId()));
        if (vOnline != null) {
            // The dot shows only when Utils.isLevelSixOrAbove() and the contact's online flag are
            // both true; an online contact gets no dot when isLevelSixOrAbove() returns false.
            vOnline.setVisibility((Utils.isLevelSixOrAbove() && bean.isOnline()) ? View.VISIBLE : View.GONE);
        }

        // Setting a click listener makes an Android view clickable again, undoing the
        // setClickable(false) left by a recycled friend request row.
        rlItem.setOnClickListener(new ContactItemClickListener(this, layoutPosition, bean,1));
    }
}

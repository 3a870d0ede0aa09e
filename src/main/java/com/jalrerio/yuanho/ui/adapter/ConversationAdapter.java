package com.jalrerio.yuanho.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.ControlClickSpanTextView;
import com.jalrerio.yuanho.tx.DateTimeUtil;
import com.jalrerio.yuanho.tx.face.FaceManager;
import com.jalrerio.yuanho.ui.bean.ConversationBean;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.Utils;
import com.hjq.shape.view.ShapeTextView;

import java.util.Date;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/**
 * Conversation list. Each row has pin, remove, blacklist and report actions.
 */
public class ConversationAdapter extends SuperAdapter {

    public Dialog dialog;
    public final Context context;
    public int style;
    public OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);

        void pinConversation(int position);

        void onItemReport(int position);
    }

    public ConversationAdapter(FragmentActivity context, List data, int layoutResId) {
        super(context, data, layoutResId);
        this.context = context;
    }

    @Override
    public final void onBind(Object o, int viewType, int layoutPosition, Object item) {
        SuperViewHolder holder = (SuperViewHolder) o;
        ConversationBean bean = (ConversationBean) item;

        TextView tvUnread = holder.findViewById(R.id.tvUnread);
        ShapeTextView tvName = holder.findViewById(R.id.tvName);
        ImageView ivHead = holder.findViewById(R.id.ivHead);
        ControlClickSpanTextView tvLastMsg = holder.findViewById(R.id.tvLastMsg);
        TextView tvTime = holder.findViewById(R.id.tvTime);
        TextView tvBlacklist = holder.findViewById(R.id.tvBlacklist);
        TextView tvReport = holder.findViewById(R.id.tvReport);
        TextView tvRemove = holder.findViewById(R.id.tvRemove);
        TextView tvTop = holder.findViewById(R.id.tvTop);
        RelativeLayout rlItem = holder.findViewById(R.id.rlItem);

        // Cleared first because the last-message block below may not set them, and rows are
        // recycled.
        tvLastMsg.setText("");
        tvTime.setText("");
        // Blacklist and report are shown only in style 2. In other styles they keep the layout's
        // visibility.
        if (style == 2) {
            tvBlacklist.setVisibility(View.VISIBLE);
            tvReport.setVisibility(View.VISIBLE);
        }
        tvTop.setVisibility(View.VISIBLE);
        // The pin label toggles: pinned rows offer "unpin" and get the pinned background.
        if (bean.isTop()) {
            tvTop.setText(context.getString(R.string.chat_group_unpin_message));
            rlItem.setBackgroundColor(context.getResources().getColor(R.color.theme_conversation_pin_bg));
        } else {
            tvTop.setText(context.getString(R.string.chat_group_pin_message));
            rlItem.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
        tvRemove.setVisibility(View.VISIBLE);

        ImageView ivTxk = holder.findViewById(R.id.ivTxk);
        View vOnline = holder.findViewById(R.id.vOnline);
        Utils.applyLevelStyle(context, tvName, ivTxk, bean.getLevel(),
                bean.getHideLevelEffect(), bean.getVipTier(), Utils.isLoginUserId(bean.getId()));

        if (!TextUtils.isEmpty(bean.getPhotoUrl())) {
            ImageLoaderUtil.getInstance().loadCircleImage(context, ivHead, bean.getPhotoUrl());
        } else {
            // Any pending image request on this view is cleared, so a late load for a recycled row
            // cannot replace the default head. Failures are ignored.
            if (context != null && ivHead != null) {
                try {
                    ImageLoaderUtil.getRequestManager(context, ivHead).clear(ivHead);
                } catch (Exception e) {
                }
            }
            ivHead.setImageResource(R.mipmap.ic_head_default);
        }
        if (vOnline != null) {
            vOnline.setVisibility((Utils.isLevelSixOrAbove() && bean.isOnline()) ? View.VISIBLE : View.GONE);
        }
        // An empty title leaves the name text unchanged.
        if (!TextUtils.isEmpty(bean.getTitle())) {
            tvName.setText(bean.getTitle());
        }

        MessageInfoBean messageItem = bean.getLastMessage();
        if (messageItem != null) {
            if (messageItem.getExtra() != null) {
                // If the extra text equals the audio label, it is shown as plain text without
                // emoji parsing.
                if (messageItem.getExtra().toString().equals(context.getString(R.string.label_audio_extra))) {
                    tvLastMsg.setText(messageItem.getExtra().toString());
                } else {
                    FaceManager.setFaceText(tvLastMsg, messageItem.getExtra().toString(), false);
                }
            }
            // The message time is in seconds. Multiplying by a long literal avoids int overflow,
            // for example 1700000000 becomes 1700000000000 ms.
            Date date = new Date(messageItem.getMsgTime() * 1000L);
            tvTime.setText(DateTimeUtil.formatTime(date));
        }

        // Counts above 99 are capped in the badge, for example 150 shows "99+". Zero or fewer
        // hides the badge.
        if (bean.getUnCount() > 0) {
            tvUnread.setVisibility(View.VISIBLE);
            if (bean.getUnCount() > 99) {
                tvUnread.setText("99+");
            } else {
                tvUnread.setText(String.valueOf(bean.getUnCount()));
            }
        } else tvUnread.setVisibility(View.GONE);

        // The integer picks which action the shared listener runs for this position.
        tvReport.setOnClickListener(new ConversationActionListener(this, layoutPosition, 0));

        holder.setOnClickListener(R.id.rlItem, new ConversationActionListener(this, layoutPosition, 1));
        tvBlacklist.setOnClickListener(new ConversationMenuListener(this, bean, layoutPosition, 2));
        tvRemove.setOnClickListener(new ConversationMenuListener(this, bean, layoutPosition, 3));
        tvTop.setOnClickListener(new ConversationActionListener(this, layoutPosition, 2));
    }

}

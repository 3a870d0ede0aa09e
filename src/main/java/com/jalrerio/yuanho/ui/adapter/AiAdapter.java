/*
 * Binds AI role cards in a SuperAdapter list. Each row shows an avatar, a sex icon, the first tag
 * styled by sex and tag length, a use count, a description and a name. A tap on the row goes to an
 * AdapterClickListener that carries the row position. Each bind writes every view, including the
 * empty cases, so a recycled row does not keep text, colors or backgrounds from an earlier item.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.ai.AiChatRefreshListener;
import com.jalrerio.yuanho.ui.bean.AIBean;
import com.jalrerio.yuanho.util.FullImage;
import com.jalrerio.yuanho.util.ImageLoaderUtil;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class AiAdapter extends SuperAdapter<AIBean> {

    public interface OnItemClickListener {

    }

    public AiChatRefreshListener chatListener;
    /**
     * The constructor does not assign this field, yet onBind reads it for resources and image
     * loading, so it has to be set before any row binds.
     */
    public Context context;

    public AiAdapter(Context context, List<AIBean> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final AIBean b) {
        Context context = AiAdapter.this.context;
        TextView tvTitle = holder.findViewById(R.id.tvTitle);
        FullImage ivPhoto = holder.findViewById(R.id.ivPhoto);
        ImageView ivSex = holder.findViewById(R.id.ivSex);
        TextView tvDesc = holder.findViewById(R.id.tvDesc);
        TextView tvTag = holder.findViewById(R.id.tvTag);
        TextView tvUserNum = holder.findViewById(R.id.tvUserNum);
        // Only a null avatar falls back to the default head image; an empty avatar string is still
        // passed to the loader.
        if (b.getAvatar() != null) {
            ImageLoaderUtil.getInstance().loadFitCenterHighPriority(context,ivPhoto, b.getAvatar());
        } else {
            ivPhoto.setImageResource(R.mipmap.ic_head_default);
        }

        // Sex 1 gets one icon and tag style set; every other value, including 0, takes the else
        // branch.
        if (b.getSex() == 1) {
            ivSex.setImageResource(R.mipmap.ic_ai_sex_nan_2);
            // The color is reset to white first because a recycled row may still carry black from
            // an earlier long tag.
            tvTag.setTextColor(context.getResources().getColor(R.color.white));
            // Only the first tag is shown. With null or no tags, tvTag is cleared of its text and
            // background.
            if (b.getTags() != null && b.getTags().size() > 0) {
                String s = b.getTags().get(0);
                // Tags longer than two characters get the wider background and black text, so
                // "abc" takes this path while "ab" keeps white text on the short background.
                if (s.length() > 2) {
                    tvTag.setTextColor(context.getResources().getColor(R.color.black));
                    tvTag.setBackgroundResource(R.mipmap.ic_ai_tag_cswz);
                } else {
                    tvTag.setBackgroundResource(R.mipmap.ic_ai_tag_xg);
                }
                tvTag.setText(s);
            } else {
                tvTag.setText("");
                tvTag.setBackgroundResource(0);
            }
        } else {
            ivSex.setImageResource(R.mipmap.ic_ai_sex_nv_2);
            tvTag.setTextColor(context.getResources().getColor(R.color.white));
            if (b.getTags() != null && b.getTags().size() > 0) {
                String s = b.getTags().get(0);
                // In this branch long tags keep white text, unlike the sex-1 branch, and only the
                // background differs.
                if (s.length() > 2) {
                    tvTag.setBackgroundResource(R.mipmap.ic_ai_tag_xgkl);
                } else {
                    tvTag.setBackgroundResource(R.mipmap.ic_ai_tag_xg);
                }
                tvTag.setText(s);
            } else {
                tvTag.setText("");
                tvTag.setBackgroundResource(0);
            }
        }

        // Appending an empty string turns the count into text, so setText takes the CharSequence
        // overload rather than one that reads an int as a resource id.
        tvUserNum.setText(b.getUse_num() + "");
        // An empty desc or name clears the text on a recycled row.
        if (!TextUtils.isEmpty(b.getDesc())) {
            tvDesc.setText(b.getDesc());
        } else {
            tvDesc.setText("");
        }
        if (!TextUtils.isEmpty(b.getName())) {
            tvTitle.setText(b.getName());
        } else {
            tvTitle.setText("");
        }

        // The listener is built again on each bind so it holds the current layoutPosition, with 0
        // as the action code passed along with it.
        holder.setOnClickListener(R.id.rlItem, new AdapterClickListener(layoutPosition, 0, this));
    }

}

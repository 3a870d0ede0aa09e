/*
 * Binds interaction messages into rows showing avatar, name, an optional tag, action text, time,
 * an optional comment body and an optional post snippet. The trailing control shows a follow-back
 * button for follow notices whose sender is not in followBackUserIds; otherwise it shows an arrow
 * when the post can be opened, and nothing when it cannot. Taps go through
 * InteractMsgClickListener with mode 0 for opening the row and mode 1 for follow-back. The adapter
 * holds an OnInteractMsgListener for the row and follow-back callbacks.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.ui.bean.InteractionMessageBean;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.message.InteractMessageActivity;
import com.jalrerio.yuanho.util.ImageLoaderUtil;

import java.util.HashSet;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/** 互动消息列表 */
public class InteractMsgAdapter extends SuperAdapter<InteractionMessageBean> {

    /** 已回关的用户 id */
    public final HashSet<Integer> followBackUserIds = new HashSet<>();

    /**
     * Callback for row taps and follow-back taps, assigned from outside the adapter.
     */
    public OnInteractMsgListener onInteractMsgListener;

    /**
     * Elements of the raw list must be InteractionMessageBean, since each one is bound as that
     * type.
     */
    public InteractMsgAdapter(InteractMessageActivity activity, List list, int layoutResId) {
        super(activity, list, layoutResId);
    }

    @Override
    public final void onBind(SuperViewHolder holder, int viewType, int layoutPosition, InteractionMessageBean item) {
        ImageView ivAvatar = holder.findViewById(R.id.ivAvatar);
        TextView tvName = holder.findViewById(R.id.tvName);
        TextView tvTag = holder.findViewById(R.id.tvTag);
        TextView tvAction = holder.findViewById(R.id.tvAction);
        TextView tvTime = holder.findViewById(R.id.tvTime);
        TextView tvContent = holder.findViewById(R.id.tvContent);
        TextView tvQuote = holder.findViewById(R.id.tvQuote);
        ImageView ivArrow = holder.findViewById(R.id.ivArrow);
        TextView tvFollowBack = holder.findViewById(R.id.tvFollowBack);

        String avatar = item.getDisplayAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            // Avatars load with the application context rather than the row's context; an empty
            // avatar shows the default head image.
            ImageLoaderUtil.getInstance().loadCircleImage(FrApplication.instance, ivAvatar, avatar);
        } else {
            ivAvatar.setImageResource(R.mipmap.ic_head_default);
        }

        String name = item.getDisplayName();
        // An empty display name is shown as the cancelled-user label.
        tvName.setText(TextUtils.isEmpty(name) ? getContext().getString(R.string.label_user_cancelled) : name);

        // resolveTagLabel returns null when no tag applies, and that hides the tag view.
        String tag = resolveTagLabel(item);
        if (!TextUtils.isEmpty(tag)) {
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(tag);
        } else {
            tvTag.setVisibility(View.GONE);
        }

        tvAction.setText(TextUtils.isEmpty(item.getActionText()) ? "" : item.getActionText());
        tvTime.setText(item.getDisplayTime());

        String body = item.getCommentBodyText();
        if (!TextUtils.isEmpty(body)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(body);
        } else {
            tvContent.setVisibility(View.GONE);
        }

        String snippet = item.getPostSnippetText();
        if (!TextUtils.isEmpty(snippet)) {
            tvQuote.setVisibility(View.VISIBLE);
            tvQuote.setText(snippet);
        } else {
            tvQuote.setVisibility(View.GONE);
        }

        boolean isFollowType = item.isFollowType();
        Integer fromUid = item.getFromUserId();
        // A sender with a null id never counts as followed back, so a follow notice from that
        // sender always shows the button.
        boolean alreadyFollowedBack = fromUid != null && followBackUserIds.contains(fromUid);
        boolean openPostDetail = item.canOpenPostDetail();

        // 粉丝通知且未回关 → 显示回关按钮；可打开帖子 → 显示箭头
        if (isFollowType && !alreadyFollowedBack) {
            ivArrow.setVisibility(View.GONE);
            tvFollowBack.setVisibility(View.VISIBLE);
        } else if (openPostDetail) {
            ivArrow.setVisibility(View.VISIBLE);
            tvFollowBack.setVisibility(View.GONE);
        } else {
            ivArrow.setVisibility(View.GONE);
            tvFollowBack.setVisibility(View.GONE);
        }

        // When the post cannot be opened, a null listener is set on all three targets, which
        // clears any clicks left on a recycled row.
        InteractMsgClickListener postDetailListener = openPostDetail
                ? new InteractMsgClickListener(this, layoutPosition, item, 0)
                : null;
        holder.itemView.setOnClickListener(postDetailListener);
        // flRight is null-checked because the layout id passed to the constructor may not contain
        // it.
        View flRight = holder.findViewById(R.id.flRight);
        if (flRight != null) {
            flRight.setOnClickListener(postDetailListener);
        }
        ivArrow.setOnClickListener(postDetailListener);

        // The follow-back button always gets a listener, even while hidden; it can be tapped only
        // when visible.
        tvFollowBack.setOnClickListener(new InteractMsgClickListener(this, layoutPosition, item, 1));
    }

    /**
     * Precedence is explicit tag, then relation tag, then the author label, then the fan label for
     * the sender. A sender who is both author and follower gets the author label.
     */
    private String resolveTagLabel(InteractionMessageBean item) {
        String tag = item.getTag();
        if (tag != null && !tag.isEmpty()) {
            return tag;
        }
        String relationTag = item.getRelationTag();
        if (relationTag != null && !relationTag.isEmpty()) {
            return relationTag;
        }
        UserBean from = item.getFromUser();
        if (from != null) {
            if (from.isAuthor()) {
                return getContext().getString(R.string.label_dynamic_detail_author);
            }
            if (from.isFollower()) {
                return getContext().getString(R.string.label_interact_your_fan);
            }
        }
        return null;
    }

    /** 单行交互点击回调 */
    public interface OnInteractMsgListener {

        void onItemClick(int position, InteractionMessageBean item);

        void onFollowBackClick(int position, InteractionMessageBean item);
    }
}

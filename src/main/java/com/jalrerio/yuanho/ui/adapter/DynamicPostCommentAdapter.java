/*
 * Renders a post's comment thread from one flat list in which each entry is either a hint row or a
 * comment, and a comment with a positive parent_id is drawn as an indented reply. Hint rows show
 * only the expand/collapse layout. Comment rows show the normal layout with author, reply target,
 * content, time, location, likes and an optional expand-replies button. Every tap is wrapped in a
 * PostCommentClickListener that holds the bound bean and a type code and forwards to the optional
 * ActionListener. The owner changes comments, currentUserId and actionListener and then has to
 * notify the adapter so the rows rebind.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.ui.bean.PostCommentBean;
import com.jalrerio.yuanho.ui.share.DynamicPostDetailActivity;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.Utils;

import java.util.ArrayList;

public class DynamicPostCommentAdapter extends RecyclerView.Adapter<DynamicPostCommentAdapter.ViewHolder> {

    /**
     * Supplies the strings, colors and reply indent used during binding.
     */
    public final DynamicPostDetailActivity activity;
    /**
     * The single backing list; a RecyclerView position is an index here, and because the field is
     * final the list is only ever mutated, never replaced.
     */
    public final ArrayList<PostCommentBean> comments = new ArrayList<>();
    /**
     * Zero means unknown: the badge next to a nickname appears only when this is positive and
     * equals that comment user's id.
     */
    public int currentUserId = 0;

    @Nullable
    public ActionListener actionListener;

    public DynamicPostCommentAdapter(DynamicPostDetailActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself; all child
        // lookups happen once here and are cached on the holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_post_comment, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.hiddenLayout = view.findViewById(R.id.llHidden);
        holder.normalLayout = view.findViewById(R.id.llNormal);
        holder.avatar = view.findViewById(R.id.ivAvatar);
        holder.nickname = view.findViewById(R.id.tvNickname);
        holder.officialBadge = view.findViewById(R.id.ivBadgeOfficial);
        holder.authorBadge = view.findViewById(R.id.tvAuthorBadge);
        holder.replyArrow = view.findViewById(R.id.tvReplyArrow);
        holder.replyToNickname = view.findViewById(R.id.tvReplyToNickname);
        holder.replyOfficialBadge = view.findViewById(R.id.ivReplyOfficialBadge);
        holder.content = view.findViewById(R.id.tvContent);
        holder.time = view.findViewById(R.id.tvTime);
        holder.location = view.findViewById(R.id.tvLocation);
        holder.replyButton = view.findViewById(R.id.tvReply);
        holder.likeCount = view.findViewById(R.id.tvLikeCount);
        holder.authorLiked = view.findViewById(R.id.tvAuthorLiked);
        holder.likeIcon = view.findViewById(R.id.ivLike);
        holder.dislikeIcon = view.findViewById(R.id.iv_disLike);
        holder.likeLayout = view.findViewById(R.id.llLike);
        holder.expandReplies = view.findViewById(R.id.tvExpandReplies);
        holder.expandHintLayout = view.findViewById(R.id.llExpandHint);
        holder.expandHint = view.findViewById(R.id.tvExpandHint);
        holder.collapseHint = view.findViewById(R.id.tvCollapseHint);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PostCommentBean itemData = comments.get(position);
        // A hint row shows an expand prompt, a collapse prompt or both, and never the comment
        // content.
        if (itemData.isExpandHint() || itemData.isCollapseHint()) {
            holder.hiddenLayout.setVisibility(View.GONE);
            holder.normalLayout.setVisibility(View.GONE);
            holder.expandHintLayout.setVisibility(View.VISIBLE);

            // Holders are recycled, so a holder last used for an indented reply would keep its
            // margin; hint rows reset it to 0.
            ViewGroup.MarginLayoutParams itemParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            if (itemParams != null) {
                itemParams.setMarginStart(0);
                holder.itemView.setLayoutParams(itemParams);
            }

            // Expanding needs a positive remaining count: an expand hint with 0 remaining and no
            // collapse flag hides the prompt entirely.
            boolean canExpand = itemData.isExpandHint() && itemData.getHintRemainingCount() > 0;
            boolean showCollapse = itemData.isCollapseHint();
            // Example: an expand flag with 3 remaining plus a collapse flag puts the expand text
            // with 3 on expandHint (type 0) and also shows collapseHint (type 2); a collapse flag
            // alone reuses expandHint for the collapse text (type 1).
            if (canExpand) {
                holder.expandHint.setVisibility(View.VISIBLE);
                holder.expandHint.setText(activity.getString(R.string.label_dynamic_detail_expand_more, itemData.getHintRemainingCount()));
                holder.expandHint.setOnClickListener(new PostCommentClickListener(itemData, 0));
            } else if (showCollapse) {
                holder.expandHint.setVisibility(View.VISIBLE);
                holder.expandHint.setText(activity.getString(R.string.msg_sq));
                holder.expandHint.setOnClickListener(new PostCommentClickListener(itemData, 1));
            } else {
                holder.expandHint.setVisibility(View.GONE);
                // Clearing the listener keeps a recycled view from firing a tap for an earlier
                // item.
                holder.expandHint.setOnClickListener(null);
            }
            if (canExpand && showCollapse) {
                holder.collapseHint.setVisibility(View.VISIBLE);
                holder.collapseHint.setOnClickListener(new PostCommentClickListener(itemData, 2));
            } else {
                holder.collapseHint.setVisibility(View.GONE);
                holder.collapseHint.setOnClickListener(null);
            }
            // Stops here so none of the comment fields below are bound for a hint row.
            return;
        }

        // Undoes any hint-row state left on a recycled holder before a comment is bound.
        holder.expandHintLayout.setVisibility(View.GONE);
        holder.hiddenLayout.setVisibility(View.GONE);
        holder.normalLayout.setVisibility(View.VISIBLE);
        boolean isReply = itemData.getParent_id() > 0;
        // Replies are indented by dp_40 pixels through the start margin; top-level comments get 0,
        // which also clears a previous reply's indent.
        int indent = isReply ? activity.getResources().getDimensionPixelSize(R.dimen.dp_40) : 0;
        holder.itemView.setPadding(
                holder.itemView.getPaddingLeft(),
                holder.itemView.getPaddingTop(),
                holder.itemView.getPaddingRight(),
                holder.itemView.getPaddingBottom()
        );
        ViewGroup.MarginLayoutParams itemParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        if (itemParams != null) {
            itemParams.setMarginStart(indent);
            holder.itemView.setLayoutParams(itemParams);
        }

        // With no user object, the else branch blanks every user field, so nothing from a recycled
        // row carries over.
        PostCommentBean.CommentUser user = itemData.getUser();
        if (user != null) {
            holder.nickname.setText(TextUtils.isEmpty(user.getNickname()) ? "" : user.getNickname());
            // An empty avatar URL falls back to the default head image rather than leaving the
            // previous row's picture in place.
            if (!TextUtils.isEmpty(user.getAvatar())) {
                ImageLoaderUtil.getInstance().loadFitCenterHighPriority(FrApplication.instance, holder.avatar, user.getAvatar());
            } else {
                holder.avatar.setImageResource(R.mipmap.ic_head_default);
            }
            boolean authorOfficial = user.isOfficialAccount();
            holder.officialBadge.setVisibility(authorOfficial ? View.VISIBLE : View.GONE);
            // Official accounts get their own name color and badge; all other users get the
            // secondary text color.
            holder.nickname.setTextColor(ContextCompat.getColor(activity, authorOfficial ?
                    R.color.c_official_name : R.color.theme_text_secondary));
            holder.authorBadge.setVisibility(currentUserId > 0 && user.getId() == currentUserId ?
                    View.VISIBLE : View.GONE);
        } else {
            holder.nickname.setText("");
            holder.avatar.setImageResource(R.mipmap.ic_head_default);
            holder.authorBadge.setVisibility(View.GONE);
            holder.officialBadge.setVisibility(View.GONE);
            holder.nickname.setTextColor(ContextCompat.getColor(activity, R.color.theme_text_secondary));
        }
        // One listener instance serves both the avatar and the nickname and reports onUserClick.
        PostCommentClickListener userClickListener = new PostCommentClickListener(itemData, 3);
        holder.avatar.setOnClickListener(userClickListener);
        holder.nickname.setOnClickListener(userClickListener);

        PostCommentBean.CommentUser replyUser = itemData.getReply_user();
        // The reply target is shown only on replies whose reply_user has a non-empty nickname;
        // otherwise all four reply-target views are hidden and the text is cleared.
        if (replyUser != null && itemData.getParent_id() > 0 && !TextUtils.isEmpty(replyUser.getNickname())) {
            holder.replyArrow.setVisibility(View.VISIBLE);
            holder.replyToNickname.setVisibility(View.VISIBLE);
            holder.replyToNickname.setText(replyUser.getNickname());
            boolean replyOfficial = replyUser.isOfficialAccount();
            holder.replyOfficialBadge.setVisibility(replyOfficial ? View.VISIBLE : View.GONE);
            holder.replyToNickname.setTextColor(ContextCompat.getColor(activity, replyOfficial ?
                    R.color.c_official_name : R.color.theme_text_secondary));
        } else {
            holder.replyArrow.setVisibility(View.GONE);
            holder.replyToNickname.setVisibility(View.GONE);
            holder.replyToNickname.setText("");
            holder.replyOfficialBadge.setVisibility(View.GONE);
        }

        // The hidden flag drives both the selected dislike icon and, below, the placeholder text
        // that replaces the content.
        holder.dislikeIcon.setImageResource(itemData.isIs_hidden() ? R.mipmap.ic_share_comment_dislike_select
                : R.mipmap.ic_share_comment_dislike);

        if (itemData.isIs_hidden()) {
            holder.content.setText(activity.getString(R.string.label_dynamic_comment_hidden_self));
        } else {
            holder.content.setText(TextUtils.isEmpty(itemData.getContent()) ? "" : itemData.getContent());
        }
        holder.time.setText(Utils.formatRelativeTime(activity, itemData.getCreated_at()));

        String country = itemData.getCountry();
        String province = itemData.getProvince();
        String location = "";
        // Location rule: a country equal to the literal "中国" together with a province shows the
        // province; any other non-empty country, or that country with no province, shows the
        // country; with no country the label is hidden.
        if (activity != null && !TextUtils.isEmpty(country)) {
            if ("中国".equals(country) && !TextUtils.isEmpty(province)) {
                location = province;
            } else {
                location = country;
            }
        }
        if (!TextUtils.isEmpty(location)) {
            holder.location.setText(location);
            holder.location.setVisibility(View.VISIBLE);
        } else {
            holder.location.setText("");
            holder.location.setVisibility(View.GONE);
        }

        // Negative counts are clamped, so -2 displays as "0".
        holder.likeCount.setText(String.valueOf(Math.max(itemData.getLike_count(), 0)));
        holder.authorLiked.setVisibility(itemData.isAuthor_liked() ? View.VISIBLE : View.GONE);
        holder.likeIcon.setImageResource(itemData.isIs_liked() ? R.mipmap.ic_share_item_like
                : R.mipmap.ic_share_item_unlike);
        // Type codes: 4 is like, 5 is dislike and 6 is reply, as mapped by the switch in
        // PostCommentClickListener.
        holder.likeLayout.setOnClickListener(new PostCommentClickListener(itemData, 4));
        holder.dislikeIcon.setOnClickListener(new PostCommentClickListener(itemData, 5));
        holder.replyButton.setOnClickListener(new PostCommentClickListener(itemData, 6));

        // Only top-level comments with a non-empty replies list can offer the expand-replies
        // button, and it disappears once the comment is marked expanded. Example: an unexpanded
        // top-level comment with 2 replies shows the expand text with 2 and reports type 7.
        boolean hasChildren = !isReply && itemData.getReplies() != null && !itemData.getReplies().isEmpty();
        if (!hasChildren) {
            holder.expandReplies.setVisibility(View.GONE);
        } else if (itemData.isExpanded()) {
            holder.expandReplies.setVisibility(View.GONE);
        } else {
            holder.expandReplies.setVisibility(View.VISIBLE);
            holder.expandReplies.setText(activity.getString(R.string.label_dynamic_detail_expand_replies, itemData.getReplies().size()));
            holder.expandReplies.setOnClickListener(new PostCommentClickListener(itemData, 7));
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout hiddenLayout;
        public LinearLayout normalLayout;
        public ImageView avatar;
        public TextView nickname;
        public ImageView officialBadge;
        public TextView authorBadge;
        public TextView replyArrow;
        public TextView replyToNickname;
        public ImageView replyOfficialBadge;
        public TextView content;
        public TextView time;
        public TextView location;
        public TextView replyButton;
        public TextView likeCount;
        public TextView authorLiked;
        public ImageView likeIcon;
        public ImageView dislikeIcon;
        public LinearLayout likeLayout;
        public TextView expandReplies;
        public LinearLayout expandHintLayout;
        public TextView expandHint;
        public TextView collapseHint;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Captures the bean itself rather than a position, so a tap reports the comment that was bound
     * even if the list has shifted since then.
     */
    private class PostCommentClickListener implements View.OnClickListener {

        private final PostCommentBean itemData;
        private final int type;

        private PostCommentClickListener(PostCommentBean itemData, int type) {
            this.itemData = itemData;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // Checked on each tap, so a listener set or cleared after binding still takes effect.
            if (actionListener == null) {
                return;
            }
            // Codes 1 and 2 both mean collapse: 1 comes from expandHint in collapse-only mode, and
            // 2 comes from collapseHint when both prompts are shown.
            switch (type) {
                case 0:
                    actionListener.onExpandMoreClick(itemData);
                    break;
                case 1:
                    actionListener.onCollapseClick(itemData);
                    break;
                case 2:
                    actionListener.onCollapseClick(itemData);
                    break;
                case 3:
                    actionListener.onUserClick(itemData);
                    break;
                case 4:
                    actionListener.onLikeClick(itemData);
                    break;
                case 5:
                    actionListener.onDislikeClick(itemData);
                    break;
                case 6:
                    actionListener.onReplyClick(itemData);
                    break;
                case 7:
                    actionListener.onExpandRepliesClick(itemData);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Callbacks the owning screen implements; each receives the bean bound to the tapped row,
     * including hint-row beans for expand and collapse.
     */
    public interface ActionListener {
        void onExpandMoreClick(PostCommentBean comment);

        void onCollapseClick(PostCommentBean comment);

        void onUserClick(PostCommentBean comment);

        void onReplyClick(PostCommentBean comment);

        void onLikeClick(PostCommentBean comment);

        void onDislikeClick(PostCommentBean comment);

        void onExpandRepliesClick(PostCommentBean comment);
    }
}

/*
 * Routes taps on a post's action menu to one of seven behaviours, chosen by the actionType fixed
 * at construction: blocking the author through the Tencent IM SDK, a pin-dependent share call, a
 * visibility dialog, a delete confirmation, a status dialog, a report screen, and the confirmed
 * follow-up. Every branch acts through the owning MineFragment, using its sharePresenter for
 * server calls and storing any dialog it opens in its currentDialog field. The confirmation path
 * spans two instances: action 3 opens a message dialog whose listener is a new instance with
 * action 6, and that instance runs the default branch.
 */
package com.jalrerio.yuanho.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.DynamicPostBean;
import com.jalrerio.yuanho.ui.plp.ReportUserActivity;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.IntentUtils;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;

public final class DynamicPostActionListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 6 and any value outside 0 to 5 fall through to the default
     * branch.
     */
    public final int actionType;
    public final MineFragment fragment;
    public final DynamicPostBean post;

    public DynamicPostActionListener(MineFragment mineFragment, DynamicPostBean dynamicPostBean, int actionType) {
        this.actionType = actionType;
        this.fragment = mineFragment;
        this.post = dynamicPostBean;
    }

    @Override
    public void onClick(View view) {
        switch (actionType) {
            case 0:
                if (post.getUser() != null) {
                    // Without an IM user id there is nothing to block, so the tap is ignored; a
                    // post with no user is already skipped by the outer check.
                    if (TextUtils.isEmpty(post.getUser().getIm_user_id())) return;
                    ArrayList<String> userIDList = new ArrayList<>();
                    userIDList.add(post.getUser().getIm_user_id());
                    // The SDK call takes a list, so the single id is wrapped in one; the outcome
                    // is reported to the fragment's BlockListenerMine.
                    V2TIMManager.getFriendshipManager().addToBlackList(userIDList, new MineFragment.BlockListenerMine(fragment));
                }
                break;
            case 1:
                // Pinned posts call deleteShareComment and unpinned ones call removeShare, both
                // keyed by the post id.
                if (post.isIs_pinned()) {
                    fragment.sharePresenter.deleteShareComment(post.getId());
                } else {
                    fragment.sharePresenter.removeShare(post.getId());
                }
                break;
            case 2:
                // Maps visible_type to the dialog's preselected index: 2 gives 1, 3 gives 2, and
                // any other value, including 1, gives 0.
                int selectedValue = 0;
                if (post.getVisible_type() == 2) {
                    selectedValue = 1;
                } else if (post.getVisible_type() == 3) {
                    selectedValue = 2;
                }
                // The chosen value comes back through a DialogValueCallbackHandler built with code
                // 2 for this post; the dialog is kept in currentDialog so the fragment can reach
                // it later.
                fragment.currentDialog = DialogUtils.showPublishVisibilityDialog(fragment.requireActivity(), selectedValue, new DialogValueCallbackHandler(fragment, post, 2));
                break;
            case 3:
                // The listener handed to the dialog is a second instance with action 6, so
                // confirming runs the default branch below against this same dialog.
                fragment.currentDialog = DialogUtils.showMessageDialog(
                        fragment.requireActivity(),
                        fragment.getString(R.string.label_mine_post_delete_confirm),
                        new DynamicPostActionListener(fragment, this.post, 6)
                );
                break;
            case 4:
                String statusText;
                // Statuses 1, 3 and 4 have their own labels; every other status, including 0 and
                // 2, is shown as published.
                switch (post.getStatus()) {
                    case 1:
                        statusText = fragment.getString(R.string.label_dynamic_status_auditing);
                        break;
                    case 3:
                        statusText = fragment.getString(R.string.label_dynamic_status_rejected);
                        break;
                    case 4:
                        statusText = fragment.getString(R.string.label_dynamic_status_deleted);
                        break;
                    default:
                        statusText = fragment.getString(R.string.label_dynamic_status_published);
                        break;
                }
                String visibilityText;
                // Visibility uses the same fallback: 2 and 3 are named, and any other value reads
                // as visible to all.
                switch (post.getVisible_type()) {
                    case 2:
                        visibilityText = fragment.getString(R.string.label_publish_visibility_mutual);
                        break;
                    case 3:
                        visibilityText = fragment.getString(R.string.label_publish_visibility_self);
                        break;
                    default:
                        visibilityText = fragment.getString(R.string.label_publish_visibility_all);
                        break;
                }
                fragment.currentDialog = DialogUtils.showDynamicPostStatusDialog(fragment.requireActivity(), statusText, visibilityText);
                break;
            case 5:
                if (post.getUser() != null) {
                    // The report screen receives the author's numeric id as a string, the nickname
                    // and the IM id under these three keys; nothing opens when the post has no
                    // user.
                    Bundle reportBundle = new Bundle();
                    reportBundle.putString("friendUserId", String.valueOf(post.getUser().getId()));
                    reportBundle.putString("userName", post.getUser().getNickname());
                    reportBundle.putString("imUserId", post.getUser().getIm_user_id());
                    IntentUtils.startActivityWithBundle(fragment.requireActivity(), ReportUserActivity.class, reportBundle);
                }
                break;
            default:
                // This expects currentDialog to still hold the confirm dialog opened in case 3.
                // After it is dismissed, the post is deleted by id.
                fragment.currentDialog.dismiss();
                fragment.sharePresenter.loadShareDetail(this.post.getId());
                break;
        }
    }
}

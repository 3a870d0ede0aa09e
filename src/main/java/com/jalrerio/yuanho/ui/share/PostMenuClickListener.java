/*
 * Handles the per-post menu in the dynamic list, chosen by type. Type 0 adds the post author's IM
 * user id to the IM SDK blacklist and passes a DynamicListBlockCallback for the result. Type 1
 * shows a dialog with the post's review status and visibility labels. That dialog is stored in
 * fragment.dialog, where DynamicListClickListener type 1 and the chat-unlock listener dismiss it.
 * Any other value opens ReportUserActivity with the author's ids and nickname. Each branch reads
 * the bean captured at construction, so the listener acts on the post it was built for.
 */
package com.jalrerio.yuanho.ui.share;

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

public final class PostMenuClickListener implements View.OnClickListener {
    public final int type;

    public final DynamicListFragment fragment;
    public final DynamicPostBean bean;

    public PostMenuClickListener(DynamicListFragment fragment, DynamicPostBean bean, int type) {
        this.type = type;
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                // 这里加入黑名单
                if (this.bean.getUser() != null && !TextUtils.isEmpty(this.bean.getUser().getIm_user_id())) {
                    // 加入黑名单
                    ArrayList<String> blacklistAddList = new ArrayList<>();
                    // The SDK call takes a list of ids; here the list holds one.
                    blacklistAddList.add(this.bean.getUser().getIm_user_id());

                    // The result is handled by DynamicListBlockCallback on the same fragment.
                    V2TIMManager.getFriendshipManager().addToBlackList(blacklistAddList, new DynamicListBlockCallback(this.fragment));
                }

                break;
            case 1:
                // 谁可以看:1公开、2相互关注、3仅自己
                int status = bean.getStatus();
                // Maps status to a label: 1 is auditing, 3 rejected, 4 deleted, and any other
                // value published, so status 2 shows published.
                String statusText = status != 1 ? status != 3 ? status != 4 ? fragment.getString(R.string.label_dynamic_status_published) : fragment.getString(R.string.label_dynamic_status_deleted) : fragment.getString(R.string.label_dynamic_status_rejected) : fragment.getString(R.string.label_dynamic_status_auditing);
                int visibleType = bean.getVisible_type();
                // Maps visibility to a label: 2 is mutual, 3 is self only, and any other value,
                // including 1, shows all.
                String mutual = visibleType != 2 ? visibleType != 3 ? fragment.getString(R.string.label_publish_visibility_all) : fragment.getString(R.string.label_publish_visibility_self) : fragment.getString(R.string.label_publish_visibility_mutual);

                fragment.dialog = DialogUtils.showDynamicPostStatusDialog(
                        fragment.requireActivity(),
                        statusText,
                        mutual
                );
                break;
            default:
                // Without an author there is no one to report, so nothing opens.
                if (this.bean.getUser() != null) {
                    Bundle bundle = new Bundle();
                    // The numeric user id is sent as a string.
                    bundle.putString("friendUserId", String.valueOf(this.bean.getUser().getId()));
                    bundle.putString("userName", this.bean.getUser().getNickname());
                    bundle.putString("imUserId", this.bean.getUser().getIm_user_id());

                    IntentUtils.startActivityWithBundle(this.fragment.requireActivity(), ReportUserActivity.class, bundle);
                }
                break;
        }
    }
}

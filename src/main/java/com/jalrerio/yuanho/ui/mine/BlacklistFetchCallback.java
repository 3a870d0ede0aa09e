/*
 * Receives the blacklist from the IM SDK and rebuilds the activity's shared blackList from it. It
 * then hands the list to the adapter and shows the empty tip only when no entries remain. Both
 * paths end the refresh, so the refresh indicator is stopped whether the fetch works or not.
 */
package com.jalrerio.yuanho.ui.mine;

import com.jalrerio.yuanho.ui.bean.ContactBean;
import com.jalrerio.yuanho.util.YhLog;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

class BlacklistFetchCallback implements V2TIMValueCallback<List<V2TIMFriendInfo>> {
    public final BlacklistActivity activity;

    public BlacklistFetchCallback(BlacklistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String desc) {
        YhLog.logInfo("getBlackList err code = " + code + ", desc = " + desc);
        // The refresh is ended on error too, and the previously shown list stays as it was.
        activity.binding.refreshLayout.finishRefresh();
    }

    @Override
    public final void onSuccess(List<V2TIMFriendInfo> friendInfoList) {
        activity.binding.refreshLayout.finishRefresh();
        ArrayList<ContactBean> blackList = activity.blackList;
        // Cleared before adding, so repeated reloads never duplicate entries.
        blackList.clear();
        for (V2TIMFriendInfo friendInfo : friendInfoList) {
            ContactBean contactBean = new ContactBean();
            // Each entry is marked as blacklisted, and its block time is taken from the friend add
            // time that the SDK reports.
            contactBean.covertTIMFriend(friendInfo).setBlackList(true);
            contactBean.setBlackTime(friendInfo.getFriendAddTime());
            blackList.add(contactBean);
        }
        activity.blackListAdapter.replaceAll(blackList);
        activity.blackListAdapter.notifyDataSetChanged();
        // 0 and 8 are View.VISIBLE and View.GONE, so the tip shows only when the list is empty.
        activity.binding.tvTipMsg.setVisibility(blackList.isEmpty() ? 0 : 8);
    }
}

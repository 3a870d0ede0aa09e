/*
 * Relays IM SDK friendship callbacks to the app. Every callback runs the superclass handler and
 * broadcasts "message_count" through FrApplication. A newly added batch of friend applications is
 * also logged entry by entry. When that batch holds an application of type 1, a FriendRequestTask
 * for the first such entry is posted to the main thread.
 */
package com.jalrerio.yuanho.base;

import android.os.Handler;
import android.os.Looper;

import com.jalrerio.yuanho.util.YhLog;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendshipListener;

import java.util.List;

class ImFriendshipListener extends V2TIMFriendshipListener {
    /**
     * Application used for the count broadcast; fixed at construction.
     */
    public final FrApplication application;

    public ImFriendshipListener(FrApplication application) {
        this.application = application;
    }

    @Override
    public final void onFriendApplicationListAdded(List<V2TIMFriendApplication> applicationList) {
        super.onFriendApplicationListAdded(applicationList);
        // A null list is logged as size 0 and skips the per-entry log, but the count broadcast
        // below still goes out.
        YhLog.logInfo("收到好友申请推送 size:" + (applicationList == null ? 0 : applicationList.size()));
        if (applicationList != null) {
            for (V2TIMFriendApplication app : applicationList) {
                YhLog.logInfo("推送申请 userID:" + app.getUserID() + ", type:" + app.getType() + ", nick:" + app.getNickname());
            }
        }
        this.application.broadcastExtra("message_count", null, null);
        // The count broadcast above runs before this check, so counts are signalled even when no
        // task follows, as for a batch with no type-1 entry.
        if (applicationList != null && !applicationList.isEmpty()) {
            V2TIMFriendApplication incoming = null;
            for (V2TIMFriendApplication app : applicationList) {
                // Only the first type-1 entry is kept and null entries are skipped; a batch of
                // three type-1 applications posts one task, for the first.
                if (app != null && app.getType() == 1) {
                    incoming = app;
                    break;
                }
            }
            if (incoming == null) {
                YhLog.logInfo("好友申请推送无入站申请(type!=1)，不弹窗");
                return;
            }
            // Posting to the main looper runs the task on the UI thread whichever thread delivered
            // this callback.
            new Handler(Looper.getMainLooper()).post(new FriendRequestTask(this, incoming, 2));
        }
    }

    @Override
    public final void onFriendApplicationListDeleted(List<String> list) {
        super.onFriendApplicationListDeleted(list);
        this.application.broadcastExtra("message_count", null, null);
    }

    @Override
    public final void onFriendApplicationListRead() {
        super.onFriendApplicationListRead();
        this.application.broadcastExtra("message_count", null, null);
    }

    @Override
    public final void onFriendInfoChanged(List<V2TIMFriendInfo> infoList) {
        super.onFriendInfoChanged(infoList);
        this.application.broadcastExtra("message_count", null, null);
    }

    @Override
    public final void onFriendListAdded(List<V2TIMFriendInfo> friendList) {
        super.onFriendListAdded(friendList);
        this.application.broadcastExtra("message_count", null, null);
    }

    @Override
    public final void onFriendListDeleted(List<String> list) {
        super.onFriendListDeleted(list);
        this.application.broadcastExtra("message_count", null, null);
    }
}

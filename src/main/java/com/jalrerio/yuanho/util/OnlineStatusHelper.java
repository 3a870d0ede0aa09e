/*
 * Looks up online flags for a list of user ids and returns a map from id string to Boolean through
 * a Callback. queryOnlineStatus turns the input into unique positive integer ids.
 * queryOnlineStatusBatch then sends them 100 at a time, and starts each request only from inside
 * the previous request's callback, so batches run one after another. A single HashMap is passed
 * through every batch and goes to the Callback once the offset passes the end of the list.
 */
package com.jalrerio.yuanho.util;

import android.text.TextUtils;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.model.UserModel;
import com.jalrerio.yuanho.ui.bean.OnlineStatusBean;
import com.jalrerio.yuanho.ui.bean.UserResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OnlineStatusHelper {
    /**
     * Elements of userIdList are cast to String, so any other element type fails the cast. When
     * Utils.isLevelSixOrAbove() is false, no request is made and the caller gets an empty map at
     * once.
     */
    public static void queryOnlineStatus(final ArrayList userIdList, final Callback callback) {
        if (!Utils.isLevelSixOrAbove()) {
            callback.onResult(new HashMap());
            return;
        }
        ArrayList userIds = new ArrayList();
        Iterator it = userIdList.iterator();
        while (it.hasNext()) {
            String idText = (String) it.next();
            if (!TextUtils.isEmpty(idText)) {
                try {
                    int userId = Integer.parseInt(idText.trim());
                    // Ids are trimmed before parsing, and zero, negative or repeated ids are
                    // dropped, so " 1", "1" and "-3" give just [1]. Text that does not parse is
                    // skipped by the empty catch.
                    if (userId > 0 && !userIds.contains(Integer.valueOf(userId))) {
                        userIds.add(Integer.valueOf(userId));
                    }
                } catch (NumberFormatException unused) {
                }
            }
        }
        if (userIds.isEmpty()) {
            callback.onResult(new HashMap());
        } else {
            queryOnlineStatusBatch(0, callback, userIds, new HashMap());
        }
    }

    // Queries up to 100 ids per request and continues with the next batch, collecting into the same map.
    public static void queryOnlineStatusBatch(final int offset, final Callback callback, final ArrayList userIdList, final HashMap result) {
        if (offset >= userIdList.size()) {
            callback.onResult(result);
            return;
        }
        // With 250 ids the batches are [0,100), [100,200) and [200,250); the call with offset 250
        // then delivers the map.
        final int batchEnd = Math.min(offset + 100, userIdList.size());
        Iterator it = userIdList.subList(offset, batchEnd).iterator();
        JSONObject requestBody = new JSONObject();
        try {
            JSONArray userIdArray = new JSONArray();
            while (it.hasNext()) {
                Integer userId = (Integer) it.next();
                if (userId != null && userId.intValue() > 0) {
                    userIdArray.put(userId);
                }
            }
            requestBody.put("user_ids", userIdArray);
        } catch (Exception unused) {
            // If building the body fails, the entries gathered so far are delivered and the
            // remaining batches are never sent.
            callback.onResult(result);
            return;
        }
        UserModel.fetchOnlineStatus(requestBody, new RequestCallBack<UserResult>() {
            @Override
            public final void onError(int code, String message) {
                YhLog.logInfo("OnlineStatusHelper error:" + code + ", " + message);
                // A failed batch is skipped, not retried, so its ids get no entry in the map
                // rather than an explicit false.
                queryOnlineStatusBatch(batchEnd, callback, userIdList, result);
            }

            @Override
            public final void onSuccess(UserResult userResult) {
                List<OnlineStatusBean> onlineStatusList = userResult.getOnlineStatusList();
                if (onlineStatusList != null) {
                    for (OnlineStatusBean onlineStatusBean : onlineStatusList) {
                        if (onlineStatusBean != null && onlineStatusBean.getUserId() > 0) {
                            // A user counts as online when the flag is set or the state equals
                            // "Online" ignoring case; keys are the decimal id string.
                            boolean online = onlineStatusBean.isOnline() || "Online".equalsIgnoreCase(onlineStatusBean.getState());
                            result.put(String.valueOf(onlineStatusBean.getUserId()), Boolean.valueOf(online));
                        }
                    }
                }
                queryOnlineStatusBatch(batchEnd, callback, userIdList, result);
            }
        });
    }

    public interface Callback {
        void onResult(HashMap map);
    }
}

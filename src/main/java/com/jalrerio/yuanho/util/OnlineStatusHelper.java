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
     * Always answers through the callback with a map keyed by user id string. The map is empty
     * when the level check fails or when no id survives parsing.
     */
    public static void queryOnlineStatus(final ArrayList userIdList, final Callback callback) {
        if (!Utils.isLevelSixOrAbove()) {
            callback.onResult(new HashMap());
            return;
        }
        ArrayList arrayList = new ArrayList();
        Iterator it = userIdList.iterator();
        while (it.hasNext()) {
            String str2 = (String) it.next();
            if (!TextUtils.isEmpty(str2)) {
                try {
                    int iParseInt = Integer.parseInt(str2.trim());
                    // Ids are trimmed and must parse as positive ints. Duplicates are kept once,
                    // in first-seen order, and entries that are not numeric are dropped silently.
                    if (iParseInt > 0 && !arrayList.contains(Integer.valueOf(iParseInt))) {
                        arrayList.add(Integer.valueOf(iParseInt));
                    }
                } catch (NumberFormatException unused) {
                }
            }
        }
        if (arrayList.isEmpty()) {
            callback.onResult(new HashMap());
        } else {
            queryOnlineStatusBatch(0, callback, arrayList, new HashMap());
        }
    }

    // Queries up to 100 ids per request and continues with the next batch, collecting into the same map.
    public static void queryOnlineStatusBatch(final int offset, final Callback callback, final ArrayList userIdList, final HashMap result) {
        if (offset >= userIdList.size()) {
            callback.onResult(result);
            return;
        }
        // Example: 250 ids run as batches [0,100), [100,200) and [200,250), each starting when the
        // previous one answers.
        final int iMin = Math.min(offset + 100, userIdList.size());
        Iterator it = userIdList.subList(offset, iMin).iterator();
        JSONObject jSONObject = new JSONObject();
        try {
            JSONArray jSONArray = new JSONArray();
            while (it.hasNext()) {
                Integer num2 = (Integer) it.next();
                if (num2 != null && num2.intValue() > 0) {
                    jSONArray.put(num2);
                }
            }
            jSONObject.put("user_ids", jSONArray);
        } catch (Exception unused) {
            // If building the body fails, the whole chain stops here and the callback gets only
            // what earlier batches collected.
            callback.onResult(result);
            return;
        }
        UserModel.fetchOnlineStatus(jSONObject, new RequestCallBack<UserResult>() {
            @Override
            public final void onError(int i2, String str) {
                YhLog.logInfo("OnlineStatusHelper error:" + i2 + ", " + str);
                // A failed batch is skipped, not retried, so its ids are simply absent from the
                // result map.
                queryOnlineStatusBatch(iMin, callback, userIdList, result);
            }

            @Override
            public final void onSuccess(UserResult userResult) {
                List<OnlineStatusBean> onlineStatusList = userResult.getOnlineStatusList();
                if (onlineStatusList != null) {
                    for (OnlineStatusBean onlineStatusBean : onlineStatusList) {
                        if (onlineStatusBean != null && onlineStatusBean.getUserId() > 0) {
                            // A user counts as online if either the boolean flag or a state of
                            // "Online", in any letter case, says so.
                            boolean z = onlineStatusBean.isOnline() || "Online".equalsIgnoreCase(onlineStatusBean.getState());
                            result.put(String.valueOf(onlineStatusBean.getUserId()), Boolean.valueOf(z));
                        }
                    }
                }
                queryOnlineStatusBatch(iMin, callback, userIdList, result);
            }
        });
    }

    public interface Callback {
        void onResult(HashMap map);
    }
}

/*
 * Fetches user levels one user at a time and keeps them in a shared static cache keyed by the
 * decimal user ID string. loadLevels cleans the ID list, then loadLevelsFrom walks it by index. A
 * cached ID is reported at once; an uncached one is fetched through userModel, and the next index
 * starts only from that request's callback. onUserUpdated fires for each ID that ends up with a
 * cached level, and onComplete fires once when the list is exhausted, including when no ID
 * survives filtering. Failed or unparsable IDs are skipped without a callback.
 */
package com.jalrerio.yuanho.util;

import android.text.TextUtils;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.model.UserModel;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserResult;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class UserLevelHelper {

    public interface Callback {
        void onUserUpdated(String userId, LevelMeta meta);

        void onComplete();
    }

    /**
     * cacheLevel copies level and hideLevelEffect straight from the UserBean.
     */
    public static final class LevelMeta {
        public int level;
        public int hideLevelEffect;
    }

    /**
     * Shared by all callers. It maps a decimal user ID string to a LevelMeta, and a later
     * cacheLevel for the same ID replaces the entry.
     */
    public static final ConcurrentHashMap levelCache = new ConcurrentHashMap();
    public static final UserModel userModel = new UserModel();

    /**
     * 依次请求每个用户ID的等级信息。
     * 每请求一个用户，有结果就立即通过回调返回，全部请求完成后调用 onComplete。
     * 已缓存的用户直接返回缓存结果，不发起网络请求。
     */
    public static void loadLevels(ArrayList userIds, final Callback cb) {
        final ArrayList validIds = new ArrayList();
        for (Object rawId : userIds) {
            String id = (String) rawId;
            // Drops empty IDs and exact string duplicates before parsing. "7" and "007" both pass
            // here, because the comparison is on the raw text.
            if (TextUtils.isEmpty(id) || validIds.contains(id)) continue;
            try {
                // Only IDs that parse as an int are kept, so "abc" or a number past
                // Integer.MAX_VALUE is dropped.
                Integer.parseInt(id);
                validIds.add(id);
            } catch (NumberFormatException ignore) {
            }
        }
        if (validIds.isEmpty()) {
            cb.onComplete();
            return;
        }

        // 逐个顺序请求
        loadLevelsFrom(validIds, 0, cb);
    }

    /**
     * index is the next position to handle. Cached IDs advance by a direct recursive call on the
     * same thread, while fetched ones advance from inside the request callback.
     */
    public static void loadLevelsFrom(final ArrayList ids, final int index, final Callback cb) {
        if (index >= ids.size()) {
            cb.onComplete();
            return;
        }

        final String userId = (String) ids.get(index);

        // 已缓存，直接返回缓存结果，不发起网络请求
        LevelMeta cached = (LevelMeta) levelCache.get(cacheKey(userId));
        if (cached != null) {
            cb.onUserUpdated(userId, cached);
            loadLevelsFrom(ids, index + 1, cb);
            return;
        }

        // 未缓存，发起网络请求
        JSONObject param = new JSONObject();
        try {
            // This catch runs only if the parse or put fails, which the filtering in loadLevels
            // normally prevents.
            param.put("user_id", Integer.parseInt(userId));
        } catch (Exception e) {
            // 解析失败，跳过该用户继续
            loadLevelsFrom(ids, index + 1, cb);
            return;
        }

        userModel.fetchFriendUserInfo(param, new RequestCallBack() {
            public void onSuccess(Object result) {
                // The cast assumes fetchFriendUserInfo delivers a UserResult.
                UserResult userResult = (UserResult) result;
                UserBean userBean = userResult.getData();
                if (userBean != null) {
                    // 写入缓存
                    cacheLevel(userResult.getData());
                    // 请求完成，通过缓存立即回调结果
                    LevelMeta meta = (LevelMeta) levelCache.get(cacheKey(userId));
                    if (meta != null) {
                        cb.onUserUpdated(userId, meta);
                    }
                }
                // 继续请求下一个用户
                loadLevelsFrom(ids, index + 1, cb);
            }

            public void onError(int errorCode, String errorMsg) {
                // 请求失败，跳过当前用户继续请求下一个
                loadLevelsFrom(ids, index + 1, cb);
            }
        });
    }

    /**
     * Normalizes an ID the same way cacheLevel builds its keys: "007" becomes "7", matching
     * String.valueOf(7). A non-numeric ID is used as it is.
     */
    private static String cacheKey(String userId) {
        try {
            return String.valueOf(Integer.parseInt(userId));
        } catch (NumberFormatException e) {
            return userId;
        }
    }

    public static void cacheLevel(UserBean bean) {
        // Users without a positive ID are not cached, and a new LevelMeta replaces any earlier
        // entry for the same ID.
        if (bean == null || bean.getId() <= 0) return;

        String userId = String.valueOf(bean.getId());
        int level = bean.getLevel();
        int hideLevelEffect = bean.getHideLevelEffect();
        if (TextUtils.isEmpty(userId)) return;

        LevelMeta meta = new LevelMeta();
        meta.level = level;
        meta.hideLevelEffect = hideLevelEffect;
        levelCache.put(userId, meta);
    }
}

/*
 * Builds the gift-wall result from a response whose field names vary. On code 10000 it parses the
 * gift items, then a feed of recent givers, then the unlocked and total counts, then paging, into
 * one UserResult tagged "getGiftWall". Each stage has its own try block, so a parse error stops
 * only that stage and keeps what it had added. Lookups try several field names in turn and fall
 * back to values derived from the parsed items. Other codes go to onError, and transport failures
 * go there with code 0.
 */
package com.jalrerio.yuanho.request.model;

import android.text.TextUtils;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.GiftWallFeedBean;
import com.jalrerio.yuanho.ui.bean.GiftWallItemBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class GiftWallListener implements RequestUtils.ResponseListener {

    public final RequestCallBack callBack;

    public GiftWallListener(UserModel userModel, RequestCallBack requestCallBack) {
        this.callBack = requestCallBack;
    }

    @Override
    public final void onFailure(String errorMsg) {
        this.callBack.onError(0, errorMsg);
    }

    @Override
    public final void onSuccess(String response) {
        // Only the common code and message are read here; each stage below parses the body again
        // with org.json.
        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(response, CommonResult.class);
        if (commonResult.getCode() == 10000) {
            UserResult userResult = new UserResult();
            ArrayList<GiftWallItemBean> items = new ArrayList<>();
            try {
                // UserModel.extractDataArray yields the item array, or null, in which case the
                // item list stays empty.
                JSONArray extractDataArray = UserModel.extractDataArray(response);
                if (extractDataArray != null) {
                    for (int i = 0; i < extractDataArray.length(); i++) {
                        JSONObject itemJson = extractDataArray.optJSONObject(i);
                        if (itemJson != null) {
                            GiftWallItemBean giftWallItemBean = new GiftWallItemBean();
                            // An item either nests its gift under "gift", using id, name, img,
                            // svga and price there, or holds gift_id and the same fields at its
                            // top level.
                            JSONObject giftJson = itemJson.optJSONObject("gift");
                            if (giftJson != null) {
                                giftWallItemBean.setGiftId(giftJson.optInt("id"));
                                giftWallItemBean.setName(giftJson.optString("name"));
                                String img = giftJson.optString("img");
                                // An empty img falls back to icon; the flat form without gift has
                                // no such fallback.
                                if (TextUtils.isEmpty(img)) {
                                    img = giftJson.optString("icon");
                                }
                                giftWallItemBean.setImg(img);
                                String svga = giftJson.optString("svga");
                                String animation = giftJson.optString("animation");
                                // An empty svga falls back to animation, so either field name can
                                // carry the animation.
                                if (TextUtils.isEmpty(svga)) {
                                    svga = animation != null ? animation : "";
                                }
                                giftWallItemBean.setSvga(svga);
                                giftWallItemBean.setPrice(giftJson.optInt("price"));
                            } else {
                                giftWallItemBean.setGiftId(itemJson.optInt("gift_id"));
                                giftWallItemBean.setName(itemJson.optString("name"));
                                giftWallItemBean.setImg(itemJson.optString("img"));
                                String svga = itemJson.optString("svga");
                                String animation = itemJson.optString("animation");
                                if (TextUtils.isEmpty(svga)) {
                                    svga = animation != null ? animation : "";
                                }
                                giftWallItemBean.setSvga(svga);
                                giftWallItemBean.setPrice(itemJson.optInt("price"));
                            }
                            // A non-negative count wins; otherwise total_num is used, then 0. For
                            // example, with count missing and total_num 3 the result is 3, and a
                            // total_num of -5 ends as 0 through Math.max.
                            int totalNum = itemJson.optInt("count", -1);
                            if (totalNum < 0) {
                                totalNum = itemJson.optInt("total_num", 0);
                            }
                            giftWallItemBean.setTotalNum(Math.max(totalNum, 0));
                            giftWallItemBean.setUserCount(itemJson.optInt("user_count", 0));
                            // Recent givers come from users, or from recent_users when users is
                            // not an array, and are parsed by UserModel.parseUserList.
                            JSONArray users = itemJson.optJSONArray("users");
                            if (users == null) {
                                users = itemJson.optJSONArray("recent_users");
                            }
                            giftWallItemBean.setUsers(UserModel.parseUserList(users));
                            items.add(giftWallItemBean);
                        }
                    }
                }
            } catch (Exception unused) {
            }
            // Set even after a parse error, so the screen gets whatever items were read before it.
            userResult.setGiftWallItems(items);
            ArrayList feeds = new ArrayList();
            try {
                // The feed array is taken from the first of feed, feeds, recent_feeds and
                // recent_gifts that holds an array.
                JSONObject data = new JSONObject(response).optJSONObject("data");
                if (data != null) {
                    JSONArray feedArray = data.optJSONArray("feed");
                    if (feedArray == null) {
                        feedArray = data.optJSONArray("feeds");
                    }
                    if (feedArray == null) {
                        feedArray = data.optJSONArray("recent_feeds");
                    }
                    if (feedArray == null) {
                        feedArray = data.optJSONArray("recent_gifts");
                    }
                    if (feedArray != null) {
                        // Here parseGiftWallFeed gets no gift image and a count of 1, where the
                        // fallback below passes the item's gift image and the user's own count.
                        for (int i = 0; i < feedArray.length(); i++) {
                            // Entries for which parseGiftWallFeed returns null are skipped.
                            GiftWallFeedBean feed = UserModel.parseGiftWallFeed(feedArray.optJSONObject(i), null, 1);
                            if (feed != null) {
                                feeds.add(feed);
                            }
                        }
                    }
                }
                // No explicit feed: build one from the users of each gift wall item
                if (feeds.isEmpty()) {
                    JSONArray extractDataArray = UserModel.extractDataArray(response);
                    if (extractDataArray != null) {
                        for (int i = 0; i < extractDataArray.length(); i++) {
                            JSONObject itemJson = extractDataArray.optJSONObject(i);
                            if (itemJson != null) {
                                JSONObject giftJson = itemJson.optJSONObject("gift");
                                // The gift image comes from img, else from icon, and stays empty
                                // when the item has no gift object; every user of the item shares
                                // it.
                                String giftImg = giftJson != null ? giftJson.optString("img") : "";
                                if (giftJson != null && TextUtils.isEmpty(giftImg)) {
                                    giftImg = giftJson.optString("icon");
                                }
                                JSONArray users = itemJson.optJSONArray("users");
                                if (users == null) {
                                    users = itemJson.optJSONArray("recent_users");
                                }
                                if (users != null) {
                                    for (int j = 0; j < users.length(); j++) {
                                        JSONObject userJson = users.optJSONObject(j);
                                        // A user's count comes from count, else num, else 1; a
                                        // null user entry still goes to parseGiftWallFeed with
                                        // count 1, and a null return is dropped. For example,
                                        // {num: 4} gives a count of 4.
                                        GiftWallFeedBean feed = UserModel.parseGiftWallFeed(userJson, giftImg, userJson != null ? userJson.optInt("count", userJson.optInt("num", 1)) : 1);
                                        if (feed != null) {
                                            feeds.add(feed);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception unused2) {
            }
            // Like the items, the feed list is set even if parsing stopped partway.
            userResult.setGiftWallFeeds(feeds);
            // Both counts start at -1, and the checks below treat any negative value, whether left
            // here or returned by getFirstValidInt, as not found.
            int totalCount = -1;
            int unlockedCount = -1;
            try {
                JSONObject data = new JSONObject(response).optJSONObject("data");
                if (data != null) {
                    unlockedCount = UserModel.getFirstValidInt(data, "unlocked_count", "unlocked", "unlock_count");
                    totalCount = UserModel.getFirstValidInt(data, "gift_total", "gift_count", "total_count", "total");
                }
            } catch (Exception unused3) {
            }
            // Without a server count, unlocked is the number of items with a positive total; for
            // example, items with totals 3, 0 and 1 give 2.
            if (unlockedCount < 0) {
                int unlockedItemCount = 0;
                for (GiftWallItemBean giftWallItemBean : items) {
                    if (giftWallItemBean != null && giftWallItemBean.getTotalNum() > 0) {
                        unlockedItemCount++;
                    }
                }
                unlockedCount = unlockedItemCount;
            }
            // Without a server total, the total is the number of items parsed, so 3 items give 3.
            if (totalCount < 0) {
                totalCount = items.size();
            }
            userResult.setGiftWallUnlockedCount(Math.max(unlockedCount, 0));
            userResult.setGiftWallTotalCount(Math.max(totalCount, 0));
            try {
                JSONObject data = new JSONObject(response).optJSONObject("data");
                if (data != null) {
                    // Paging defaults to page 1 and a list total of -1 when the keys are absent,
                    // and is set only when data parses as an object. The same total key is also
                    // the last candidate for the gift total above.
                    userResult.setGiftWallPage(data.optInt("page", 1));
                    userResult.setGiftWallListTotal(data.optInt("total", -1));
                }
            } catch (Exception unused4) {
            }
            userResult.setFunctionName("getGiftWall");
            this.callBack.onSuccess(userResult);
            return;
        }
        // Any code other than 10000 skips all parsing.
        this.callBack.onError(commonResult.getCode(), commonResult.getMessage());
    }
}

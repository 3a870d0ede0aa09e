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

/**
 * Parses the gift wall response into one UserResult named "getGiftWall". It holds the items, the
 * feed, the unlocked and total counts, and the paging values.
 */
class GiftWallListener implements RequestUtils.ResponseListener {

    public final RequestCallBack callBack;

    public GiftWallListener(UserModel userModel, RequestCallBack requestCallBack) {
        this.callBack = requestCallBack;
    }

    @Override
    public final void onFailure(String str) {
        this.callBack.onError(0, str);
    }

    @Override
    public final void onSuccess(String str) {
        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(str, CommonResult.class);
        // Only code 10000 counts as success. Any other code goes to onError with the server's code
        // and message.
        if (commonResult.getCode() == 10000) {
            UserResult userResult = new UserResult();
            ArrayList<GiftWallItemBean> arrayList = new ArrayList<>();
            // A parse exception stops the loop but keeps the items already added, and the wall is
            // still delivered.
            try {
                JSONArray extractDataArray = UserModel.extractDataArray(str);
                if (extractDataArray != null) {
                    for (int i = 0; i < extractDataArray.length(); i++) {
                        JSONObject optJSONObject = extractDataArray.optJSONObject(i);
                        if (optJSONObject != null) {
                            GiftWallItemBean giftWallItemBean = new GiftWallItemBean();
                            JSONObject optJSONObject2 = optJSONObject.optJSONObject("gift");
                            // Items come in two shapes: a nested "gift" object, or gift fields
                            // placed directly on the item with "gift_id" as the id.
                            if (optJSONObject2 != null) {
                                giftWallItemBean.setGiftId(optJSONObject2.optInt("id"));
                                giftWallItemBean.setName(optJSONObject2.optString("name"));
                                String optString = optJSONObject2.optString("img");
                                // When "img" is empty, the image falls back to "icon".
                                if (TextUtils.isEmpty(optString)) {
                                    optString = optJSONObject2.optString("icon");
                                }
                                giftWallItemBean.setImg(optString);
                                String optString2 = optJSONObject2.optString("svga");
                                String optString3 = optJSONObject2.optString("animation");
                                // The animation prefers "svga" and falls back to "animation".
                                if (TextUtils.isEmpty(optString2)) {
                                    optString2 = optString3 != null ? optString3 : "";
                                }
                                giftWallItemBean.setSvga(optString2);
                                giftWallItemBean.setPrice(optJSONObject2.optInt("price"));
                            } else {
                                giftWallItemBean.setGiftId(optJSONObject.optInt("gift_id"));
                                giftWallItemBean.setName(optJSONObject.optString("name"));
                                giftWallItemBean.setImg(optJSONObject.optString("img"));
                                String optString4 = optJSONObject.optString("svga");
                                String optString5 = optJSONObject.optString("animation");
                                if (TextUtils.isEmpty(optString4)) {
                                    optString4 = optString5 != null ? optString5 : "";
                                }
                                giftWallItemBean.setSvga(optString4);
                                giftWallItemBean.setPrice(optJSONObject.optInt("price"));
                            }
                            // The total prefers "count". A value of -1 marks it absent, so
                            // "total_num" is tried next, and negatives end up as 0. For example,
                            // count -5 with no total_num gives 0.
                            int optInt = optJSONObject.optInt("count", -1);
                            if (optInt < 0) {
                                optInt = optJSONObject.optInt("total_num", 0);
                            }
                            giftWallItemBean.setTotalNum(Math.max(optInt, 0));
                            giftWallItemBean.setUserCount(optJSONObject.optInt("user_count", 0));
                            // The users list can sit under "users" or "recent_users".
                            JSONArray optJSONArray = optJSONObject.optJSONArray("users");
                            if (optJSONArray == null) {
                                optJSONArray = optJSONObject.optJSONArray("recent_users");
                            }
                            giftWallItemBean.setUsers(UserModel.parseUserList(optJSONArray));
                            arrayList.add(giftWallItemBean);
                        }
                    }
                }
            } catch (Exception unused) {
            }
            userResult.setGiftWallItems(arrayList);
            ArrayList arrayList2 = new ArrayList();
            // The feed is looked up under four keys in order, and the first array found wins. If
            // that array is empty, the fallback below still runs.
            try {
                JSONObject optJSONObject3 = new JSONObject(str).optJSONObject("data");
                if (optJSONObject3 != null) {
                    JSONArray optJSONArray2 = optJSONObject3.optJSONArray("feed");
                    if (optJSONArray2 == null) {
                        optJSONArray2 = optJSONObject3.optJSONArray("feeds");
                    }
                    if (optJSONArray2 == null) {
                        optJSONArray2 = optJSONObject3.optJSONArray("recent_feeds");
                    }
                    if (optJSONArray2 == null) {
                        optJSONArray2 = optJSONObject3.optJSONArray("recent_gifts");
                    }
                    if (optJSONArray2 != null) {
                        for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                            // Entries for which parseGiftWallFeed returns null are skipped.
                            GiftWallFeedBean parseGiftWall = UserModel.parseGiftWallFeed(optJSONArray2.optJSONObject(i2), null, 1);
                            if (parseGiftWall != null) {
                                arrayList2.add(parseGiftWall);
                            }
                        }
                    }
                }
                // No explicit feed: build one from the users of each gift wall item
                if (arrayList2.isEmpty()) {
                    JSONArray extractDataArray2 = UserModel.extractDataArray(str);
                    if (extractDataArray2 != null) {
                        for (int i3 = 0; i3 < extractDataArray2.length(); i3++) {
                            JSONObject optJSONObject4 = extractDataArray2.optJSONObject(i3);
                            if (optJSONObject4 != null) {
                                JSONObject optJSONObject5 = optJSONObject4.optJSONObject("gift");
                                // Without a "gift" object, the built feed entries get an empty
                                // image string.
                                String optString6 = optJSONObject5 != null ? optJSONObject5.optString("img") : "";
                                if (optJSONObject5 != null && TextUtils.isEmpty(optString6)) {
                                    optString6 = optJSONObject5.optString("icon");
                                }
                                JSONArray optJSONArray3 = optJSONObject4.optJSONArray("users");
                                if (optJSONArray3 == null) {
                                    optJSONArray3 = optJSONObject4.optJSONArray("recent_users");
                                }
                                if (optJSONArray3 != null) {
                                    for (int i4 = 0; i4 < optJSONArray3.length(); i4++) {
                                        JSONObject optJSONObject6 = optJSONArray3.optJSONObject(i4);
                                        // Each user's count prefers "count", then "num", then 1. A
                                        // null user entry is still passed on with a count of 1.
                                        GiftWallFeedBean parseGiftWall2 = UserModel.parseGiftWallFeed(optJSONObject6, optString6, optJSONObject6 != null ? optJSONObject6.optInt("count", optJSONObject6.optInt("num", 1)) : 1);
                                        if (parseGiftWall2 != null) {
                                            arrayList2.add(parseGiftWall2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception unused2) {
            }
            // An exception above keeps whatever feed entries were already built.
            userResult.setGiftWallFeeds(arrayList2);
            // -1 means the server supplied no value, until the fallbacks below fill it in.
            int i5 = -1;
            int i6 = -1;
            try {
                JSONObject optJSONObject7 = new JSONObject(str).optJSONObject("data");
                if (optJSONObject7 != null) {
                    // Each count is read from several alternative keys.
                    i6 = UserModel.getFirstValidInt(optJSONObject7, "unlocked_count", "unlocked", "unlock_count");
                    i5 = UserModel.getFirstValidInt(optJSONObject7, "gift_total", "gift_count", "total_count", "total");
                }
            } catch (Exception unused3) {
            }
            // Without an unlocked count, items with a total above 0 are counted. For example,
            // totals 3, 0 and 1 give 2 unlocked.
            if (i6 < 0) {
                int i7 = 0;
                for (GiftWallItemBean giftWallItemBean2 : arrayList) {
                    if (giftWallItemBean2 != null && giftWallItemBean2.getTotalNum() > 0) {
                        i7++;
                    }
                }
                i6 = i7;
            }
            // Without a total, the number of parsed items is used.
            if (i5 < 0) {
                i5 = arrayList.size();
            }
            userResult.setGiftWallUnlockedCount(Math.max(i6, 0));
            userResult.setGiftWallTotalCount(Math.max(i5, 0));
            try {
                JSONObject optJSONObject8 = new JSONObject(str).optJSONObject("data");
                if (optJSONObject8 != null) {
                    // The page defaults to 1 and the list total to -1 when their keys are absent.
                    // Without "data", neither is set.
                    userResult.setGiftWallPage(optJSONObject8.optInt("page", 1));
                    userResult.setGiftWallListTotal(optJSONObject8.optInt("total", -1));
                }
            } catch (Exception unused4) {
            }
            userResult.setFunctionName("getGiftWall");
            this.callBack.onSuccess(userResult);
            return;
        }
        this.callBack.onError(commonResult.getCode(), commonResult.getMessage());
    }
}

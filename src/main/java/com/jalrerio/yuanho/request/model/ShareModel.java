/*
 * Wraps the backend's AI, feed, topic, post, comment and points endpoints. Each request method
 * builds a path plus query params or a JSON body and sends it through RequestUtils. Its anonymous
 * ResponseListener turns the reply into a ShareResult tagged with a functionName and passes it to
 * RequestCallBack.onSuccess. A failing server code goes to onError with that code and message, and
 * RequestUtils' failure path goes to onError with code 0. Static helpers do the shared parsing:
 * isSuccessCode, handleCommonResponse for plain acknowledgements, handleFeedResponse for paged
 * posts, and parse methods that accept several data layouts. The class has no fields, so calls
 * share no state.
 */
package com.jalrerio.yuanho.request.model;

import android.support.v4.media.StringHelpers;
import android.text.TextUtils;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.AIBean;
import com.jalrerio.yuanho.ui.bean.AiChatBean;
import com.jalrerio.yuanho.ui.bean.AiConfigBean;
import com.jalrerio.yuanho.ui.bean.AiPackageBean;
import com.jalrerio.yuanho.ui.bean.BannerBean;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.DynamicGiftBean;
import com.jalrerio.yuanho.ui.bean.DynamicPostBean;
import com.jalrerio.yuanho.ui.bean.FeedColumnBean;
import com.jalrerio.yuanho.ui.bean.PostCommentBean;
import com.jalrerio.yuanho.ui.bean.ShareResult;
import com.jalrerio.yuanho.ui.bean.SocialPostBean;
import com.jalrerio.yuanho.ui.bean.TopicBean;
import com.jalrerio.yuanho.util.DynamicPostMapper;
import com.jalrerio.yuanho.util.JsonUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.YhLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ShareModel {
    /**
     * Fetches the AI config with a null body. Success is judged by code == 10000 alone, so a 200
     * reply goes to onError. On success the data object is read into an AiConfigBean and wrapped
     * in a ShareResult tagged getAiConfig.
     */
    public static void getAiConfig(final RequestCallBack callBack) {
        RequestUtils.postJson("getAiConfig", "/api/v1/ai/config", null, new RequestUtils.ResponseListener() {
            @Override
            public void onFailure(String message) {
                callBack.onError(0, message);
            }

            @Override
            public void onSuccess(String json) {
                CommonResult commonResult = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
                if (commonResult.getCode() == 10000) {
                    AiConfigBean aiData = (AiConfigBean) JsonUtils.fromJson(JsonUtils.getJsonString(json, "data"), AiConfigBean.class);
                    ShareResult shareResult = new ShareResult();
                    shareResult.setAiConfigBean(aiData);
                    shareResult.setFunctionName("getAiConfig");
                    callBack.onSuccess(shareResult);

                } else {
                    callBack.onError(commonResult.getCode(), commonResult.getMessage());
                }
            }
        });
    }

    /**
     * Sends one AI chat turn, with requestObj as the body, to the chat_v2 endpoint. On code 10000
     * the bean comes from parseAiChatData, which starts from a Gson read of data and then fills
     * reply and audio from alternate field names. That method always returns a bean, so the
     * callback gets a non-null AiChatBean.
     */
    public final void sendAiChatHw(JSONObject requestObj, final RequestCallBack callback) {
        RequestUtils.postJson("sendAiChatHw", "/api/v1/ai/chat_v2", requestObj, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                CommonResult commonResult = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
                if (commonResult.getCode() == 10000) {
                    AiChatBean listBeans = parseAiChatData(ShareModel.this, json);
                    ShareResult shareResult = new ShareResult();
                    shareResult.setAiChatBean(listBeans);
                    shareResult.setFunctionName("sendAiChatHw");
                    callback.onSuccess(shareResult);
                } else {
                    callback.onError(commonResult.getCode(), commonResult.getMessage());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                callback.onError(0, errorMsg);
            }
        });
    }

    /**
     * Loads feed columns by GET with no params. data may be absent, the text "null", an object
     * holding list, or a bare array. Absent data, or an object without list, gives an empty list.
     * Success goes through isSuccessCode, so 10000 and 200 are both accepted.
     */
    public final void getFeedColumns(final RequestCallBack callback) {
        RequestUtils.get("getFeedColumns", "/api/v1/feed/columns", null, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                CommonResult commonResult = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
                if (!isSuccessCode(commonResult.getCode())) {
                    callback.onError(commonResult.getCode(), commonResult.getMessage());
                    return;
                }
                String dataJson = JsonUtils.getJsonString(json, "data");
                ShareResult shareResult = new ShareResult();
                ArrayList<FeedColumnBean> list;
                if (TextUtils.isEmpty(dataJson) || "null".equals(dataJson)) {
                    list = new ArrayList<>();
                } else {
                    String listJson = JsonUtils.getJsonString(dataJson, "list");
                    if (!TextUtils.isEmpty(listJson) && !"null".equals(listJson)) {
                        list = JsonUtils.fromJsonWithType(listJson, new TypeToken<ArrayList<FeedColumnBean>>() {
                        });
                    } else if (dataJson.trim().startsWith("[")) {
                        list = JsonUtils.fromJsonWithType(dataJson, new TypeToken<ArrayList<FeedColumnBean>>() {
                        });
                    } else {
                        list = new ArrayList<>();
                    }
                }
                shareResult.setFeedColumnList(list);
                shareResult.setFunctionName("getFeedColumns");
                callback.onSuccess(shareResult);
            }

            @Override
            public void onFailure(String message) {
                callback.onError(0, message);
            }
        });
    }

    /**
     * Loads feed banners using the same data layouts as getFeedColumns: an object with list, a
     * bare array, or nothing.
     */
    public final void getFeedBanners(final RequestCallBack callback) {
        RequestUtils.get("getFeedBanners", "/api/v1/feed/banners", null, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                CommonResult commonResult = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
                if (!isSuccessCode(commonResult.getCode())) {
                    callback.onError(commonResult.getCode(), commonResult.getMessage());
                    return;
                }
                String dataJson = JsonUtils.getJsonString(json, "data");
                ShareResult shareResult = new ShareResult();
                ArrayList<BannerBean> list;
                if (TextUtils.isEmpty(dataJson) || "null".equals(dataJson)) {
                    list = new ArrayList<>();
                } else {
                    String listJson = JsonUtils.getJsonString(dataJson, "list");
                    if (!TextUtils.isEmpty(listJson) && !"null".equals(listJson)) {
                        list = JsonUtils.fromJsonWithType(listJson, new TypeToken<ArrayList<BannerBean>>() {
                        });
                        // A null parse result is swapped for an empty list here and in the array
                        // branch, so setBannerBeans never receives null.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                    } else if (dataJson.trim().startsWith("[")) {
                        list = JsonUtils.fromJsonWithType(dataJson, new TypeToken<ArrayList<BannerBean>>() {
                        });
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                    } else {
                        list = new ArrayList<>();
                    }
                }
                shareResult.setBannerBeans(list);
                shareResult.setFunctionName("getFeedBanners");
                callback.onSuccess(shareResult);
            }

            @Override
            public void onFailure(String message) {
                callback.onError(0, message);
            }
        });
    }

    /** 热门话题 */
    public final void getHotTopics(final int hotTopicType, final RequestCallBack callback) {
        // hotTopicType is sent as topic_type in decimal text. The same value is copied back into
        // the result with setHotTopicType, so the result records which type it was fetched for.
        HashMap<String, String> params = new HashMap<>();
        params.put("topic_type", String.valueOf(hotTopicType));
        RequestUtils.get("getHotTopics", "/api/v1/topic/hot", params, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                CommonResult commonResult = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
                if (!isSuccessCode(commonResult.getCode())) {
                    callback.onError(commonResult.getCode(), commonResult.getMessage());
                    return;
                }
                String dataJson = JsonUtils.getJsonString(json, "data");
                ShareResult shareResult = new ShareResult();
                // parseTopicListData tries list, topics, a bare array and finally a single topic
                // object, in that order.
                shareResult.setHotTopicList(parseTopicListData(ShareModel.this,dataJson));
                shareResult.setHotTopicType(hotTopicType);
                shareResult.setFunctionName("getHotTopics");
                callback.onSuccess(shareResult);
            }

            @Override
            public void onFailure(String message) {
                callback.onError(0, message);
            }
        });
    }

    /** 创建话题 */
    public final void createTopics(JSONObject requestObj, final RequestCallBack callback) {
        // Posts requestObj to create a topic. The reply's data is also run through
        // parseTopicListData. A single created topic object with an id above 0 therefore arrives
        // as a one-item hotTopicList, and an object without a positive id gives an empty list.
        RequestUtils.postJson("createTopics", "/api/v1/topic", requestObj, new RequestUtils.ResponseListener() {
            @Override
            public void onFailure(String message) {
                callback.onError(0, message);
            }

            @Override
            public void onSuccess(String json) {
                CommonResult commonResult = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
                if (!isSuccessCode(commonResult.getCode())) {
                    callback.onError(commonResult.getCode(), commonResult.getMessage());
                    return;
                }
                String dataJson = JsonUtils.getJsonString(json, "data");
                ShareResult shareResult = new ShareResult();
                shareResult.setHotTopicList(parseTopicListData(ShareModel.this, dataJson));
                shareResult.setFunctionName("createTopics");
                callback.onSuccess(shareResult);
            }
        });
    }

    /** 话题详情 */
    public static void getTopicDetail(int topicId, final RequestCallBack callback) {
        // StringHelpers.pathWithId combines topicId with the /api/v1/topic/ prefix. This method is
        // static, and on success data is read into one TopicBean rather than a list.
        String path = StringHelpers.pathWithId(topicId, "/api/v1/topic/");
        RequestUtils.get("getTopicDetail", path, null, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                CommonResult commonResult = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
                if (!isSuccessCode(commonResult.getCode())) {
                    callback.onError(commonResult.getCode(), commonResult.getMessage());
                    return;
                }
                String dataJson = JsonUtils.getJsonString(json, "data");
                TopicBean topicBean = (TopicBean) JsonUtils.fromJson(dataJson, TopicBean.class);
                ShareResult shareResult = new ShareResult();
                shareResult.setTopicBean(topicBean);
                shareResult.setFunctionName("getTopicDetail");
                callback.onSuccess(shareResult);
            }

            @Override
            public void onFailure(String message) {
                callback.onError(0, message);
            }
        });
    }

    /** 话题内的 Feed 列表 */
    public final void getTopicFeed(int topicId, int page, String sort, final RequestCallBack callback) {
        // Pages through a topic's posts, 20 per page. sort is added only when it is non-empty, so
        // null or "" sends no sort param.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(20));
        if (!TextUtils.isEmpty(sort)) params.put("sort", sort);
        String path = StringHelpers.pathWithId(topicId, "/api/v1/feed/topic/");
        RequestUtils.get("getTopicFeed", path, params, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                CommonResult commonResult = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
                if (!isSuccessCode(commonResult.getCode())) {
                    callback.onError(commonResult.getCode(), commonResult.getMessage());
                    return;
                }
                String dataJson = JsonUtils.getJsonString(json, "data");
                // parseListData yields SocialPostBean items, and DynamicPostMapper.convertPosts
                // maps them to the DynamicPostBean type the result carries.
                ArrayList<SocialPostBean> list = parseListData(dataJson);
                java.util.ArrayList<com.jalrerio.yuanho.ui.bean.DynamicPostBean> posts = DynamicPostMapper.convertPosts(list);
                ShareResult shareResult = new ShareResult();
                shareResult.setDynamicList(posts);
                // More pages are assumed only when this page came back full: 20 items gives true,
                // 19 gives false. Unlike handleFeedResponse, pages.total and next_page_url are not
                // read here.
                shareResult.setFeedHasMore(list != null && list.size() >= 20);
                shareResult.setFunctionName("getTopicFeed");
                callback.onSuccess(shareResult);
            }

            @Override
            public void onFailure(String message) {
                callback.onError(0, message);
            }
        });
    }

    /**
     * Follows or unfollows a user. requestObj supplies user_id and follow, and a missing follow
     * counts as true, so {"user_id":7} follows user 7.
     */
    public final void momentFollow(JSONObject requestObj, final RequestCallBack callback) {
        int userId = requestObj.optInt("user_id", 0);
        boolean follow = requestObj.optBoolean("follow", true);
        // A missing, zero or negative user_id fails at once with code 0 and an empty message, and
        // no request is sent.
        if (userId <= 0) {
            callback.onError(0, "");
            return;
        }

        // follow picks the /follow or /unfollow suffix around the user id. The body is an empty
        // JSON object, because the id travels in the path.
        String path = follow ? StringHelpers.pathAroundId(userId, "/api/v1/user/", "/follow") : StringHelpers.pathAroundId(userId, "/api/v1/user/", "/unfollow");
        RequestUtils.postJson("momentFollow", path, new JSONObject(), new RequestUtils.ResponseListener() {
            @Override
            public void onFailure(String message) {
                callback.onError(0, message);
            }

            @Override
            public void onSuccess(String json) {
                handleCommonResponse(ShareModel.this,json, "momentFollow", callback);
            }
        });
    }

    /**
     * Pins a post by posting an empty JSON body to a path built around postId with the /pin
     * suffix. The reply goes to handleCommonResponse, which reads code and message from the whole
     * body.
     */
    public final void pinPost(int postId, final RequestCallBack callback) {
        String path = StringHelpers.pathAroundId(postId, "/api/v1/post/", "/pin");
        RequestUtils.postJson("pinPost", path, new JSONObject(), new RequestUtils.ResponseListener() {
            @Override
            public void onFailure(String message) {
                callback.onError(0, message);
            }

            @Override
            public void onSuccess(String json) {
                handleCommonResponse(ShareModel.this,json, "pinPost", callback);
            }
        });
    }

    public final void unpinPost(int postId, final RequestCallBack callback) {
        // Same flow as pinPost, using the /unpin suffix.
        String path = StringHelpers.pathAroundId(postId, "/api/v1/post/", "/unpin");
        RequestUtils.postJson("unpinPost", path, new JSONObject(), new RequestUtils.ResponseListener() {
            @Override
            public void onFailure(String message) {
                callback.onError(0, message);
            }

            @Override
            public void onSuccess(String json) {
                handleCommonResponse(ShareModel.this,json, "unpinPost", callback);
            }
        });
    }

    /** 更新帖子可见范围：visible_type */
    public final void updatePostVisibility(int postId, int visibleType, final RequestCallBack callback) {
        // The body holds only visible_type, as a JSON number.
        JSONObject obj = new JSONObject();
        // JSONObject.put declares a checked JSONException, so it is wrapped. With a non-null key
        // and an int value it does not throw.
        try {
            obj.put("visible_type", visibleType);
        } catch (Exception ignored) {}

        String path = StringHelpers.pathAroundId(postId, "/api/v1/post/", "/visibility");
        RequestUtils.postJson("updatePostVisibility", path, obj, new RequestUtils.ResponseListener() {
            @Override
            public void onFailure(String message) {
                callback.onError(0, message);
            }

            @Override
            public void onSuccess(String json) {
                handleCommonResponse(ShareModel.this,json, "updatePostVisibility", callback);
            }
        });
    }

    /**
     * Likes or unlikes a post. requestObj gives id and like, and like defaults to true. An id of 0
     * or below, including a missing one, fails at once with code 0 and an empty message, without
     * sending a request.
     */
    public final void momentLike(JSONObject requestObj, final RequestCallBack callback) {
        int id = requestObj.optInt("id", 0);
        boolean like = requestObj.optBoolean("like", true);
        if (id <= 0) {
            callback.onError(0, "");
            return;
        }

        // like picks the /like or /unlike suffix around the post id, and the body is an empty JSON
        // object.
        String path = like ? StringHelpers.pathAroundId(id, "/api/v1/post/", "/like") : StringHelpers.pathAroundId(id, "/api/v1/post/", "/unlike");
        RequestUtils.postJson("momentLike", path, new JSONObject(), new RequestUtils.ResponseListener() {
            @Override
            public void onFailure(String message) {
                callback.onError(0, message);
            }

            @Override
            public void onSuccess(String json) {
                handleCommonResponse(ShareModel.this,json, "momentLike", callback);
            }
        });
    }

    /** 评论点赞：根据 like 调用点赞或取消点赞接口，path id 为评论 id */
    public final void commentLike(int commentId, boolean like, final RequestCallBack callback) {
        // Unlike momentLike, no id check is made here, so commentId goes into the path as given.
        String path = like ? StringHelpers.pathAroundId(commentId, "/api/v1/post/comment/", "/like") : StringHelpers.pathAroundId(commentId, "/api/v1/post/comment/", "/unlike");
        RequestUtils.postJson("commentLike", path, new JSONObject(), new RequestUtils.ResponseListener() {
            @Override
            public void onFailure(String message) {
                callback.onError(0, message);
            }

            @Override
            public void onSuccess(String json) {
                handleCommonResponse(ShareModel.this,json, "commentLike", callback);
            }
        });
    }

    /** 评论下的回复（子评论）列表 */
    public final void getCommentReplies(int parentCommentId, int commentPage, final RequestCallBack callback) {
        // Requests 20 replies per page. commentPage is sent as page and is also copied into the
        // result together with parentCommentId, so the result names the comment and page it
        // answers.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(commentPage));
        params.put("page_size", String.valueOf(20));
        String path = StringHelpers.pathAroundId(parentCommentId, "/api/v1/post/comment/", "/replies");
        RequestUtils.get("getCommentReplies", path, params, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                CommonResult commonResult = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
                if (!isSuccessCode(commonResult.getCode())) {
                    callback.onError(commonResult.getCode(), commonResult.getMessage());
                    return;
                }
                String dataJson = JsonUtils.getJsonString(json, "data");
                // parsePostCommentListData accepts either data.list or a bare data array.
                ArrayList<PostCommentBean> list = parsePostCommentListData(ShareModel.this,dataJson);
                int listTotal = 0;
                int pageSize = 20;
                // pages.total and pages.per_page are read with org.json, separately from the list.
                // If data is not a JSON object, the exception is swallowed, listTotal stays 0 and
                // pageSize stays 20.
                try {
                    if (!TextUtils.isEmpty(dataJson) && !"null".equals(dataJson)) {
                        JSONObject dataObj = new JSONObject(dataJson);
                        JSONObject pagesObj = dataObj.optJSONObject("pages");
                        if (pagesObj != null) {
                            listTotal = pagesObj.optInt("total", 0);
                            pageSize = pagesObj.optInt("per_page", 20);
                        }
                    }
                } catch (Exception ignored) {}
                ShareResult shareResult = new ShareResult();
                shareResult.setCommentList(list);
                shareResult.setParentCommentId(parentCommentId);
                shareResult.setListTotal(listTotal);
                shareResult.setCommentReplyPage(commentPage);
                // With a total, more pages exist while commentPage × pageSize is below it. For
                // example, page 2 with per_page 20 and total 45 gives 40 < 45, so true; page 3
                // gives 60, so false. Without a total, a full page of 20 replies means more.
                shareResult.setFeedHasMore(listTotal > 0 ? commentPage * pageSize < listTotal
                        : (list != null && list.size() >= pageSize));
                shareResult.setFunctionName("getCommentReplies");
                callback.onSuccess(shareResult);
            }

            @Override
            public void onFailure(String message) {
                callback.onError(0, message);
            }
        });
    }


    /** 用户动态列表：path 为 /api/v1/feed/user/{userId}，params page、page_size、post_type */
    public final void getUserFeedList(int userId, int page, int postType, final RequestCallBack callback) {
        // Loads a user's posts, 20 per page. post_type is sent only when postType is above 0, so 0
        // or a negative value sends no type filter.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(20));
        if (postType > 0) {
            params.put("post_type", String.valueOf(postType));
        }
        String path = StringHelpers.pathWithId(userId, "/api/v1/feed/user/");
        RequestUtils.get("getUserFeedList", path, params, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                // The name getUserFeedList makes handleFeedResponse also read following_count,
                // follower_count and liked_count from data; no other feed call gets that step.
                handleFeedResponse(ShareModel.this,json, "getUserFeedList", false, page, callback);
            }

            @Override
            public void onFailure(String message) {
                callback.onError(0, message);
            }
        });
    }

    /** 点赞帖子列表 */
    public final void getLikedFeedList(final int page, final RequestCallBack callback) {
        // Loads the liked-posts feed, 20 per page. It shares handleFeedResponse with the other
        // feeds and does not mark posts as followed.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(20));

        RequestUtils.get("getLikedFeedList", "/api/v1/user/liked-posts", params, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                handleFeedResponse(ShareModel.this,json, "getLikedFeedList", false, page, callback);
            }

            @Override
            public void onFailure(String message) {
                callback.onError(0, message);
            }
        });
    }

    /** 领取赠送积分 */
    public final void getReceivePoints(final RequestCallBack callback) {
        // Posts with a null body and hands the reply to handleCommonResponse. The whole body is
        // read as a ShareResult, and success means code 10000 or 200.
        RequestUtils.postJson("getReceivePoints", "/api/v1/ai/receive_points", null, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                handleCommonResponse(ShareModel.this,json, "getReceivePoints", callback);
            }

            @Override
            public void onFailure(String message) {
                callback.onError(0, message);
            }
        });
    }
    /** 兑换积分 */
    public final void exchangePoints(JSONObject requestObj, final RequestCallBack callback) {
        // requestObj is sent unchanged to the exchange endpoint, and the reply goes through
        // handleCommonResponse like the other acknowledgement calls.
        RequestUtils.postJson("exchangePoints", "/api/v1/ai/exchange_points", requestObj, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                handleCommonResponse(ShareModel.this,json, "exchangePoints", callback);
            }

            @Override
            public void onFailure(String message) {
                callback.onError(0, message);
            }
        });
    }
    /** 首页动态列表：可选 filter，回调结果带上本次请求的 filter */
    public final void getMomentList(JSONObject requestObj, final RequestCallBack callback) {
        // page defaults to 1 when requestObj has no page entry.
        final int page = requestObj.optInt("page", 1);
        String rawFilter = requestObj.optString("filter", null);
        // A missing filter and the text "null" both become "", and then no filter param is sent.
        // Any other value is sent unchanged.
        final String filterValue = ("null".equals(rawFilter) || TextUtils.isEmpty(rawFilter)) ? "" : rawFilter;

        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(20));
        if (!TextUtils.isEmpty(filterValue)) {
            params.put("filter", filterValue);
        }

        RequestUtils.get("getMomentList", "/api/v1/feed/home", params, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                // A wrapping callback is built for each response. It stamps the result with
                // filterValue before handing it on and passes errors through untouched, so each
                // result records the filter its request was sent with.
                RequestCallBack finalCallback = new RequestCallBack<ShareResult>() {
                    @Override
                    public void onSuccess(ShareResult data) {
                        data.setRequestFilter(filterValue);
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        callback.onError(code, errorMsg);
                    }
                };
                handleFeedResponse(ShareModel.this, json, "getMomentList", false, page, finalCallback);
            }

            @Override
            public void onFailure(String message) {
                callback.onError(0, message);
            }
        });
    }

    /** 商家动态：filter=seller */
    public final void getMerchantMomentList(JSONObject requestObj, final RequestCallBack callback) {
        // Uses the same home feed endpoint as getMomentList, always with filter=seller and page
        // defaulting to 1. The result is not stamped with a filter.
        final int page = requestObj.optInt("page", 1);
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(20));
        params.put("filter", "seller");

        RequestUtils.get("getMerchantMomentList", "/api/v1/feed/home", params, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                handleFeedResponse(ShareModel.this,json, "getMerchantMomentList", false, page, callback);
            }

            @Override
            public void onFailure(String message) {
                callback.onError(0, message);
            }
        });
    }

    public final void getFollowMomentList(JSONObject requestObj, final RequestCallBack callback) {
        // Requests the home feed with feed_type=follow, page defaulting to 1 and 20 per page.
        final int page = requestObj.optInt("page", 1);
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(20));
        params.put("feed_type", "follow");

        RequestUtils.get("getFollowMomentList", "/api/v1/feed/home", params, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                // markFollowed is true here, so handleFeedResponse sets is_followed on every
                // non-null post in the result.
                handleFeedResponse(ShareModel.this,json, "getFollowMomentList", true, page, callback);
            }

            @Override
            public void onFailure(String message) {
                callback.onError(0, message);
            }
        });
    }

    /** AI 充值档位 */
    public static void getAiPackages(final RequestCallBack callback) {
        // Fetches AI recharge packages from data.list with a null body. Only code 10000 is
        // success. The parsed list goes into setAiPackages exactly as fromJsonWithType returns it.
        RequestUtils.postJson("getAiPackages", "/api/v1/ai/packages", null, new RequestUtils.ResponseListener() {
            @Override
            public void onFailure(String message) {
                callback.onError(0, message);
            }

            @Override
            public void onSuccess(String json) {
                CommonResult commonResult = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
                if (commonResult.getCode() == 10000) {
                    ArrayList<AiPackageBean> list = JsonUtils.fromJsonWithType(
                            JsonUtils.getJsonString(JsonUtils.getJsonString(json, "data"), "list"),
                            new TypeToken<ArrayList<AiPackageBean>>() {

                            });
                    ShareResult shareResult = new ShareResult();
                    shareResult.setAiPackages(list);
                    shareResult.setFunctionName("getAiPackages");
                    callback.onSuccess(shareResult);

                } else {
                    callback.onError(commonResult.getCode(), commonResult.getMessage());
                }
            }
        });
    }
    /** AI 语音生成 */
    public final void msgToAudio(JSONObject requestObj, final RequestCallBack callback) {
        // Requests speech for a message. The reply is parsed with parseAiChatData, so audio can
        // come from data.audio_url, data.audio or data.url. When reply is empty, it can also come
        // from a nested ai_message or message object.
        RequestUtils.postJson("msgToAudio", "/api/v1/ai/tts", requestObj, new RequestUtils.ResponseListener() {
            @Override
            public void onFailure(String message) {
                callback.onError(0, message);
            }

            @Override
            public void onSuccess(String json) {
                CommonResult commonResult = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
                if (commonResult.getCode() == 10000) {
                    AiChatBean data = parseAiChatData(ShareModel.this,json);
                    ShareResult shareResult = new ShareResult();
                    shareResult.setAiChatBean(data);
                    shareResult.setFunctionName("msgToAudio");
                    callback.onSuccess(shareResult);
                } else {
                    callback.onError(commonResult.getCode(), commonResult.getMessage());
                }
            }
        });
    }

    public final void chatUnlock(JSONObject requestObj, final RequestCallBack callback) {
        // Posts requestObj to unlock a chat; the acknowledgement is read by handleCommonResponse.
        RequestUtils.postJson("chatUnlock", "/api/v1/chat/unlock", requestObj, new RequestUtils.ResponseListener() {
            @Override
            public void onFailure(String message) {
                callback.onError(0, message);
            }

            @Override
            public void onSuccess(String json) {
                handleCommonResponse(ShareModel.this,json, "chatUnlock", callback);
            }
        });
    }

    public final void aiFollow(JSONObject requestObj, final RequestCallBack callback) {
        // Posts requestObj to follow an AI role. It is handled like the other acknowledgements,
        // with success meaning code 10000 or 200.
        RequestUtils.postJson("aiFollow", "/api/v1/ai/follow", requestObj, new RequestUtils.ResponseListener() {
            @Override
            public void onFailure(String message) {
                callback.onError(0, message);
            }

            @Override
            public void onSuccess(String json) {
                handleCommonResponse(ShareModel.this,json, "aiFollow", callback);
            }
        });
    }

    /**
     * Loads AI roles from the overseas roles endpoint, reading data.list into AIBean items stored
     * with setAiList. getMyAiRoleList and getAiRoleList use the same parsing and differ only in
     * path and functionName.
     */
    public static void getAiRolesHw(JSONObject jsonObject,final RequestCallBack callback) {
        RequestUtils.postJson("getAiRolesHw", "/api/v1/overseas/ai/roles", jsonObject, new RequestUtils.ResponseListener() {
            @Override
            public void onFailure(String message) {
                callback.onError(0, message);
            }

            @Override
            public void onSuccess(String json) {
                CommonResult commonResult = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
                if (commonResult.getCode() == 10000) {
                    ArrayList<AIBean> listBeans = JsonUtils.fromJsonWithType(JsonUtils.getJsonString(JsonUtils.getJsonString(json, "data"), "list"), new TypeToken<ArrayList<AIBean>>() {
                    });
                    ShareResult shareResult = new ShareResult();
                    shareResult.setAiList(listBeans);
                    shareResult.setFunctionName("getAiRolesHw");
                    callback.onSuccess(shareResult);
                } else {
                    callback.onError(commonResult.getCode(), commonResult.getMessage());
                }
            }
        });
    }
    /** 我关注的 AI 角色 */
    public static void getMyAiRoleList(JSONObject jsonObject,final RequestCallBack callback){
        // Followed AI roles: the same data.list parsing as getAiRolesHw, tagged getMyAiRoleList,
        // with only code 10000 treated as success.
        RequestUtils.postJson("getMyAiRoleList", "/api/v1/ai/follow_roles", jsonObject, new RequestUtils.ResponseListener() {
            @Override
            public void onFailure(String message) {
                callback.onError(0, message);
            }

            @Override
            public void onSuccess(String json) {
                CommonResult commonResult = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
                if (commonResult.getCode() == 10000) {
                    ArrayList<AIBean> listBeans = JsonUtils.fromJsonWithType(JsonUtils.getJsonString(JsonUtils.getJsonString(json, "data"), "list"), new TypeToken<ArrayList<AIBean>>() {
                    });
                    ShareResult shareResult = new ShareResult();
                    shareResult.setAiList(listBeans);
                    shareResult.setFunctionName("getMyAiRoleList");
                    callback.onSuccess(shareResult);
                } else {
                    callback.onError(commonResult.getCode(), commonResult.getMessage());
                }
            }
        });
    }
    /** 全部 AI 角色 */
    public static void getAiRoleList(JSONObject jsonObject,final RequestCallBack callback){
        // All AI roles: data.list is read into AIBean items, tagged getAiRoleList.
        RequestUtils.postJson("getAiRoleList", "/api/v1/ai/roles", jsonObject, new RequestUtils.ResponseListener() {
            @Override
            public void onFailure(String message) {
                callback.onError(0, message);
            }

            @Override
            public void onSuccess(String json) {
                CommonResult commonResult = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
                if (commonResult.getCode() == 10000) {
                    ArrayList<AIBean> listBeans = JsonUtils.fromJsonWithType(JsonUtils.getJsonString(JsonUtils.getJsonString(json, "data"), "list"), new TypeToken<ArrayList<AIBean>>() {
                    });
                    ShareResult shareResult = new ShareResult();
                    shareResult.setAiList(listBeans);
                    shareResult.setFunctionName("getAiRoleList");
                    callback.onSuccess(shareResult);
                } else {
                    callback.onError(commonResult.getCode(), commonResult.getMessage());
                }
            }
        });
    }
    /** AI 角色详情 */
    public static void getAiRoleDetail(JSONObject jsonObject,final RequestCallBack callback){
        // Role detail reads data as one AIBean object, stored with setAiBean, rather than as a
        // list.
        RequestUtils.postJson("getAiRoleDetail", "/api/v1/ai/role_detail", jsonObject, new RequestUtils.ResponseListener() {
            @Override
            public void onFailure(String message) {
                callback.onError(0, message);
            }

            @Override
            public void onSuccess(String json) {
                CommonResult commonResult = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
                if (commonResult.getCode() == 10000) {
                    AIBean aiData = (AIBean) JsonUtils.fromJson(JsonUtils.getJsonString(json, "data"), AIBean.class);
                    ShareResult shareResult = new ShareResult();
                    shareResult.setAiBean(aiData);
                    shareResult.setFunctionName("getAiRoleDetail");
                    callback.onSuccess(shareResult);

                } else {
                    callback.onError(commonResult.getCode(), commonResult.getMessage());
                }
            }
        });
    }

    /**
     * Builds an AiChatBean from a chat or speech reply. Gson reads data first, and a null result
     * is replaced by a new bean, so the return value is never null. The raw JSON is then reread
     * with org.json to fill reply and audio from alternate field names when the Gson fields are
     * empty.
     */
    public static AiChatBean parseAiChatData(ShareModel shareModel, String json) {
        AiChatBean data = (AiChatBean) JsonUtils.fromJson(JsonUtils.getJsonString(json, "data"), AiChatBean.class);
        if (data == null) {
            data = new AiChatBean();
        }
        try {
            JSONObject root = new JSONObject(json);
            JSONObject dataObj = root.optJSONObject("data");
            if (dataObj != null) {
                YhLog.logInfo("sendAiChatHw data="+dataObj);
                // Reply fallbacks run only when Gson left reply empty. The order is data.reply,
                // data.content, data.text, then the same three names inside ai_message, or inside
                // message when ai_message is absent. For example,
                // {"data":{"message":{"text":"hi"}}} gives reply "hi".
                if (TextUtils.isEmpty(data.getReply())) {
                    String reply = ShareModel.firstNonEmpty(
                            dataObj.optString("reply"),
                            dataObj.optString("content"),
                            dataObj.optString("text")
                    );
                    JSONObject msgObj = dataObj.optJSONObject("ai_message");
                    if (msgObj == null) {
                        msgObj = dataObj.optJSONObject("message");
                    }
                    if (msgObj != null) {
                        reply = ShareModel.firstNonEmpty(reply,
                                msgObj.optString("reply"),
                                msgObj.optString("content"),
                                msgObj.optString("text"));
                        // Nested audio_url or audio is taken only inside this reply-fallback
                        // branch, and only when audio is still empty. It is checked before the
                        // data-level audio fields below.
                        if (TextUtils.isEmpty(data.getAudio())) {
                            data.setAudio(ShareModel.firstNonEmpty(
                                    msgObj.optString("audio_url"),
                                    msgObj.optString("audio")
                            ));
                        }
                    }
                    // reply is set even when nothing was found, which leaves "" rather than null.
                    data.setReply(reply);
                }
                // Data-level audio_url, audio and url are tried in that order whenever audio is
                // still empty, whether or not the reply fallback ran.
                if (TextUtils.isEmpty(data.getAudio())) {
                    data.setAudio(ShareModel.firstNonEmpty(
                            dataObj.optString("audio_url"),
                            dataObj.optString("audio"),
                            dataObj.optString("url")
                    ));
                }
            }
        } catch (Exception e) {
            // Any exception while rereading the JSON, such as a body that is not a JSON object, is
            // logged, and the bean built so far is still returned.
            androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logExceptionMessage(e, new StringBuilder("parseAiChatData: "));
        }
        return data;
    }

    /**
     * Returns the first argument that is not null, not empty and not the text "null" in any letter
     * case, or "" if none qualifies. For example, ("", "NULL", "a.mp3") gives "a.mp3". The "null"
     * test covers org.json optString, which renders a JSON null as that text.
     */
    public static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value)) {
                return value;
            }
        }
        return "";
    }

    /** AI 建议回复 */
    public static void getAiSuggestReplies(JSONObject requestObj, final RequestCallBack callback) {
        // Suggested replies arrive as strings in data.list. Only code 10000 counts as success.
        RequestUtils.postJson("getAiSuggestReplies", "/api/v1/ai/suggest_replies", requestObj, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                CommonResult commonResult = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
                if (commonResult.getCode() == 10000) {
                    ArrayList<String> list = JsonUtils.fromJsonWithType(
                            JsonUtils.getJsonString(JsonUtils.getJsonString(json, "data"), "list"),
                            new TypeToken<ArrayList<String>>() {});
                    // A null parse result becomes an empty list, so setSuggestReplies always gets
                    // a list.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    ShareResult shareResult = new ShareResult();
                    shareResult.setSuggestReplies(list);
                    shareResult.setFunctionName("getAiSuggestReplies");
                    callback.onSuccess(shareResult);
                } else {
                    callback.onError(commonResult.getCode(), commonResult.getMessage());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                callback.onError(0, errorMsg);
            }
        });
    }

    /** 帖子评论列表 */
    public final void getPostComments(int postId, int page, final RequestCallBack callback) {
        // Loads comments on a post. Only page is sent, with no page_size param, and the post id is
        // joined into the URL by plain concatenation.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        String url = "/api/v1/post/" + postId + "/comments";
        RequestUtils.get("getPostComments", url, params, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                CommonResult commonResult = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
                if (!isSuccessCode(commonResult.getCode())) {
                    callback.onError(commonResult.getCode(), commonResult.getMessage());
                    return;
                }
                String dataJson = JsonUtils.getJsonString(json, "data");
                ArrayList<PostCommentBean> list = parsePostCommentListData(ShareModel.this,dataJson);
                int listTotal = 0;
                // pageSize defaults to 10 here, against 20 in getCommentReplies; pages.per_page
                // replaces it when present.
                int pageSize = 10;
                try {
                    if (!TextUtils.isEmpty(dataJson) && !"null".equals(dataJson)) {
                        JSONObject dataObj = new JSONObject(dataJson);
                        JSONObject pagesObj = dataObj.optJSONObject("pages");
                        if (pagesObj != null) {
                            listTotal = pagesObj.optInt("total", 0);
                            pageSize = pagesObj.optInt("per_page", 10);
                        }
                    }
                } catch (Exception ignored) {}
                ShareResult shareResult = new ShareResult();
                shareResult.setCommentList(list);
                shareResult.setListTotal(listTotal);
                // The more-pages flag depends only on a full page: 10 comments with per_page 10
                // gives true. listTotal is reported but is not used for this flag.
                shareResult.setFeedHasMore(list != null && list.size() >= pageSize);
                shareResult.setFunctionName("getPostComments");
                callback.onSuccess(shareResult);
            }

            @Override
            public void onFailure(String message) {
                callback.onError(0, message);
            }
        });
    }

    /** 帖子收到的礼物列表 */
    public final void getGifts(int postId, int page, final RequestCallBack callback) {
        // Loads gifts on a post by page. data may be an object with list, a bare array or absent,
        // as in getFeedColumns. The list is stored with setGiftList.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        String url = "/api/v1/post/" + postId + "/gifts";
        RequestUtils.get("getGifts", url, params, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                CommonResult commonResult = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
                if (!isSuccessCode(commonResult.getCode())) {
                    callback.onError(commonResult.getCode(), commonResult.getMessage());
                    return;
                }
                String dataJson = JsonUtils.getJsonString(json, "data");
                ArrayList<DynamicGiftBean> list;
                if (TextUtils.isEmpty(dataJson) || "null".equals(dataJson)) {
                    list = new ArrayList<>();
                } else {
                    String listJson = JsonUtils.getJsonString(dataJson, "list");
                    if (!TextUtils.isEmpty(listJson) && !"null".equals(listJson)) {
                        list = JsonUtils.fromJsonWithType(listJson, new TypeToken<ArrayList<DynamicGiftBean>>() {
                        });
                    } else if (dataJson.trim().startsWith("[")) {
                        list = JsonUtils.fromJsonWithType(dataJson, new TypeToken<ArrayList<DynamicGiftBean>>() {
                        });
                    } else {
                        list = new ArrayList<>();
                    }
                }
                ShareResult shareResult = new ShareResult();
                shareResult.setGiftList(list);
                shareResult.setFunctionName("getGifts");
                callback.onSuccess(shareResult);
            }

            @Override
            public void onFailure(String message) {
                callback.onError(0, message);
            }
        });
    }

    /** 评论/回复：path 为 /api/v1/post/{postId}/comment */
    public final void postComment(int postId, JSONObject requestObj, final RequestCallBack callback) {
        // requestObj is sent unchanged to the comment path built around postId, and the reply goes
        // through handleCommonResponse.
        String path = StringHelpers.pathAroundId(postId, "/api/v1/post/", "/comment");
        RequestUtils.postJson("postComment", path, requestObj, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                handleCommonResponse(ShareModel.this,json, "postComment", callback);
            }

            @Override
            public void onFailure(String errorMsg) {
                callback.onError(0, errorMsg);
            }
        });
    }

    /** 删除帖子：/api/v1/post/{id} */
    public final void deletePost(int postId, final RequestCallBack callback) {
        // Deletes a post by id. One listener serves both the network check and the delete call,
        // and the reply is read by handleCommonResponse.
        String url = StringHelpers.pathWithId(postId, "/api/v1/post/");
        RequestUtils.ResponseListener listener = new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                handleCommonResponse(ShareModel.this,json, "deletePost", callback);
            }
            @Override
            public void onFailure(String errorMsg) {
                callback.onError(0, errorMsg);
            }
        };
        // If checkNetwork returns false, the method stops before delete is called. delete is given
        // the path expanded with toFullUrl, whereas get and postJson here take bare paths.
        if (!RequestUtils.checkNetwork("deletePost", listener)) return;
        RequestUtils.delete(listener, "deletePost", RequestUtils.toFullUrl(url), false);
    }

    /** 帖子详情：GET /api/v1/post/{post_id}，返回 data 为帖子对象 */
    public static void getPostDetail(int postId, final RequestCallBack callback) {
        // This method is static. It reads data as one SocialPostBean and maps it with
        // DynamicPostMapper.toDynamicPost, giving the same post type the feed lists use. Success
        // goes through isSuccessCode.
        String url = StringHelpers.pathWithId(postId, "/api/v1/post/");
        RequestUtils.get("getPostDetail", url, null, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                CommonResult commonResult = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
                if (!isSuccessCode(commonResult.getCode())) {
                    callback.onError(commonResult.getCode(), commonResult.getMessage());
                    return;
                }
                String dataJson = JsonUtils.getJsonString(json, "data");
                SocialPostBean post = (SocialPostBean) JsonUtils.fromJson(dataJson, SocialPostBean.class);
                ShareResult shareResult = new ShareResult();
                shareResult.setDynamicPost(DynamicPostMapper.toDynamicPost(post));
                shareResult.setFunctionName("getPostDetail");
                callback.onSuccess(shareResult);
            }
            @Override
            public void onFailure(String errorMsg) {
                callback.onError(0, errorMsg);
            }
        });
    }

    /** 发布帖子：POST /api/v1/post */
    public final void publishMoment(JSONObject requestObj, final RequestCallBack callback) {
        // requestObj is posted as it is. The reply is read by handleCommonResponse with Gson, so
        // returned fields land in the ShareResult only where ShareResult declares them.
        RequestUtils.postJson("publishMoment", "/api/v1/post", requestObj, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                handleCommonResponse(ShareModel.this,json, "publishMoment", callback);
            }

            @Override
            public void onFailure(String errorMsg) {
                callback.onError(0, errorMsg);
            }
        });
    }

    /** 删除服务器聊天记录 */
    public final void deleteAiChat(JSONObject requestObj, final RequestCallBack callback) {
        // Posts requestObj to delete server-side chat messages and reports the result through
        // handleCommonResponse.
        RequestUtils.postJson("deleteAiChat", "/api/v1/ai/delete_chat_messages", requestObj, new RequestUtils.ResponseListener() {
            @Override
            public void onFailure(String message) {
                callback.onError(0, message);
            }

            @Override
            public void onSuccess(String json) {
                handleCommonResponse(ShareModel.this,json, "deleteAiChat", callback);
            }
        });
    }

    /** 社群 Feed 列表解析：如果 list 为空，检查 data 是否是数组 */
    public static ArrayList<SocialPostBean> parseListData(String dataJson) {
        // Absent data or the text "null" gives an empty list rather than null.
        if (TextUtils.isEmpty(dataJson) || "null".equals(dataJson)) {
            return new ArrayList<>();
        }
        // 1) 标准：{"list": [...]}
        String listJson = JsonUtils.getJsonString(dataJson, "list");
        if (!TextUtils.isEmpty(listJson) && !"null".equals(listJson)) {
            // The result of fromJsonWithType is returned as is, which is why getTopicFeed and
            // handleFeedResponse test the list for null.
            return JsonUtils.fromJsonWithType(listJson, new TypeToken<ArrayList<SocialPostBean>>() {
            });
        }
        // 2) data 直接是数组：[...]
        if (dataJson.trim().startsWith("[")) {
            return JsonUtils.fromJsonWithType(dataJson, new TypeToken<ArrayList<SocialPostBean>>() {
            });
        }
        // An object with no list field gives an empty list.
        return new ArrayList<>();
    }

    /** 话题列表解析：兼容 list / topics 字段，또는 data 直接是数组，或者只有一个话题 Object */
    public static ArrayList<TopicBean> parseTopicListData(ShareModel shareModel,String dataJson) {
        // Uses the same absent-data rule as parseListData. The four layouts below are tried in
        // order, and the first that matches wins.
        if (TextUtils.isEmpty(dataJson) || "null".equals(dataJson)) {
            return new ArrayList<>();
        }
        // 1) 标准是 list
        String listJson = JsonUtils.getJsonString(dataJson, "list");
        if (!TextUtils.isEmpty(listJson) && !"null".equals(listJson)) {
            return JsonUtils.fromJsonWithType(listJson, new TypeToken<ArrayList<TopicBean>>() {
            });
        }
        // 2) 有些接口用 topics
        String topicsJson = JsonUtils.getJsonString(dataJson, "topics");
        if (!TextUtils.isEmpty(topicsJson) && !"null".equals(topicsJson)) {
            return JsonUtils.fromJsonWithType(topicsJson, new TypeToken<ArrayList<TopicBean>>() {
            });
        }
        // 3) data 直接是数组：[...]
        if (dataJson.trim().startsWith("[")) {
            return JsonUtils.fromJsonWithType(dataJson, new TypeToken<ArrayList<TopicBean>>() {
            });
        }
        // 4) data 直接是一个话题 Object：{...}
        if (dataJson.trim().startsWith("{")) {
            TopicBean one = (TopicBean) JsonUtils.fromJson(dataJson, TopicBean.class);
            // A lone object counts as a topic only when Gson reads it and its id is above 0. An
            // object whose id is 0 or below falls through to an empty list.
            if (one != null && one.getId() > 0) {
                ArrayList<TopicBean> list = new ArrayList<>();
                list.add(one);
                return list;
            }
        }
        return new ArrayList<>();
    }

        /**
         * Parses comment lists from data.list or a bare data array, with the same empty-list rule
         * as parseListData. getPostComments and getCommentReplies both use it.
         */
        public static ArrayList<PostCommentBean> parsePostCommentListData(ShareModel shareModel,String dataJson) {
        if (TextUtils.isEmpty(dataJson) || "null".equals(dataJson)) {
            return new ArrayList<>();
        }
        String listJson = JsonUtils.getJsonString(dataJson, "list");
        if (!TextUtils.isEmpty(listJson) && !"null".equals(listJson)) {
            return JsonUtils.fromJsonWithType(listJson, new TypeToken<ArrayList<PostCommentBean>>() {
            });
        }
        if (dataJson.trim().startsWith("[")) {
            return JsonUtils.fromJsonWithType(dataJson, new TypeToken<ArrayList<PostCommentBean>>() {
            });
        }
        return new ArrayList<>();
    }
    /**
     * Accepts both 10000 and 200 as success. Methods that compare with 10000 directly do not pass
     * through here.
     */
    public static boolean isSuccessCode(int code) {
        return code == 10000 || code == 200;
    }

    /**
     * Parses an int leniently. Empty, null or "null" gives 0, surrounding spaces are trimmed, and
     * any other unparseable text gives 0. For example, " 12 " gives 12, "1.5" gives 0, and
     * "99999999999" overflows int and gives 0.
     */
    public static int parseIntSafe(String val) {
        if (TextUtils.isEmpty(val) || "null".equals(val)) return 0;
        try {
            return Integer.parseInt(val.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Feed 列表通用处理：解析 list + pages，生成 ShareResult 并回调。markFollowed=true 时标记 is_followed=true（关注列表）。requestPage 为请求的页码，用于计算是否还有下一页。
     */
    public static void handleFeedResponse(ShareModel shareModel,String json, String functionName, boolean markFollowed, int requestPage,
                                             RequestCallBack callback) {
        // Errors go to onError with the server's code and message. Otherwise posts come from
        // parseListData and DynamicPostMapper.convertPosts, so the list passed on is whatever
        // convertPosts returns.
        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
        if (!isSuccessCode(commonResult.getCode())) {
            callback.onError(commonResult.getCode(), commonResult.getMessage());
            return;
        }
        String dataJson = JsonUtils.getJsonString(json, "data");
        ArrayList<SocialPostBean> list = parseListData(dataJson);
        ArrayList<DynamicPostBean> posts = DynamicPostMapper.convertPosts(list);
        if (markFollowed) {
            for (DynamicPostBean p : posts) {
                if (p != null) p.setIs_followed(true);
            }
        }
        int listTotal = 0;
        String nextPageUrl = null;
        // pages.total and next_page_url are read with org.json. Data that is not an object, or any
        // parse error, leaves listTotal at 0 and nextPageUrl at null. The isNull guard keeps a
        // JSON null next_page_url from becoming the text "null".
        try {
            if (!TextUtils.isEmpty(dataJson) && !"null".equals(dataJson)) {
                JSONObject dataObj = new JSONObject(dataJson);
                JSONObject pagesObj = dataObj.optJSONObject("pages");
                if (pagesObj != null) {
                    listTotal = pagesObj.optInt("total", 0);
                    if (!pagesObj.isNull("next_page_url")) {
                        nextPageUrl = pagesObj.optString("next_page_url", null);
                    }
                }
            }
        } catch (Exception ignored) {}
        // 无 pages 时用“本页满 page_size 条”兜底，有 next_page_url 也表示有下一页
        int pageSize = list != null ? list.size() : 0;
        // A non-empty next_page_url means there are more pages. Otherwise, with a total, more
        // pages exist while requestPage × 20 < total: page 2 of 45 gives 40 < 45, true, and page 3
        // gives 60, false. With no total, a full page of 20 means more. The 20 is fixed and does
        // not depend on pages.per_page.
        boolean feedHasMore = !TextUtils.isEmpty(nextPageUrl) && !"null".equals(nextPageUrl)
                || (listTotal > 0 ? (requestPage * 20) < listTotal : pageSize >= 20);
        ShareResult shareResult = new ShareResult();
        shareResult.setDynamicList(posts);
        shareResult.setListTotal(listTotal);
        shareResult.setFeedHasMore(feedHasMore);
        shareResult.setFunctionName(functionName);
        // 用户动态：接口返回 data 带 following_count / follower_count / liked_count 时回填
        if ("getUserFeedList".equals(functionName) && !TextUtils.isEmpty(dataJson) && !"null".equals(dataJson)) {
            // The count fields come back as text from getJsonString. parseIntSafe turns each into
            // an int, with missing or invalid values becoming 0.
            String followingCount = JsonUtils.getJsonString(dataJson, "following_count");
            String followerCount = JsonUtils.getJsonString(dataJson, "follower_count");
            String likedCount = JsonUtils.getJsonString(dataJson, "liked_count");
            // The counts are written and hasProfileCounts is set only when at least one of the
            // three is present; a reply without any of them leaves hasProfileCounts unset.
            if (!TextUtils.isEmpty(followingCount) || !TextUtils.isEmpty(followerCount) || !TextUtils.isEmpty(likedCount)) {
                shareResult.setFollowingCount(parseIntSafe(followingCount));
                shareResult.setFollowerCount(parseIntSafe(followerCount));
                shareResult.setLikedCount(parseIntSafe(likedCount));
                shareResult.setHasProfileCounts(true);
            }
        }
        callback.onSuccess(shareResult);
    }

    /** 解析通用响应并回调 ShareResult；失败时上报并走 onError */
    public static void handleCommonResponse(ShareModel shareModel,String json, String functionName, RequestCallBack callback) {
        // Reads the whole body with a plain Gson into ShareResult, so code, message and any
        // declared fields come from the top level. It then tags the result with functionName
        // before the success check.
        ShareResult shareResult = new Gson().fromJson(json, ShareResult.class);
        shareResult.setFunctionName(functionName);
        int apiCode = shareResult.getCode();
        if (isSuccessCode(apiCode)) {
            callback.onSuccess(shareResult);
            return;
        }
        String msg = shareResult.getMessage();
        // A failure that carries a message is sent to UmengAnalytics.trackApiError, then passed to
        // onError with the server code.
        if (msg != null) {
            UmengAnalytics.trackApiError(apiCode, functionName, msg);
            callback.onError(apiCode, msg);
            return;
        }
        // With no message, the failure is still tracked with an empty message, but onError gets
        // code 0 and "" instead of the server code.
        UmengAnalytics.trackApiError(apiCode, functionName, "");
        callback.onError(0, "");
    }
}

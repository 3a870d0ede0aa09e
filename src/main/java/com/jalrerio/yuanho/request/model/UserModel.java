/*
 * Sends the app's user-related HTTP requests and parses some of their JSON replies. Each request
 * method builds a JSON body or a string query map, then passes RequestUtils a function-name tag, a
 * relative path and a listener that wraps the caller's RequestCallBack. Multi-file uploads go
 * through UploadRequestUtils instead. Instance methods differ from static ones only in also
 * handing `this` to their listener. The static helpers turn follower, user-list and gift-wall
 * payloads into beans, and handleResponse maps a Gson-parsed UserResult onto onSuccess or onError
 * by its code. The class keeps no state; handleResponse reads the level cached in
 * PreferencesUtils.
 */
package com.jalrerio.yuanho.request.model;

import android.text.TextUtils;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.Constants;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.request.UploadProgressListener;
import com.jalrerio.yuanho.request.UploadRequestUtils;
import com.jalrerio.yuanho.ui.bean.FollowUserBean;
import com.jalrerio.yuanho.ui.bean.GiftWallFeedBean;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserLevelBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.Utils;
import com.google.gson.Gson;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so one instance can serve any number of requests at once; the instance is only
 * used as a constructor argument for the listeners of the non-static methods.
 */
public class UserModel {

    /** Returns the first non-negative int found under the given keys, or -1. */
    public static int getFirstValidInt(JSONObject json, String... keys) {
        // Keys are tried in the given order, and the first one whose value reads as a non-negative
        // int wins.
        int value;
        for (String key : keys) {
            // The has() check skips absent keys, and the -1 default makes a value that optInt
            // cannot read as an int count as invalid. For {"a":-3,"b":7} with keys a, b: a yields
            // -3 and is skipped, b yields 7, which is returned. The json argument must be non-null
            // whenever at least one key is given.
            if (json.has(key) && (value = json.optInt(key, -1)) >= 0) {
                return value;
            }
        }
        // Reached when no keys are given, none are present, or every present value is negative or
        // unreadable.
        return -1;
    }

    public static void checkRealName(JSONObject json, RequestCallBack requestCallBack) {
        // The caller's JSON is posted as is; this method adds and checks no fields.
        RequestUtils.postJson("checkRealName", "/api/v1/user/realname/check", json, new CheckRealNameListener(requestCallBack));
    }

    public static void fetchCommonConfig(RequestCallBack requestCallBack) {
        // A null body is passed to postJson, so nothing is built here; the same pattern recurs in
        // the other parameterless POST calls below.
        RequestUtils.postJson("getConfig", "/api/v1/common/config", null, new CommonConfigListener(requestCallBack));
    }

    public static void fetchFeedbacks(RequestCallBack requestCallBack) {
        RequestUtils.postJson("getFeedbacks", "/api/v1/feedback", null, new FeedbacksListener(requestCallBack));
    }

    public static void fetchGifts(RequestCallBack requestCallBack) {
        RequestUtils.postJson("getGifts", "/api/v1/gifts", null, new GiftsListener(requestCallBack));
    }

    public static void fetchHomePopAds(RequestCallBack requestCallBack) {
        RequestUtils.postJson("getHomePopAds", "/api/v1/ads/pop", null, new HomePopAdsListener(requestCallBack));
    }

    public static void fetchInteractHistory(RequestCallBack requestCallBack) {
        // A GET with a null parameter map, so the path is requested without extra query fields
        // from this class.
        RequestUtils.get("getInteractHistory", "/api/v1/user/interactions", null, new InteractHistoryListener(requestCallBack));
    }

    public static void fetchInteractionMessages(JSONObject json, RequestCallBack requestCallBack) {
        HashMap params = new HashMap();
        // Defaults to page 1 and page size 20 when the keys are absent. Unlike fetchFollowers, a
        // page of 0 or below is not raised to 1 here; it is sent as given.
        int page = json.optInt("page", 1);
        int pageSize = json.optInt("page_size", 20);
        // The query map holds only strings, so both ints are turned into text before being put.
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(pageSize));
        RequestUtils.get("getInteractionMessages", "/api/v1/interaction/messages", params, new InteractionMessagesListener(requestCallBack));
    }

    public static void fetchIpCountry(RequestCallBack requestCallBack) {
        RequestUtils.get("getIpCountry", "/api/v1/ip_country", null, new IpCountryListener(requestCallBack));
    }

    public static void fetchMatchScore(int userId, RequestCallBack requestCallBack) {
        // The id goes straight into the path: userId 42 requests /api/v1/user/42/match-score.
        RequestUtils.get("getMatchScore", "/api/v1/user/" + userId + "/match-score", null, new MatchScoreListener(requestCallBack));
    }

    public static void fetchMbtiTypes(RequestCallBack requestCallBack) {
        RequestUtils.get("getMbtiTypes", "/api/v1/mbti/types", null, new MbtiTypesListener(requestCallBack));
    }

    /**
     * Parses a follower/following response; "data" may be an array or an object holding "list" and a total.
     */
    public static ArrayList<FollowUserBean> parseFollowList(UserModel userModel, String response, UserResult userResult) {
        // The result is never null; any failure below leaves it empty or holding the items read
        // before the failure.
        ArrayList<FollowUserBean> list = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(response);
            // "data" is read both ways; at most one of the two calls returns non-null, and that
            // decides the shape below.
            JSONArray dataArray = json.optJSONArray("data");
            JSONObject dataObject = json.optJSONObject("data");
            if (dataArray == null && dataObject != null) {
                dataArray = dataObject.optJSONArray("list");
                // The total comes from "total", then "total_count", then -1. "count" is used only
                // when both are missing and "count" exists. For {"count":12} the total is 12; for
                // {"total":5,"count":12} it is 5; with none of the three, -1 is stored.
                int total = dataObject.optInt("total", dataObject.optInt("total_count", -1));
                userResult.setFollowTotalCount((total >= 0 || !dataObject.has("count")) ? total : dataObject.optInt("count"));
            } else if (dataArray != null) {
                // For the array form, the total is the array length. That includes entries that
                // are not objects and are skipped below, so the total can exceed the list size.
                // When "data" is neither an array nor an object, the total is not set at all.
                userResult.setFollowTotalCount(dataArray.length());
            }
            if (dataArray != null) {
                int length = dataArray.length();
                int i = 0;
                while (i < length) {
                    // The next index is taken before the body runs, so skipping a non-object entry
                    // still advances the loop.
                    int next = i + 1;
                    JSONObject item = dataArray.optJSONObject(i);
                    if (item != null) {
                        FollowUserBean followUserBean = new FollowUserBean();
                        JSONObject user = item.optJSONObject("user");
                        // Identity fields come from a nested "user" object when one exists,
                        // otherwise from the item itself.
                        if (user != null) {
                            followUserBean.setUserId(user.optInt("id"));
                            followUserBean.setNickname(user.optString("nickname"));
                            followUserBean.setAvatar(user.optString("avatar"));
                            followUserBean.setUuid(user.optString("uuid"));
                            fillVirtualPartnerInfo(followUserBean, user);
                        } else {
                            // A flat item uses "user_id" and falls back to "id" only when
                            // "user_id" is absent.
                            followUserBean.setUserId(item.optInt("user_id", item.optInt("id")));
                            followUserBean.setNickname(item.optString("nickname"));
                            followUserBean.setAvatar(item.optString("avatar"));
                            followUserBean.setUuid(item.optString("uuid"));
                            fillVirtualPartnerInfo(followUserBean, item);
                        }
                        // The relation flags are always read from the outer item, even when
                        // identity came from the nested user.
                        followUserBean.setFollowing(item.optBoolean("is_following"));
                        followUserBean.setFollowedBy(item.optBoolean("is_followed_by"));
                        // An explicit "is_mutual" wins. Without it, mutual is derived from both
                        // flags, so following=true and followedBy=false gives false.
                        if (item.has("is_mutual")) {
                            followUserBean.setMutual(item.optBoolean("is_mutual"));
                        } else {
                            followUserBean.setMutual(followUserBean.isFollowing() && followUserBean.isFollowedBy());
                        }
                        // This runs after fillVirtualPartnerInfo, so an item-level "is_friend"
                        // overrides one read from the nested user.
                        if (item.has("is_friend")) {
                            followUserBean.setFriend(item.optBoolean("is_friend"));
                        }
                        followUserBean.setFollowedAt(item.optString("followed_at"));
                        list.add(followUserBean);
                    }
                    i = next;
                }
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    public static void fillVirtualPartnerInfo(FollowUserBean followUserBean, JSONObject json) {
        // The flag is true if any of three booleans is true, or if user_type equals "ai" or
        // "virtual_partner" ignoring case. Missing keys read as false or "" and so never set it.
        followUserBean.setVirtualPartner(json.optBoolean("is_virtual_partner") || json.optBoolean("is_ai") || json.optBoolean("is_ai_role") || "ai".equalsIgnoreCase(json.optString("user_type")) || "virtual_partner".equalsIgnoreCase(json.optString("user_type")));
        // The tag falls back from "tag" to "role_tag" to "badge". It can end as an empty string,
        // which is still stored.
        String tag = json.optString("tag");
        if (TextUtils.isEmpty(tag)) {
            tag = json.optString("role_tag");
        }
        if (TextUtils.isEmpty(tag)) {
            tag = json.optString("badge");
        }
        followUserBean.setTag(tag);
        // Only set when present, so the bean keeps its existing friend value otherwise.
        if (json.has("is_friend")) {
            followUserBean.setFriend(json.optBoolean("is_friend"));
        }
    }

    public static void fetchMerchants(RequestCallBack requestCallBack) {
        RequestUtils.get("getMerchants", "/api/v1/user/merchants", null, new MerchantsListener(requestCallBack));
    }

    public static void fetchMusicList(RequestCallBack requestCallBack) {
        RequestUtils.get("getMusicList", "/api/v1/music", null, new MusicListListener(requestCallBack));
    }

    public static void fetchOnlineStatus(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("getOnlineStatus", "/api/v1/user/online_status", json, new OnlineStatusListener(requestCallBack));
    }

    public static void fetchPeerVerificationCard(int userId, RequestCallBack requestCallBack) {
        // The body holds only user_id, while paging is fixed in the path as page=1.
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", userId);
            RequestUtils.postJson("getPeerVerificationCard", "/api/v1/user/verification/card/get?page=1", json, new PeerVerificationCardListener(requestCallBack));
        } catch (JSONException e) {
            // If building the body throws, the error goes to the caller with code 0 and the
            // exception message, and no request is sent.
            requestCallBack.onError(0, e.getMessage());
        }
    }

    public static void fetchSysMsg(RequestCallBack requestCallBack) {
        RequestUtils.get("getSysMsg", "/api/v1/messages", null, new SysMsgListener(requestCallBack));
    }

    public static void checkUpdate(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("getUpdate", "/api/v1/app/update", json, new CheckUpdateListener(requestCallBack));
    }

    public static void fetchImSign(RequestCallBack requestCallBack) {
        RequestUtils.get("getUserImSign", "/api/v1/user/im_sign", null, new UserImSignListener(requestCallBack));
    }

    public static void fetchUserTags(RequestCallBack requestCallBack) {
        RequestUtils.get("getUserTags", "/api/v1/user/tags", null, new UserTagsListener(requestCallBack));
    }

    public static void fetchVerificationCardList(RequestCallBack requestCallBack) {
        // An empty JSON object is posted here rather than null, as in fetchVerificationSetting and
        // fetchUserSign.
        RequestUtils.postJson("getVerificationCardList", "/api/v1/user/verification/card/list", new JSONObject(), new VerificationCardListListener(requestCallBack));
    }

    public static void fetchVerificationSetting(RequestCallBack requestCallBack) {
        RequestUtils.postJson("getVerificationSetting", "/api/v1/user/verification/setting", new JSONObject(), new VerificationSettingListener(requestCallBack));
    }

    /** Parses a user response; code 10000 means success, anything else is reported as an error. */
    public static void handleResponse(UserModel userModel, String response, String functionName, RequestCallBack requestCallBack) {
        // The response must be JSON that Gson can map to UserResult; nothing in this method
        // catches a parse failure.
        UserResult userResult = new Gson().fromJson(response, UserResult.class);
        userResult.setFunctionName(functionName);
        // 10000 is the only code treated as success; every other code goes to onError and is also
        // reported to UmengAnalytics.
        if (userResult.getCode() != 10000) {
            // With a message, the server's code and message reach both the analytics call and the
            // caller.
            if (userResult.getMessage() != null) {
                UmengAnalytics.trackApiError(userResult.getCode(), functionName, userResult.getMessage());
                requestCallBack.onError(userResult.getCode(), userResult.getMessage());
                return;
            }
            // Without a message, analytics still gets the real code, but the caller gets code 0
            // and "". For {"code":401} the result is trackApiError(401, name, "") followed by
            // onError(0, "").
            UmengAnalytics.trackApiError(userResult.getCode(), functionName, "");
            requestCallBack.onError(0, "");
        } else if ("getUserInfo".equals(functionName) && userResult.getData() != null) {
            UserBean data = userResult.getData();
            String lastCallTag = Utils.lastCallTag;
            if (data != null) {
                // The locally cached level overrides the one from the server
                UserLevelBean userLevelBean = PreferencesUtils.getObject(UserLevelBean.class);
                // When no level object is cached, the level parsed from the server stays on the
                // bean.
                if (userLevelBean != null) {
                    data.setLevel(userLevelBean.getLevel());
                }
            }
            // The same UserResult object, now carrying the function name, is handed to the caller
            // in both success branches.
            requestCallBack.onSuccess(userResult);
        } else {
            requestCallBack.onSuccess(userResult);
        }
    }

    public static void fetchVoiceCard(int userId, RequestCallBack requestCallBack) {
        // A user id of 0 or below sends no query map at all, so user_id is omitted rather than
        // sent as 0.
        HashMap params = userId > 0 ? new HashMap() : null;
        if (params != null) {
            params.put("user_id", String.valueOf(userId));
        }
        RequestUtils.get("getVoiceCard", "/api/v1/user/voice-card", params, new VoiceCardListener(requestCallBack));
    }

    public static void fetchWithdrawalList(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("getWithdrawalList", "/api/v1/user/withdrawal/list", json, new WithdrawalListListener(requestCallBack));
    }

    public static void loginWithPassword(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("accountPwdLogin", "/api/v1/login", json, new AccountPwdLoginListener(requestCallBack));
    }

    public static void sendVerificationHeartbeat(long callId, int usedSeconds, RequestCallBack requestCallBack) {
        JSONObject json = new JSONObject();
        try {
            json.put("call_id", callId);
            json.put("used_seconds", usedSeconds);
            // The call id is given to the listener as well as sent in the body, so the listener
            // has it without parsing the body again.
            RequestUtils.postJson("heartbeatVerificationCall", "/api/v1/user/verification/call/heartbeat", json, new HeartbeatVerificationCallListener(callId, requestCallBack));
        } catch (JSONException e) {
            requestCallBack.onError(0, e.getMessage());
        }
    }

    public static void initRealName(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("initRealName", "/api/v1/user/realname/init", json, new InitRealNameListener(requestCallBack));
    }

    public static void initVerificationCall(int toUserId, int cardId, RequestCallBack requestCallBack) {
        JSONObject json = new JSONObject();
        try {
            json.put("to_user_id", toUserId);
            json.put("card_id", cardId);
            RequestUtils.postJson("initVerificationCall", "/api/v1/user/verification/call/init", json, new InitVerificationCallListener(requestCallBack));
        } catch (JSONException e) {
            requestCallBack.onError(0, e.getMessage());
        }
    }

    public static void fetchLevelConfig(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("levelConfig", "/api/v1/common/level_config", json, new LevelConfigListener(requestCallBack));
    }

    public static void fetchLevelInfo(RequestCallBack requestCallBack) {
        RequestUtils.postJson("levelInfo", "/api/v1/user/level_info", null, new LevelInfoListener(requestCallBack));
    }

    public static void bindAlipay(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("bindAlipay", "/api/v1/user/alipay/bind", json, new BindAlipayListener(requestCallBack));
    }

    public static void fetchLevelScoreLogs(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("levelScoreLogs", "/api/v1/user/level_score_logs", json, new LevelScoreLogsListener(requestCallBack));
    }

    public static void fetchMatchConfig(RequestCallBack requestCallBack) {
        RequestUtils.postJson("matchConfig", "/api/v1/match/config", null, new MatchConfigListener(requestCallBack));
    }

    public static void startMatch(RequestCallBack requestCallBack) {
        RequestUtils.postJson("matchStart", "/api/v1/match/start", null, new MatchStartListener(requestCallBack));
    }

    public static void calculateWithdrawal(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("calculateWithdrawal", "/api/v1/user/withdrawal/calculate", json, new CalculateWithdrawalListener(requestCallBack));
    }

    public static void stopMatch(RequestCallBack requestCallBack) {
        RequestUtils.postJson("matchStop", "/api/v1/match/stop", null, new MatchStopListener(requestCallBack));
    }

    public static void uploadImages(File file, HashMap<String, String> params, RequestCallBack requestCallBack) {
        // The upload starts only when checkNetwork returns true. The same callback is passed to
        // checkNetwork, so a negative check is handled through it rather than by a return value to
        // the caller.
        MultiFileUploadListener callback = new MultiFileUploadListener(requestCallBack);
        if (RequestUtils.checkNetwork("multiFileUpload", callback)) {
            RequestUtils.uploadFile(callback, file, RequestUtils.toFullUrl("/api/v1/upload/image"), params, false);
        }
    }

    public static void uploadImagesV2(ArrayList<File> files, HashMap<String, String> params, RequestCallBack requestCallBack) {
        FeedbackUploadsListener callback = new FeedbackUploadsListener(requestCallBack);
        if (RequestUtils.checkNetwork("multiFileUploads", callback)) {
            // Posts the whole file list in one request to the v2 images path, reusing the
            // "multiFileUploads" tag also used by uploadFiles and uploadQiniuImages.
            RequestUtils.uploadFiles(callback, RequestUtils.toFullUrl("/api/v2/upload/images"), files, params, false);
        }
    }

    public static void register(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("register", "/api/v1/register", json, new RegisterListener(requestCallBack));
    }

    public static void fetchAffinity(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("getAffinity", "/api/v1/user/affinity", json, new AffinityListener(requestCallBack));
    }

    public static void loginWithCode(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("codeLogin", "/api/v1/code_login", json, new CodeLoginListener(requestCallBack));
    }

    public static void loginWithMobileCode(JSONObject json, RequestCallBack requestCallBack) {
        // Uses the same "codeLogin" tag as loginWithCode; only the path and the listener type tell
        // the two apart.
        RequestUtils.postJson("codeLogin", "/api/v1/mobile_code_login", json, new MobileCodeLoginListener(requestCallBack));
    }

    public static void registerPhone(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("phoneRegister", "/api/v1/mobile_register", json, new PhoneRegisterListener(requestCallBack));
    }

    public static void fetchReportReasons(RequestCallBack requestCallBack) {
        RequestUtils.postJson("reportReasons", "/api/v1/report/reasons", null, new ReportReasonsListener(requestCallBack));
    }

    public static void uploadFiles(ArrayList<File> files, HashMap<String, String> params, RequestCallBack requestCallBack, UploadProgressListener uploadProgressListener) {
        MultiFileUploadsListener callback = new MultiFileUploadsListener(requestCallBack);
        if (UploadRequestUtils.checkNetworkAvailable("multiFileUploads", callback)) {
            // Builds the URL from the first entry of Constants.getServerUrls() rather than
            // toFullUrl, and is the only upload here that forwards an UploadProgressListener.
            UploadRequestUtils.uploadMultipleFiles(callback, uploadProgressListener, Constants.getServerUrls()[0] + "/api/v1/upload/files", files, params, false);
        }
    }

    public static void fetchAvatars(RequestCallBack requestCallBack) {
        RequestUtils.get("getAvatars", "/api/v1/avatars", null, new AvatarsListener(requestCallBack));
    }

    public final void bindEmail(JSONObject json, RequestCallBack requestCallBack) {
        // Non-static methods like this one pass the model instance to their listener along with
        // the caller's callback.
        RequestUtils.postJson("bindEmail", "/api/v1/user/bind_email", json, new BindEmailListener(this, requestCallBack));
    }

    public final void bindMobile(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("bindMobile", "/api/v1/user/bind_mobile", json, new BindMobileListener(this, requestCallBack));
    }

    public final void changePassword(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("changePassword", "/api/v1/user/change_password", json, new ChangePasswordListener(this, requestCallBack));
    }

    public static void uploadQiniuImages(ArrayList<File> files, HashMap<String, String> params, RequestCallBack requestCallBack) {
        QnFileUploadsListener callback = new QnFileUploadsListener(requestCallBack);
        if (RequestUtils.checkNetwork("multiFileUploads", callback)) {
            RequestUtils.uploadFiles(callback, RequestUtils.toFullUrl("/api/v1/upload/qiniu/images"), files, params, false);
        }
    }

    public final void deleteInteractHistory(int id, RequestCallBack requestCallBack) {
        // The id is sent as a query parameter on a DELETE: id 7 gives
        // /api/v1/user/interaction?id=7.
        String url = "/api/v1/user/interaction?id=" + id;
        DeleteInteractHistoryListener callback = new DeleteInteractHistoryListener(this, requestCallBack);
        if (RequestUtils.checkNetwork("deleteInteractHistory", callback)) {
            // RequestUtils.delete takes the full URL, so the relative path is passed through
            // toFullUrl first, and only after checkNetwork returns true.
            RequestUtils.delete(callback, "deleteInteractHistory", RequestUtils.toFullUrl(url), false);
        }
    }

    public final void resetPasswordByEmail(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("emailResetPassword", "/api/v1/email_reset_password", json, new EmailResetPasswordListener(this, requestCallBack));
    }

    public final void resetPasswordByMobile(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("mobileResetPassword", "/api/v1/mobile_reset_password", json, new MobileResetPasswordListener(this, requestCallBack));
    }

    public static void createRtcRoom(String channelName, long callId, int detectType, RequestCallBack requestCallBack) {
        JSONObject json = new JSONObject();
        try {
            json.put("channel_name", channelName);
            // mode is always sent as 1.
            json.put("mode", 1);
            // Optional fields are left out rather than sent as placeholders: call_id only when
            // above 0, detect_type only when 0 or more. With callId 0 and detectType -1, the body
            // holds just channel_name and mode.
            if (callId > 0) {
                json.put("call_id", callId);
            }
            if (detectType >= 0) {
                json.put("detect_type", detectType);
            }
            RequestUtils.postJson("createRtcRoom", "/api/v1/rtc/room/create", json, new CreateRtcRoomListener(requestCallBack));
        } catch (JSONException e) {
            requestCallBack.onError(0, e.getMessage());
        }
    }

    public static void updateBackground(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("updateBackground", "/api/v1/user/background", json, new UpdateBackgroundListener(requestCallBack));
    }

    public final void updateVerificationCard(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("updateVerificationCard", "/api/v1/user/verification/card/update", json, new UpdateVerificationCardListener(this, requestCallBack));
    }

    public static void updateVerificationSetting(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("updateVerificationSetting", "/api/v1/user/verification/setting/update", json, new UpdateVerificationSettingListener(requestCallBack));
    }

    /** Returns "data.list" if present, otherwise "data" as an array. */
    public static JSONArray extractDataArray(String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject dataObject = json.optJSONObject("data");
            // A nested "data.list" array is preferred. Otherwise "data" is used if it is itself an
            // array. With {"data":{}} both lookups miss and null is returned.
            JSONArray list = dataObject != null ? dataObject.optJSONArray("list") : null;
            return list != null ? list : json.optJSONArray("data");
        } catch (Exception ignored) {
            // Malformed or null input gives null rather than an empty array, so callers must check
            // the result.
            return null;
        }
    }

    public static ArrayList<UserBean> parseUserList(JSONArray array) {
        ArrayList<UserBean> list = new ArrayList<>();
        // A null array yields an empty list, not null.
        if (array != null) {
            int length = array.length();
            int i = 0;
            while (i < length) {
                int next = i + 1;
                // Entries that are not objects are skipped; missing fields read as 0 or "" through
                // the opt getters.
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    UserBean userBean = new UserBean();
                    userBean.setId(item.optInt("id"));
                    userBean.setNickname(item.optString("nickname"));
                    userBean.setAvatar(item.optString("avatar"));
                    userBean.setSex(item.optInt("sex"));
                    userBean.setLevel(item.optInt("level"));
                    userBean.setConstellation(item.optString("constellation"));
                    list.add(userBean);
                }
                i = next;
            }
        }
        return list;
    }

    /**
     * Builds a gift wall entry; falls back to the given image and count when the item has none.
     * Returns null when the entry has neither a nickname nor an avatar.
     */
    public static GiftWallFeedBean parseGiftWallFeed(JSONObject json, String defaultGiftImg, int defaultCount) {
        // A null input gives null.
        if (json != null) {
            GiftWallFeedBean giftWallFeedBean = new GiftWallFeedBean();
            JSONObject user = json.optJSONObject("user");
            // User fields come from a nested "user" object when present, otherwise from the top
            // level of the entry.
            if (user != null) {
                giftWallFeedBean.setUserId(user.optInt("id"));
                giftWallFeedBean.setAvatar(user.optString("avatar"));
                giftWallFeedBean.setNickname(user.optString("nickname"));
                giftWallFeedBean.setSex(user.optInt("sex"));
                giftWallFeedBean.setLevel(user.optInt("level"));
            } else {
                giftWallFeedBean.setUserId(json.optInt("id"));
                giftWallFeedBean.setAvatar(json.optString("avatar"));
                giftWallFeedBean.setNickname(json.optString("nickname"));
                giftWallFeedBean.setSex(json.optInt("sex"));
                giftWallFeedBean.setLevel(json.optInt("level"));
            }
            // The image is picked in order: gift_img, gift_icon, gift.img, gift.icon, then
            // defaultGiftImg. Each step runs only while the image is still empty.
            String giftImg = json.optString("gift_img");
            if (TextUtils.isEmpty(giftImg)) {
                giftImg = json.optString("gift_icon");
            }
            JSONObject gift = json.optJSONObject("gift");
            // Gift id, name and svga are set only when a "gift" object exists; otherwise they keep
            // the bean's defaults.
            if (gift != null) {
                giftWallFeedBean.setGiftId(gift.optInt("id"));
                giftWallFeedBean.setGiftName(gift.optString("name"));
                giftWallFeedBean.setGiftSvga(gift.optString("svga"));
                if (TextUtils.isEmpty(giftImg)) {
                    giftImg = gift.optString("img");
                }
                if (TextUtils.isEmpty(giftImg)) {
                    giftImg = gift.optString("icon");
                }
            }
            giftWallFeedBean.setGiftImg(!TextUtils.isEmpty(giftImg) ? giftImg : defaultGiftImg);
            // Any negative value counts as missing, so a "num" of -5 falls through to "count" the
            // same way an absent one does.
            int count = json.optInt("num", -1);
            if (count < 0) {
                count = json.optInt("count", -1);
            }
            // When neither "num" nor "count" gives a non-negative value, "total_num" is used, and
            // defaultCount only if that key is absent. The result is raised to at least 1: count 0
            // becomes 1, and with no count keys and defaultCount 3 the count is 3.
            giftWallFeedBean.setCount(Math.max(count < 0 ? json.optInt("total_num", defaultCount) : count, 1));
            // Entries with neither a nickname nor an avatar are dropped. The caller gets null and
            // must skip it.
            if (!TextUtils.isEmpty(giftWallFeedBean.getNickname()) || !TextUtils.isEmpty(giftWallFeedBean.getAvatar())) {
                return giftWallFeedBean;
            }
        }
        return null;
    }

    public final void precheckRealName(String page, JSONObject json, RequestCallBack requestCallBack) {
        // A null or empty page becomes "1" before encoding.
        if (TextUtils.isEmpty(page)) {
            page = "1";
        }
        try {
            // The page is URL-encoded as UTF-8 before being put into the query string, so "a b" is
            // sent as "a+b". If encoding throws, the raw value is used.
            page = URLEncoder.encode(page, StandardCharsets.UTF_8.name());
        } catch (Exception ignored) {
        }
        RequestUtils.postJson("precheckRealName", "/api/v1/user/realname/precheck?page=" + page, json, new PrecheckRealNameListener(this, requestCallBack));
    }

    public final void markSysMsgRead(RequestCallBack requestCallBack) {
        RequestUtils.postJson("getSysMsgRead", "/api/v1/messages/read", null, new SysMsgReadListener(this, requestCallBack));
    }

    public final void fetchFollowers(int userId, int page, int pageSize, RequestCallBack requestCallBack) {
        HashMap params = new HashMap();
        // Page numbers of 0 or below are raised to 1; pageSize is sent as given, with no lower
        // bound.
        params.put("page", String.valueOf(page <= 0 ? 1 : page));
        params.put("page_size", String.valueOf(pageSize));
        RequestUtils.get("getFollowers", "/api/v1/user/" + userId + "/followers", params, new FollowersListener(this, requestCallBack));
    }

    public final void fetchFollowings(int userId, int page, int pageSize, RequestCallBack requestCallBack) {
        HashMap params = new HashMap();
        params.put("page", String.valueOf(page <= 0 ? 1 : page));
        params.put("page_size", String.valueOf(pageSize));
        RequestUtils.get("getFollowings", "/api/v1/user/" + userId + "/followings", params, new FollowingsListener(this, requestCallBack));
    }

    public final void fetchGiftWall(int userId, int page, RequestCallBack requestCallBack) {
        HashMap params = new HashMap();
        params.put("page", String.valueOf(page <= 0 ? 1 : page));
        // The gift wall always asks for 50 entries per page; only the page number and user come
        // from the caller.
        params.put("page_size", "50");
        params.put("user_id", String.valueOf(userId));
        RequestUtils.get("getGiftWall", "/api/v1/user/gift-wall", params, new GiftWallListener(this, requestCallBack));
    }

    public final void uploadBehavior(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("behaviorUpload", "/api/v1/behavior/upload", json, new BehaviorUploadListener(this, requestCallBack));
    }

    public final void fetchFriendUserInfo(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("getFriendUserInfo", "/api/v1/common/user", json, new FriendUserInfoListener(this, requestCallBack));
    }

    public final void sendPostGifts(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("sendPostGifts", "/api/v1/gifts/send_post", json, new SendPostGiftsListener(this, requestCallBack));
    }

    public final void sendGifts(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("sendGifts", "/api/v1/gifts/send", json, new SendGiftsListener(this, requestCallBack));
    }

    public final void recordInteraction(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("recordInteract", "/api/v1/user/interaction", json, new RecordInteractListener(this, requestCallBack));
    }

    public final void readInteractionMessages(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("readInteractionMessages", "/api/v1/interaction/messages/read", json, new ReadInteractionMessagesListener(this, requestCallBack));
    }

    public final void fetchSignHome(RequestCallBack requestCallBack) {
        RequestUtils.get("getSignHome", "/api/v1/user/sign/home", null, new SignHomeListener(this, requestCallBack));
    }

    public final void controlChat(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("chatControl", "/api/v1/common/chat_control", json, new ChatControlListener(this, requestCallBack));
    }

    public final void reportUser(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("reportUser", "/api/v1/report/user", json, new ReportUserListener(this, requestCallBack));
    }

    public final void sendEmailCode(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("sendEmailCode", "/api/v1/send_code_v2", json, new SendEmailCodeListener(this, requestCallBack));
    }

    public final void fetchUserInfo(RequestCallBack requestCallBack) {
        // This is the request whose "getUserInfo" tag makes handleResponse apply the locally
        // cached level.
        RequestUtils.get("getUserInfo", "/api/v1/user", null, new UserInfoListener(this, requestCallBack));
    }

    public final void updateUser(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("updateUser", "/api/v1/user/update", json, new UpdateUserListener(this, requestCallBack));
    }

    public final void addAnonymousFeedback(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("addAnonymousFeedback", "/api/v1/feedback/anonymous", json, new AddAnonymousFeedbackListener(this, requestCallBack));
    }

    public final void addFeedback(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("addFeedback", "/api/v1/feedback/add", json, new AddFeedbackListener(this, requestCallBack));
    }

    public final void sendPhoneCode(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("sendPhoneCode", "/api/v1/send_mobile_code_v2", json, new SendPhoneCodeListener(this, requestCallBack));
    }

    public final void verifyCode(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("verifyCode", "/api/v1/verify_code", json, new VerifyCodeListener(this, requestCallBack));
    }

    public final void searchUser(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("searchUser", "/api/v1/user/search", json, new SearchUserListener(this, requestCallBack));
    }

    public final void updateSetting(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("updateSetting", "/api/v1/user/settings/update", json, new UpdateSettingListener(this, requestCallBack));
    }

    public final void saveVoiceCard(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("saveVoiceCard", "/api/v1/user/voice-card", json, new SaveVoiceCardListener(this, requestCallBack));
    }

    public final void fetchUserSign(RequestCallBack requestCallBack) {
        RequestUtils.postJson("userSign", "/api/v1/user/sign", new JSONObject(), new UserSignListener(this, requestCallBack));
    }

    public final void sendVerificationCall(String functionName, String url, long callId, RequestCallBack requestCallBack) {
        JSONObject json = new JSONObject();
        try {
            json.put("call_id", callId);
            // The caller supplies both the tag and the path, so one method serves several call
            // actions. The tag is also given to the listener so it can tell which action replied.
            RequestUtils.postJson(functionName, url, json, new VerificationCallActionListener(this, requestCallBack, functionName));
        } catch (JSONException e) {
            requestCallBack.onError(0, e.getMessage());
        }
    }

    /** Requests a Qiniu upload token first; the callback then uploads the file. */
    public final void uploadQiniuFile(File file, String dir, String fileType, String ext, RequestCallBack requestCallBack, UploadProgressListener uploadProgressListener) {
        // A null or missing file fails at once with code 0 and a localized upload-failure message,
        // before any request is made.
        if (file == null || !file.exists()) {
            requestCallBack.onError(0, FrApplication.instance.getString(R.string.label_im_upload_fail));
            return;
        }
        HashMap params = new HashMap();
        // Only non-empty values are added, so an absent dir, file type or extension is left out of
        // the token query entirely.
        if (!TextUtils.isEmpty(dir)) {
            params.put("dir", dir);
        }
        if (!TextUtils.isEmpty(fileType)) {
            params.put("file_type", fileType);
        }
        if (!TextUtils.isEmpty(ext)) {
            params.put("ext", ext);
        }
        // The file, dir and progress listener are carried in the listener, not in this GET, so
        // none of them are sent with the token request.
        RequestUtils.get("getQiniuUploadToken", "/api/v1/upload/qiniu/token", params, new QiniuUploadTokenListener(this, requestCallBack, file, dir, uploadProgressListener));
    }

    public final void applyWithdrawal(JSONObject json, RequestCallBack requestCallBack) {
        RequestUtils.postJson("applyWithdrawal", "/api/v1/user/withdrawal/apply", json, new ApplyWithdrawalListener(this, requestCallBack));
    }

    public final void deleteAccount(RequestCallBack requestCallBack) {
        // Posted with a null body; the account is identified only by whatever RequestUtils
        // attaches to the request.
        RequestUtils.postJson("deleteAccount", "/api/v1/user/destory", null, new DeleteAccountListener(this, requestCallBack));
    }
}

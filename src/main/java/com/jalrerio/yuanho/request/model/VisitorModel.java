/*
 * Turns the visitor endpoints' JSON replies into VisitorResult objects and hands them to a
 * RequestCallBack. getVisitorList posts a paged query through RequestUtils.postJson. When the
 * reply code is 10000 it re-reads the raw text with org.json, builds each entry through
 * parseVisitor and works out whether another page exists. clearVisitors posts an empty body and
 * copies the counters the server returns. Any other code reaches onError with the server's code
 * and message, a listener failure reaches onError with code 0, and the class keeps no state
 * between calls.
 */
package com.jalrerio.yuanho.request.model;

import android.text.TextUtils;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.VisitorBean;
import com.jalrerio.yuanho.ui.bean.VisitorResult;
import com.jalrerio.yuanho.util.JsonUtils;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 访客相关 Model (获取访客列表/删除访客等)
 */
public class VisitorModel {

    /**
     * 解析单个访客对象
     */
    public static VisitorBean parseVisitor(JSONObject item) {
        // A null item gives null, which getVisitorList uses to skip array slots that are not JSON
        // objects, since optJSONObject yields null for them.
        if (item == null) return null;
        VisitorBean v = new VisitorBean();

        // A missing or non-numeric visit_count becomes 0, as do the other optInt reads below that
        // have no explicit fallback.
        v.setVisitCount(item.optInt("visit_count"));

        // 解析嵌套的用户信息
        JSONObject userObj = item.optJSONObject("user");
        // Two reply shapes are accepted: user fields nested under user, or the same fields placed
        // flat on the item.
        if (userObj != null) {
            v.setUserId(userObj.optInt("id"));
            v.setNickname(userObj.optString("nickname"));
            v.setAvatarUrl(userObj.optString("avatar"));
            v.setLevel(userObj.optInt("level"));
            v.setHideLevelEffect(userObj.optInt("hide_level_effect"));
        } else {
            // In the flat shape the id comes from user_id, else from id, else 0.
            int uid = item.optInt("user_id", item.optInt("id"));
            v.setUserId(uid);
            v.setNickname(item.optString("nickname"));
            v.setAvatarUrl(item.optString("avatar"));
            v.setLevel(item.optInt("level"));
            v.setHideLevelEffect(item.optInt("hide_level_effect"));
        }

        // 解析时间 (last_visit_at 格式: ISO-8601)
        String lastVisitStr = item.optString("last_visit_at");
        // optString gives an empty string for a missing key and the text null for a JSON null, so
        // in both cases the visit time and both labels stay unset.
        if (!TextUtils.isEmpty(lastVisitStr) && !"null".equals(lastVisitStr)) {
            try {
                // The text must carry an offset such as Z or +08:00; text without one throws and
                // falls to the catch below.
                OffsetDateTime odt = OffsetDateTime.parse(lastVisitStr);
                // Epoch seconds are the same in every zone, so no conversion is needed here.
                v.setVisitTime(odt.toEpochSecond());

                // Both labels use the date and clock converted to the device zone, the same zone
                // that today comes from.
                LocalDate visitDate = odt.atZoneSameInstant(ZoneId.systemDefault()).toLocalDate();
                LocalDate today = LocalDate.now();
                // Visits on the device's current day get the label 今天; any other day shows a
                // two-digit month and day in MM-dd form.
                if (visitDate.equals(today)) {
                    v.setDateLabel("今天");
                } else {
                    v.setDateLabel(visitDate.format(DateTimeFormatter.ofPattern("MM-dd", Locale.getDefault())));
                }

                v.setTimeLabel(odt.atZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("HH:mm", Locale.getDefault())));
            } catch (Exception e) {
                // Fallback for text that OffsetDateTime cannot parse: in a yyyy-MM-ddTHH:mm style
                // string, characters 11 to 15 are the HH:mm part, taken as written without zone
                // conversion, while visit time and date label stay unset. The length check keeps
                // substring in range.
                if (lastVisitStr.length() >= 16) {
                    v.setTimeLabel(lastVisitStr.substring(11, 16));
                }
            }
        }

        return v;
    }

    /**
     * 接口 1：获取访客列表
     */
    public final void getVisitorList(JSONObject jsonObject, RequestCallBack requestCallBack) {
        // Writes the default page_size of 20 into the caller's own object, so the same value is
        // sent to the server and read back below for the hasMore rule.
        try {
            if (!jsonObject.has("page_size")) {
                jsonObject.put("page_size", 20);
            }
        } catch (Exception ignored) {}

        // The listener reads jsonObject again when the reply arrives, so type, page and page_size
        // come from whatever the object holds at that moment.
        RequestUtils.postJson("getVisitorList", "/api/v1/user/home/visitors", jsonObject, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String response) {
                CommonResult commonResult = (CommonResult) JsonUtils.fromJson(response, CommonResult.class);
                // 10000 is the success code; any other code goes to onError.
                if (commonResult.getCode() == 10000) {
                    VisitorResult result = new VisitorResult();
                    // type defaults to 1 and is copied into the result unchanged.
                    int type = jsonObject.optInt("type", 1);
                    int requestPage = jsonObject.optInt("page", 1);
                    int requestPageSize = jsonObject.optInt("page_size", 20);
                    result.setType(type); 
                    
                    ArrayList<VisitorBean> list = new ArrayList<>();
                    try {
                        // The raw response is parsed again with org.json to reach data, because
                        // only code and message are used from CommonResult.
                        JSONObject json = new JSONObject(response);
                        JSONObject data = json.optJSONObject("data");
                        if (data != null) {
                            // total is -1 when the server omits it, which selects the second
                            // hasMore rule below; page falls back to the requested page.
                            int total = data.optInt("total", -1);
                            int currentPage = data.optInt("page", requestPage);
                            result.setTotal(total);
                            result.setPage(currentPage);

                            JSONArray arr = data.optJSONArray("list");
                            if (arr != null) {
                                for (int i = 0; i < arr.length(); i++) {
                                    VisitorBean v = parseVisitor(arr.optJSONObject(i));
                                    if (v != null) {
                                        list.add(v);
                                    }
                                }
                            }
                            
                            // With a total, page 2 of size 20 and total 45 gives 40 < 45, so more
                            // exists, while total 40 gives false. Without a total, a full page
                            // such as 20 of 20 is taken to mean more may follow.
                            if (total >= 0) {
                                result.setHasMore((currentPage * requestPageSize) < total);
                            } else {
                                result.setHasMore(list.size() >= requestPageSize);
                            }
                        }
                    } catch (Exception e) {
                        result.setHasMore(false); // 解析失败，强制中断上拉加载
                    }
                    // The list is set even after a parse error and then holds the entries read
                    // before the failure.
                    result.setList(list);

                    result.setFunctionName("getVisitorList");
                    result.setCode(10000);
                    requestCallBack.onSuccess(result);
                } else {
                    // A null server message is passed on as an empty string.
                    requestCallBack.onError(commonResult.getCode(), commonResult.getMessage() != null ? commonResult.getMessage() : "");
                }
            }

            @Override
            public void onFailure(String error) {
                // Code 0 marks a failure that carries no server reply code.
                requestCallBack.onError(0, error);
            }
        });
    }

    /**
     * 接口 2：清空/删除访客记录
     */
    public final void clearVisitors(RequestCallBack requestCallBack) {
        // The clear endpoint takes an empty JSON body.
        JSONObject postJson = new JSONObject();
        RequestUtils.postJson("clearVisitors", "/api/v1/user/home/visitors/clear", postJson, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String response) {
                CommonResult commonResult = (CommonResult) JsonUtils.fromJson(response, CommonResult.class);
                if (commonResult.getCode() == 10000) {
                    VisitorResult result = new VisitorResult();
                    // Counters start at 0 so the result reads as empty when data is missing or
                    // unparsable; deleted_count is not preset here.
                    result.setUnreadCount(0); 
                    result.setTotalVisitCount(0);
                    result.setTodayVisitCount(0);
                    
                    try {
                        JSONObject json = new JSONObject(response);
                        JSONObject data = json.optJSONObject("data");
                        if (data != null) {
                            // Each counter falls back to 0 when its key is absent.
                            result.setDeletedCount(data.optInt("deleted_count"));
                            result.setTotalVisitCount(data.optInt("total_visit_count", 0));
                            result.setTodayVisitCount(data.optInt("today_visit_count", 0));
                            result.setUnreadCount(data.optInt("unread_visit_count", 0));
                        }
                    } catch (Exception ignored) {}

                    result.setFunctionName("clearVisitors");
                    result.setCode(10000);
                    // The server message is copied only when it is present.
                    if (commonResult.getMessage() != null) {
                        result.setMessage(commonResult.getMessage());
                    }
                    requestCallBack.onSuccess(result);
                } else {
                    requestCallBack.onError(commonResult.getCode(), commonResult.getMessage() != null ? commonResult.getMessage() : "");
                }
            }

            @Override
            public void onFailure(String error) {
                requestCallBack.onError(0, error);
            }
        });
    }
}

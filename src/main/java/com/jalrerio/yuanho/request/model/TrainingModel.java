/*
 * Reports training results and pages through training history, turning server replies into
 * TrainingResult objects for a RequestCallBack. reportTraining posts JSON and maps the full reply
 * with Gson, routing parse errors and null results to onError(0, ""). fetchTrainingList sends page
 * and page_size as GET parameters and checks the envelope via CommonResult. It then parses
 * data.list into day groups, works out whether more pages exist, fills missing day keys from each
 * group's first record, and flattens all records into one list. The grouped and flat views reach
 * the callback together in one object.
 */
package com.jalrerio.yuanho.request.model;

import android.text.TextUtils;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.TrainingBean;
import com.jalrerio.yuanho.ui.bean.TrainingDayGroupBean;
import com.jalrerio.yuanho.ui.bean.TrainingResult;
import com.jalrerio.yuanho.util.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrainingModel {

    /**
     * 上报训练结果
     */
    public static void reportTraining(JSONObject requestParams, RequestCallBack requestCallBack) {
        RequestUtils.postJson("reportTraining", "/api/v1/training/report", requestParams, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String content) {
                Gson gson = new Gson();
                TrainingResult trainingResult;
                // Only JsonParseException is caught here; it is folded into the same null path as
                // an empty reply.
                try {
                    trainingResult = gson.fromJson(content, TrainingResult.class);
                } catch (JsonParseException e) {
                    trainingResult = null;
                }
                // Both a failed parse and a null Gson result report code 0 with an empty message.
                if (trainingResult == null) {
                    requestCallBack.onError(0, "");
                    return;
                }
                trainingResult.setFunctionName("reportTraining");
                if (trainingResult.getCode() == 10000) {
                    requestCallBack.onSuccess(trainingResult);
                } else {
                    // A null message is replaced with an empty string so onError always gets a
                    // string.
                    requestCallBack.onError(trainingResult.getCode(), trainingResult.getMessage() != null ? trainingResult.getMessage() : "");
                }
            }

            @Override
            public void onFailure(String msg) {
                requestCallBack.onError(0, msg);
            }
        });
    }

    /**
     * 分页拉取训练记录
     */
    public final void fetchTrainingList(int page, int pageSize, RequestCallBack requestCallBack) {
        // Both values are sent as decimal strings under the keys page and page_size.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(pageSize));

        RequestUtils.get("getTrainingList", "/api/v1/training/list", params, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String content) {
                CommonResult commonResult = (CommonResult) JsonUtils.fromJson(content, CommonResult.class);
                // Same envelope check as the game list: null or any code other than 10000 ends
                // here with onError.
                if (commonResult == null || commonResult.getCode() != 10000) {
                    requestCallBack.onError(commonResult != null ? commonResult.getCode() : 0, commonResult != null ? commonResult.getMessage() : "");
                    return;
                }

                // The result is built by hand, with code and message taken from the envelope,
                // because the list and paging data are parsed separately below.
                TrainingResult parsed = new TrainingResult();
                parsed.setFunctionName("getTrainingList");
                parsed.setCode(10000);
                parsed.setMessage(commonResult.getMessage());

                // These start empty and hasMore starts false, so a missing data or list object
                // still yields empty lists and no further page.
                ArrayList<TrainingDayGroupBean> dayGroups = new ArrayList<>();
                ArrayList<TrainingBean> flatList = new ArrayList<>();
                boolean hasMore = false;

                try {
                    // The body is parsed again with org.json so the nested list and pages objects
                    // can be read independently.
                    JSONObject json = new JSONObject(content);
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        JSONArray listArray = data.optJSONArray("list");
                        if (listArray != null) {
                            // The list array is turned back into text and handed to Gson as a
                            // typed list of day groups.
                            ArrayList<TrainingDayGroupBean> parsedGroups = JsonUtils.fromJsonWithType(listArray.toString(), new TypeToken<ArrayList<TrainingDayGroupBean>>() {});
                            if (parsedGroups != null) {
                                dayGroups.addAll(parsedGroups);
                            }
                        }

                        JSONObject pages = data.optJSONObject("pages");
                        if (pages != null) {
                            int totalCount = pages.optInt("total", 0);
                            int currentPage = pages.optInt("page", page);
                            int perPage = pages.optInt("per_page", pageSize);
                            // Missing page or per_page fall back to the requested values; e.g.
                            // total 45, page 2, per_page 20 gives 40 < 45, so hasMore is true,
                            // while page 3 gives 60, so false.
                            hasMore = currentPage * perPage < totalCount;
                        } else {
                            // Without a pages object, a full page is taken to mean more exist;
                            // note this counts day groups, not records, so 20 groups with pageSize
                            // 20 gives true.
                            hasMore = dayGroups.size() >= pageSize;
                        }
                    }
                } catch (Exception e) {
                    hasMore = false;
                }

                // 补齐按天分组 key，并展开成平铺列表
                for (TrainingDayGroupBean group : dayGroups) {
                    // Null groups are skipped for both the day key and flattening, though they
                    // stay in dayGroups.
                    if (group == null) {
                        continue;
                    }
                    // A key is derived only when it is empty and the group has records; it is the
                    // first 10 characters of the first record's display time, and a shorter time
                    // leaves the key empty.
                    if (TextUtils.isEmpty(group.getDayKey()) && group.getRecords() != null && !group.getRecords().isEmpty()) {
                        TrainingBean firstRecord = group.getRecords().get(0);
                        if (firstRecord != null && !TextUtils.isEmpty(firstRecord.getDisplayTime()) && firstRecord.getDisplayTime().length() >= 10) {
                            group.setDayKey(firstRecord.getDisplayTime().substring(0, 10));
                        }
                    }
                    if (group.getRecords() != null) {
                        // Records are appended in group order, so the flat list keeps the server's
                        // order, null entries included.
                        flatList.addAll(group.getRecords());
                    }
                }

                parsed.setDayGroups(dayGroups);
                parsed.setList(flatList);
                parsed.setHasMore(hasMore);
                // Success is reported even when no list was found, with empty lists and hasMore
                // false.
                requestCallBack.onSuccess(parsed);
            }

            @Override
            public void onFailure(String msg) {
                requestCallBack.onError(0, msg);
            }
        });
    }
}

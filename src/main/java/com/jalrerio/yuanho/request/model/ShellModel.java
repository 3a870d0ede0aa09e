/*
 * Wraps the bottle, shell-coin, pearl-goods, order and ban-list endpoints: each public method
 * sends a request through RequestUtils whose listener turns the response body into a ShellResult
 * tagged with a function name and passes it to the caller's RequestCallBack. A body succeeds only
 * when its code is 10000; other codes reach onError with the server code and message, and
 * transport failures reach it with code 0. Static helpers below share the parsing and read fields
 * that may arrive under several alternative keys. getBottleTopic and getBottleTags instead answer
 * every failure with an empty result through onSuccess.
 */
package com.jalrerio.yuanho.request.model;

import android.text.TextUtils;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.BanUserBean;
import com.jalrerio.yuanho.ui.bean.BillBean;
import com.jalrerio.yuanho.ui.bean.BottleBean;
import com.jalrerio.yuanho.ui.bean.BottleConfigBean;
import com.jalrerio.yuanho.ui.bean.BottlePackageBean;
import com.jalrerio.yuanho.ui.bean.BottleTagBean;
import com.jalrerio.yuanho.ui.bean.BottleThemeBean;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.GoodsOrderBean;
import com.jalrerio.yuanho.ui.bean.OrderInfoBean;
import com.jalrerio.yuanho.ui.bean.PackagesBean;
import com.jalrerio.yuanho.ui.bean.PayTypeBean;
import com.jalrerio.yuanho.ui.bean.PearlGoodsBean;
import com.jalrerio.yuanho.ui.bean.ShellResult;
import com.jalrerio.yuanho.util.JsonUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no state of its own, so the static and instance request methods behave alike. Callers tell
 * results apart by the function name set on each ShellResult, since one callback type serves every
 * request.
 */
public class ShellModel {
    /**
     * The whole response body is mapped by parseShellResult, which also reports non-10000 codes to
     * UmengAnalytics before calling onError.
     */
    public final void sendBottle(JSONObject jsonObject, final RequestCallBack callBack) {
        RequestUtils.postJson("sendBottle", "/api/v1/bottle/send_v2",
                jsonObject, new RequestUtils.ResponseListener() {
                    @Override
                    public void onSuccess(String json) {
                        parseShellResult(ShellModel.this, json, "sendBottle", callBack);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Transport failures report code 0, the same code parseShellResult uses
                        // when an error body has no message, so code 0 alone does not tell the two
                        // apart.
                        callBack.onError(0, msg);
                    }
                });
    }

    /**
     * Same request and parsing flow as sendBottle, against the voice-bottle path and with its own
     * function name.
     */
    public final void sendVoiceBottle(JSONObject jsonObject, final RequestCallBack callBack) {
        RequestUtils.postJson("sendVoiceBottle", "/api/v1/voice_bottle/send_v2",
                jsonObject, new RequestUtils.ResponseListener() {
                    @Override
                    public void onSuccess(String json) {
                        parseShellResult(ShellModel.this, json, "sendVoiceBottle", callBack);
                    }

                    @Override
                    public void onFailure(String msg) {
                        callBack.onError(0, msg);
                    }
                });
    }

    /**
     * Message sends reuse parseShellResult; only the path and the function name set on the result
     * differ from sendBottle.
     */
    public final void sendBottleMsg(JSONObject jsonObject, final RequestCallBack callBack) {
        RequestUtils.postJson("sendBottleMsg", "/api/v1/bottle/send_msg",
                jsonObject, new RequestUtils.ResponseListener() {
                    @Override
                    public void onSuccess(String json) {
                        parseShellResult(ShellModel.this, json, "sendBottleMsg", callBack);
                    }

                    @Override
                    public void onFailure(String msg) {
                        callBack.onError(0, msg);
                    }
                });
    }

    public final void sendVoiceBottleMsg(JSONObject jsonObject, final RequestCallBack callBack) {
        RequestUtils.postJson("sendVoiceBottleMsg", "/api/v1/voice_bottle/send_msg",
                jsonObject, new RequestUtils.ResponseListener() {
                    @Override
                    public void onSuccess(String json) {
                        parseShellResult(ShellModel.this, json, "sendVoiceBottleMsg", callBack);
                    }

                    @Override
                    public void onFailure(String msg) {
                        callBack.onError(0, msg);
                    }
                });
    }

    /**
     * The bottle is built in two passes: the data object is mapped to a BottleBean through
     * JsonUtils, then parseBottleDetail re-reads the raw body for fields that may sit under
     * alternative keys.
     */
    public final void receiveBottle(JSONObject jsonObject, final RequestCallBack callBack) {
        RequestUtils.postJson("receiveBottle", "/api/v1/bottle/receive",
                jsonObject, new RequestUtils.ResponseListener() {
                    @Override
                    public void onSuccess(String json) {
                        // CommonResult is used only for the envelope code and message; the payload
                        // is read separately from the data key.
                        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
                        int code = commonResult.getCode();
                        if (code == 10000) {
                            BottleBean bean = (BottleBean) JsonUtils.fromJson(JsonUtils.getJsonString(json, "data"), BottleBean.class);
                            // Receives the full body rather than the data string because
                            // parseBottleDetail locates data itself; if the mapping yields null it
                            // returns at once, and the callback still gets a ShellResult whose
                            // bottle is null.
                            parseBottleDetail(ShellModel.this, json, bean);
                            ShellResult shellResult = new ShellResult();
                            shellResult.setBottleBean(bean);
                            shellResult.setFunctionName("receiveBottle");
                            callBack.onSuccess(shellResult);
                        } else {
                            callBack.onError(commonResult.getCode(), commonResult.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        callBack.onError(0, msg);
                    }
                });
    }

    /**
     * Outcome-only response, handled whole by parseShellResult like the send methods.
     */
    public final void returnBottle(JSONObject jsonObject, final RequestCallBack callBack) {
        RequestUtils.postJson("returnBottle", "/api/v1/bottle/return",
                jsonObject, new RequestUtils.ResponseListener() {
                    @Override
                    public void onSuccess(String json) {
                        parseShellResult(ShellModel.this, json, "returnBottle", callBack);
                    }

                    @Override
                    public void onFailure(String msg) {
                        callBack.onError(0, msg);
                    }
                });
    }

    /**
     * Same two-pass parse as receiveBottle, with the bottle kind forced to 3 afterwards.
     */
    public final void receiveVoiceBottle(JSONObject jsonObject, final RequestCallBack callBack) {
        RequestUtils.postJson("receiveVoiceBottle", "/api/v1/voice_bottle/receive",
                jsonObject, new RequestUtils.ResponseListener() {
                    @Override
                    public void onSuccess(String json) {
                        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
                        int code = commonResult.getCode();
                        if (code == 10000) {
                            BottleBean bean = (BottleBean) JsonUtils.fromJson(JsonUtils.getJsonString(json, "data"), BottleBean.class);
                            parseBottleDetail(ShellModel.this, json, bean);
                            if (bean != null) {
                                // Must come after parseBottleDetail, which sets the kind to 1 or 2
                                // whenever it parses a data object; setting 3 earlier would be
                                // overwritten.
                                bean.setBottleKind(3);
                            }
                            ShellResult shellResult = new ShellResult();
                            shellResult.setBottleBean(bean);
                            shellResult.setFunctionName("receiveVoiceBottle");
                            callBack.onSuccess(shellResult);
                        } else {
                            callBack.onError(commonResult.getCode(), commonResult.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        callBack.onError(0, msg);
                    }
                });
    }

    public final void returnVoiceBottle(JSONObject jsonObject, final RequestCallBack callBack) {
        RequestUtils.postJson("returnVoiceBottle", "/api/v1/voice_bottle/return",
                jsonObject, new RequestUtils.ResponseListener() {
                    @Override
                    public void onSuccess(String json) {
                        parseShellResult(ShellModel.this, json, "returnVoiceBottle", callBack);
                    }

                    @Override
                    public void onFailure(String msg) {
                        callBack.onError(0, msg);
                    }
                });
    }

    /**
     * Bill lists go through parseBillList, which reads data.list into BillBean objects and tags
     * the result getShellCoinBills.
     */
    public final void getShellCoinBills(JSONObject jsonObject, final RequestCallBack callBack) {
        RequestUtils.postJson("getShellCoinBills", "/api/v1/user/shell_coin_bills",
                jsonObject, new RequestUtils.ResponseListener() {
                    @Override
                    public void onSuccess(String json) {
                        parseBillList(ShellModel.this, json, "getShellCoinBills", callBack);
                    }

                    @Override
                    public void onFailure(String msg) {
                        callBack.onError(0, msg);
                    }
                });
    }

    /**
     * Both the request tag and the result's function name are delShellBill, not the method name,
     * so result handlers must match that string.
     */
    public final void deleteShellBill(JSONObject jsonObject, final RequestCallBack callBack) {
        RequestUtils.postJson("delShellBill", "/api/v1/user/del_shell_bill",
                jsonObject, new RequestUtils.ResponseListener() {
                    @Override
                    public void onSuccess(String json) {
                        parseShellResult(ShellModel.this, json, "delShellBill", callBack);
                    }

                    @Override
                    public void onFailure(String msg) {
                        callBack.onError(0, msg);
                    }
                });
    }

    /**
     * Only the envelope matters here; parseShellResult maps the body and routes code 10000 to
     * onSuccess and anything else to onError.
     */
    public final void exchangeGoods(JSONObject jsonObject, final RequestCallBack callBack) {
        RequestUtils.postJson("exchangeGoods", "/api/v1/pearl_goods/exchange",
                jsonObject, new RequestUtils.ResponseListener() {
                    @Override
                    public void onSuccess(String json) {
                        parseShellResult(ShellModel.this, json, "exchangeGoods", callBack);
                    }

                    @Override
                    public void onFailure(String msg) {
                        callBack.onError(0, msg);
                    }
                });
    }

    public final void exchangePhoneCredit(JSONObject jsonObject, final RequestCallBack callBack) {
        RequestUtils.postJson("exchangePhoneCredit", "/api/v1/pearl_goods/exchange_phone_credit",
                jsonObject, new RequestUtils.ResponseListener() {
                    @Override
                    public void onSuccess(String json) {
                        parseShellResult(ShellModel.this, json, "exchangePhoneCredit", callBack);
                    }

                    @Override
                    public void onFailure(String msg) {
                        callBack.onError(0, msg);
                    }
                });
    }

    /**
     * Static, unlike the send methods, so it can be called without a ShellModel; the order list is
     * read from data.list.
     */
    public static void getExchangeOrders(JSONObject jsonObject, final RequestCallBack callBack) {
        RequestUtils.postJson("getExchangeOrders", "/api/v1/pearl_goods/exchange_orders",
                jsonObject, new RequestUtils.ResponseListener() {
                    @Override
                    public void onSuccess(String json) {
                        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
                        int code = commonResult.getCode();
                        if (code == 10000) {
                            // Two nested lookups: data is extracted as a JSON string, then its
                            // list member, and the TypeToken keeps the element type so each entry
                            // maps to a GoodsOrderBean.
                            ArrayList<GoodsOrderBean> beans = JsonUtils.fromJsonWithType(JsonUtils.getJsonString(JsonUtils.getJsonString(json, "data"), "list"),
                                    new TypeToken<ArrayList<GoodsOrderBean>>() {
                                    });
                            ShellResult result = new ShellResult();
                            result.setGoodsOrderBeans(beans);
                            result.setFunctionName("getExchangeOrders");
                            callBack.onSuccess(result);
                        } else {
                            callBack.onError(commonResult.getCode(), commonResult.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        callBack.onError(0, msg);
                    }
                });
    }

    /**
     * Sends a null body; the package list goes into the generic list slot of ShellResult rather
     * than a typed setter.
     */
    public static void getShellPackages(final RequestCallBack callBack) {
        RequestUtils.postJson("getShellPackages", "/api/v1/shell/packages",
                null, new RequestUtils.ResponseListener() {
                    @Override
                    public void onSuccess(String json) {
                        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
                        int code = commonResult.getCode();
                        if (code == 10000) {
                            ArrayList<PackagesBean> packages = JsonUtils.fromJsonWithType(JsonUtils.getJsonString(JsonUtils.getJsonString(json, "data"), "list"),
                                    new TypeToken<ArrayList<PackagesBean>>() {
                                    });
                            ShellResult shellResult = new ShellResult();
                            shellResult.setList(packages);
                            shellResult.setFunctionName("getShellPackages");
                            callBack.onSuccess(shellResult);
                        } else {
                            callBack.onError(commonResult.getCode(), commonResult.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        callBack.onError(0, msg);
                    }
                });
    }

    /**
     * Null body; payment methods come from data.list and are stored through their own typed
     * setter.
     */
    public static void getPayTypeList(final RequestCallBack callBack) {
        RequestUtils.postJson("getPayTypeList", "/api/v1/order/paymethods",
                null, new RequestUtils.ResponseListener() {
                    @Override
                    public void onSuccess(String json) {
                        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
                        int code = commonResult.getCode();
                        if (code == 10000) {
                            ArrayList<PayTypeBean> types = JsonUtils.fromJsonWithType(JsonUtils.getJsonString(JsonUtils.getJsonString(json, "data"), "list"),
                                    new TypeToken<ArrayList<PayTypeBean>>() {
                                    });
                            ShellResult shellResult = new ShellResult();
                            shellResult.setPayTypeBeans(types);
                            shellResult.setFunctionName("getPayTypeList");
                            callBack.onSuccess(shellResult);
                        } else {
                            callBack.onError(commonResult.getCode(), commonResult.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        callBack.onError(0, msg);
                    }
                });
    }

    /**
     * Pearl bills share parseBillList with the shell-coin bills; only the path and the function
     * name differ.
     */
    public final void getPearlBills(JSONObject jsonObject, final RequestCallBack callBack) {
        RequestUtils.postJson("getPearlBills", "/api/v1/user/pearl_bills",
                jsonObject, new RequestUtils.ResponseListener() {
                    @Override
                    public void onSuccess(String json) {
                        parseBillList(ShellModel.this, json, "getPearlBills", callBack);
                    }

                    @Override
                    public void onFailure(String msg) {
                        callBack.onError(0, msg);
                    }
                });
    }

    /**
     * Pearl goods come from data.list; an error code reaches onError together with the server
     * message.
     */
    public static void getPearlGoods(JSONObject jsonObject, final RequestCallBack callBack) {
        RequestUtils.postJson("getPearlGoods", "/api/v1/pearl_goods",
                jsonObject, new RequestUtils.ResponseListener() {
                    @Override
                    public void onSuccess(String json) {
                        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
                        int code = commonResult.getCode();
                        if (code == 10000) {
                            ArrayList<PearlGoodsBean> beans = JsonUtils.fromJsonWithType(JsonUtils.getJsonString(JsonUtils.getJsonString(json, "data"), "list"),
                                    new TypeToken<ArrayList<PearlGoodsBean>>() {
                                    });
                            ShellResult result = new ShellResult();
                            result.setPearlGoodsBeans(beans);
                            result.setFunctionName("getPearlGoods");
                            callBack.onSuccess(result);
                        } else {
                            callBack.onError(commonResult.getCode(), commonResult.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(String msg) {
                        callBack.onError(0, msg);
                    }
                });
    }

    /**
     * Null body; bottle packages come from data.list.
     */
    public static void getBottlePackage(final RequestCallBack callBack) {
        RequestUtils.postJson("getBottlePackage", "/api/v1/shell/bottle_package",
                null, new RequestUtils.ResponseListener() {
                    @Override
                    public void onSuccess(String json) {
                        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
                        int code = commonResult.getCode();
                        if (code == 10000) {
                            ArrayList<BottlePackageBean> beans = JsonUtils.fromJsonWithType(JsonUtils.getJsonString(JsonUtils.getJsonString(json, "data"), "list"),
                                    new TypeToken<ArrayList<BottlePackageBean>>() {
                                    });
                            ShellResult result = new ShellResult();
                            result.setBottlePackageBeans(beans);
                            result.setFunctionName("getBottlePackage");
                            callBack.onSuccess(result);
                        } else {
                            callBack.onError(commonResult.getCode(), commonResult.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(String msg) {
                        callBack.onError(0, msg);
                    }
                });
    }

    /**
     * The config arrives as a single object under data and is mapped directly rather than through
     * a list.
     */
    public static void getBottleConfig(final RequestCallBack callBack) {
        RequestUtils.postJson("getBottleConfig", "/api/v1/bottle/config",
                null, new RequestUtils.ResponseListener() {
                    @Override
                    public void onSuccess(String json) {
                        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
                        int code = commonResult.getCode();
                        if (code == 10000) {
                            BottleConfigBean bottleConfigBean = (BottleConfigBean) JsonUtils.fromJson(JsonUtils.getJsonString(json, "data"), BottleConfigBean.class);
                            ShellResult result = new ShellResult();
                            result.setBottleConfigBean(bottleConfigBean);
                            result.setFunctionName("getBottleConfig");
                            callBack.onSuccess(result);
                        } else {
                            callBack.onError(commonResult.getCode(), commonResult.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        callBack.onError(0, msg);
                    }
                });
    }

    /**
     * The created order is a single object under data, stored on the result as an OrderInfoBean.
     */
    public static void createOrder(JSONObject jsonObject, final RequestCallBack callBack) {
        RequestUtils.postJson("createOrder", "/api/v1/order/create",
                jsonObject, new RequestUtils.ResponseListener() {
                    @Override
                    public void onSuccess(String json) {
                        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
                        int code = commonResult.getCode();
                        if (code == 10000) {
                            OrderInfoBean infoBean = (OrderInfoBean) JsonUtils.fromJson(JsonUtils.getJsonString(json, "data"), OrderInfoBean.class);
                            ShellResult result = new ShellResult();
                            result.setOrderInfoBean(infoBean);
                            result.setFunctionName("createOrder");
                            callBack.onSuccess(result);
                        } else {
                            callBack.onError(commonResult.getCode(), commonResult.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        callBack.onError(0, msg);
                    }
                });
    }

    /**
     * Unlike getShellPackages, the recharge activity yields one PackagesBean taken from data, not
     * a list.
     */
    public static void rechargeActivity(final RequestCallBack callBack) {
        RequestUtils.postJson("rechargeActivity", "/api/v1/activity/recharge",
                null, new RequestUtils.ResponseListener() {
                    @Override
                    public void onSuccess(String json) {
                        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
                        int code = commonResult.getCode();
                        if (code == 10000) {
                            PackagesBean packagesBean = (PackagesBean) JsonUtils.fromJson(JsonUtils.getJsonString(json, "data"), PackagesBean.class);
                            ShellResult result = new ShellResult();
                            result.setPackagesBean(packagesBean);
                            result.setFunctionName("rechargeActivity");
                            callBack.onSuccess(result);
                        } else {
                            callBack.onError(commonResult.getCode(), commonResult.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        callBack.onError(0, msg);
                    }
                });
    }

    /**
     * Ban users come from data.list, with the caller's JSON object as the request body.
     */
    public static void getBanUsers(JSONObject jsonObject, final RequestCallBack callBack) {
        RequestUtils.postJson("getBanUsers", "/api/v1/common/ban_users",
                jsonObject, new RequestUtils.ResponseListener() {
                    @Override
                    public void onSuccess(String json) {
                        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
                        int code = commonResult.getCode();
                        if (code == 10000) {
                            ArrayList<BanUserBean> beans = JsonUtils.fromJsonWithType(JsonUtils.getJsonString(JsonUtils.getJsonString(json, "data"), "list"),
                                    new TypeToken<ArrayList<BanUserBean>>() {
                                    });
                            ShellResult result = new ShellResult();
                            result.setBanUserBeans(beans);
                            result.setFunctionName("getBanUsers");
                            callBack.onSuccess(result);
                        } else {
                            callBack.onError(commonResult.getCode(), commonResult.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        callBack.onError(0, msg);
                    }
                });
    }

    /**
     * Sent as a GET with no parameters. Every path in the listener, including a non-10000 code,
     * malformed JSON and transport failure, ends in onSuccess; on those fallbacks the result
     * carries no theme bean, so callers must handle a missing theme rather than expect onError.
     */
    public final void getBottleTopic(final RequestCallBack callBack) {
        RequestUtils.get("getBottleTopic", "/api/v1/bottle/themes/current",
                null, new RequestUtils.ResponseListener() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            JSONObject root = new JSONObject(json);
                            int code = root.optInt("code");
                            if (code != 10000) {
                                ShellResult result = new ShellResult();
                                result.setFunctionName("getBottleTopic");
                                callBack.onSuccess(result);
                                return;
                            }

                            BottleThemeBean bean = new BottleThemeBean();
                            Object data = root.opt("data");
                            if (data instanceof JSONObject) {
                                JSONObject dataObj = (JSONObject) data;
                                // The theme may be nested under theme or, failing that, topic;
                                // when neither exists the fields are read from data itself.
                                JSONObject topicObj = dataObj.optJSONObject("theme");
                                if (topicObj == null) {
                                    topicObj = dataObj.optJSONObject("topic");
                                }
                                JSONObject source = topicObj != null ? topicObj : dataObj;

                                // The id falls back to data.id when the chosen source lacks one:
                                // data {id:7, theme:{title:x}} gives 7, while a theme of {id:3}
                                // gives 3.
                                bean.setId(source.optInt("id", dataObj.optInt("id")));
                                bean.setTypeName(getFirstString(source, "type_name"));
                                // When a nested theme has no type_name, data's own type_name is
                                // tried; the check is skipped when data already was the source.
                                if (TextUtils.isEmpty(bean.getTypeName()) && topicObj != null) {
                                    bean.setTypeName(getFirstString(dataObj, "type_name"));
                                }
                                bean.setTitle(getFirstString(source, "title", "name"));
                                // Keys are tried in order and the first non-blank value wins, so a
                                // theme of {desc:d, topic:t} yields t because topic precedes desc;
                                // data is consulted only if the theme gives nothing.
                                bean.setContent(getFirstString(source, "content", "topic_content", "topic", "desc", "theme"));
                                if (TextUtils.isEmpty(bean.getContent()) && topicObj != null) {
                                    bean.setContent(getFirstString(dataObj, "content", "topic_content", "topic", "desc", "theme"));
                                }

                                // Tags are read from data only, not from the nested theme, under
                                // tags or else tag_list.
                                JSONArray tags = dataObj.optJSONArray("tags");
                                if (tags == null) {
                                    tags = dataObj.optJSONArray("tag_list");
                                }
                                if (tags != null) {
                                    ArrayList<String> tagList = new ArrayList<>();
                                    // String entries are kept when non-empty; object entries
                                    // contribute their first non-blank name, title or tag;
                                    // anything else, such as a number, is dropped.
                                    for (int i = 0; i < tags.length(); i++) {
                                        Object value = tags.opt(i);
                                        if (value instanceof String) {
                                            if (!TextUtils.isEmpty((String) value)) {
                                                tagList.add((String) value);
                                            }
                                        } else if (value instanceof JSONObject) {
                                            String tag = getFirstString((JSONObject) value, "name", "title", "tag");
                                            if (!TextUtils.isEmpty(tag)) {
                                                tagList.add(tag);
                                            }
                                        }
                                    }
                                    // Set only when an array was found, so the bean's tags
                                    // otherwise keep their default.
                                    bean.setTags(tagList);
                                }
                            } else if (data instanceof String && !TextUtils.isEmpty((String) data)) {
                                bean.setContent((String) data);
                            }

                            ShellResult result = new ShellResult();
                            result.setBottleThemeBean(bean);
                            result.setFunctionName("getBottleTopic");
                            callBack.onSuccess(result);
                        } catch (JSONException e) {
                            ShellResult result = new ShellResult();
                            result.setFunctionName("getBottleTopic");
                            callBack.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        ShellResult result = new ShellResult();
                        result.setFunctionName("getBottleTopic");
                        callBack.onSuccess(result);
                    }
                });
    }

    /**
     * GET with no parameters; like getBottleTopic it answers a bad code, malformed JSON and
     * transport failure with an empty list through emptyBottleTags rather than onError.
     */
    public final void getBottleTags(final RequestCallBack callBack) {
        RequestUtils.get("getBottleTags", "/api/v1/bottle/tags",
                null, new RequestUtils.ResponseListener() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            JSONObject root = new JSONObject(json);
                            int code = root.optInt("code");
                            if (code != 10000) {
                                emptyBottleTags(ShellModel.this, callBack);
                                return;
                            }

                            JSONArray tags = null;
                            Object data = root.opt("data");
                            // The tag array may be data itself or sit under data.tags, data.list
                            // or data.data, tried in that order; any other data shape leaves tags
                            // null, which parseBottleTags turns into an empty list.
                            if (data instanceof JSONArray) {
                                tags = (JSONArray) data;
                            }
                            if (data instanceof JSONObject) {
                                JSONObject dataObj = (JSONObject) data;
                                tags = dataObj.optJSONArray("tags");
                                if (tags == null) {
                                    tags = dataObj.optJSONArray("list");
                                }
                                if (tags == null) {
                                    tags = dataObj.optJSONArray("data");
                                }
                            }

                            ShellResult result = new ShellResult();
                            // parseBottleTags drops invalid and duplicate entries, so the list may
                            // be shorter than the array.
                            result.setBottleTags(parseBottleTags(ShellModel.this, tags));
                            result.setFunctionName("getBottleTags");
                            callBack.onSuccess(result);
                        } catch (JSONException e) {
                            emptyBottleTags(ShellModel.this, callBack);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        emptyBottleTags(ShellModel.this, callBack);
                    }
                });
    }

    /**
     * Maps the whole body onto ShellResult with Gson, so code and message come from the top-level
     * fields, and sets the function name before either outcome so handlers can route both.
     * Non-10000 codes are reported to UmengAnalytics along with the function name.
     */
    public static void parseShellResult(ShellModel model, String json, String functionName, RequestCallBack callBack) {
        Gson gson = new Gson();
        ShellResult result = gson.fromJson(json, ShellResult.class);
        result.setFunctionName(functionName);
        if (result.getCode() == 10000) {
            callBack.onSuccess(result);
        } else {
            // Without a message the server code is still sent to analytics, but the callback gets
            // code 0 and an empty message, matching the transport-failure code.
            if (result.getMessage() != null) {
                UmengAnalytics.trackApiError(result.getCode(), functionName, result.getMessage());
                callBack.onError(result.getCode(), result.getMessage());
            } else {
                UmengAnalytics.trackApiError(result.getCode(), functionName, "");
                callBack.onError(0, "");
            }
        }
    }

    /**
     * Shared by the shell-coin and pearl bill requests: the function name passed in is the one set
     * on the result, and the bills come from data.list.
     */
    public static void parseBillList(ShellModel model, String json, String functionName, RequestCallBack callBack) {
        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
        int code = commonResult.getCode();
        if (code == 10000) {
            ArrayList<BillBean> bills = JsonUtils.fromJsonWithType(JsonUtils.getJsonString(JsonUtils.getJsonString(json, "data"), "list"),
                    new TypeToken<ArrayList<BillBean>>() {
                    });
            ShellResult result = new ShellResult();
            result.setBillBeans(bills);
            result.setFunctionName(functionName);
            callBack.onSuccess(result);
        } else {
            callBack.onError(commonResult.getCode(), commonResult.getMessage());
        }
    }

    /**
     * Gives callers a non-null, empty tag list under the function name getBottleTags, so success
     * and failure produce the same result shape.
     */
    public static void emptyBottleTags(ShellModel model, RequestCallBack callBack) {
        ShellResult result = new ShellResult();
        result.setBottleTags(new ArrayList<BottleTagBean>());
        result.setFunctionName("getBottleTags");
        callBack.onSuccess(result);
    }

    /**
     * Builds valid, unique tags in array order; a null array gives an empty list, never null.
     */
    public static ArrayList<BottleTagBean> parseBottleTags(ShellModel model, JSONArray tags) {
        ArrayList<BottleTagBean> beans = new ArrayList<>();
        // Holds the ids already added, so the first entry for an id wins.
        HashSet<Integer> added = new HashSet<>();
        if (tags == null) {
            return beans;
        }

        for (int i = 0; i < tags.length(); i++) {
            Object item = tags.opt(i);
            if (!(item instanceof JSONObject)) {
                continue;
            }

            JSONObject object = (JSONObject) item;
            // id falls back to tag_id when id is absent; optInt gives 0 when neither is present,
            // which the filter below rejects.
            int id = object.optInt("id", object.optInt("tag_id"));
            String name = getFirstString(object, "name", "tag_name", "title", "tag", "content");
            // An entry needs a positive id, a non-blank name and an unseen id: for
            // [{id:3,name:a},{tag_id:3,name:b},{id:0,name:c}] only a survives. Because add runs
            // last, an entry rejected for its id or a blank name does not reserve its id.
            if (id <= 0 || TextUtils.isEmpty(name) || !added.add(id)) {
                continue;
            }

            BottleTagBean bean = new BottleTagBean();
            bean.setId(id);
            bean.setName(name);
            beans.add(bean);
        }
        return beans;
    }

    /**
     * Overlays fields from the raw body's data object onto a bean already mapped from it: media,
     * duration, theme, bottle kind and tags under several alternative keys. A null bean, empty
     * body or missing data leaves the bean untouched; a JSONException ends the overlay quietly,
     * keeping whatever was set before it.
     */
    public static void parseBottleDetail(ShellModel model, String json, BottleBean bean) {
        if (bean == null || TextUtils.isEmpty(json)) {
            return;
        }

        try {
            JSONObject root = new JSONObject(json);
            JSONObject data = root.optJSONObject("data");
            if (data == null) {
                return;
            }

            // Media fields are always overwritten, with an empty string when no key matches, so
            // any earlier mapped value is replaced.
            bean.setMediaImage(getFirstUrl(data, "img_url", "image", "image_url", "img"));
            bean.setMediaVideo(getFirstUrl(data, "video_url", "video"));
            // Duration and theme id keep the mapped value when the key is absent, since the
            // current value is the optInt default.
            bean.setVoiceDuration(data.optInt("duration", bean.getVoiceDuration()));
            bean.setThemeId(data.optInt("theme_id", bean.getThemeId()));

            JSONObject theme = data.optJSONObject("theme");
            if (theme != null) {
                // A nested theme.id takes precedence over data.theme_id: theme_id 4 with a theme
                // of {id:9} ends as 9.
                bean.setThemeId(theme.optInt("id", bean.getThemeId()));
                // Title and body are set even when empty, so the flat-key fallbacks below then
                // apply.
                bean.setThemeTitle(getFirstString(theme, "title", "name"));
                bean.setThemeBody(getFirstString(theme, "content", "desc", "question"));
            }

            // Flat keys are tried only while the title is still empty after the theme object.
            if (TextUtils.isEmpty(bean.getThemeTitle())) {
                bean.setThemeTitle(getFirstString(data, "theme_title", "topic_title"));
            }
            if (TextUtils.isEmpty(bean.getThemeBody())) {
                bean.setThemeBody(getFirstString(data, "theme_content", "topic_content", "theme"));
            }
            // Kind 2 marks a themed bottle: theme id 5 or any non-empty title gives 2, while id 0
            // with no title gives 1.
            bean.setBottleKind(bean.getThemeId() > 0 || !TextUtils.isEmpty(bean.getThemeTitle())
                    ? 2
                    : 1);

            // The first array found wins, tag_names before tags before tag_list; entries follow
            // the same string-or-object rules as topic tags, with tag_name as an extra object key.
            JSONArray tags = data.optJSONArray("tag_names");
            if (tags == null) {
                tags = data.optJSONArray("tags");
            }
            if (tags == null) {
                tags = data.optJSONArray("tag_list");
            }
            if (tags != null) {
                ArrayList<String> tagList = new ArrayList<>();
                for (int i = 0; i < tags.length(); i++) {
                    Object item = tags.opt(i);
                    if (item instanceof String && !TextUtils.isEmpty((String) item)) {
                        tagList.add((String) item);
                    } else if (item instanceof JSONObject) {
                        String tagName = getFirstString((JSONObject) item, "name", "tag_name", "title", "tag");
                        if (!TextUtils.isEmpty(tagName)) {
                            tagList.add(tagName);
                        }
                    }
                }
                bean.setTagList(tagList);
            }
            // A missing or empty list falls back to a single flat tag_name, so an empty tag_names
            // array still lets tag_name fill in.
            if (bean.getTagList() == null || bean.getTagList().isEmpty()) {
                String tagName = getFirstString(data, "tag_name");
                if (!TextUtils.isEmpty(tagName)) {
                    ArrayList<String> tagList = new ArrayList<>();
                    tagList.add(tagName);
                    bean.setTagList(tagList);
                }
            }
        } catch (JSONException ignored) {
        }
    }

    // First trimmed, non-blank string value among the given keys, or an empty string.
    public static String getFirstString(JSONObject jsonObject, String... keys) {
        // Only String values count; a numeric or boolean value under a key is skipped and the next
        // key is tried.
        for (String key : keys) {
            Object object = jsonObject.opt(key);
            if (object instanceof String) {
                String value = ((String) object).trim();
                // The literal text null is rejected too, after trimming: for {a:"  ", b:"null",
                // c:" x "} and keys a, b, c the result is x.
                if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
                    return value;
                }
            }
        }
        return "";
    }

    // Like getFirstString, but a key may also hold an object with a url, path or src.
    public static String getFirstUrl(JSONObject jsonObject, String... keys) {
        for (String key : keys) {
            Object object = jsonObject.opt(key);
            // Plain strings are returned as they are, without the trimming getFirstString applies.
            if (object instanceof String) {
                String value = (String) object;
                if (!TextUtils.isEmpty(value) && !"null".equals(object)) {
                    return value;
                }
            }

            // For an object value its url, path or src is read through getFirstString, so that
            // value is trimmed: {img_url:{url:" a.png "}} yields a.png; an object with none of
            // them moves on to the next key.
            if (object instanceof JSONObject) {
                String value = getFirstString((JSONObject) object, "url", "path", "src");
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        }
        return "";
    }
}

/*
 * Wraps two game endpoints in static calls that turn response text into GameResult objects for a
 * RequestCallBack. fetchGameList issues a GET, checks the envelope code through CommonResult, then
 * pulls the nested data.list array into GameBean objects. reportGame posts a JSON body and maps
 * the whole reply straight onto GameResult with Gson. Each result is tagged with a function name
 * string before it reaches the callback, and no state is kept between calls.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.GameBean;
import com.jalrerio.yuanho.ui.bean.GameResult;
import com.jalrerio.yuanho.util.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;

public class GameModel {

    /**
     * 获取游戏列表
     */
    public static void fetchGameList(RequestCallBack requestCallBack) {
        // No query parameters are sent; the anonymous listener below is the only route to the
        // caller's callback.
        RequestUtils.get("getGameList", "/api/v1/game/list", null, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String content) {
                CommonResult commonResult = (CommonResult) JsonUtils.fromJson(content, CommonResult.class);
                // A null parse result and any code other than 10000 both go to onError; for null,
                // code 0 and an empty message are reported.
                if (commonResult == null || commonResult.getCode() != 10000) {
                    requestCallBack.onError(commonResult != null ? commonResult.getCode() : 0, commonResult != null ? commonResult.getMessage() : "");
                    return;
                }
                // Two-step extraction: take the text of the "data" object first, then the "list"
                // field inside it.
                String jsonString = JsonUtils.getJsonString(content, "data");
                jsonString = JsonUtils.getJsonString(jsonString, "list");
                ArrayList<GameBean> gameBeans = JsonUtils.fromJsonWithType(jsonString, new TypeToken<ArrayList<GameBean>>() {
                });
                GameResult gameResult = new GameResult();
                // A null parse result is replaced with an empty list, so the callback always
                // receives a list object.
                gameResult.setList(gameBeans != null ? gameBeans : new ArrayList<>());
                gameResult.setFunctionName("getGameList");
                // The result is built fresh rather than parsed, so the code checked above is
                // copied in by hand.
                gameResult.setCode(10000);
                requestCallBack.onSuccess(gameResult);
            }

            @Override
            public void onFailure(String msg) {
                // Transport failures report code 0 with the listener's message.
                requestCallBack.onError(0, msg);
            }
        });
    }

    /**
     * 上报游戏结果
     */
    public static void reportGame(JSONObject requestParams, RequestCallBack requestCallBack) {
        RequestUtils.postJson("reportGame", "/api/v1/game/report", requestParams, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String content) {
                Gson gson = new Gson();
                // Unlike fetchGameList, code, message and data are all read from the top level of
                // the reply; a null result from Gson ends the handler without any callback.
                GameResult gameResult = gson.fromJson(content, GameResult.class);
                if (gameResult == null) {
                    return;
                }
                gameResult.setFunctionName("reportGame");
                // Only code 10000 reaches requestCallBack; every other code ends the handler
                // without calling it.
                if (gameResult.getCode() == 10000) {
                    // 数据在最上层，不在 data 里，直接回调
                    requestCallBack.onSuccess(gameResult);
                } else {
                    gameResult.getCode();
                    if (gameResult.getMessage() != null) {
                        gameResult.getMessage();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // 不回调
            }
        });
    }
}

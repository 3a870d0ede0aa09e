/*
 * Turns JSON text into a single string value, typed lists or objects using Gson and org.json.
 * getJsonString and parseJsonArray catch parse errors, while fromJsonWithType and fromJson let
 * Gson's exceptions reach the caller.
 */
package com.jalrerio.yuanho.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * JSON数据解析工具
 */
public class JsonUtils {
    // 解析json字符串，获取指定key的数据
    public static String getJsonString(String data, String key) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Returns "" both when the text is not valid JSON and when the key is missing.
            return jsonObject.getString(key);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 带类型的泛型解析
     */
    public static <T> ArrayList<T> fromJsonWithType(String json, TypeToken<?> typeToken) {
        Gson gson = new Gson();
        // The result is cast without a check, so typeToken must describe an ArrayList type or the
        // caller gets a ClassCastException.
        return gson.fromJson(json, typeToken.getType());
    }

    // 解析Json为数据模型
    public static <T> ArrayList<T> parseJsonArray(String json, Class<T> clazz) {
        ArrayList<T> dataList = new ArrayList<>();
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonArray jsonArray = parser.parse(json).getAsJsonArray();
            for (JsonElement element : jsonArray) {
                // Each element is mapped on its own, so if one fails the returned list keeps the
                // items parsed before it.
                T item = gson.fromJson(element, clazz);
                dataList.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataList;
    }

    /**
     * 将json数据转为指定类型的java对象
     *
     * @param json json格式的字符串
     * @param clz  要转为的对象类型
     * @return 解析后的对象
     */
    public static Object fromJson(String json, Class<?> clz) {
        Gson gson = new Gson();
        return gson.fromJson(json, clz);
    }
}

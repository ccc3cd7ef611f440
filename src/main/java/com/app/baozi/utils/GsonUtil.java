/*
 * Converts JSON strings into objects with Gson. parseResponse unwraps the "data" member of a
 * response object, while parseLocal maps a whole string onto one class. Both return Object, so
 * callers cast, and both return null on any parse or conversion failure.
 */
package com.app.baozi.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GsonUtil {

    public static Object parseResponse(String content, Class<?> clazz) {
        try {
            Gson gson = new Gson();
            JsonObject jsonObject = new JsonParser().parse(content).getAsJsonObject();
            JsonElement data = jsonObject.get("data");
            if (clazz == null) {//当实体类为空的时候，主要是非json串Object，例如“1111”
                // With no class given, data is returned as its string value.
                return jsonObject.get("data").getAsString();
            } else {
                if (data.isJsonObject()) {//是对象
                    return gson.fromJson(data, clazz);
                } else if (data.isJsonArray()) {
                    //查询到的是list的时候
                    JsonArray dataArray = data.getAsJsonArray();
                    // Array items are converted one by one, so a mixed array such as [{...},"x"]
                    // yields a list holding a clazz instance and the string "x".
                    List<Object> list = new ArrayList<>();

                    int size = dataArray.size();
                    for (int i = 0; i < size; i++) {
                        JsonElement dataArrayOpt = dataArray.get(i);
                        if (dataArrayOpt.isJsonObject()) {//直接查询list的api
                            list.add(gson.fromJson(dataArrayOpt.getAsJsonObject(), clazz));//list里面是数组JSONObject
                        } else {
                            list.add(dataArrayOpt.getAsString());//list里面是文本
                        }
                    }
                    return list;
                }
            }

        } catch (Exception e) {
        }
        // Also reached when a class is given but data is a primitive or null, or when any step
        // throws.
        return null;
    }

    public static Object parseLocal(String localData, Class<?> clazz) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(localData, clazz);
        } catch (Exception e) {

        }
        return null;
    }

}

package com.evrador.app.manager.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Turns JSON text into objects, lists or maps through one shared Gson instance, returning null
 * instead of throwing when the text cannot be parsed.
 */
public class GsonUtil {

    private static String TAG = "GsonUtil";
    private static Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    /**
     * json响应为obj
     */
    public static <T> T json2Object(String jsonStr, Class<T> cl) {
        T obj = null;
        try {
            obj = gson.fromJson(jsonStr, cl);
        } catch (JsonSyntaxException e) {
            L.e(TAG, "------json  is   wrong----------");

        }
        return obj;
    }

    /**
     * json响应为List
     */
    public static List<?> json2List(String jsonStr, Type type) {
        List<?> objList = null;
        try {
            objList = gson.fromJson(jsonStr, type);
        } catch (JsonSyntaxException e) {
            L.e(TAG, "------json  is   wrong----------");

        }
        return objList;
    }

    public static Map<?, ?> jsonToMap(String jsonStr, Type type) {
        Map<?, ?> objMap = null;
        try {
            objMap = gson.fromJson(jsonStr, type);
        } catch (Exception e) {
            L.e(TAG, "------json  is   wrong----------");

        }
        return objMap;
    }


}

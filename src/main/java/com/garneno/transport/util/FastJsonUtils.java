/*
 * Thin wrappers around FastJson's JSON class. Both parse methods log and return null on any
 * exception, so every caller must check for null.
 */
package com.garneno.transport.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.util.android.logger.Logger;

/**
 * FastJson 读写；解析失败返回 null。
 */
public class FastJsonUtils {

    /**
     * The TypeReference is usually an anonymous subclass, which keeps nested generic types such as
     * ResponseVo<ArrayList<RoleVo>> at run time.
     */
    public static <T> T parseObject(String text, TypeReference<T> type) {
        try {
            return JSON.parseObject(text, type);
        } catch (Exception e) {
            Logger.e("jztDriver", "parseObject error: " + e.getMessage());
            return null;
        }
    }

    public static JSONObject parseObject(String text) {
        try {
            return JSON.parseObject(text);
        } catch (Exception e) {
            Logger.e("jztDriver", "parseObject error: " + e.getMessage());
            return null;
        }
    }

    /**
     * byte[] 按 FastJson 默认写成 base64 字符串。
     */
    public static String toJSONString(Object object) {
        // Unlike the parse methods, this catches no exception.
        return JSON.toJSONString(object);
    }
}

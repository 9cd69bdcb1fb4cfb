/*
 * Converts between comma-separated key:value strings and string maps, and fetches string resources
 * through the application context held by QNUtils.
 */
package com.dravanex.base.qnbaselibrary.utils;

import com.dravanex.base.qnbaselibrary.QNUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 字符串工具类
 */
public final class QNStringUtils {
    /**
     * Splits on commas, then each pair at its first colon, so "a:1,b:x:y" gives a=1 and b=x:y; a
     * pair without a colon throws, and a repeated key keeps its last value.
     */
    public static Map<String, String> getStringToMap(String s) {
        String[] kv = s.split(",");
        //定义HashMap的对象并进行初始化
        Map<String, String> map = new HashMap<String, String>();
        if (s.isEmpty()) {
            return map;
        }
        for (String string : kv) {
            String[] kvs = string.split(":", 2);
            map.put(kvs[0], kvs[1]);
        }
        return map;
    }

    public static String getMapToString(Map<String, String> map) {
        // 定义Set集合
        Set<String> set = map.keySet();
        // 定义字符数组
        String[] key = set.toArray(new String[set.size()]);
        Arrays.sort(key);
        // 定义StringBuilder
        StringBuilder sb = new StringBuilder();
        // 遍历字符数组
        for (int i = 0; i < key.length; i++) {
            // Skips values that trim to empty; a null value becomes "null" and is kept.
            if (String.valueOf(map.get(key[i])).trim().length() > 0) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(key[i]).append(":").append(String.valueOf(map.get(key[i])).trim());
            }
        }
        return sb.toString();
    }

    public static String getString(int resId) {
        return QNUtils.getInstance().getApp().getApplicationContext().getResources().getString(resId);
    }
}

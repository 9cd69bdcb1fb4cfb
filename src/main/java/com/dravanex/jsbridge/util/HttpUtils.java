package com.dravanex.jsbridge.util;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class HttpUtils {
    /**
     * Entries are dropped when the value is null or its string form is empty.
     */
    public static Map<String, String> constructHttpParams(JsonObject json) {
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, JsonElement> entrySet : json.entrySet()) {
            // getAsString throws for JSON objects and arrays, so every value must be a primitive.
            if (entrySet.getValue() != null && !TextUtils.isEmpty(entrySet.getValue().getAsString()) ) {
                params.put(entrySet.getKey(), entrySet.getValue().getAsString());
            }
        }
        return params;
    }
}

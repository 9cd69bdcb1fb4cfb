/*
 * Holds one shared Gson instance that pretty-prints and skips HTML escaping, for turning beans
 * into JSON and back; toJson also doubles the escaped tab, newline and carriage-return sequences
 * in its output.
 */
package com.dravanex.jsbridge.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class DataDecoderUtils {

    private static final DataDecoderUtils ourInstance = new DataDecoderUtils();
    private Gson mGson;

    private DataDecoderUtils() {
        mGson = new GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create();
    }

    private String formatString(String result) {
        // A tab inside a value comes out of Gson as backslash-t and becomes backslash-backslash-t
        // here; the next two lines do the same for n and r.
        String s = result.replace("\\t", "\\\\t");
        s = s.replace("\\n", "\\\\n");
        s = s.replace("\\r", "\\\\r");
        return s;
    }


    public static DataDecoderUtils getInstance() {
        return ourInstance;
    }


    public String toJson(Object bean) {
        return formatString(mGson.toJson(bean));
    }

    public <T> T jsonToBean(String str, Class<T> beanType) {
        return mGson.fromJson(str, beanType);
    }

}

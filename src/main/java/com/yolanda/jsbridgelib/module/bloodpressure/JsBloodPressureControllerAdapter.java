/*
 * Builds the AndServer routing table for one JsBloodPressureController instance, which it creates
 * once and shares as the host. The constructor registers a single Mapping for the stored-data
 * upload path and ties it to its handler. The framework reads that table through getMappingMap and
 * the controller through getHost. Because routing is built eagerly here, each new adapter creates
 * its own controller.
 */
package com.yolanda.jsbridgelib.module.bloodpressure;

import com.yanzhenjie.andserver.framework.handler.MappingAdapter;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.mapping.Method;
import com.yanzhenjie.andserver.framework.mapping.Mime;
import com.yanzhenjie.andserver.framework.mapping.Path;

import java.util.LinkedHashMap;
import java.util.Map;

public final class JsBloodPressureControllerAdapter extends MappingAdapter {

    private JsBloodPressureController mHost;

    private Map<Mapping, RequestHandler> mMappingMap;

    public JsBloodPressureControllerAdapter() {
        mHost = new JsBloodPressureController();
        mMappingMap = new LinkedHashMap<>();

        // One Mapping joins the path, method and MIME rules, so a request must satisfy all of them
        // to reach the handler.
        Mapping mapping1 = new Mapping();
        Path path1 = new Path();
        // Both the trailing-slash and bare forms are added, so ".../upload_bp_stored_data/" and
        // ".../upload_bp_stored_data" reach the same handler.
        path1.addRule("/api/micro/v1/blood_pressure/upload_bp_stored_data/");
        path1.addRule("/api/micro/v1/blood_pressure/upload_bp_stored_data");
        mapping1.setPath(path1);
        Method method1 = new Method();
        // Five verbs are accepted, including GET, so the handler must cope with requests that
        // carry no body.
        method1.addRule("POST");
        method1.addRule("GET");
        method1.addRule("OPTIONS");
        method1.addRule("DELETE");
        method1.addRule("PUT");
        mapping1.setMethod(method1);
        Mime mime1 = new Mime();
        // Separate Mime objects set what the route consumes and what it produces, and both are
        // application/json.
        mime1.addRule("application/json");
        mapping1.setConsume(mime1);
        Mime mime2 = new Mime();
        mime2.addRule("application/json");
        mapping1.setProduce(mime2);
        Addition addition1 = new Addition();
        // The handler receives the same mHost that getHost returns, an empty Addition and a null
        // CrossOrigin. A LinkedHashMap keeps routes in insertion order.
        mMappingMap.put(mapping1, new JsBloodPressureControllerUploadStoredDataHandler(mHost, mapping1, addition1, null));
    }

    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        return mMappingMap;
    }

    @Override
    public JsBloodPressureController getHost() {
        return mHost;
    }
}

/*
 * Builds the route table for one shared JsBindDeviceController, which the constructor creates and
 * getHost returns. Four routes are added in order. create_device_bind and sync_remote_device_info
 * accept POST, GET, OPTIONS, DELETE and PUT, consume and produce application/json, and get no CORS
 * settings. list_device_bind and device_info accept only GET and carry CORS settings with an empty
 * method list. Every path is registered both with and without a trailing slash.
 */
package com.yolanda.jsbridgelib.server.controller;

import com.yanzhenjie.andserver.framework.cross.CrossOrigin;
import com.yanzhenjie.andserver.framework.handler.MappingAdapter;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.mapping.Method;
import com.yanzhenjie.andserver.framework.mapping.Mime;
import com.yanzhenjie.andserver.framework.mapping.Path;
import com.yanzhenjie.andserver.http.HttpMethod;

import java.util.LinkedHashMap;
import java.util.Map;

public final class JsBindDeviceControllerAdapter extends MappingAdapter {
    private JsBindDeviceController mHost;
    /**
     * LinkedHashMap keeps the four routes in the order the constructor adds them.
     */
    private Map<Mapping, RequestHandler> mMappingMap = new LinkedHashMap<>();

    public JsBindDeviceControllerAdapter() {
        mHost = new JsBindDeviceController();
        {
            Mapping mapping = new Mapping();
            Path path = new Path();
            path.addRule("/api/micro/v1/device_manager/create_device_bind/");
            path.addRule("/api/micro/v1/device_manager/create_device_bind");
            mapping.setPath(path);
            // The method rules are string names and set which HTTP methods this mapping accepts.
            Method method = new Method();
            method.addRule("POST");
            method.addRule("GET");
            method.addRule("OPTIONS");
            method.addRule("DELETE");
            method.addRule("PUT");
            mapping.setMethod(method);
            // setConsume describes the request body type and setProduce the response type, each
            // from its own Mime object holding application/json.
            Mime mime = new Mime();
            mime.addRule("application/json");
            mapping.setConsume(mime);
            Mime mime2 = new Mime();
            mime2.addRule("application/json");
            mapping.setProduce(mime2);
            Addition addition = new Addition();
            // Null goes where the GET routes pass a CrossOrigin, so this route carries no CORS
            // settings of its own.
            mMappingMap.put(mapping, new JsBindDeviceControllerCreateDeviceBindHandler(mHost, mapping, addition,
                    null));
        }

        {
            Mapping mapping = new Mapping();
            Path path = new Path();
            path.addRule("/api/micro/v1/device_manager/sync_remote_device_info");
            path.addRule("/api/micro/v1/device_manager/sync_remote_device_info/");
            mapping.setPath(path);
            Method method = new Method();
            method.addRule("POST");
            method.addRule("GET");
            method.addRule("OPTIONS");
            method.addRule("DELETE");
            method.addRule("PUT");
            mapping.setMethod(method);
            Mime mime = new Mime();
            mime.addRule("application/json");
            mapping.setConsume(mime);
            Mime mime2 = new Mime();
            mime2.addRule("application/json");
            mapping.setProduce(mime2);
            Addition addition = new Addition();
            // Same shape as the create route: five methods, JSON in and out, and null CORS
            // settings.
            mMappingMap.put(mapping, new JsBindDeviceControllerSyncRemoteDeviceInfoHandler(mHost, mapping, addition
                    , null));
        }

        {
            Mapping mapping = new Mapping();
            Path path = new Path();
            path.addRule("/api/micro/v1/device_manager/list_device_bind");
            path.addRule("/api/micro/v1/device_manager/list_device_bind/");
            mapping.setPath(path);
            Method method = new Method();
            method.addRule("GET");
            mapping.setMethod(method);
            Addition addition = new Addition();
            // The GET routes build CORS settings with empty origin, header and method arrays,
            // credentials allowed, and preflight answers cacheable for 1800 seconds.
            CrossOrigin crossOrigin = new CrossOrigin();
            crossOrigin.setOrigins(new String[0]);
            crossOrigin.setAllowedHeaders(new String[0]);
            crossOrigin.setExposedHeaders(new String[0]);
            HttpMethod[] httpMethods = new HttpMethod[0];
            crossOrigin.setMethods(httpMethods);
            crossOrigin.setAllowCredentials(true);
            crossOrigin.setMaxAge(1800);
            mMappingMap.put(mapping, new JsBindDeviceControllerListDeviceBindHandler(mHost, mapping, addition,
                    crossOrigin));
        }

        {
            // Fourth route, set up exactly like list_device_bind apart from its path and handler.
            Mapping mapping = new Mapping();
            Path path = new Path();
            path.addRule("/api/micro/v1/device_manager/device_info");
            path.addRule("/api/micro/v1/device_manager/device_info/");
            mapping.setPath(path);
            Method method = new Method();
            method.addRule("GET");
            mapping.setMethod(method);
            Addition addition = new Addition();
            CrossOrigin crossOrigin = new CrossOrigin();
            crossOrigin.setOrigins(new String[0]);
            crossOrigin.setAllowedHeaders(new String[0]);
            crossOrigin.setExposedHeaders(new String[0]);
            HttpMethod[] httpMethods = new HttpMethod[0];
            crossOrigin.setMethods(httpMethods);
            crossOrigin.setAllowCredentials(true);
            crossOrigin.setMaxAge(1800);
            mMappingMap.put(mapping, new JsBindDeviceControllerDeviceInfoHandler(mHost, mapping, addition,
                    crossOrigin));
        }
    }

    /**
     * Get the mapping map.
     *
     * @return {@link Mapping} as key and {@link RequestHandler} as value.
     */
    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        // Returns the field itself, not a copy.
        return mMappingMap;
    }

    @Override
    public JsBindDeviceController getHost() {
        return mHost;
    }
}

/*
 * Registers the routes of FasciaGunController with AndServer. It uses one shared controller
 * instance and, for each endpoint, a Mapping of path, method and media-type rules tied to the
 * handler that calls it. The constructor fills a LinkedHashMap in a fixed order (save, delete,
 * then modes), and getMappingMap and getHost hand that map and that instance to the framework. The
 * rules repeat the controller's annotations, so the two must be kept in step.
 */
package com.dravanex.oversea.server.controller;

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

public final class FasciaGunControllerAdapter extends MappingAdapter {
    /**
     * One controller instance shared by all three handlers, so the controller must not keep
     * per-request state.
     */
    private FasciaGunController mHost;

    /**
     * Keys are the mappings built below; the LinkedHashMap keeps their insertion order when the
     * map is iterated.
     */
    private Map<Mapping, RequestHandler> mMappingMap;

    public FasciaGunControllerAdapter() {
        mHost = new FasciaGunController();

        mMappingMap = new LinkedHashMap<>();

        {
            Mapping mapping = new Mapping();

            Path path = new Path();
            // Both the bare path and the trailing-slash form are listed so either URL reaches the
            // handler.
            path.addRule("/api/v1/gun_360/save_mode");
            path.addRule("/api/v1/gun_360/save_mode/");
            mapping.setPath(path);

            Method method = new Method();
            // The five methods repeat the method list of the saveMode annotation.
            method.addRule("POST");
            method.addRule("GET");
            method.addRule("OPTIONS");
            method.addRule("DELETE");
            method.addRule("PUT");
            mapping.setMethod(method);

            Mime consume = new Mime();
            // The consume and produce rules mirror the consumes and produces values declared on
            // saveMode.
            consume.addRule("application/json");
            mapping.setConsume(consume);

            Mime produce = new Mime();
            produce.addRule("application/json");
            mapping.setProduce(produce);

            Addition addition = new Addition();

            // A null CrossOrigin is passed here, unlike the modes route below, which gets its own
            // settings.
            FasciaGunControllerSaveModeHandler handler = new FasciaGunControllerSaveModeHandler(mHost, mapping, addition, null);
            mMappingMap.put(mapping, handler);
        }
        {
            Mapping mapping = new Mapping();

            Path path = new Path();
            path.addRule("/api/v1/gun_360/delete_mode/");
            path.addRule("/api/v1/gun_360/delete_mode");
            mapping.setPath(path);

            Method method = new Method();
            method.addRule("POST");
            method.addRule("GET");
            method.addRule("OPTIONS");
            method.addRule("DELETE");
            method.addRule("PUT");
            mapping.setMethod(method);

            Mime consume = new Mime();
            consume.addRule("application/json");
            mapping.setConsume(consume);

            Mime produce = new Mime();
            produce.addRule("application/json");
            mapping.setProduce(produce);

            Addition addition = new Addition();

            FasciaGunControllerDeleteModeHandler handler = new FasciaGunControllerDeleteModeHandler(mHost, mapping, addition, null);
            mMappingMap.put(mapping, handler);
        }
        {
            Mapping mapping = new Mapping();

            Path path = new Path();
            path.addRule("/api/v1/gun_360/modes");
            path.addRule("/api/v1/gun_360/modes/");
            mapping.setPath(path);

            Method method = new Method();
            // Only GET is registered, matching the GetMapping annotation on modes.
            method.addRule("GET");
            mapping.setMethod(method);

            Mime produce = new Mime();
            // Unlike the other two routes, the produce rule carries the charset from the
            // controller annotation.
            produce.addRule("application/json;charset=UTF-8");
            mapping.setProduce(produce);

            Addition addition = new Addition();
            // Cross-origin settings apply to this route only: empty origin, header and method
            // lists, credentials allowed, and a preflight cache age of 1800 seconds, which is 30
            // minutes.
            CrossOrigin crossOrigin = new CrossOrigin();
            crossOrigin.setOrigins(new String[]{});
            crossOrigin.setAllowedHeaders(new String[]{});
            crossOrigin.setExposedHeaders(new String[]{});
            crossOrigin.setMethods(new HttpMethod[]{});
            crossOrigin.setAllowCredentials(true);
            crossOrigin.setMaxAge(1800);

            FasciaGunControllerModesHandler handler = new FasciaGunControllerModesHandler(mHost, mapping, addition, crossOrigin);
            mMappingMap.put(mapping, handler);
        }
    }

    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        return mMappingMap;
    }

    @Override
    public FasciaGunController getHost() {
        return mHost;
    }

}

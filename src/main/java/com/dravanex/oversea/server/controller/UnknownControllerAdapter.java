/*
 * Builds the routing table for one UnknownController instance, mapping four URL groups to their
 * handlers, and hands both the table and the controller to the framework. The constructor does all
 * the work: each block builds a Mapping from path, method and MIME rules, creates the matching
 * handler around the shared controller, and stores the pair. The save and delete routes accept
 * five methods and must send application/json, with no cross-origin settings. The list and check
 * routes are GET only, declare no consume rule, and carry a cross-origin configuration.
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

/**
 * UnknownController的Adapter。
 */
public final class UnknownControllerAdapter extends MappingAdapter {

    /**
     * A single controller created here and shared by all four handlers, so any state it keeps is
     * seen by every route.
     */
    private UnknownController mHost;
    /**
     * A LinkedHashMap keeps the mappings in the order they are added below, which is the order
     * getMappingMap hands them out.
     */
    private Map<Mapping, RequestHandler> mMappingMap;

    public UnknownControllerAdapter() {
        mHost = new UnknownController();
        mMappingMap = new LinkedHashMap<>();

        {
            Mapping mapping = new Mapping();
            Path path = new Path();
            // Both the slash and no-slash forms are listed, so /save_unknown_data and
            // /save_unknown_data/ reach the same handler.
            path.addRule("/api/v1/unknown/save_unknown_data/");
            path.addRule("/api/v1/unknown/save_unknown_data");
            mapping.setPath(path);
            Method method = new Method();
            method.addRule("POST");
            method.addRule("GET");
            method.addRule("OPTIONS");
            method.addRule("DELETE");
            method.addRule("PUT");
            mapping.setMethod(method);
            // The consume rule limits this route to requests whose Content-Type matches
            // application/json.
            Mime consume = new Mime();
            consume.addRule("application/json");
            mapping.setConsume(consume);
            Mime produce = new Mime();
            produce.addRule("application/json");
            mapping.setProduce(produce);
            Addition addition = new Addition();
            // Passing null as the cross-origin argument leaves this route without a CORS
            // configuration of its own.
            mMappingMap.put(mapping, new UnknownControllerSaveUnknownDataHandler(mHost, mapping, addition, null));
        }
        {
            Mapping mapping = new Mapping();
            Path path = new Path();
            path.addRule("/api/v1/unknown/delete_unknown_data");
            path.addRule("/api/v1/unknown/delete_unknown_data/");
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
            mMappingMap.put(mapping, new UnknownControllerDeleteUnknownDataHandler(mHost, mapping, addition, null));
        }
        {
            Mapping mapping = new Mapping();
            Path path = new Path();
            path.addRule("/api/v1/unknown/list_unknown_data");
            path.addRule("/api/v1/unknown/list_unknown_data/");
            mapping.setPath(path);
            // Only GET is listed, so other methods on this path do not match this mapping.
            Method method = new Method();
            method.addRule("GET");
            mapping.setMethod(method);
            Mime produce = new Mime();
            // No consume rule is set, so a GET without a body is not rejected for its content
            // type.
            produce.addRule("application/json;charset=UTF-8");
            mapping.setProduce(produce);
            Addition addition = new Addition();
            // Empty arrays leave origins, headers and methods unset, while credentials are
            // allowed.
            CrossOrigin crossOrigin = new CrossOrigin();
            crossOrigin.setOrigins(new String[] {});
            crossOrigin.setAllowedHeaders(new String[] {});
            crossOrigin.setExposedHeaders(new String[] {});
            crossOrigin.setMethods(new HttpMethod[] {});
            crossOrigin.setAllowCredentials(true);
            // The preflight result may be cached for 1800 seconds, which is 30 minutes.
            crossOrigin.setMaxAge(1800L);
            mMappingMap.put(mapping, new UnknownControllerGetUnknownListHandler(mHost, mapping, addition, crossOrigin));
        }
        {
            Mapping mapping = new Mapping();
            Path path = new Path();
            path.addRule("/api/v1/unknown/check_new_unknown_data");
            path.addRule("/api/v1/unknown/check_new_unknown_data/");
            mapping.setPath(path);
            Method method = new Method();
            method.addRule("GET");
            mapping.setMethod(method);
            Mime produce = new Mime();
            produce.addRule("application/json;charset=UTF-8");
            mapping.setProduce(produce);
            Addition addition = new Addition();
            CrossOrigin crossOrigin = new CrossOrigin();
            crossOrigin.setOrigins(new String[] {});
            crossOrigin.setAllowedHeaders(new String[] {});
            crossOrigin.setExposedHeaders(new String[] {});
            crossOrigin.setMethods(new HttpMethod[] {});
            crossOrigin.setAllowCredentials(true);
            crossOrigin.setMaxAge(1800L);
            // Uses the same GET-only, UTF-8 JSON and cross-origin settings as the list route.
            mMappingMap.put(mapping, new UnknownControllerCheckUnknownHandler(mHost, mapping, addition, crossOrigin));
        }

    }

    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        // Returns the live map, not a copy.
        return mMappingMap;
    }

    @Override
    public UnknownController getHost() {
        // The same instance that each handler received.
        return mHost;
    }
}

/*
 * Builds the route table for BloodUserController. The constructor creates one controller and
 * registers three mappings (create, delete and list), each paired with a handler that shares that
 * controller. The framework reads the table through getMappingMap and the controller through
 * getHost. Every path is registered both with and without a trailing slash, so
 * "/api/v1/blood_user/list" and "/api/v1/blood_user/list/" reach the same handler.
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

public final class BloodUserControllerAdapter extends MappingAdapter {

    /**
     * A single controller instance is handed to all three handlers, so any state it holds is
     * shared across the create, delete and list routes.
     */
    private BloodUserController mHost = new BloodUserController();

    /**
     * LinkedHashMap keeps insertion order, so iteration yields create, delete, list in the order
     * the constructor registers them.
     */
    private Map<Mapping, RequestHandler> mMappingMap = new LinkedHashMap<>();

    public BloodUserControllerAdapter() {
        {
            // The create route accepts five HTTP methods, declares JSON for both request and
            // response, and passes a null CrossOrigin, so no CORS settings are attached to it.
            Mapping mapping = new Mapping();
            Path path = new Path();
            path.addRule("/api/v1/blood_user/create/");
            path.addRule("/api/v1/blood_user/create");
            mapping.setPath(path);

            Method method = new Method();
            method.addRule("POST");
            method.addRule("GET");
            method.addRule("OPTIONS");
            method.addRule("DELETE");
            method.addRule("PUT");
            mapping.setMethod(method);

            Mime consume = new Mime();
            // Declares application/json as the only consumed type for this route.
            consume.addRule("application/json");
            mapping.setConsume(consume);

            Mime produce = new Mime();
            produce.addRule("application/json");
            mapping.setProduce(produce);

            Addition addition = new Addition();

            mMappingMap.put(mapping, new BloodUserControllerCreateHandler(this.mHost, mapping, addition, null));
        }    {
            // The delete route is configured exactly like create: the same five methods, JSON in
            // and out, and no CORS settings; only the path and handler differ.
            Mapping mapping = new Mapping();
            Path path = new Path();
            path.addRule("/api/v1/blood_user/delete/");
            path.addRule("/api/v1/blood_user/delete");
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

            mMappingMap.put(mapping, new BloodUserControllerDeleteHandler(this.mHost, mapping, addition, null));
        }    {
            // The list route allows GET only and sets no consume rule. Its produce type names
            // UTF-8 explicitly, unlike the other two routes.
            Mapping mapping = new Mapping();
            Path path = new Path();
            path.addRule("/api/v1/blood_user/list/");
            path.addRule("/api/v1/blood_user/list");
            mapping.setPath(path);

            Method method = new Method();
            method.addRule("GET");
            mapping.setMethod(method);

            Mime produce = new Mime();
            produce.addRule("application/json;charset=UTF-8");
            mapping.setProduce(produce);

            Addition addition = new Addition();
            // This is the only route with CORS settings: credentials are allowed and preflight
            // results may be cached for 1800 seconds (30 minutes). The origins, headers and
            // methods arrays are left empty.
            CrossOrigin cross = new CrossOrigin();
            cross.setOrigins(new String[0]);
            cross.setAllowedHeaders(new String[0]);
            cross.setExposedHeaders(new String[0]);
            cross.setMethods(new HttpMethod[0]);
            cross.setAllowCredentials(true);
            cross.setMaxAge(1800L);

            mMappingMap.put(mapping, new BloodUserControllerListHandler(this.mHost, mapping, addition, cross));
        }    }

    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        // Returns the field itself, so the framework sees the same map the constructor filled.
        return this.mMappingMap;
    }

    @Override
    public BloodUserController getHost() {
        // Returns the same controller instance that every registered handler dispatches to.
        return this.mHost;
    }

}

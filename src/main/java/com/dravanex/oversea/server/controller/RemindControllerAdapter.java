/*
 * Builds the routing table for the remind endpoints under /api/v1/remind. The constructor creates
 * one RemindController and five request handlers, and pairs each handler with a Mapping that lists
 * the paths, HTTP methods and media types it answers. The mappings go into an insertion-ordered
 * map, which the AndServer framework reads through getMappingMap; getHost exposes the controller.
 * Every handler receives the same controller instance, so whatever state that controller keeps is
 * shared by all five routes.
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

public final class RemindControllerAdapter extends MappingAdapter {

    /**
     * One controller is created with the adapter and handed to every handler below, so all remind
     * routes call into the same object.
     */
    private RemindController mHost = new RemindController();

    /**
     * LinkedHashMap keeps the mappings in the order they are put: update, create, delete,
     * update_remind_invalid_flag, then list.
     */
    private Map<Mapping, RequestHandler> mMappingMap = new LinkedHashMap<>();

    public RemindControllerAdapter() {
        // Each do-while(false) block runs exactly once and only gives its locals their own scope,
        // so the next block can reuse the names mapping, path, method and handler.
        do {
            Mapping mapping = new Mapping();

            Path path = new Path();
            // Both the bare and the slash-terminated form are registered, so /api/v1/remind/update
            // and /api/v1/remind/update/ reach the same handler; the create, delete and flag
            // blocks do the same.
            path.addRule("/api/v1/remind/update/");
            path.addRule("/api/v1/remind/update");
            mapping.setPath(path);

            Method method = new Method();
            // Five verbs are accepted, GET and OPTIONS among them; for a GET the handler passes a
            // null body to the controller, because GET does not allow a body.
            method.addRule("POST");
            method.addRule("GET");
            method.addRule("OPTIONS");
            method.addRule("DELETE");
            method.addRule("PUT");
            mapping.setMethod(method);

            Mime consumes = new Mime();
            // This route and the next three take and return application/json; the list route sets
            // no consume rule.
            consumes.addRule("application/json");
            mapping.setConsume(consumes);

            Mime produces = new Mime();
            produces.addRule("application/json");
            mapping.setProduce(produces);

            // This Addition is left empty, so no extra mapping metadata is attached.
            Addition addition = new Addition();

            // The cross-origin argument is null here; only the list route below gets a
            // CrossOrigin.
            RequestHandler handler = new RemindControllerUpdateRemindHandler(mHost, mapping, addition, null);
            mMappingMap.put(mapping, handler);
        } while (false);

        do {
            Mapping mapping = new Mapping();

            Path path = new Path();
            path.addRule("/api/v1/remind/create");
            path.addRule("/api/v1/remind/create/");
            mapping.setPath(path);

            Method method = new Method();
            method.addRule("POST");
            method.addRule("GET");
            method.addRule("OPTIONS");
            method.addRule("DELETE");
            method.addRule("PUT");
            mapping.setMethod(method);

            Mime consumes = new Mime();
            consumes.addRule("application/json");
            mapping.setConsume(consumes);

            Mime produces = new Mime();
            produces.addRule("application/json");
            mapping.setProduce(produces);

            Addition addition = new Addition();

            RequestHandler handler = new RemindControllerCreateRemindHandler(mHost, mapping, addition, null);
            mMappingMap.put(mapping, handler);
        } while (false);

        do {
            Mapping mapping = new Mapping();

            Path path = new Path();
            path.addRule("/api/v1/remind/delete/");
            path.addRule("/api/v1/remind/delete");
            mapping.setPath(path);

            Method method = new Method();
            method.addRule("POST");
            method.addRule("GET");
            method.addRule("OPTIONS");
            method.addRule("DELETE");
            method.addRule("PUT");
            mapping.setMethod(method);

            Mime consumes = new Mime();
            consumes.addRule("application/json");
            mapping.setConsume(consumes);

            Mime produces = new Mime();
            produces.addRule("application/json");
            mapping.setProduce(produces);

            Addition addition = new Addition();

            RequestHandler handler = new RemindControllerDeleteRemindHandler(mHost, mapping, addition, null);
            mMappingMap.put(mapping, handler);
        } while (false);

        do {
            Mapping mapping = new Mapping();

            Path path = new Path();
            path.addRule("/api/v1/remind/update_remind_invalid_flag/");
            path.addRule("/api/v1/remind/update_remind_invalid_flag");
            mapping.setPath(path);

            Method method = new Method();
            method.addRule("POST");
            method.addRule("GET");
            method.addRule("OPTIONS");
            method.addRule("DELETE");
            method.addRule("PUT");
            mapping.setMethod(method);

            Mime consumes = new Mime();
            consumes.addRule("application/json");
            mapping.setConsume(consumes);

            Mime produces = new Mime();
            produces.addRule("application/json");
            mapping.setProduce(produces);

            Addition addition = new Addition();

            RequestHandler handler = new RemindControllerUpdateRemindInvalidFlagHandler(mHost, mapping, addition, null);
            mMappingMap.put(mapping, handler);
        } while (false);

        do {
            Mapping mapping = new Mapping();

            Path path = new Path();
            path.addRule("/api/v1/remind/list/");
            path.addRule("/api/v1/remind/list");
            mapping.setPath(path);

            Method method = new Method();
            // List answers GET alone, unlike the four routes above, which accept five verbs.
            method.addRule("GET");
            mapping.setMethod(method);

            Mime produces = new Mime();
            // The produce type names UTF-8 explicitly, and no consume rule is set because a GET
            // list request carries no body.
            produces.addRule("application/json;charset=UTF-8");
            mapping.setProduce(produces);

            Addition addition = new Addition();

            // List is the only route given a CrossOrigin: its origin, allowed-header,
            // exposed-header and method arrays are all empty, credentials are allowed, and the max
            // age is 1800, the preflight cache time in seconds.
            CrossOrigin crossOrigin = new CrossOrigin();
            crossOrigin.setOrigins(new String[]{});
            crossOrigin.setAllowedHeaders(new String[]{});
            crossOrigin.setExposedHeaders(new String[]{});
            crossOrigin.setMethods(new HttpMethod[]{});
            crossOrigin.setAllowCredentials(true);
            crossOrigin.setMaxAge(1800);

            // Unlike the other four, this handler receives the CrossOrigin built above instead of
            // null.
            RequestHandler handler = new RemindControllerListRemindsHandler(mHost, mapping, addition, crossOrigin);
            mMappingMap.put(mapping, handler);
        } while (false);

    }

    /**
     * Returns the same map instance the constructor filled, not a copy.
     */
    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        return mMappingMap;
    }

    /**
     * Declared as RemindController rather than a general type, so callers reach the shared
     * controller without a cast.
     */
    @Override
    public RemindController getHost() {
        return mHost;
    }
}

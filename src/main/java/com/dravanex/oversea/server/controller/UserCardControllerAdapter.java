/*
 * Builds the routing table for UserCardController. One controller instance is created and shared
 * by both handlers. Each Mapping records which paths, HTTP methods and content types lead to which
 * handler. The framework reads the table through getMappingMap and the controller through getHost.
 * Both are filled in the constructor, so routing is fixed once the adapter exists.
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

public final class UserCardControllerAdapter
    extends MappingAdapter {

    /**
     * This is the single controller behind both the save and show handlers, so any state it holds
     * is shared between the two routes.
     */
    private UserCardController mHost;
    /**
     * LinkedHashMap keeps insertion order, so iterating the table yields the save mapping before
     * the show mapping.
     */
    private Map<Mapping, RequestHandler> mMappingMap;

    public UserCardControllerAdapter() {
        mHost = new UserCardController();
        mMappingMap = new LinkedHashMap<Mapping, RequestHandler>();

        Mapping mapping;
        Path path;
        Method methods;
        Mime mime;
        Addition addition;
        CrossOrigin crossOrigin;
        mapping = new Mapping();
        path = new Path();
        // Both the bare and the trailing-slash form are registered, so a request to either
        // spelling of the path reaches the same handler.
        path.addRule("/api/v1/user_cards/save_user_card");
        path.addRule("/api/v1/user_cards/save_user_card/");
        mapping.setPath(path);
        methods = new Method();
        // Five methods match this route. For those whose HttpMethod reports allowBody false, the
        // save handler passes a null body.
        methods.addRule("POST");
        methods.addRule("GET");
        methods.addRule("OPTIONS");
        methods.addRule("DELETE");
        methods.addRule("PUT");
        mapping.setMethod(methods);
        mime = new Mime();
        // The consume rule matches the request content type against application/json; the produce
        // rule below declares the same type for the response.
        mime.addRule("application/json");
        mapping.setConsume(mime);
        mime = new Mime();
        mime.addRule("application/json");
        mapping.setProduce(mime);
        addition = new Addition();
        // A null CrossOrigin gives this route no cross-origin settings of its own, unlike the show
        // route.
        mMappingMap.put(mapping, new UserCardControllerSaveUserCardHandler(mHost, mapping, addition, null));

        mapping = new Mapping();
        path = new Path();
        path.addRule("/api/v1/user_cards/show_user_card");
        path.addRule("/api/v1/user_cards/show_user_card/");
        mapping.setPath(path);
        methods = new Method();
        // Only GET matches, so the show handler never receives a body.
        methods.addRule("GET");
        mapping.setMethod(methods);
        mime = new Mime();
        mime.addRule("application/json;charset=UTF-8");
        mapping.setProduce(mime);
        addition = new Addition();
        // The show route's CORS settings use empty origin, header, exposed-header and method
        // arrays and allow credentials. The max age is 30 * 60 = 1800, or thirty minutes when read
        // in seconds like the CORS max-age header.
        crossOrigin = new CrossOrigin();
        crossOrigin.setOrigins(new String[0]);
        crossOrigin.setAllowedHeaders(new String[0]);
        crossOrigin.setExposedHeaders(new String[0]);
        crossOrigin.setMethods(new HttpMethod[0]);
        crossOrigin.setAllowCredentials(true);
        crossOrigin.setMaxAge(30 * 60L);
        mMappingMap.put(mapping, new UserCardControllerShowUserCardHandler(mHost, mapping, addition, crossOrigin));
    }

    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        return mMappingMap;
    }

    @Override
    public UserCardController getHost() {
        return mHost;
    }
}

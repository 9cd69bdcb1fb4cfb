/*
 * Builds the routing table for the girth endpoints. The constructor creates one Mapping per URL,
 * pairs it with a RequestHandler bound to a single shared GirthDataController, and stores each
 * pair in registration order. The web framework then reads getMappingMap to match incoming
 * requests and getHost for the controller instance. Twelve routes are registered. Three of them
 * (create, delete, delete_by_ids) accept five HTTP methods and declare application/json for both
 * request and response, while the other nine accept only GET, produce UTF-8 JSON and carry a
 * cross-origin policy. All the work happens in the constructor, so the map is complete before
 * either getter can be called.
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
 * Holds no per-request state, only the route table and the controller, both fixed once
 * construction finishes.
 */
public final class GirthDataControllerAdapter extends MappingAdapter {
    /**
     * Route table keyed by Mapping. LinkedHashMap keeps the order of the puts below, so iterating
     * it yields create first and trend/list last. Each constructor block adds exactly one entry.
     */
    private Map<Mapping, RequestHandler> mMappingMap = new LinkedHashMap<Mapping, RequestHandler>();
    /**
     * One controller instance shared by all twelve handlers, so any state it keeps is seen by
     * every endpoint. Field initializers run before the constructor body, which is why the handler
     * constructions below can already pass it.
     */
    private GirthDataController mHost = new GirthDataController();

    /**
     * Every brace block follows the same steps. It builds a Mapping with path, method and MIME
     * rules, pairs it with a fresh Addition and an optional CrossOrigin, constructs the matching
     * handler with the shared host, and puts the pair in the map. To add a route, copy a block and
     * change its path rules and handler class.
     */
    public GirthDataControllerAdapter() {
        {
            // The final local lets the finished mapping leave the inner block that builds it, so
            // the handler receives the very object that becomes its map key.
            final Mapping mapping1;
            {
                Mapping mapping = new Mapping();
                {
                    Path path = new Path();
                    // Both the bare and the trailing-slash spellings are listed, so
                    // /api/v1/girth/create and /api/v1/girth/create/ reach the same handler.
                    // Dropping one rule leaves that spelling unmatched.
                    path.addRule("/api/v1/girth/create");
                    path.addRule("/api/v1/girth/create/");
                    mapping.setPath(path);
                }
                {
                    // Any of these five methods selects this route. Which of them bring a request
                    // body depends on each method's allowBody, checked later in the handler.
                    Method method = new Method();
                    method.addRule("POST");
                    method.addRule("GET");
                    method.addRule("OPTIONS");
                    method.addRule("DELETE");
                    method.addRule("PUT");
                    mapping.setMethod(method);
                }
                {
                    // Consume rule: requests matched by this mapping are checked against the
                    // application/json content type.
                    Mime mime = new Mime();
                    mime.addRule("application/json");
                    mapping.setConsume(mime);
                }
                {
                    // Produce rule: the response is declared as application/json with no charset
                    // parameter, unlike the GET-only routes further down.
                    Mime mime = new Mime();
                    mime.addRule("application/json");
                    mapping.setProduce(mime);
                }
                mapping1 = mapping;
            }
            // A new, empty Addition is made for each route, so no extra markers are attached to
            // it.
            Addition addition = new Addition();
            // This route gets no CrossOrigin; the handler is built with null, so no cross-origin
            // policy from this adapter applies to create.
            CrossOrigin origin = null;
            // The handler receives the same mapping object that is used as the key on the next
            // line, which keeps the key and the handler's own mapping consistent.
            RequestHandler requestHandler = new GirthDataControllerSaveGirthDataHandler(mHost, mapping1, addition, origin);
            mMappingMap.put(mapping1, requestHandler);
        }
        {
            // Delete route: it has the same method list and MIME rules as create; only the path
            // and the handler class differ.
            final Mapping mapping2;
            {
                Mapping mapping = new Mapping();
                {
                    Path path = new Path();
                    path.addRule("/api/v1/girth/delete");
                    path.addRule("/api/v1/girth/delete/");
                    mapping.setPath(path);
                }
                {
                    Method method = new Method();
                    method.addRule("POST");
                    method.addRule("GET");
                    method.addRule("OPTIONS");
                    method.addRule("DELETE");
                    method.addRule("PUT");
                    mapping.setMethod(method);
                }
                {
                    Mime mime = new Mime();
                    mime.addRule("application/json");
                    mapping.setConsume(mime);
                }
                {
                    Mime mime = new Mime();
                    mime.addRule("application/json");
                    mapping.setProduce(mime);
                }
                mapping2 = mapping;
            }
            Addition addition = new Addition();
            CrossOrigin origin = null;
            // This handler reads no query parameters; it forwards the raw request, response and
            // body to the controller, so any parsing happens there.
            RequestHandler requestHandler = new GirthDataControllerDeleteGirthDataHandler(mHost, mapping2, addition, origin);
            mMappingMap.put(mapping2, requestHandler);
        }
        {
            // delete_by_ids route: it is configured exactly like delete except for its path and
            // handler class.
            final Mapping mapping3;
            {
                Mapping mapping = new Mapping();
                {
                    Path path = new Path();
                    path.addRule("/api/v1/girth/delete_by_ids");
                    path.addRule("/api/v1/girth/delete_by_ids/");
                    mapping.setPath(path);
                }
                {
                    Method method = new Method();
                    method.addRule("POST");
                    method.addRule("GET");
                    method.addRule("OPTIONS");
                    method.addRule("DELETE");
                    method.addRule("PUT");
                    mapping.setMethod(method);
                }
                {
                    Mime mime = new Mime();
                    mime.addRule("application/json");
                    mapping.setConsume(mime);
                }
                {
                    Mime mime = new Mime();
                    mime.addRule("application/json");
                    mapping.setProduce(mime);
                }
                mapping3 = mapping;
            }
            Addition addition = new Addition();
            CrossOrigin origin = null;
            // Like the delete handler, it passes the raw request, response and body straight to
            // the controller.
            RequestHandler requestHandler = new GirthDataControllerDeleteGirthDataByIdsHandler(mHost, mapping3, addition, origin);
            mMappingMap.put(mapping3, requestHandler);
        }
        {
            // From here on, each route accepts only GET and declares no consume rule. Each
            // produces JSON with an explicit UTF-8 charset and carries its own CrossOrigin object.
            final Mapping mapping4;
            {
                Mapping mapping = new Mapping();
                {
                    Path path = new Path();
                    path.addRule("/api/v1/girth/get");
                    path.addRule("/api/v1/girth/get/");
                    mapping.setPath(path);
                }
                {
                    Method method = new Method();
                    // Only GET matches here, so a POST to /api/v1/girth/get is not routed to this
                    // handler.
                    method.addRule("GET");
                    mapping.setMethod(method);
                }
                {
                    Mime mime = new Mime();
                    // The charset is part of the produce rule, so these responses are labelled
                    // application/json;charset=UTF-8.
                    mime.addRule("application/json;charset=UTF-8");
                    mapping.setProduce(mime);
                }
                mapping4 = mapping;
            }
            Addition addition = new Addition();
            // This starts as null and is replaced by the policy built in the next block. Every
            // later route repeats this pattern with a new object.
            CrossOrigin origin = null;
            {
                // Origins, allowed headers, exposed headers and methods are all set to empty
                // arrays. How the framework treats an empty list is decided by its CrossOrigin
                // handling, not here.
                CrossOrigin crossOrigin = new CrossOrigin();
                crossOrigin.setOrigins(new String[0]);
                {
                    crossOrigin.setAllowedHeaders(new String[0]);
                }
                {
                    crossOrigin.setExposedHeaders(new String[0]);
                }
                {
                    crossOrigin.setMethods(new HttpMethod[0]);
                }
                {
                    // With allowCredentials set to true, the policy permits credentialed
                    // cross-origin requests on this route.
                    crossOrigin.setAllowCredentials(true);
                }
                {
                    // 1800L, which as a preflight Access-Control-Max-Age value in seconds is 30
                    // minutes.
                    crossOrigin.setMaxAge(1800L);
                }
                origin = crossOrigin;
            }
            // The /get route uses GirthDataControllerGetGirthDataNameHandler, while /getList below
            // uses the sibling class with suffix 1. Keep each pairing intact if either class is
            // renamed.
            RequestHandler requestHandler = new GirthDataControllerGetGirthDataNameHandler(mHost, mapping4, addition, origin);
            mMappingMap.put(mapping4, requestHandler);
        }
        {
            // getList route: it has the same GET-only, UTF-8 JSON and cross-origin settings as
            // /get.
            final Mapping mapping5;
            {
                Mapping mapping = new Mapping();
                {
                    Path path = new Path();
                    path.addRule("/api/v1/girth/getList");
                    path.addRule("/api/v1/girth/getList/");
                    mapping.setPath(path);
                }
                {
                    Method method = new Method();
                    method.addRule("GET");
                    mapping.setMethod(method);
                }
                {
                    Mime mime = new Mime();
                    mime.addRule("application/json;charset=UTF-8");
                    mapping.setProduce(mime);
                }
                mapping5 = mapping;
            }
            Addition addition = new Addition();
            CrossOrigin origin = null;
            {
                CrossOrigin crossOrigin = new CrossOrigin();
                crossOrigin.setOrigins(new String[0]);
                {
                    crossOrigin.setAllowedHeaders(new String[0]);
                }
                {
                    crossOrigin.setExposedHeaders(new String[0]);
                }
                {
                    crossOrigin.setMethods(new HttpMethod[0]);
                }
                {
                    crossOrigin.setAllowCredentials(true);
                }
                {
                    crossOrigin.setMaxAge(1800L);
                }
                origin = crossOrigin;
            }
            RequestHandler requestHandler = new GirthDataControllerGetGirthDataNameHandler1(mHost, mapping5, addition, origin);
            mMappingMap.put(mapping5, requestHandler);
        }
        {
            // Range-data route: it is GET-only and has the same cross-origin policy as the routes
            // around it.
            final Mapping mapping6;
            {
                Mapping mapping = new Mapping();
                {
                    Path path = new Path();
                    // Here the trailing-slash rule is added before the bare one. Both spellings
                    // are still registered, as on every other route.
                    path.addRule("/api/v1/girth/get_range_data/");
                    path.addRule("/api/v1/girth/get_range_data");
                    mapping.setPath(path);
                }
                {
                    Method method = new Method();
                    method.addRule("GET");
                    mapping.setMethod(method);
                }
                {
                    Mime mime = new Mime();
                    mime.addRule("application/json;charset=UTF-8");
                    mapping.setProduce(mime);
                }
                mapping6 = mapping;
            }
            Addition addition = new Addition();
            CrossOrigin origin = null;
            {
                CrossOrigin crossOrigin = new CrossOrigin();
                crossOrigin.setOrigins(new String[0]);
                {
                    crossOrigin.setAllowedHeaders(new String[0]);
                }
                {
                    crossOrigin.setExposedHeaders(new String[0]);
                }
                {
                    crossOrigin.setMethods(new HttpMethod[0]);
                }
                {
                    crossOrigin.setAllowCredentials(true);
                }
                {
                    crossOrigin.setMaxAge(1800L);
                }
                origin = crossOrigin;
            }
            RequestHandler requestHandler = new GirthDataControllerGetGirthDataTimeHandler(mHost, mapping6, addition, origin);
            mMappingMap.put(mapping6, requestHandler);
        }
        {
            // Count route: its handler requires a user_id query parameter and throws
            // ParamMissingException without it.
            final Mapping mapping7;
            {
                Mapping mapping = new Mapping();
                {
                    Path path = new Path();
                    path.addRule("/api/v1/girth/count");
                    path.addRule("/api/v1/girth/count/");
                    mapping.setPath(path);
                }
                {
                    Method method = new Method();
                    method.addRule("GET");
                    mapping.setMethod(method);
                }
                {
                    Mime mime = new Mime();
                    mime.addRule("application/json;charset=UTF-8");
                    mapping.setProduce(mime);
                }
                mapping7 = mapping;
            }
            Addition addition = new Addition();
            CrossOrigin origin = null;
            {
                CrossOrigin crossOrigin = new CrossOrigin();
                crossOrigin.setOrigins(new String[0]);
                {
                    crossOrigin.setAllowedHeaders(new String[0]);
                }
                {
                    crossOrigin.setExposedHeaders(new String[0]);
                }
                {
                    crossOrigin.setMethods(new HttpMethod[0]);
                }
                {
                    crossOrigin.setAllowCredentials(true);
                }
                {
                    crossOrigin.setMaxAge(1800L);
                }
                origin = crossOrigin;
            }
            RequestHandler requestHandler = new GirthDataControllerGetCountHandler(mHost, mapping7, addition, origin);
            mMappingMap.put(mapping7, requestHandler);
        }
        {
            // data_list_for_field route: its handler reads five required and three optional query
            // parameters before calling the controller.
            final Mapping mapping8;
            {
                Mapping mapping = new Mapping();
                {
                    Path path = new Path();
                    path.addRule("/api/v1/girth/data_list_for_field");
                    path.addRule("/api/v1/girth/data_list_for_field/");
                    mapping.setPath(path);
                }
                {
                    Method method = new Method();
                    method.addRule("GET");
                    mapping.setMethod(method);
                }
                {
                    Mime mime = new Mime();
                    mime.addRule("application/json;charset=UTF-8");
                    mapping.setProduce(mime);
                }
                mapping8 = mapping;
            }
            Addition addition = new Addition();
            CrossOrigin origin = null;
            {
                CrossOrigin crossOrigin = new CrossOrigin();
                crossOrigin.setOrigins(new String[0]);
                {
                    crossOrigin.setAllowedHeaders(new String[0]);
                }
                {
                    crossOrigin.setExposedHeaders(new String[0]);
                }
                {
                    crossOrigin.setMethods(new HttpMethod[0]);
                }
                {
                    crossOrigin.setAllowCredentials(true);
                }
                {
                    crossOrigin.setMaxAge(1800L);
                }
                origin = crossOrigin;
            }
            RequestHandler requestHandler = new GirthDataControllerDataListForFieldHandler(mHost, mapping8, addition, origin);
            mMappingMap.put(mapping8, requestHandler);
        }
        {
            // key_information route: it is GET-only with the standard cross-origin policy.
            final Mapping mapping9;
            {
                Mapping mapping = new Mapping();
                {
                    Path path = new Path();
                    path.addRule("/api/v1/girth/key_information");
                    path.addRule("/api/v1/girth/key_information/");
                    mapping.setPath(path);
                }
                {
                    Method method = new Method();
                    method.addRule("GET");
                    mapping.setMethod(method);
                }
                {
                    Mime mime = new Mime();
                    mime.addRule("application/json;charset=UTF-8");
                    mapping.setProduce(mime);
                }
                mapping9 = mapping;
            }
            Addition addition = new Addition();
            CrossOrigin origin = null;
            {
                CrossOrigin crossOrigin = new CrossOrigin();
                crossOrigin.setOrigins(new String[0]);
                {
                    crossOrigin.setAllowedHeaders(new String[0]);
                }
                {
                    crossOrigin.setExposedHeaders(new String[0]);
                }
                {
                    crossOrigin.setMethods(new HttpMethod[0]);
                }
                {
                    crossOrigin.setAllowCredentials(true);
                }
                {
                    crossOrigin.setMaxAge(1800L);
                }
                origin = crossOrigin;
            }
            RequestHandler requestHandler = new GirthDataControllerKeyInformationHandler(mHost, mapping9, addition, origin);
            mMappingMap.put(mapping9, requestHandler);
        }
        {
            // key_information_new is a separate path with its own handler class (suffix 1),
            // although its settings match key_information exactly.
            final Mapping mapping10;
            {
                Mapping mapping = new Mapping();
                {
                    Path path = new Path();
                    path.addRule("/api/v1/girth/key_information_new");
                    path.addRule("/api/v1/girth/key_information_new/");
                    mapping.setPath(path);
                }
                {
                    Method method = new Method();
                    method.addRule("GET");
                    mapping.setMethod(method);
                }
                {
                    Mime mime = new Mime();
                    mime.addRule("application/json;charset=UTF-8");
                    mapping.setProduce(mime);
                }
                mapping10 = mapping;
            }
            Addition addition = new Addition();
            CrossOrigin origin = null;
            {
                CrossOrigin crossOrigin = new CrossOrigin();
                crossOrigin.setOrigins(new String[0]);
                {
                    crossOrigin.setAllowedHeaders(new String[0]);
                }
                {
                    crossOrigin.setExposedHeaders(new String[0]);
                }
                {
                    crossOrigin.setMethods(new HttpMethod[0]);
                }
                {
                    crossOrigin.setAllowCredentials(true);
                }
                {
                    crossOrigin.setMaxAge(1800L);
                }
                origin = crossOrigin;
            }
            RequestHandler requestHandler = new GirthDataControllerKeyInformationHandler1(mHost, mapping10, addition, origin);
            mMappingMap.put(mapping10, requestHandler);
        }
        {
            // Summary route: it has the same GET-only, UTF-8 JSON and cross-origin settings.
            final Mapping mapping11;
            {
                Mapping mapping = new Mapping();
                {
                    Path path = new Path();
                    path.addRule("/api/v1/girth/summary");
                    path.addRule("/api/v1/girth/summary/");
                    mapping.setPath(path);
                }
                {
                    Method method = new Method();
                    method.addRule("GET");
                    mapping.setMethod(method);
                }
                {
                    Mime mime = new Mime();
                    mime.addRule("application/json;charset=UTF-8");
                    mapping.setProduce(mime);
                }
                mapping11 = mapping;
            }
            Addition addition = new Addition();
            CrossOrigin origin = null;
            {
                CrossOrigin crossOrigin = new CrossOrigin();
                crossOrigin.setOrigins(new String[0]);
                {
                    crossOrigin.setAllowedHeaders(new String[0]);
                }
                {
                    crossOrigin.setExposedHeaders(new String[0]);
                }
                {
                    crossOrigin.setMethods(new HttpMethod[0]);
                }
                {
                    crossOrigin.setAllowCredentials(true);
                }
                {
                    crossOrigin.setMaxAge(1800L);
                }
                origin = crossOrigin;
            }
            RequestHandler requestHandler = new GirthDataControllerSummaryHandler(mHost, mapping11, addition, origin);
            mMappingMap.put(mapping11, requestHandler);
        }
        {
            // trend/list route: it is the last entry, so it comes last when the map is iterated.
            final Mapping mapping12;
            {
                Mapping mapping = new Mapping();
                {
                    Path path = new Path();
                    path.addRule("/api/v1/girth/trend/list");
                    path.addRule("/api/v1/girth/trend/list/");
                    mapping.setPath(path);
                }
                {
                    Method method = new Method();
                    method.addRule("GET");
                    mapping.setMethod(method);
                }
                {
                    Mime mime = new Mime();
                    mime.addRule("application/json;charset=UTF-8");
                    mapping.setProduce(mime);
                }
                mapping12 = mapping;
            }
            Addition addition = new Addition();
            CrossOrigin origin = null;
            {
                CrossOrigin crossOrigin = new CrossOrigin();
                crossOrigin.setOrigins(new String[0]);
                {
                    crossOrigin.setAllowedHeaders(new String[0]);
                }
                {
                    crossOrigin.setExposedHeaders(new String[0]);
                }
                {
                    crossOrigin.setMethods(new HttpMethod[0]);
                }
                {
                    crossOrigin.setAllowCredentials(true);
                }
                {
                    crossOrigin.setMaxAge(1800L);
                }
                origin = crossOrigin;
            }
            RequestHandler requestHandler = new GirthDataControllerTrendListHandler(mHost, mapping12, addition, origin);
            mMappingMap.put(mapping12, requestHandler);
        }
    }

    /**
     * Called by the framework to find routes. It returns the field itself, not a copy, so any
     * change a caller makes to the map affects routing.
     */
    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        return mMappingMap;
    }

    /**
     * Returns the one controller that every handler in the map calls into.
     */
    @Override
    public GirthDataController getHost() {
        return mHost;
    }
}

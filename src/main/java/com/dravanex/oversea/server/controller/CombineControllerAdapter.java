/*
 * Builds the routing table for CombineController: a single mapping for /api/v1/graphql, with or
 * without a trailing slash, that accepts five HTTP verbs and declares JSON for both request and
 * response. The mapping is paired with a CombineControllerFetchHandler that wraps one controller
 * instance, and both are exposed through getMappingMap() and getHost().
 */
package com.dravanex.oversea.server.controller;

import com.yanzhenjie.andserver.framework.handler.MappingAdapter;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.mapping.Method;
import com.yanzhenjie.andserver.framework.mapping.Mime;
import com.yanzhenjie.andserver.framework.mapping.Path;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @see CombineController
 */
public final class CombineControllerAdapter extends MappingAdapter {

    /**
     * The one CombineController instance; getHost() returns it and the fetch handler calls into
     * it.
     */
    private CombineController mHost;
    private Map<Mapping, RequestHandler> mMappingMap;

    public CombineControllerAdapter() {
        mHost = new CombineController();
        mMappingMap = new LinkedHashMap<>();

        // CombineController#fetch(HttpRequest, HttpResponse, RequestBody)
        Mapping sFetchMapping = new Mapping();
        Path sFetchPath = new Path();
        // The bare and slash-terminated paths are both rules, so either form reaches the fetch
        // handler.
        sFetchPath.addRule("/api/v1/graphql");
        sFetchPath.addRule("/api/v1/graphql/");
        sFetchMapping.setPath(sFetchPath);
        // POST, GET, OPTIONS, DELETE and PUT all route to the same fetch handler.
        Method sFetchMethod = new Method();
        sFetchMethod.addRule("POST");
        sFetchMethod.addRule("GET");
        sFetchMethod.addRule("OPTIONS");
        sFetchMethod.addRule("DELETE");
        sFetchMethod.addRule("PUT");
        sFetchMapping.setMethod(sFetchMethod);
        Mime sFetchConsume = new Mime();
        sFetchConsume.addRule("application/json");
        sFetchMapping.setConsume(sFetchConsume);
        Mime sFetchProduce = new Mime();
        sFetchProduce.addRule("application/json");
        sFetchMapping.setProduce(sFetchProduce);
        Addition sFetchAddition = new Addition();
        // Passes null for CrossOrigin, so this route carries no cross-origin settings.
        mMappingMap.put(sFetchMapping, new CombineControllerFetchHandler(mHost, sFetchMapping, sFetchAddition, null));

    }

    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        return mMappingMap;
    }

    @Override
    public CombineController getHost() {
        return mHost;
    }

}

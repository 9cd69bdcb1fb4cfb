/*
 * Builds the route table for one JsBannerController, which the constructor creates and getHost
 * returns. Its single route sends GET requests for the banner list path, with or without a
 * trailing slash, to a handler that holds the controller and its CORS settings.
 */
package com.yolanda.jsbridgelib.server.controller;

import com.yanzhenjie.andserver.framework.cross.CrossOrigin;
import com.yanzhenjie.andserver.framework.handler.MappingAdapter;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.mapping.Method;
import com.yanzhenjie.andserver.framework.mapping.Path;
import com.yanzhenjie.andserver.http.HttpMethod;

import java.util.LinkedHashMap;
import java.util.Map;

public final class JsBannerControllerAdapter extends MappingAdapter {
    private JsBannerController mHost;
    /**
     * Insertion-ordered map that holds exactly one Mapping-to-handler entry after construction.
     */
    private Map<Mapping, RequestHandler> mMappingMap = new LinkedHashMap<>();

    public JsBannerControllerAdapter() {
        mHost = new JsBannerController();
        {
            Mapping mapping = new Mapping();
            Path path = new Path();
            path.addRule("/api/micro/v1/banner/list_adv_banners");
            path.addRule("/api/micro/v1/banner/list_adv_banners/");
            mapping.setPath(path);
            Method method = new Method();
            method.addRule("GET");
            mapping.setMethod(method);
            Addition addition = new Addition();
            CrossOrigin crossOrigin = new CrossOrigin();
            crossOrigin.setOrigins(new String[0]);
            crossOrigin.setAllowedHeaders(new String[0]);
            crossOrigin.setExposedHeaders(new String[0]);
            // Unlike the JsApiController routes, the CORS method list here is an empty array;
            // origins and headers are empty arrays too, with credentials allowed and an
            // 1800-second max age.
            HttpMethod[] httpMethods = new HttpMethod[0];
            crossOrigin.setMethods(httpMethods);
            crossOrigin.setAllowCredentials(true);
            crossOrigin.setMaxAge(1800);
            mMappingMap.put(mapping, new JsBannerControllerFetchBannerListHandler(mHost, mapping, addition,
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
    public JsBannerController getHost() {
        return mHost;
    }
}

/*
 * Registers the advertisement-list HTTP route with the server framework. The constructor builds
 * one Mapping that describes the path, method, response type and cross-origin settings. It stores
 * that Mapping in a map, paired with an AdvertisementsControllerListHandler that wraps the
 * adapter's single AdvertisementsController. The framework reads the routes through getMappingMap
 * and the controller through getHost.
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

public final class AdvertisementsControllerAdapter extends MappingAdapter {

    /**
     * One controller instance per adapter, and the handler receives this same object, so any state
     * it holds is shared by every request on this route.
     */
    private AdvertisementsController mHost = new AdvertisementsController();

    private Map<Mapping, RequestHandler> mMappingMap;

    public AdvertisementsControllerAdapter() {
        mMappingMap = new LinkedHashMap<Mapping, RequestHandler>();

        Mapping mapping = new Mapping();
            Path path = new Path();
                // Both spellings are registered so the route matches with or without a trailing
                // slash.
                path.addRule("/api/v1/ads/get_advertisement_list");
                path.addRule("/api/v1/ads/get_advertisement_list/");
            mapping.setPath(path);
            Method method = new Method();
                // Only GET is listed, so requests with any other method do not match this mapping.
                method.addRule("GET");
            mapping.setMethod(method);
            Mime produce = new Mime();
                produce.addRule("application/json;charset=UTF-8");
            mapping.setProduce(produce);
        Addition addition = new Addition();
        CrossOrigin crossOrigin = new CrossOrigin();
            crossOrigin.setOrigins(new String[]{});
            crossOrigin.setAllowedHeaders(new String[]{});
            crossOrigin.setExposedHeaders(new String[]{});
            crossOrigin.setMethods(new HttpMethod[]{});
            // Cross-origin requests may carry credentials, and a preflight result may be cached
            // for 1800 seconds, that is 30 minutes.
            crossOrigin.setAllowCredentials(true);
            crossOrigin.setMaxAge(1800L);
        mMappingMap.put(mapping, new AdvertisementsControllerListHandler(mHost, mapping, addition, crossOrigin));
    }

    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        return mMappingMap;
    }

    @Override
    public AdvertisementsController getHost() {
        return mHost;
    }
}

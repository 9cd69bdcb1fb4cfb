/*
 * Builds the routing table for one controller in the constructor. It creates a single
 * MultiController and one Mapping that matches GET on /api/v1/multi/device_data, with or without a
 * trailing slash, and declares a JSON UTF-8 response. The mapping is paired with a
 * MultiControllerDeviceDataHandler that shares the same host, and the framework reads the pair
 * back through getMappingMap. Neither getter builds anything; both return what the constructor
 * stored.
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

public final class MultiControllerAdapter extends MappingAdapter {

    /** Controller instance. */
    private MultiController mHost;
    /** All request methods and handlers. */
    private Map<Mapping, RequestHandler> mMappingMap;

    public MultiControllerAdapter() {
        // This is the one controller object, and it is handed to the handler created below, so
        // that handler's requests all reach it.
        mHost = new MultiController();
        // The map keeps insertion order, so iteration follows the order in which mappings are put
        // in.
        mMappingMap = new LinkedHashMap<>();

        // 创建映射。
        {
            Mapping mapping = new Mapping();

            // 创建Path映射
            {
                Path path = new Path();
                // Both spellings are registered so that a request with a trailing slash still
                // matches.
                path.addRule("/api/v1/multi/device_data/");
                path.addRule("/api/v1/multi/device_data");
                mapping.setPath(path);
            }

            // 创建Method映射
            {
                Method method = new Method();
                method.addRule("GET");
                mapping.setMethod(method);
            }

            // 创建Produces映射。
            {
                Mime produce = new Mime();
                produce.addRule("application/json;charset=UTF-8");
                mapping.setProduce(produce);
            }

            // 需要绑定的附属映射。
            Addition addition = new Addition();

            // 跨域配置
            CrossOrigin crossOrigin = new CrossOrigin();
            crossOrigin.setOrigins(new String[]{});
            crossOrigin.setAllowedHeaders(new String[]{});
            crossOrigin.setExposedHeaders(new String[]{});
            crossOrigin.setMethods(new HttpMethod[]{});
            crossOrigin.setAllowCredentials(true);
            // CORS max-age is counted in seconds, so 1800 lets a browser cache a preflight result
            // for 30 minutes.
            crossOrigin.setMaxAge(1800L);

            // The same Mapping object serves as the map key and as the handler's own mapping.
            mMappingMap.put(mapping, new MultiControllerDeviceDataHandler(mHost, mapping, addition, crossOrigin));
        }

    }


    @Override
    public MultiController getHost() {
        return mHost;
    }

    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        return mMappingMap;
    }
}

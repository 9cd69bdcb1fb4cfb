/*
 * Builds the route table that the AndServer framework reads to send HTTP requests to one
 * JsApiController. The constructor creates that controller once, then fills an insertion-ordered
 * map with two routes. Each route pairs a Mapping of paths, methods and media types with a handler
 * that holds the shared controller and its CORS settings. getMappingMap and getHost give the
 * framework that same map and controller on every call.
 */
package com.yolanda.jsbridgelib.server.controller;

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

public final class JsApiControllerAdapter extends MappingAdapter {
    private JsApiController mHost;
    /**
     * LinkedHashMap keeps the routes in the order the constructor adds them: upload first, test
     * second.
     */
    private Map<Mapping, RequestHandler> mMappingMap = new LinkedHashMap<>();

    public JsApiControllerAdapter() {
        mHost = new JsApiController();
        {
            Mapping mapping = new Mapping();
            Path path = new Path();
            // Both the bare and the trailing-slash form are listed, so either path reaches the
            // same handler.
            path.addRule("/api/v1/file/upload");
            path.addRule("/api/v1/file/upload/");
            mapping.setPath(path);
            Method method = new Method();
            method.addRule("POST");
            method.addRule("GET");
            method.addRule("OPTIONS");
            method.addRule("DELETE");
            method.addRule("PUT");
            mapping.setMethod(method);
            Mime mime = new Mime();
            mime.addRule("multipart/form-data");
            // The upload route declares multipart/form-data as the type it produces; no consumed
            // type is set.
            mapping.setProduce(mime);
            Addition addition = new Addition();
            CrossOrigin crossOrigin = new CrossOrigin();
            // Origins and headers get empty arrays; only the methods, the credentials flag and the
            // max age get explicit values.
            crossOrigin.setOrigins(new String[0]);
            crossOrigin.setAllowedHeaders(new String[0]);
            crossOrigin.setExposedHeaders(new String[0]);
            HttpMethod[] httpMethods = new HttpMethod[5];
            httpMethods[0] = HttpMethod.POST;
            httpMethods[1] = HttpMethod.GET;
            httpMethods[2] = HttpMethod.OPTIONS;
            httpMethods[3] = HttpMethod.DELETE;
            httpMethods[4] = HttpMethod.PUT;
            crossOrigin.setMethods(httpMethods);
            crossOrigin.setAllowCredentials(true);
            // By the CORS rules a browser may cache the preflight answer for 1800 seconds, i.e. 30
            // minutes.
            crossOrigin.setMaxAge(1800);
            mMappingMap.put(mapping, new JsApiControllerSaveImageHandler(mHost, mapping, addition, crossOrigin));
        }

        {
            Mapping mapping = new Mapping();
            Path path = new Path();
            // The test route accepts only GET, though its CORS settings list the same five methods
            // as the upload route.
            path.addRule("/api/v1/test/");
            path.addRule("/api/v1/test");
            mapping.setPath(path);
            Method method = new Method();
            method.addRule("GET");
            mapping.setMethod(method);
            Addition addition = new Addition();
            CrossOrigin crossOrigin = new CrossOrigin();
            crossOrigin.setOrigins(new String[0]);
            crossOrigin.setAllowedHeaders(new String[0]);
            crossOrigin.setExposedHeaders(new String[0]);
            HttpMethod[] httpMethods = new HttpMethod[5];
            httpMethods[0] = HttpMethod.POST;
            httpMethods[1] = HttpMethod.GET;
            httpMethods[2] = HttpMethod.OPTIONS;
            httpMethods[3] = HttpMethod.DELETE;
            httpMethods[4] = HttpMethod.PUT;
            crossOrigin.setMethods(httpMethods);
            crossOrigin.setAllowCredentials(true);
            crossOrigin.setMaxAge(1800);
            mMappingMap.put(mapping, new JsApiControllerTestGetHandler(mHost, mapping, addition, crossOrigin));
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
    public JsApiController getHost() {
        return mHost;
    }
}

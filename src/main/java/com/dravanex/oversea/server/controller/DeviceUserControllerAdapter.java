/*
 * Registers the device-user HTTP routes with AndServer and binds each one to a handler that calls
 * a single shared DeviceUserController. The constructor builds five Mapping objects, one per
 * endpoint, each with its path, methods, content types and optional CORS settings. It stores each
 * mapping with its handler in mMappingMap. The framework then uses getMappingMap to match requests
 * and getHost to reach the controller. The save and clear routes accept five HTTP methods and
 * require JSON bodies. The list, scale-index and pro-scale routes accept only GET and carry CORS
 * settings.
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

public final class DeviceUserControllerAdapter extends MappingAdapter {

    /**
     * Created by the field initializer, so it already exists when the constructor body runs. Each
     * of the five handlers receives this same instance, and any state the controller holds is
     * shared across every route.
     */
    private DeviceUserController mHost = new DeviceUserController();
    /**
     * LinkedHashMap keeps insertion order, so iteration returns the mappings in the order the
     * constructor adds them: save, clear, list, scale index, pro-scale list.
     */
    private Map<Mapping, RequestHandler> mMappingMap = new LinkedHashMap<Mapping, RequestHandler>();

    /**
     * Each nested block builds one independent route, and the local names are reused in every
     * block without conflict. Adding a route means adding another block and putting its mapping
     * into mMappingMap.
     */
    public DeviceUserControllerAdapter() { {
        Mapping mapping = new Mapping();
        Path path = new Path();
        // Both the trailing-slash and the plain form are registered, so
        // "/api/v1/device_users/save_device_user" and the same path ending in "/" reach the same
        // handler.
        path.addRule("/api/v1/device_users/save_device_user/");
        path.addRule("/api/v1/device_users/save_device_user");
        mapping.setPath(path);
        Method method = new Method();
        // Five methods are listed, so this route answers POST, GET, OPTIONS, DELETE and PUT alike.
        // The controller has to tell them apart if that matters.
        method.addRule("POST");
        method.addRule("GET");
        method.addRule("OPTIONS");
        method.addRule("DELETE");
        method.addRule("PUT");
        mapping.setMethod(method);
        Mime consume = new Mime();
        // The consume rule restricts this route to requests that declare an application/json
        // content type.
        consume.addRule("application/json");
        mapping.setConsume(consume);
        Mime produce = new Mime();
        produce.addRule("application/json");
        mapping.setProduce(produce);
        Addition addition = new Addition();
        // null means no CORS configuration for this route, unlike the three GET-only routes below.
        mMappingMap.put(mapping, new DeviceUserControllerSavaUserHandler(mHost, mapping, addition, null));
    }

    {
        Mapping mapping = new Mapping();
        Path path = new Path();
        path.addRule("/api/v1/device_users/clear_device_user/");
        path.addRule("/api/v1/device_users/clear_device_user");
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
        // Same setup as the save route: five methods, JSON in and out, no CORS settings. Only the
        // path and the handler differ.
        mMappingMap.put(mapping, new DeviceUserControllerClearUserHandler(mHost, mapping, addition, null));
    }

    {
        Mapping mapping = new Mapping();
        Path path = new Path();
        path.addRule("/api/v1/device_users/list_device_user/");
        path.addRule("/api/v1/device_users/list_device_user");
        mapping.setPath(path);
        Method method = new Method();
        // GET is the only method registered here, so other methods do not match this mapping.
        method.addRule("GET");
        mapping.setMethod(method);
        Mime produce = new Mime();
        // Declares JSON with an explicit UTF-8 charset, while the save and clear routes declare
        // plain application/json.
        produce.addRule("application/json;charset=UTF-8");
        mapping.setProduce(produce);
        Addition addition = new Addition();
        CrossOrigin crossOrigin = new CrossOrigin();
        {
            String[] origins = new String[] { };
            crossOrigin.setOrigins(origins);
        }
        {
            String[] allowedHeaders = new String[] { };
            crossOrigin.setAllowedHeaders(allowedHeaders);
        }
        {
            String[] exposedHeaders = new String[] { };
            crossOrigin.setExposedHeaders(exposedHeaders);
        }
        {
            HttpMethod[] methods = new HttpMethod[] { };
            crossOrigin.setMethods(methods);
        }
        // Allows credentials and caches preflight results for 1800 seconds, which is 30 minutes.
        crossOrigin.setAllowCredentials(true);
        crossOrigin.setMaxAge(1800L);
        mMappingMap.put(mapping, new DeviceUserControllerListHandler(mHost, mapping, addition, crossOrigin));
    }

    {
        Mapping mapping = new Mapping();
        Path path = new Path();
        // Here the plain path is registered before the trailing-slash form, the reverse of the
        // first three routes. Both forms still match.
        path.addRule("/api/v1/device_users/getScaleIndexInfo");
        path.addRule("/api/v1/device_users/getScaleIndexInfo/");
        mapping.setPath(path);
        Method method = new Method();
        method.addRule("GET");
        mapping.setMethod(method);
        Mime produce = new Mime();
        produce.addRule("application/json;charset=UTF-8");
        mapping.setProduce(produce);
        Addition addition = new Addition();
        CrossOrigin crossOrigin = new CrossOrigin();
        {
            String[] origins = new String[] { };
            crossOrigin.setOrigins(origins);
        }
        {
            String[] allowedHeaders = new String[] { };
            crossOrigin.setAllowedHeaders(allowedHeaders);
        }
        {
            String[] exposedHeaders = new String[] { };
            crossOrigin.setExposedHeaders(exposedHeaders);
        }
        {
            HttpMethod[] methods = new HttpMethod[] { };
            crossOrigin.setMethods(methods);
        }
        crossOrigin.setAllowCredentials(true);
        crossOrigin.setMaxAge(1800L);
        // The CORS object is built separately for each route, so changing one route's settings
        // leaves the others as they are.
        mMappingMap.put(mapping, new DeviceUserControllerIsExistScaleIndexHandler(mHost, mapping, addition, crossOrigin));
    }

    {
        Mapping mapping = new Mapping();
        Path path = new Path();
        path.addRule("/api/v1/device_users/list_proScale_user");
        path.addRule("/api/v1/device_users/list_proScale_user/");
        mapping.setPath(path);
        Method method = new Method();
        method.addRule("GET");
        mapping.setMethod(method);
        Mime produce = new Mime();
        produce.addRule("application/json;charset=UTF-8");
        mapping.setProduce(produce);
        Addition addition = new Addition();
        CrossOrigin crossOrigin = new CrossOrigin();
        {
            String[] origins = new String[] { };
            crossOrigin.setOrigins(origins);
        }
        {
            String[] allowedHeaders = new String[] { };
            crossOrigin.setAllowedHeaders(allowedHeaders);
        }
        {
            String[] exposedHeaders = new String[] { };
            crossOrigin.setExposedHeaders(exposedHeaders);
        }
        {
            HttpMethod[] methods = new HttpMethod[] { };
            crossOrigin.setMethods(methods);
        }
        crossOrigin.setAllowCredentials(true);
        crossOrigin.setMaxAge(1800L);
        // Last route added, so it is last when mMappingMap is iterated.
        mMappingMap.put(mapping, new DeviceUserControllerListProScaleUserHandler(mHost, mapping, addition, crossOrigin));
    }
    }

    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        // Returns the live map, not a copy, so whoever holds it sees and can change the registered
        // routes.
        return mMappingMap;
    }

    @Override
    public DeviceUserController getHost() {
        // The same controller instance that every handler here calls.
        return mHost;
    }
}

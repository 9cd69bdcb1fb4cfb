/*
 * Builds the routing table that connects StorageController's handlers to the embedded server. The
 * constructor creates one controller instance. For each handler it builds a Mapping of accepted
 * paths, HTTP methods and consumed or produced MIME types, and pairs it with a handler class that
 * calls into that shared instance. The framework reads the finished table through getMappingMap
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

/**
 * <p>Mapping adapter for the request mappings of {@link StorageController}.</p>
 */
public final class StorageControllerAdapter extends MappingAdapter {

    /**
     * Single controller shared by every handler registered below, so all routes run on the same
     * instance.
     */
    private StorageController mHost;
    /**
     * LinkedHashMap keeps the mappings in registration order when the map is iterated.
     */
    private Map<Mapping, RequestHandler> mMappingMap;

    public StorageControllerAdapter() {
        this.mHost = new StorageController();
        this.mMappingMap = new LinkedHashMap<>();

        Mapping mapping;
        Addition addition;

        Path path;
        Method method;
        Mime mime;

        mapping = new Mapping();
        path = new Path();
        // Each route is registered with and without a trailing slash, so both forms of the URL
        // match.
        path.addRule("/api/v1/set/saveLanguage/");
        path.addRule("/api/v1/set/saveLanguage");
        mapping.setPath(path);

        method = new Method();
        // saveLanguage is the only route that accepts GET, PUT and DELETE besides POST and
        // OPTIONS, matching the methods on its annotation.
        method.addRule("POST");
        method.addRule("GET");
        method.addRule("OPTIONS");
        method.addRule("DELETE");
        method.addRule("PUT");
        mapping.setMethod(method);

        mime = new Mime();
        // The consume and produce rules limit matching requests to a JSON body and a JSON response
        // type.
        mime.addRule("application/json");
        mapping.setConsume(mime);

        mime = new Mime();
        mime.addRule("application/json");
        mapping.setProduce(mime);

        addition = new Addition();
        // Handlers without cross-origin settings get null as the last argument.
        this.mMappingMap.put(mapping, new StorageControllerSaveLanguageHandler(this.mHost, mapping, addition, null));

        mapping = new Mapping();
        path = new Path();
        path.addRule("/api/v1/set/saveUnit/");
        path.addRule("/api/v1/set/saveUnit");
        mapping.setPath(path);

        method = new Method();
        method.addRule("POST");
        method.addRule("OPTIONS");
        mapping.setMethod(method);

        mime = new Mime();
        mime.addRule("application/json");
        mapping.setConsume(mime);

        mime = new Mime();
        mime.addRule("application/json");
        mapping.setProduce(mime);

        addition = new Addition();
        this.mMappingMap.put(mapping, new StorageControllerSaveUnitHandler(this.mHost, mapping, addition, null));

        mapping = new Mapping();
        path = new Path();
        path.addRule("/api/v1/set/signout/");
        path.addRule("/api/v1/set/signout");
        mapping.setPath(path);

        // signout sets no consume or produce rule, and its controller method takes no request
        // body.
        method = new Method();
        method.addRule("POST");
        method.addRule("OPTIONS");
        mapping.setMethod(method);

        addition = new Addition();
        this.mMappingMap.put(mapping, new StorageControllerSignOutHandler(this.mHost, mapping, addition, null));

        mapping = new Mapping();
        path = new Path();
        path.addRule("/api/v1/set/saveDateformat/");
        path.addRule("/api/v1/set/saveDateformat");
        mapping.setPath(path);

        method = new Method();
        method.addRule("POST");
        method.addRule("OPTIONS");
        mapping.setMethod(method);

        mime = new Mime();
        mime.addRule("application/json");
        mapping.setConsume(mime);

        mime = new Mime();
        mime.addRule("application/json");
        mapping.setProduce(mime);

        addition = new Addition();
        this.mMappingMap.put(mapping, new StorageControllerSaveDateFormatHandler(this.mHost, mapping, addition, null));

        mapping = new Mapping();
        path = new Path();
        path.addRule("/api/v1/set/saveDecimalSymbol/");
        path.addRule("/api/v1/set/saveDecimalSymbol");
        mapping.setPath(path);

        method = new Method();
        method.addRule("POST");
        method.addRule("OPTIONS");
        mapping.setMethod(method);

        mime = new Mime();
        mime.addRule("application/json");
        mapping.setConsume(mime);

        mime = new Mime();
        mime.addRule("application/json");
        mapping.setProduce(mime);

        addition = new Addition();
        this.mMappingMap.put(mapping, new StorageControllerSaveDecimalSymbolHandler(this.mHost, mapping, addition, null));

        mapping = new Mapping();
        path = new Path();
        path.addRule("/api/v1/set/updateLatestSettings/");
        path.addRule("/api/v1/set/updateLatestSettings");
        mapping.setPath(path);

        method = new Method();
        method.addRule("POST");
        method.addRule("OPTIONS");
        mapping.setMethod(method);

        mime = new Mime();
        mime.addRule("application/json");
        mapping.setConsume(mime);

        mime = new Mime();
        mime.addRule("application/json");
        mapping.setProduce(mime);

        addition = new Addition();
        this.mMappingMap.put(mapping, new StorageControllerUpdateLatestSettingsHandler(this.mHost, mapping, addition, null));

        mapping = new Mapping();
        path = new Path();
        path.addRule("/api/v1/set/migratingData");
        path.addRule("/api/v1/set/migratingData/");
        mapping.setPath(path);

        method = new Method();
        method.addRule("GET");
        mapping.setMethod(method);

        mime = new Mime();
        // The produced type includes the UTF-8 charset declared on the controller method.
        mime.addRule("application/json;charset=UTF-8");
        mapping.setProduce(mime);

        addition = new Addition();

        CrossOrigin crossOrigin;
        // Only migratingData and getLatestSettings get a CrossOrigin setup. Origins, headers and
        // methods are empty arrays, credentials are allowed, and the max age is 1800 seconds.
        crossOrigin = new CrossOrigin();
        crossOrigin.setOrigins(new String[0]);
        crossOrigin.setAllowedHeaders(new String[0]);
        crossOrigin.setExposedHeaders(new String[0]);
        crossOrigin.setMethods(new HttpMethod[0]);
        crossOrigin.setAllowCredentials(true);
        crossOrigin.setMaxAge(1800L);
        this.mMappingMap.put(mapping, new StorageControllerInfoHandler(this.mHost, mapping, addition, crossOrigin));

        mapping = new Mapping();
        path = new Path();
        path.addRule("/api/v1/set/getLatestSettings/");
        path.addRule("/api/v1/set/getLatestSettings");
        mapping.setPath(path);

        method = new Method();
        method.addRule("GET");
        mapping.setMethod(method);

        addition = new Addition();

        // A fresh CrossOrigin with the same settings as migratingData's, so the two routes do not
        // share one object.
        crossOrigin = new CrossOrigin();
        crossOrigin.setOrigins(new String[0]);
        crossOrigin.setAllowedHeaders(new String[0]);
        crossOrigin.setExposedHeaders(new String[0]);
        crossOrigin.setMethods(new HttpMethod[0]);
        crossOrigin.setAllowCredentials(true);
        crossOrigin.setMaxAge(1800L);
        this.mMappingMap.put(mapping, new StorageControllerGetLatestSettingsHandler(this.mHost, mapping, addition, crossOrigin));

    }

    /**
     * Returns the live map built in the constructor, not a copy.
     */
    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        return this.mMappingMap;
    }

    /**
     * Returns the same controller instance that every handler was given.
     */
    @Override
    public StorageController getHost() {
        return this.mHost;
    }

}

/*
 * Builds the routing table for the heart-oxygen routes: the constructor creates one Mapping per
 * endpoint and pairs it with a handler, and the framework reads the table through getMappingMap
 * and getHost. All five handlers share the single HeartOxygenController created here, so any state
 * that controller keeps is common to create, delete, detail, list and summary. Create and delete
 * take POST with application/json in and out and carry no cross-origin settings. Detail, list and
 * summary take GET, declare only a produced type, and each carries its own CrossOrigin.
 */
package com.dravanex.oversea.server.controller;

import com.yanzhenjie.andserver.framework.cross.CrossOrigin;
import com.yanzhenjie.andserver.framework.handler.MappingAdapter;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.mapping.Mime;
import com.yanzhenjie.andserver.framework.mapping.Path;
import com.yanzhenjie.andserver.http.HttpMethod;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HeartOxygenControllerAdapter extends MappingAdapter {

    /**
     * Created once in the constructor and handed to every handler; getHost returns this same
     * instance.
     */
    private HeartOxygenController mHost;
    /**
     * A LinkedHashMap keeps the five mappings in the order they are put: create, delete, detail,
     * list, summary.
     */
    private Map<Mapping, RequestHandler> mMappingMap;

    public HeartOxygenControllerAdapter() {
        mHost = new HeartOxygenController();
        mMappingMap = new LinkedHashMap<>();

        Mapping mapping = new Mapping();
        Path path = new Path();
        // Each route is registered in two spellings, with and without a trailing slash, as
        // separate path rules.
        path.addRule("/api/v1/heartoxygen/create");
        path.addRule("/api/v1/heartoxygen/create/");
        mapping.setPath(path);

        com.yanzhenjie.andserver.framework.mapping.Method method = new com.yanzhenjie.andserver.framework.mapping.Method();
        method.addRule("POST");
        mapping.setMethod(method);
        Mime consume = new Mime();
        // The consume rule limits create to requests whose content type is application/json.
        consume.addRule("application/json");
        mapping.setConsume(consume);
        Mime produce = new Mime();
        produce.addRule("application/json");
        mapping.setProduce(produce);
        Addition addition = new Addition();
        // Passing null as the CrossOrigin gives the create route no cross-origin configuration;
        // delete below does the same.
        mMappingMap.put(mapping, new HeartOxygenControllerCreateHandler(mHost, mapping, addition, null));
        Mapping mapping2 = new Mapping();
        Path path2 = new Path();
        path2.addRule("/api/v1/heartoxygen/delete");
        path2.addRule("/api/v1/heartoxygen/delete/");
        mapping2.setPath(path2);

        com.yanzhenjie.andserver.framework.mapping.Method method2 = new com.yanzhenjie.andserver.framework.mapping.Method();
        method2.addRule("POST");
        mapping2.setMethod(method2);
        Mime consume2 = new Mime();
        consume2.addRule("application/json");
        mapping2.setConsume(consume2);
        Mime produce2 = new Mime();
        produce2.addRule("application/json");
        mapping2.setProduce(produce2);
        Addition addition2 = new Addition();
        mMappingMap.put(mapping2, new HeartOxygenControllerDeleteHandler(mHost, mapping2, addition2, null));
        Mapping mapping3 = new Mapping();
        Path path3 = new Path();
        // For the GET routes the slash form is added first, the reverse of the POST routes; both
        // spellings are still registered.
        path3.addRule("/api/v1/heartoxygen/detail/");
        path3.addRule("/api/v1/heartoxygen/detail");
        mapping3.setPath(path3);

        com.yanzhenjie.andserver.framework.mapping.Method method3 = new com.yanzhenjie.andserver.framework.mapping.Method();
        method3.addRule("GET");
        mapping3.setMethod(method3);

        // No consume rule is set for detail, because its handler reads only query parameters; the
        // produced type names UTF-8 explicitly.
        Mime produce3 = new Mime();
        produce3.addRule("application/json;charset=UTF-8");
        mapping3.setProduce(produce3);
        Addition addition3 = new Addition();
        // Each GET route gets its own CrossOrigin object with empty origin, header and method
        // arrays, credentials allowed and a max age of 1800, so changing one route's settings
        // leaves the others as they are.
        CrossOrigin crossOrigin3 = new CrossOrigin();
        crossOrigin3.setOrigins(new String[0]);
        crossOrigin3.setAllowedHeaders(new String[0]);
        crossOrigin3.setExposedHeaders(new String[0]);
        crossOrigin3.setMethods(new HttpMethod[0]);
        crossOrigin3.setAllowCredentials(true);
        crossOrigin3.setMaxAge(1800L);
        mMappingMap.put(mapping3, new HeartOxygenControllerDetailHandler(mHost, mapping3, addition3, crossOrigin3));
        Mapping mapping4 = new Mapping();
        Path path4 = new Path();
        path4.addRule("/api/v1/heartoxygen/list/");
        path4.addRule("/api/v1/heartoxygen/list");
        mapping4.setPath(path4);

        com.yanzhenjie.andserver.framework.mapping.Method method4 = new com.yanzhenjie.andserver.framework.mapping.Method();
        method4.addRule("GET");
        mapping4.setMethod(method4);

        Mime produce4 = new Mime();
        produce4.addRule("application/json;charset=UTF-8");
        mapping4.setProduce(produce4);
        Addition addition4 = new Addition();
        CrossOrigin crossOrigin4 = new CrossOrigin();
        crossOrigin4.setOrigins(new String[0]);
        crossOrigin4.setAllowedHeaders(new String[0]);
        crossOrigin4.setExposedHeaders(new String[0]);
        crossOrigin4.setMethods(new HttpMethod[0]);
        crossOrigin4.setAllowCredentials(true);
        crossOrigin4.setMaxAge(1800L);
        mMappingMap.put(mapping4, new HeartOxygenControllerListHandler(mHost, mapping4, addition4, crossOrigin4));
        Mapping mapping5 = new Mapping();
        Path path5 = new Path();
        path5.addRule("/api/v1/heartoxygen/summary/");
        path5.addRule("/api/v1/heartoxygen/summary");
        mapping5.setPath(path5);

        com.yanzhenjie.andserver.framework.mapping.Method method5 = new com.yanzhenjie.andserver.framework.mapping.Method();
        method5.addRule("GET");
        mapping5.setMethod(method5);

        Mime produce5 = new Mime();
        produce5.addRule("application/json;charset=UTF-8");
        mapping5.setProduce(produce5);
        Addition addition5 = new Addition();
        CrossOrigin crossOrigin5 = new CrossOrigin();
        crossOrigin5.setOrigins(new String[0]);
        crossOrigin5.setAllowedHeaders(new String[0]);
        crossOrigin5.setExposedHeaders(new String[0]);
        crossOrigin5.setMethods(new HttpMethod[0]);
        crossOrigin5.setAllowCredentials(true);
        crossOrigin5.setMaxAge(1800L);
        mMappingMap.put(mapping5, new HeartOxygenControllerSummaryHandler(mHost, mapping5, addition5, crossOrigin5));
    }

    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        // Returns the field itself rather than a copy, so any change made through it alters the
        // routing table.
        return mMappingMap;
    }

    @Override
    public HeartOxygenController getHost() {
        return mHost;
    }
}

/*
 * Registers the growth-record endpoints with the AndServer router. The constructor builds five
 * Mappings, each holding path, method and MIME rules, and pairs each one with a handler that calls
 * into one shared controller instance. Every path is added both with and without a trailing slash.
 * The three body-based endpoints accept POST, GET, OPTIONS, DELETE and PUT and consume
 * application/json. The list and single-record endpoints accept only GET and carry a CrossOrigin
 * policy. The framework reads the routes through getMappingMap and the controller through getHost.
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

public final class GrowthRecordDataControllerAdapter extends MappingAdapter {

    /**
     * A single controller instance is handed to every handler created in the constructor.
     */
    private GrowthRecordDataController mHost = new GrowthRecordDataController();

    /**
     * LinkedHashMap keeps the mappings in the order they are put below when the map is iterated.
     */
    private Map<Mapping, RequestHandler> mMappingMap = new LinkedHashMap();

    public GrowthRecordDataControllerAdapter() {
        Mapping mapping = new Mapping();

        Path path = new Path();
        // Both slash forms are registered so that either form of the URL matches this mapping.
        path.addRule("/api/v1/growth_records/create_growth_record/");
        path.addRule("/api/v1/growth_records/create_growth_record");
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
        // This mapping declares a JSON request body; the list and single-record mappings below
        // declare no consume rule.
        mapping.setConsume(consume);

        Mime produce = new Mime();
        produce.addRule("application/json");
        mapping.setProduce(produce);

        Addition addition = new Addition();

        // A null CrossOrigin means this route carries no CORS policy.
        this.mMappingMap.put(mapping, new GrowthRecordDataControllerSaveGrowthRecordDataHandler(mHost, mapping, addition, (CrossOrigin)null));

        Mapping mapping0 = new Mapping();

        Path path0 = new Path();
        path0.addRule("/api/v1/growth_records/delete_growth_record_by_ids/");
        path0.addRule("/api/v1/growth_records/delete_growth_record_by_ids");
        mapping0.setPath(path0);

        Method method0 = new Method();
        method0.addRule("POST");
        method0.addRule("GET");
        method0.addRule("OPTIONS");
        method0.addRule("DELETE");
        method0.addRule("PUT");
        mapping0.setMethod(method0);

        Mime consume0 = new Mime();
        consume0.addRule("application/json");
        mapping0.setConsume(consume0);

        Mime produce0 = new Mime();
        produce0.addRule("application/json");
        mapping0.setProduce(produce0);

        Addition addition0 = new Addition();

        // Batch delete-by-ids route, with the same method and MIME rules as the create route.
        this.mMappingMap.put(mapping0, new GrowthRecordDataControllerDeleteGrowthRecordDataByIdsHandler(mHost, mapping0, addition0, (CrossOrigin)null));

        Mapping mapping1 = new Mapping();

        Path path1 = new Path();
        path1.addRule("/api/v1/growth_records/delete_growth_record/");
        path1.addRule("/api/v1/growth_records/delete_growth_record");
        mapping1.setPath(path1);

        Method method1 = new Method();
        method1.addRule("POST");
        method1.addRule("GET");
        method1.addRule("OPTIONS");
        method1.addRule("DELETE");
        method1.addRule("PUT");
        mapping1.setMethod(method1);

        Mime consume1 = new Mime();
        consume1.addRule("application/json");
        mapping1.setConsume(consume1);

        Mime produce1 = new Mime();
        produce1.addRule("application/json");
        mapping1.setProduce(produce1);

        Addition addition1 = new Addition();

        // Single delete route, also with the same rules as the create route.
        this.mMappingMap.put(mapping1, new GrowthRecordDataControllerDeleteGrowthRecordDataHandler(mHost, mapping1, addition1, (CrossOrigin)null));

        Mapping mapping2 = new Mapping();

        Path path2 = new Path();
        path2.addRule("/api/v1/growth_records/list_growth_record/");
        path2.addRule("/api/v1/growth_records/list_growth_record");
        mapping2.setPath(path2);

        Method method2 = new Method();
        // GET only; these query-string endpoints declare no consume rule because they read no
        // body.
        method2.addRule("GET");
        mapping2.setMethod(method2);

        Mime produce2 = new Mime();
        // The two GET routes declare a UTF-8 charset, while the body-based routes produce plain
        // application/json.
        produce2.addRule("application/json;charset=UTF-8");
        mapping2.setProduce(produce2);

        Addition addition2 = new Addition();

        // Credentials are allowed, and the max age of 1800 seconds (30 minutes) is how long a
        // browser may cache the preflight answer; the empty arrays are passed to the framework as
        // they stand.
        CrossOrigin crossOrigin = new CrossOrigin();
        crossOrigin.setOrigins(new String[]{});
        crossOrigin.setAllowedHeaders(new String[]{});
        crossOrigin.setExposedHeaders(new String[]{});
        crossOrigin.setMethods(new HttpMethod[]{});
        crossOrigin.setAllowCredentials(true);
        crossOrigin.setMaxAge(1800L);

        this.mMappingMap.put(mapping2, new GrowthRecordDataControllerGetGrowthRecordDataListHandler(mHost, mapping2, addition2, crossOrigin));

        Mapping mapping3 = new Mapping();

        Path path3 = new Path();
        // This route lists the slash-less form first; matching still accepts both forms.
        path3.addRule("/api/v1/growth_records/growth_record");
        path3.addRule("/api/v1/growth_records/growth_record/");
        mapping3.setPath(path3);

        Method method3 = new Method();
        method3.addRule("GET");
        mapping3.setMethod(method3);

        Mime produce3 = new Mime();
        produce3.addRule("application/json;charset=UTF-8");
        mapping3.setProduce(produce3);

        Addition addition3 = new Addition();

        // A separate CrossOrigin object with the same settings as the list route.
        CrossOrigin crossOrigin1 = new CrossOrigin();
        crossOrigin1.setOrigins(new String[]{});
        crossOrigin1.setAllowedHeaders(new String[]{});
        crossOrigin1.setExposedHeaders(new String[]{});
        crossOrigin1.setMethods(new HttpMethod[]{});
        crossOrigin1.setAllowCredentials(true);
        crossOrigin1.setMaxAge(1800L);

        this.mMappingMap.put(mapping3, new GrowthRecordDataControllerGetGrowthRecordDataHandler(mHost, mapping3, addition3, crossOrigin1));
    }

    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        // Returns the live map built in the constructor, not a copy.
        return this.mMappingMap;
    }

    @Override
    public GrowthRecordDataController getHost() {
        // Returns the same instance that every handler in the map calls.
        return this.mHost;
    }
}

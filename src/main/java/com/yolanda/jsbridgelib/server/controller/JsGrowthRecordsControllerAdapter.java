/*
 * Builds the routing table for JsGrowthRecordsController. One controller instance is created, and
 * six URL mappings are registered, each paired with a handler that calls one controller method.
 * Each mapping lists its accepted paths and HTTP methods. The first four also require JSON
 * content, while the last two accept only GET and carry CORS settings. The framework reads the
 * table through getMappingMap and the shared controller through getHost, and every handler
 * receives that same controller as its host.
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

/**
 * JsGrowthRecordsController adapter.
 */
public final class JsGrowthRecordsControllerAdapter extends MappingAdapter {

    /**
     * Created once in the constructor and shared by all six handlers, so any state it holds is
     * seen by every route.
     */
    private JsGrowthRecordsController mHost;
    /**
     * LinkedHashMap keeps insertion order, so iterating the table visits the mappings in the order
     * they are registered below.
     */
    private Map<Mapping, RequestHandler> mMappingMap;


    public JsGrowthRecordsControllerAdapter() {
        mHost = new JsGrowthRecordsController();
        mMappingMap = new LinkedHashMap<>();

        // JsGrowthRecordsController.saveGrowthRecord
        Mapping mapping0 = new Mapping();
        
        Path path0 = new Path();
        // Listing both the slash and no-slash forms lets a request path with or without the
        // trailing slash match this route.
        path0.addRule("/api/micro/v1/growth_records/save_growth_record/");
        path0.addRule("/api/micro/v1/growth_records/save_growth_record");
        mapping0.setPath(path0);
        
        Method method0 = new Method();
        // Five verbs are accepted for this route: POST, GET, OPTIONS, DELETE and PUT.
        method0.addRule("POST");
        method0.addRule("GET");
        method0.addRule("OPTIONS");
        method0.addRule("DELETE");
        method0.addRule("PUT");
        mapping0.setMethod(method0);
        
        Mime consume0 = new Mime();
        // Only requests whose content type fits application/json satisfy this consume rule.
        consume0.addRule("application/json");
        mapping0.setConsume(consume0);
        
        Mime produce0 = new Mime();
        // Declares application/json as the type this route produces.
        produce0.addRule("application/json");
        mapping0.setProduce(produce0);
        
        // An empty Addition, so no extra mapping data is attached.
        Addition addition0 = new Addition();
        
        
        // No CORS settings are given for this route; all four JSON routes pass null.
        CrossOrigin crossOrigin0 = null;
        
        
        
        mMappingMap.put(mapping0, new JsGrowthRecordsControllerSaveGrowthRecordHandler(mHost, mapping0, addition0, crossOrigin0));

        // JsGrowthRecordsController.saveBabyGrowthRecord
        Mapping mapping1 = new Mapping();
        
        Path path1 = new Path();
        path1.addRule("/api/micro/v1/growth_records/save_baby_growth_record/");
        path1.addRule("/api/micro/v1/growth_records/save_baby_growth_record");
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
        
        
        CrossOrigin crossOrigin1 = null;
        
        
        
        mMappingMap.put(mapping1, new JsGrowthRecordsControllerSaveBabyGrowthRecordHandler(mHost, mapping1, addition1, crossOrigin1));

        // JsGrowthRecordsController.deleteUserGrowthRecord(HttpRequest, HttpResponse, RequestBody)
        Mapping mapping2 = new Mapping();
        
        Path path2 = new Path();
        // Here the no-slash rule comes first, the reverse of the two save routes, but both forms
        // are still registered.
        path2.addRule("/api/micro/v1/growth_records/delete_user_growth_record");
        path2.addRule("/api/micro/v1/growth_records/delete_user_growth_record/");
        mapping2.setPath(path2);
        
        Method method2 = new Method();
        method2.addRule("POST");
        method2.addRule("GET");
        method2.addRule("OPTIONS");
        method2.addRule("DELETE");
        method2.addRule("PUT");
        mapping2.setMethod(method2);
        
        Mime consume2 = new Mime();
        consume2.addRule("application/json");
        mapping2.setConsume(consume2);
        
        Mime produce2 = new Mime();
        produce2.addRule("application/json");
        mapping2.setProduce(produce2);
        
        Addition addition2 = new Addition();
        
        
        CrossOrigin crossOrigin2 = null;
        
        
        
        // The two delete handlers pass the raw request, response and body to the controller
        // instead of parsed parameters.
        mMappingMap.put(mapping2, new JsGrowthRecordsControllerDeleteUserGrowthRecordHandler(mHost, mapping2, addition2, crossOrigin2));

        // JsGrowthRecordsController.deleteHeadlineRecord(HttpRequest, HttpResponse, RequestBody)
        Mapping mapping3 = new Mapping();
        
        Path path3 = new Path();
        path3.addRule("/api/micro/v1/growth_records/delete_headline_record");
        path3.addRule("/api/micro/v1/growth_records/delete_headline_record/");
        mapping3.setPath(path3);
        
        Method method3 = new Method();
        method3.addRule("POST");
        method3.addRule("GET");
        method3.addRule("OPTIONS");
        method3.addRule("DELETE");
        method3.addRule("PUT");
        mapping3.setMethod(method3);
        
        Mime consume3 = new Mime();
        consume3.addRule("application/json");
        mapping3.setConsume(consume3);
        
        Mime produce3 = new Mime();
        produce3.addRule("application/json");
        mapping3.setProduce(produce3);
        
        Addition addition3 = new Addition();
        
        
        CrossOrigin crossOrigin3 = null;
        
        
        
        mMappingMap.put(mapping3, new JsGrowthRecordsControllerDeleteHeadlineRecordHandler(mHost, mapping3, addition3, crossOrigin3));

        // JsGrowthRecordsController.getUserGrowthRecord(String, Long, Long, Integer, String, Integer, String)
        Mapping mapping4 = new Mapping();
        
        Path path4 = new Path();
        path4.addRule("/api/micro/v1/growth_records/get_user_growth_record");
        path4.addRule("/api/micro/v1/growth_records/get_user_growth_record/");
        mapping4.setPath(path4);
        
        // GET only, and unlike the first four routes no consume or produce rule is set.
        Method method4 = new Method();
        method4.addRule("GET");
        mapping4.setMethod(method4);
        
        
        Addition addition4 = new Addition();
        
        
        // CORS settings for this read route. The empty arrays name no explicit origins, headers or
        // methods. Credentials are allowed, and the max age of 1800 seconds lets a browser cache
        // the preflight answer for 30 minutes.
        CrossOrigin crossOrigin4 = new CrossOrigin();
        crossOrigin4.setOrigins(new String[]{ });
        crossOrigin4.setAllowedHeaders(new String[]{ });
        crossOrigin4.setExposedHeaders(new String[]{ });
        crossOrigin4.setMethods(new HttpMethod[]{ });
        crossOrigin4.setAllowCredentials(true);
        crossOrigin4.setMaxAge(1800);
        
        
        // This handler reads seven query parameters and gives each a default.
        mMappingMap.put(mapping4, new JsGrowthRecordsControllerGetUserGrowthRecordHandler(mHost, mapping4, addition4, crossOrigin4));

        // JsGrowthRecordsController.getUserGrowthRecordHomeParams
        Mapping mapping5 = new Mapping();
        
        Path path5 = new Path();
        path5.addRule("/api/micro/v1/growth_records/get_extra_user_info/");
        path5.addRule("/api/micro/v1/growth_records/get_extra_user_info");
        mapping5.setPath(path5);
        
        Method method5 = new Method();
        method5.addRule("GET");
        mapping5.setMethod(method5);
        
        
        Addition addition5 = new Addition();
        
        
        // The values match the previous route, but each route gets its own CrossOrigin object, so
        // changing one leaves the other as it is.
        CrossOrigin crossOrigin5 = new CrossOrigin();
        crossOrigin5.setOrigins(new String[]{ });
        crossOrigin5.setAllowedHeaders(new String[]{ });
        crossOrigin5.setExposedHeaders(new String[]{ });
        crossOrigin5.setMethods(new HttpMethod[]{ });
        crossOrigin5.setAllowCredentials(true);
        crossOrigin5.setMaxAge(1800);
        
        
        // Registered last, so with LinkedHashMap this mapping also comes last when the table is
        // iterated.
        mMappingMap.put(mapping5, new JsGrowthRecordsControllerGetUserGrowthRecordHomeParamsHandler(mHost, mapping5, addition5, crossOrigin5));
    }

    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        return mMappingMap;
    }

    @Override
    public JsGrowthRecordsController getHost() {
        return mHost;
    }
}

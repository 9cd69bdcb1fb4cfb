/*
 * Builds the routing table for BodyfatCalculationDataController. The constructor creates one
 * controller instance and registers three Mapping objects, each paired with a handler that wraps
 * that same instance. Each Mapping combines path rules, allowed HTTP methods and media types. The
 * save and delete routes accept five verbs and declare JSON for both consume and produce, while
 * the list route accepts only GET and carries CrossOrigin settings. The framework reads the table
 * through getMappingMap() and the controller through getHost(); both return objects built in the
 * constructor, which no method here modifies afterwards.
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
 * @see BodyfatCalculationDataController
 */
public final class BodyfatCalculationDataControllerAdapter extends MappingAdapter {

    /**
     * Single controller instance handed to all three handlers, so any state it holds is shared
     * across every route registered below.
     */
    private BodyfatCalculationDataController mHost;
    /**
     * LinkedHashMap keeps the mappings in registration order (save, delete, list), so iterating
     * getMappingMap() follows that order.
     */
    private Map<Mapping, RequestHandler> mMappingMap;

    public BodyfatCalculationDataControllerAdapter() {
        mHost = new BodyfatCalculationDataController();
        mMappingMap = new LinkedHashMap<>();

        // BodyfatCalculationDataController#saveBodyfatCalculationData(HttpRequest, HttpResponse, RequestBody)
        Mapping sSaveBodyfatCalculationDataMapping = new Mapping();
        // Both the slash-terminated and the bare path are added as rules, so a request to either
        // form reaches the same handler.
        Path sSaveBodyfatCalculationDataPath = new Path();
        sSaveBodyfatCalculationDataPath.addRule("/api/v1/bodyfat_calculations/create/");
        sSaveBodyfatCalculationDataPath.addRule("/api/v1/bodyfat_calculations/create");
        sSaveBodyfatCalculationDataMapping.setPath(sSaveBodyfatCalculationDataPath);
        // Five verbs are listed, so GET, OPTIONS, DELETE and PUT requests on the create path reach
        // the same save handler as POST.
        Method sSaveBodyfatCalculationDataMethod = new Method();
        sSaveBodyfatCalculationDataMethod.addRule("POST");
        sSaveBodyfatCalculationDataMethod.addRule("GET");
        sSaveBodyfatCalculationDataMethod.addRule("OPTIONS");
        sSaveBodyfatCalculationDataMethod.addRule("DELETE");
        sSaveBodyfatCalculationDataMethod.addRule("PUT");
        sSaveBodyfatCalculationDataMapping.setMethod(sSaveBodyfatCalculationDataMethod);
        // Declares application/json as the request body type this route accepts; the produce rule
        // below names the same type for the reply.
        Mime sSaveBodyfatCalculationDataConsume = new Mime();
        sSaveBodyfatCalculationDataConsume.addRule("application/json");
        sSaveBodyfatCalculationDataMapping.setConsume(sSaveBodyfatCalculationDataConsume);
        Mime sSaveBodyfatCalculationDataProduce = new Mime();
        sSaveBodyfatCalculationDataProduce.addRule("application/json");
        sSaveBodyfatCalculationDataMapping.setProduce(sSaveBodyfatCalculationDataProduce);
        // The Addition is created empty. The null last argument means this route gets no
        // CrossOrigin settings.
        Addition sSaveBodyfatCalculationDataAddition = new Addition();
        mMappingMap.put(sSaveBodyfatCalculationDataMapping, new BodyfatCalculationDataControllerSaveBodyfatCalculationDataHandler(mHost, sSaveBodyfatCalculationDataMapping, sSaveBodyfatCalculationDataAddition, null));

        // BodyfatCalculationDataController#deleteBodyfatCalculationDataByTimeStamp(HttpRequest, HttpResponse, RequestBody)
        Mapping sDeleteBodyfatCalculationDataByTimeStampMapping = new Mapping();
        // Here the bare path is added before the slash-terminated one, the reverse of the create
        // route; both forms still match.
        Path sDeleteBodyfatCalculationDataByTimeStampPath = new Path();
        sDeleteBodyfatCalculationDataByTimeStampPath.addRule("/api/v1/bodyfat_calculations/delete_by_time_stamp");
        sDeleteBodyfatCalculationDataByTimeStampPath.addRule("/api/v1/bodyfat_calculations/delete_by_time_stamp/");
        sDeleteBodyfatCalculationDataByTimeStampMapping.setPath(sDeleteBodyfatCalculationDataByTimeStampPath);
        Method sDeleteBodyfatCalculationDataByTimeStampMethod = new Method();
        sDeleteBodyfatCalculationDataByTimeStampMethod.addRule("POST");
        sDeleteBodyfatCalculationDataByTimeStampMethod.addRule("GET");
        sDeleteBodyfatCalculationDataByTimeStampMethod.addRule("OPTIONS");
        sDeleteBodyfatCalculationDataByTimeStampMethod.addRule("DELETE");
        sDeleteBodyfatCalculationDataByTimeStampMethod.addRule("PUT");
        sDeleteBodyfatCalculationDataByTimeStampMapping.setMethod(sDeleteBodyfatCalculationDataByTimeStampMethod);
        Mime sDeleteBodyfatCalculationDataByTimeStampConsume = new Mime();
        sDeleteBodyfatCalculationDataByTimeStampConsume.addRule("application/json");
        sDeleteBodyfatCalculationDataByTimeStampMapping.setConsume(sDeleteBodyfatCalculationDataByTimeStampConsume);
        Mime sDeleteBodyfatCalculationDataByTimeStampProduce = new Mime();
        sDeleteBodyfatCalculationDataByTimeStampProduce.addRule("application/json");
        sDeleteBodyfatCalculationDataByTimeStampMapping.setProduce(sDeleteBodyfatCalculationDataByTimeStampProduce);
        Addition sDeleteBodyfatCalculationDataByTimeStampAddition = new Addition();
        // Registered with the same shared mHost, so the delete and save routes operate on one
        // controller object.
        mMappingMap.put(sDeleteBodyfatCalculationDataByTimeStampMapping, new BodyfatCalculationDataControllerDeleteBodyfatCalculationDataByTimeStampHandler(mHost, sDeleteBodyfatCalculationDataByTimeStampMapping, sDeleteBodyfatCalculationDataByTimeStampAddition, null));

        // BodyfatCalculationDataController#getBodyfatCalculationDataList(String, Long, Long, String, Integer)
        Mapping sGetBodyfatCalculationDataListMapping = new Mapping();
        Path sGetBodyfatCalculationDataListPath = new Path();
        sGetBodyfatCalculationDataListPath.addRule("/api/v1/bodyfat_calculations/data_list/");
        sGetBodyfatCalculationDataListPath.addRule("/api/v1/bodyfat_calculations/data_list");
        sGetBodyfatCalculationDataListMapping.setPath(sGetBodyfatCalculationDataListPath);
        // Unlike the two routes above, only GET is allowed and no consume rule is set; its handler
        // reads its inputs from query parameters rather than from a body.
        Method sGetBodyfatCalculationDataListMethod = new Method();
        sGetBodyfatCalculationDataListMethod.addRule("GET");
        sGetBodyfatCalculationDataListMapping.setMethod(sGetBodyfatCalculationDataListMethod);
        Mime sGetBodyfatCalculationDataListProduce = new Mime();
        // This produce type adds an explicit UTF-8 charset, which the JSON routes above do not
        // declare.
        sGetBodyfatCalculationDataListProduce.addRule("application/json;charset=UTF-8");
        sGetBodyfatCalculationDataListMapping.setProduce(sGetBodyfatCalculationDataListProduce);
        Addition sGetBodyfatCalculationDataListAddition = new Addition();
        // Only this mapping carries a CrossOrigin object. Origins, allowed headers, exposed
        // headers and methods are set to empty arrays, credentials are allowed, and the max age is
        // 1800 seconds (30 minutes), the unit of the CORS max-age header.
        CrossOrigin sGetBodyfatCalculationDataListCrossOrigin = new CrossOrigin();
        sGetBodyfatCalculationDataListCrossOrigin.setOrigins(new String[0]);
        sGetBodyfatCalculationDataListCrossOrigin.setAllowedHeaders(new String[0]);
        sGetBodyfatCalculationDataListCrossOrigin.setExposedHeaders(new String[0]);
        sGetBodyfatCalculationDataListCrossOrigin.setMethods(new HttpMethod[0]);
        sGetBodyfatCalculationDataListCrossOrigin.setAllowCredentials(true);
        sGetBodyfatCalculationDataListCrossOrigin.setMaxAge(1800L);
        // The CrossOrigin instance goes to the handler constructor, which forwards it to
        // MappingHandler together with the mapping and addition.
        mMappingMap.put(sGetBodyfatCalculationDataListMapping, new BodyfatCalculationDataControllerGetBodyfatCalculationDataListHandler(mHost, sGetBodyfatCalculationDataListMapping, sGetBodyfatCalculationDataListAddition, sGetBodyfatCalculationDataListCrossOrigin));

    }

    /**
     * Returns the map field built in the constructor itself, not a copy.
     */
    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        return mMappingMap;
    }

    /**
     * Returns the same controller instance that every handler registered above wraps.
     */
    @Override
    public BodyfatCalculationDataController getHost() {
        return mHost;
    }

}

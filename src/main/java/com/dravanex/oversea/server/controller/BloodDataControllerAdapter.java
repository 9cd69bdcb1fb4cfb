/*
 * Builds the route table for the blood data controller. The constructor creates one shared
 * BloodDataController and registers seven mappings, each keyed to a handler that calls into that
 * shared host. A mapping combines path rules, allowed HTTP methods, optional consumed and produced
 * media types and an optional CORS policy. The framework reads the table through getMappingMap and
 * the host through getHost. Every route lists its path with and without a trailing slash so both
 * forms match. The create and delete routes consume and produce JSON, while the GET-only routes
 * declare only a UTF-8 JSON produce type.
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

public final class BloodDataControllerAdapter extends MappingAdapter {

    /**
     * LinkedHashMap keeps insertion order, so iterating the table visits the routes in the order
     * the constructor registers them.
     */
    private Map<Mapping, RequestHandler> mMappingMap = new LinkedHashMap<>();

    /**
     * One controller instance serves all seven handlers, so any state it holds is shared across
     * these routes and across concurrent requests.
     */
    private BloodDataController mHost = new BloodDataController();

    public BloodDataControllerAdapter() {
        Mapping mapping0 = new Mapping();
        Path path0 = new Path();
        path0.addRule("/api/v1/blood_data/create");
        path0.addRule("/api/v1/blood_data/create/");
        mapping0.setPath(path0);
        Method method0 = new Method();
        method0.addRule("POST");
        mapping0.setMethod(method0);
        Mime consume0 = new Mime();
        // The consume rule limits this route to requests whose content type is JSON, and the
        // produce rule declares JSON as the response type.
        consume0.addRule("application/json");
        mapping0.setConsume(consume0);
        Mime produce0 = new Mime();
        produce0.addRule("application/json");
        mapping0.setProduce(produce0);
        Addition addition0 = new Addition();
        // No CrossOrigin is passed here, so this route gets no CORS policy, unlike the
        // delete_by_ids route and the GET routes below.
        mMappingMap.put(mapping0, new BloodDataControllerCreateHandler(mHost, mapping0, addition0, null));

        Mapping mapping1 = new Mapping();
        Path path1 = new Path();
        path1.addRule("/api/v1/blood_data/delete_by_ids/");
        path1.addRule("/api/v1/blood_data/delete_by_ids");
        mapping1.setPath(path1);
        Method method1 = new Method();
        // This route accepts five methods, including GET and OPTIONS, while create and
        // delete_by_timestamp accept POST only; for methods such as GET the handler passes a null
        // body to deleteById.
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
        CrossOrigin cross1 = new CrossOrigin();
        // The origin, header and method lists are set to empty arrays, so only the credentials
        // flag and the max age carry explicit values in this policy.
        String[] origins1 = new String[0];
        cross1.setOrigins(origins1);
        String[] allowedHeaders1 = new String[0];
        cross1.setAllowedHeaders(allowedHeaders1);
        String[] exposedHeaders1 = new String[0];
        cross1.setExposedHeaders(exposedHeaders1);
        HttpMethod[] methods1 = new HttpMethod[0];
        cross1.setMethods(methods1);
        cross1.setAllowCredentials(true);
        // A max age of 1800 seconds lets a browser cache the preflight result for 30 minutes
        // before it sends another OPTIONS request.
        long maxAge1 = 1800;
        cross1.setMaxAge(maxAge1);
        mMappingMap.put(mapping1, new BloodDataControllerDeleteByIdHandler(mHost, mapping1, addition1, cross1));

        Mapping mapping2 = new Mapping();
        Path path2 = new Path();
        path2.addRule("/api/v1/blood_data/delete_by_timestamp/");
        path2.addRule("/api/v1/blood_data/delete_by_timestamp");
        mapping2.setPath(path2);
        Method method2 = new Method();
        method2.addRule("POST");
        mapping2.setMethod(method2);
        Mime consume2 = new Mime();
        consume2.addRule("application/json");
        mapping2.setConsume(consume2);
        Mime produce2 = new Mime();
        produce2.addRule("application/json");
        mapping2.setProduce(produce2);
        Addition addition2 = new Addition();
        // Delete by timestamp, like create, has no CORS policy and accepts only POST with a JSON
        // content type.
        mMappingMap.put(mapping2, new BloodDataControllerDeleteByTimestampHandler(mHost, mapping2, addition2, null));

        Mapping mapping3 = new Mapping();
        Path path3 = new Path();
        path3.addRule("/api/v1/blood_data/detail");
        path3.addRule("/api/v1/blood_data/detail/");
        mapping3.setPath(path3);
        Method method3 = new Method();
        method3.addRule("GET");
        mapping3.setMethod(method3);
        Mime produce3 = new Mime();
        // GET routes set no consume rule, so any request content type matches; the produce type
        // adds an explicit UTF-8 charset.
        produce3.addRule("application/json;charset=UTF-8");
        mapping3.setProduce(produce3);
        Addition addition3 = new Addition();
        CrossOrigin cross3 = new CrossOrigin();
        String[] origins3 = new String[0];
        cross3.setOrigins(origins3);
        String[] allowedHeaders3 = new String[0];
        cross3.setAllowedHeaders(allowedHeaders3);
        String[] exposedHeaders3 = new String[0];
        cross3.setExposedHeaders(exposedHeaders3);
        HttpMethod[] methods3 = new HttpMethod[0];
        cross3.setMethods(methods3);
        cross3.setAllowCredentials(true);
        long maxAge3 = 1800;
        cross3.setMaxAge(maxAge3);
        // Detail, list, key_information and summary share the same CORS settings as delete_by_ids:
        // credentials allowed and an 1800 second max age.
        mMappingMap.put(mapping3, new BloodDataControllerDetailHandler(mHost, mapping3, addition3, cross3));

        Mapping mapping4 = new Mapping();
        Path path4 = new Path();
        path4.addRule("/api/v1/blood_data/list/");
        path4.addRule("/api/v1/blood_data/list");
        mapping4.setPath(path4);
        Method method4 = new Method();
        method4.addRule("GET");
        mapping4.setMethod(method4);
        Mime produce4 = new Mime();
        produce4.addRule("application/json;charset=UTF-8");
        mapping4.setProduce(produce4);
        Addition addition4 = new Addition();
        CrossOrigin cross4 = new CrossOrigin();
        String[] origins4 = new String[0];
        cross4.setOrigins(origins4);
        String[] allowedHeaders4 = new String[0];
        cross4.setAllowedHeaders(allowedHeaders4);
        String[] exposedHeaders4 = new String[0];
        cross4.setExposedHeaders(exposedHeaders4);
        HttpMethod[] methods4 = new HttpMethod[0];
        cross4.setMethods(methods4);
        cross4.setAllowCredentials(true);
        long maxAge4 = 1800;
        cross4.setMaxAge(maxAge4);
        mMappingMap.put(mapping4, new BloodDataControllerListHandler(mHost, mapping4, addition4, cross4));

        Mapping mapping5 = new Mapping();
        Path path5 = new Path();
        path5.addRule("/api/v1/blood_data/key_information/");
        path5.addRule("/api/v1/blood_data/key_information");
        mapping5.setPath(path5);
        Method method5 = new Method();
        method5.addRule("GET");
        mapping5.setMethod(method5);
        Mime produce5 = new Mime();
        produce5.addRule("application/json;charset=UTF-8");
        mapping5.setProduce(produce5);
        Addition addition5 = new Addition();
        CrossOrigin cross5 = new CrossOrigin();
        String[] origins5 = new String[0];
        cross5.setOrigins(origins5);
        String[] allowedHeaders5 = new String[0];
        cross5.setAllowedHeaders(allowedHeaders5);
        String[] exposedHeaders5 = new String[0];
        cross5.setExposedHeaders(exposedHeaders5);
        HttpMethod[] methods5 = new HttpMethod[0];
        cross5.setMethods(methods5);
        cross5.setAllowCredentials(true);
        long maxAge5 = 1800;
        cross5.setMaxAge(maxAge5);
        // The key_information path is served by the count-by-condition handler, so its query must
        // carry user_id, filter_by_time_split, start_date and end_date.
        mMappingMap.put(mapping5, new BloodDataControllerCountByConditionHandler(mHost, mapping5, addition5, cross5));

        Mapping mapping6 = new Mapping();
        Path path6 = new Path();
        path6.addRule("/api/v1/blood_data/summary/");
        path6.addRule("/api/v1/blood_data/summary");
        mapping6.setPath(path6);
        Method method6 = new Method();
        method6.addRule("GET");
        mapping6.setMethod(method6);
        Mime produce6 = new Mime();
        produce6.addRule("application/json;charset=UTF-8");
        mapping6.setProduce(produce6);
        Addition addition6 = new Addition();
        CrossOrigin cross6 = new CrossOrigin();
        String[] origins6 = new String[0];
        cross6.setOrigins(origins6);
        String[] allowedHeaders6 = new String[0];
        cross6.setAllowedHeaders(allowedHeaders6);
        String[] exposedHeaders6 = new String[0];
        cross6.setExposedHeaders(exposedHeaders6);
        HttpMethod[] methods6 = new HttpMethod[0];
        cross6.setMethods(methods6);
        cross6.setAllowCredentials(true);
        long maxAge6 = 1800;
        cross6.setMaxAge(maxAge6);
        // Summary is the last mapping added and therefore the last one visited when the map is
        // iterated.
        mMappingMap.put(mapping6, new BloodDataControllerSummaryHandler(mHost, mapping6, addition6, cross6));

    }

    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        // Returns the live map rather than a copy, so callers see, and can change, the same table
        // the constructor built.
        return mMappingMap;
    }

    @Override
    public BloodDataController getHost() {
        // Returns the shared controller that every registered handler was constructed with.
        return mHost;
    }

}

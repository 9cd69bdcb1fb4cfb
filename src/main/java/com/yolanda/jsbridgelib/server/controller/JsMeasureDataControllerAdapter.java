/*
 * Builds the routing table for one shared JsMeasureDataController: the constructor creates the
 * controller, then registers eleven Mapping-to-handler pairs, each handler wrapping that same
 * controller. Four write-style routes accept POST, GET, OPTIONS, DELETE and PUT, must consume
 * application/json, produce application/json and get no cross-origin settings; seven read routes
 * accept only GET, set no media types and carry their own CrossOrigin. The framework reads the
 * table through getMappingMap and the controller through getHost, so all the work happens once, at
 * construction.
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

public final class JsMeasureDataControllerAdapter extends MappingAdapter {
    /**
     * LinkedHashMap keeps registration order, so iterating the table visits routes in the order
     * the constructor adds them.
     */
    private Map<Mapping, RequestHandler> mMappingMap;
    /**
     * One instance serves all eleven handlers, so any state inside the controller is shared by
     * every route below.
     */
    private JsMeasureDataController mHost;

    public JsMeasureDataControllerAdapter() {
        // The controller must exist before any handler is built, because each handler receives it
        // as its host.
        this.mHost = new JsMeasureDataController();
        this.mMappingMap = new LinkedHashMap<Mapping, RequestHandler>();

        Mapping mapping = new Mapping();
        Path path = new Path();
        // Each route is registered both with and without a trailing slash, so
        // "/manual_record_create" and "/manual_record_create/" reach the same handler.
        path.addRule("/api/micro/v1/measurements/manual_record_create");
        path.addRule("/api/micro/v1/measurements/manual_record_create/");
        mapping.setPath(path);

        Method method = new Method();
        // Five methods on one route; the handler passes a body to the controller only for those
        // whose allowBody() is true, so for GET the controller gets null.
        method.addRule("POST");
        method.addRule("GET");
        method.addRule("OPTIONS");
        method.addRule("DELETE");
        method.addRule("PUT");
        mapping.setMethod(method);

        Mime mime = new Mime();
        // The consume rule ties matching to requests that declare application/json content, while
        // the produce rule below declares JSON responses.
        mime.addRule("application/json");
        mapping.setConsume(mime);

        mime = new Mime();
        mime.addRule("application/json");
        mapping.setProduce(mime);

        Addition addition = new Addition();
        // A null CrossOrigin gives this route no cross-origin settings, unlike the GET routes
        // further down.
        this.mMappingMap.put(mapping, new JsMeasureDataControllerManualRecodeHandler(this.mHost, mapping, addition, null));

        Mapping mapping2 = new Mapping();
        Path path2 = new Path();
        path2.addRule("/api/micro/v1/measurements/delete_data");
        path2.addRule("/api/micro/v1/measurements/delete_data/");
        mapping2.setPath(path2);

        Method method2 = new Method();
        method2.addRule("POST");
        method2.addRule("GET");
        method2.addRule("OPTIONS");
        method2.addRule("DELETE");
        method2.addRule("PUT");
        mapping2.setMethod(method2);

        Mime mime2 = new Mime();
        mime2.addRule("application/json");
        mapping2.setConsume(mime2);

        mime2 = new Mime();
        mime2.addRule("application/json");
        mapping2.setProduce(mime2);

        Addition addition2 = new Addition();
        // Same shape as the first route: five methods, JSON in and out, no cross-origin settings.
        this.mMappingMap.put(mapping2, new JsMeasureDataControllerDeleteMeasureDataHandler(this.mHost, mapping2, addition2, null));

        Mapping mapping3 = new Mapping();
        Path path3 = new Path();
        // Slash order differs from the route above, but both forms are registered either way, so
        // the order does not change which paths match.
        path3.addRule("/api/micro/v1/height/delete_data/");
        path3.addRule("/api/micro/v1/height/delete_data");
        mapping3.setPath(path3);

        Method method3 = new Method();
        method3.addRule("POST");
        method3.addRule("GET");
        method3.addRule("OPTIONS");
        method3.addRule("DELETE");
        method3.addRule("PUT");
        mapping3.setMethod(method3);

        Mime mime3 = new Mime();
        mime3.addRule("application/json");
        mapping3.setConsume(mime3);

        mime3 = new Mime();
        mime3.addRule("application/json");
        mapping3.setProduce(mime3);

        Addition addition3 = new Addition();
        // Third write-style route, again sharing the single controller instance.
        this.mMappingMap.put(mapping3, new JsMeasureDataControllerDeleteHeightDataHandler(this.mHost, mapping3, addition3, null));

        Mapping mapping4 = new Mapping();
        Path path4 = new Path();
        path4.addRule("/api/micro/v1/weight/set_target/");
        path4.addRule("/api/micro/v1/weight/set_target");
        mapping4.setPath(path4);

        Method method4 = new Method();
        method4.addRule("POST");
        method4.addRule("GET");
        method4.addRule("OPTIONS");
        method4.addRule("DELETE");
        method4.addRule("PUT");
        mapping4.setMethod(method4);

        Mime mime4 = new Mime();
        mime4.addRule("application/json");
        mapping4.setConsume(mime4);

        mime4 = new Mime();
        mime4.addRule("application/json");
        mapping4.setProduce(mime4);

        Addition addition4 = new Addition();
        // Last of the four write-style routes; every route after this accepts GET only.
        this.mMappingMap.put(mapping4, new JsMeasureDataControllerSetTargetWeightHandler(this.mHost, mapping4, addition4, null));

        Mapping mapping5 = new Mapping();
        Path path5 = new Path();
        path5.addRule("/api/micro/v1/height/list");
        path5.addRule("/api/micro/v1/height/list/");
        mapping5.setPath(path5);


        Method method5 = new Method();
        // GET only, and no consume or produce rules are set, so content type plays no part in
        // matching these read routes.
        method5.addRule("GET");
        mapping5.setMethod(method5);

        Addition addition5 = new Addition();
        // Each read route gets its own CrossOrigin built with identical values; changing one does
        // not change the others.
        CrossOrigin crossOrigin = new CrossOrigin();
        // Empty origin, allowed-header, exposed-header and method arrays are set explicitly rather
        // than left at their defaults.
        crossOrigin.setOrigins(new String[0]);
        crossOrigin.setAllowedHeaders(new String[0]);
        crossOrigin.setExposedHeaders(new String[0]);
        crossOrigin.setMethods(new HttpMethod[0]);
        // Credentials are allowed on cross-origin calls to this route.
        crossOrigin.setAllowCredentials(true);
        // 1800 seconds, so a browser may cache the preflight result for 30 minutes.
        crossOrigin.setMaxAge(1800L);
        this.mMappingMap.put(mapping5, new JsMeasureDataControllerFetchHeightMeasureDataListHandler(this.mHost, mapping5, addition5, crossOrigin));

        Mapping mapping6 = new Mapping();
        Path path6 = new Path();
        path6.addRule("/api/micro/v1/height/show_latest_height_record");
        path6.addRule("/api/micro/v1/height/show_latest_height_record/");
        mapping6.setPath(path6);


        Method method6 = new Method();
        method6.addRule("GET");
        mapping6.setMethod(method6);

        Addition addition6 = new Addition();
        CrossOrigin crossOrigin2 = new CrossOrigin();
        crossOrigin2.setOrigins(new String[0]);
        crossOrigin2.setAllowedHeaders(new String[0]);
        crossOrigin2.setExposedHeaders(new String[0]);
        crossOrigin2.setMethods(new HttpMethod[0]);
        crossOrigin2.setAllowCredentials(true);
        crossOrigin2.setMaxAge(1800L);
        // Second GET route; its CORS settings repeat the ones above value for value.
        this.mMappingMap.put(mapping6, new JsMeasureDataControllerFetchLastHeightMeasureDataHandler(this.mHost, mapping6, addition6, crossOrigin2));


        Mapping mapping7 = new Mapping();
        Path path7 = new Path();
        path7.addRule("/api/micro/v1/measurements/list/");
        path7.addRule("/api/micro/v1/measurements/list");
        mapping7.setPath(path7);


        Method method7 = new Method();
        method7.addRule("GET");
        mapping7.setMethod(method7);

        Addition addition7 = new Addition();
        CrossOrigin crossOrigin3 = new CrossOrigin();
        crossOrigin3.setOrigins(new String[0]);
        crossOrigin3.setAllowedHeaders(new String[0]);
        crossOrigin3.setExposedHeaders(new String[0]);
        crossOrigin3.setMethods(new HttpMethod[0]);
        crossOrigin3.setAllowCredentials(true);
        crossOrigin3.setMaxAge(1800L);
        // The measurements list route follows the same GET-plus-CrossOrigin pattern.
        this.mMappingMap.put(mapping7, new JsMeasureDataControllerFetchMeasureDataListHandler(this.mHost, mapping7, addition7, crossOrigin3));


        Mapping mapping8 = new Mapping();
        Path path8 = new Path();
        path8.addRule("/api/micro/v1/measurements/detail/");
        path8.addRule("/api/micro/v1/measurements/detail");
        mapping8.setPath(path8);

        Method method8 = new Method();
        method8.addRule("GET");
        mapping8.setMethod(method8);

        Addition addition8 = new Addition();
        CrossOrigin crossOrigin4 = new CrossOrigin();
        crossOrigin4.setOrigins(new String[0]);
        crossOrigin4.setAllowedHeaders(new String[0]);
        crossOrigin4.setExposedHeaders(new String[0]);
        crossOrigin4.setMethods(new HttpMethod[0]);
        crossOrigin4.setAllowCredentials(true);
        crossOrigin4.setMaxAge(1800L);
        this.mMappingMap.put(mapping8, new JsMeasureDataControllerFetchMeasureDataDetailHandler(this.mHost, mapping8, addition8, crossOrigin4));


        Mapping mapping9 = new Mapping();
        Path path9 = new Path();
        path9.addRule("/api/micro/v1/teenager/data_analysis/");
        path9.addRule("/api/micro/v1/teenager/data_analysis");
        mapping9.setPath(path9);


        Method method9 = new Method();
        method9.addRule("GET");
        mapping9.setMethod(method9);

        Addition addition9 = new Addition();
        CrossOrigin crossOrigin5 = new CrossOrigin();
        crossOrigin5.setOrigins(new String[0]);
        crossOrigin5.setAllowedHeaders(new String[0]);
        crossOrigin5.setExposedHeaders(new String[0]);
        crossOrigin5.setMethods(new HttpMethod[0]);
        crossOrigin5.setAllowCredentials(true);
        crossOrigin5.setMaxAge(1800L);
        // Each read handler receives its own Addition, which is left empty.
        this.mMappingMap.put(mapping9, new JsMeasureDataControllerGetTeenagerDataAnalysisHandler(this.mHost, mapping9, addition9, crossOrigin5));


        Mapping mapping10 = new Mapping();
        Path path10 = new Path();
        path10.addRule("/api/micro/v1/weight/get_target");
        path10.addRule("/api/micro/v1/weight/get_target/");
        mapping10.setPath(path10);

        Method method10 = new Method();
        method10.addRule("GET");
        mapping10.setMethod(method10);

        Addition addition10 = new Addition();
        CrossOrigin crossOrigin6 = new CrossOrigin();
        crossOrigin6.setOrigins(new String[0]);
        crossOrigin6.setAllowedHeaders(new String[0]);
        crossOrigin6.setExposedHeaders(new String[0]);
        crossOrigin6.setMethods(new HttpMethod[0]);
        crossOrigin6.setAllowCredentials(true);
        crossOrigin6.setMaxAge(1800L);
        this.mMappingMap.put(mapping10, new JsMeasureDataControllerGetTargetWeightHandler(this.mHost, mapping10, addition10, crossOrigin6));


        Mapping mapping11 = new Mapping();
        Path path11 = new Path();
        path11.addRule("/api/micro/v1/trend/list");
        path11.addRule("/api/micro/v1/trend/list/");
        mapping11.setPath(path11);

        Method method11 = new Method();
        method11.addRule("GET");
        mapping11.setMethod(method11);

        Addition addition11 = new Addition();
        CrossOrigin crossOrigin7 = new CrossOrigin();
        crossOrigin7.setOrigins(new String[0]);
        crossOrigin7.setAllowedHeaders(new String[0]);
        crossOrigin7.setExposedHeaders(new String[0]);
        crossOrigin7.setMethods(new HttpMethod[0]);
        crossOrigin7.setAllowCredentials(true);
        crossOrigin7.setMaxAge(1800L);
        // Eleventh and last entry; the map now holds four write routes followed by seven read
        // routes, in that order.
        this.mMappingMap.put(mapping11, new JsMeasureDataControllerFetchTrendDataListHandler(this.mHost, mapping11, addition11, crossOrigin7));
    }

    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        // Returns the live map built in the constructor, not a copy.
        return this.mMappingMap;
    }

    @Override
    public JsMeasureDataController getHost() {
        // The same controller instance that every registered handler wraps.
        return this.mHost;
    }
}

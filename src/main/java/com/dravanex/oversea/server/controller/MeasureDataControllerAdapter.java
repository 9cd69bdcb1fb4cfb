/*
 * Builds the routing table for the measurement endpoints: the constructor creates one controller
 * instance and registers twenty-five request mappings under /api/v1/measure/, each paired with its
 * own handler object wrapping that shared controller. The first nine accept POST, GET, OPTIONS,
 * DELETE and PUT, consume and produce application/json, and carry no cross-origin settings. The
 * other sixteen accept only GET, declare no consumed type, produce JSON with a UTF-8 charset and
 * share one cross-origin policy. getMappingMap and getHost hand out the objects built once in the
 * constructor, so the table is complete before either can be called.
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
 * A MappingAdapter whose whole job is done in its constructor; afterwards the adapter only serves
 * the finished map and host, and nothing in it changes them again.
 */
public final class MeasureDataControllerAdapter extends MappingAdapter {

    /**
     * Keyed by the Mapping objects created in the constructor, each a distinct new instance. Being
     * a LinkedHashMap, iterating it yields the entries in the order they were put, mapping through
     * mapping24.
     */
    private Map<Mapping, RequestHandler> mMappingMap;
    /**
     * The single controller instance passed to every handler below, so any state it keeps is
     * shared across all twenty-five routes rather than held per route.
     */
    private MeasureDataController mHost;

    /**
     * Each block follows the same order: build a Path, Method and Mime rules, attach them to a
     * fresh Mapping, then put the mapping with a new handler. A mapping that is not put is never
     * reachable, and reusing one Mapping object for two routes would make the second put replace
     * the first.
     */
    public MeasureDataControllerAdapter() {
        this.mMappingMap = new LinkedHashMap<>();
        this.mHost = new MeasureDataController();

        // Block 0 starts the group of nine write-style mappings that share one template; only the
        // path strings and the handler class differ between them.
        Mapping mapping = new Mapping();

        Path path = new Path();
        // Compatible with a slash at the end of the path.
        path.addRule("/api/v1/measure/create_list");
        // Both spellings are listed, so a request written either way matches this mapping; the
        // order of the two rules varies between blocks.
        path.addRule("/api/v1/measure/create_list/");
        mapping.setPath(path);

        // Five verbs are allowed on this route, GET and OPTIONS among them, so a body-carrying
        // request and a plain query can both reach the same handler.
        Method method = new Method();
        method.addRule("POST");
        method.addRule("GET");
        method.addRule("OPTIONS");
        method.addRule("DELETE");
        method.addRule("PUT");
        mapping.setMethod(method);

        // The consume rule restricts this route to requests declaring application/json as their
        // content type; the GET-only mappings further down set no consume rule at all.
        Mime consumeMime = new Mime();
        consumeMime.addRule("application/json");
        mapping.setConsume(consumeMime);

        // Produce is plain application/json here, without the charset parameter that the GET-only
        // mappings add.
        Mime produceMime = new Mime();
        produceMime.addRule("application/json");
        mapping.setProduce(produceMime);

        // An empty Addition with no rules added; it is only passed through to the handler
        // constructor.
        Addition addition = new Addition();

        // Kept null for the write-style mappings, unlike the GET-only ones below, which each get a
        // configured CrossOrigin object.
        CrossOrigin crossOrigin = null;

        // The handler receives the same four pieces the mapping was built from plus the shared
        // host, so what it knows about its route matches the map key it is stored under.
        this.mMappingMap.put(mapping, new MeasureDataControllerSaveMeasureDataListHandler(this.mHost, mapping, addition, crossOrigin));


        // Block 1 repeats the template of block 0 with fresh Path, Method and Mime objects;
        // nothing is shared between blocks except the host.
        Mapping mapping1 = new Mapping();

        Path path1 = new Path();
        // Compatible with a slash at the end of the path.
        path1.addRule("/api/v1/measure/create/");
        path1.addRule("/api/v1/measure/create");
        mapping1.setPath(path1);

        Method method1 = new Method();
        method1.addRule("POST");
        method1.addRule("GET");
        method1.addRule("OPTIONS");
        method1.addRule("DELETE");
        method1.addRule("PUT");
        mapping1.setMethod(method1);

        Mime consumeMime1 = new Mime();
        consumeMime1.addRule("application/json");
        mapping1.setConsume(consumeMime1);

        Mime produceMime1 = new Mime();
        produceMime1.addRule("application/json");
        mapping1.setProduce(produceMime1);

        Addition addition1 = new Addition();

        CrossOrigin crossOrigin1 = null;

        // Stored under mapping1; as with every block, the handler and the key must refer to the
        // same Mapping instance.
        this.mMappingMap.put(mapping1, new MeasureDataControllerSaveMeasureDataHandler(this.mHost, mapping1, addition1, crossOrigin1));


        // Block 2, the same five-verb JSON template, bound to create_for_new_user.
        Mapping mapping2 = new Mapping();

        Path path2 = new Path();
        // Compatible with a slash at the end of the path.
        path2.addRule("/api/v1/measure/create_for_new_user/");
        path2.addRule("/api/v1/measure/create_for_new_user");
        mapping2.setPath(path2);

        Method method2 = new Method();
        method2.addRule("POST");
        method2.addRule("GET");
        method2.addRule("OPTIONS");
        method2.addRule("DELETE");
        method2.addRule("PUT");
        mapping2.setMethod(method2);

        Mime consumeMime2 = new Mime();
        consumeMime2.addRule("application/json");
        mapping2.setConsume(consumeMime2);

        Mime produceMime2 = new Mime();
        produceMime2.addRule("application/json");
        mapping2.setProduce(produceMime2);

        Addition addition2 = new Addition();

        CrossOrigin crossOrigin2 = null;

        // Wrapped around the same host as the other routes, so this route and the plain create
        // route reach one controller object.
        this.mMappingMap.put(mapping2, new MeasureDataControllerReverseMeasuredDataAndSaveToNewUserHandler(this.mHost, mapping2, addition2, crossOrigin2));


        // Block 3 covers the delete path; it also accepts GET, POST and PUT, not only DELETE,
        // because it uses the shared five-verb rule set.
        Mapping mapping3 = new Mapping();

        Path path3 = new Path();
        // Compatible with a slash at the end of the path.
        path3.addRule("/api/v1/measure/delete/");
        path3.addRule("/api/v1/measure/delete");
        mapping3.setPath(path3);

        Method method3 = new Method();
        method3.addRule("POST");
        method3.addRule("GET");
        method3.addRule("OPTIONS");
        method3.addRule("DELETE");
        method3.addRule("PUT");
        mapping3.setMethod(method3);

        Mime consumeMime3 = new Mime();
        consumeMime3.addRule("application/json");
        mapping3.setConsume(consumeMime3);

        Mime produceMime3 = new Mime();
        produceMime3.addRule("application/json");
        mapping3.setProduce(produceMime3);

        Addition addition3 = new Addition();

        CrossOrigin crossOrigin3 = null;

        // Registered fourth in iteration order, right after the three create-style mappings.
        this.mMappingMap.put(mapping3, new MeasureDataControllerDeleteMeasuredDataHandler(this.mHost, mapping3, addition3, crossOrigin3));


        // Block 4 lists the slash-free path first, the reverse of block 3; both rules are present
        // either way.
        Mapping mapping4 = new Mapping();

        Path path4 = new Path();
        // Compatible with a slash at the end of the path.
        path4.addRule("/api/v1/measure/delete_by_ids");
        path4.addRule("/api/v1/measure/delete_by_ids/");
        mapping4.setPath(path4);

        Method method4 = new Method();
        method4.addRule("POST");
        method4.addRule("GET");
        method4.addRule("OPTIONS");
        method4.addRule("DELETE");
        method4.addRule("PUT");
        mapping4.setMethod(method4);

        Mime consumeMime4 = new Mime();
        consumeMime4.addRule("application/json");
        mapping4.setConsume(consumeMime4);

        Mime produceMime4 = new Mime();
        produceMime4.addRule("application/json");
        mapping4.setProduce(produceMime4);

        Addition addition4 = new Addition();

        CrossOrigin crossOrigin4 = null;

        this.mMappingMap.put(mapping4, new MeasureDataControllerDeleteMeasuredDataByIdsHandler(this.mHost, mapping4, addition4, crossOrigin4));


        // Block 5, same JSON template, bound to update_scenario.
        Mapping mapping5 = new Mapping();

        Path path5 = new Path();
        // Compatible with a slash at the end of the path.
        path5.addRule("/api/v1/measure/update_scenario/");
        path5.addRule("/api/v1/measure/update_scenario");
        mapping5.setPath(path5);

        Method method5 = new Method();
        method5.addRule("POST");
        method5.addRule("GET");
        method5.addRule("OPTIONS");
        method5.addRule("DELETE");
        method5.addRule("PUT");
        mapping5.setMethod(method5);

        Mime consumeMime5 = new Mime();
        consumeMime5.addRule("application/json");
        mapping5.setConsume(consumeMime5);

        Mime produceMime5 = new Mime();
        produceMime5.addRule("application/json");
        mapping5.setProduce(produceMime5);

        Addition addition5 = new Addition();

        CrossOrigin crossOrigin5 = null;

        this.mMappingMap.put(mapping5, new MeasureDataControllerUpdateScenarioHandler(this.mHost, mapping5, addition5, crossOrigin5));


        // Block 6, same JSON template, bound to edit_scenario_list.
        Mapping mapping6 = new Mapping();

        Path path6 = new Path();
        // Compatible with a slash at the end of the path.
        path6.addRule("/api/v1/measure/edit_scenario_list/");
        path6.addRule("/api/v1/measure/edit_scenario_list");
        mapping6.setPath(path6);

        Method method6 = new Method();
        method6.addRule("POST");
        method6.addRule("GET");
        method6.addRule("OPTIONS");
        method6.addRule("DELETE");
        method6.addRule("PUT");
        mapping6.setMethod(method6);

        Mime consumeMime6 = new Mime();
        consumeMime6.addRule("application/json");
        mapping6.setConsume(consumeMime6);

        Mime produceMime6 = new Mime();
        produceMime6.addRule("application/json");
        mapping6.setProduce(produceMime6);

        Addition addition6 = new Addition();

        CrossOrigin crossOrigin6 = null;

        this.mMappingMap.put(mapping6, new MeasureDataControllerEditScenarioListHandler(this.mHost, mapping6, addition6, crossOrigin6));


        // Block 7, same JSON template, bound to revoke_measurement.
        Mapping mapping7 = new Mapping();

        Path path7 = new Path();
        // Compatible with a slash at the end of the path.
        path7.addRule("/api/v1/measure/revoke_measurement");
        path7.addRule("/api/v1/measure/revoke_measurement/");
        mapping7.setPath(path7);

        Method method7 = new Method();
        method7.addRule("POST");
        method7.addRule("GET");
        method7.addRule("OPTIONS");
        method7.addRule("DELETE");
        method7.addRule("PUT");
        mapping7.setMethod(method7);

        Mime consumeMime7 = new Mime();
        consumeMime7.addRule("application/json");
        mapping7.setConsume(consumeMime7);

        Mime produceMime7 = new Mime();
        produceMime7.addRule("application/json");
        mapping7.setProduce(produceMime7);

        Addition addition7 = new Addition();

        CrossOrigin crossOrigin7 = null;

        this.mMappingMap.put(mapping7, new MeasureDataControllerRevokeMeasurementHandler(this.mHost, mapping7, addition7, crossOrigin7));


        // Block 8 is the last of the nine mappings with the five-verb rule, JSON consume rule and
        // null cross-origin setting.
        Mapping mapping8 = new Mapping();

        Path path8 = new Path();
        // Compatible with a slash at the end of the path.
        path8.addRule("/api/v1/measure/multi_update_scenario");
        path8.addRule("/api/v1/measure/multi_update_scenario/");
        mapping8.setPath(path8);

        Method method8 = new Method();
        method8.addRule("POST");
        method8.addRule("GET");
        method8.addRule("OPTIONS");
        method8.addRule("DELETE");
        method8.addRule("PUT");
        mapping8.setMethod(method8);

        Mime consumeMime8 = new Mime();
        consumeMime8.addRule("application/json");
        mapping8.setConsume(consumeMime8);

        Mime produceMime8 = new Mime();
        produceMime8.addRule("application/json");
        mapping8.setProduce(produceMime8);

        Addition addition8 = new Addition();

        CrossOrigin crossOrigin8 = null;

        // After this put the map holds nine entries, indices 0 through 8.
        this.mMappingMap.put(mapping8, new MeasureDataControllerMultiUpdateScenarioHandler(this.mHost, mapping8, addition8, crossOrigin8));


        // Block 9 switches to the read-only template used by every remaining block through 24: GET
        // only, no consume rule, UTF-8 JSON produce rule and a populated CrossOrigin.
        Mapping mapping9 = new Mapping();

        Path path9 = new Path();
        // Compatible with a slash at the end of the path.
        path9.addRule("/api/v1/measure/create_kalman/");
        path9.addRule("/api/v1/measure/create_kalman");
        mapping9.setPath(path9);

        // Only GET is added, so a POST, PUT, DELETE or OPTIONS request on create_kalman does not
        // satisfy this method rule.
        Method method9 = new Method();
        method9.addRule("GET");
        mapping9.setMethod(method9);

        // No consume Mime is set on this mapping at all, so unlike blocks 0 to 8 it places no rule
        // on the request content type.
        Mime produceMime9 = new Mime();
        // The charset parameter is part of the rule string, making it differ from the bare
        // application/json used by the first nine mappings.
        produceMime9.addRule("application/json;charset=UTF-8");
        mapping9.setProduce(produceMime9);

        Addition addition9 = new Addition();

        // Every array passed below is empty; what an empty origin, header or method list means is
        // decided by the framework that reads this object, not here.
        CrossOrigin crossOrigin9 = new CrossOrigin();
        crossOrigin9.setOrigins(new String[]{});
        crossOrigin9.setAllowedHeaders(new String[]{});
        crossOrigin9.setExposedHeaders(new String[]{});
        crossOrigin9.setMethods(new HttpMethod[]{});
        // Credentials are allowed on the response, the one boolean set on this policy.
        crossOrigin9.setAllowCredentials(true);
        // 1800L is the preflight cache age handed to the framework; read as seconds, as the
        // standard max-age header is, that is 30 minutes.
        crossOrigin9.setMaxAge(1800L);

        // The handler holds this CrossOrigin instance; each GET-only block builds its own copy
        // with identical settings instead of sharing one object.
        this.mMappingMap.put(mapping9, new MeasureDataControllerSaveNewKalmanMeasureDataHandler(this.mHost, mapping9, addition9, crossOrigin9));


        // Block 10, same GET-only template, bound to summary.
        Mapping mapping10 = new Mapping();

        Path path10 = new Path();
        // Compatible with a slash at the end of the path.
        path10.addRule("/api/v1/measure/summary/");
        path10.addRule("/api/v1/measure/summary");
        mapping10.setPath(path10);

        Method method10 = new Method();
        method10.addRule("GET");
        mapping10.setMethod(method10);

        Mime produceMime10 = new Mime();
        produceMime10.addRule("application/json;charset=UTF-8");
        mapping10.setProduce(produceMime10);

        Addition addition10 = new Addition();

        CrossOrigin crossOrigin10 = new CrossOrigin();
        crossOrigin10.setOrigins(new String[]{});
        crossOrigin10.setAllowedHeaders(new String[]{});
        crossOrigin10.setExposedHeaders(new String[]{});
        crossOrigin10.setMethods(new HttpMethod[]{});
        crossOrigin10.setAllowCredentials(true);
        crossOrigin10.setMaxAge(1800L);

        // The tenth GET-only handler counted from block 9 is not reached until block 18; this is
        // the second of sixteen.
        this.mMappingMap.put(mapping10, new MeasureDataControllerSummaryHandler(this.mHost, mapping10, addition10, crossOrigin10));


        // Block 11, same GET-only template, bound to body_index_summary.
        Mapping mapping11 = new Mapping();

        Path path11 = new Path();
        // Compatible with a slash at the end of the path.
        path11.addRule("/api/v1/measure/body_index_summary/");
        path11.addRule("/api/v1/measure/body_index_summary");
        mapping11.setPath(path11);

        Method method11 = new Method();
        method11.addRule("GET");
        mapping11.setMethod(method11);

        Mime produceMime11 = new Mime();
        produceMime11.addRule("application/json;charset=UTF-8");
        mapping11.setProduce(produceMime11);

        Addition addition11 = new Addition();

        CrossOrigin crossOrigin11 = new CrossOrigin();
        crossOrigin11.setOrigins(new String[]{});
        crossOrigin11.setAllowedHeaders(new String[]{});
        crossOrigin11.setExposedHeaders(new String[]{});
        crossOrigin11.setMethods(new HttpMethod[]{});
        crossOrigin11.setAllowCredentials(true);
        crossOrigin11.setMaxAge(1800L);

        this.mMappingMap.put(mapping11, new MeasureDataControllerGetBodyIndexSummaryHandler(this.mHost, mapping11, addition11, crossOrigin11));


        // Block 12, same GET-only template, bound to detail; detail_by_type in block 15 is a
        // separate path, not a sub-route of this one.
        Mapping mapping12 = new Mapping();

        Path path12 = new Path();
        // Compatible with a slash at the end of the path.
        path12.addRule("/api/v1/measure/detail/");
        path12.addRule("/api/v1/measure/detail");
        mapping12.setPath(path12);

        Method method12 = new Method();
        method12.addRule("GET");
        mapping12.setMethod(method12);

        Mime produceMime12 = new Mime();
        produceMime12.addRule("application/json;charset=UTF-8");
        mapping12.setProduce(produceMime12);

        Addition addition12 = new Addition();

        CrossOrigin crossOrigin12 = new CrossOrigin();
        crossOrigin12.setOrigins(new String[]{});
        crossOrigin12.setAllowedHeaders(new String[]{});
        crossOrigin12.setExposedHeaders(new String[]{});
        crossOrigin12.setMethods(new HttpMethod[]{});
        crossOrigin12.setAllowCredentials(true);
        crossOrigin12.setMaxAge(1800L);

        this.mMappingMap.put(mapping12, new MeasureDataControllerGetMeasuredDataHandler(this.mHost, mapping12, addition12, crossOrigin12));


        // Block 13, same GET-only template, bound to data_list.
        Mapping mapping13 = new Mapping();

        Path path13 = new Path();
        // Compatible with a slash at the end of the path.
        path13.addRule("/api/v1/measure/data_list/");
        path13.addRule("/api/v1/measure/data_list");
        mapping13.setPath(path13);

        Method method13 = new Method();
        method13.addRule("GET");
        mapping13.setMethod(method13);

        Mime produceMime13 = new Mime();
        produceMime13.addRule("application/json;charset=UTF-8");
        mapping13.setProduce(produceMime13);

        Addition addition13 = new Addition();

        CrossOrigin crossOrigin13 = new CrossOrigin();
        crossOrigin13.setOrigins(new String[]{});
        crossOrigin13.setAllowedHeaders(new String[]{});
        crossOrigin13.setExposedHeaders(new String[]{});
        crossOrigin13.setMethods(new HttpMethod[]{});
        crossOrigin13.setAllowCredentials(true);
        crossOrigin13.setMaxAge(1800L);

        this.mMappingMap.put(mapping13, new MeasureDataControllerGetMeasuredDataListHandler(this.mHost, mapping13, addition13, crossOrigin13));


        // Block 14, bound to data_list_by_page, a distinct path from data_list above rather than a
        // variant selected by parameters.
        Mapping mapping14 = new Mapping();

        Path path14 = new Path();
        // Compatible with a slash at the end of the path.
        path14.addRule("/api/v1/measure/data_list_by_page/");
        path14.addRule("/api/v1/measure/data_list_by_page");
        mapping14.setPath(path14);

        Method method14 = new Method();
        method14.addRule("GET");
        mapping14.setMethod(method14);

        Mime produceMime14 = new Mime();
        produceMime14.addRule("application/json;charset=UTF-8");
        mapping14.setProduce(produceMime14);

        Addition addition14 = new Addition();

        CrossOrigin crossOrigin14 = new CrossOrigin();
        crossOrigin14.setOrigins(new String[]{});
        crossOrigin14.setAllowedHeaders(new String[]{});
        crossOrigin14.setExposedHeaders(new String[]{});
        crossOrigin14.setMethods(new HttpMethod[]{});
        crossOrigin14.setAllowCredentials(true);
        crossOrigin14.setMaxAge(1800L);

        this.mMappingMap.put(mapping14, new MeasureDataControllerGetMeasureDataListByPageHandler(this.mHost, mapping14, addition14, crossOrigin14));


        // Block 15, same GET-only template, bound to detail_by_type.
        Mapping mapping15 = new Mapping();

        Path path15 = new Path();
        // Compatible with a slash at the end of the path.
        path15.addRule("/api/v1/measure/detail_by_type/");
        path15.addRule("/api/v1/measure/detail_by_type");
        mapping15.setPath(path15);

        Method method15 = new Method();
        method15.addRule("GET");
        mapping15.setMethod(method15);

        Mime produceMime15 = new Mime();
        produceMime15.addRule("application/json;charset=UTF-8");
        mapping15.setProduce(produceMime15);

        Addition addition15 = new Addition();

        CrossOrigin crossOrigin15 = new CrossOrigin();
        crossOrigin15.setOrigins(new String[]{});
        crossOrigin15.setAllowedHeaders(new String[]{});
        crossOrigin15.setExposedHeaders(new String[]{});
        crossOrigin15.setMethods(new HttpMethod[]{});
        crossOrigin15.setAllowCredentials(true);
        crossOrigin15.setMaxAge(1800L);

        this.mMappingMap.put(mapping15, new MeasureDataControllerGetDetailByTypeHandler(this.mHost, mapping15, addition15, crossOrigin15));


        // Block 16, same GET-only template, bound to count_and_parameter.
        Mapping mapping16 = new Mapping();

        Path path16 = new Path();
        // Compatible with a slash at the end of the path.
        path16.addRule("/api/v1/measure/count_and_parameter/");
        path16.addRule("/api/v1/measure/count_and_parameter");
        mapping16.setPath(path16);

        Method method16 = new Method();
        method16.addRule("GET");
        mapping16.setMethod(method16);

        Mime produceMime16 = new Mime();
        produceMime16.addRule("application/json;charset=UTF-8");
        mapping16.setProduce(produceMime16);

        Addition addition16 = new Addition();

        CrossOrigin crossOrigin16 = new CrossOrigin();
        crossOrigin16.setOrigins(new String[]{});
        crossOrigin16.setAllowedHeaders(new String[]{});
        crossOrigin16.setExposedHeaders(new String[]{});
        crossOrigin16.setMethods(new HttpMethod[]{});
        crossOrigin16.setAllowCredentials(true);
        crossOrigin16.setMaxAge(1800L);

        this.mMappingMap.put(mapping16, new MeasureDataControllerCountAndParameterHandler(this.mHost, mapping16, addition16, crossOrigin16));


        // Block 17 lists the slash-free path first; the rule set is otherwise identical to the
        // blocks around it.
        Mapping mapping17 = new Mapping();

        Path path17 = new Path();
        // Compatible with a slash at the end of the path.
        path17.addRule("/api/v1/measure/key_information");
        path17.addRule("/api/v1/measure/key_information/");
        mapping17.setPath(path17);

        Method method17 = new Method();
        method17.addRule("GET");
        mapping17.setMethod(method17);

        Mime produceMime17 = new Mime();
        produceMime17.addRule("application/json;charset=UTF-8");
        mapping17.setProduce(produceMime17);

        Addition addition17 = new Addition();

        CrossOrigin crossOrigin17 = new CrossOrigin();
        crossOrigin17.setOrigins(new String[]{});
        crossOrigin17.setAllowedHeaders(new String[]{});
        crossOrigin17.setExposedHeaders(new String[]{});
        crossOrigin17.setMethods(new HttpMethod[]{});
        crossOrigin17.setAllowCredentials(true);
        crossOrigin17.setMaxAge(1800L);

        this.mMappingMap.put(mapping17, new MeasureDataControllerKeyInformationHandler(this.mHost, mapping17, addition17, crossOrigin17));


        // Block 18, same GET-only template, bound to data_list_for_field.
        Mapping mapping18 = new Mapping();

        Path path18 = new Path();
        // Compatible with a slash at the end of the path.
        path18.addRule("/api/v1/measure/data_list_for_field");
        path18.addRule("/api/v1/measure/data_list_for_field/");
        mapping18.setPath(path18);

        Method method18 = new Method();
        method18.addRule("GET");
        mapping18.setMethod(method18);

        Mime produceMime18 = new Mime();
        produceMime18.addRule("application/json;charset=UTF-8");
        mapping18.setProduce(produceMime18);

        Addition addition18 = new Addition();

        CrossOrigin crossOrigin18 = new CrossOrigin();
        crossOrigin18.setOrigins(new String[]{});
        crossOrigin18.setAllowedHeaders(new String[]{});
        crossOrigin18.setExposedHeaders(new String[]{});
        crossOrigin18.setMethods(new HttpMethod[]{});
        crossOrigin18.setAllowCredentials(true);
        crossOrigin18.setMaxAge(1800L);

        this.mMappingMap.put(mapping18, new MeasureDataControllerDataListForFieldHandler(this.mHost, mapping18, addition18, crossOrigin18));


        // Block 19 binds key_information_new; its handler class carries a trailing 1 to keep it
        // apart from the handler used for key_information in block 17.
        Mapping mapping19 = new Mapping();

        Path path19 = new Path();
        // Compatible with a slash at the end of the path.
        path19.addRule("/api/v1/measure/key_information_new/");
        path19.addRule("/api/v1/measure/key_information_new");
        mapping19.setPath(path19);

        Method method19 = new Method();
        method19.addRule("GET");
        mapping19.setMethod(method19);

        Mime produceMime19 = new Mime();
        produceMime19.addRule("application/json;charset=UTF-8");
        mapping19.setProduce(produceMime19);

        Addition addition19 = new Addition();

        CrossOrigin crossOrigin19 = new CrossOrigin();
        crossOrigin19.setOrigins(new String[]{});
        crossOrigin19.setAllowedHeaders(new String[]{});
        crossOrigin19.setExposedHeaders(new String[]{});
        crossOrigin19.setMethods(new HttpMethod[]{});
        crossOrigin19.setAllowCredentials(true);
        crossOrigin19.setMaxAge(1800L);

        // Both key_information handlers wrap the same host, so the two paths reach one controller
        // object.
        this.mMappingMap.put(mapping19, new MeasureDataControllerKeyInformationHandler1(this.mHost, mapping19, addition19, crossOrigin19));


        // Block 20 has a two-segment tail, trend/list; the rules are literal strings, so it sits
        // beside trend/pregnant in block 22 without sharing anything with it.
        Mapping mapping20 = new Mapping();

        Path path20 = new Path();
        // Compatible with a slash at the end of the path.
        path20.addRule("/api/v1/measure/trend/list");
        path20.addRule("/api/v1/measure/trend/list/");
        mapping20.setPath(path20);

        Method method20 = new Method();
        method20.addRule("GET");
        mapping20.setMethod(method20);

        Mime produceMime20 = new Mime();
        produceMime20.addRule("application/json;charset=UTF-8");
        mapping20.setProduce(produceMime20);

        Addition addition20 = new Addition();

        CrossOrigin crossOrigin20 = new CrossOrigin();
        crossOrigin20.setOrigins(new String[]{});
        crossOrigin20.setAllowedHeaders(new String[]{});
        crossOrigin20.setExposedHeaders(new String[]{});
        crossOrigin20.setMethods(new HttpMethod[]{});
        crossOrigin20.setAllowCredentials(true);
        crossOrigin20.setMaxAge(1800L);

        this.mMappingMap.put(mapping20, new MeasureDataControllerTrendListHandler(this.mHost, mapping20, addition20, crossOrigin20));


        // Block 21, same GET-only template, bound to list_scenario.
        Mapping mapping21 = new Mapping();

        Path path21 = new Path();
        // Compatible with a slash at the end of the path.
        path21.addRule("/api/v1/measure/list_scenario");
        path21.addRule("/api/v1/measure/list_scenario/");
        mapping21.setPath(path21);

        Method method21 = new Method();
        method21.addRule("GET");
        mapping21.setMethod(method21);

        Mime produceMime21 = new Mime();
        produceMime21.addRule("application/json;charset=UTF-8");
        mapping21.setProduce(produceMime21);

        Addition addition21 = new Addition();

        CrossOrigin crossOrigin21 = new CrossOrigin();
        crossOrigin21.setOrigins(new String[]{});
        crossOrigin21.setAllowedHeaders(new String[]{});
        crossOrigin21.setExposedHeaders(new String[]{});
        crossOrigin21.setMethods(new HttpMethod[]{});
        crossOrigin21.setAllowCredentials(true);
        crossOrigin21.setMaxAge(1800L);

        this.mMappingMap.put(mapping21, new MeasureDataControllerListScenarioHandler(this.mHost, mapping21, addition21, crossOrigin21));


        // Block 22, same GET-only template, bound to trend/pregnant.
        Mapping mapping22 = new Mapping();

        Path path22 = new Path();
        // Compatible with a slash at the end of the path.
        path22.addRule("/api/v1/measure/trend/pregnant/");
        path22.addRule("/api/v1/measure/trend/pregnant");
        mapping22.setPath(path22);

        Method method22 = new Method();
        method22.addRule("GET");
        mapping22.setMethod(method22);

        Mime produceMime22 = new Mime();
        produceMime22.addRule("application/json;charset=UTF-8");
        mapping22.setProduce(produceMime22);

        Addition addition22 = new Addition();

        CrossOrigin crossOrigin22 = new CrossOrigin();
        crossOrigin22.setOrigins(new String[]{});
        crossOrigin22.setAllowedHeaders(new String[]{});
        crossOrigin22.setExposedHeaders(new String[]{});
        crossOrigin22.setMethods(new HttpMethod[]{});
        crossOrigin22.setAllowCredentials(true);
        crossOrigin22.setMaxAge(1800L);

        this.mMappingMap.put(mapping22, new MeasureDataControllerPregnantHandler(this.mHost, mapping22, addition22, crossOrigin22));

        // Block 23, same GET-only template, bound to query_fifty_indicators.
        Mapping mapping23 = new Mapping();

        Path path23 = new Path();
        // Compatible with a slash at the end of the path.
        path23.addRule("/api/v1/measure/query_fifty_indicators");
        path23.addRule("/api/v1/measure/query_fifty_indicators/");
        mapping23.setPath(path23);

        Method method23 = new Method();
        method23.addRule("GET");
        mapping23.setMethod(method23);

        Mime produceMime23 = new Mime();
        produceMime23.addRule("application/json;charset=UTF-8");
        mapping23.setProduce(produceMime23);

        Addition addition23 = new Addition();

        CrossOrigin crossOrigin23 = new CrossOrigin();
        crossOrigin23.setOrigins(new String[]{});
        crossOrigin23.setAllowedHeaders(new String[]{});
        crossOrigin23.setExposedHeaders(new String[]{});
        crossOrigin23.setMethods(new HttpMethod[]{});
        crossOrigin23.setAllowCredentials(true);
        crossOrigin23.setMaxAge(1800L);

        this.mMappingMap.put(mapping23, new MeasureDataControllerQueryFiftyIndicatorsHandler(this.mHost, mapping23, addition23, crossOrigin23));

        // Block 24 is the last mapping built; a new route added after it would be appended to the
        // end of the map's iteration order.
        Mapping mapping24 = new Mapping();

        Path path24 = new Path();
        // Compatible with a slash at the end of the path.
        path24.addRule("/api/v1/measure/check_condition");
        path24.addRule("/api/v1/measure/check_condition/");
        mapping24.setPath(path24);

        Method method24 = new Method();
        method24.addRule("GET");
        mapping24.setMethod(method24);

        Mime produceMime24 = new Mime();
        produceMime24.addRule("application/json;charset=UTF-8");
        mapping24.setProduce(produceMime24);

        Addition addition24 = new Addition();

        CrossOrigin crossOrigin24 = new CrossOrigin();
        crossOrigin24.setOrigins(new String[]{});
        crossOrigin24.setAllowedHeaders(new String[]{});
        crossOrigin24.setExposedHeaders(new String[]{});
        crossOrigin24.setMethods(new HttpMethod[]{});
        crossOrigin24.setAllowCredentials(true);
        crossOrigin24.setMaxAge(1800L);

        // After this put the map holds twenty-five entries, assuming no two Mapping keys compare
        // equal under the Mapping class's own equality.
        this.mMappingMap.put(mapping24, new MeasureDataControllerCheckConditionHandler(this.mHost, mapping24, addition24, crossOrigin24));
    }

    /**
     * Returns the live map field itself, not a copy, so any caller that changes it changes the
     * routing table this adapter reports.
     */
    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        return this.mMappingMap;
    }

    /**
     * Returns the single controller created in the constructor, the same object every handler in
     * the map was given.
     */
    @Override
    public MeasureDataController getHost() {
        return this.mHost;
    }

}

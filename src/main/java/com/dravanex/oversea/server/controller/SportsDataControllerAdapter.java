/*
 * Registers the sports endpoints with AndServer: the constructor builds one Mapping per route,
 * pairing a path, allowed HTTP methods, media types and optional cross-origin settings with a
 * handler object, and stores each pair in an insertion-ordered map. All handlers share the single
 * SportsDataController held in mHost, so the per-request work happens in that controller while
 * this class only describes routing. The framework reads the table through getMappingMap and the
 * controller through getHost. Both are filled before the constructor returns, so no later setup
 * call is needed.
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
 * All routing is built in the constructor; after that the adapter only hands out the map and host
 * it created.
 */
public final class SportsDataControllerAdapter extends MappingAdapter {

    /**
     * One controller instance is created with the adapter and passed to every handler, so any
     * state kept inside it is shared across all twelve routes and all requests.
     */
    private SportsDataController mHost = new SportsDataController();
    /**
     * Route table keyed by Mapping; the LinkedHashMap keeps the order in which the routes below
     * are put, with the write routes first and the GET routes after them.
     */
    private Map<Mapping, RequestHandler> mMappingMap;

    /**
     * Each block follows the same order: new Mapping, path rules, method rules, media types,
     * Addition, then the handler is put with that same Mapping object, so a handler always holds
     * the exact mapping it is stored under.
     */
    public SportsDataControllerAdapter() {
        mMappingMap = new LinkedHashMap<Mapping, RequestHandler>();
        Mapping mapping;
        Path path;
        Method method;
        Mime mime;
        Addition addition;

        // A new Mapping per route keeps each handler's path, method and media rules separate from
        // the others.
        mapping = new Mapping();

        path = new Path();
        // Both the trailing-slash form and the bare form are listed, so a request to either
        // spelling matches this route.
        path.addRule("/api/v1/sports/delete_historical_sport/");
        path.addRule("/api/v1/sports/delete_historical_sport");
        mapping.setPath(path);

        // Write routes accept five methods: POST, GET, OPTIONS, DELETE and PUT. Whether a request
        // carries a body is decided later in the handler through allowBody().
        method = new Method();
        method.addRule("POST");
        method.addRule("GET");
        method.addRule("OPTIONS");
        method.addRule("DELETE");
        method.addRule("PUT");
        mapping.setMethod(method);

        // The consume rule ties this route to application/json request content; the produce rule
        // below gets its own Mime object rather than reusing this one.
        mime = new Mime();
        mime.addRule("application/json");
        mapping.setConsume(mime);
        mime = new Mime();
        mime.addRule("application/json");
        mapping.setProduce(mime);

        // An empty Addition carries no extra attributes for this route.
        addition = new Addition();

        // The last argument is null, so no cross-origin settings are attached to this or the other
        // write routes.
        mMappingMap.put(
                mapping,
                new SportsDataControllerDeleteHistoricalSportHandler(mHost, mapping, addition, null));

        mapping = new Mapping();

        path = new Path();
        path.addRule("/api/v1/sports/save_sport_record");
        path.addRule("/api/v1/sports/save_sport_record/");
        mapping.setPath(path);

        method = new Method();
        method.addRule("POST");
        method.addRule("GET");
        method.addRule("OPTIONS");
        method.addRule("DELETE");
        method.addRule("PUT");
        mapping.setMethod(method);

        mime = new Mime();
        mime.addRule("application/json");
        mapping.setConsume(mime);
        mime = new Mime();
        mime.addRule("application/json");
        mapping.setProduce(mime);

        addition = new Addition();

        mMappingMap.put(
                mapping,
                new SportsDataControllerSaveSportRecordHandler(mHost, mapping, addition, null));

        mapping = new Mapping();

        path = new Path();
        path.addRule("/api/v1/sports/delete_sport_record");
        path.addRule("/api/v1/sports/delete_sport_record/");
        mapping.setPath(path);

        method = new Method();
        method.addRule("POST");
        method.addRule("GET");
        method.addRule("OPTIONS");
        method.addRule("DELETE");
        method.addRule("PUT");
        mapping.setMethod(method);

        mime = new Mime();
        mime.addRule("application/json");
        mapping.setConsume(mime);
        mime = new Mime();
        mime.addRule("application/json");
        mapping.setProduce(mime);

        addition = new Addition();

        mMappingMap.put(
                mapping,
                new SportsDataControllerDeleteSportRecordHandler(mHost, mapping, addition, null));

        mapping = new Mapping();

        path = new Path();
        path.addRule("/api/v1/sports/update_sport_setting/");
        path.addRule("/api/v1/sports/update_sport_setting");
        mapping.setPath(path);

        method = new Method();
        method.addRule("POST");
        method.addRule("GET");
        method.addRule("OPTIONS");
        method.addRule("DELETE");
        method.addRule("PUT");
        mapping.setMethod(method);

        mime = new Mime();
        mime.addRule("application/json");
        mapping.setConsume(mime);
        mime = new Mime();
        mime.addRule("application/json");
        mapping.setProduce(mime);

        addition = new Addition();

        mMappingMap.put(
                mapping,
                new SportsDataControllerUpdateSportSettingHandler(mHost, mapping, addition, null));

        mapping = new Mapping();

        path = new Path();
        path.addRule("/api/v1/sports/create_custom_sport/");
        path.addRule("/api/v1/sports/create_custom_sport");
        mapping.setPath(path);

        method = new Method();
        method.addRule("POST");
        method.addRule("GET");
        method.addRule("OPTIONS");
        method.addRule("DELETE");
        method.addRule("PUT");
        mapping.setMethod(method);

        mime = new Mime();
        mime.addRule("application/json");
        mapping.setConsume(mime);
        mime = new Mime();
        mime.addRule("application/json");
        mapping.setProduce(mime);

        addition = new Addition();

        mMappingMap.put(
                mapping,
                new SportsDataControllerCreateCustomSportHandler(mHost, mapping, addition, null));

        mapping = new Mapping();

        path = new Path();
        path.addRule("/api/v1/sports/delete_custom_sport/");
        path.addRule("/api/v1/sports/delete_custom_sport");
        mapping.setPath(path);

        method = new Method();
        method.addRule("POST");
        method.addRule("GET");
        method.addRule("OPTIONS");
        method.addRule("DELETE");
        method.addRule("PUT");
        mapping.setMethod(method);

        mime = new Mime();
        mime.addRule("application/json");
        mapping.setConsume(mime);
        mime = new Mime();
        mime.addRule("application/json");
        mapping.setProduce(mime);

        addition = new Addition();

        mMappingMap.put(
                mapping,
                new SportsDataControllerDeleteCustomSportHandler(mHost, mapping, addition, null));

        mapping = new Mapping();

        path = new Path();
        path.addRule("/api/v1/sports/list_historical_sport");
        path.addRule("/api/v1/sports/list_historical_sport/");
        mapping.setPath(path);

        // Read routes accept GET only and set just a produce type, with an explicit UTF-8 charset.
        // No consume rule is set, so the request content type does not take part in matching.
        method = new Method();
        method.addRule("GET");
        mapping.setMethod(method);
        mime = new Mime();
        mime.addRule("application/json;charset=UTF-8");
        mapping.setProduce(mime);

        addition = new Addition();
        // Each read route gets its own CrossOrigin object; its four lists are left empty and only
        // the credentials flag and the max age are set.
        CrossOrigin origin;
        origin = new CrossOrigin();
        origin.setOrigins(new String[] {

        });
        origin.setAllowedHeaders(new String[] {

        });
        origin.setExposedHeaders(new String[] {

        });
        origin.setMethods(new HttpMethod[] {

        });
        origin.setAllowCredentials(true);
        // Credentials are allowed, and 1800L is the preflight cache time in seconds as used by the
        // CORS max-age header: 1800 / 60 = 30 minutes before a browser repeats the OPTIONS check.
        origin.setMaxAge(1800L);
        // The list_historical_sport path is paired with
        // SportsDataControllerListSportRecordHandler, while list_sport_record further down uses
        // SportsDataControllerListSportRecordHandler1. Changing one class affects only its own
        // path.
        mMappingMap.put(
                mapping,
                new SportsDataControllerListSportRecordHandler(mHost, mapping, addition, origin));

        mapping = new Mapping();

        path = new Path();
        path.addRule("/api/v1/sports/list_custom_sport");
        path.addRule("/api/v1/sports/list_custom_sport/");
        mapping.setPath(path);

        method = new Method();
        method.addRule("GET");
        mapping.setMethod(method);
        mime = new Mime();
        mime.addRule("application/json;charset=UTF-8");
        mapping.setProduce(mime);

        addition = new Addition();
        // A fresh CrossOrigin is built here rather than reusing the previous one, so editing this
        // route's settings does not alter list_historical_sport.
        origin = new CrossOrigin();
        origin.setOrigins(new String[] {

        });
        origin.setAllowedHeaders(new String[] {

        });
        origin.setExposedHeaders(new String[] {

        });
        origin.setMethods(new HttpMethod[] {

        });
        origin.setAllowCredentials(true);
        origin.setMaxAge(1800L);
        mMappingMap.put(
                mapping,
                new SportsDataControllerListCustomSportHandler(mHost, mapping, addition, origin));

        mapping = new Mapping();

        path = new Path();
        path.addRule("/api/v1/sports/list_step_record/");
        path.addRule("/api/v1/sports/list_step_record");
        mapping.setPath(path);

        method = new Method();
        method.addRule("GET");
        mapping.setMethod(method);
        mime = new Mime();
        mime.addRule("application/json;charset=UTF-8");
        mapping.setProduce(mime);

        addition = new Addition();
        origin = new CrossOrigin();
        origin.setOrigins(new String[] {

        });
        origin.setAllowedHeaders(new String[] {

        });
        origin.setExposedHeaders(new String[] {

        });
        origin.setMethods(new HttpMethod[] {

        });
        origin.setAllowCredentials(true);
        origin.setMaxAge(1800L);
        mMappingMap.put(
                mapping,
                new SportsDataControllerListStepRecordHandler(mHost, mapping, addition, origin));

        mapping = new Mapping();

        path = new Path();
        path.addRule("/api/v1/sports/show_sport_setting");
        path.addRule("/api/v1/sports/show_sport_setting/");
        mapping.setPath(path);

        method = new Method();
        method.addRule("GET");
        mapping.setMethod(method);
        mime = new Mime();
        mime.addRule("application/json;charset=UTF-8");
        mapping.setProduce(mime);

        addition = new Addition();
        origin = new CrossOrigin();
        origin.setOrigins(new String[] {

        });
        origin.setAllowedHeaders(new String[] {

        });
        origin.setExposedHeaders(new String[] {

        });
        origin.setMethods(new HttpMethod[] {

        });
        origin.setAllowCredentials(true);
        origin.setMaxAge(1800L);
        mMappingMap.put(
                mapping,
                new SportsDataControllerShowSportSettingHandler(mHost, mapping, addition, origin));

        mapping = new Mapping();

        path = new Path();
        path.addRule("/api/v1/sports/list_sport_record");
        path.addRule("/api/v1/sports/list_sport_record/");
        mapping.setPath(path);

        method = new Method();
        method.addRule("GET");
        mapping.setMethod(method);
        mime = new Mime();
        mime.addRule("application/json;charset=UTF-8");
        mapping.setProduce(mime);

        addition = new Addition();
        origin = new CrossOrigin();
        origin.setOrigins(new String[] {

        });
        origin.setAllowedHeaders(new String[] {

        });
        origin.setExposedHeaders(new String[] {

        });
        origin.setMethods(new HttpMethod[] {

        });
        origin.setAllowCredentials(true);
        origin.setMaxAge(1800L);
        // Handler1 serves list_sport_record; see the note on list_historical_sport for the other
        // class with a similar name.
        mMappingMap.put(
                mapping,
                new SportsDataControllerListSportRecordHandler1(mHost, mapping, addition, origin));

        mapping = new Mapping();

        path = new Path();
        path.addRule("/api/v1/sports/point_list");
        path.addRule("/api/v1/sports/point_list/");
        mapping.setPath(path);

        method = new Method();
        method.addRule("GET");
        mapping.setMethod(method);
        mime = new Mime();
        mime.addRule("application/json;charset=UTF-8");
        mapping.setProduce(mime);

        addition = new Addition();
        origin = new CrossOrigin();
        origin.setOrigins(new String[] {

        });
        origin.setAllowedHeaders(new String[] {

        });
        origin.setExposedHeaders(new String[] {

        });
        origin.setMethods(new HttpMethod[] {

        });
        origin.setAllowCredentials(true);
        origin.setMaxAge(1800L);
        // point_list is the last route put, so it comes last whenever the map is iterated.
        mMappingMap.put(
                mapping,
                new SportsDataControllerPointListHandler(mHost, mapping, addition, origin));
    }

    /**
     * Returns the map built in the constructor itself, not a copy, so a caller that changes it
     * changes the adapter's routing table.
     */
    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        return mMappingMap;
    }

    /**
     * Returns the same SportsDataController instance that every handler in the map was constructed
     * with.
     */
    @Override
    public SportsDataController getHost() {
        return mHost;
    }
}

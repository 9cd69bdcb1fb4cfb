/*
 * Builds the routing table that sends each drink-data HTTP endpoint to its own handler, all backed
 * by one shared DrinkDataController. The constructor creates that controller once. For each
 * endpoint it then assembles a Mapping from path, method and media-type rules, picks a
 * cross-origin setting, and stores the mapping together with a handler that wraps the controller.
 * The framework reads the finished table through getMappingMap and the controller through getHost.
 * Six routes consume JSON and accept at least POST, with no cross-origin setting. Seven routes are
 * GET-only, produce UTF-8 JSON and carry a cross-origin setting that allows credentials.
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
 * Registers thirteen routes. To add one, build another Mapping block in the constructor and put it
 * into mMappingMap with a handler made from mHost, the mapping, an Addition, and either a
 * CrossOrigin or null.
 */
public final class DrinkDataControllerAdapter extends MappingAdapter {

    /**
     * The single controller instance that every handler below receives, so any state it keeps is
     * shared across all thirteen routes and all requests.
     */
    private DrinkDataController mHost;
    /**
     * LinkedHashMap keeps entries in insertion order, so iterating the table yields routes in the
     * order the constructor registers them. The map is filled only in the constructor.
     */
    private Map<Mapping, RequestHandler> mMappingMap = new LinkedHashMap<Mapping, RequestHandler>();

    /**
     * Everything is wired eagerly here, so the controller exists and all routes are registered
     * before getMappingMap or getHost can be called.
     */
    public DrinkDataControllerAdapter() {
        super();
        // Created before any block below because each handler constructor takes mHost as the
        // object it calls into.
        mHost = new DrinkDataController();

        {
            // Each brace block builds one route in the same steps: path rules, allowed methods,
            // consumed and produced media types, then the handler entry. The inner braces only
            // scope the repeated local names such as path, method and marr.
            final Mapping mapping = new Mapping();
            {
                final Path path = new Path();
                // Both the trailing-slash form and the plain form are added as rules, so a request
                // to either spelling reaches the same handler. Later blocks repeat this pairing,
                // sometimes listing the two forms in the other order.
                path.addRule("/api/v1/capacity/create/");
                path.addRule("/api/v1/capacity/create");
                mapping.setPath(path);
            }
            {
                // This route and delete_by_ids accept five methods, including GET and DELETE,
                // unlike the later write routes, which take POST only. The handler still reads a
                // body only when the request method allows one.
                final Method method = new Method();
                method.addRule("POST");
                method.addRule("GET");
                method.addRule("OPTIONS");
                method.addRule("DELETE");
                method.addRule("PUT");
                mapping.setMethod(method);
            }
            {
                // The consume rule limits this route to requests that declare a JSON content type.
                final Mime marr = new Mime();
                marr.addRule("application/json");
                mapping.setConsume(marr);
            }
            {
                // The produce rule declares JSON as the response type. It is built with its own
                // Mime, separate from the consume rule.
                final Mime marr = new Mime();
                marr.addRule("application/json");
                mapping.setProduce(marr);
            }
            // Each route gets a fresh, empty Addition, and no extra rules are added to it.
            final Addition addition = new Addition();
            // Null means no cross-origin setting is attached to this POST-capable route, in
            // contrast with the GET routes further down.
            CrossOrigin crossOrigin = null;

            // Keyed by the Mapping just built, so this handler is reached only through the rules
            // assembled in this block.
            mMappingMap.put(mapping, new DrinkDataControllerSaveDrinkDataHandler(mHost, mapping, addition, crossOrigin));
        }
        {
            final Mapping mapping = new Mapping();
            {
                final Path path = new Path();
                path.addRule("/api/v1/capacity/delete_by_ids/");
                path.addRule("/api/v1/capacity/delete_by_ids");
                mapping.setPath(path);
            }
            {
                final Method method = new Method();
                method.addRule("POST");
                method.addRule("GET");
                method.addRule("OPTIONS");
                method.addRule("DELETE");
                method.addRule("PUT");
                mapping.setMethod(method);
            }
            {
                final Mime marr = new Mime();
                marr.addRule("application/json");
                mapping.setConsume(marr);
            }
            {
                final Mime marr = new Mime();
                marr.addRule("application/json");
                mapping.setProduce(marr);
            }
            final Addition addition = new Addition();
            CrossOrigin crossOrigin = null;

            mMappingMap.put(mapping, new DrinkDataControllerDeleteDrinkDataByIdsHandler(mHost, mapping, addition, crossOrigin));
        }
        {
            final Mapping mapping = new Mapping();
            {
                final Path path = new Path();
                path.addRule("/api/v1/drink_water_goals/setup_goal/");
                path.addRule("/api/v1/drink_water_goals/setup_goal");
                mapping.setPath(path);
            }
            {
                // From here to the set_quick_record block, only POST is allowed, so a GET to these
                // paths does not match the mapping.
                final Method method = new Method();
                method.addRule("POST");
                mapping.setMethod(method);
            }
            {
                final Mime marr = new Mime();
                marr.addRule("application/json");
                mapping.setConsume(marr);
            }
            {
                final Mime marr = new Mime();
                marr.addRule("application/json");
                mapping.setProduce(marr);
            }
            final Addition addition = new Addition();
            CrossOrigin crossOrigin = null;

            mMappingMap.put(mapping, new DrinkDataControllerSetupDrinkWaterGoalHandler(mHost, mapping, addition, crossOrigin));
        }
        {
            final Mapping mapping = new Mapping();
            {
                final Path path = new Path();
                path.addRule("/api/v1/drink_water_settings/save_settings/");
                path.addRule("/api/v1/drink_water_settings/save_settings");
                mapping.setPath(path);
            }
            {
                final Method method = new Method();
                method.addRule("POST");
                mapping.setMethod(method);
            }
            {
                final Mime marr = new Mime();
                marr.addRule("application/json");
                mapping.setConsume(marr);
            }
            {
                final Mime marr = new Mime();
                marr.addRule("application/json");
                mapping.setProduce(marr);
            }
            final Addition addition = new Addition();
            CrossOrigin crossOrigin = null;

            mMappingMap.put(mapping, new DrinkDataControllerSaveWaterSettingsHandler(mHost, mapping, addition, crossOrigin));
        }
        {
            final Mapping mapping = new Mapping();
            {
                final Path path = new Path();
                path.addRule("/api/v1/capacity/delete_by_timestamp");
                path.addRule("/api/v1/capacity/delete_by_timestamp/");
                mapping.setPath(path);
            }
            {
                final Method method = new Method();
                method.addRule("POST");
                mapping.setMethod(method);
            }
            {
                final Mime marr = new Mime();
                marr.addRule("application/json");
                mapping.setConsume(marr);
            }
            {
                final Mime marr = new Mime();
                marr.addRule("application/json");
                mapping.setProduce(marr);
            }
            final Addition addition = new Addition();
            CrossOrigin crossOrigin = null;

            mMappingMap.put(mapping, new DrinkDataControllerDeleteByTimestampHandler(mHost, mapping, addition, crossOrigin));
        }
        {
            final Mapping mapping = new Mapping();
            {
                final Path path = new Path();
                path.addRule("/api/v1/capacity/set_quick_record");
                path.addRule("/api/v1/capacity/set_quick_record/");
                mapping.setPath(path);
            }
            {
                final Method method = new Method();
                method.addRule("POST");
                mapping.setMethod(method);
            }
            {
                final Mime marr = new Mime();
                marr.addRule("application/json");
                mapping.setConsume(marr);
            }
            {
                final Mime marr = new Mime();
                marr.addRule("application/json");
                mapping.setProduce(marr);
            }
            final Addition addition = new Addition();
            CrossOrigin crossOrigin = null;

            mMappingMap.put(mapping, new DrinkDataControllerSetQuickRecordHandler(mHost, mapping, addition, crossOrigin));
        }

        {
            // From here on, every route is GET-only. No consume rule is set because no body is
            // expected, and the produce rule names the UTF-8 charset explicitly.
            final Mapping mapping = new Mapping();
            {
                final Path path = new Path();
                path.addRule("/api/v1/capacity/data_list");
                path.addRule("/api/v1/capacity/data_list/");
                mapping.setPath(path);
            }
            {
                final Method method = new Method();
                method.addRule("GET");
                mapping.setMethod(method);
            }
            {
                // The charset is part of the declared type here, while the POST routes above
                // declare plain application/json.
                final Mime marr = new Mime();
                marr.addRule("application/json;charset=UTF-8");
                mapping.setProduce(marr);
            }
            final Addition addition = new Addition();
            // Each GET route gets its own CrossOrigin object, configured identically, rather than
            // sharing one instance.
            CrossOrigin crossOrigin = new CrossOrigin();
            // Origins, allowed headers, exposed headers and methods are all set to empty arrays.
            // Only credentials and max age carry explicit values.
            crossOrigin.setOrigins(new java.lang.String[]{});
            crossOrigin.setAllowedHeaders(new java.lang.String[]{});
            crossOrigin.setExposedHeaders(new java.lang.String[]{});
            crossOrigin.setMethods(new HttpMethod[]{});
            // Allows credentials on cross-origin calls to this route.
            crossOrigin.setAllowCredentials(true);
            // Max age is in seconds, so 1800 lets a browser cache a preflight result for 30
            // minutes before asking again.
            crossOrigin.setMaxAge(1800);

            // The data_list handler parses its own query parameters and fills defaults before
            // calling the controller.
            mMappingMap.put(mapping, new DrinkDataControllerGetDrinkDataListHandler(mHost, mapping, addition, crossOrigin));
        }
        {
            // The summary route repeats the GET, produce and cross-origin pattern of data_list,
            // with its own objects.
            final Mapping mapping = new Mapping();
            {
                final Path path = new Path();
                path.addRule("/api/v1/capacity/summary");
                path.addRule("/api/v1/capacity/summary/");
                mapping.setPath(path);
            }
            {
                final Method method = new Method();
                method.addRule("GET");
                mapping.setMethod(method);
            }
            {
                final Mime marr = new Mime();
                marr.addRule("application/json;charset=UTF-8");
                mapping.setProduce(marr);
            }
            final Addition addition = new Addition();
            CrossOrigin crossOrigin = new CrossOrigin();
            crossOrigin.setOrigins(new java.lang.String[]{});
            crossOrigin.setAllowedHeaders(new java.lang.String[]{});
            crossOrigin.setExposedHeaders(new java.lang.String[]{});
            crossOrigin.setMethods(new HttpMethod[]{});
            crossOrigin.setAllowCredentials(true);
            crossOrigin.setMaxAge(1800);

            mMappingMap.put(mapping, new DrinkDataControllerSummaryHandler(mHost, mapping, addition, crossOrigin));
        }
        {
            final Mapping mapping = new Mapping();
            {
                final Path path = new Path();
                path.addRule("/api/v1/drink_water_goals/show_goal/");
                path.addRule("/api/v1/drink_water_goals/show_goal");
                mapping.setPath(path);
            }
            {
                final Method method = new Method();
                method.addRule("GET");
                mapping.setMethod(method);
            }
            {
                final Mime marr = new Mime();
                marr.addRule("application/json;charset=UTF-8");
                mapping.setProduce(marr);
            }
            final Addition addition = new Addition();
            CrossOrigin crossOrigin = new CrossOrigin();
            crossOrigin.setOrigins(new java.lang.String[]{});
            crossOrigin.setAllowedHeaders(new java.lang.String[]{});
            crossOrigin.setExposedHeaders(new java.lang.String[]{});
            crossOrigin.setMethods(new HttpMethod[]{});
            crossOrigin.setAllowCredentials(true);
            crossOrigin.setMaxAge(1800);

            mMappingMap.put(mapping, new DrinkDataControllerShowDrinkWaterGoalHandler(mHost, mapping, addition, crossOrigin));
        }
        {
            final Mapping mapping = new Mapping();
            {
                final Path path = new Path();
                path.addRule("/api/v1/drink_water_settings/show_settings");
                path.addRule("/api/v1/drink_water_settings/show_settings/");
                mapping.setPath(path);
            }
            {
                final Method method = new Method();
                method.addRule("GET");
                mapping.setMethod(method);
            }
            {
                final Mime marr = new Mime();
                marr.addRule("application/json;charset=UTF-8");
                mapping.setProduce(marr);
            }
            final Addition addition = new Addition();
            CrossOrigin crossOrigin = new CrossOrigin();
            crossOrigin.setOrigins(new java.lang.String[]{});
            crossOrigin.setAllowedHeaders(new java.lang.String[]{});
            crossOrigin.setExposedHeaders(new java.lang.String[]{});
            crossOrigin.setMethods(new HttpMethod[]{});
            crossOrigin.setAllowCredentials(true);
            crossOrigin.setMaxAge(1800);

            mMappingMap.put(mapping, new DrinkDataControllerShowDrinkWaterSettingHandler(mHost, mapping, addition, crossOrigin));
        }
        {
            final Mapping mapping = new Mapping();
            {
                final Path path = new Path();
                path.addRule("/api/v1/drink_water_settings/list_drinking_type/");
                path.addRule("/api/v1/drink_water_settings/list_drinking_type");
                mapping.setPath(path);
            }
            {
                final Method method = new Method();
                method.addRule("GET");
                mapping.setMethod(method);
            }
            {
                final Mime marr = new Mime();
                marr.addRule("application/json;charset=UTF-8");
                mapping.setProduce(marr);
            }
            final Addition addition = new Addition();
            CrossOrigin crossOrigin = new CrossOrigin();
            crossOrigin.setOrigins(new java.lang.String[]{});
            crossOrigin.setAllowedHeaders(new java.lang.String[]{});
            crossOrigin.setExposedHeaders(new java.lang.String[]{});
            crossOrigin.setMethods(new HttpMethod[]{});
            crossOrigin.setAllowCredentials(true);
            crossOrigin.setMaxAge(1800);

            // The list_drinking_type handler reads no parameters and only calls listDrinkingType
            // on the shared controller.
            mMappingMap.put(mapping, new DrinkDataControllerListDrinkingTypeHandler(mHost, mapping, addition, crossOrigin));
        }
        {
            final Mapping mapping = new Mapping();
            {
                final Path path = new Path();
                path.addRule("/api/v1/capacity/quick_record/");
                path.addRule("/api/v1/capacity/quick_record");
                mapping.setPath(path);
            }
            {
                final Method method = new Method();
                method.addRule("GET");
                mapping.setMethod(method);
            }
            {
                final Mime marr = new Mime();
                marr.addRule("application/json;charset=UTF-8");
                mapping.setProduce(marr);
            }
            final Addition addition = new Addition();
            CrossOrigin crossOrigin = new CrossOrigin();
            crossOrigin.setOrigins(new java.lang.String[]{});
            crossOrigin.setAllowedHeaders(new java.lang.String[]{});
            crossOrigin.setExposedHeaders(new java.lang.String[]{});
            crossOrigin.setMethods(new HttpMethod[]{});
            crossOrigin.setAllowCredentials(true);
            crossOrigin.setMaxAge(1800);

            mMappingMap.put(mapping, new DrinkDataControllerQuickRecordHandler(mHost, mapping, addition, crossOrigin));
        }
        {
            final Mapping mapping = new Mapping();
            {
                final Path path = new Path();
                path.addRule("/api/v1/capacity/point_list");
                path.addRule("/api/v1/capacity/point_list/");
                mapping.setPath(path);
            }
            {
                final Method method = new Method();
                method.addRule("GET");
                mapping.setMethod(method);
            }
            {
                final Mime marr = new Mime();
                marr.addRule("application/json;charset=UTF-8");
                mapping.setProduce(marr);
            }
            final Addition addition = new Addition();
            CrossOrigin crossOrigin = new CrossOrigin();
            crossOrigin.setOrigins(new java.lang.String[]{});
            crossOrigin.setAllowedHeaders(new java.lang.String[]{});
            crossOrigin.setExposedHeaders(new java.lang.String[]{});
            crossOrigin.setMethods(new HttpMethod[]{});
            crossOrigin.setAllowCredentials(true);
            crossOrigin.setMaxAge(1800);

            mMappingMap.put(mapping, new DrinkDataControllerPointListHandler(mHost, mapping, addition, crossOrigin));
        }
    }

    /**
     * Returns the live map, not a copy, so a caller that changes it changes the routes this
     * adapter reports.
     */
    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        return mMappingMap;
    }

    /**
     * Exposes the same controller instance the handlers call, typed as DrinkDataController rather
     * than Object.
     */
    @Override
    public DrinkDataController getHost() {
        return mHost;
    }
}

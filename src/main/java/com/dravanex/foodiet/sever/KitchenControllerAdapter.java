/*
 * Builds the routing table that sends kitchen API requests to a single shared KitchenController.
 * The constructor creates that controller and an insertion-ordered map, then init0 fills the map
 * with fourteen Mapping-to-handler pairs. The first seven routes accept POST, GET, OPTIONS, DELETE
 * and PUT, consume and produce application/json, and carry no CrossOrigin. The last seven accept
 * only GET, produce UTF-8 JSON, and each gets its own CrossOrigin with credentials allowed and a
 * max age of 1800. The framework reads the table through getMappingMap and the controller through
 * getHost.
 */
package com.dravanex.foodiet.sever;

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
 * Adapter whose handlers all wrap the same controller instance, so any state that
 * KitchenController keeps is shared across every route below.
 */
public final class KitchenControllerAdapter extends MappingAdapter {

    /**
     * The one controller created in the constructor; every handler built in init0 receives this
     * same reference.
     */
    private KitchenController mHost;
    /**
     * Kept as a LinkedHashMap so that iterating it returns the mappings in the order init0
     * registers them.
     */
    private Map<Mapping, RequestHandler> mMappingMap;

    /**
     * The order of the steps matters: mHost and mMappingMap must be assigned before init0 runs, or
     * the puts would hit a null map and the handlers would receive a null host.
     */
    public KitchenControllerAdapter(){
        super();
        mHost = new KitchenController();
        mMappingMap = new LinkedHashMap<>();
        init0();
    }

    /**
     * Returns the live map itself rather than a copy, so any caller that changes it changes this
     * adapter's routing.
     */
    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        return mMappingMap;
    }

    @Override
    public KitchenController getHost() {
        return mHost;
    }

    /**
     * Registers each route in the same steps: path rules, allowed methods, media types, an empty
     * Addition, an optional CrossOrigin, and finally the handler. The locals are reused from one
     * block to the next, so every block must assign a fresh object before configuring it.
     */
    private void init0(){
        Mapping mapping;
        Path path;
        Method method;
        Mime mime;
        Addition addition;
        CrossOrigin origin;
        mapping = new Mapping();
        // Every route is listed twice, with and without a trailing slash, so that both spellings
        // reach the same handler.
        path = new Path();
        path.addRule("/api/micro/v1/kitchen/create_record");
        path.addRule("/api/micro/v1/kitchen/create_record/");
        mapping.setPath(path);
        // Write routes accept five HTTP verbs. Because GET and OPTIONS are among them, the handler
        // may be invoked with a method that carries no body.
        method = new Method();
        method.addRule("POST");
method.addRule("GET");
method.addRule("OPTIONS");
method.addRule("DELETE");
method.addRule("PUT");
        mapping.setMethod(method);
        // The consume rule limits which request types are accepted, and the produce rule, set on a
        // second, separate Mime object, declares the JSON response type.
        mime = new Mime();
        mime.addRule("application/json");
        mapping.setConsume(mime);
        mime = new Mime();
        mime.addRule("application/json");
        mapping.setProduce(mime);
        addition = new Addition();
        // The null last argument means this handler is built without any CrossOrigin settings, and
        // the same is true for the other six write routes.
        mMappingMap.put(mapping, new KitchenControllerCreateRecordHandler(mHost, mapping, addition, null));
        // Repeats the create_record configuration exactly, except that the path is delete_record
        // and DeleteRecordHandler is the target.
        mapping = new Mapping();
        path = new Path();
        path.addRule("/api/micro/v1/kitchen/delete_record/");
        path.addRule("/api/micro/v1/kitchen/delete_record");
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
        mMappingMap.put(mapping, new KitchenControllerDeleteRecordHandler(mHost, mapping, addition, null));
        mapping = new Mapping();
        path = new Path();
        path.addRule("/api/micro/v1/kitchen/update_record");
        path.addRule("/api/micro/v1/kitchen/update_record/");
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
        // update_record routes to UpdateRecordHandler with the same five verbs and JSON types as
        // above.
        mMappingMap.put(mapping, new KitchenControllerUpdateRecordHandler(mHost, mapping, addition, null));
        mapping = new Mapping();
        path = new Path();
        path.addRule("/api/micro/v1/kitchen/create_food");
        path.addRule("/api/micro/v1/kitchen/create_food/");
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
        mMappingMap.put(mapping, new KitchenControllerCreateFoodHandler(mHost, mapping, addition, null));
        mapping = new Mapping();
        path = new Path();
        path.addRule("/api/micro/v1/kitchen/delete_food");
        path.addRule("/api/micro/v1/kitchen/delete_food/");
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
        mMappingMap.put(mapping, new KitchenControllerDeleteFoodHandler(mHost, mapping, addition, null));
        mapping = new Mapping();
        path = new Path();
        // The path user_setting_update maps to KitchenControllerUpdateUserSettingHandler, so the
        // path name and the handler name use different word orders.
        path.addRule("/api/micro/v1/kitchen/user_setting_update/");
        path.addRule("/api/micro/v1/kitchen/user_setting_update");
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
        mMappingMap.put(mapping, new KitchenControllerUpdateUserSettingHandler(mHost, mapping, addition, null));
        mapping = new Mapping();
        path = new Path();
        path.addRule("/api/micro/v1/kitchen/set_goal/");
        path.addRule("/api/micro/v1/kitchen/set_goal");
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
        // set_goal is the last of the seven routes that accept multiple verbs and have no
        // CrossOrigin.
        mMappingMap.put(mapping, new KitchenControllerSetGoalHandler(mHost, mapping, addition, null));
        // From this point on, each route is read-only: GET is the only method, no consume rule is
        // set, and each route gets a fresh CrossOrigin.
        mapping = new Mapping();
        path = new Path();
        path.addRule("/api/micro/v1/kitchen/record_list");
        path.addRule("/api/micro/v1/kitchen/record_list/");
        mapping.setPath(path);
        method = new Method();
        method.addRule("GET");
        mapping.setMethod(method);
        mime = new Mime();
        // Read routes declare the charset in the produce type, unlike the plain application/json
        // used on the write routes.
        mime.addRule("application/json;charset=UTF-8");
        mapping.setProduce(mime);
        addition = new Addition();
        // A new CrossOrigin is created for each route rather than shared, so changing one route's
        // settings cannot affect another route.
        origin = new CrossOrigin();
        // Origins, allowed headers, exposed headers and methods are all set to empty arrays, and
        // the same values are repeated for all seven read routes.
        origin.setOrigins(new String[]{});
        origin.setAllowedHeaders(new String[]{});
        origin.setExposedHeaders(new String[]{});
        origin.setMethods(new HttpMethod[]{});
        // Credentials are allowed on every read route.
        origin.setAllowCredentials(true);
        // A max age of 1800, counted in seconds under CORS max-age, is 30 minutes; the same value
        // is repeated for all seven read routes.
        origin.setMaxAge(1800);
        mMappingMap.put(mapping, new KitchenControllerListRecordHandler(mHost, mapping, addition, origin));
        mapping = new Mapping();
        path = new Path();
        // The path segment key_infomation is registered exactly as spelled, so clients must use
        // this spelling for KeyInformationHandler to receive the request.
        path.addRule("/api/micro/v1/kitchen/key_infomation/");
        path.addRule("/api/micro/v1/kitchen/key_infomation");
        mapping.setPath(path);
        method = new Method();
        method.addRule("GET");
        mapping.setMethod(method);
        mime = new Mime();
        mime.addRule("application/json;charset=UTF-8");
        mapping.setProduce(mime);
        addition = new Addition();
        origin = new CrossOrigin();
        origin.setOrigins(new String[]{});
        origin.setAllowedHeaders(new String[]{});
        origin.setExposedHeaders(new String[]{});
        origin.setMethods(new HttpMethod[]{});
        origin.setAllowCredentials(true);
        origin.setMaxAge(1800);
        mMappingMap.put(mapping, new KitchenControllerKeyInformationHandler(mHost, mapping, addition, origin));
        mapping = new Mapping();
        path = new Path();
        path.addRule("/api/micro/v1/kitchen/custom_food_list");
        path.addRule("/api/micro/v1/kitchen/custom_food_list/");
        mapping.setPath(path);
        method = new Method();
        method.addRule("GET");
        mapping.setMethod(method);
        mime = new Mime();
        mime.addRule("application/json;charset=UTF-8");
        mapping.setProduce(mime);
        addition = new Addition();
        origin = new CrossOrigin();
        origin.setOrigins(new String[]{});
        origin.setAllowedHeaders(new String[]{});
        origin.setExposedHeaders(new String[]{});
        origin.setMethods(new HttpMethod[]{});
        origin.setAllowCredentials(true);
        origin.setMaxAge(1800);
        // custom_food_list goes to ListCustomFoodHandler with the same GET-only and CORS settings.
        mMappingMap.put(mapping, new KitchenControllerListCustomFoodHandler(mHost, mapping, addition, origin));
        mapping = new Mapping();
        path = new Path();
        path.addRule("/api/micro/v1/kitchen/user_setting/");
        path.addRule("/api/micro/v1/kitchen/user_setting");
        mapping.setPath(path);
        method = new Method();
        method.addRule("GET");
        mapping.setMethod(method);
        mime = new Mime();
        mime.addRule("application/json;charset=UTF-8");
        mapping.setProduce(mime);
        addition = new Addition();
        origin = new CrossOrigin();
        origin.setOrigins(new String[]{});
        origin.setAllowedHeaders(new String[]{});
        origin.setExposedHeaders(new String[]{});
        origin.setMethods(new HttpMethod[]{});
        origin.setAllowCredentials(true);
        origin.setMaxAge(1800);
        // user_setting, the read counterpart of user_setting_update, is served by
        // UserSettingHandler.
        mMappingMap.put(mapping, new KitchenControllerUserSettingHandler(mHost, mapping, addition, origin));
        mapping = new Mapping();
        path = new Path();
        path.addRule("/api/micro/v1/kitchen/point_list/");
        path.addRule("/api/micro/v1/kitchen/point_list");
        mapping.setPath(path);
        method = new Method();
        method.addRule("GET");
        mapping.setMethod(method);
        mime = new Mime();
        mime.addRule("application/json;charset=UTF-8");
        mapping.setProduce(mime);
        addition = new Addition();
        origin = new CrossOrigin();
        origin.setOrigins(new String[]{});
        origin.setAllowedHeaders(new String[]{});
        origin.setExposedHeaders(new String[]{});
        origin.setMethods(new HttpMethod[]{});
        origin.setAllowCredentials(true);
        origin.setMaxAge(1800);
        mMappingMap.put(mapping, new KitchenControllerPointListHandler(mHost, mapping, addition, origin));
        mapping = new Mapping();
        path = new Path();
        path.addRule("/api/micro/v1/kitchen/summary");
        path.addRule("/api/micro/v1/kitchen/summary/");
        mapping.setPath(path);
        method = new Method();
        method.addRule("GET");
        mapping.setMethod(method);
        mime = new Mime();
        mime.addRule("application/json;charset=UTF-8");
        mapping.setProduce(mime);
        addition = new Addition();
        origin = new CrossOrigin();
        origin.setOrigins(new String[]{});
        origin.setAllowedHeaders(new String[]{});
        origin.setExposedHeaders(new String[]{});
        origin.setMethods(new HttpMethod[]{});
        origin.setAllowCredentials(true);
        origin.setMaxAge(1800);
        // summary goes to SummaryHandler with the same settings as the other read routes.
        mMappingMap.put(mapping, new KitchenControllerSummaryHandler(mHost, mapping, addition, origin));
        mapping = new Mapping();
        path = new Path();
        path.addRule("/api/micro/v1/kitchen/get_goal/");
        path.addRule("/api/micro/v1/kitchen/get_goal");
        mapping.setPath(path);
        method = new Method();
        method.addRule("GET");
        mapping.setMethod(method);
        mime = new Mime();
        mime.addRule("application/json;charset=UTF-8");
        mapping.setProduce(mime);
        addition = new Addition();
        origin = new CrossOrigin();
        origin.setOrigins(new String[]{});
        origin.setAllowedHeaders(new String[]{});
        origin.setExposedHeaders(new String[]{});
        origin.setMethods(new HttpMethod[]{});
        origin.setAllowCredentials(true);
        origin.setMaxAge(1800);
        // get_goal is the fourteenth and final entry in the map.
        mMappingMap.put(mapping, new KitchenControllerGetGoalHandler(mHost, mapping, addition, origin));
    }




}

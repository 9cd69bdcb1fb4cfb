/*
 * Builds the routing table that connects HTTP requests to the methods of a single
 * JsUserSettingController. The constructor creates the controller and then registers five
 * endpoints. For each one it builds a Mapping from path, method and, for the two update routes,
 * JSON media-type rules, plus a CORS policy, and stores it in a map together with a handler
 * wrapping the shared controller. AndServer then reads the table through getMappingMap and the
 * controller through getHost. Each handler forwards its request to one controller method and
 * returns that method's String as the body.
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
 * Mapping adapter.
 */
public final class JsUserSettingControllerAdapter extends MappingAdapter {
    /**
     * Created once in the constructor and handed to every one of the five handlers, so any state
     * the controller keeps is shared across all of these endpoints and across requests.
     */
    private JsUserSettingController mHost;
    /**
     * LinkedHashMap keeps the five entries in the order they are put below, so anything iterating
     * the map sees update, update-info, fetch, forecast and then indicators.
     */
    private Map<Mapping, RequestHandler> mMappingMap;

    public JsUserSettingControllerAdapter() {
        mHost = new JsUserSettingController();
        mMappingMap = new LinkedHashMap<Mapping, RequestHandler>();

        // Each path is added twice, with and without a trailing slash, so that either spelling of
        // the URL reaches the same handler.
        Mapping mapping_updateUserSetting = new Mapping();
        Path path_updateUserSetting = new Path();
        path_updateUserSetting.addRule("/api/micro/v1/user_settings/update_user_setting/");
        path_updateUserSetting.addRule("/api/micro/v1/user_settings/update_user_setting");
        mapping_updateUserSetting.setPath(path_updateUserSetting);
        // This update route accepts five methods. For methods that carry no body, the handler
        // passes a null body to the controller, so updateUserSetting must cope with null.
        Method method_updateUserSetting = new Method();
        method_updateUserSetting.addRule("POST");
        method_updateUserSetting.addRule("GET");
        method_updateUserSetting.addRule("OPTIONS");
        method_updateUserSetting.addRule("DELETE");
        method_updateUserSetting.addRule("PUT");
        mapping_updateUserSetting.setMethod(method_updateUserSetting);
        // Only the two update routes declare consume and produce rules, limiting these mappings to
        // JSON requests and responses; the three fetch routes declare no media types.
        Mime consumeMime_updateUserSetting = new Mime();
        consumeMime_updateUserSetting.addRule("application/json");
        mapping_updateUserSetting.setConsume(consumeMime_updateUserSetting);
        Mime produceMime_updateUserSetting = new Mime();
        produceMime_updateUserSetting.addRule("application/json");
        mapping_updateUserSetting.setProduce(produceMime_updateUserSetting);
        Addition addition_updateUserSetting = new Addition();
        // Every route uses the same CORS policy. The origin, header, exposed-header and method
        // lists are empty, credentials are allowed, and the max age of 1800 is counted in seconds
        // by the CORS standard, which is 30 minutes.
        CrossOrigin crossOrigin_updateUserSetting = new CrossOrigin();
        crossOrigin_updateUserSetting.setOrigins(new String[]{});
        crossOrigin_updateUserSetting.setAllowedHeaders(new String[]{});
        crossOrigin_updateUserSetting.setExposedHeaders(new String[]{});
        crossOrigin_updateUserSetting.setMethods(new HttpMethod[]{});
        crossOrigin_updateUserSetting.setAllowCredentials(true);
        crossOrigin_updateUserSetting.setMaxAge(1800);
        // The Mapping object is both the map key and the handler's own mapping, so the entry and
        // the handler describe the same route; reusing or changing one of these objects would
        // affect both.
        mMappingMap.put(mapping_updateUserSetting, new JsUserSettingControllerUpdateUserSettingHandler(mHost, mapping_updateUserSetting, addition_updateUserSetting, crossOrigin_updateUserSetting));

        // Same methods, media types and CORS policy as the route above; only the path segment
        // differs, user instead of user_settings, and requests go to updateUserSettingInfo
        // instead.
        Mapping mapping_updateUserSettingInfo = new Mapping();
        Path path_updateUserSettingInfo = new Path();
        path_updateUserSettingInfo.addRule("/api/micro/v1/user/update_user_setting/");
        path_updateUserSettingInfo.addRule("/api/micro/v1/user/update_user_setting");
        mapping_updateUserSettingInfo.setPath(path_updateUserSettingInfo);
        Method method_updateUserSettingInfo = new Method();
        method_updateUserSettingInfo.addRule("POST");
        method_updateUserSettingInfo.addRule("GET");
        method_updateUserSettingInfo.addRule("OPTIONS");
        method_updateUserSettingInfo.addRule("DELETE");
        method_updateUserSettingInfo.addRule("PUT");
        mapping_updateUserSettingInfo.setMethod(method_updateUserSettingInfo);
        Mime consumeMime_updateUserSettingInfo = new Mime();
        consumeMime_updateUserSettingInfo.addRule("application/json");
        mapping_updateUserSettingInfo.setConsume(consumeMime_updateUserSettingInfo);
        Mime produceMime_updateUserSettingInfo = new Mime();
        produceMime_updateUserSettingInfo.addRule("application/json");
        mapping_updateUserSettingInfo.setProduce(produceMime_updateUserSettingInfo);
        Addition addition_updateUserSettingInfo = new Addition();
        CrossOrigin crossOrigin_updateUserSettingInfo = new CrossOrigin();
        crossOrigin_updateUserSettingInfo.setOrigins(new String[]{});
        crossOrigin_updateUserSettingInfo.setAllowedHeaders(new String[]{});
        crossOrigin_updateUserSettingInfo.setExposedHeaders(new String[]{});
        crossOrigin_updateUserSettingInfo.setMethods(new HttpMethod[]{});
        crossOrigin_updateUserSettingInfo.setAllowCredentials(true);
        crossOrigin_updateUserSettingInfo.setMaxAge(1800);
        mMappingMap.put(mapping_updateUserSettingInfo, new JsUserSettingControllerUpdateUserSettingInfoHandler(mHost, mapping_updateUserSettingInfo, addition_updateUserSettingInfo, crossOrigin_updateUserSettingInfo));

        // Read-only route: GET is its only method rule and it has no consume rule, so a request
        // with any Content-Type matches if the path fits.
        Mapping mapping_fetchUserSetting = new Mapping();
        Path path_fetchUserSetting = new Path();
        path_fetchUserSetting.addRule("/api/micro/v1/user_settings/show_user_setting");
        path_fetchUserSetting.addRule("/api/micro/v1/user_settings/show_user_setting/");
        mapping_fetchUserSetting.setPath(path_fetchUserSetting);
        Method method_fetchUserSetting = new Method();
        method_fetchUserSetting.addRule("GET");
        mapping_fetchUserSetting.setMethod(method_fetchUserSetting);
        Addition addition_fetchUserSetting = new Addition();
        CrossOrigin crossOrigin_fetchUserSetting = new CrossOrigin();
        crossOrigin_fetchUserSetting.setOrigins(new String[]{});
        crossOrigin_fetchUserSetting.setAllowedHeaders(new String[]{});
        crossOrigin_fetchUserSetting.setExposedHeaders(new String[]{});
        crossOrigin_fetchUserSetting.setMethods(new HttpMethod[]{});
        crossOrigin_fetchUserSetting.setAllowCredentials(true);
        crossOrigin_fetchUserSetting.setMaxAge(1800);
        mMappingMap.put(mapping_fetchUserSetting, new JsUserSettingControllerFetchUserSettingHandler(mHost, mapping_fetchUserSetting, addition_fetchUserSetting, crossOrigin_fetchUserSetting));

        // Also GET-only and free of media-type rules, but its paths sit under the foodiet prefix
        // instead of the user-settings prefixes used by the other routes.
        Mapping mapping_fetchMainUserForecastCalorie = new Mapping();
        Path path_fetchMainUserForecastCalorie = new Path();
        path_fetchMainUserForecastCalorie.addRule("/api/micro/v1/foodiet/show_forecast_calorie/");
        path_fetchMainUserForecastCalorie.addRule("/api/micro/v1/foodiet/show_forecast_calorie");
        mapping_fetchMainUserForecastCalorie.setPath(path_fetchMainUserForecastCalorie);
        Method method_fetchMainUserForecastCalorie = new Method();
        method_fetchMainUserForecastCalorie.addRule("GET");
        mapping_fetchMainUserForecastCalorie.setMethod(method_fetchMainUserForecastCalorie);
        Addition addition_fetchMainUserForecastCalorie = new Addition();
        CrossOrigin crossOrigin_fetchMainUserForecastCalorie = new CrossOrigin();
        crossOrigin_fetchMainUserForecastCalorie.setOrigins(new String[]{});
        crossOrigin_fetchMainUserForecastCalorie.setAllowedHeaders(new String[]{});
        crossOrigin_fetchMainUserForecastCalorie.setExposedHeaders(new String[]{});
        crossOrigin_fetchMainUserForecastCalorie.setMethods(new HttpMethod[]{});
        crossOrigin_fetchMainUserForecastCalorie.setAllowCredentials(true);
        crossOrigin_fetchMainUserForecastCalorie.setMaxAge(1800);
        mMappingMap.put(mapping_fetchMainUserForecastCalorie, new JsUserSettingControllerFetchMainUserForecastCalorieHandler(mHost, mapping_fetchMainUserForecastCalorie, addition_fetchMainUserForecastCalorie, crossOrigin_fetchMainUserForecastCalorie));

        // Last route registered, and so last when the map is iterated; it is GET-only and maps the
        // indicators list path, with or without a trailing slash.
        Mapping mapping_fetchUserIndicators = new Mapping();
        Path path_fetchUserIndicators = new Path();
        path_fetchUserIndicators.addRule("/api/micro/v1/indicators/list");
        path_fetchUserIndicators.addRule("/api/micro/v1/indicators/list/");
        mapping_fetchUserIndicators.setPath(path_fetchUserIndicators);
        Method method_fetchUserIndicators = new Method();
        method_fetchUserIndicators.addRule("GET");
        mapping_fetchUserIndicators.setMethod(method_fetchUserIndicators);
        Addition addition_fetchUserIndicators = new Addition();
        CrossOrigin crossOrigin_fetchUserIndicators = new CrossOrigin();
        crossOrigin_fetchUserIndicators.setOrigins(new String[]{});
        crossOrigin_fetchUserIndicators.setAllowedHeaders(new String[]{});
        crossOrigin_fetchUserIndicators.setExposedHeaders(new String[]{});
        crossOrigin_fetchUserIndicators.setMethods(new HttpMethod[]{});
        crossOrigin_fetchUserIndicators.setAllowCredentials(true);
        crossOrigin_fetchUserIndicators.setMaxAge(1800);
        mMappingMap.put(mapping_fetchUserIndicators, new JsUserSettingControllerFetchUserIndicatorsHandler(mHost, mapping_fetchUserIndicators, addition_fetchUserIndicators, crossOrigin_fetchUserIndicators));
    }

    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        return mMappingMap;
    }

    @Override
    public JsUserSettingController getHost() {
        return mHost;
    }
}

/*
 * Registers the AI weight-goal report route with the server framework. One Mapping accepts five
 * HTTP methods, requires a JSON request body type and declares a JSON response. That Mapping is
 * paired with an AiReportControllerFetchHandler around this adapter's single AiReportController.
 * The framework reads the routes through getMappingMap and the controller through getHost.
 */
package com.dravanex.oversea.server.controller;

import com.yanzhenjie.andserver.framework.handler.MappingAdapter;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.mapping.Method;
import com.yanzhenjie.andserver.framework.mapping.Mime;
import com.yanzhenjie.andserver.framework.mapping.Path;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AiReportControllerAdapter extends MappingAdapter {

    private AiReportController mHost = new AiReportController();

    private Map<Mapping, RequestHandler> mMappingMap;

    public AiReportControllerAdapter() {
        mMappingMap = new LinkedHashMap<Mapping, RequestHandler>();

        Mapping mapping = new Mapping();
            Path path = new Path();
                path.addRule("/api/v1/ai_weight_goal_reports/generate_report/");
                // Both spellings are registered so the route matches with or without a trailing
                // slash.
                path.addRule("/api/v1/ai_weight_goal_reports/generate_report");
            mapping.setPath(path);
            Method method = new Method();
                // All five methods reach the same handler and the same fetch call.
                method.addRule("POST");
                method.addRule("GET");
                method.addRule("OPTIONS");
                method.addRule("DELETE");
                method.addRule("PUT");
            mapping.setMethod(method);
            Mime consume = new Mime();
                // A request matches only if its Content-Type fits application/json.
                consume.addRule("application/json");
            mapping.setConsume(consume);
            Mime produce = new Mime();
                produce.addRule("application/json");
            mapping.setProduce(produce);
        Addition addition = new Addition();
        // No CrossOrigin object is passed, unlike the advertisement route, so this mapping carries
        // no cross-origin settings.
        mMappingMap.put(mapping, new AiReportControllerFetchHandler(mHost, mapping, addition, null));
    }

    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        return mMappingMap;
    }

    @Override
    public AiReportController getHost() {
        return mHost;
    }
}

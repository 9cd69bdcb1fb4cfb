/*
 * Registers the three GoalController endpoints with the framework by building one Mapping per
 * endpoint and pairing it with the handler that calls the matching controller method. All three
 * handlers share the single GoalController created in the constructor, which getHost returns. The
 * map is filled once in the constructor and returned as is by getMappingMap. Its LinkedHashMap
 * keeps the entries in the order add, finish, get.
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

public final class GoalControllerAdapter extends MappingAdapter {

    private GoalController mHost;
    private Map<Mapping, RequestHandler> mMappingMap;

    public GoalControllerAdapter() {
        mHost = new GoalController();
        mMappingMap = new LinkedHashMap<>();

        {
            // Create Mapping.
            Mapping mapping = new Mapping();
            // mPath
            Path path = new Path();
            // Each path joins the controller's class-level /api/v1 with the method path. Both the
            // bare and trailing-slash forms are listed, so "/api/v1/set_goal/add/" reaches the
            // same handler as "/api/v1/set_goal/add".
            path.addRule("/api/v1/set_goal/add");
            path.addRule("/api/v1/set_goal/add/");
            mapping.setPath(path);
            // mMethod
            Method method = new Method();
            // These five methods mirror the RequestMethod list on saveGoal; any of them is
            // dispatched, though the handler reads a body only when the method allows one.
            method.addRule("POST");
            method.addRule("GET");
            method.addRule("OPTIONS");
            method.addRule("DELETE");
            method.addRule("PUT");
            mapping.setMethod(method);
            // mConsume
            Mime consume = new Mime();
            // Requests must declare application/json content and responses are marked
            // application/json, as set on the controller annotation.
            consume.addRule("application/json");
            mapping.setConsume(consume);
            // mProduce
            Mime produce = new Mime();
            produce.addRule("application/json");
            mapping.setProduce(produce);
            // Create Addition.
            Addition addition = new Addition();

            // No CrossOrigin is passed for add or finish; only the get mapping receives one.
            RequestHandler handler = new GoalControllerSaveGoalHandler(mHost, mapping, addition, null);
            mMappingMap.put(mapping, handler);
        }
        {
            // Create Mapping.
            Mapping mapping = new Mapping();
            // mPath
            Path path = new Path();
            path.addRule("/api/v1/set_goal/finish/");
            path.addRule("/api/v1/set_goal/finish");
            mapping.setPath(path);
            // mMethod
            Method method = new Method();
            method.addRule("POST");
            method.addRule("GET");
            method.addRule("OPTIONS");
            method.addRule("DELETE");
            method.addRule("PUT");
            mapping.setMethod(method);
            // mConsume
            Mime consume = new Mime();
            consume.addRule("application/json");
            mapping.setConsume(consume);
            // mProduce
            Mime produce = new Mime();
            produce.addRule("application/json");
            mapping.setProduce(produce);
            // Create Addition.
            Addition addition = new Addition();

            RequestHandler handler = new GoalControllerFinishGoalHandler(mHost, mapping, addition, null);
            mMappingMap.put(mapping, handler);
        }

        {
            // Create Mapping.
            Mapping mapping = new Mapping();
            // mPath
            Path path = new Path();
            path.addRule("/api/v1/goal/get/");
            path.addRule("/api/v1/goal/get");
            mapping.setPath(path);
            // mMethod
            Method method = new Method();
            // Only GET is registered for this path, matching getGoal's GetMapping.
            method.addRule("GET");
            mapping.setMethod(method);
            // mProduce
            Mime produce = new Mime();
            produce.addRule("application/json;charset=UTF-8");
            mapping.setProduce(produce);
            // Create Addition.
            Addition addition = new Addition();
            // Create CrossOrigin.
            CrossOrigin crossOrigin = new CrossOrigin();
            crossOrigin.setOrigins(new String[] {});
            crossOrigin.setAllowedHeaders(new String[] {});
            crossOrigin.setExposedHeaders(new String[] {});
            crossOrigin.setMethods(new HttpMethod[] {});
            crossOrigin.setAllowCredentials(true);
            // 1800 is the preflight cache time in seconds, thirty minutes, and credentials are
            // allowed; the empty origin, header and method arrays are passed as given.
            crossOrigin.setMaxAge(1800L);

            RequestHandler handler = new GoalControllerGetGoalHandler(mHost, mapping, addition, crossOrigin);
            mMappingMap.put(mapping, handler);
        }
    }

    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        return mMappingMap;
    }

    @Override
    public GoalController getHost() {
        return mHost;
    }
}

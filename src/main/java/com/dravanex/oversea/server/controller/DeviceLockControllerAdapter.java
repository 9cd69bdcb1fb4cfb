/*
 * Builds the routing table for DeviceLockController. Each path joins the controller's /api/v1/lock
 * prefix to a method path and is registered with and without a trailing slash. create and
 * check_password accept five verbs and declare JSON for both consume and produce. get_lock_state
 * accepts only GET, produces UTF-8 JSON and carries CrossOrigin settings. All three handlers wrap
 * the single controller instance returned by getHost().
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
 * @see DeviceLockController
 */
public final class DeviceLockControllerAdapter extends MappingAdapter {

    /**
     * Single DeviceLockController shared by the create, check_password and get_lock_state
     * handlers.
     */
    private DeviceLockController mHost;
    /**
     * LinkedHashMap keeps registration order: create, then check_password, then get_lock_state.
     */
    private Map<Mapping, RequestHandler> mMappingMap;

    public DeviceLockControllerAdapter() {
        mHost = new DeviceLockController();
        mMappingMap = new LinkedHashMap<>();

        // com.dravanex.oversea.server.controller.DeviceLockController#create(HttpRequest, HttpResponse, RequestBody)
        Mapping sCreateMapping = new Mapping();
        Path sCreatePath = new Path();
        // These rules correspond to the controller's /api/v1/lock prefix plus its /create method
        // path.
        sCreatePath.addRule("/api/v1/lock/create");
        sCreatePath.addRule("/api/v1/lock/create/");
        sCreateMapping.setPath(sCreatePath);
        // The same five verbs listed in the controller's create annotation; any of them reaches
        // the create handler.
        Method sCreateMethod = new Method();
        sCreateMethod.addRule("POST");
        sCreateMethod.addRule("GET");
        sCreateMethod.addRule("OPTIONS");
        sCreateMethod.addRule("DELETE");
        sCreateMethod.addRule("PUT");
        sCreateMapping.setMethod(sCreateMethod);
        Mime sCreateConsume = new Mime();
        sCreateConsume.addRule("application/json");
        sCreateMapping.setConsume(sCreateConsume);
        Mime sCreateProduce = new Mime();
        sCreateProduce.addRule("application/json");
        sCreateMapping.setProduce(sCreateProduce);
        Addition sCreateAddition = new Addition();
        // Passes null for CrossOrigin, so the create route carries no cross-origin settings.
        mMappingMap.put(sCreateMapping, new DeviceLockControllerCreateHandler(mHost, sCreateMapping, sCreateAddition, null));

        // com.dravanex.oversea.server.controller.DeviceLockController#checkPassword(HttpRequest, HttpResponse, RequestBody)
        Mapping sCheckPasswordMapping = new Mapping();
        Path sCheckPasswordPath = new Path();
        sCheckPasswordPath.addRule("/api/v1/lock/check_password");
        sCheckPasswordPath.addRule("/api/v1/lock/check_password/");
        sCheckPasswordMapping.setPath(sCheckPasswordPath);
        Method sCheckPasswordMethod = new Method();
        sCheckPasswordMethod.addRule("POST");
        sCheckPasswordMethod.addRule("GET");
        sCheckPasswordMethod.addRule("OPTIONS");
        sCheckPasswordMethod.addRule("DELETE");
        sCheckPasswordMethod.addRule("PUT");
        sCheckPasswordMapping.setMethod(sCheckPasswordMethod);
        Mime sCheckPasswordConsume = new Mime();
        sCheckPasswordConsume.addRule("application/json");
        sCheckPasswordMapping.setConsume(sCheckPasswordConsume);
        Mime sCheckPasswordProduce = new Mime();
        sCheckPasswordProduce.addRule("application/json");
        sCheckPasswordMapping.setProduce(sCheckPasswordProduce);
        Addition sCheckPasswordAddition = new Addition();
        // Like create, check_password gets the shared controller, an empty Addition and no
        // CrossOrigin settings.
        mMappingMap.put(sCheckPasswordMapping, new DeviceLockControllerCheckPasswordHandler(mHost, sCheckPasswordMapping, sCheckPasswordAddition, null));

        // com.dravanex.oversea.server.controller.DeviceLockController#getLockState()
        Mapping sGetLockStateMapping = new Mapping();
        Path sGetLockStatePath = new Path();
        sGetLockStatePath.addRule("/api/v1/lock/get_lock_state");
        sGetLockStatePath.addRule("/api/v1/lock/get_lock_state/");
        sGetLockStateMapping.setPath(sGetLockStatePath);
        // Only GET is allowed, matching the @GetMapping on getLockState, and no consume rule is
        // set because that method takes no body.
        Method sGetLockStateMethod = new Method();
        sGetLockStateMethod.addRule("GET");
        sGetLockStateMapping.setMethod(sGetLockStateMethod);
        Mime sGetLockStateProduce = new Mime();
        sGetLockStateProduce.addRule("application/json;charset=UTF-8");
        sGetLockStateMapping.setProduce(sGetLockStateProduce);
        Addition sGetLockStateAddition = new Addition();
        // Cross-origin settings: empty origins, headers, exposed headers and methods, credentials
        // allowed, and a max age of 1800 seconds (30 minutes).
        CrossOrigin sGetLockStateCrossOrigin = new CrossOrigin();
        sGetLockStateCrossOrigin.setOrigins(new String[0]);
        sGetLockStateCrossOrigin.setAllowedHeaders(new String[0]);
        sGetLockStateCrossOrigin.setExposedHeaders(new String[0]);
        sGetLockStateCrossOrigin.setMethods(new HttpMethod[0]);
        sGetLockStateCrossOrigin.setAllowCredentials(true);
        sGetLockStateCrossOrigin.setMaxAge(1800L);
        // get_lock_state is the only route in this table given a CrossOrigin object.
        mMappingMap.put(sGetLockStateMapping, new DeviceLockControllerGetLockStateHandler(mHost, sGetLockStateMapping, sGetLockStateAddition, sGetLockStateCrossOrigin));

    }

    /**
     * Returns the map field built in the constructor, not a copy.
     */
    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        return mMappingMap;
    }

    /**
     * Returns the controller instance shared by all three handlers.
     */
    @Override
    public DeviceLockController getHost() {
        return mHost;
    }

}

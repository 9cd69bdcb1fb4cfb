/*
 * Registers the routes of one controller with the HTTP framework. The constructor creates the
 * controller and builds one Mapping from path, method and content-type rules. It pairs that
 * Mapping with a handler that calls the controller for delete_rope_record requests. The framework
 * then reads the routes through getMappingMap and the controller through getHost.
 */
package com.dravanex.ropelib.server;

import com.yanzhenjie.andserver.framework.handler.MappingAdapter;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.mapping.Method;
import com.yanzhenjie.andserver.framework.mapping.Mime;
import com.yanzhenjie.andserver.framework.mapping.Path;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RopeDataV2ControllerAdapter extends MappingAdapter {

    private RopeDataV2Controller mHost;
    /**
     * A LinkedHashMap keeps the mappings in the order they were added.
     */
    private Map<Mapping, RequestHandler> mMappingMap;

    public RopeDataV2ControllerAdapter() {
        // One controller instance is created per adapter. It is shared by the handler built below
        // and returned by getHost.
        mHost = new RopeDataV2Controller();
        mMappingMap = new LinkedHashMap<>();
        Mapping mapping0 = new Mapping();
        Path path0 = new Path();
        path0.addRule("/api/micro/v2/jump_rope/delete_rope_record");
        // The path is registered both with and without a trailing slash, so
        // ".../delete_rope_record/" matches as well.
        path0.addRule("/api/micro/v2/jump_rope/delete_rope_record/");
        mapping0.setPath(path0);
        Method method0 = new Method();
        // Five HTTP methods are accepted for this path: POST, GET, OPTIONS, DELETE and PUT.
        method0.addRule("POST");
        method0.addRule("GET");
        method0.addRule("OPTIONS");
        method0.addRule("DELETE");
        method0.addRule("PUT");
        mapping0.setMethod(method0);
        Mime consume0 = new Mime();
        // The route both consumes and produces only application/json.
        consume0.addRule("application/json");
        mapping0.setConsume(consume0);
        Mime produce0 = new Mime();
        produce0.addRule("application/json");
        mapping0.setProduce(produce0);
        Addition addition0 = new Addition();
        // The handler receives the shared host, this mapping and an empty Addition. Its
        // CrossOrigin is null.
        RequestHandler handler0 = new RopeDataV2ControllerDeleteRopeRecordHandler(mHost, mapping0, addition0, null);
        mMappingMap.put(mapping0, handler0);
    }

    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        return mMappingMap;
    }

    @Override
    public RopeDataV2Controller getHost() {
        return mHost;
    }

}

/*
 * Registers nine HTTP routes for jump-rope data with AndServer, each binding URL paths, allowed
 * methods and media types to a handler that calls one method on a shared RopeDataV1Controller. The
 * constructor builds every Mapping once, so the table returned by getMappingMap is complete as
 * soon as the adapter exists. The first four routes are JSON endpoints that accept any of five
 * methods and have no cross-origin settings. The last five are GET-only routes that each carry the
 * same cross-origin policy. The framework reads getHost and getMappingMap to dispatch requests to
 * these handlers.
 */
package com.dravanex.ropelib.server;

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

public final class RopeDataV1ControllerAdapter extends MappingAdapter {

    /**
     * A single controller instance is handed to every handler, so any state it keeps is shared
     * across all nine routes.
     */
    private RopeDataV1Controller mHost;
    /**
     * LinkedHashMap keeps registration order, so iterating getMappingMap yields the routes in the
     * order they are built below.
     */
    private Map<Mapping, RequestHandler> mMappingMap;

    public RopeDataV1ControllerAdapter() {
        mHost = new RopeDataV1Controller();
        mMappingMap = new LinkedHashMap<Mapping, RequestHandler>();

        Mapping mapping1 = new Mapping();
        Path path1 = new Path();
        // Each path is registered both with and without a trailing slash, so either spelling
        // reaches the same handler.
        path1.addRule("/api/micro/v1/jump_rope/create_rope_record/");
        path1.addRule("/api/micro/v1/jump_rope/create_rope_record");
        mapping1.setPath(path1);
        Method method1 = new Method();
        // Five methods are accepted, so this handler can also run for GET or OPTIONS requests that
        // carry no body; in that case the handler passes a null body to the controller.
        method1.addRule("POST");
        method1.addRule("GET");
        method1.addRule("OPTIONS");
        method1.addRule("DELETE");
        method1.addRule("PUT");
        mapping1.setMethod(method1);
        Mime consume1 = new Mime();
        // The route is limited to JSON request bodies and JSON replies.
        consume1.addRule("application/json");
        mapping1.setConsume(consume1);
        Mime produce1 = new Mime();
        produce1.addRule("application/json");
        mapping1.setProduce(produce1);
        Addition addition1 = new Addition();
        // Passing null as the cross-origin argument gives this route no CORS policy, unlike the
        // GET routes from mapping5 onward.
        mMappingMap.put(mapping1, new RopeDataV1ControllerCreateRopeRecordHandler(mHost, mapping1, addition1, null));

        Mapping mapping2 = new Mapping();
        Path path2 = new Path();
        path2.addRule("/api/micro/v1/jump_rope/delete_rope_record/");
        path2.addRule("/api/micro/v1/jump_rope/delete_rope_record");
        mapping2.setPath(path2);
        Method method2 = new Method();
        method2.addRule("POST");
        method2.addRule("GET");
        method2.addRule("OPTIONS");
        method2.addRule("DELETE");
        method2.addRule("PUT");
        mapping2.setMethod(method2);
        Mime consume2 = new Mime();
        consume2.addRule("application/json");
        mapping2.setConsume(consume2);
        Mime produce2 = new Mime();
        produce2.addRule("application/json");
        mapping2.setProduce(produce2);
        Addition addition2 = new Addition();
        // Same shape as the create route, but its own handler delegates to deleteRopeRecord.
        mMappingMap.put(mapping2, new RopeDataV1ControllerDeleteRopeRecordHandler(mHost, mapping2, addition2, null));

        Mapping mapping3 = new Mapping();
        Path path3 = new Path();
        path3.addRule("/api/micro/v1/jump_rope/upload_stored_rope_record/");
        path3.addRule("/api/micro/v1/jump_rope/upload_stored_rope_record");
        mapping3.setPath(path3);
        Method method3 = new Method();
        method3.addRule("POST");
        method3.addRule("GET");
        method3.addRule("OPTIONS");
        method3.addRule("DELETE");
        method3.addRule("PUT");
        mapping3.setMethod(method3);
        Mime consume3 = new Mime();
        consume3.addRule("application/json");
        mapping3.setConsume(consume3);
        Mime produce3 = new Mime();
        produce3.addRule("application/json");
        mapping3.setProduce(produce3);
        Addition addition3 = new Addition();
        // Same methods and JSON types as the create and delete routes, with a different path and
        // handler.
        mMappingMap.put(mapping3, new RopeDataV1ControllerUploadStoredRopeRecordHandler(mHost, mapping3, addition3, null));

        Mapping mapping4 = new Mapping();
        Path path4 = new Path();
        path4.addRule("/api/micro/v1/jump_rope/update_rope_record/");
        path4.addRule("/api/micro/v1/jump_rope/update_rope_record");
        mapping4.setPath(path4);
        Method method4 = new Method();
        method4.addRule("POST");
        method4.addRule("GET");
        method4.addRule("OPTIONS");
        method4.addRule("DELETE");
        method4.addRule("PUT");
        mapping4.setMethod(method4);
        Mime consume4 = new Mime();
        consume4.addRule("application/json");
        mapping4.setConsume(consume4);
        Mime produce4 = new Mime();
        produce4.addRule("application/json");
        mapping4.setProduce(produce4);
        Addition addition4 = new Addition();
        // The last of the five-method JSON routes, served by the update handler.
        mMappingMap.put(mapping4, new RopeDataV1ControllerUpdateRopeRecordHandler(mHost, mapping4, addition4, null));

        Mapping mapping5 = new Mapping();
        Path path5 = new Path();
        path5.addRule("/api/micro/v1/jump_rope/list/");
        path5.addRule("/api/micro/v1/jump_rope/list");
        mapping5.setPath(path5);
        Method method5 = new Method();
        // From here on, every route is GET only and sets no consume type.
        method5.addRule("GET");
        mapping5.setMethod(method5);
        Mime produce5 = new Mime();
        // Only the list route fixes a produce type and names UTF-8 explicitly; the other GET
        // routes leave the response type unrestricted.
        produce5.addRule("application/json;charset=UTF-8");
        mapping5.setProduce(produce5);
        Addition addition5 = new Addition();
        // Each GET route gets its own CrossOrigin with empty origin, header and method arrays,
        // credentials allowed, and a preflight cache age of 1800 seconds, which is 30 minutes.
        CrossOrigin crossOrigin5 = new CrossOrigin();
        crossOrigin5.setOrigins(new String[0]);
        crossOrigin5.setAllowedHeaders(new String[0]);
        crossOrigin5.setExposedHeaders(new String[0]);
        crossOrigin5.setMethods(new HttpMethod[0]);
        crossOrigin5.setAllowCredentials(true);
        crossOrigin5.setMaxAge(1800L);
        mMappingMap.put(mapping5, new RopeDataV1ControllerListRopeHandler(mHost, mapping5, addition5, crossOrigin5));

        Mapping mapping6 = new Mapping();
        Path path6 = new Path();
        path6.addRule("/api/micro/v1/jump_rope/get_key_information");
        path6.addRule("/api/micro/v1/jump_rope/get_key_information/");
        mapping6.setPath(path6);
        Method method6 = new Method();
        method6.addRule("GET");
        mapping6.setMethod(method6);
        Addition addition6 = new Addition();
        CrossOrigin crossOrigin6 = new CrossOrigin();
        crossOrigin6.setOrigins(new String[0]);
        crossOrigin6.setAllowedHeaders(new String[0]);
        crossOrigin6.setExposedHeaders(new String[0]);
        crossOrigin6.setMethods(new HttpMethod[0]);
        crossOrigin6.setAllowCredentials(true);
        crossOrigin6.setMaxAge(1800L);
        // Like list, this route is GET only with the same cross-origin values, but it declares no
        // produce type.
        mMappingMap.put(mapping6, new RopeDataV1ControllerGetKeyInformationHandler(mHost, mapping6, addition6, crossOrigin6));

        Mapping mapping7 = new Mapping();
        Path path7 = new Path();
        path7.addRule("/api/micro/v1/jump_rope/get_collect_information/");
        path7.addRule("/api/micro/v1/jump_rope/get_collect_information");
        mapping7.setPath(path7);
        Method method7 = new Method();
        method7.addRule("GET");
        mapping7.setMethod(method7);
        Addition addition7 = new Addition();
        CrossOrigin crossOrigin7 = new CrossOrigin();
        crossOrigin7.setOrigins(new String[0]);
        crossOrigin7.setAllowedHeaders(new String[0]);
        crossOrigin7.setExposedHeaders(new String[0]);
        crossOrigin7.setMethods(new HttpMethod[0]);
        crossOrigin7.setAllowCredentials(true);
        crossOrigin7.setMaxAge(1800L);
        // get_collect_information and get_collect_information_new are separate routes, each with
        // its own handler class.
        mMappingMap.put(mapping7, new RopeDataV1ControllerGetCollectInformationHandler(mHost, mapping7, addition7, crossOrigin7));

        Mapping mapping8 = new Mapping();
        Path path8 = new Path();
        path8.addRule("/api/micro/v1/jump_rope/get_collect_information_new");
        path8.addRule("/api/micro/v1/jump_rope/get_collect_information_new/");
        mapping8.setPath(path8);
        Method method8 = new Method();
        method8.addRule("GET");
        mapping8.setMethod(method8);
        Addition addition8 = new Addition();
        CrossOrigin crossOrigin8 = new CrossOrigin();
        crossOrigin8.setOrigins(new String[0]);
        crossOrigin8.setAllowedHeaders(new String[0]);
        crossOrigin8.setExposedHeaders(new String[0]);
        crossOrigin8.setMethods(new HttpMethod[0]);
        crossOrigin8.setAllowCredentials(true);
        crossOrigin8.setMaxAge(1800L);
        // The handler class whose name ends in 1 serves the _new path; the plain-named one serves
        // get_collect_information.
        mMappingMap.put(mapping8, new RopeDataV1ControllerGetCollectInformationHandler1(mHost, mapping8, addition8, crossOrigin8));

        Mapping mapping9 = new Mapping();
        Path path9 = new Path();
        // trend/list is a separate nested path, so it does not collide with the list route in
        // mapping5.
        path9.addRule("/api/micro/v1/jump_rope/trend/list");
        path9.addRule("/api/micro/v1/jump_rope/trend/list/");
        mapping9.setPath(path9);
        Method method9 = new Method();
        method9.addRule("GET");
        mapping9.setMethod(method9);
        Addition addition9 = new Addition();
        CrossOrigin crossOrigin9 = new CrossOrigin();
        crossOrigin9.setOrigins(new String[0]);
        crossOrigin9.setAllowedHeaders(new String[0]);
        crossOrigin9.setExposedHeaders(new String[0]);
        crossOrigin9.setMethods(new HttpMethod[0]);
        crossOrigin9.setAllowCredentials(true);
        crossOrigin9.setMaxAge(1800L);
        mMappingMap.put(mapping9, new RopeDataV1ControllerGetJumpRopeTrendDataHandler(mHost, mapping9, addition9, crossOrigin9));
    }

    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        // Returns the field itself rather than a copy, so a caller that changes this map changes
        // the routing table.
        return mMappingMap;
    }

    @Override
    public RopeDataV1Controller getHost() {
        // The same controller instance that every handler received.
        return mHost;
    }
}

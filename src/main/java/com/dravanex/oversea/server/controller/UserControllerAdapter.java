/*
 * Registers six user endpoints with the AndServer framework by building one Mapping per route and
 * pairing it with a handler in an insertion-ordered map. The constructor creates one
 * UserController and passes that same instance to all six handlers, so any state the controller
 * holds is shared across the routes. The save, delete and touristidmap routes accept five HTTP
 * methods, consume and produce JSON, and have no cross-origin settings. The info, list and
 * sorted_list routes accept only GET, produce UTF-8 JSON and carry a CrossOrigin configuration.
 * The framework reads the routes through getMappingMap and the controller through getHost.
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

public final class UserControllerAdapter extends MappingAdapter {
    /**
     * The single controller instance that every handler built in the constructor delegates to;
     * getHost returns this same object.
     */
    private UserController mHost;
    /**
     * Route table keyed by Mapping. Because it is a LinkedHashMap, iteration follows registration
     * order: save, delete, touristidmap, info, list, then sorted_list.
     */
    private Map<Mapping, RequestHandler> mMappingMap;

    public UserControllerAdapter() {
        this.mHost = new UserController();
        this.mMappingMap = new LinkedHashMap<>();
        Mapping accept = new Mapping();
        Path path = new Path();
        // Each path is added both with and without a trailing slash so that both spellings match,
        // e.g. "/api/v1/user/save" and "/api/v1/user/save/".
        path.addRule("/api/v1/user/save");
        path.addRule("/api/v1/user/save/");
        accept.setPath(path);
        Method method = new Method();
        // The write-style routes list POST, GET, OPTIONS, DELETE and PUT, so a request using any
        // of these five methods matches this mapping.
        method.addRule("POST");
        method.addRule("GET");
        method.addRule("OPTIONS");
        method.addRule("DELETE");
        method.addRule("PUT");
        accept.setMethod(method);
        Mime mime = new Mime();
        // Consume rule: this route declares that it accepts requests whose body is
        // application/json.
        mime.addRule("application/json");
        accept.setConsume(mime);
        Mime mime2 = new Mime();
        // A separate Mime object holds the produce rule, so the consume and produce settings do
        // not share one instance.
        mime2.addRule("application/json");
        accept.setProduce(mime2);
        // A null CrossOrigin is passed, so no cross-origin settings are attached to this route;
        // the same holds for the delete and touristidmap routes below.
        this.mMappingMap.put(accept, new UserControllerSaveUserInfoHandler(this.mHost, accept, new Addition(), null));
        Mapping accept2 = new Mapping();
        Path path2 = new Path();
        path2.addRule("/api/v1/user/delete");
        path2.addRule("/api/v1/user/delete/");
        accept2.setPath(path2);
        Method method2 = new Method();
        method2.addRule("POST");
        method2.addRule("GET");
        method2.addRule("OPTIONS");
        method2.addRule("DELETE");
        method2.addRule("PUT");
        accept2.setMethod(method2);
        Mime mime3 = new Mime();
        mime3.addRule("application/json");
        accept2.setConsume(mime3);
        Mime mime4 = new Mime();
        mime4.addRule("application/json");
        accept2.setProduce(mime4);
        this.mMappingMap.put(accept2, new UserControllerDeleteUserInfoHandler(this.mHost, accept2, new Addition(), null));
        Mapping accept3 = new Mapping();
        Path path3 = new Path();
        path3.addRule("/api/v1/user/touristidmap");
        path3.addRule("/api/v1/user/touristidmap/");
        accept3.setPath(path3);
        Method method3 = new Method();
        method3.addRule("POST");
        method3.addRule("GET");
        method3.addRule("OPTIONS");
        method3.addRule("DELETE");
        method3.addRule("PUT");
        accept3.setMethod(method3);
        Mime mime5 = new Mime();
        mime5.addRule("application/json");
        accept3.setConsume(mime5);
        Mime mime6 = new Mime();
        mime6.addRule("application/json");
        accept3.setProduce(mime6);
        this.mMappingMap.put(accept3, new UserControllerSaveTouristIdMapHandler(this.mHost, accept3, new Addition(), null));
        Mapping accept4 = new Mapping();
        Path path4 = new Path();
        path4.addRule("/api/v1/user/info");
        path4.addRule("/api/v1/user/info/");
        accept4.setPath(path4);
        Method method4 = new Method();
        // The read-only routes accept GET alone, and their mappings set no consume rule, only a
        // produce type that includes the charset.
        method4.addRule("GET");
        accept4.setMethod(method4);
        Mime mime7 = new Mime();
        mime7.addRule("application/json;charset=UTF-8");
        accept4.setProduce(mime7);
        Addition addition = new Addition();
        // Each read-only route gets its own CrossOrigin instance, built with the same values as
        // the others.
        CrossOrigin crossOrigin = new CrossOrigin();
        // Origins, allowed headers, exposed headers and methods are all set to empty arrays; this
        // code gives no explicit entries for any of them.
        crossOrigin.setOrigins(new String[0]);
        crossOrigin.setAllowedHeaders(new String[0]);
        crossOrigin.setExposedHeaders(new String[0]);
        crossOrigin.setMethods(new HttpMethod[0]);
        // Credentials are allowed, and the max age of 1800 would be 30 minutes if it is read as
        // seconds, as CORS preflight caching uses.
        crossOrigin.setAllowCredentials(true);
        crossOrigin.setMaxAge(1800L);
        this.mMappingMap.put(accept4, new UserControllerInfoHandler(this.mHost, accept4, addition, crossOrigin));
        Mapping accept5 = new Mapping();
        Path path5 = new Path();
        path5.addRule("/api/v1/user/list");
        path5.addRule("/api/v1/user/list/");
        accept5.setPath(path5);
        Method method5 = new Method();
        method5.addRule("GET");
        accept5.setMethod(method5);
        Mime mime8 = new Mime();
        mime8.addRule("application/json;charset=UTF-8");
        accept5.setProduce(mime8);
        Addition addition2 = new Addition();
        CrossOrigin crossOrigin2 = new CrossOrigin();
        crossOrigin2.setOrigins(new String[0]);
        crossOrigin2.setAllowedHeaders(new String[0]);
        crossOrigin2.setExposedHeaders(new String[0]);
        crossOrigin2.setMethods(new HttpMethod[0]);
        crossOrigin2.setAllowCredentials(true);
        crossOrigin2.setMaxAge(1800L);
        this.mMappingMap.put(accept5, new UserControllerListHandler(this.mHost, accept5, addition2, crossOrigin2));
        Mapping accept6 = new Mapping();
        Path path6 = new Path();
        path6.addRule("/api/v1/user/sorted_list");
        path6.addRule("/api/v1/user/sorted_list/");
        accept6.setPath(path6);
        Method method6 = new Method();
        method6.addRule("GET");
        accept6.setMethod(method6);
        Mime mime9 = new Mime();
        mime9.addRule("application/json;charset=UTF-8");
        accept6.setProduce(mime9);
        Addition addition3 = new Addition();
        CrossOrigin crossOrigin3 = new CrossOrigin();
        crossOrigin3.setOrigins(new String[0]);
        crossOrigin3.setAllowedHeaders(new String[0]);
        crossOrigin3.setExposedHeaders(new String[0]);
        crossOrigin3.setMethods(new HttpMethod[0]);
        crossOrigin3.setAllowCredentials(true);
        crossOrigin3.setMaxAge(1800L);
        this.mMappingMap.put(accept6, new UserControllerSortedListHandler(this.mHost, accept6, addition3, crossOrigin3));
    }

    /**
     * Hands the framework the route table built in the constructor; the map is returned itself and
     * is not copied.
     */
    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        return this.mMappingMap;
    }

    /**
     * Returns the one controller instance shared by all six handlers.
     */
    @Override
    public UserController getHost() {
        return this.mHost;
    }
}

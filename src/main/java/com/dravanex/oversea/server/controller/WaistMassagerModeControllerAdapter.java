/*
 * Registers four custom-mode endpoints with the AndServer framework, each pairing a Mapping with
 * its handler in an insertion-ordered map. The constructor creates one WaistMassagerModeController
 * and gives that same instance to all four handlers, so the save, delete, factory_reset and list
 * routes share its state. Save, delete and factory_reset accept five HTTP methods, consume and
 * produce JSON, and have no cross-origin settings. List accepts only GET, produces UTF-8 JSON and
 * carries a CrossOrigin configuration. The framework reads the routes through getMappingMap and
 * the controller through getHost.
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

public final class WaistMassagerModeControllerAdapter extends MappingAdapter {
    /**
     * The single controller instance shared by the four handlers; getHost returns this same
     * object.
     */
    private WaistMassagerModeController mHost;
    /**
     * Route table whose LinkedHashMap iteration follows registration order: save, delete,
     * factory_reset, then list.
     */
    private Map<Mapping, RequestHandler> mMappingMap;

    public WaistMassagerModeControllerAdapter() {
        this.mHost = new WaistMassagerModeController();
        this.mMappingMap = new LinkedHashMap<>();
        Mapping accept = new Mapping();
        Path path = new Path();
        // The trailing-slash form is registered first here, but both
        // "/api/v1/wm_custom_modes/save/" and "/api/v1/wm_custom_modes/save" are added, so either
        // spelling matches.
        path.addRule("/api/v1/wm_custom_modes/save/");
        path.addRule("/api/v1/wm_custom_modes/save");
        accept.setPath(path);
        Method method = new Method();
        // Any of POST, GET, OPTIONS, DELETE or PUT matches this route, so the handler may run for
        // requests that carry no body.
        method.addRule("POST");
        method.addRule("GET");
        method.addRule("OPTIONS");
        method.addRule("DELETE");
        method.addRule("PUT");
        accept.setMethod(method);
        Mime mime = new Mime();
        // This route declares that it consumes application/json; the produce rule below uses its
        // own Mime instance.
        mime.addRule("application/json");
        accept.setConsume(mime);
        Mime mime2 = new Mime();
        mime2.addRule("application/json");
        accept.setProduce(mime2);
        // A null CrossOrigin means no cross-origin settings are attached to the save route; delete
        // and factory_reset below also pass null.
        this.mMappingMap.put(accept, new WaistMassagerModeControllerSaveHandler(this.mHost, accept, new Addition(), null));
        Mapping accept2 = new Mapping();
        Path path2 = new Path();
        path2.addRule("/api/v1/wm_custom_modes/delete/");
        path2.addRule("/api/v1/wm_custom_modes/delete");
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
        this.mMappingMap.put(accept2, new WaistMassagerModeControllerDeleteHandler(this.mHost, accept2, new Addition(), null));
        Mapping accept3 = new Mapping();
        Path path3 = new Path();
        // The factory_reset route uses the same five methods and JSON consume/produce rules as
        // save and delete.
        path3.addRule("/api/v1/wm_custom_modes/factory_reset/");
        path3.addRule("/api/v1/wm_custom_modes/factory_reset");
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
        Addition addition = new Addition();
        // Only factory_reset keeps its Addition in a local variable before passing it; the handler
        // receives an empty Addition just as save and delete do.
        this.mMappingMap.put(accept3, new WaistMassagerModeControllerResetHandler(this.mHost, accept3, addition, null));
        Mapping accept4 = new Mapping();
        Path path4 = new Path();
        path4.addRule("/api/v1/wm_custom_modes/list");
        path4.addRule("/api/v1/wm_custom_modes/list/");
        accept4.setPath(path4);
        Method method4 = new Method();
        // The list route accepts GET only and declares no consume rule, just a produce type that
        // includes the charset.
        method4.addRule("GET");
        accept4.setMethod(method4);
        Mime mime7 = new Mime();
        mime7.addRule("application/json;charset=UTF-8");
        accept4.setProduce(mime7);
        Addition addition2 = new Addition();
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
        this.mMappingMap.put(accept4, new WaistMassagerModeControllerListHandler(this.mHost, accept4, addition2, crossOrigin));
    }

    /**
     * Returns the route table built in the constructor to the framework; the map is returned
     * itself and is not copied.
     */
    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        return this.mMappingMap;
    }

    /**
     * Returns the controller instance that all four handlers call.
     */
    @Override
    public WaistMassagerModeController getHost() {
        return this.mHost;
    }
}

/*
 * Builds the routing table that connects the bind-device URLs to their handlers, and hands it to
 * the AndServer framework through getMappingMap and getHost. The constructor registers eight
 * routes. Each route pairs a Mapping (paths, methods and MIME types) with a handler that wraps one
 * shared BindDeviceController. The first five routes accept POST, GET, OPTIONS, DELETE and PUT,
 * consume and produce application/json, and carry no CrossOrigin settings. The last three accept
 * only GET, produce JSON with a UTF-8 charset and carry identical CrossOrigin settings. Nothing is
 * added after construction, so the table stays fixed for the adapter's lifetime.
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
 * Every route it registers ends in a handler that calls the same controller instance.
 */
public final class BindDeviceControllerAdapter extends MappingAdapter {

  /**
   * Created once here and passed to every handler, so any state inside the controller is shared by
   * all eight routes.
   */
  private BindDeviceController mHost;
  /**
   * Keys are the Mapping objects built below and values are the handlers bound to them.
   */
  private Map<Mapping, RequestHandler> mMappingMap;

  /**
   * All routes are registered in this constructor, so getMappingMap is complete as soon as the
   * object exists.
   */
  public BindDeviceControllerAdapter() {
    super();
    this.mHost = new BindDeviceController();
    // A LinkedHashMap keeps the routes in the order they are put here, which is the order anyone
    // iterating the map will see.
    this.mMappingMap = new LinkedHashMap<>();
    {
      Mapping mapping = new Mapping();
      Path path = new Path();
      // The URL is registered both with and without a trailing slash, so "/api/v1/bind_device/add"
      // and "/api/v1/bind_device/add/" reach the same handler.
      path.addRule("/api/v1/bind_device/add/");
      path.addRule("/api/v1/bind_device/add");
      mapping.setPath(path);
      Method method = new Method();
      // Five methods are allowed, so a GET to this path is routed here too; the handler then
      // passes a null body because GET carries none.
      method.addRule("POST");
      method.addRule("GET");
      method.addRule("OPTIONS");
      method.addRule("DELETE");
      method.addRule("PUT");
      mapping.setMethod(method);
      // The consume rule restricts this mapping to requests that declare an application/json body
      // type.
      Mime consume = new Mime();
      consume.addRule("application/json");
      mapping.setConsume(consume);
      Mime produce = new Mime();
      produce.addRule("application/json");
      mapping.setProduce(produce);
      Addition addition = new Addition();
      // Null is passed for CrossOrigin, so this route has no cross-origin settings of its own.
      mMappingMap.put(mapping, new BindDeviceControllerAddBindDeviceHandler(mHost, mapping, addition, null));
    }
    {
      Mapping mapping = new Mapping();
      Path path = new Path();
      path.addRule("/api/v1/bind_device/update");
      path.addRule("/api/v1/bind_device/update/");
      mapping.setPath(path);
      Method method = new Method();
      method.addRule("POST");
      method.addRule("GET");
      method.addRule("OPTIONS");
      method.addRule("DELETE");
      method.addRule("PUT");
      mapping.setMethod(method);
      Mime consume = new Mime();
      consume.addRule("application/json");
      mapping.setConsume(consume);
      Mime produce = new Mime();
      produce.addRule("application/json");
      mapping.setProduce(produce);
      Addition addition = new Addition();
      mMappingMap.put(mapping, new BindDeviceControllerUpdateBindDeviceHandler(mHost, mapping, addition, null));
    }
    {
      Mapping mapping = new Mapping();
      Path path = new Path();
      path.addRule("/api/v1/bind_device/delete");
      path.addRule("/api/v1/bind_device/delete/");
      mapping.setPath(path);
      Method method = new Method();
      method.addRule("POST");
      method.addRule("GET");
      method.addRule("OPTIONS");
      method.addRule("DELETE");
      method.addRule("PUT");
      mapping.setMethod(method);
      Mime consume = new Mime();
      consume.addRule("application/json");
      mapping.setConsume(consume);
      Mime produce = new Mime();
      produce.addRule("application/json");
      mapping.setProduce(produce);
      Addition addition = new Addition();
      mMappingMap.put(mapping, new BindDeviceControllerDeleteBindDeviceHandler(mHost, mapping, addition, null));
    }
    {
      Mapping mapping = new Mapping();
      Path path = new Path();
      path.addRule("/api/v1/bind_device/update_name/");
      path.addRule("/api/v1/bind_device/update_name");
      mapping.setPath(path);
      Method method = new Method();
      method.addRule("POST");
      method.addRule("GET");
      method.addRule("OPTIONS");
      method.addRule("DELETE");
      method.addRule("PUT");
      mapping.setMethod(method);
      Mime consume = new Mime();
      consume.addRule("application/json");
      mapping.setConsume(consume);
      Mime produce = new Mime();
      produce.addRule("application/json");
      mapping.setProduce(produce);
      Addition addition = new Addition();
      mMappingMap.put(mapping, new BindDeviceControllerUpdateNameHandler(mHost, mapping, addition, null));
    }
    {
      Mapping mapping = new Mapping();
      Path path = new Path();
      path.addRule("/api/v1/bind_device/update_future/");
      path.addRule("/api/v1/bind_device/update_future");
      mapping.setPath(path);
      Method method = new Method();
      method.addRule("POST");
      method.addRule("GET");
      method.addRule("OPTIONS");
      method.addRule("DELETE");
      method.addRule("PUT");
      mapping.setMethod(method);
      Mime consume = new Mime();
      consume.addRule("application/json");
      mapping.setConsume(consume);
      Mime produce = new Mime();
      produce.addRule("application/json");
      mapping.setProduce(produce);
      Addition addition = new Addition();
      mMappingMap.put(mapping, new BindDeviceControllerUpdateFutureHandler(mHost, mapping, addition, null));
    }
    {
      Mapping mapping = new Mapping();
      Path path = new Path();
      path.addRule("/api/v1/bind_device/list");
      path.addRule("/api/v1/bind_device/list/");
      mapping.setPath(path);
      Method method = new Method();
      // Only GET is listed, unlike the five write routes above, so other methods on this path do
      // not match this mapping.
      method.addRule("GET");
      mapping.setMethod(method);
      Mime produce = new Mime();
      // The charset is stated in the produce type here, while the first five routes list plain
      // application/json.
      produce.addRule("application/json;charset=UTF-8");
      mapping.setProduce(produce);
      Addition addition = new Addition();
      // The origin, header and method arrays are set empty; only the credentials flag and the max
      // age of 1800 carry explicit values.
      CrossOrigin crossOrigin = new CrossOrigin();
      crossOrigin.setOrigins(new String[]{});
      crossOrigin.setAllowedHeaders(new String[]{});
      crossOrigin.setExposedHeaders(new String[]{});
      crossOrigin.setMethods(new HttpMethod[]{});
      crossOrigin.setAllowCredentials(true);
      crossOrigin.setMaxAge(1800L);
      // The same CrossOrigin settings are built again for each of the last three routes rather
      // than shared between them.
      mMappingMap.put(mapping, new BindDeviceControllerGetBindDeviceListHandler(mHost, mapping, addition, crossOrigin));
    }
    {
      Mapping mapping = new Mapping();
      Path path = new Path();
      path.addRule("/api/v1/bind_device/exist_bodyfat_calculation_device");
      path.addRule("/api/v1/bind_device/exist_bodyfat_calculation_device/");
      mapping.setPath(path);
      Method method = new Method();
      method.addRule("GET");
      mapping.setMethod(method);
      Mime produce = new Mime();
      produce.addRule("application/json;charset=UTF-8");
      mapping.setProduce(produce);
      Addition addition = new Addition();
      CrossOrigin crossOrigin = new CrossOrigin();
      crossOrigin.setOrigins(new String[]{});
      crossOrigin.setAllowedHeaders(new String[]{});
      crossOrigin.setExposedHeaders(new String[]{});
      crossOrigin.setMethods(new HttpMethod[]{});
      crossOrigin.setAllowCredentials(true);
      crossOrigin.setMaxAge(1800L);
      mMappingMap.put(mapping, new BindDeviceControllerExistBodyfatCalculationDeviceHandler(mHost, mapping, addition, crossOrigin));
    }
    {
      Mapping mapping = new Mapping();
      Path path = new Path();
      path.addRule("/api/v1/bind_device/device_info/");
      path.addRule("/api/v1/bind_device/device_info");
      mapping.setPath(path);
      Method method = new Method();
      method.addRule("GET");
      mapping.setMethod(method);
      Mime produce = new Mime();
      produce.addRule("application/json;charset=UTF-8");
      mapping.setProduce(produce);
      Addition addition = new Addition();
      CrossOrigin crossOrigin = new CrossOrigin();
      crossOrigin.setOrigins(new String[]{});
      crossOrigin.setAllowedHeaders(new String[]{});
      crossOrigin.setExposedHeaders(new String[]{});
      crossOrigin.setMethods(new HttpMethod[]{});
      crossOrigin.setAllowCredentials(true);
      crossOrigin.setMaxAge(1800L);
      mMappingMap.put(mapping, new BindDeviceControllerGetBindDeviceInfoHandler(mHost, mapping, addition, crossOrigin));
    }
  }

  /**
   * Returns the field itself, not a copy, so a caller changing the map changes the adapter's
   * routing.
   */
  @Override
  public Map<Mapping, RequestHandler> getMappingMap() {
    return mMappingMap;
  }

  /**
   * The returned controller is the same instance that every handler in the map delegates to.
   */
  @Override
  public BindDeviceController getHost() {
    return mHost;
  }
}

/*
 * Registers the three custom girth routes by pairing each route description with a handler that
 * calls one method of a single shared GirthCustomController. The constructor builds every Mapping
 * up front. As a result, getMappingMap returns a fully populated map, and getHost returns the
 * instance that all three handlers call.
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

public final class GirthCustomControllerAdapter extends MappingAdapter {
  private GirthCustomController mHost;

  /**
   * LinkedHashMap keeps insertion order, so iterating the map yields create, then delete, then
   * get.
   */
  private Map<Mapping, RequestHandler> mMappingMap;

  public GirthCustomControllerAdapter() {
    this.mHost = new GirthCustomController();
    this.mMappingMap = new LinkedHashMap<>();
    {
      Mapping mapping = new Mapping();
      Path path = new Path();
      // Both the slash and no-slash forms are listed, so either URL reaches the same handler.
      path.addRule("/api/v1/custom_girth/create");
      path.addRule("/api/v1/custom_girth/create/");
      mapping.setPath(path);
      Method method = new Method();
      // Create accepts five methods. A method that does not allow a body reaches the controller
      // with a null body and gets its failure result.
      method.addRule("POST");
      method.addRule("GET");
      method.addRule("OPTIONS");
      method.addRule("DELETE");
      method.addRule("PUT");
      mapping.setMethod(method);
      // The consume and produce rules limit the route to JSON requests and JSON responses.
      Mime consume = new Mime();
      consume.addRule("application/json");
      mapping.setConsume(consume);
      Mime produce = new Mime();
      produce.addRule("application/json");
      mapping.setProduce(produce);
      Addition addition = new Addition();
      // No CrossOrigin is passed for create or delete, unlike get below.
      GirthCustomControllerSaveGirthCustomHandler requestHandler = new GirthCustomControllerSaveGirthCustomHandler(mHost, mapping, addition, null);
      mMappingMap.put(mapping, requestHandler);
    }
    {
      Mapping mapping = new Mapping();
      Path path = new Path();
      path.addRule("/api/v1/custom_girth/delete/");
      path.addRule("/api/v1/custom_girth/delete");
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
      GirthCustomControllerDeleteGirthCustomHandler requestHandler = new GirthCustomControllerDeleteGirthCustomHandler(mHost, mapping, addition, null);
      mMappingMap.put(mapping, requestHandler);
    }
    {
      Mapping mapping = new Mapping();
      Path path = new Path();
      path.addRule("/api/v1/custom_girth/get/");
      path.addRule("/api/v1/custom_girth/get");
      mapping.setPath(path);
      Method method = new Method();
      // Get is limited to GET and declares no consume rule, because its only input is the user_id
      // parameter.
      method.addRule("GET");
      mapping.setMethod(method);
      Mime produce = new Mime();
      produce.addRule("application/json;charset=UTF-8");
      mapping.setProduce(produce);
      Addition addition = new Addition();
      // Cross-origin settings for get: credentials are allowed and the max age is 1800 seconds (30
      // minutes). The origin, header and method lists are each set to an empty array.
      CrossOrigin crossOrigin = new CrossOrigin();
      crossOrigin.setOrigins(new String[0]);
      crossOrigin.setAllowedHeaders(new String[0]);
      crossOrigin.setExposedHeaders(new String[0]);
      crossOrigin.setMethods(new HttpMethod[0]);
      crossOrigin.setAllowCredentials(true);
      crossOrigin.setMaxAge(1800L);
      GirthCustomControllerGetGirthCustomHandler requestHandler = new GirthCustomControllerGetGirthCustomHandler(mHost, mapping, addition, crossOrigin);
      mMappingMap.put(mapping, requestHandler);
    }
  }

  @Override
  public Map<Mapping, RequestHandler> getMappingMap() {
    return this.mMappingMap;
  }

  @Override
  public GirthCustomController getHost() {
    return this.mHost;
  }
}

/*
 * Bridges the create route to GirthCustomController.saveGirthCustom, passing the request, the
 * response and the body. The controller parses the JSON into a bean and checks its fields. The
 * controller's JSON string is returned through an ObjectView.
 */
package com.dravanex.oversea.server.controller;

import android.content.Context;

import com.yanzhenjie.andserver.framework.MessageConverter;
import com.yanzhenjie.andserver.framework.cross.CrossOrigin;
import com.yanzhenjie.andserver.framework.handler.MappingHandler;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.view.ObjectView;
import com.yanzhenjie.andserver.framework.view.View;
import com.yanzhenjie.andserver.http.HttpMethod;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.yanzhenjie.andserver.http.RequestBody;
import com.yanzhenjie.andserver.http.multipart.MultipartRequest;

public final class GirthCustomControllerSaveGirthCustomHandler extends MappingHandler {
  /**
   * The controller shared by the adapter's handlers, cast to GirthCustomController on each
   * request.
   */
  private Object mHost;

  public GirthCustomControllerSaveGirthCustomHandler(final Object host, final Mapping mapping,
      final Addition addition, final CrossOrigin crossOrigin) {
    super(host, mapping, addition, crossOrigin);
    this.mHost = host;
  }

  @Override
  protected View onHandle(final HttpRequest request, final HttpResponse response) throws Throwable {
    Context context = (Context) request.getAttribute("android.context");
    String path = request.getPath();
    HttpMethod method = request.getMethod();
    Object converter = request.getAttribute("http.message.converter");
    MessageConverter messageConverter = null;
    if(converter != null && converter instanceof MessageConverter) {
    	messageConverter = (MessageConverter)converter;
    }

    MultipartRequest multipartRequest = null;
    if(request instanceof MultipartRequest) {
    	multipartRequest = (MultipartRequest)request;
    }
    RequestBody body = null;
    // For a method that does not allow a body, body stays null, and saveGirthCustom answers with
    // failure rather than an argument error.
    if(method.allowBody()){
    	body = request.getBody();
    }

		getPathVariable(path);
    // 处理业务代码
    String entity = ((GirthCustomController)mHost).saveGirthCustom(request,response, body);
    // 可能把内容显示到网页上。
    return new ObjectView(true, entity);
  }
}

/*
 * Exposes MeasureDataController.queryFiftyIndicators over HTTP. The call takes no arguments, so
 * nothing from the query string or body reaches the controller, and its string result is sent back
 * as the response body.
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
import com.yanzhenjie.andserver.http.multipart.MultipartRequest;

public final class MeasureDataControllerQueryFiftyIndicatorsHandler extends MappingHandler {
  /**
   * Controller supplied at construction; it is cast to MeasureDataController on each request,
   * which throws ClassCastException at that point if the host is of another type.
   */
  private Object mHost;

  public MeasureDataControllerQueryFiftyIndicatorsHandler(Object object, Mapping mapping,
      Addition addition, CrossOrigin crossOrigin) {
    super(object, mapping, addition, crossOrigin);
    mHost = object;
  }

  @Override
  protected View onHandle(HttpRequest httpRequest, HttpResponse httpResponse)
      throws Throwable {
    final Context context = (Context) httpRequest.getAttribute("android.context");
    final String path = httpRequest.getPath();
    final HttpMethod method = httpRequest.getMethod();
    final Object messageConverter = httpRequest.getAttribute("http.message.converter");
    if(messageConverter != null && messageConverter instanceof MessageConverter) {
    }
    if(httpRequest instanceof MultipartRequest) {
      MultipartRequest multipartRequest = (MultipartRequest) httpRequest;
    }
    if(method.allowBody()) {
      httpRequest.getBody();
    }
    getPathVariable(path);
    // No parameter checks come before this call, so this handler raises no missing or invalid
    // parameter errors of its own.
    final String result = ((MeasureDataController) mHost).queryFiftyIndicators();
    // The true flag sends the string as the body rather than resolving it as a view.
    final View view = new ObjectView(true, result);
    return view;
  }
}

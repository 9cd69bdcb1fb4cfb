/*
 * Forwards a request to MeasureDataController.multiUpdateScenario and returns the controller's
 * string as the response body. No parameters are checked here: the raw request, the response and,
 * when the method allows one, the body go straight to the controller, which does all parsing.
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

public final class MeasureDataControllerMultiUpdateScenarioHandler extends MappingHandler {
  /**
   * Controller given at construction; it is cast on each request, so a host of another type fails
   * with ClassCastException only when a request arrives.
   */
  private Object mHost;

  public MeasureDataControllerMultiUpdateScenarioHandler(Object object, Mapping mapping, Addition addition,
      CrossOrigin crossOrigin) {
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
    // Stays null for methods without a body, such as GET, so the controller receives null then.
    RequestBody requestBody = null;
    if(method.allowBody()) {
      requestBody = httpRequest.getBody();
    }
    getPathVariable(path);
    final String result = ((MeasureDataController) mHost).multiUpdateScenario(httpRequest, httpResponse, requestBody);
    // The true flag makes the string the response body rather than a view name to resolve.
    final View view = new ObjectView(true, result);
    return view;
  }
}

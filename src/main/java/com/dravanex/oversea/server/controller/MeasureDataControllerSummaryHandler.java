/*
 * Serves MeasureDataController.summary. It takes the required user_id request parameter, fails the
 * request when that parameter is absent or empty, and otherwise passes the value through as a
 * string; the controller's string result becomes the response body. Only user_id reaches the
 * controller, so other parameters or a request body have no effect.
 */
package com.dravanex.oversea.server.controller;

import android.content.Context;
import android.text.TextUtils;

import com.yanzhenjie.andserver.error.ParamMissingException;
import com.yanzhenjie.andserver.error.ParamValidateException;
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

public final class MeasureDataControllerSummaryHandler extends MappingHandler {
  /**
   * Controller supplied at construction; it is cast on each request and throws ClassCastException
   * then if it is of another type.
   */
  private Object mHost;

  public MeasureDataControllerSummaryHandler(Object object, Mapping mapping, Addition addition,
      CrossOrigin crossOrigin) {
    super(object, mapping, addition, crossOrigin);
    mHost = object;
  }

  @Override
  protected View onHandle(HttpRequest httpRequest, HttpResponse httpResponse) throws
      Throwable {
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
    String user_id = null;
    String userIdString = httpRequest.getParameter("user_id");
    // An absent or empty user_id raises ParamMissingException before the controller is called.
    if(TextUtils.isEmpty(userIdString)) {
      throw new ParamMissingException("user_id");
    }
    try{
      // No numeric conversion happens, so a non-numeric id such as abc passes here and is left to
      // the controller.
      user_id = String.valueOf(userIdString);
    } catch(Throwable t) {
      throw new ParamValidateException(t);
    }
    final String result = ((MeasureDataController) mHost).summary(user_id);
    // true marks the string as the body to write, not a view.
    final View view = new ObjectView(true, result);
    return view;
  }
}

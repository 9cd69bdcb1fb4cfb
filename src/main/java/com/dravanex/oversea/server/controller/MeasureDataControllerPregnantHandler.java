/*
 * Serves the pregnant call on MeasureDataController. It requires the user_id and time_stamp
 * request parameters, checks that each is present, and passes both as strings to the controller,
 * whose string result becomes the response body. Parameters are checked in order, so a request
 * lacking both fails on user_id first.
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

public final class MeasureDataControllerPregnantHandler extends MappingHandler {
  /**
   * Controller given at construction and cast to MeasureDataController on each request.
   */
  private Object mHost;

  public MeasureDataControllerPregnantHandler(Object object, Mapping mapping, Addition addition,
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
    if(method.allowBody()) {
      httpRequest.getBody();
    }
    getPathVariable(path);
    String user_id = null;
    String userIdString = httpRequest.getParameter("user_id");
    // isEmpty is true both for an absent parameter (null) and for an empty value such as user_id=,
    // and either raises ParamMissingException naming the parameter.
    if(TextUtils.isEmpty(userIdString)) {
      throw new ParamMissingException("user_id");
    }
    try{
      // The text passes through unchanged; any failure here is rewrapped as
      // ParamValidateException.
      user_id = String.valueOf(userIdString);
    } catch(Throwable t) {
      throw new ParamValidateException(t);
    }
    String time_stamp = null;
    String time_stampString = httpRequest.getParameter("time_stamp");
    // Reached only after user_id has passed, so time_stamp is reported missing only when user_id
    // was present.
    if(TextUtils.isEmpty(time_stampString)) {
      throw new ParamMissingException("time_stamp");
    }
    try{
      time_stamp = String.valueOf(time_stampString);
    } catch(Throwable t) {
      throw new ParamValidateException(t);
    }
    final String result = ((MeasureDataController) mHost).pregnant(user_id, time_stamp);
    // true marks the result as a response body, not a view name.
    final View view = new ObjectView(true, result);
    return view;
  }
}

/*
 * Serves MeasureDataController.trendList. It reads eight request parameters, requires only
 * user_id, fills in defaults for the rest when they are absent or empty, converts the numeric
 * ones, and calls the controller with them in a fixed positional order. The defaults are
 * pre_timestamp 0, last_timestamp 0, order desc, time_type all, data_type day, max_count 0 and
 * physique_calculation_enable 0. A missing user_id raises ParamMissingException; a value that
 * fails to convert raises ParamValidateException.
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

public final class MeasureDataControllerTrendListHandler extends MappingHandler {
  private Object mHost;

  public MeasureDataControllerTrendListHandler(Object object, Mapping mapping, Addition addition,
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
    // user_id is the only parameter with no default; if it is absent or empty, the request stops
    // with ParamMissingException.
    if(TextUtils.isEmpty(userIdString)) {
      throw new ParamMissingException("user_id");
    }
    try{
      user_id = String.valueOf(userIdString);
    } catch(Throwable t) {
      throw new ParamValidateException(t);
    }
    Long pre_timestamp = null;
    String pre_timestampString = httpRequest.getParameter("pre_timestamp");
    // The default 0 applies only to an absent or empty value; text like abc is not defaulted but
    // fails below.
    if(TextUtils.isEmpty(pre_timestampString)) {
      pre_timestampString = "0";
    }
    try{
      // Long.valueOf throws NumberFormatException for text such as abc, 1.5 or 9223372036854775808
      // (one past Long.MAX_VALUE), and the catch turns that into ParamValidateException.
      pre_timestamp = Long.valueOf(pre_timestampString);
    } catch(Throwable t) {
      throw new ParamValidateException(t);
    }
    Long last_timestamp = null;
    String last_timestampString = httpRequest.getParameter("last_timestamp");
    if(TextUtils.isEmpty(last_timestampString)) {
      last_timestampString = "0";
    }
    try{
      last_timestamp = Long.valueOf(last_timestampString);
    } catch(Throwable t) {
      throw new ParamValidateException(t);
    }
    String order = null;
    String orderString = httpRequest.getParameter("order");
    if(TextUtils.isEmpty(orderString)) {
      // order, time_type and data_type are passed through as text with no check against allowed
      // values, so order=up reaches the controller as up.
      orderString = "desc";
    }
    try{
      order = String.valueOf(orderString);
    } catch(Throwable t) {
      throw new ParamValidateException(t);
    }
    String time_type = null;
    String time_typeString = httpRequest.getParameter("time_type");
    if(TextUtils.isEmpty(time_typeString)) {
      time_typeString = "all";
    }
    try{
      time_type = String.valueOf(time_typeString);
    } catch(Throwable t) {
      throw new ParamValidateException(t);
    }
    String data_type = null;
    String data_typeString = httpRequest.getParameter("data_type");
    if(TextUtils.isEmpty(data_typeString)) {
      data_typeString = "day";
    }
    try{
      data_type = String.valueOf(data_typeString);
    } catch(Throwable t) {
      throw new ParamValidateException(t);
    }
    Integer max_count = null;
    String max_countString = httpRequest.getParameter("max_count");
    if(TextUtils.isEmpty(max_countString)) {
      max_countString = "0";
    }
    try{
      // Integer range applies: max_count=2147483648 overflows int, throws NumberFormatException
      // and is reported as ParamValidateException, while a negative value such as -1 parses and is
      // passed on.
      max_count = Integer.valueOf(max_countString);
    } catch(Throwable t) {
      throw new ParamValidateException(t);
    }
    Integer physique_calculation_enable = null;
    String physique_calculation_enableString = httpRequest.getParameter("physique_calculation_enable");
    if(TextUtils.isEmpty(physique_calculation_enableString)) {
      physique_calculation_enableString = "0";
    }
    try{
      // Parsed as a plain int with default 0; any integer, not just 0 or 1, is accepted here.
      physique_calculation_enable = Integer.valueOf(physique_calculation_enableString);
    } catch(Throwable t) {
      throw new ParamValidateException(t);
    }
    // Arguments are positional, so their order here must match the controller signature;
    // pre_timestamp and last_timestamp are both Long, and the compiler would not catch them being
    // swapped.
    final String result = ((MeasureDataController) mHost).trendList(user_id, pre_timestamp, last_timestamp, order, time_type, data_type, max_count, physique_calculation_enable);
    final View view = new ObjectView(true, result);
    return view;
  }
}

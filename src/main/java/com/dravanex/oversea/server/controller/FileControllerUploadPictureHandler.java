/*
 * Adapts an HTTP request into a call to FileController.uploadPicture. It reads four request
 * parameters, checks each one or fills in a default, and converts is_save_album to an Integer. It
 * then wraps the string the controller returns in an ObjectView. The host given at construction is
 * cast to FileController on each request, so it must be that type or the cast fails when a request
 * arrives.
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
import com.yanzhenjie.andserver.http.RequestBody;
import com.yanzhenjie.andserver.http.multipart.MultipartRequest;

public final class FileControllerUploadPictureHandler extends MappingHandler {
  /**
   * Controller instance supplied by the registering adapter. It is stored as Object and cast to
   * FileController when a request is handled.
   */
  private Object mHost;

  public FileControllerUploadPictureHandler(final Object host, final Mapping mapping,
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
    // The body is read only for methods that allow one; for other methods it stays null.
    if(method.allowBody()){
    	body = request.getBody();
    }

		getPathVariable(path);
    String content;
    String contentParam = request.getParameter("content");
    // content and fileName are both required. A missing or empty value throws
    // ParamMissingException before the controller is reached.
    if(TextUtils.isEmpty(contentParam)) throw new ParamMissingException("content");
    try {
      content = String.valueOf(contentParam);
    } catch(Throwable e) {
      throw new ParamValidateException(e);
    }
    String fileName;
    String fileNameParam = request.getParameter("fileName");
    if(TextUtils.isEmpty(fileNameParam)) throw new ParamMissingException("fileName");
    try {
      fileName = String.valueOf(fileNameParam);
    } catch(Throwable e) {
      throw new ParamValidateException(e);
    }
    String type;
    String typeParam = request.getParameter("type");
    // type is optional and becomes an empty string when absent, so the controller never receives
    // null for it.
    if(TextUtils.isEmpty(typeParam)) typeParam = "";
    try {
      type = String.valueOf(typeParam);
    } catch(Throwable e) {
      throw new ParamValidateException(e);
    }
    Integer is_save_album;
    String is_save_albumParam = request.getParameter("is_save_album");
    // is_save_album defaults to "0". A value of "1" becomes Integer 1, while a value
    // Integer.valueOf cannot parse, such as "yes", surfaces as ParamValidateException.
    if(TextUtils.isEmpty(is_save_albumParam)) is_save_albumParam = "0";
    try {
      is_save_album = Integer.valueOf(is_save_albumParam);
    } catch(Throwable e) {
      throw new ParamValidateException(e);
    }
    // 处理业务代码
    String entity = ((FileController)mHost).uploadPicture(request,response, content, fileName, type, is_save_album);
    // 可能把内容显示到网页上。
    return new ObjectView(true, entity);
  }
}

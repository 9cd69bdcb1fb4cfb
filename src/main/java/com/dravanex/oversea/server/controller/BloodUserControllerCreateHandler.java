/*
 * Forwards a request to BloodUserController.create together with the raw request, response and
 * body. No parameters are parsed here, so all validation of the body is left to the controller.
 * The body is read only when the HTTP method allows one; otherwise null is passed.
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

public final class BloodUserControllerCreateHandler extends MappingHandler {

    /**
     * The host is cast to BloodUserController when a request is handled, so it must be that type.
     */
    private Object mHost;

    public BloodUserControllerCreateHandler(Object host, Mapping mapping, Addition addition, CrossOrigin cross) {
        super(host, mapping, addition, cross);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
         Context context = (Context) request.getAttribute("android.context");
         String path = request.getPath();
         HttpMethod method = request.getMethod();
         Object messageConverter = request.getAttribute("http.message.converter");
         if (messageConverter != null && messageConverter instanceof MessageConverter) {
         }

         if (request instanceof MultipartRequest) {
             MultipartRequest multipartRequest = (MultipartRequest) request;

         }

         // Starts as null and stays null for methods whose allowBody is false, so create receives
         // null for such requests.
         RequestBody requestBody = null;
         if (method.allowBody()) {
             requestBody = request.getBody();
         }

         getPathVariable(path);

         // The request and response are passed through as well, so create can inspect headers or
         // write to the response directly.
         String result = ((BloodUserController) this.mHost).create(request, response, requestBody);
        return new ObjectView(true, result);
    }

}

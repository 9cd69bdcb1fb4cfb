/*
 * Dispatches a request to BloodUserController.list. Its single required query parameter, mac, is
 * passed on as a string. The controller's result is returned in an ObjectView.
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

public final class BloodUserControllerListHandler extends MappingHandler {

    /**
     * The host is cast to BloodUserController when a request is handled, so the constructor must
     * receive an instance of that class.
     */
    private Object mHost;

    public BloodUserControllerListHandler(Object host, Mapping mapping, Addition addition, CrossOrigin cross) {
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

         if (method.allowBody()) {
             request.getBody();
         }

         getPathVariable(path);

         String mac;
         // A null or empty mac raises ParamMissingException("mac") before the controller is
         // reached. The value is not checked for format, so any non-empty string is passed on.
         if (!TextUtils.isEmpty(request.getParameter("mac"))) {
            try {
                mac = String.valueOf(request.getParameter("mac"));
            } catch (Throwable throwable) {
                throw new ParamValidateException(throwable);
            }
         } else {
             throw new ParamMissingException("mac");
         }
         // The mac string goes straight to the controller, and its returned string becomes the
         // view content.
         String result = ((BloodUserController) this.mHost).list(mac);
        return new ObjectView(true, result);
    }

}

/*
 * Serves the bind-device add route. It collects request details from the framework and reads the
 * body only when the HTTP method allows one. It then calls the shared controller's addBindDevice
 * with the request, the response and that body, and wraps the returned string in an ObjectView.
 * For a GET, which the adapter also routes here, allowBody is false, so the controller receives a
 * null body.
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

public final class BindDeviceControllerAddBindDeviceHandler extends MappingHandler {

    /**
     * Holds the same object given to the superclass; it is cast to BindDeviceController at call
     * time, so any other host type would raise a ClassCastException.
     */
    private Object mHost;

    public BindDeviceControllerAddBindDeviceHandler(Object object, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(object, mapping, addition, crossOrigin);
        mHost = object;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod httpMethod = request.getMethod();
        Object attribute = request.getAttribute("http.message.converter");
        MessageConverter converter = attribute != null && attribute instanceof MessageConverter
                ? (MessageConverter) attribute : null;
        MultipartRequest multipartRequest = request instanceof MultipartRequest
                ? (MultipartRequest) request : null;
        // A POST yields the request body, while a GET yields null, so addBindDevice must handle
        // both.
        RequestBody body = httpMethod.allowBody() ? request.getBody() : null;
        getPathVariable(path);
        String result = ((BindDeviceController) mHost).addBindDevice(request, response, body);
        // The controller's string result is wrapped as is, with the flag set to true, and no
        // conversion happens in this handler.
        View view = new ObjectView(true, result);
        return view;
    }
}

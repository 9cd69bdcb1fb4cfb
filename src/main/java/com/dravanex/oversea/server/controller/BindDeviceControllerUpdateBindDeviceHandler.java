/*
 * Serves the bind-device update route. It collects request details, reads the body only when the
 * HTTP method allows one, and hands the request, the response and that body to the shared
 * controller's updateBindDevice. The returned string is wrapped in an ObjectView. A GET routed
 * here passes a null body, because allowBody is false for it.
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

public final class BindDeviceControllerUpdateBindDeviceHandler extends MappingHandler {

    /**
     * The same object given to the superclass, cast to BindDeviceController when delegating.
     */
    private Object mHost;

    public BindDeviceControllerUpdateBindDeviceHandler(Object object, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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
        // A PUT or POST yields the request body here, and a GET yields null.
        RequestBody body = httpMethod.allowBody() ? request.getBody() : null;
        getPathVariable(path);
        // All parsing and validation of the update happens inside the controller; this handler
        // passes the raw request, response and body.
        String result = ((BindDeviceController) mHost).updateBindDevice(request, response, body);
        View view = new ObjectView(true, result);
        return view;
    }
}

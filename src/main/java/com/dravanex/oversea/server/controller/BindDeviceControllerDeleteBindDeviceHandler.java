/*
 * Serves the bind-device delete route in the same way as the other write handlers. It gathers
 * request details, reads the body only when the HTTP method allows one, and passes the request,
 * the response and that possibly null body to the shared controller's deleteBindDevice. The string
 * result is returned wrapped in an ObjectView. A DELETE or GET reaching this path gets a body only
 * if its method reports allowBody, so the controller must cope with a null body.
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

public final class BindDeviceControllerDeleteBindDeviceHandler extends MappingHandler {

    /**
     * The same host passed to the superclass; it is cast to BindDeviceController when delegating.
     */
    private Object mHost;

    public BindDeviceControllerDeleteBindDeviceHandler(Object object, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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
        // The body depends only on the HTTP method; with no body allowed, null is passed on
        // instead of reading the stream.
        RequestBody body = httpMethod.allowBody() ? request.getBody() : null;
        getPathVariable(path);
        // Deletion is decided entirely inside the controller from the request, the response and
        // the body; this handler checks no parameters.
        String result = ((BindDeviceController) mHost).deleteBindDevice(request, response, body);
        View view = new ObjectView(true, result);
        return view;
    }
}

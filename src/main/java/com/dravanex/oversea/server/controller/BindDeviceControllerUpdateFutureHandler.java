/*
 * Serves the bind-device update_future route. It gathers request details, reads the body only when
 * the HTTP method allows one, and calls the shared controller's updateFuture with the request, the
 * response and that possibly null body. The string result is wrapped in an ObjectView. The route
 * accepts five HTTP methods, so the controller may receive a null body, for example on GET.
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

public final class BindDeviceControllerUpdateFutureHandler extends MappingHandler {

    /**
     * The shared controller instance, typed Object and cast on the call below.
     */
    private Object mHost;

    public BindDeviceControllerUpdateFutureHandler(Object object, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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
        // The body is fetched only for methods that allow one; otherwise null is passed through
        // unchanged.
        RequestBody body = httpMethod.allowBody() ? request.getBody() : null;
        getPathVariable(path);
        // The controller receives the response object as well, so it can set headers or status
        // itself before this handler builds the view.
        String result = ((BindDeviceController) mHost).updateFuture(request, response, body);
        View view = new ObjectView(true, result);
        return view;
    }
}

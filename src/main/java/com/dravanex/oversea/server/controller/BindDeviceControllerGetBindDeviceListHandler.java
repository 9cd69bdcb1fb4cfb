/*
 * Serves the GET-only route that returns the list of bound devices. The body is read only if the
 * method allows one, and the result is discarded. The shared controller's getBindDeviceList is
 * then called with no arguments, so the response does not depend on request content. The returned
 * string is wrapped in an ObjectView.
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
import com.yanzhenjie.andserver.http.multipart.MultipartRequest;

public final class BindDeviceControllerGetBindDeviceListHandler extends MappingHandler {

    /**
     * The shared controller instance, held as Object and cast at the call.
     */
    private Object mHost;

    public BindDeviceControllerGetBindDeviceListHandler(Object object, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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
        // Whatever getBody returns is discarded; nothing from the request reaches the controller.
        if (httpMethod.allowBody()) {
            request.getBody();
        }
        getPathVariable(path);
        // The list comes entirely from the controller's state, with no paging or filtering taken
        // from the request.
        String result = ((BindDeviceController) mHost).getBindDeviceList();
        View view = new ObjectView(true, result);
        return view;
    }
}

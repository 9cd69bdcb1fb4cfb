/*
 * Serves the GET-only route that reports whether a bodyfat-calculation device exists. The body is
 * read only if the method allows one, and whatever is read is discarded. The controller's
 * existBodyfatCalculationDevice is then called with no arguments, so query parameters and body
 * content have no effect on the answer. The string it returns is wrapped in an ObjectView.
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

public final class BindDeviceControllerExistBodyfatCalculationDeviceHandler extends MappingHandler {

    /**
     * The shared controller instance, kept as Object and cast on use.
     */
    private Object mHost;

    public BindDeviceControllerExistBodyfatCalculationDeviceHandler(Object object, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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
        // The result of getBody is thrown away; the controller call below takes no input from the
        // request.
        if (httpMethod.allowBody()) {
            request.getBody();
        }
        getPathVariable(path);
        // No arguments are passed, so every request to this route gets whatever the controller
        // currently reports.
        String result = ((BindDeviceController) mHost).existBodyfatCalculationDevice();
        View view = new ObjectView(true, result);
        return view;
    }
}

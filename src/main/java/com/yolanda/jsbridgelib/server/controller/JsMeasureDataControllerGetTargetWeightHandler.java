/*
 * Serves the target weight. onHandle reads no request parameters and returns the string from
 * JsMeasureDataController.getTargetWeight as the response. No parameter validation can fail here,
 * so errors can come only from the host cast or from the controller call itself.
 */
package com.yolanda.jsbridgelib.server.controller;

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

public final class JsMeasureDataControllerGetTargetWeightHandler extends MappingHandler {
    /**
     * The controller is cast to JsMeasureDataController on each request, so a wrongly typed host
     * fails with ClassCastException.
     */
    private Object mHost;

    public JsMeasureDataControllerGetTargetWeightHandler(Object mHost, Mapping mapping, Addition addition, CrossOrigin origin) {
        super(mHost, mapping, addition, origin);
        this.mHost = mHost;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();
        Object attribute = request.getAttribute("http.message.converter");
        MessageConverter messageConverter = null;
        if (attribute != null && attribute instanceof MessageConverter) messageConverter = (MessageConverter) attribute;
        MultipartRequest multipartRequest = null;
        if (request instanceof MultipartRequest) multipartRequest = (MultipartRequest) request;
        // For methods that allow a body, the body is still fetched even though nothing from it is
        // passed to the controller.
        if (method.allowBody()) {
            request.getBody();
        }
        getPathVariable(path);
        // No arguments are taken from the request, so every call to this route reaches the same
        // no-argument controller method.
        String data = ((JsMeasureDataController) mHost).getTargetWeight();
        return new ObjectView(true, data);
    }
}

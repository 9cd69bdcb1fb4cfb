/*
 * Routes a create request for blood data to the host controller. onHandle takes the request body
 * when the method allows one, hands the request, the response and the body to create, and returns
 * create's string in an ObjectView. No parameters are read or checked here; create receives the
 * raw body.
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

public final class BloodDataControllerCreateHandler extends MappingHandler {

    /**
     * Holds the shared BloodDataController passed in by the adapter, typed as Object and cast on
     * each call.
     */
    private Object mHost;

    public BloodDataControllerCreateHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    };

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();
        Object converter = request.getAttribute("http.message.converter");
        MessageConverter messageConverter = null;
        if (converter != null) {
            if (converter instanceof MessageConverter) messageConverter = (MessageConverter) converter;
        }
        if(request instanceof MultipartRequest) {MultipartRequest multipartRequest = (MultipartRequest) request; }
        RequestBody body = null;
        // Its mapping admits only POST, which allows a body, so create is called with whatever
        // getBody returns.
        if(method.allowBody()) { body = request.getBody(); }
        getPathVariable(path);
        // Call method.
        String result = ((BloodDataController) mHost).create(request, response, body);
        return new ObjectView(true, result);
    }
}

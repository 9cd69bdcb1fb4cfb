/*
 * Handles every request on the AI report route by forwarding it to AiReportController.fetch.
 * onHandle reads the request body only when the HTTP method allows one. It then passes the raw
 * request, the response and that body to the controller and wraps the returned string in an
 * ObjectView. The host is stored as Object and cast at call time, so the adapter must supply an
 * AiReportController.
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

public final class AiReportControllerFetchHandler extends MappingHandler {

    private Object mHost;

    public AiReportControllerFetchHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();
        Object messageConverter = request.getAttribute("http.message.converter");
        MessageConverter converter = null;
        if (messageConverter != null && messageConverter instanceof MessageConverter) {
            converter = (MessageConverter) messageConverter;
        }
        MultipartRequest multipartRequest = null;
        if (request instanceof MultipartRequest) {
            multipartRequest = (MultipartRequest) request;
        }
        // The body is null for methods where allowBody() is false, for example GET, so fetch
        // receives null in that case.
        RequestBody body = method.allowBody() ? request.getBody() : null;
        getPathVariable(path);
        // The controller gets the raw request and response objects, so it can read headers or
        // parameters and set response fields itself.
        String result = ((AiReportController) mHost).fetch(request, response, body);
        return new ObjectView(true, result);
    }
}

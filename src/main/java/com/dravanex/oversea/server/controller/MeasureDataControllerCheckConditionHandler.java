/*
 * Answers one route of the embedded HTTP server by calling MeasureDataController.checkCondition,
 * which takes no input from the request. The framework calls onHandle once per matched request.
 * onHandle reads the context and converter attributes, reads the body when the method allows one
 * and resolves path variables before it delegates. The controller's string comes back wrapped in
 * an ObjectView.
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

public final class MeasureDataControllerCheckConditionHandler extends MappingHandler {

    public MeasureDataControllerCheckConditionHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        mHost = host;
    }

    /**
     * Holds the host passed to the constructor; onHandle casts it to MeasureDataController on
     * every request, so a host of any other type fails there with a ClassCastException.
     */
    private Object mHost;

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String requestPath = request.getPath();
        HttpMethod method = request.getMethod();
        Object converter = request.getAttribute("http.message.converter");
        MessageConverter messageConverter = null;
        if (converter != null && converter instanceof MessageConverter) {
            messageConverter = (MessageConverter) converter;
        }
        MultipartRequest multipartRequest = null;
        if (request instanceof MultipartRequest) {
            multipartRequest = (MultipartRequest) request;
        }
        RequestBody requestBody = null;
        // The body is read only when the HTTP method allows one; otherwise requestBody stays null.
        if (method.allowBody()) {
            requestBody = request.getBody();
        }
        getPathVariable(requestPath);

        // No query parameter is read, so every request to this route gets the same call with no
        // arguments.
        String result = ((MeasureDataController) mHost).checkCondition();
        return new ObjectView(true, result);
    }
}

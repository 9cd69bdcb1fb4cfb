/*
 * Connects the delete_by_timestamp route to the host's deleteByTimestamp. onHandle collects the
 * body for methods that carry one, passes it along with the request and response, and returns the
 * string result in an ObjectView. Its mapping admits only POST with a JSON content type and has no
 * CORS policy.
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

public final class BloodDataControllerDeleteByTimestampHandler extends MappingHandler {

    /**
     * Reference to the shared controller created by the adapter; every blood data handler holds
     * the same instance.
     */
    private Object mHost;

    public BloodDataControllerDeleteByTimestampHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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
        // POST allows a body, so under this route the body is fetched here before
        // deleteByTimestamp runs.
        if(method.allowBody()) { body = request.getBody(); }
        getPathVariable(path);
        // Call method.
        String result = ((BloodDataController) mHost).deleteByTimestamp(request, response, body);
        return new ObjectView(true, result);
    }
}

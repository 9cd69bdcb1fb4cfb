/*
 * Adapts an AndServer request for the batch delete-by-ids endpoint. onHandle reads the body only
 * when the HTTP method permits one, calls the host controller, and wraps the returned JSON string
 * in an ObjectView.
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

public final class GrowthRecordDataControllerDeleteGrowthRecordDataByIdsHandler extends MappingHandler {

    /**
     * Stored untyped and cast to GrowthRecordDataController at the call, so the host must be that
     * type or the cast throws.
     */
    private Object mHost;

    public GrowthRecordDataControllerDeleteGrowthRecordDataByIdsHandler(Object host,
            Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        // The framework base class receives the same host, mapping, addition and CORS settings.
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        MessageConverter converter;
        MultipartRequest multipartRequest;
        String result;
        Object temp;
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();

        temp = request.getAttribute("http.message.converter");
        if (temp == null || !(temp instanceof MessageConverter)) {
            converter = null;
        } else {
            converter = (MessageConverter)temp;
        }

        multipartRequest = (request instanceof MultipartRequest) ? (MultipartRequest)request : null;

        RequestBody body = null;
        // For a method without a body, such as GET, body stays null, and the controller then
        // answers with a failure result.
        if (method.allowBody()) {
            body = request.getBody();
        }

        getPathVariable(path);
        // Any exception from the controller, including an IOException while reading the body,
        // escapes onHandle as a Throwable for the framework to handle.
        result = ((GrowthRecordDataController)this.mHost).deleteGrowthRecordDataByIds(request, response, body);
        // The true flag makes the framework write result as the response body instead of resolving
        // it as a view name.
        return (View)new ObjectView(true, result);
    }
}

/*
 * Forwards growth-record save requests to GrowthRecordDataController.saveGrowthRecordData without
 * reading any query parameters itself. onHandle hands over the raw request, the response and the
 * body, so all parsing and checking of the payload happen inside the controller. The string the
 * controller returns becomes the view.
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

public final class GrowthRecordDataControllerSaveGrowthRecordDataHandler extends MappingHandler {

    /**
     * Holds the host passed at construction; it must be a GrowthRecordDataController or the cast
     * in onHandle throws.
     */
    private Object mHost;

    public GrowthRecordDataControllerSaveGrowthRecordDataHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();
        Object messageConverterObject = request.getAttribute("http.message.converter");
        MessageConverter messageConverter = (messageConverterObject == null || !(messageConverterObject instanceof MessageConverter) ? null : (MessageConverter) messageConverterObject);
        boolean isMultipartRequest = request instanceof MultipartRequest;
        MultipartRequest multipartRequest = (isMultipartRequest ? (MultipartRequest) request : null);
        // The body is fetched only when the request method permits one; for other methods the
        // controller receives null in its place.
        RequestBody body = (method.allowBody() ? request.getBody() : null);
        getPathVariable(path);


        GrowthRecordDataController callObj = (GrowthRecordDataController) mHost;
        // The request and response objects are passed through as well, so headers and response
        // state are available to the controller.
        String result = callObj.saveGrowthRecordData(request, response, body);
        return new ObjectView(true, result);
    }
}

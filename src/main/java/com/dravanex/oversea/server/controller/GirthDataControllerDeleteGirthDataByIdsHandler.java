/*
 * Forwards a delete_by_ids request to GirthDataController.deleteGirthDataByIds without reading any
 * query parameter itself. The controller receives the raw request, the response and the request
 * body, and its returned string becomes the response body. Any parsing of the identifiers, and any
 * error for bad input, therefore happens inside the controller.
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

public final class GirthDataControllerDeleteGirthDataByIdsHandler extends MappingHandler {
    private Object mHost;

    public GirthDataControllerDeleteGirthDataByIdsHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod httpMethod = request.getMethod();
        Object converterAttribute = request.getAttribute("http.message.converter");
        if (converterAttribute != null && converterAttribute instanceof MessageConverter) {
            MessageConverter converter = (MessageConverter) converterAttribute;
        }
        MultipartRequest multiRequest = null;
        if (request instanceof MultipartRequest) {
            multiRequest = (MultipartRequest) request;
        }
        // requestBody stays null whenever the method's allowBody is false. The adapter also admits
        // GET and OPTIONS on this route, so the controller has to accept a null body.
        RequestBody requestBody = null;
        if (httpMethod.allowBody()) {
            requestBody = request.getBody();
        }

        getPathVariable(path);

        // The true flag sends the controller's string back as the response body rather than
        // resolving it as a view.
        String result = ((GirthDataController) mHost).deleteGirthDataByIds(request, response, requestBody);
        return new ObjectView(true, result);
    }
}

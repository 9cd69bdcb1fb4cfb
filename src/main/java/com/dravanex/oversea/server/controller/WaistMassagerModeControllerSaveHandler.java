/*
 * Serves one AndServer route by forwarding it to the host controller's save method. The request
 * body is read only if the HTTP method allows one. The request, the response and that body (or
 * null) are passed to the host. Its string result is wrapped in an ObjectView marked as REST, so
 * the string is written out as the response body.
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

public final class WaistMassagerModeControllerSaveHandler extends MappingHandler {

    /**
     * Host to which onHandle delegates after casting it to WaistMassagerModeController; a host of
     * another type makes every request through this handler fail with ClassCastException.
     */
    private Object mHost;

    public WaistMassagerModeControllerSaveHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        mHost = host;
    }

    @Override
    protected View onHandle(final HttpRequest request, final HttpResponse response) throws Throwable {
        final Context context = (Context) request.getAttribute("android.context");
        final String fullPath = request.getPath();
        final HttpMethod httpMethod = request.getMethod();

        MessageConverter converter = null;
        Object body = request.getAttribute("http.message.converter");
        if (body != null && body instanceof MessageConverter) {
            converter = (MessageConverter) body;
        }

        MultipartRequest multipartRequest = null;
        if (request instanceof MultipartRequest) {
            multipartRequest = (MultipartRequest) request;
        }

        RequestBody requestBody = null;
        // For methods without a body requestBody remains null, and save receives that null as its
        // third argument.
        if (httpMethod.allowBody()) {
            requestBody = request.getBody();
        }

        getPathVariable(fullPath);
        String result = ((WaistMassagerModeController) mHost).save(request, response, requestBody);
        return new ObjectView(true, result);
    }
}

/*
 * Handles the tourist id map route by passing the raw request, the response and the optional body
 * to UserController.saveTouristIdMap. The controller's return value is wrapped in an ObjectView
 * and sent back as the response. The handler does no parameter checks, so all validation of the
 * body happens in the controller.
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

public final class UserControllerSaveTouristIdMapHandler extends MappingHandler {
    /**
     * Holds the adapter's shared UserController, which is cast back to that type in onHandle.
     */
    private Object mHost;

    public UserControllerSaveTouristIdMapHandler(Object obj, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(obj, mapping, addition, crossOrigin);
        this.mHost = obj;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse httpResponse) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();
        Object attribute = request.getAttribute("http.message.converter");
        if (attribute != null && attribute instanceof MessageConverter) {
            MessageConverter messageConverter = (MessageConverter) attribute;
        }
        if (request instanceof MultipartRequest) {
            MultipartRequest multipartRequest = (MultipartRequest) request;
        }
        // The body is read only when the method allows one. The route also accepts GET and
        // OPTIONS, so saveTouristIdMap can receive a null body and must cope with it.
        RequestBody requestBody = method.allowBody() ? request.getBody() : null;
        getPathVariable(path);
        // The true flag marks the controller result as response body content, not a view name.
        return new ObjectView(true, ((UserController) this.mHost).saveTouristIdMap(request, httpResponse, requestBody));
    }
}

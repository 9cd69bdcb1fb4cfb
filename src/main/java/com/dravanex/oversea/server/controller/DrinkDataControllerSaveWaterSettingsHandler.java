/*
 * Routes one request to DrinkDataController.saveWaterSettings. onHandle passes along the request,
 * the response and the body without checking any parameter, leaving parsing and validation to the
 * controller. The controller's string is written back as a REST view.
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

public final class DrinkDataControllerSaveWaterSettingsHandler extends MappingHandler {
    /**
     * Host given at construction; cast to DrinkDataController for each request, so a host of any
     * other type fails only when a request comes in.
     */
    private Object mHost;

    public DrinkDataControllerSaveWaterSettingsHandler(
            Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        final Context context  = (Context)request.getAttribute("android.context");

        final String requestUrl = request.getPath();
        final HttpMethod requestMethod = request.getMethod();

        final Object obj_converter = request.getAttribute("http.message.converter");
        final MessageConverter converter = (obj_converter != null && obj_converter instanceof MessageConverter) ? ((MessageConverter) obj_converter) : null;

        final MultipartRequest multipartRequest = (request instanceof MultipartRequest) ? (MultipartRequest) request : null;

        // Stays null whenever allowBody() is false for the method, and saveWaterSettings is still
        // called with that null.
        final RequestBody body = requestMethod.allowBody() ? request.getBody() : null;

        getPathVariable(requestUrl);

        final String controllerResult = ((DrinkDataController)mHost).saveWaterSettings(request, response, body);

        // true marks REST output: the string is sent as the body rather than resolved as a view.
        return new ObjectView(true, controllerResult);
    }
}

/*
 * Serves the create_custom_sport route: it reads the request body when the HTTP method allows one,
 * passes the request, the response and that body to SportsDataController.createCustomSport, and
 * wraps the returned string in an ObjectView for the response.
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

public final class SportsDataControllerCreateCustomSportHandler extends MappingHandler {

    /**
     * Stored as Object and cast to SportsDataController on each request. The adapter passes its
     * shared controller; any other host would throw ClassCastException at that cast.
     */
    private Object mHost;

    public SportsDataControllerCreateCustomSportHandler(
            Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");

        String remotePath = request.getPath();
        HttpMethod requestMethod = request.getMethod();
        Object requestAttr = request.getAttribute("http.message.converter");
        MessageConverter messageConverter = null;
        if (requestAttr != null) {
            if (requestAttr instanceof MessageConverter) {
                messageConverter = (MessageConverter) requestAttr;
            }
        }
        RequestBody requestBody = null;
        MultipartRequest multipartRequest = null;
        if (request instanceof MultipartRequest) {
            multipartRequest = (MultipartRequest) request;
        }
        // Only methods whose allowBody() is true read a body. A GET or OPTIONS request on this
        // route leaves requestBody null, and the controller receives null.
        if (requestMethod.allowBody()) {
            requestBody = request.getBody();
        }

        getPathVariable(remotePath);

        String controllerResult;
        controllerResult = ((SportsDataController) mHost).createCustomSport(request, response, requestBody);
        // The true flag marks the string as a REST result, written as the response body instead of
        // being treated as a view name.
        return new ObjectView(true, controllerResult);
    }
}

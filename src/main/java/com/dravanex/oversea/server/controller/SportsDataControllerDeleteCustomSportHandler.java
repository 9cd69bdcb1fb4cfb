/*
 * Handles the delete_custom_sport route by forwarding the request, the response and, for
 * body-carrying methods, the request body to SportsDataController.deleteCustomSport, then returns
 * its string result as the response body.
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

public final class SportsDataControllerDeleteCustomSportHandler extends MappingHandler {

    /**
     * Holds the shared controller as Object, and onHandle casts it each time. The constructor must
     * therefore receive a SportsDataController, or the cast fails at request time.
     */
    private Object mHost;

    public SportsDataControllerDeleteCustomSportHandler(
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
        // POST, PUT and DELETE carry a body here. For GET and OPTIONS, allowBody() is false and
        // deleteCustomSport is given a null body.
        if (requestMethod.allowBody()) {
            requestBody = request.getBody();
        }

        // The route paths are literal, with no {name} segments, so no variables come back to pass
        // on.
        getPathVariable(remotePath);

        String controllerResult;
        controllerResult = ((SportsDataController) mHost).deleteCustomSport(request, response, requestBody);
        return new ObjectView(true, controllerResult);
    }
}

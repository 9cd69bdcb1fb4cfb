/*
 * Dispatches delete_sport_record requests to SportsDataController.deleteSportRecord, giving it the
 * raw request and response plus the body when the method permits one. The controller's string is
 * returned through an ObjectView.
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

public final class SportsDataControllerDeleteSportRecordHandler extends MappingHandler {

    /**
     * This is the same shared controller the adapter gives every handler, kept as Object and cast
     * to SportsDataController when a request is handled.
     */
    private Object mHost;

    public SportsDataControllerDeleteSportRecordHandler(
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
        // allowBody() decides whether getBody() is called; for a GET or OPTIONS request,
        // requestBody is still null when it is passed to deleteSportRecord.
        if (requestMethod.allowBody()) {
            requestBody = request.getBody();
        }

        // Path variables are looked up against the literal route path; the result is not stored or
        // passed to the controller.
        getPathVariable(remotePath);

        String controllerResult;
        controllerResult = ((SportsDataController) mHost).deleteSportRecord(request, response, requestBody);
        // true marks this as a REST result, so the string becomes the response body rather than a
        // page to resolve.
        return new ObjectView(true, controllerResult);
    }
}

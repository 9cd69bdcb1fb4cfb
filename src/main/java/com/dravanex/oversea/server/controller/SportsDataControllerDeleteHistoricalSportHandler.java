/*
 * Bridges the delete_historical_sport route to SportsDataController.deleteHistoricalSport. The
 * request body is fetched only for methods that allow one, the request, response and body are
 * passed on, and the string result is returned in a REST ObjectView.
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

public final class SportsDataControllerDeleteHistoricalSportHandler extends MappingHandler {

    /**
     * The controller is stored untyped and cast on use; a host of another type fails with
     * ClassCastException when a request arrives.
     */
    private Object mHost;

    public SportsDataControllerDeleteHistoricalSportHandler(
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
        // With GET, one of the five methods this route accepts, no body is read and null is passed
        // as the third argument.
        if (requestMethod.allowBody()) {
            requestBody = request.getBody();
        }

        getPathVariable(remotePath);

        String controllerResult;
        controllerResult = ((SportsDataController) mHost).deleteHistoricalSport(request, response, requestBody);
        // The controller's string is not parsed or checked here; ObjectView hands it to the
        // framework as the response value.
        return new ObjectView(true, controllerResult);
    }
}

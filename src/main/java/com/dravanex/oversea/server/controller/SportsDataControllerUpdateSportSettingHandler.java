/*
 * Adapts one HTTP route to SportsDataController.updateSportSetting, passing the raw request,
 * response and body rather than named parameters. No parameter is checked here, so each request
 * that reaches onHandle goes straight to the controller. The controller's String result becomes
 * the body of an ObjectView.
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

public final class SportsDataControllerUpdateSportSettingHandler extends MappingHandler {

    /**
     * Controller given to the constructor and cast to SportsDataController on each request.
     */
    private Object mHost;

    public SportsDataControllerUpdateSportSettingHandler(Object controller, Mapping mapping, Addition addition,
            CrossOrigin crossOrigin) {
        super(controller, mapping, addition, crossOrigin);
        mHost = controller;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String contentType = request.getPath();
        HttpMethod httpMethod = request.getMethod();
        Object converterAttribute = request.getAttribute("http.message.converter");
        if (converterAttribute != null && converterAttribute instanceof MessageConverter) {
            MessageConverter messageConverter = (MessageConverter) converterAttribute;
        }
        // Left null when the method carries no body, for instance GET, and passed to
        // updateSportSetting as null in that case.
        RequestBody body = null;
        MultipartRequest multipart = null;
        if (request instanceof MultipartRequest) {
            multipart = (MultipartRequest) request;
        }
        if (httpMethod.allowBody()) {
            body = request.getBody();
        }

        getPathVariable(contentType);
        // Because the request and response are passed too, the controller can read parameters or
        // headers that this handler never checks.
        String result = ((SportsDataController) mHost).updateSportSetting(request, response, body);
        return new ObjectView(true, result);
    }
}

/*
 * Adapts one HTTP route to SportsDataController.saveSportRecord. It hands over the raw request,
 * the response and the request body instead of parsed parameters. No parameter is required here,
 * so every request that reaches onHandle calls the controller, and the controller's String result
 * is returned as the body of an ObjectView.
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

public final class SportsDataControllerSaveSportRecordHandler extends MappingHandler {

    /**
     * Controller kept for the typed call; onHandle casts it to SportsDataController.
     */
    private Object mHost;

    public SportsDataControllerSaveSportRecordHandler(Object controller, Mapping mapping, Addition addition,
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
        // Stays null unless the HTTP method allows a body. For a method such as GET,
        // saveSportRecord therefore receives null in place of a body.
        RequestBody body = null;
        MultipartRequest multipart = null;
        if (request instanceof MultipartRequest) {
            multipart = (MultipartRequest) request;
        }
        if(httpMethod.allowBody()){
            body = request.getBody();
        }

        getPathVariable(contentType);
        // Passing the request and response as well gives the controller direct access to
        // parameters and headers beyond the body.
        String result = ((SportsDataController) mHost).saveSportRecord(request, response, body);
        return new ObjectView(true, result);
    }
}

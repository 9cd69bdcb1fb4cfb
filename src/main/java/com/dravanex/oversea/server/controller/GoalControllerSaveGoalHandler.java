/*
 * Adapts one request to GoalController.saveGoal, reading the body only when the request method
 * allows one. The request, the response and that body are handed to saveGoal, and its JSON string
 * becomes the response view.
 */
package com.dravanex.oversea.server.controller;

import com.yanzhenjie.andserver.framework.MessageConverter;
import com.yanzhenjie.andserver.framework.cross.CrossOrigin;
import com.yanzhenjie.andserver.framework.handler.MappingHandler;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.view.View;
import com.yanzhenjie.andserver.http.HttpMethod;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.yanzhenjie.andserver.http.RequestBody;
import com.yanzhenjie.andserver.http.multipart.MultipartRequest;

public final class GoalControllerSaveGoalHandler extends MappingHandler {

    /**
     * Host given to the constructor; onHandle casts it to GoalController before calling saveGoal.
     */
    private Object mHost;

    public GoalControllerSaveGoalHandler(Object object, Mapping mapping, Addition addition, CrossOrigin origin) {
        super(object, mapping, addition, origin);
        this.mHost = object;
    }

    @Override
    protected View onHandle(HttpRequest httpRequest, HttpResponse httpResponse) throws Throwable {
        // Android Context.
        android.content.Context __REQUEST__ = (android.content.Context) httpRequest.getAttribute("android.context");

        // Address of request.
        String __PATH__ = httpRequest.getPath();

        // Request method, GET/POST/PUT/DELETE, etc.
        HttpMethod __METHOD__ = httpRequest.getMethod();

        // Message converter.
        Object __CONVERTER__ = httpRequest.getAttribute("http.message.converter");
        MessageConverter __MESSAGE_CONVETER__;
        if (__CONVERTER__ != null && __CONVERTER__ instanceof MessageConverter)
            __MESSAGE_CONVETER__ = (MessageConverter) __CONVERTER__;

        // File parameters: HttpRequest.
        MultipartRequest __MULTIPART_REQUEST__;
        if (httpRequest instanceof MultipartRequest)
            __MULTIPART_REQUEST__ = (MultipartRequest) httpRequest;

        // RequestBody.
        RequestBody __BODY__ = null;
        // The body is null by default and only methods whose allowBody() is true supply one; for
        // any other method saveGoal reports a failure and no goal is saved.
        if (__METHOD__.allowBody())
            __BODY__ = httpRequest.getBody();

        getPathVariable(__PATH__);

        // This handler does no validation; saveGoal checks the seven required JSON keys itself.
        java.lang.String obj = ((GoalController) mHost).saveGoal((com.yanzhenjie.andserver.http.HttpRequest)httpRequest, (com.yanzhenjie.andserver.http.HttpResponse)httpResponse, (com.yanzhenjie.andserver.http.RequestBody)__BODY__);

        // ObjectView.
        return new com.yanzhenjie.andserver.framework.view.ObjectView(true, obj);
    }
}

/*
 * Answers one routed HTTP request by forwarding it to the shared UserCardController's saveUserCard
 * and returning the result as the response view. UserCardControllerAdapter creates the handler
 * with its controller as host and routes the save_user_card paths here. Each onHandle call reads
 * the request attributes, fetches the body when the method permits one, and then delegates.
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

public final class UserCardControllerSaveUserCardHandler
    extends MappingHandler {

    /**
     * The same object is passed to the superclass. It is kept as Object, so the cast at delegation
     * throws ClassCastException for a host of another type.
     */
    private Object mHost;

    public UserCardControllerSaveUserCardHandler(
            Object host,
            Mapping mapping,
            Addition addition,
            CrossOrigin crossOrigin) {

        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response)
            throws Throwable {

        Context androidContext = (Context)request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();
        Object ret;
        Object converter = request.getAttribute("http.message.converter");
        MessageConverter messageConverter = null;
        if (converter != null && converter instanceof MessageConverter) {
            messageConverter = (MessageConverter) converter;
        }

        MultipartRequest multipartRequest = null;
        if (request instanceof MultipartRequest) {
            multipartRequest = (MultipartRequest) request;
        }
        RequestBody requestBody = null;
        // The route also admits GET, OPTIONS and DELETE. For any of these that disallows a body,
        // saveUserCard receives null here.
        if (method.allowBody()) {
            requestBody = request.getBody();
        }

        getPathVariable(path);


        // The request and response go along with the body, so the controller can read parameters
        // or headers directly.
        ret = ((UserCardController)this.mHost).saveUserCard(request, response, requestBody);

        // The controller's return value is wrapped in an ObjectView flagged true for the framework
        // to render as JSON, per the route's produce rule.
        return new ObjectView(true, ret);
    }
}

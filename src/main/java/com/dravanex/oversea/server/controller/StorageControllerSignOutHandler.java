/*
 * Handles sign-out by calling the StorageController's signOut with the Android context, the
 * request and the response, then returning its string result as the response. Unlike the save
 * handlers, it passes no body to the controller, so any data signOut needs must come from the
 * request object itself.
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
import com.yanzhenjie.andserver.http.multipart.MultipartRequest;

/**
 * SignOut事件处理器。
 */
public final class StorageControllerSignOutHandler extends MappingHandler {

    /**
     * Host controller held as Object and cast to StorageController per request; a host of another
     * type fails with ClassCastException only when sign-out is called.
     */
    private Object mHost;

    public StorageControllerSignOutHandler(Object host, Mapping mapping, Addition addition,
            CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        // The context comes from the android.context request attribute and is passed directly to
        // signOut.
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod requestMethod = request.getMethod();
        Object messageConverter = request.getAttribute("http.message.converter");
        if (messageConverter != null && messageConverter instanceof MessageConverter) {
            MessageConverter converter = (MessageConverter) messageConverter;
        }
        if (request instanceof MultipartRequest) {
            MultipartRequest multipart = (MultipartRequest) request;
        }

        if (requestMethod.allowBody() == true) {
            request.getBody();
        }
        getPathVariable(path);
        // No body argument is passed, so signOut reads anything it needs, such as headers or
        // parameters, from the request it is given.
        String data = ((StorageController) mHost).signOut(context, request, response);
        // The true flag makes the string the REST response body.
        ObjectView view = new ObjectView(true, data);
        return view;
    }
}

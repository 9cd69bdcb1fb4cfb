/*
 * Answers the request for the most recent settings by asking the StorageController host for a
 * string and wrapping it in a response view. The handler reads the request's context, path and
 * method first, but no query parameter or body content reaches the controller, so every call
 * receives the same inputs.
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
 * GetLatestSettings事件处理器。
 */
public final class StorageControllerGetLatestSettingsHandler extends MappingHandler {

    /**
     * The host controller given to the constructor. It is stored as Object and cast to
     * StorageController on each request, so a host of another type fails with ClassCastException
     * only when the route is hit.
     */
    private Object mHost;

    public StorageControllerGetLatestSettingsHandler(Object host, Mapping mapping, Addition addition,
            CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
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
        // The controller takes no arguments here, so its result depends only on its own state.
        String data = ((StorageController) mHost).getLatestSettings();
        // The true flag marks the view as a REST result, so the string is written as the response
        // body and not resolved as a page or redirect path.
        ObjectView view = new ObjectView(true, data);
        return view;
    }
}

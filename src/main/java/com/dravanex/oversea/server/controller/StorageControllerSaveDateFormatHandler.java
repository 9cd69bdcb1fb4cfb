/*
 * Passes a save-date-format request to the StorageController together with the Android context,
 * the raw request and response, and the request body, then returns the controller's string as the
 * response. The body is read only when the HTTP method allows one; otherwise the controller gets
 * null in its place.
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

/**
 * SaveDateFormat事件处理器。
 */
public final class StorageControllerSaveDateFormatHandler extends MappingHandler {

    /**
     * Host controller kept as Object; the cast to StorageController happens on each request, so a
     * mismatched host fails only when this route is called.
     */
    private Object mHost;

    public StorageControllerSaveDateFormatHandler(Object host, Mapping mapping, Addition addition,
            CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        // The context is read from the request attribute named android.context and handed to the
        // controller unchanged.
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

        // Stays null unless the method allows a body. A GET request therefore reaches
        // saveDateFormat with a null body, and the controller must accept that.
        RequestBody requestBody = null;
        if (requestMethod.allowBody() == true) {
            requestBody = request.getBody();
        }
        getPathVariable(path);
        // The request and response objects are passed along as well, so the controller can read
        // headers or parameters and write to the response directly.
        String data = ((StorageController) mHost).saveDateFormat(context, request, response, requestBody);
        // The true flag makes the view a REST result, so the returned string is written as the
        // body.
        ObjectView view = new ObjectView(true, data);
        return view;
    }
}

/*
 * Passes each request for the delete-headline route to
 * JsGrowthRecordsController.deleteHeadlineRecord and wraps the String it returns in an ObjectView.
 * The controller receives the raw request, response and body rather than extracted parameters. The
 * framework creates the handler with the controller as host and calls onHandle once per matching
 * request.
 */
package com.yolanda.jsbridgelib.server.controller;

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
 * JsGrowthRecordsController deleteHeadlineRecord handler.
 */
public final class JsGrowthRecordsControllerDeleteHeadlineRecordHandler extends MappingHandler {

    /**
     * The controller given at construction, cast to JsGrowthRecordsController each time a request
     * is handled.
     */
    private Object mHost;

    public JsGrowthRecordsControllerDeleteHeadlineRecordHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();
        Object attribute = request.getAttribute("http.message.converter");
        MessageConverter messageConverter = null;
        if (attribute != null && (attribute instanceof MessageConverter)) {
            messageConverter = (MessageConverter) attribute;
        }
        MultipartRequest multipartRequest = null;
        if (request instanceof MultipartRequest) {
            multipartRequest = (MultipartRequest) request;
        }
        RequestBody body = null;
        // The adapter also routes GET here, and a GET leaves body null, so the controller must
        // cope with a null body.
        if (method.allowBody()) {
            body = request.getBody();
        }
        getPathVariable(path);
        
        // No parameters are parsed here; the controller reads whatever it needs from the request
        // and body itself.
        String returnValue__ = ((JsGrowthRecordsController)mHost).deleteHeadlineRecord(request, response, body);
        
        
        // The String result is returned to the framework unchanged.
        return new ObjectView(true, returnValue__);
    }
}

/*
 * Forwards a measurement-record deletion to deleteMeasureData on the host controller, passing the
 * request, the response and the body when the method permits one, and returns the resulting string
 * as the response body. The adapter builds this handler once, with the JsMeasureDataController it
 * shares with every other measurement route, and the framework calls onHandle per matching
 * request, so the controller is the only shared state.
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

public final class JsMeasureDataControllerDeleteMeasureDataHandler extends MappingHandler {
    /**
     * Held as Object and cast to JsMeasureDataController at call time; any other host type throws
     * ClassCastException.
     */
    private Object mHost;

    public JsMeasureDataControllerDeleteMeasureDataHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest httpRequest, HttpResponse httpResponse) throws Throwable {
        MessageConverter messageConverter;
        Context context = (Context)httpRequest.getAttribute("android.context");
        String path = httpRequest.getPath();
        HttpMethod httpMethod = httpRequest.getMethod();
        Object converter = httpRequest.getAttribute("http.message.converter");
        if (converter != null && converter instanceof MessageConverter) {
            messageConverter = (MessageConverter)converter;
        }
        if (httpRequest instanceof MultipartRequest) {
            MultipartRequest multipartRequest = (MultipartRequest)httpRequest;
        }
        // Null unless the method's allowBody() is true; a GET on this five-method route reaches
        // the controller with no body.
        RequestBody requestBody = null;
        if (httpMethod.allowBody()) {
            requestBody = httpRequest.getBody();
        }

        this.getPathVariable(path);
        // All validation and deletion happen in the controller; the handler adds no checks of its
        // own.
        String ret = ((JsMeasureDataController)this.mHost).deleteMeasureData(httpRequest, httpResponse, requestBody);

        // The true flag makes ret the response body instead of the name of a view.
        View view = new ObjectView(true, ret);
        return view;
    }
}

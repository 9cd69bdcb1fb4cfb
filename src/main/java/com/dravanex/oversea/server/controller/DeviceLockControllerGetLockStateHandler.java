/*
 * Answers a routed request with the lock controller's current lock state as a string. onHandle
 * reads the request's path and method and pulls the body when the method allows one. It then calls
 * getLockState, which takes no arguments, so no header, parameter or body value from the request
 * influences the answer.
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

public final class  DeviceLockControllerGetLockStateHandler extends MappingHandler {

    /**
     * Host controller stored by the constructor and cast to DeviceLockController on each request.
     * A host of another type fails there with a ClassCastException.
     */
    private Object mHost;

    public DeviceLockControllerGetLockStateHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        final Context context = (Context) request.getAttribute("android.context");
        final String contentRoot = request.getPath();
        final HttpMethod httpMethod = request.getMethod();
        {
            Object msgConverter = request.getAttribute("http.message.converter");
            if (msgConverter != null && msgConverter instanceof MessageConverter) {
                MessageConverter messageConverter = (MessageConverter)msgConverter;

            }
        }
        {
            if (request instanceof MultipartRequest) {
                MultipartRequest multipartRequest = (MultipartRequest)request;

            }
        }
        // The body is read only for methods that permit one. The value is not assigned, because
        // getLockState takes no input.
        if (httpMethod.allowBody()) {
            request.getBody();
        }
        getPathVariable(contentRoot);
        // Only the host's lock state decides the result, whatever path, method or body the request
        // had.
        String result = ((DeviceLockController) mHost).getLockState();
        // true writes the state string as the response body through the message converter.
        return new ObjectView(true, result);
    }
}

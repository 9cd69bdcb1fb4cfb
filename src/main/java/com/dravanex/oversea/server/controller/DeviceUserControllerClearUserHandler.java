/*
 * Passes a routed request to the user controller's clearUser method and returns that method's
 * string as the response body. onHandle reads the request's path and method and fetches the body
 * only when the method permits one. It then gives request, response and body to the host, so which
 * users are cleared, and how the request is parsed, is decided entirely in the controller.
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

public final class  DeviceUserControllerClearUserHandler extends MappingHandler {

    /**
     * Host stored by the constructor. The adapter supplies its shared DeviceUserController, and
     * onHandle casts it back to that type on every call.
     */
    private Object mHost;

    public DeviceUserControllerClearUserHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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
        // The clear route also accepts GET and OPTIONS. For those methods clearUser receives a
        // null body and has to handle it.
        final RequestBody body = (httpMethod.allowBody()) ? request.getBody() : null;
        // Runs the base handler's path-variable resolution on the request path. The value is not
        // kept, and clearUser reads from the request directly.
        getPathVariable(contentRoot);
        String result = ((DeviceUserController) mHost).clearUser(request, response, body);
        // true writes the string as the response body through the message converter.
        return new ObjectView(true, result);
    }
}

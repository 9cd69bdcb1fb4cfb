/*
 * Routes one HTTP request to RopeDataV2Controller.deleteRopeRecord on the host object given at
 * construction and wraps the returned string in an ObjectView. onHandle reads the request path,
 * method and attributes, and takes the body only for methods that allow one. It then makes the
 * single controller call, so the host must be a RopeDataV2Controller or the cast throws
 * ClassCastException.
 */
package com.dravanex.ropelib.server;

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

public final class RopeDataV2ControllerDeleteRopeRecordHandler
        extends MappingHandler {

    private Object mHost;

    public RopeDataV2ControllerDeleteRopeRecordHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        // Kept as Object and cast on each request, so a wrong host type shows up only when a
        // request arrives.
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context applicationContext = (Context)request.getAttribute("android.context");
        String requestPath = request.getPath();
        HttpMethod requestMethod = request.getMethod();
        Object message_converter = request.getAttribute("http.message.converter");
        MessageConverter _converter = null;
        if ((message_converter != null) && (message_converter instanceof MessageConverter)) {
            _converter = (MessageConverter) message_converter;
        }
        if (request instanceof MultipartRequest) {
            MultipartRequest multipartRequest = (MultipartRequest) request;
        }
        RequestBody requestBody = null;
        // For methods that disallow a body, requestBody stays null and the controller receives
        // null.
        if (requestMethod.allowBody() == true) {
            requestBody = request.getBody();
        }
        getPathVariable(requestPath);
        String result = ((RopeDataV2Controller)mHost).deleteRopeRecord(request, response, requestBody);
        // Passing true asks AndServer to write the result as the response body rather than resolve
        // it as a view name.
        return new ObjectView(true, result);
    }
}

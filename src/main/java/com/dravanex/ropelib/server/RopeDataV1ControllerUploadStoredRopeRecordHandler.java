/*
 * Serves an endpoint that forwards the raw request, response and body to the host's
 * uploadStoredRopeRecord without reading any parameters itself. onHandle reads request metadata,
 * takes the body only when the method allows one, calls getPathVariable and then calls the
 * controller once. The string the controller returns is wrapped in an ObjectView and written as
 * the response body.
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

public final class RopeDataV1ControllerUploadStoredRopeRecordHandler extends MappingHandler {

    /**
     * The host is held as Object and cast to RopeDataV1Controller when the controller is called.
     */
    private Object mHost;

    public RopeDataV1ControllerUploadStoredRopeRecordHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod httpMethod = request.getMethod();
        Object messageConverter = request.getAttribute("http.message.converter");
        if (messageConverter != null && messageConverter instanceof MessageConverter) {
            MessageConverter converter = (MessageConverter) messageConverter;
        }
        if (request instanceof MultipartRequest) {
            MultipartRequest multipartRequest = (MultipartRequest) request;
        }
        // requestBody remains null for methods that do not allow a body, and that null is passed
        // straight to the controller.
        RequestBody requestBody = null;
        if (httpMethod.allowBody()) {
            requestBody = request.getBody();
        }
        // getPathVariable(path) runs after the body read, so the body has already been consumed when it runs.
        getPathVariable(path);

        // Because the request and response objects are passed along, all parsing of the uploaded
        // data is left to uploadStoredRopeRecord.
        String result = ((RopeDataV1Controller) mHost).uploadStoredRopeRecord(request, response, requestBody);
        return new ObjectView(true, result);
    }

}

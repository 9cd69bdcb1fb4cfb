/*
 * Serves an endpoint that reads no query parameters itself and instead hands the raw request,
 * response and body to the host's updateRopeRecord. The framework calls onHandle with the request.
 * onHandle reads request metadata, obtains the body only when the HTTP method allows one, calls
 * getPathVariable, and then makes the single controller call. The controller's returned string is
 * wrapped in an ObjectView as the response body.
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

public final class RopeDataV1ControllerUpdateRopeRecordHandler extends MappingHandler {

    /**
     * The host is stored untyped and cast to RopeDataV1Controller at the call.
     */
    private Object mHost;

    public RopeDataV1ControllerUpdateRopeRecordHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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
        // requestBody starts as null and stays null for methods whose allowBody() is false, such
        // as GET, so the controller must accept a null body.
        RequestBody requestBody = null;
        if (httpMethod.allowBody()) {
            requestBody = request.getBody();
        }
        // getPathVariable(path) is called after the body is read, so the body is already taken from the request
        // when it runs.
        getPathVariable(path);

        // The controller receives the request and response objects too, so any parameter reading
        // or header handling for this route happens inside updateRopeRecord.
        String result = ((RopeDataV1Controller) mHost).updateRopeRecord(request, response, requestBody);
        return new ObjectView(true, result);
    }

}

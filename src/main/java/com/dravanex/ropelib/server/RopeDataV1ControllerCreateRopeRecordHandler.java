/*
 * Serves the create_rope_record route: it reads the body only when the HTTP method allows one,
 * hands the request, response and body to createRopeRecord, and returns the controller's string as
 * the reply.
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

public final class RopeDataV1ControllerCreateRopeRecordHandler extends MappingHandler {

    /**
     * Typed as Object, and the adapter always supplies a RopeDataV1Controller, which the cast in
     * onHandle relies on.
     */
    private Object mHost;

    public RopeDataV1ControllerCreateRopeRecordHandler(Object host, Mapping mapping, Addition addition, CrossOrigin origin) {
        super(host, mapping, addition, origin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();
        Object attribute = request.getAttribute("http.message.converter");
        MessageConverter converter = null;
        if (attribute != null && attribute instanceof MessageConverter) {
            converter = (MessageConverter) attribute;
        }
        MultipartRequest multipartRequest = null;
        if (request instanceof MultipartRequest) {
            multipartRequest = (MultipartRequest) request;
        }
        // A method without a body, such as GET, yields null here, so createRopeRecord has to
        // handle a null body.
        RequestBody body = method.allowBody() ? request.getBody() : null;
        getPathVariable(path);

        // 执行 Controller 方法。
        String data = ((RopeDataV1Controller) mHost).createRopeRecord(request, response, body);
        // The true flag marks the string as the response body to be written out rather than a view
        // to resolve.
        return new ObjectView(true, data);
    }

}

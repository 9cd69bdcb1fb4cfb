/*
 * Connects the update-remind route to RemindController.updateRemind. After the update mapping
 * matches, onHandle reads the body only when the HTTP method allows one, then passes request,
 * response and body to the controller. The controller's string is returned as the response body.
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

public final class RemindControllerUpdateRemindHandler extends MappingHandler {

    /**
     * Stored as Object and cast to RemindController per request; the adapter supplies its single
     * shared controller.
     */
    private Object mHost;

    public RemindControllerUpdateRemindHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();

        MessageConverter converter = null;
        Object object = request.getAttribute("http.message.converter");
        if (object != null && object instanceof MessageConverter) {
            converter = (MessageConverter) object;
        }

        MultipartRequest _request = null;
        if (request instanceof MultipartRequest) {
            _request = (MultipartRequest) request;
        }

        RequestBody body = null;
        // A GET or OPTIONS request, both accepted by the update mapping, skips this branch, so
        // updateRemind receives null as the body.
        if (method.allowBody()) {
            body = request.getBody();
        }

        String result;

        getPathVariable(path);

        // Exceptions from updateRemind pass straight out of onHandle, which declares Throwable.
        result = ((RemindController) mHost).updateRemind(request, response, body);

        // The true flag sends the returned String as the response body, not as a view name to
        // resolve.
        return new ObjectView(true, result);
    }
}

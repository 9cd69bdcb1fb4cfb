/*
 * Serves the delete_by_timestamp route by passing the raw request, response and body straight to
 * DrinkDataController.deleteByTimestamp and returning its string as the result view.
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

public final class DrinkDataControllerDeleteByTimestampHandler extends MappingHandler {

    private Object mHost;

    /**
     * The controller arrives typed as Object and is kept in mHost so onHandle can cast it back to
     * DrinkDataController.
     */
    public DrinkDataControllerDeleteByTimestampHandler(Object controller, Mapping mapping, Addition addition, CrossOrigin cross) {
        super(controller, mapping, addition, cross);
        mHost = controller;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        // A null attribute casts to null, but a value that is not a Context would throw
        // ClassCastException here, before the controller runs.
        final Context context = (Context) request.getAttribute("android.context");
        final String path = request.getPath();
        final HttpMethod method = request.getMethod();

        String call = null;

        MessageConverter converter = null;
        Object attribute = request.getAttribute("http.message.converter");
        if (attribute != null && attribute instanceof MessageConverter) {
            converter = (MessageConverter) attribute;
        }
        MultipartRequest multipartRequest = null;
        if (request instanceof MultipartRequest) {
            multipartRequest = (MultipartRequest) request;
        }
        RequestBody body = null;
        // The body is fetched only when the request method permits one; otherwise it reaches the
        // controller as null.
        if (method.allowBody()) {
            body = request.getBody();
        }
        getPathVariable(path);
        // No parameters are parsed here. The controller reads whatever it needs from the request
        // and body itself.
        call = ((DrinkDataController) mHost).deleteByTimestamp(request, response, body);
        // The returned string is wrapped with true as the first argument, so it is written as
        // response content and not resolved as a view name.
        return new ObjectView(true, call);
    }
}

/*
 * Serves the check-new-unknown-data route: it requires the query parameter unknown_data_types and
 * passes it to the UnknownController's checkUnknown, returning the string result as the response.
 * The adapter registers this route as GET only, with cross-origin settings, so the input arrives
 * in the query string rather than a body.
 */
package com.dravanex.oversea.server.controller;

import android.content.Context;
import android.text.TextUtils;

import com.yanzhenjie.andserver.error.ParamMissingException;
import com.yanzhenjie.andserver.error.ParamValidateException;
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

/**
 * CheckUnknown事件处理器。
 */
public final class UnknownControllerCheckUnknownHandler extends MappingHandler {

    /**
     * Host controller given by the adapter, stored as Object and cast to UnknownController on each
     * request; a host of another type fails with ClassCastException when the route runs.
     */
    private Object mHost;

    public UnknownControllerCheckUnknownHandler(Object host, Mapping mapping, Addition addition,
            CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod requestMethod = request.getMethod();
        Object messageConverter = request.getAttribute("http.message.converter");
        if (messageConverter != null && messageConverter instanceof MessageConverter) {
            MessageConverter converter = (MessageConverter) messageConverter;
        }
        if (request instanceof MultipartRequest) {
            MultipartRequest multipart = (MultipartRequest) request;
        }

        if (requestMethod.allowBody() == true) {
            request.getBody();
        }
        getPathVariable(path);
        String unknownDataTypes;
        {
            // The value is looked up by the exact name unknown_data_types, with underscores.
            String parameter = request.getParameter("unknown_data_types");
            // Both a missing parameter and an empty one such as ?unknown_data_types= count as
            // empty here. Either case throws ParamMissingException naming the parameter, and
            // checkUnknown is never reached.
            if (TextUtils.isEmpty(parameter)) {
                throw new ParamMissingException("unknown_data_types");
            } else {
                try {
                    // Any exception while converting the value is rethrown as
                    // ParamValidateException, so the framework reports a validation error instead
                    // of a missing-parameter error.
                    unknownDataTypes = String.valueOf(parameter);
                } catch (Throwable throwable) {
                    throw new ParamValidateException(throwable);
                }
            }
        }
        // The string is passed exactly as received. Any splitting or parsing of several types is
        // left to checkUnknown.
        String data = ((UnknownController) mHost).checkUnknown(unknownDataTypes);
        // The true flag marks the result as REST output, so the string becomes the response body.
        ObjectView view = new ObjectView(true, data);
        return view;
    }
}

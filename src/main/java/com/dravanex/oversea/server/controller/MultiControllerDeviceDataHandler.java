/*
 * Serves GET device_data by requiring a non-empty params request parameter and passing it to
 * MultiController.deviceData, whose string is returned as the response body. The parameter check
 * runs before the controller is called, so the controller never receives a missing or empty value.
 * A body is read only when the method allows one, and it is not passed to the controller.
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

public final class MultiControllerDeviceDataHandler extends MappingHandler {

    /** Controller instance. */
    private Object mHost;

    /**
     * Passes the routing and cross-origin settings up to MappingHandler and keeps the host for the
     * cast in onHandle.
     */
    public MultiControllerDeviceDataHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        final Context context = (Context) request.getAttribute("android.context");
        String logPath;
        logPath = request.getPath();
        HttpMethod logRequestMethod = request.getMethod();

        Object logHttpOrHttpsMessageConverters = request.getAttribute("http.message.converter");
        if (logHttpOrHttpsMessageConverters != null && logHttpOrHttpsMessageConverters instanceof MessageConverter) {
            MessageConverter convert = (MessageConverter) logHttpOrHttpsMessageConverters;
        }

        if (logRequestMethod.allowBody()) {
            request.getBody();
        }

        getPathVariable(logPath);
        // 调用自己写的Controller方法

        String params = null;
        if (request instanceof MultipartRequest) {
            MultipartRequest multipartRequest = (MultipartRequest) request;
        }
        {
            String stringA = null;
            // TextUtils.isEmpty is true for both null and "", so an absent params and a request
            // such as ?params= both throw ParamMissingException naming params.
            String stringTemp = request.getParameter("params");
            if (TextUtils.isEmpty(stringTemp)) {
                throw new ParamMissingException("params");
            }

            // Any Throwable from the conversion is rethrown as ParamValidateException, which keeps
            // malformed values apart from missing ones.
            try {
                stringA = String.valueOf(stringTemp);
            } catch (Throwable e) {
                throw new ParamValidateException(e);
            }

            params = stringA;
        }

        String methodString;
        // Because the cast happens here, a host of any other type fails with ClassCastException.
        methodString = ((MultiController)mHost).deviceData(params);
        View view =  new ObjectView(true, methodString);
        // Response
        return view;
    }
}

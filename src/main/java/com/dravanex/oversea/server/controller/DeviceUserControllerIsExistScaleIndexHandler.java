/*
 * Checks through the user controller whether a scale index exists for a device and user, taking
 * both values from query parameters. onHandle reads the path and method and pulls the body when
 * the method allows one. It then requires the non-empty parameters mac and user_id and passes both
 * strings to isExistScaleIndex. That method's string becomes the response body. A missing or empty
 * parameter stops the request with ParamMissingException before the controller is called.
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

public final class  DeviceUserControllerIsExistScaleIndexHandler extends MappingHandler {

    /**
     * Host stored by the constructor and cast to DeviceUserController when isExistScaleIndex is
     * called.
     */
    private Object mHost;

    public DeviceUserControllerIsExistScaleIndexHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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
        // The route is registered for GET only, and the body is not passed to the controller.
        if (httpMethod.allowBody()) {
            request.getBody();
        }
        getPathVariable(contentRoot);
        String mac;
        {
            // getParameter reads the value from the query or form fields.
            String stringvalue = request.getParameter("mac");
            // TextUtils.isEmpty is true for both null and "", so "?mac=" fails exactly like a
            // request with no mac at all. mac is checked first: a request missing both parameters
            // reports "mac".
            if (TextUtils.isEmpty(stringvalue)) {
                throw new ParamMissingException("mac");
            }
            try {
                // String.valueOf on a non-null String returns the same value unchanged. Any
                // failure here would be wrapped as ParamValidateException.
                mac = String.valueOf(stringvalue);
            } catch (Throwable e) {
                throw new ParamValidateException(e);
            }
        }
        String user_id;
        {
            String stringvalue = request.getParameter("user_id");
            // Same rule for user_id. With "?mac=AA&user_id=" the request fails here, after mac has
            // passed.
            if (TextUtils.isEmpty(stringvalue)) {
                throw new ParamMissingException("user_id");
            }
            try {
                user_id = String.valueOf(stringvalue);
            } catch (Throwable e) {
                throw new ParamValidateException(e);
            }
        }
        // Both arguments are guaranteed to be non-empty by this point.
        String result = ((DeviceUserController) mHost).isExistScaleIndex(mac, user_id);
        // true writes the controller's string as the response body.
        return new ObjectView(true, result);
    }
}

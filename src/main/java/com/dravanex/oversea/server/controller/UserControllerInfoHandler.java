/*
 * Serves the user info route by requiring a non-empty user_id query or form parameter and passing
 * it as a String to UserController.info. The controller's result is wrapped in an ObjectView so
 * the framework writes it back as the response. If the parameter is missing, the controller is
 * never called and a ParamMissingException goes to the framework instead.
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

public final class UserControllerInfoHandler extends MappingHandler {
    /**
     * Set to the adapter's shared UserController and cast back to that type when a request is
     * handled.
     */
    private Object mHost;

    public UserControllerInfoHandler(Object obj, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(obj, mapping, addition, crossOrigin);
        this.mHost = obj;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse httpResponse) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();
        Object attribute = request.getAttribute("http.message.converter");
        if (attribute != null && attribute instanceof MessageConverter) {
            MessageConverter messageConverter = (MessageConverter) attribute;
        }
        if (request instanceof MultipartRequest) {
            MultipartRequest multipartRequest = (MultipartRequest) request;
        }
        // The body is read only when the method allows one; since this route accepts only GET,
        // that branch is not expected to run here.
        if (method.allowBody()) {
            request.getBody();
        }
        getPathVariable(path);
        // For example, with "/api/v1/user/info?user_id=42" the parameter is "42".
        // TextUtils.isEmpty is true for both null and "", so an absent parameter and "user_id="
        // both lead to ParamMissingException("user_id").
        String parameter = request.getParameter("user_id");
        if (TextUtils.isEmpty(parameter)) {
            throw new ParamMissingException("user_id");
        }
        String userId;
        try {
            // String.valueOf on a String yields the same text, so "42" stays "42". Any Throwable
            // is rethrown as ParamValidateException, which keeps the framework's error reporting
            // consistent.
            userId = String.valueOf(parameter);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }
        // The user id reaches UserController.info as text without any numeric parsing, and the
        // result is written as the response body.
        return new ObjectView(true, ((UserController) this.mHost).info(userId));
    }
}

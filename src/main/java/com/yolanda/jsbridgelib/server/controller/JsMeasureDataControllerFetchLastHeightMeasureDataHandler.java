/*
 * Serves the latest height measurement for one user. onHandle requires a non-empty user_id
 * parameter, passes it unchanged to JsMeasureDataController.fetchLastHeightMeasureData, and
 * returns that string as the response. An absent or empty user_id stops the request with
 * ParamMissingException before the controller runs.
 */
package com.yolanda.jsbridgelib.server.controller;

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

public final class JsMeasureDataControllerFetchLastHeightMeasureDataHandler extends MappingHandler {
    /**
     * The controller reached by a cast in onHandle; a host of another type fails there with
     * ClassCastException.
     */
    private Object mHost;

    public JsMeasureDataControllerFetchLastHeightMeasureDataHandler(Object mHost, Mapping mapping, Addition addition, CrossOrigin origin) {
        super(mHost, mapping, addition, origin);
        this.mHost = mHost;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();
        Object attribute = request.getAttribute("http.message.converter");
        MessageConverter messageConverter = null;
        if (attribute != null && attribute instanceof MessageConverter) messageConverter = (MessageConverter) attribute;
        MultipartRequest multipartRequest = null;
        if (request instanceof MultipartRequest) multipartRequest = (MultipartRequest) request;
        // Methods that allow a body have it fetched before parameters are read, in the same order
        // as the other handlers here.
        if (method.allowBody()) {
            request.getBody();
        }
        getPathVariable(path);
        /** 用户ID */
        String userId = request.getParameter("user_id");
        // Both null and "" count as missing, so "user_id=" is rejected the same way as a request
        // without the parameter.
        if(TextUtils.isEmpty(userId)) {
            throw new ParamMissingException("user_id");
        }
        String requestValue_userId = null;
        try {
            requestValue_userId = String.valueOf(userId);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        // user_id is the only parameter this route reads; any other query parameters have no
        // effect on the result.
        String data = ((JsMeasureDataController) mHost).fetchLastHeightMeasureData(requestValue_userId);
        // The controller's string becomes the response through an ObjectView with the flag true.
        return new ObjectView(true, data);
    }
}

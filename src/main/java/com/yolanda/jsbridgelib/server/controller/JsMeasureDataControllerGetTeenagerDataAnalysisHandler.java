/*
 * Serves a teenager data analysis for one user at one point in time. onHandle requires both
 * user_id and timestamp, parses timestamp as Long, then calls
 * JsMeasureDataController.getTeenagerDataAnalysis and returns its string as the response. Unlike
 * the detail lookup, which substitutes -1 for a missing timestamp, this route rejects the request
 * when the timestamp is absent.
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

public final class JsMeasureDataControllerGetTeenagerDataAnalysisHandler extends MappingHandler {
    /**
     * The controller is held as Object and cast in onHandle, where a host of another type fails
     * with ClassCastException.
     */
    private Object mHost;

    public JsMeasureDataControllerGetTeenagerDataAnalysisHandler(Object mHost, Mapping mapping, Addition addition, CrossOrigin origin) {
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
        if (method.allowBody()) {
            request.getBody();
        }
        getPathVariable(path);
        /** 用户ID */
        String userId = request.getParameter("user_id");
        // Both an absent user_id and an empty "user_id=" raise ParamMissingException.
        if(TextUtils.isEmpty(userId)) {
            throw new ParamMissingException("user_id");
        }
        String requestValue_userId = null;
        try {
            requestValue_userId = String.valueOf(userId);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        String timestamp = request.getParameter("timestamp");
        if(TextUtils.isEmpty(timestamp)) {
            // timestamp is mandatory on this route: null or empty raises
            // ParamMissingException("timestamp") rather than falling back to a default.
            throw new ParamMissingException("timestamp");
        }
        Long requestValue_timestamp = null;
        try {
            // "12345" becomes 12345L, while "abc", a decimal or a value beyond long range makes
            // Long.valueOf fail and is rethrown as ParamValidateException.
            requestValue_timestamp = Long.valueOf(timestamp);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        // Only the validated user id and timestamp reach the controller, in that order.
        String data = ((JsMeasureDataController) mHost).getTeenagerDataAnalysis(requestValue_userId, requestValue_timestamp);
        return new ObjectView(true, data);
    }
}

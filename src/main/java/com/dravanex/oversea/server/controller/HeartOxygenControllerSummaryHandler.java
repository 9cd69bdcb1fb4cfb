/*
 * Serves the heart-oxygen summary route, which needs only user_id. onHandle rejects a request
 * without it, otherwise calls HeartOxygenController.summary with the value and returns the
 * controller's string as the view. No other query parameter is read.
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

public final class HeartOxygenControllerSummaryHandler extends MappingHandler {

    /**
     * Shared controller instance passed in by the adapter; the cast in onHandle relies on it being
     * a HeartOxygenController.
     */
    private Object mHost;

    public HeartOxygenControllerSummaryHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();
        Object messageConverterObject = request.getAttribute("http.message.converter");
        MessageConverter messageConverter = (messageConverterObject == null || !(messageConverterObject instanceof MessageConverter) ? null : (MessageConverter) messageConverterObject);
        boolean isMultipartRequest = request instanceof MultipartRequest;
        MultipartRequest multipartRequest = (isMultipartRequest ? (MultipartRequest) request : null);
        if (method.allowBody()) {
            request.getBody();
        }
        getPathVariable(path);

        String userId;


        // TextUtils.isEmpty treats both null (parameter absent) and "" (as in "?user_id=") as
        // missing, so either ends in ParamMissingException("user_id").
        String userIdParaString = request.getParameter("user_id");
        if (TextUtils.isEmpty(userIdParaString)) {
            throw new ParamMissingException("user_id");
        }
        try {
            // The value is used as the raw string with no trimming, so " 42" and "42" reach the
            // controller as different ids.
            userId = String.valueOf(userIdParaString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        HeartOxygenController callObj = (HeartOxygenController) mHost;
        String result = callObj.summary(userId);
        return new ObjectView(true, result);
    }
}

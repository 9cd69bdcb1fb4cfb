/*
 * Validates two required query parameters and calls MeasureDataController.getDetailByType with
 * both as strings, returning the result inside an ObjectView. onHandle runs the shared request
 * setup first, then checks user_id before type. If either is absent or empty, the request ends
 * with ParamMissingException naming the first one found, before the controller runs.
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
import com.yanzhenjie.andserver.http.RequestBody;
import com.yanzhenjie.andserver.http.multipart.MultipartRequest;

public final class MeasureDataControllerGetDetailByTypeHandler extends MappingHandler {

    public MeasureDataControllerGetDetailByTypeHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        mHost = host;
    }

    /**
     * Controller instance; each request casts it to MeasureDataController.
     */
    private Object mHost;

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String requestPath = request.getPath();
        HttpMethod method = request.getMethod();
        Object converter = request.getAttribute("http.message.converter");
        MessageConverter messageConverter = null;
        if (converter != null && converter instanceof MessageConverter) {
            messageConverter = (MessageConverter) converter;
        }
        MultipartRequest multipartRequest = null;
        if (request instanceof MultipartRequest) {
            multipartRequest = (MultipartRequest) request;
        }
        RequestBody requestBody = null;
        if (method.allowBody()) {
            requestBody = request.getBody();
        }
        getPathVariable(requestPath);

		String user_id = null;
		String type = null;
        user_id = request.getParameter("user_id");
        // TextUtils.isEmpty treats null and "" alike, so a parameter that is present but empty
        // counts as missing.
        if (TextUtils.isEmpty(user_id)) {
            throw new ParamMissingException("user_id");
        }
        try {
            // String.valueOf returns the given non-null string unchanged, so no conversion failure
            // can reach the catch here.
            user_id = String.valueOf(user_id);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        type = request.getParameter("type");
        // type is required with no default; leaving it out raises ParamMissingException("type").
        if (TextUtils.isEmpty(type)) {
            throw new ParamMissingException("type");
        }
        try {
            // type is not matched against any list of allowed values here, so any non-empty text
            // reaches the controller.
            type = String.valueOf(type);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
		// Both arguments stay strings; the controller gets user_id first and type second.
		String result = ((MeasureDataController) mHost).getDetailByType(user_id,type);
        return new ObjectView(true, result);
    }
}

/*
 * Serves an endpoint that reads five required parameters and passes them to the five-argument
 * getCollectInformation overload on the host controller. Three of them, user_id, data_type and
 * field, pass through as text. The other two, start_date and end_date, are parsed as Integer. As
 * in the three-parameter handler, onHandle first reads request metadata and the body when allowed,
 * then calls getPathVariable, validates in a fixed order and wraps the controller's string in an
 * ObjectView. The first absent parameter raises ParamMissingException, and the first unparsable
 * number raises ParamValidateException.
 */
package com.dravanex.ropelib.server;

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

public final class RopeDataV1ControllerGetCollectInformationHandler1 extends MappingHandler {

    /**
     * The host is untyped here and cast to RopeDataV1Controller at the call.
     */
    private Object mHost;

    public RopeDataV1ControllerGetCollectInformationHandler1(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod httpMethod = request.getMethod();
        Object messageConverter = request.getAttribute("http.message.converter");
        if (messageConverter != null && messageConverter instanceof MessageConverter) {
            MessageConverter converter = (MessageConverter) messageConverter;
        }
        if (request instanceof MultipartRequest) {
            MultipartRequest multipartRequest = (MultipartRequest) request;
        }
        if (httpMethod.allowBody()) {
            request.getBody();
        }
        // getPathVariable(path) runs before validation, so a request missing start_date still reaches it.
        getPathVariable(path);

        String paramValue;
        String userId;
        paramValue = request.getParameter("user_id");
        // Null and empty text both count as missing, so "user_id=" fails the same way as no
        // user_id.
        if (TextUtils.isEmpty(paramValue)) {
            throw new ParamMissingException("user_id");
        }
        try {
            userId = String.valueOf(paramValue);
        } catch (Throwable error) {
            throw new ParamValidateException(error);
        }
        String dataType;
        paramValue = request.getParameter("data_type");
        if (TextUtils.isEmpty(paramValue)) {
            throw new ParamMissingException("data_type");
        }
        try {
            dataType = String.valueOf(paramValue);
        } catch (Throwable error) {
            throw new ParamValidateException(error);
        }
        String field;
        paramValue = request.getParameter("field");
        if (TextUtils.isEmpty(paramValue)) {
            throw new ParamMissingException("field");
        }
        try {
            field = String.valueOf(paramValue);
        } catch (Throwable error) {
            throw new ParamValidateException(error);
        }
        // The check order is user_id, data_type, field, start_date, end_date, and the first
        // failure is the only one reported.
        Integer startDate;
        paramValue = request.getParameter("start_date");
        if (TextUtils.isEmpty(paramValue)) {
            throw new ParamMissingException("start_date");
        }
        try {
            // Integer.valueOf rejects text such as "abc" or "2024-01-01" with
            // NumberFormatException, and it rejects "3000000000" because it exceeds 2147483647.
            // Each of these becomes ParamValidateException here.
            startDate = Integer.valueOf(paramValue);
        } catch (Throwable error) {
            throw new ParamValidateException(error);
        }
        Integer endDate;
        paramValue = request.getParameter("end_date");
        if (TextUtils.isEmpty(paramValue)) {
            throw new ParamMissingException("end_date");
        }
        try {
            endDate = Integer.valueOf(paramValue);
        } catch (Throwable error) {
            throw new ParamValidateException(error);
        }
        // The casts unbox the Integers, which cannot be null at this point because both values
        // came from successful Integer.valueOf calls.
        String result = ((RopeDataV1Controller) mHost).getCollectInformation(
                userId, dataType, field, (int) startDate, (int) endDate);
        // The true flag marks the controller's string as the response body itself.
        return new ObjectView(true, result);
    }

}

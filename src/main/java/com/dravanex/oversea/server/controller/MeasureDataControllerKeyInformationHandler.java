/*
 * Serves one AndServer route by reading a user's filter parameters and passing them to the
 * five-argument keyInformation on the host MeasureDataController. The string that method returns
 * goes back through an ObjectView. The method requires user_id, field_limited, field_bit_limited
 * and filter_by_time_split, and a missing or empty one raises ParamMissingException.
 * filter_by_time_type alone is optional and falls back to an empty string.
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

public final class MeasureDataControllerKeyInformationHandler extends MappingHandler {

    /**
     * Cast to MeasureDataController for the call in onHandle, so the constructor's host must be of
     * that type.
     */
    private Object mHost;

    /**
     * Gives MappingHandler the route settings and keeps the host for dispatch.
     */
    public MeasureDataControllerKeyInformationHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String sandbox = request.getPath();
        HttpMethod method = request.getMethod();
        Object converterAttribute = request.getAttribute("http.message.converter");
        MessageConverter messageConverter = null;
        if (converterAttribute != null) {
            if (converterAttribute instanceof MessageConverter) {
                messageConverter = (MessageConverter) converterAttribute;
            }
        }
        MultipartRequest multipartRequest = null;
        if (request instanceof MultipartRequest) {
            multipartRequest = (MultipartRequest) request;
        }

        if (method.allowBody()) {
            request.getBody();
        }
        getPathVariable(sandbox);
        String user_id = "";
        String user_idString = request.getParameter("user_id");
        if (TextUtils.isEmpty(user_idString)) throw new ParamMissingException("user_id");
        try {
            user_id = String.valueOf(user_idString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // Unlike the other parameters, filter_by_time_type is optional: a missing value becomes
        // "", so the controller never gets null here.
        String filter_by_time_type = "";
        String filter_by_time_typeString = request.getParameter("filter_by_time_type");
        if (TextUtils.isEmpty(filter_by_time_typeString)) filter_by_time_typeString = "";
        try {
            filter_by_time_type = String.valueOf(filter_by_time_typeString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // field_limited is required and kept as the raw string, so its content is not checked
        // here.
        String field_limited = "";
        String field_limitedString = request.getParameter("field_limited");
        if (TextUtils.isEmpty(field_limitedString)) throw new ParamMissingException("field_limited");
        try {
            field_limited = String.valueOf(field_limitedString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // field_bit_limited must parse as an int: "7" gives 7, while "0x7" or "7.0" throw
        // NumberFormatException, which becomes ParamValidateException.
        Integer field_bit_limited = 0;
        String field_bit_limitedString = request.getParameter("field_bit_limited");
        if (TextUtils.isEmpty(field_bit_limitedString)) throw new ParamMissingException("field_bit_limited");
        try {
            field_bit_limited = Integer.valueOf(field_bit_limitedString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        String filter_by_time_split = "";
        String filter_by_time_splitString = request.getParameter("filter_by_time_split");
        // A missing filter_by_time_split raises ParamMissingException; it gets no default here.
        if (TextUtils.isEmpty(filter_by_time_splitString)) throw new ParamMissingException("filter_by_time_split");
        try {
            filter_by_time_split = String.valueOf(filter_by_time_splitString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // This picks the five-argument keyInformation overload; the seven-argument one also takes
        // start_date and end_date.
        String strResponse = ((MeasureDataController)mHost).keyInformation(user_id,filter_by_time_type,field_limited,field_bit_limited,filter_by_time_split);
        return new ObjectView(true, strResponse);
    }
}

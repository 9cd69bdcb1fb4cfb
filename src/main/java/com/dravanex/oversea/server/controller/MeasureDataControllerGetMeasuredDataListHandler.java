/*
 * Serves one AndServer route by collecting a user's list-query filters from request parameters and
 * passing them, in order, to the host's getMeasuredDataList, then returning its string result
 * through an ObjectView. Only user_id is required. The other ten parameters each have a default
 * that is written into the raw string before conversion. The defaults are -1 for the dates and
 * is_valid, 0 for limit and the other numeric filters, "desc" for order, "" for
 * filter_by_time_type and "all" for filter_by_time_split. A numeric value that fails to parse
 * raises ParamValidateException.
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

public final class MeasureDataControllerGetMeasuredDataListHandler extends MappingHandler {

    /**
     * Host is kept untyped and cast to MeasureDataController in onHandle, so a host of another
     * type fails only when a request is handled.
     */
    private Object mHost;

    public MeasureDataControllerGetMeasuredDataListHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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
        // Missing or empty user_id stops the request before any optional parameter is read.
        if (TextUtils.isEmpty(user_idString)) throw new ParamMissingException("user_id");
        try {
            user_id = String.valueOf(user_idString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // start_date and end_date default to -1 independently; nothing here checks that start_date
        // is before end_date, so start_date=200&end_date=100 reaches the controller as given.
        Long start_date = -1L;
        String start_dateString = request.getParameter("start_date");
        if (TextUtils.isEmpty(start_dateString)) start_dateString = "-1";
        try {
            start_date = Long.valueOf(start_dateString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        Long end_date = -1L;
        String end_dateString = request.getParameter("end_date");
        if (TextUtils.isEmpty(end_dateString)) end_dateString = "-1";
        try {
            end_date = Long.valueOf(end_dateString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        Integer is_valid = -1;
        String is_validString = request.getParameter("is_valid");
        if (TextUtils.isEmpty(is_validString)) is_validString = "-1";
        try {
            is_valid = Integer.valueOf(is_validString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // limit defaults to 0, unlike the -1 used for the dates and is_valid, so a missing limit
        // reaches the controller as 0.
        Integer limit = 0;
        String limitString = request.getParameter("limit");
        if (TextUtils.isEmpty(limitString)) limitString = "0";
        try {
            limit = Integer.valueOf(limitString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // Any non-empty order value is passed on unchecked: "asc" and "xyz" both reach the
        // controller, and only a missing or empty one becomes "desc".
        String order = "desc";
        String orderString = request.getParameter("order");
        if (TextUtils.isEmpty(orderString)) orderString = "desc";
        try {
            order = String.valueOf(orderString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        String filter_by_time_type = "";
        String filter_by_time_typeString = request.getParameter("filter_by_time_type");
        // Substituting "" turns a missing parameter (null) into an empty string, so the controller
        // gets "" rather than null for filter_by_time_type.
        if (TextUtils.isEmpty(filter_by_time_typeString)) filter_by_time_typeString = "";
        try {
            filter_by_time_type = String.valueOf(filter_by_time_typeString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // A missing or empty filter_by_time_split becomes "all" before it reaches the controller.
        String filter_by_time_split = "all";
        String filter_by_time_splitString = request.getParameter("filter_by_time_split");
        if (TextUtils.isEmpty(filter_by_time_splitString)) filter_by_time_splitString = "all";
        try {
            filter_by_time_split = String.valueOf(filter_by_time_splitString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // The mixed-case parameter name is looked up exactly as written here, so renaming the key
        // changes what clients must send.
        Integer is_filter_manualInput_record = 0;
        String is_filter_manualInput_recordString = request.getParameter("is_filter_manualInput_record");
        if (TextUtils.isEmpty(is_filter_manualInput_recordString)) is_filter_manualInput_recordString = "0";
        try {
            is_filter_manualInput_record = Integer.valueOf(is_filter_manualInput_recordString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // Parsed as a Long rather than an Integer, so values above Integer.MAX_VALUE such as
        // 4294967296 are accepted.
        Long filter_by_parameter = 0L;
        String filter_by_parameterString = request.getParameter("filter_by_parameter");
        if (TextUtils.isEmpty(filter_by_parameterString)) filter_by_parameterString = "0";
        try {
            filter_by_parameter = Long.valueOf(filter_by_parameterString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        Integer origin_device_type = 0;
        String origin_device_typeString = request.getParameter("origin_device_type");
        if (TextUtils.isEmpty(origin_device_typeString)) origin_device_typeString = "0";
        try {
            origin_device_type = Integer.valueOf(origin_device_typeString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // Eleven positional arguments; several share a type (String, Integer, Long), so changing
        // their order here would compile and pass filters to the wrong controller parameters.
        String strResponse = ((MeasureDataController)mHost).getMeasuredDataList(user_id,start_date,end_date,is_valid,limit,order,filter_by_time_type,filter_by_time_split,is_filter_manualInput_record,filter_by_parameter,origin_device_type);
        return new ObjectView(true, strResponse);
    }
}

/*
 * Validates nine query parameters and passes them to MeasureDataController.dataListForField,
 * returning its string inside an ObjectView. Six parameters are required and three have defaults.
 * onHandle checks them one after another in a fixed order, so only the first missing or unparsable
 * one is reported. Three values are parsed to numbers (one Long and two Integers); the rest pass
 * through as strings.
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

public final class MeasureDataControllerDataListForFieldHandler extends MappingHandler {

    public MeasureDataControllerDataListForFieldHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        mHost = host;
    }

    /**
     * Controller instance; each request casts it to MeasureDataController before calling it.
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
		String base_date = null;
		String base_date_direction = null;
		String order = null;
		String filter_by_time_type = null;
		String filter_by_time_type_limit = null;
		String field_limited = null;
		String field_bit_limited = null;
		String filter_by_time_split = null;
        // Numeric forms of base_date, filter_by_time_type_limit and field_bit_limited; each is
        // always set before the call, because a failed parse throws.
        Long baseDate;
        Integer filterByTimeTypeLimit;
        Integer fieldBitLimited;
        user_id = request.getParameter("user_id");
        // user_id is checked first, so a request missing several required parameters reports
        // "user_id" before any other.
        if (TextUtils.isEmpty(user_id)) {
            throw new ParamMissingException("user_id");
        }
        try {
            user_id = String.valueOf(user_id);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        base_date = request.getParameter("base_date");
        // base_date is required; null or an empty string raises
        // ParamMissingException("base_date").
        if (TextUtils.isEmpty(base_date)) {
            throw new ParamMissingException("base_date");
        }
        try {
            // Long.valueOf parses signed decimal digits, for example "12345" to 12345L; a value
            // beyond the long range or one with non-digits throws and is rethrown as
            // ParamValidateException.
            baseDate = Long.valueOf(base_date);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        base_date_direction = request.getParameter("base_date_direction");
        // The direction is required but is not compared with any set of values here; any non-empty
        // text reaches the controller.
        if (TextUtils.isEmpty(base_date_direction)) {
            throw new ParamMissingException("base_date_direction");
        }
        try {
            base_date_direction = String.valueOf(base_date_direction);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        order = request.getParameter("order");
        // An absent or empty order falls back to "desc"; other values pass through unchecked.
        if (TextUtils.isEmpty(order)) {
            order = "desc";
        }
        try {
            order = String.valueOf(order);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        filter_by_time_type = request.getParameter("filter_by_time_type");
        // An absent filter type becomes the empty string, so the controller gets "" rather than
        // null.
        if (TextUtils.isEmpty(filter_by_time_type)) {
            filter_by_time_type = "";
        }
        try {
            filter_by_time_type = String.valueOf(filter_by_time_type);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        filter_by_time_type_limit = request.getParameter("filter_by_time_type_limit");
        // The limit defaults to "0", which parses to 0.
        if (TextUtils.isEmpty(filter_by_time_type_limit)) {
            filter_by_time_type_limit = "0";
        }
        try {
            // A value such as "7" gives 7; "seven" throws and becomes ParamValidateException.
            filterByTimeTypeLimit = Integer.valueOf(filter_by_time_type_limit);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        field_limited = request.getParameter("field_limited");
        // field_limited is required and is passed on as text.
        if (TextUtils.isEmpty(field_limited)) {
            throw new ParamMissingException("field_limited");
        }
        try {
            field_limited = String.valueOf(field_limited);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        field_bit_limited = request.getParameter("field_bit_limited");
        // Unlike the other integer parameter, field_bit_limited has no default, so leaving it out
        // raises ParamMissingException.
        if (TextUtils.isEmpty(field_bit_limited)) {
            throw new ParamMissingException("field_bit_limited");
        }
        try {
            // Parsed as a decimal int: "3" gives 3, while "0x3" throws and is rethrown as
            // ParamValidateException.
            fieldBitLimited = Integer.valueOf(field_bit_limited);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        filter_by_time_split = request.getParameter("filter_by_time_split");
        // The split parameter is checked last, so it is reported only when everything before it is
        // valid.
        if (TextUtils.isEmpty(filter_by_time_split)) {
            throw new ParamMissingException("filter_by_time_split");
        }
        try {
            filter_by_time_split = String.valueOf(filter_by_time_split);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
		// Argument order must match the controller signature: the three numeric values replace
		// their string forms, and the six remaining strings keep their request order.
		String result = ((MeasureDataController) mHost).dataListForField(user_id,baseDate,base_date_direction,order,filter_by_time_type,filterByTimeTypeLimit,field_limited,fieldBitLimited,filter_by_time_split);
        return new ObjectView(true, result);
    }
}

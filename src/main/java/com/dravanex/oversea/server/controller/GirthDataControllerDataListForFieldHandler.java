/*
 * Serves the data_list_for_field request. It reads eight query parameters, checks and converts
 * them in a fixed order, then passes them all to GirthDataController.dataListForField and returns
 * that method's string as the response body. Five parameters are required: user_id, base_date,
 * base_date_direction, field_limited and filter_by_time_split. order, filter_by_time_type and
 * filter_by_time_type_limit fall back to defaults. A missing required value raises
 * ParamMissingException, and a value that fails numeric conversion raises ParamValidateException,
 * so the controller is called only once every value is present and typed.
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

public final class GirthDataControllerDataListForFieldHandler extends MappingHandler {
    /**
     * The host passed in by the adapter. It is cast to GirthDataController at call time, so a host
     * of any other type fails with ClassCastException when a request arrives.
     */
    private Object mHost;

    /**
     * Keeps its own reference to the host, as well as handing it to MappingHandler, for the typed
     * call at the end of onHandle.
     */
    public GirthDataControllerDataListForFieldHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod httpMethod = request.getMethod();
        // These strings are the query parameter names clients must send; changing one changes the
        // public request format.
        String param_user_id_name = "user_id";
        String param_base_date_name = "base_date";
        String param_base_date_direction_name = "base_date_direction";
        String param_order_name = "order";
        String param_filter_by_time_type_name = "filter_by_time_type";
        String param_filter_by_time_type_limit_name = "filter_by_time_type_limit";
        String param_field_limited_name = "field_limited";
        String param_filter_by_time_split_name = "filter_by_time_split";
        Object converterAttribute = request.getAttribute("http.message.converter");
        if (converterAttribute != null && converterAttribute instanceof MessageConverter) {
            MessageConverter converter = (MessageConverter) converterAttribute;
        }
        MultipartRequest multiRequest = null;
        if (request instanceof MultipartRequest) {
            multiRequest = (MultipartRequest) request;
        }
        RequestBody requestBody = null;
        if (httpMethod.allowBody()) {
            requestBody = request.getBody();
        }

        getPathVariable(path);

        // user_id
        String user_id_value_param = "";
        {
            String param_name = param_user_id_name;
            // TextUtils.isEmpty treats null and the empty string alike, so user_id= with no value
            // counts as missing. Required parameters are checked in source order: with both
            // user_id and field_limited absent, the exception names user_id.
            String param_value = request.getParameter(param_name);
            // 必传参数
            if (TextUtils.isEmpty(param_value)) {
                throw new ParamMissingException(param_name);
            }
            try {
                user_id_value_param = String.valueOf(param_value);
            } catch (Throwable e) {
                throw new ParamValidateException(e);
            }
        }
        // base_date
        Long base_date_value_param = 0L;
        {
            String param_name = param_base_date_name;
            String param_value = request.getParameter(param_name);
            // 必传参数
            if (TextUtils.isEmpty(param_value)) {
                throw new ParamMissingException(param_name);
            }
            try {
                // Long.valueOf parses decimal text. base_date=42 gives 42L and base_date=-5 gives
                // -5L, but 4.2, abc or a value beyond the long range throws NumberFormatException,
                // which is rethrown as ParamValidateException.
                base_date_value_param = Long.valueOf(param_value);
            } catch (Throwable e) {
                throw new ParamValidateException(e);
            }
        }
        // base_date_direction
        String base_date_direction_value_param = "";
        {
            String param_name = param_base_date_direction_name;
            // This parameter is required but its text is not checked against any set of values
            // here; the controller receives it as sent.
            String param_value = request.getParameter(param_name);
            // 必传参数
            if (TextUtils.isEmpty(param_value)) {
                throw new ParamMissingException(param_name);
            }
            try {
                base_date_direction_value_param = String.valueOf(param_value);
            } catch (Throwable e) {
                throw new ParamValidateException(e);
            }
        }
        // order
        String order_value_param = "";
        {
            String param_name = param_order_name;
            String param_value = request.getParameter(param_name);
            // An absent or empty order becomes desc. Any other text, for example asc or xyz,
            // passes through unchanged for the controller to interpret.
            if (TextUtils.isEmpty(param_value)) {
                param_value = "desc"; // 默认值
            }
            try {
                order_value_param = String.valueOf(param_value);
            } catch (Throwable e) {
                throw new ParamValidateException(e);
            }
        }
        // filter_by_time_type
        String filter_by_time_type_value_param = "";
        {
            String param_name = param_filter_by_time_type_name;
            String param_value = request.getParameter(param_name);
            // An absent filter_by_time_type and an explicitly empty one both end up as the same
            // empty value. No text is rejected here.
            if (TextUtils.isEmpty(param_value)) {
                param_value = ""; // 默认值
            }
            try {
                filter_by_time_type_value_param = String.valueOf(param_value);
            } catch (Throwable e) {
                throw new ParamValidateException(e);
            }
        }
        // filter_by_time_type_limit
        Integer filter_by_time_type_limit_value_param = 0;
        {
            String param_name = param_filter_by_time_type_limit_name;
            String param_value = request.getParameter(param_name);
            // An absent limit is parsed from the text 0. limit=5 gives 5, while limit=5.5,
            // limit=abc or a value outside the int range ends in ParamValidateException.
            if (TextUtils.isEmpty(param_value)) {
                param_value = "0"; // 默认值
            }
            try {
                filter_by_time_type_limit_value_param = Integer.valueOf(param_value);
            } catch (Throwable e) {
                throw new ParamValidateException(e);
            }
        }
        // field_limited
        String field_limited_value_param = "";
        {
            String param_name = param_field_limited_name;
            // field_limited is required and is passed on as text, with no check of its content
            // here.
            String param_value = request.getParameter(param_name);
            // 必传参数
            if (TextUtils.isEmpty(param_value)) {
                throw new ParamMissingException(param_name);
            }
            try {
                field_limited_value_param = String.valueOf(param_value);
            } catch (Throwable e) {
                throw new ParamValidateException(e);
            }
        }
        // filter_by_time_split
        String filter_by_time_split_value_param = "";
        {
            String param_name = param_filter_by_time_split_name;
            // filter_by_time_split is required and is also passed on as text, unchecked.
            String param_value = request.getParameter(param_name);
            // 必传参数
            if (TextUtils.isEmpty(param_value)) {
                throw new ParamMissingException(param_name);
            }
            try {
                filter_by_time_split_value_param = String.valueOf(param_value);
            } catch (Throwable e) {
                throw new ParamValidateException(e);
            }
        }
        // All eight values are passed in declared order, so adding a controller parameter means
        // updating this call. The true flag on ObjectView marks the string as a response body
        // rather than a view path.
        String result = ((GirthDataController) mHost).dataListForField(user_id_value_param, base_date_value_param, base_date_direction_value_param, order_value_param, filter_by_time_type_value_param, filter_by_time_type_limit_value_param, field_limited_value_param, filter_by_time_split_value_param);
        return new ObjectView(true, result);
    }
}

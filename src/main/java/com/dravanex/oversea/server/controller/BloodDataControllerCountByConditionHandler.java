/*
 * Serves the key_information query from four request parameters. A request is rejected when any of
 * them is missing or empty; otherwise the two dates are converted to Long and all four are passed
 * to the host's countByCondition, whose string result becomes the response view. Parameters are
 * checked in the fixed order user_id, filter_by_time_split, start_date, end_date, so a request
 * missing several of them reports only the first.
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

public final class BloodDataControllerCountByConditionHandler extends MappingHandler {

    private Object mHost;

    public BloodDataControllerCountByConditionHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    };

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();
        Object converter = request.getAttribute("http.message.converter");
        MessageConverter messageConverter = null;
        if (converter != null) {
            if (converter instanceof MessageConverter) messageConverter = (MessageConverter) converter;
        }
        if(request instanceof MultipartRequest) {MultipartRequest multipartRequest = (MultipartRequest) request; }
        // Inputs for this route come from request parameters, not from the body.
        if(method.allowBody()) { request.getBody(); }
        getPathVariable(path);
        // 参数解析
        String user_id;
        String filter_by_time_split;
        Long start_date;
        Long end_date;
        String _m_user_id = request.getParameter("user_id");
        // TextUtils.isEmpty treats both null and an empty string as missing, so user_id= with no
        // value raises ParamMissingException just like an absent parameter.
        if (TextUtils.isEmpty(_m_user_id)) { throw new ParamMissingException("user_id"); }
        try {
            // String.valueOf on a non-null string returns it unchanged, so this conversion cannot
            // fail for the two text parameters.
            user_id = String.valueOf(_m_user_id);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        String _m_filter_by_time_split = request.getParameter("filter_by_time_split");
        if (TextUtils.isEmpty(_m_filter_by_time_split)) { throw new ParamMissingException("filter_by_time_split");  }
        try {
            filter_by_time_split = String.valueOf(_m_filter_by_time_split);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        String _m_start_date = request.getParameter("start_date");
        if (TextUtils.isEmpty(_m_start_date)) { throw new ParamMissingException("start_date"); }
        try {
            // Long.valueOf accepts only an optional sign and decimal digits. For example,
            // start_date=1234 parses, while 1.5e3, or a value beyond Long.MAX_VALUE, throws
            // NumberFormatException, which is wrapped here as ParamValidateException.
            start_date = Long.valueOf(_m_start_date);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        String _m_end_date = request.getParameter("end_date");
        if (TextUtils.isEmpty(_m_end_date)) { throw new ParamMissingException("end_date"); }
        try {
            // end_date follows the same rule, so an end value like 12abc fails validation even
            // when start_date is valid.
            end_date = Long.valueOf(_m_end_date);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        // Call method.
        String result = ((BloodDataController) mHost).countByCondition(user_id, filter_by_time_split, start_date, end_date);
        return new ObjectView(true, result);
    }
}

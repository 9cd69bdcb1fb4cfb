/*
 * Answers a detail query from two required request parameters: user_id as text and time_stamp as a
 * Long. Both are passed to the host's detail method, and its string is returned as an ObjectView.
 * A missing or empty parameter raises ParamMissingException, and a time_stamp that does not parse
 * raises ParamValidateException; user_id is checked first.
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

public final class BloodDataControllerDetailHandler extends MappingHandler {

    private Object mHost;

    public BloodDataControllerDetailHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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
        // The mapping admits only GET, which carries no body, so this read is skipped and both
        // inputs come from request parameters.
        if(method.allowBody()) { request.getBody(); }
        getPathVariable(path);
        // 参数解析
        String user_id;
        Long time_stamp;
        String _m_user_id = request.getParameter("user_id");
        // An empty user_id= fails here just like an absent one, because isEmpty is true for both
        // null and the empty string.
        if (TextUtils.isEmpty(_m_user_id)) { throw new ParamMissingException("user_id"); }
        try {
            user_id = String.valueOf(_m_user_id);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        String _m_time_stamp = request.getParameter("time_stamp");
        if (TextUtils.isEmpty(_m_time_stamp)) { throw new ParamMissingException("time_stamp"); }
        try {
            // Example: time_stamp=42 parses to 42L, while time_stamp=abc throws
            // NumberFormatException, which is rethrown wrapped as ParamValidateException.
            time_stamp = Long.valueOf(_m_time_stamp);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        // Call method.
        String result = ((BloodDataController) mHost).detail(user_id, time_stamp);
        return new ObjectView(true, result);
    }
}

/*
 * Serves a detailed lookup of one measurement. onHandle validates user_id, fills defaults for the
 * optional timestamp, only_valid and type parameters, and parses them as Long, Integer and
 * Integer. It then calls JsMeasureDataController.fetchMeasureDataDetail with the results, and the
 * controller's string is returned as the response. A missing user_id raises ParamMissingException
 * and any unparseable number raises ParamValidateException, so the controller never receives null.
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

public final class JsMeasureDataControllerFetchMeasureDataDetailHandler extends MappingHandler {
    /**
     * The controller is cast to JsMeasureDataController in onHandle, and any other host type fails
     * there with ClassCastException.
     */
    private Object mHost;

    public JsMeasureDataControllerFetchMeasureDataDetailHandler(Object mHost, Mapping mapping, Addition addition, CrossOrigin origin) {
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
        // For methods that allow a body, it is fetched before the parameters are looked up.
        if (method.allowBody()) {
            request.getBody();
        }
        getPathVariable(path);
        /** 用户ID */
        String userId = request.getParameter("user_id");
        // An absent parameter and an empty "user_id=" both fail here as missing.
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
            // An absent timestamp becomes -1, not 0, so the controller receives -1L when none was
            // sent. "12345" parses to 12345L, while "abc" or a decimal such as "1.5" fails
            // Long.valueOf and surfaces as ParamValidateException.
            timestamp = "-1";
        }
        Long requestValue_timestamp = null;
        try {
            requestValue_timestamp = Long.valueOf(timestamp);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        String onlyValid = request.getParameter("only_valid");
        if(TextUtils.isEmpty(onlyValid)) {
            // only_valid defaults to 0. "1" parses to 1, and any non-integer text fails
            // validation.
            onlyValid = "0";
        }
        Integer requestValue_onlyValid = null;
        try {
            requestValue_onlyValid = Integer.valueOf(onlyValid);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        String type = request.getParameter("type");
        if(TextUtils.isEmpty(type)) {
            // type defaults to 0 and follows the same integer parse rule as only_valid.
            type = "0";
        }
        Integer requestValue_type = null;
        try {
            requestValue_type = Integer.valueOf(type);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        // The arguments are passed in the order user id, timestamp, only_valid, type.
        String data = ((JsMeasureDataController) mHost).fetchMeasureDataDetail(requestValue_userId, requestValue_timestamp, requestValue_onlyValid, requestValue_type);
        return new ObjectView(true, data);
    }
}

/*
 * Serves the general measurement list query. Its parameter handling matches the height-list
 * handler: user_id is required; end_timestamp, start_timestamp and order default to empty strings;
 * max_count and only_one default to 0 and are parsed as integers. After that, onHandle calls
 * JsMeasureDataController.fetchMeasureDataList and returns its string as the response. Validation
 * runs parameter by parameter in source order, so the first bad value stops the request before the
 * controller is reached.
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

public final class JsMeasureDataControllerFetchMeasureDataListHandler extends MappingHandler {
    /**
     * The controller is held as Object and cast on each request, so a host of the wrong type shows
     * up only when a request arrives.
     */
    private Object mHost;

    public JsMeasureDataControllerFetchMeasureDataListHandler(Object mHost, Mapping mapping, Addition addition, CrossOrigin origin) {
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
        // For methods that allow a body, the body is fetched ahead of the parameter lookups.
        if (method.allowBody()) {
            request.getBody();
        }
        getPathVariable(path);
        /** 用户ID */
        String userId = request.getParameter("user_id");
        // TextUtils.isEmpty rejects both a missing user_id and an empty "user_id=" with
        // ParamMissingException.
        if(TextUtils.isEmpty(userId)) {
            throw new ParamMissingException("user_id");
        }
        String requestValue_userId = null;
        try {
            requestValue_userId = String.valueOf(userId);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        String endTimestamp = request.getParameter("end_timestamp");
        if(TextUtils.isEmpty(endTimestamp)) {
            // A missing bound is replaced by "" so the controller gets a non-null string. No check
            // is made that the text is numeric.
            endTimestamp = "";
        }
        String requestValue_endTimestamp = null;
        try {
            requestValue_endTimestamp = String.valueOf(endTimestamp);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        String startTimestamp = request.getParameter("start_timestamp");
        if(TextUtils.isEmpty(startTimestamp)) {
            startTimestamp = "";
        }
        // The start bound follows the same rule; both bounds stay text and are never parsed here.
        String requestValue_startTimestamp = null;
        try {
            requestValue_startTimestamp = String.valueOf(startTimestamp);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        /** 查询条数 */
        String maxCount = request.getParameter("max_count");
        if(TextUtils.isEmpty(maxCount)) {
            // Without max_count the controller gets 0. "25" gives 25, while "2.5" or a number
            // above int range fails and is rethrown as ParamValidateException.
            maxCount = "0";
        }
        Integer requestValue_maxCount = null;
        try {
            requestValue_maxCount = Integer.valueOf(maxCount);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        /** 排序方式 */
        String order = request.getParameter("order");
        if(TextUtils.isEmpty(order)) {
            // An empty order is forwarded unchanged as "", leaving the choice of default to the
            // controller.
            order = "";
        }
        String requestValue_order = null;
        try {
            requestValue_order = String.valueOf(order);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        String onlyOne = request.getParameter("only_one");
        if(TextUtils.isEmpty(onlyOne)) {
            // only_one falls back to 0 and is parsed with the same integer rule as max_count.
            onlyOne = "0";
        }
        Integer requestValue_onlyOne = null;
        try {
            requestValue_onlyOne = Integer.valueOf(onlyOne);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        // End bound precedes start bound in the argument list, matching the controller's
        // signature.
        String data = ((JsMeasureDataController) mHost).fetchMeasureDataList(requestValue_userId, requestValue_endTimestamp, requestValue_startTimestamp, requestValue_maxCount, requestValue_order, requestValue_onlyOne);
        // The string result is returned through an ObjectView with the flag true.
        return new ObjectView(true, data);
    }
}

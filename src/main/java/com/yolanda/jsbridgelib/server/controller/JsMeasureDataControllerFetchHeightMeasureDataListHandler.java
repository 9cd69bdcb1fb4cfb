/*
 * Serves a height-measurement list query. It turns HTTP request parameters into typed arguments
 * for JsMeasureDataController.fetchHeightMeasureDataList and returns that method's string as the
 * response. The framework calls onHandle once per request. onHandle requires user_id, fills a
 * default for each optional parameter, parses max_count and only_one as integers, and only then
 * calls the host controller kept in mHost. A missing user_id raises ParamMissingException and an
 * unparseable number raises ParamValidateException, so the controller is reached only with
 * non-null arguments.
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

public final class JsMeasureDataControllerFetchHeightMeasureDataListHandler extends MappingHandler {
    /**
     * The controller this handler dispatches to. It is stored as Object and cast to
     * JsMeasureDataController only inside onHandle, so a host of any other type fails there with
     * ClassCastException.
     */
    private Object mHost;

    /**
     * The host goes to the MappingHandler superclass and is also kept here for the typed call in
     * onHandle.
     */
    public JsMeasureDataControllerFetchHeightMeasureDataListHandler(Object mHost, Mapping mapping, Addition addition, CrossOrigin origin) {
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
        // For methods that allow a body, the body is fetched before any parameter is read.
        if (method.allowBody()) {
            request.getBody();
        }
        getPathVariable(path);
        /** 用户ID */
        String userId = request.getParameter("user_id");
        // TextUtils.isEmpty treats an absent parameter (null) and an empty one alike, so a request
        // carrying "user_id=" is rejected as missing too.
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
            // An absent or empty bound becomes the empty string rather than null. Both timestamp
            // bounds are forwarded as text with no numeric check here.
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
        String requestValue_startTimestamp = null;
        try {
            requestValue_startTimestamp = String.valueOf(startTimestamp);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        /** 查询条数 */
        String maxCount = request.getParameter("max_count");
        if(TextUtils.isEmpty(maxCount)) {
            // A missing max_count becomes 0. "10" parses to 10, while "ten" or "3000000000"
            // (beyond int range) makes Integer.valueOf throw NumberFormatException, which is
            // rethrown as ParamValidateException.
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
            // An absent order is forwarded as an empty string, and no fixed set of values is
            // enforced here.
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
            // only_one defaults to 0 and must parse as an int under the same rule as max_count.
            onlyOne = "0";
        }
        Integer requestValue_onlyOne = null;
        try {
            requestValue_onlyOne = Integer.valueOf(onlyOne);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        // The arguments go in the controller's order: user id, end bound before start bound, then
        // count, order and the only_one flag.
        String data = ((JsMeasureDataController) mHost).fetchHeightMeasureDataList(requestValue_userId, requestValue_endTimestamp, requestValue_startTimestamp, requestValue_maxCount, requestValue_order, requestValue_onlyOne);
        // The controller's string is wrapped in an ObjectView with the flag true and becomes the
        // response.
        return new ObjectView(true, data);
    }
}

/*
 * Serves a trend data list. onHandle requires user_id and then parses pre_timestamp,
 * last_timestamp, start_day_time and end_day_time as Long and max_count as Integer, each
 * defaulting to 0 when absent. order falls back to "desc". All seven values are passed to
 * JsMeasureDataController.fetchTrendDataList, whose string becomes the response. Unlike the list
 * handlers, every timestamp here must be a whole number, so malformed time values stop the request
 * with ParamValidateException instead of reaching the controller as text.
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

public final class JsMeasureDataControllerFetchTrendDataListHandler extends MappingHandler {
    /**
     * The controller is kept as Object and cast inside onHandle; a host of another type fails
     * there with ClassCastException.
     */
    private Object mHost;

    public JsMeasureDataControllerFetchTrendDataListHandler(Object mHost, Mapping mapping, Addition addition, CrossOrigin origin) {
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
        // For methods that allow a body, the body is fetched before the parameters are read.
        if (method.allowBody()) {
            request.getBody();
        }
        getPathVariable(path);
        /** 用户ID */
        String userId = request.getParameter("user_id");
        // A missing user_id and an empty "user_id=" are both rejected as missing.
        if(TextUtils.isEmpty(userId)) {
            throw new ParamMissingException("user_id");
        }
        String requestValue_userId = null;
        try {
            requestValue_userId = String.valueOf(userId);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        String preTimestamp = request.getParameter("pre_timestamp");
        if(TextUtils.isEmpty(preTimestamp)) {
            // An absent pre_timestamp becomes 0L. "12345" parses to 12345L, while "1.5" or "abc"
            // fails because Long.valueOf accepts only integer text.
            preTimestamp = "0";
        }
        Long requestValue_preTimestamp = null;
        try {
            requestValue_preTimestamp = Long.valueOf(preTimestamp);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        String lastTimestamp = request.getParameter("last_timestamp");
        if(TextUtils.isEmpty(lastTimestamp)) {
            // last_timestamp follows the same rule: 0L when absent, a parse failure when not a
            // whole number.
            lastTimestamp = "0";
        }
        Long requestValue_lastTimestamp = null;
        try {
            requestValue_lastTimestamp = Long.valueOf(lastTimestamp);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        /** 查询最大数据条数 */
        String maxCount = request.getParameter("max_count");
        if(TextUtils.isEmpty(maxCount)) {
            // max_count defaults to 0. A value beyond int range, such as "3000000000", fails even
            // though it would fit in a long.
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
            // order defaults to "desc" here, unlike the list handlers where it defaults to "", so
            // this controller call always receives non-empty order text.
            order = "desc";
        }
        String requestValue_order = null;
        try {
            requestValue_order = String.valueOf(order);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        /** 需要返回的每日信息的开始时间 */
        String startDayTime = request.getParameter("start_day_time");
        if(TextUtils.isEmpty(startDayTime)) {
            // The start of the per-day window defaults to 0L when absent.
            startDayTime = "0";
        }
        Long requestValue_startDayTime = null;
        try {
            requestValue_startDayTime = Long.valueOf(startDayTime);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        /** 需要返回的每日信息的结束时间 */
        String endDayTime = request.getParameter("end_day_time");
        if(TextUtils.isEmpty(endDayTime)) {
            // The end of the per-day window likewise defaults to 0L and must be a whole number.
            endDayTime = "0";
        }
        Long requestValue_endDayTime = null;
        try {
            requestValue_endDayTime = Long.valueOf(endDayTime);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        // The arguments are passed as user id, pre and last timestamps, count, order, then the
        // day-window start and end.
        String data = ((JsMeasureDataController) mHost).fetchTrendDataList(requestValue_userId, requestValue_preTimestamp, requestValue_lastTimestamp, requestValue_maxCount, requestValue_order, requestValue_startDayTime, requestValue_endDayTime);
        return new ObjectView(true, data);
    }
}

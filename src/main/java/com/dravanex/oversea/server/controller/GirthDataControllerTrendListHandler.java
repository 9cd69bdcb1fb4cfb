/*
 * Handles one request by reading seven query parameters, filling defaults for all but user_id,
 * converting the numeric ones, and passing them in a fixed order to GirthDataController.trendList
 * on the host object. The string that call returns becomes the response view. A missing user_id
 * raises ParamMissingException and any conversion failure raises ParamValidateException. So
 * trendList is reached only with a non-empty user id and already parsed Long and Integer values.
 */
package com.dravanex.oversea.server.controller;

import com.yanzhenjie.andserver.framework.MessageConverter;
import com.yanzhenjie.andserver.framework.cross.CrossOrigin;
import com.yanzhenjie.andserver.framework.handler.MappingHandler;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.view.View;
import com.yanzhenjie.andserver.http.HttpMethod;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.yanzhenjie.andserver.http.RequestBody;
import com.yanzhenjie.andserver.http.multipart.MultipartRequest;

public final class GirthDataControllerTrendListHandler extends MappingHandler {

    /**
     * Controller instance supplied at construction and kept for onHandle; it must be a
     * GirthDataController or the cast before the trendList call fails with ClassCastException.
     */
    private Object mHost;

    public GirthDataControllerTrendListHandler(Object object, Mapping mapping, Addition addition, CrossOrigin origin) {
        super(object, mapping, addition, origin);
        this.mHost = object;
    }

    @Override
    protected View onHandle(HttpRequest httpRequest, HttpResponse httpResponse) throws Throwable {
        // Android Context.
        android.content.Context __REQUEST__ = (android.content.Context) httpRequest.getAttribute("android.context");

        // Address of request.
        String __PATH__ = httpRequest.getPath();

        // Request method, GET/POST/PUT/DELETE, etc.
        HttpMethod __METHOD__ = httpRequest.getMethod();

        // Message converter.
        Object __CONVERTER__ = httpRequest.getAttribute("http.message.converter");
        MessageConverter __MESSAGE_CONVETER__;
        if (__CONVERTER__ != null && __CONVERTER__ instanceof MessageConverter)
            __MESSAGE_CONVETER__ = (MessageConverter) __CONVERTER__;

        // File parameters: HttpRequest.
        MultipartRequest __MULTIPART_REQUEST__;
        if (httpRequest instanceof MultipartRequest)
            __MULTIPART_REQUEST__ = (MultipartRequest) httpRequest;

        // RequestBody.
        RequestBody __BODY__;
        // The body is read only for methods whose allowBody() is true; this endpoint takes all its
        // input from query parameters instead.
        if (__METHOD__.allowBody())
            __BODY__ = httpRequest.getBody();

        getPathVariable(__PATH__);

        // user_id.
        java.lang.String user_id = httpRequest.getParameter("user_id");
        // user_id is the only required parameter: null or "" throws before any other parameter is
        // read, so later parameters are never examined for such a request.
        if (android.text.TextUtils.isEmpty(user_id))
            throw new com.yanzhenjie.andserver.error.ParamMissingException("user_id");

        java.lang.String user_id2;
        try {
            user_id2 = java.lang.String.valueOf(user_id);
        } catch (Throwable th) {
            throw new com.yanzhenjie.andserver.error.ParamValidateException(th);
        }

        // pre_timestamp.
        java.lang.String pre_timestamp = httpRequest.getParameter("pre_timestamp");
        // An absent or empty value becomes "0", so a request without pre_timestamp reaches
        // trendList with 0L rather than null.
        pre_timestamp = android.text.TextUtils.isEmpty(pre_timestamp) ? "0" : pre_timestamp;

        java.lang.Long pre_timestamp2;
        try {
            // Long.valueOf rejects text such as "abc" or "9223372036854775808" (one past
            // Long.MAX_VALUE) with NumberFormatException, which is rethrown as
            // ParamValidateException.
            pre_timestamp2 = java.lang.Long.valueOf(pre_timestamp);
        } catch (Throwable th) {
            throw new com.yanzhenjie.andserver.error.ParamValidateException(th);
        }

        // last_timestamp.
        java.lang.String last_timestamp = httpRequest.getParameter("last_timestamp");
        last_timestamp = android.text.TextUtils.isEmpty(last_timestamp) ? "0" : last_timestamp;

        java.lang.Long last_timestamp2;
        try {
            last_timestamp2 = java.lang.Long.valueOf(last_timestamp);
        } catch (Throwable th) {
            throw new com.yanzhenjie.andserver.error.ParamValidateException(th);
        }

        // order.
        java.lang.String order = httpRequest.getParameter("order");
        // order, time_type and data_type default to "desc", "all" and "day" and are not checked
        // against any list, so other non-empty text such as "asc" goes through as given.
        order = android.text.TextUtils.isEmpty(order) ? "desc" : order;

        java.lang.String order2;
        try {
            order2 = java.lang.String.valueOf(order);
        } catch (Throwable th) {
            throw new com.yanzhenjie.andserver.error.ParamValidateException(th);
        }

        // time_type.
        java.lang.String time_type = httpRequest.getParameter("time_type");
        time_type = android.text.TextUtils.isEmpty(time_type) ? "all" : time_type;

        java.lang.String time_type2;
        try {
            time_type2 = java.lang.String.valueOf(time_type);
        } catch (Throwable th) {
            throw new com.yanzhenjie.andserver.error.ParamValidateException(th);
        }

        // data_type.
        java.lang.String data_type = httpRequest.getParameter("data_type");
        data_type = android.text.TextUtils.isEmpty(data_type) ? "day" : data_type;

        java.lang.String data_type2;
        try {
            data_type2 = java.lang.String.valueOf(data_type);
        } catch (Throwable th) {
            throw new com.yanzhenjie.andserver.error.ParamValidateException(th);
        }

        // max_count.
        java.lang.String max_count = httpRequest.getParameter("max_count");
        max_count = android.text.TextUtils.isEmpty(max_count) ? "0" : max_count;

        java.lang.Integer max_count2;
        try {
            // Same parse for an Integer: "2147483648" overflows and "10.5" is not an integer, and
            // both end in ParamValidateException; an omitted max_count becomes 0.
            max_count2 = java.lang.Integer.valueOf(max_count);
        } catch (Throwable th) {
            throw new com.yanzhenjie.andserver.error.ParamValidateException(th);
        }
        // Argument order must match the trendList signature: user id, both timestamps, order, time
        // type, data type, then count.
        java.lang.String obj = ((GirthDataController) mHost).trendList(user_id2, pre_timestamp2, last_timestamp2, order2, time_type2, data_type2, max_count2);

        // ObjectView.
        return new com.yanzhenjie.andserver.framework.view.ObjectView(true, obj);
    }
}

/*
 * Serves an endpoint that collects six parameters and passes them to the host's
 * getJumpRopeTrendData. Two of them, pre_timestamp and order, are optional and fall back to
 * defaults. The remaining four, user_id, last_timestamp, data_type and max_count, are required.
 * Timestamps are parsed as Long and max_count as Integer. onHandle reads request metadata and any
 * allowed body, calls getPathVariable, then fills the parameters in declaration order, so the
 * first missing required value is the one reported. The controller's string result becomes the
 * response body through an ObjectView.
 */
package com.dravanex.ropelib.server;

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

public final class RopeDataV1ControllerGetJumpRopeTrendDataHandler extends MappingHandler {

    /**
     * The untyped host is cast to RopeDataV1Controller only at the final call.
     */
    private Object mHost;

    public RopeDataV1ControllerGetJumpRopeTrendDataHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod httpMethod = request.getMethod();
        Object messageConverter = request.getAttribute("http.message.converter");
        if (messageConverter != null && messageConverter instanceof MessageConverter) {
            MessageConverter converter = (MessageConverter) messageConverter;
        }
        if (request instanceof MultipartRequest) {
            MultipartRequest multipartRequest = (MultipartRequest) request;
        }
        if (httpMethod.allowBody()) {
            request.getBody();
        }
        // getPathVariable(path) runs before any parameter check, so it sees requests that are later rejected.
        getPathVariable(path);

        String paramValue;
        String userId;
        paramValue = request.getParameter("user_id");
        if (TextUtils.isEmpty(paramValue)) {
            throw new ParamMissingException("user_id");
        }
        try {
            userId = String.valueOf(paramValue);
        } catch (Throwable error) {
            throw new ParamValidateException(error);
        }
        Long preTimestamp;
        paramValue = request.getParameter("pre_timestamp");
        // An absent or empty pre_timestamp becomes "0" and then 0L. A non-empty value that is not
        // a number, such as "abc", is not defaulted and fails with ParamValidateException.
        if (TextUtils.isEmpty(paramValue)) {
            paramValue = "0";
        }
        try {
            // Long.valueOf accepts values up to 9223372036854775807, so a 13-digit value such as
            // 1700000000000 parses without overflow.
            preTimestamp = Long.valueOf(paramValue);
        } catch (Throwable error) {
            throw new ParamValidateException(error);
        }
        Long lastTimestamp;
        paramValue = request.getParameter("last_timestamp");
        // Unlike pre_timestamp, last_timestamp has no default, so a request that omits it never
        // reaches the controller.
        if (TextUtils.isEmpty(paramValue)) {
            throw new ParamMissingException("last_timestamp");
        }
        try {
            lastTimestamp = Long.valueOf(paramValue);
        } catch (Throwable error) {
            throw new ParamValidateException(error);
        }
        String order;
        paramValue = request.getParameter("order");
        // The "desc" default applies only when order is absent or empty. Any other non-empty text,
        // for example "asc" or "xyz", is passed on unchanged because no value check is made here.
        if (TextUtils.isEmpty(paramValue)) {
            paramValue = "desc";
        }
        try {
            order = String.valueOf(paramValue);
        } catch (Throwable error) {
            throw new ParamValidateException(error);
        }
        String dataType;
        paramValue = request.getParameter("data_type");
        if (TextUtils.isEmpty(paramValue)) {
            throw new ParamMissingException("data_type");
        }
        try {
            dataType = String.valueOf(paramValue);
        } catch (Throwable error) {
            throw new ParamValidateException(error);
        }
        Integer maxCount;
        paramValue = request.getParameter("max_count");
        if (TextUtils.isEmpty(paramValue)) {
            throw new ParamMissingException("max_count");
        }
        try {
            // max_count is an Integer, so "abc" or a value above 2147483647 becomes
            // ParamValidateException.
            maxCount = Integer.valueOf(paramValue);
        } catch (Throwable error) {
            throw new ParamValidateException(error);
        }
        // The boxed Long and Integer values are handed to the controller as they are.
        String result =
                ((RopeDataV1Controller) mHost).getJumpRopeTrendData(userId, preTimestamp, lastTimestamp, order, dataType, maxCount);
        return new ObjectView(true, result);
    }

}

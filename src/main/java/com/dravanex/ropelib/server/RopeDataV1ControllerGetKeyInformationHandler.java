/*
 * Serves an endpoint that requires seven parameters and passes them to the host's
 * getKeyInformation. Four of them, user_id, data_type, field and order, pass through as text, and
 * so does base_timestamp_direction. Two are parsed as Integer: limit and base_timestamp. onHandle
 * reads request metadata and the body when the method allows one, calls getPathVariable, then
 * validates each parameter in declaration order with no defaults. Any empty or missing value stops
 * the request with ParamMissingException naming it. The controller's string becomes the response
 * body through an ObjectView.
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

public final class RopeDataV1ControllerGetKeyInformationHandler extends MappingHandler {

    /**
     * The host is stored as Object and cast to RopeDataV1Controller when the controller is called.
     */
    private Object mHost;

    public RopeDataV1ControllerGetKeyInformationHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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
        // getPathVariable(path) is called before validation, so it runs even for requests rejected below.
        getPathVariable(path);

        String paramValue;
        String userId;
        paramValue = request.getParameter("user_id");
        // TextUtils.isEmpty treats a null parameter and "" alike, so both raise
        // ParamMissingException.
        if (TextUtils.isEmpty(paramValue)) {
            throw new ParamMissingException("user_id");
        }
        try {
            userId = String.valueOf(paramValue);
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
        String field;
        paramValue = request.getParameter("field");
        if (TextUtils.isEmpty(paramValue)) {
            throw new ParamMissingException("field");
        }
        try {
            field = String.valueOf(paramValue);
        } catch (Throwable error) {
            throw new ParamValidateException(error);
        }
        String order;
        paramValue = request.getParameter("order");
        // order has no default in this handler and no check against a list of values, so any
        // non-empty text such as "desc" is accepted as is.
        if (TextUtils.isEmpty(paramValue)) {
            throw new ParamMissingException("order");
        }
        try {
            order = String.valueOf(paramValue);
        } catch (Throwable error) {
            throw new ParamValidateException(error);
        }
        Integer limit;
        paramValue = request.getParameter("limit");
        if (TextUtils.isEmpty(paramValue)) {
            throw new ParamMissingException("limit");
        }
        try {
            // A limit such as "abc" or "-" fails parsing and becomes ParamValidateException. A
            // negative number such as "-5" parses and is passed on.
            limit = Integer.valueOf(paramValue);
        } catch (Throwable error) {
            throw new ParamValidateException(error);
        }
        Integer baseTimestamp;
        paramValue = request.getParameter("base_timestamp");
        if (TextUtils.isEmpty(paramValue)) {
            throw new ParamMissingException("base_timestamp");
        }
        try {
            // base_timestamp is parsed as Integer, so its range is at most 2147483647. A 10-digit
            // value such as 1700000000 fits. A 13-digit value such as 1700000000000 overflows that
            // range and is rejected with ParamValidateException.
            baseTimestamp = Integer.valueOf(paramValue);
        } catch (Throwable error) {
            throw new ParamValidateException(error);
        }
        String baseTimestampDirection;
        paramValue = request.getParameter("base_timestamp_direction");
        // The direction text is required but, like order, is passed through without checking its
        // content.
        if (TextUtils.isEmpty(paramValue)) {
            throw new ParamMissingException("base_timestamp_direction");
        }
        try {
            baseTimestampDirection = String.valueOf(paramValue);
        } catch (Throwable error) {
            throw new ParamValidateException(error);
        }
        // Arguments are passed in the order the parameters were read, with both Integers still
        // boxed.
        String result = ((RopeDataV1Controller) mHost).getKeyInformation(
                userId, dataType, field, order, limit, baseTimestamp, baseTimestampDirection);
        return new ObjectView(true, result);
    }

}

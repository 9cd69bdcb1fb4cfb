/*
 * Serves one AndServer route by reading five query parameters, checking each one, and passing them
 * in a fixed order to the host's getMeasureDataListByPage. All five parameters are required. The
 * method converts time_stamp to Long and size to Integer and keeps the other three as strings. The
 * first parameter that is absent or empty stops the request with a ParamMissingException naming
 * it, and a number that fails to parse stops it with a ParamValidateException. The string the
 * controller returns becomes the response through an ObjectView.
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

public final class MeasureDataControllerGetMeasureDataListByPageHandler extends MappingHandler {

    /**
     * Stored as Object and cast to MeasureDataController only in onHandle, so a host of another
     * type fails with ClassCastException on the first request, after every parameter has already
     * been checked.
     */
    private Object mHost;

    /**
     * Passes the mapping, addition and cross-origin settings to MappingHandler and keeps its own
     * reference to host for the typed call in onHandle.
     */
    public MeasureDataControllerGetMeasureDataListByPageHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String sandbox = request.getPath();
        HttpMethod method = request.getMethod();
        Object converterAttribute = request.getAttribute("http.message.converter");
        MessageConverter messageConverter = null;
        if (converterAttribute != null) {
            if (converterAttribute instanceof MessageConverter) {
                messageConverter = (MessageConverter) converterAttribute;
            }
        }
        MultipartRequest multipartRequest = null;
        if (request instanceof MultipartRequest) {
            multipartRequest = (MultipartRequest) request;
        }

        if (method.allowBody()) {
            request.getBody();
        }
        getPathVariable(sandbox);
        // TextUtils.isEmpty treats an absent parameter (null) and an empty one ("user_id=") alike,
        // so both raise ParamMissingException("user_id").
        String user_id = "";
        String user_idString = request.getParameter("user_id");
        if (TextUtils.isEmpty(user_idString)) throw new ParamMissingException("user_id");
        try {
            user_id = String.valueOf(user_idString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        String order = "";
        String orderString = request.getParameter("order");
        if (TextUtils.isEmpty(orderString)) throw new ParamMissingException("order");
        try {
            order = String.valueOf(orderString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // Long.valueOf accepts only an optional sign and decimal digits: "1700" gives 1700, while
        // "1.5", "abc" or "9223372036854775808" (one past Long.MAX_VALUE) throw
        // NumberFormatException, which is rethrown as ParamValidateException.
        Long time_stamp = 0L;
        String time_stampString = request.getParameter("time_stamp");
        if (TextUtils.isEmpty(time_stampString)) throw new ParamMissingException("time_stamp");
        try {
            time_stamp = Long.valueOf(time_stampString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // Nothing here checks the range of size, so "0" or "-5" parses and reaches the controller
        // unchanged.
        Integer size = 0;
        String sizeString = request.getParameter("size");
        if (TextUtils.isEmpty(sizeString)) throw new ParamMissingException("size");
        try {
            size = Integer.valueOf(sizeString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // Parameters are checked in the order user_id, order, time_stamp, size, record_type, so
        // when several are missing the exception names the earliest in that order.
        String record_type = "";
        String record_typeString = request.getParameter("record_type");
        if (TextUtils.isEmpty(record_typeString)) throw new ParamMissingException("record_type");
        try {
            record_type = String.valueOf(record_typeString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // Arguments are positional, and order and record_type are both Strings, so swapping them
        // here would compile and misroute values silently; the true flag makes the returned string
        // the REST body.
        String strResponse = ((MeasureDataController)mHost).getMeasureDataListByPage(user_id,order,time_stamp,size,record_type);
        return new ObjectView(true, strResponse);
    }
}

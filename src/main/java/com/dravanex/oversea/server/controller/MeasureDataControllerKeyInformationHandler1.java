/*
 * Serves one AndServer route with the date-bounded variant of the key-information query. It reads
 * seven request parameters and requires all of them to be present and non-empty. field_bit_limited
 * is converted to Integer and start_date and end_date to Long. The values are then passed to the
 * seven-argument keyInformation on the host MeasureDataController, and its string result is
 * wrapped in an ObjectView. The first missing parameter, in read order, raises
 * ParamMissingException, and a failed number conversion raises ParamValidateException.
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

public final class MeasureDataControllerKeyInformationHandler1 extends MappingHandler {

    /**
     * Cast to MeasureDataController when handling, so the host given to the constructor must be of
     * that type.
     */
    private Object mHost;

    /**
     * Route settings go to MappingHandler, and the host is kept for the typed call.
     */
    public MeasureDataControllerKeyInformationHandler1(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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
        String user_id = "";
        String user_idString = request.getParameter("user_id");
        if (TextUtils.isEmpty(user_idString)) throw new ParamMissingException("user_id");
        try {
            user_id = String.valueOf(user_idString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        String filter_by_time_type = "";
        String filter_by_time_typeString = request.getParameter("filter_by_time_type");
        // Here filter_by_time_type is mandatory: a missing value raises ParamMissingException, so
        // "" is never passed to the controller from this route.
        if (TextUtils.isEmpty(filter_by_time_typeString)) throw new ParamMissingException("filter_by_time_type");
        try {
            filter_by_time_type = String.valueOf(filter_by_time_typeString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        String field_limited = "";
        String field_limitedString = request.getParameter("field_limited");
        if (TextUtils.isEmpty(field_limitedString)) throw new ParamMissingException("field_limited");
        try {
            field_limited = String.valueOf(field_limitedString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // The same int parsing rule applies: "3" gives 3, while "three" or a value over
        // Integer.MAX_VALUE becomes ParamValidateException.
        Integer field_bit_limited = 0;
        String field_bit_limitedString = request.getParameter("field_bit_limited");
        if (TextUtils.isEmpty(field_bit_limitedString)) throw new ParamMissingException("field_bit_limited");
        try {
            field_bit_limited = Integer.valueOf(field_bit_limitedString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        String filter_by_time_split = "";
        String filter_by_time_splitString = request.getParameter("filter_by_time_split");
        if (TextUtils.isEmpty(filter_by_time_splitString)) throw new ParamMissingException("filter_by_time_split");
        try {
            filter_by_time_split = String.valueOf(filter_by_time_splitString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // The 0L initial value never reaches the controller: a missing start_date throws first,
        // and a bad one throws in the catch.
        Long start_date = 0L;
        String start_dateString = request.getParameter("start_date");
        if (TextUtils.isEmpty(start_dateString)) throw new ParamMissingException("start_date");
        try {
            start_date = Long.valueOf(start_dateString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // Nothing here compares end_date with start_date, so a reversed range such as
        // start_date=500&end_date=100 reaches the controller unchanged.
        Long end_date = 0L;
        String end_dateString = request.getParameter("end_date");
        if (TextUtils.isEmpty(end_dateString)) throw new ParamMissingException("end_date");
        try {
            end_date = Long.valueOf(end_dateString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // Seven arguments select the keyInformation overload that takes the two date bounds, in
        // the order start_date then end_date.
        String strResponse = ((MeasureDataController)mHost).keyInformation(user_id,filter_by_time_type,field_limited,field_bit_limited,filter_by_time_split,start_date,end_date);
        return new ObjectView(true, strResponse);
    }
}

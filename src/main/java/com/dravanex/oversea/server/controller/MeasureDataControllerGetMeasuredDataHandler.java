/*
 * Serves one AndServer route by reading query parameters for getMeasuredData on the host
 * MeasureDataController and returning its string result through an ObjectView. Only user_id is
 * required. Each of the eight numeric filters is optional: when it is absent or empty, the method
 * parses "-1" instead. The controller therefore always receives a non-null Long or Integer, and -1
 * stands for a value the client did not give. A numeric value that does not parse stops the
 * request with ParamValidateException.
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

public final class MeasureDataControllerGetMeasuredDataHandler extends MappingHandler {

    /**
     * Cast to MeasureDataController at call time, so the host passed to the constructor must be of
     * that type.
     */
    private Object mHost;

    /**
     * Hands the route settings to MappingHandler and keeps the host for the call in onHandle.
     */
    public MeasureDataControllerGetMeasuredDataHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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
        // user_id is the only parameter whose absence raises ParamMissingException; an empty value
        // counts as absent.
        if (TextUtils.isEmpty(user_idString)) throw new ParamMissingException("user_id");
        try {
            user_id = String.valueOf(user_idString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // The -1 default is also written into the string before parsing, so omitting time_stamp
        // and sending time_stamp=-1 give the controller the same value and cannot be told apart.
        Long time_stamp = -1L;
        String time_stampString = request.getParameter("time_stamp");
        if (TextUtils.isEmpty(time_stampString)) time_stampString = "-1";
        try {
            time_stamp = Long.valueOf(time_stampString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // Flags such as is_last are parsed as integers, not booleans: is_last=1 gives 1, no
        // is_last gives -1, and is_last=true throws NumberFormatException, which becomes
        // ParamValidateException.
        Integer is_last = -1;
        String is_lastString = request.getParameter("is_last");
        if (TextUtils.isEmpty(is_lastString)) is_lastString = "-1";
        try {
            is_last = Integer.valueOf(is_lastString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        Integer is_valid = -1;
        String is_validString = request.getParameter("is_valid");
        if (TextUtils.isEmpty(is_validString)) is_validString = "-1";
        try {
            is_valid = Integer.valueOf(is_validString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        Integer is_actual = -1;
        String is_actualString = request.getParameter("is_actual");
        if (TextUtils.isEmpty(is_actualString)) is_actualString = "-1";
        try {
            is_actual = Integer.valueOf(is_actualString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // Parsed as a Long like time_stamp, so a value beyond the long range is rejected with
        // ParamValidateException instead of being clamped.
        Long compare_time_stamp = -1L;
        String compare_time_stampString = request.getParameter("compare_time_stamp");
        if (TextUtils.isEmpty(compare_time_stampString)) compare_time_stampString = "-1";
        try {
            compare_time_stamp = Long.valueOf(compare_time_stampString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        Integer is_no_manual = -1;
        String is_no_manualString = request.getParameter("is_no_manual");
        if (TextUtils.isEmpty(is_no_manualString)) is_no_manualString = "-1";
        try {
            is_no_manual = Integer.valueOf(is_no_manualString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        Integer is_body_composition = -1;
        String is_body_compositionString = request.getParameter("is_body_composition");
        if (TextUtils.isEmpty(is_body_compositionString)) is_body_compositionString = "-1";
        try {
            is_body_composition = Integer.valueOf(is_body_compositionString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // The last filter follows the same pattern: empty or missing becomes "-1" and then -1.
        Integer no_user_input_weight = -1;
        String no_user_input_weightString = request.getParameter("no_user_input_weight");
        if (TextUtils.isEmpty(no_user_input_weightString)) no_user_input_weightString = "-1";
        try {
            no_user_input_weight = Integer.valueOf(no_user_input_weightString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // Nine positional arguments, and six of them are Integers, so reordering any two flags
        // here would compile and pass values to the wrong controller parameters without any error.
        String strResponse = ((MeasureDataController)mHost).getMeasuredData(user_id,time_stamp,is_last,is_valid,is_actual,compare_time_stamp,is_no_manual,is_body_composition,no_user_input_weight);
        return new ObjectView(true, strResponse);
    }
}

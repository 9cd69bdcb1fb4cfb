/*
 * Turns query parameters into typed arguments for
 * BodyfatCalculationDataController.getBodyfatCalculationDataList. onHandle reads user_id as a
 * required string, start_date and end_date as longs defaulting to -1, order as a string defaulting
 * to desc, and limit as an int defaulting to 0. It then calls the controller and wraps the String
 * result. Parameters are processed in that order and the first problem throws, so a missing
 * user_id is reported even when a later value is also malformed.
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

/**
 * @see BodyfatCalculationDataController#getBodyfatCalculationDataList(String, Long, Long, String, Integer)
 */
public final class BodyfatCalculationDataControllerGetBodyfatCalculationDataListHandler extends MappingHandler {

    /**
     * Held as Object and cast to BodyfatCalculationDataController when the controller is called.
     */
    private Object mHost;

    public BodyfatCalculationDataControllerGetBodyfatCalculationDataListHandler(Object host, Mapping mapping,
            Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        // Get Context.
        Context context = (Context) request.getAttribute("android.context");
        // Get request path.
        String path = request.getPath();
        // Get request method.
        HttpMethod method = request.getMethod();
        // Get MessageConverter
        Object converterAttribute = request.getAttribute("http.message.converter");
        MessageConverter converter = null;
        if (converterAttribute != null) {
            if (converterAttribute instanceof MessageConverter) {
                converter = (MessageConverter) converterAttribute;
            }
        }
        // Check Part and file param.
        if (request instanceof MultipartRequest) {
            MultipartRequest multipartRequest = (MultipartRequest) request;
        }
        // Parse json body
        if (method.allowBody()) {
            request.getBody();
        }
        // Print log
        getPathVariable(path);

        // Checked required, case value string.
        String tempParameterValue = request.getParameter("user_id");
        String user_id = "";
        // TextUtils.isEmpty treats both a missing parameter (null) and an empty value as absent,
        // so ?user_id= fails with ParamMissingException; a value made only of spaces is not empty
        // and passes through.
        if (TextUtils.isEmpty(tempParameterValue)) {
            throw new ParamMissingException("user_id");
        } else {
            try {
                user_id = String.valueOf(tempParameterValue);
            } catch (Throwable throwable) {
                throw new ParamValidateException(throwable);
            }
        }
        // Has default value, case value long.
        String tempParameterValue0 = request.getParameter("start_date");
        // An absent or empty start_date is replaced by the string -1 before parsing, so the
        // controller receives -1L rather than null.
        String defaultValue = "-1";
        if (TextUtils.isEmpty(tempParameterValue0)) {
            tempParameterValue0 = defaultValue;
        }
        Long start_date = 0l;
        try {
            // Long.valueOf rejects non-numeric text and values outside the long range, such as
            // start_date=abc or 9223372036854775808; the NumberFormatException is rethrown as
            // ParamValidateException.
            start_date = Long.valueOf(tempParameterValue0);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        // Has default value, case value long.
        String tempParameterValue1 = request.getParameter("end_date");
        // end_date follows the same rule: missing or empty yields -1L, and malformed text yields
        // ParamValidateException.
        String defaultValue0 = "-1";
        if (TextUtils.isEmpty(tempParameterValue1)) {
            tempParameterValue1 = defaultValue0;
        }
        Long end_date = 0l;
        try {
            end_date = Long.valueOf(tempParameterValue1);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        // Has default value, case value string.
        String tempParameterValue2 = request.getParameter("order");
        // order defaults to desc. Any other non-empty text, asc or otherwise, is passed on as
        // given without checking.
        String defaultValue1 = "desc";
        if (TextUtils.isEmpty(tempParameterValue2)) {
            tempParameterValue2 = defaultValue1;
        }
        String order = "";
        try {
            order = String.valueOf(tempParameterValue2);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        // Has default value, case value int.
        String tempParameterValue3 = request.getParameter("limit");
        // limit defaults to 0 when missing or empty.
        String defaultValue2 = "0";
        if (TextUtils.isEmpty(tempParameterValue3)) {
            tempParameterValue3 = defaultValue2;
        }
        Integer limit = 0;
        try {
            // Integer.valueOf accepts only values within int range: limit=10 gives 10, while
            // limit=2147483648 or limit=ten throws and is rethrown as ParamValidateException.
            limit = Integer.valueOf(tempParameterValue3);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }

        // Example: ?user_id=u1&order=asc calls the controller with ("u1", -1, -1, "asc", 0).
        String response0 = ((BodyfatCalculationDataController) mHost).getBodyfatCalculationDataList(user_id,
                start_date, end_date, order, limit);
        // The controller's String is wrapped with the true flag and rendered as the response
        // output.
        return new ObjectView(true, response0);
    }

}

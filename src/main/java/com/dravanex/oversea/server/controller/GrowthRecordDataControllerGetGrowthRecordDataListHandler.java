/*
 * Serves the growth-record list route by turning query parameters into typed arguments for
 * GrowthRecordDataController.getGrowthRecordDataList. onHandle reads user_id, start_date,
 * end_date, order and limit in that fixed order. It fills defaults for the optional ones and stops
 * at the first parameter that is missing or will not parse. The controller arrives as the host at
 * construction and is cast back on every request, and its string result is returned as the view
 * without change.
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

public final class GrowthRecordDataControllerGetGrowthRecordDataListHandler extends MappingHandler {

    /**
     * Host as given to the constructor; onHandle casts it to GrowthRecordDataController, so any
     * other host type fails with ClassCastException on the first request.
     */
    private Object mHost;

    public GrowthRecordDataControllerGetGrowthRecordDataListHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();
        Object messageConverterObject = request.getAttribute("http.message.converter");
        MessageConverter messageConverter = (messageConverterObject == null || !(messageConverterObject instanceof MessageConverter) ? null : (MessageConverter) messageConverterObject);
        boolean isMultipartRequest = request instanceof MultipartRequest;
        MultipartRequest multipartRequest = (isMultipartRequest ? (MultipartRequest) request : null);
        if (method.allowBody()) {
            request.getBody();
        }
        getPathVariable(path);

        String userId;
        Long startDate;
        Long endDate;
        String order;
        Integer limit;


        // user_id is the only required parameter here: null or "" raises ParamMissingException
        // naming it before any later parameter is looked at.
        String userIdParaString = request.getParameter("user_id");
        if (TextUtils.isEmpty(userIdParaString)) {
            throw new ParamMissingException("user_id");
        }
        try {
            userId = String.valueOf(userIdParaString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }


        // An absent or empty start_date becomes "-1", so the controller receives -1L; text such as
        // "abc", or a number past the Long range, makes Long.valueOf throw, and that is rethrown
        // as ParamValidateException.
        String startDateParaString = request.getParameter("start_date");
        if (TextUtils.isEmpty(startDateParaString)) {
            startDateParaString = "-1";
        }
        try {
            startDate = Long.valueOf(startDateParaString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }


        // end_date follows the same rule as start_date and also defaults to -1L.
        String endDateParaString = request.getParameter("end_date");
        if (TextUtils.isEmpty(endDateParaString)) {
            endDateParaString = "-1";
        }
        try {
            endDate = Long.valueOf(endDateParaString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }


        // Any non-empty order text is passed on as given; only a missing or empty value is
        // replaced by "desc".
        String orderParaString = request.getParameter("order");
        if (TextUtils.isEmpty(orderParaString)) {
            orderParaString = "desc";
        }
        try {
            order = String.valueOf(orderParaString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }


        // limit defaults to 0 and is parsed as an Integer, so "2147483648" or "ten" is rejected
        // with ParamValidateException and the controller is never called.
        String limitParaString = request.getParameter("limit");
        if (TextUtils.isEmpty(limitParaString)) {
            limitParaString = "0";
        }
        try {
            limit = Integer.valueOf(limitParaString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        GrowthRecordDataController callObj = (GrowthRecordDataController) mHost;
        String result = callObj.getGrowthRecordDataList(userId, startDate, endDate, order, limit);
        return new ObjectView(true, result);
    }
}

/*
 * Serves the heart-oxygen list route: onHandle reads user_id, start_date, end_date and order from
 * the query, calls HeartOxygenController.list with them and returns its string. Three parameters
 * are required here, and only order has a default. Checks run in the order the parameters are
 * read, so a request missing both user_id and start_date is reported as missing user_id.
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

public final class HeartOxygenControllerListHandler extends MappingHandler {

    /**
     * Host supplied by the adapter and cast to HeartOxygenController on each request.
     */
    private Object mHost;

    public HeartOxygenControllerListHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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
        Integer startDate;
        Integer endDate;
        String order;


        String userIdParaString = request.getParameter("user_id");
        if (TextUtils.isEmpty(userIdParaString)) {
            throw new ParamMissingException("user_id");
        }
        try {
            userId = String.valueOf(userIdParaString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }


        // start_date is required: null or "" raises ParamMissingException("start_date") instead of
        // taking a default.
        String startDateParaString = request.getParameter("start_date");
        if (TextUtils.isEmpty(startDateParaString)) {
            throw new ParamMissingException("start_date");
        }
        try {
            // Parsed as an Integer, so "-5" is accepted while "20.5", or anything above
            // 2147483647, is rejected as ParamValidateException; start_date and end_date are not
            // compared with each other here.
            startDate = Integer.valueOf(startDateParaString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }


        // end_date follows the same required-integer rule as start_date.
        String endDateParaString = request.getParameter("end_date");
        if (TextUtils.isEmpty(endDateParaString)) {
            throw new ParamMissingException("end_date");
        }
        try {
            endDate = Integer.valueOf(endDateParaString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }


        // order falls back to "desc" only when absent or empty; any other text, such as "asc" or
        // "xyz", passes through unchanged for the controller to interpret.
        String orderParaString = request.getParameter("order");
        if (TextUtils.isEmpty(orderParaString)) {
            orderParaString = "desc";
        }
        try {
            order = String.valueOf(orderParaString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        HeartOxygenController callObj = (HeartOxygenController) mHost;
        String result = callObj.list(userId, startDate, endDate, order);
        return new ObjectView(true, result);
    }
}

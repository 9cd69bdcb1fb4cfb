/*
 * Serves the data_list GET route. It reads five query parameters, fills defaults for the optional
 * ones, converts them to their Java types and passes them to DrinkDataController.getDrinkDataList,
 * whose string becomes the response. A missing user_id or any value that fails to parse stops the
 * request with an exception before the controller is called.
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
import com.yanzhenjie.andserver.http.RequestBody;
import com.yanzhenjie.andserver.http.multipart.MultipartRequest;

public final class DrinkDataControllerGetDrinkDataListHandler extends MappingHandler {

    private Object mHost;

    public DrinkDataControllerGetDrinkDataListHandler(Object controller, Mapping mapping, Addition addition, CrossOrigin cross) {
        super(controller, mapping, addition, cross);
        mHost = controller;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        final Context context = (Context) request.getAttribute("android.context");
        final String path = request.getPath();
        final HttpMethod method = request.getMethod();

        String call = null;

        MessageConverter converter = null;
        Object attribute = request.getAttribute("http.message.converter");
        if (attribute != null && attribute instanceof MessageConverter) {
            converter = (MessageConverter) attribute;
        }
        MultipartRequest multipartRequest = null;
        if (request instanceof MultipartRequest) {
            multipartRequest = (MultipartRequest) request;
        }
        RequestBody body = null;
        if (method.allowBody()) {
            body = request.getBody();
        }
        getPathVariable(path);
        java.lang.String userId;

        // user_id is the only required parameter. Null or empty fails with ParamMissingException
        // naming it, while any non-empty text, even whitespace, passes through unchanged.
        final String String_user_id = request.getParameter("user_id");
        if (TextUtils.isEmpty(String_user_id)) {
            throw new ParamMissingException("user_id");
        }

        try {
            userId = String.valueOf(String_user_id);
        } catch (Throwable t) {
            throw new ParamValidateException(t);
        }
        java.lang.Long startDate;

        final String String_start_date = request.getParameter("start_date");
        // An absent or empty start_date becomes "-1", so the controller receives -1L rather than
        // null. end_date below follows the same rule.
        final String defStringStartDate = TextUtils.isEmpty(String_start_date) ? "-1" : String_start_date;

        try {
            // Long.valueOf rejects text such as "abc", decimals such as "12.5", and values beyond
            // the long range. The resulting NumberFormatException is rethrown as
            // ParamValidateException.
            startDate = Long.valueOf(defStringStartDate);
        } catch (Throwable t) {
            throw new ParamValidateException(t);
        }
        java.lang.Long endDate;

        final String String_end_date = request.getParameter("end_date");
        final String defStringEndDate = TextUtils.isEmpty(String_end_date) ? "-1" : String_end_date;

        try {
            endDate = Long.valueOf(defStringEndDate);
        } catch (Throwable t) {
            throw new ParamValidateException(t);
        }
        java.lang.String order;

        final String String_order = request.getParameter("order");
        // order defaults to "desc". Any other non-empty value, such as "asc" or "random", reaches
        // the controller as given, since no check is made here.
        final String defStringOrder = TextUtils.isEmpty(String_order) ? "desc" : String_order;

        try {
            order = String.valueOf(defStringOrder);
        } catch (Throwable t) {
            throw new ParamValidateException(t);
        }
        java.lang.Integer limit;

        final String String_limit = request.getParameter("limit");
        // limit defaults to "0". For example, ?user_id=u1&limit=5 yields getDrinkDataList("u1",
        // -1L, -1L, "desc", 5), while " 5" with a leading space fails Integer.valueOf and is
        // reported as ParamValidateException.
        final String defStringLimit = TextUtils.isEmpty(String_limit) ? "0" : String_limit;

        try {
            limit = Integer.valueOf(defStringLimit);
        } catch (Throwable t) {
            throw new ParamValidateException(t);
        }
        // Arguments follow the order user, start, end, order, limit. Only these parsed values
        // reach the controller, not the raw request or body.
        call = ((DrinkDataController) mHost).getDrinkDataList(userId, startDate, endDate, order, limit);
        return new ObjectView(true, call);
    }
}

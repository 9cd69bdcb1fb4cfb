/*
 * Maps one route onto DrinkDataController.showDrinkWaterGoal, which needs two request parameters,
 * user_id and record_date. onHandle checks user_id first and record_date second, so a request
 * lacking both reports only user_id as missing. Both values must be non-empty before the
 * controller runs, and its string result is returned as a REST view.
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

public final class DrinkDataControllerShowDrinkWaterGoalHandler extends MappingHandler {
    /**
     * Controller given at construction, cast to DrinkDataController on every request; a host of
     * another type fails with ClassCastException then.
     */
    private Object mHost;

    public DrinkDataControllerShowDrinkWaterGoalHandler(
            Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        final Context context  = (Context)request.getAttribute("android.context");

        final String requestUrl = request.getPath();
        final HttpMethod requestMethod = request.getMethod();

        final Object obj_converter = request.getAttribute("http.message.converter");
        final MessageConverter converter = (obj_converter != null && obj_converter instanceof MessageConverter) ? ((MessageConverter) obj_converter) : null;

        final MultipartRequest multipartRequest = (request instanceof MultipartRequest) ? (MultipartRequest) request : null;

        final RequestBody body = requestMethod.allowBody() ? request.getBody() : null;

        getPathVariable(requestUrl);

        final String user_id = request.getParameter("user_id");

        // TextUtils.isEmpty covers null and "", so an absent user_id and "user_id=" both raise
        // ParamMissingException here.
        if (TextUtils.isEmpty(user_id)) throw new ParamMissingException("user_id");

        final String user_id_str;
        try {
            user_id_str = String.valueOf(user_id);
        } catch (Throwable th) {
            throw new ParamValidateException(th);
        }

        final String record_date = request.getParameter("record_date");

        // Same rule for record_date: "record_date=" fails as missing, while any non-empty text is
        // accepted and passed on without a format check.
        if (TextUtils.isEmpty(record_date)) throw new ParamMissingException("record_date");

        final String record_date_str;
        // String.valueOf keeps the text as given, so the controller sees exactly what the client
        // sent.
        try {
            record_date_str = String.valueOf(record_date);
        } catch (Throwable th) {
            throw new ParamValidateException(th);
        }


        // Arguments go in the order user id, then record date; for user_id=7&record_date=X the
        // call is showDrinkWaterGoal("7", "X").
        final String controllerResult = ((DrinkDataController)mHost).showDrinkWaterGoal(user_id_str, record_date_str);

        // The true flag writes the string as the response body instead of resolving it as a view
        // path.
        return new ObjectView(true, controllerResult);
    }
}

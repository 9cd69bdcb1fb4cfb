/*
 * Serves GET list_custom_sport by reading two query parameters, a required last_sport_id and an
 * optional size that defaults to 10. It converts size to Integer and calls
 * SportsDataController.listCustomSport with just those two values; the controller's string becomes
 * the response body.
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

public final class SportsDataControllerListCustomSportHandler extends MappingHandler {

    private Object mHost;

    public SportsDataControllerListCustomSportHandler(
            Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");

        String remotePath = request.getPath();
        HttpMethod requestMethod = request.getMethod();
        Object requestAttr = request.getAttribute("http.message.converter");
        MessageConverter messageConverter = null;
        if (requestAttr != null) {
            if (requestAttr instanceof MessageConverter) {
                messageConverter = (MessageConverter) requestAttr;
            }
        }
        RequestBody requestBody = null;
        MultipartRequest multipartRequest = null;
        if (request instanceof MultipartRequest) {
            multipartRequest = (MultipartRequest) request;
        }
        if (requestMethod.allowBody()) {
            requestBody = request.getBody();
        }

        getPathVariable(remotePath);

        String lastSportId;
        Integer size1;

        String controllerResult;
        // TextUtils.isEmpty is true for null and for "", so a missing or blank-valued
        // last_sport_id raises ParamMissingException before the controller is reached. A value of
        // a single space is not empty and passes.
        String lastSportId1 = request.getParameter("last_sport_id");
        if (TextUtils.isEmpty(lastSportId1)) {
            throw new ParamMissingException("last_sport_id");
        }
        try {
            // String.valueOf returns the text as given, so "42" stays "42".
            lastSportId = String.valueOf(lastSportId1);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }
        String size2 = request.getParameter("size");
        // An absent or empty size falls back to "10", so a request with size= lists 10.
        if (TextUtils.isEmpty(size2)) {
            size2 = "10";
        }
        try {
            // There is no range check here: "0" and "-5" reach the controller, while "abc", " 5"
            // or "3000000000" (over 2147483647) make Integer.valueOf throw NumberFormatException,
            // which is rethrown as ParamValidateException.
            size1 = Integer.valueOf(size2);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }
        // The controller sees only the two parsed values, not the request, so any other query
        // parameter has no effect on this route.
        controllerResult = ((SportsDataController) mHost).listCustomSport(lastSportId, size1);
        return new ObjectView(true, controllerResult);
    }
}

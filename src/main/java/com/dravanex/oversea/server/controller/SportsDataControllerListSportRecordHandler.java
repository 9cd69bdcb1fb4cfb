/*
 * Adapts one HTTP route to SportsDataController.listSportRecord. onHandle reads last_sport_id and
 * size from the request, checks and converts them, calls the controller kept in mHost, and wraps
 * its String result in an ObjectView. A missing last_sport_id or a size that is not an integer
 * stops the request before the controller is called.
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

public final class SportsDataControllerListSportRecordHandler extends MappingHandler {

    /**
     * Controller that requests are forwarded to. onHandle casts it to SportsDataController, so any
     * other host type fails with ClassCastException on every request.
     */
    private Object mHost;

    public SportsDataControllerListSportRecordHandler(Object controller, Mapping mapping, Addition addition,
            CrossOrigin crossOrigin) {
        super(controller, mapping, addition, crossOrigin);
        mHost = controller;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String contentType = request.getPath();
        HttpMethod httpMethod = request.getMethod();
        Object converterAttribute = request.getAttribute("http.message.converter");
        if (converterAttribute != null && converterAttribute instanceof MessageConverter) {
            MessageConverter messageConverter = (MessageConverter) converterAttribute;
        }
        MultipartRequest multipart = null;
        if (request instanceof MultipartRequest) {
            multipart = (MultipartRequest) request;
        }
        if (httpMethod.allowBody()) {
            request.getBody();
        }

        getPathVariable(contentType);
        String last_sport_idValue = request.getParameter("last_sport_id");
        // TextUtils.isEmpty treats an absent (null) value and a zero-length value alike, so
        // ?last_sport_id= is rejected the same way as omitting the parameter.
        if (TextUtils.isEmpty(last_sport_idValue)) {
            throw new ParamMissingException("last_sport_id");
        } else {
            String last_sport_idValueTmp;
            try {
                last_sport_idValueTmp = String.valueOf(last_sport_idValue);
            } catch (Throwable e) {
                throw new ParamValidateException(e);
            }
            String sizeValue = request.getParameter("size");
            // An absent or empty size falls back to "10". A value made only of spaces is not
            // empty, so it still goes on to parsing.
            if (TextUtils.isEmpty(sizeValue)) {
                sizeValue = "10";
            }
            Integer sizeValueTmp;
            // "20" gives 20 and "-1" gives -1. " 5", "2.5" and "3000000000" (beyond int range)
            // throw NumberFormatException, which is reported as ParamValidateException.
            try {
                sizeValueTmp = Integer.valueOf(sizeValue);
            } catch (Throwable e) {
                throw new ParamValidateException(e);
            }
            String result = ((SportsDataController) mHost).listSportRecord(last_sport_idValueTmp, sizeValueTmp);
            // The true flag has the result written as the response body rather than resolved as a
            // view name.
            return new ObjectView(true, result);
        }
    }
}

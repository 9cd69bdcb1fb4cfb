/*
 * Adapts a second route to the three-argument listSportRecord overload of SportsDataController,
 * which takes a user id and a start and end date as plain strings. onHandle checks user_id,
 * start_date and end_date in that order, each inside the else branch of the one before. The first
 * missing name is therefore the one reported: a request lacking both user_id and end_date fails
 * with ParamMissingException("user_id"). No parsing or date validation happens here; the strings
 * reach the controller exactly as received, and its String result is returned as the response body
 * of an ObjectView.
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

public final class SportsDataControllerListSportRecordHandler1 extends MappingHandler {

    /**
     * Controller passed to the base class and also kept here for the typed call. It must be a
     * SportsDataController, or every request fails on the cast.
     */
    private Object mHost;

    public SportsDataControllerListSportRecordHandler1(Object controller, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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
        if(httpMethod.allowBody()){
            request.getBody();
        }

        getPathVariable(contentType);
        String user_idValue = request.getParameter("user_id");
        // A null or zero-length user_id counts as missing. A value such as a single space is not
        // empty and passes through.
        if (TextUtils.isEmpty(user_idValue)) {
            throw new ParamMissingException("user_id");
        } else {
            String user_idValueTmp;
            try {
                user_idValueTmp = String.valueOf(user_idValue);
            } catch ( Throwable e ) {
                throw new ParamValidateException(e);
            }
            String start_dateValue = request.getParameter("start_date");
            // Dates are checked only for presence, so any non-empty text, for example "yesterday",
            // is forwarded to the controller unchanged.
            if (TextUtils.isEmpty(start_dateValue)) {
                throw new ParamMissingException("start_date");
            } else {
                String start_dateValueTmp;
                try {
                    start_dateValueTmp = String.valueOf(start_dateValue);
                } catch ( Throwable e ) {
                    throw new ParamValidateException(e);
                }
                String end_dateValue = request.getParameter("end_date");
                if (TextUtils.isEmpty(end_dateValue)) {
                    throw new ParamMissingException("end_date");
                } else {
                    String end_dateValueTmp;
                    try {
                        end_dateValueTmp = String.valueOf(end_dateValue);
                    } catch ( Throwable e ) {
                        throw new ParamValidateException(e);
                    }
                    // Arguments follow the overload's order: user id, then start date, then end
                    // date.
                    String result = ((SportsDataController) mHost).listSportRecord(user_idValueTmp, start_dateValueTmp, end_dateValueTmp);
                    return new ObjectView(true, result);
                }
            }
        }
    }
}

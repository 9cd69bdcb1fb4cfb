/*
 * Adapts one HTTP route to SportsDataController.listStepRecord for a single date and user.
 * onHandle requires record_date first and user_id second, each checked inside the branch of the
 * one before, so a request missing both fails naming record_date. Both values stay strings with no
 * format check. The controller's String result is sent back through an ObjectView as the response
 * body.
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

public final class SportsDataControllerListStepRecordHandler extends MappingHandler {

    /**
     * Target controller, cast to SportsDataController on every request; any other type fails there
     * with ClassCastException.
     */
    private Object mHost;

    public SportsDataControllerListStepRecordHandler(Object controller, Mapping mapping, Addition addition,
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
        String record_dateValue = request.getParameter("record_date");
        // Under TextUtils.isEmpty, null and empty both count as absent, so ParamMissingException
        // is raised before user_id is even read.
        if (TextUtils.isEmpty(record_dateValue)) {
            throw new ParamMissingException("record_date");
        } else {
            String record_dateValueTmp;
            try {
                record_dateValueTmp = String.valueOf(record_dateValue);
            } catch (Throwable e) {
                throw new ParamValidateException(e);
            }
            String user_idValue = request.getParameter("user_id");
            // This check is reached only once record_date is present. An empty user_id here still
            // aborts the whole request.
            if (TextUtils.isEmpty(user_idValue)) {
                throw new ParamMissingException("user_id");
            } else {
                String user_idValueTmp;
                try {
                    user_idValueTmp = String.valueOf(user_idValue);
                } catch (Throwable e) {
                    throw new ParamValidateException(e);
                }
                // The controller takes the date before the user id, the reverse of the order used
                // by the three-argument listSportRecord call in this package.
                String result = ((SportsDataController) mHost).listStepRecord(record_dateValueTmp,
                        user_idValueTmp);
                return new ObjectView(true, result);
            }
        }
    }
}

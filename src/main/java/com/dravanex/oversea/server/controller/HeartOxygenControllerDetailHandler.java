/*
 * Serves the heart-oxygen detail route by converting four query parameters to typed values and
 * calling HeartOxygenController.detail with them. user_id must be present, while time_stamp,
 * heart_rate_source and is_last fall back to defaults when absent or empty. Parameters are checked
 * in that order. The first failure ends the request with ParamMissingException or
 * ParamValidateException before the controller runs.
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

public final class HeartOxygenControllerDetailHandler extends MappingHandler {

    /**
     * Same shared HeartOxygenController that the adapter creates; it is cast back in onHandle.
     */
    private Object mHost;

    public HeartOxygenControllerDetailHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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
        Integer timeStamp;
        Integer heartRateSource;
        Integer isLast;


        // A missing or empty user_id fails at once with ParamMissingException("user_id").
        String userIdParaString = request.getParameter("user_id");
        if (TextUtils.isEmpty(userIdParaString)) {
            throw new ParamMissingException("user_id");
        }
        try {
            userId = String.valueOf(userIdParaString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }


        // time_stamp defaults to -1 and is parsed as a 32-bit Integer, so a value above
        // 2147483647, such as ten billion, fails in Integer.valueOf and surfaces as
        // ParamValidateException.
        String timeStampParaString = request.getParameter("time_stamp");
        if (TextUtils.isEmpty(timeStampParaString)) {
            timeStampParaString = "-1";
        }
        try {
            timeStamp = Integer.valueOf(timeStampParaString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }


        // heart_rate_source defaults to 0, unlike the -1 used for time_stamp and is_last, so the
        // controller sees 0 when the client leaves it out.
        String heartRateSourceParaString = request.getParameter("heart_rate_source");
        if (TextUtils.isEmpty(heartRateSourceParaString)) {
            heartRateSourceParaString = "0";
        }
        try {
            heartRateSource = Integer.valueOf(heartRateSourceParaString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }


        // is_last defaults to -1; a value like "true" is not a number and is rejected as
        // ParamValidateException.
        String isLastParaString = request.getParameter("is_last");
        if (TextUtils.isEmpty(isLastParaString)) {
            isLastParaString = "-1";
        }
        try {
            isLast = Integer.valueOf(isLastParaString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        HeartOxygenController callObj = (HeartOxygenController) mHost;
        // Arguments reach the controller in the order they were parsed: user, time stamp, source,
        // is_last.
        String result = callObj.detail(userId, timeStamp, heartRateSource, isLast);
        return new ObjectView(true, result);
    }
}

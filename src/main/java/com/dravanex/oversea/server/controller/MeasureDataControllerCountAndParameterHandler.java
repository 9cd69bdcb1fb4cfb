/*
 * Turns a request into a call to MeasureDataController.countAndParameter with a required user id
 * and an optional integer flag. onHandle first does the shared request setup, then checks and
 * converts each parameter in order, so the first bad one stops the request with a framework
 * exception. The controller's string is returned inside an ObjectView.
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

public final class MeasureDataControllerCountAndParameterHandler extends MappingHandler {

    public MeasureDataControllerCountAndParameterHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        mHost = host;
    }

    /**
     * Controller instance cast to MeasureDataController on each request; a host of another type
     * fails at call time.
     */
    private Object mHost;

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String requestPath = request.getPath();
        HttpMethod method = request.getMethod();
        Object converter = request.getAttribute("http.message.converter");
        MessageConverter messageConverter = null;
        if (converter != null && converter instanceof MessageConverter) {
            messageConverter = (MessageConverter) converter;
        }
        MultipartRequest multipartRequest = null;
        if (request instanceof MultipartRequest) {
            multipartRequest = (MultipartRequest) request;
        }
        RequestBody requestBody = null;
        if (method.allowBody()) {
            requestBody = request.getBody();
        }
        getPathVariable(requestPath);

		String user_id = null;
		String physique_calculation_enable = null;
        // Boxed integer built from the flag parameter; it is always assigned before use, since a
        // parse failure throws.
        Integer physiqueCalculationEnable;
        user_id = request.getParameter("user_id");
        // TextUtils.isEmpty is true for both a missing parameter (null) and an empty value, and
        // either case is reported as missing "user_id".
        if (TextUtils.isEmpty(user_id)) {
            throw new ParamMissingException("user_id");
        }
        try {
            // String.valueOf on a non-null String returns that same string, so user_id reaches the
            // controller exactly as sent.
            user_id = String.valueOf(user_id);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        physique_calculation_enable = request.getParameter("physique_calculation_enable");
        // An absent or empty flag defaults to "0", so the controller receives 0 rather than null.
        if (TextUtils.isEmpty(physique_calculation_enable)) {
            physique_calculation_enable = "0";
        }
        try {
            // Integer.valueOf accepts an optional sign and decimal digits: "1" gives 1 and "0"
            // gives 0, while "abc" or "1.5" throws NumberFormatException, which is wrapped as
            // ParamValidateException; no range check is made.
            physiqueCalculationEnable = Integer.valueOf(physique_calculation_enable);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
		// Arguments go in the order the controller method declares: user id first, then the parsed
		// flag.
		String result = ((MeasureDataController) mHost).countAndParameter(user_id,physiqueCalculationEnable);
        return new ObjectView(true, result);
    }
}

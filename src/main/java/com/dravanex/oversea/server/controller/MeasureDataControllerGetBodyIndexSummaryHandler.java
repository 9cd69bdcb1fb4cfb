/*
 * Checks two query parameters and calls MeasureDataController.getBodyIndexSummary with a user id
 * and a numeric timestamp, returning its string in an ObjectView. onHandle runs the shared request
 * setup first, then validates user_id before last_timestamp. A missing user id or an unparsable
 * timestamp stops the request with a framework exception before the controller runs.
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

public final class MeasureDataControllerGetBodyIndexSummaryHandler extends MappingHandler {

    public MeasureDataControllerGetBodyIndexSummaryHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        mHost = host;
    }

    /**
     * Controller instance, cast to MeasureDataController when a request arrives.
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
		String last_timestamp = null;
        // Boxed long taken from last_timestamp; it is always assigned before the call, since a
        // parse failure throws.
        Long lastTimestamp;
        user_id = request.getParameter("user_id");
        // A null or empty user_id raises ParamMissingException("user_id"), and last_timestamp is
        // then never examined.
        if (TextUtils.isEmpty(user_id)) {
            throw new ParamMissingException("user_id");
        }
        try {
            // Passing an existing String through String.valueOf returns the same value, so the id
            // is forwarded as sent.
            user_id = String.valueOf(user_id);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        last_timestamp = request.getParameter("last_timestamp");
        // An absent or empty timestamp defaults to "0", so a request without it gets 0L rather
        // than an error.
        if (TextUtils.isEmpty(last_timestamp)) {
            last_timestamp = "0";
        }
        try {
            // Long.valueOf accepts signed decimal text: "1234" gives 1234L and "-5" gives -5L,
            // with no range check. "12.5" or a value too large for a long throws and is rethrown
            // as ParamValidateException.
            lastTimestamp = Long.valueOf(last_timestamp);
        } catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
		// User id first, then the parsed timestamp, matching the controller's parameter order.
		String result = ((MeasureDataController) mHost).getBodyIndexSummary(user_id,lastTimestamp);
        return new ObjectView(true, result);
    }
}

/*
 * Serves an endpoint that reads user_id plus three optional parameters and passes them to the
 * host's listRope. The optional ones are start_date, end_date and order. onHandle reads request
 * metadata and the body when allowed, calls getPathVariable, then fills each parameter in turn.
 * Only user_id can raise ParamMissingException. A non-numeric date raises ParamValidateException.
 * The controller's string result is written as the response body through an ObjectView.
 */
package com.dravanex.ropelib.server;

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

public final class RopeDataV1ControllerListRopeHandler extends MappingHandler {

    /**
     * The host is held as Object and cast to RopeDataV1Controller at the listRope call.
     */
    private Object mHost;

    public RopeDataV1ControllerListRopeHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod httpMethod = request.getMethod();
        Object messageConverter = request.getAttribute("http.message.converter");
        if (messageConverter != null && messageConverter instanceof MessageConverter) {
            MessageConverter converter = (MessageConverter) messageConverter;
        }
        if (request instanceof MultipartRequest) {
            MultipartRequest multipartRequest = (MultipartRequest) request;
        }
        if (httpMethod.allowBody()) {
            request.getBody();
        }
        // getPathVariable(path) runs before user_id is checked, so it also sees requests rejected for a missing
        // user_id.
        getPathVariable(path);

        String paramValue;
        String userId;
        paramValue = request.getParameter("user_id");
        // user_id is the only required parameter, and null or "" both count as absent.
        if (TextUtils.isEmpty(paramValue)) {
            throw new ParamMissingException("user_id");
        }
        try {
            userId = String.valueOf(paramValue);
        } catch (Throwable error) {
            throw new ParamValidateException(error);
        }
        Long startDate;
        paramValue = request.getParameter("start_date");
        if (TextUtils.isEmpty(paramValue)) {
            // An absent or empty start_date becomes "-1" and then -1L, so the controller always
            // receives a number and never null.
            paramValue = "-1";
        }
        try {
            // Long.valueOf fails on text such as "2024-01-01", which becomes
            // ParamValidateException. A value such as "1700000000000" parses fine.
            startDate = Long.valueOf(paramValue);
        } catch (Throwable error) {
            throw new ParamValidateException(error);
        }
        Long endDate;
        paramValue = request.getParameter("end_date");
        if (TextUtils.isEmpty(paramValue)) {
            // end_date uses the same "-1" fallback as start_date, so a request giving neither
            // sends -1 and -1.
            paramValue = "-1";
        }
        try {
            endDate = Long.valueOf(paramValue);
        } catch (Throwable error) {
            throw new ParamValidateException(error);
        }
        String order;
        paramValue = request.getParameter("order");
        if (TextUtils.isEmpty(paramValue)) {
            // A missing or empty order becomes "desc". Any non-empty value is forwarded unchanged.
            paramValue = "desc";
        }
        try {
            order = String.valueOf(paramValue);
        } catch (Throwable error) {
            throw new ParamValidateException(error);
        }
        String result =
                ((RopeDataV1Controller) mHost).listRope(userId, startDate, endDate, order);
        // The true flag writes the controller's string as the response body.
        return new ObjectView(true, result);
    }

}

/*
 * Serves list_pregnancy_record by taking the user_id request parameter, rejecting it when it is
 * absent or empty, and passing it to PregnancyController.listPregnancyRecord. The controller's
 * JSON string is wrapped as the response body. Because validation comes first, the controller and
 * the repository are never reached without a user id. The host is held as Object and cast at call
 * time.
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

public final class PregnancyControllerListPregnancyRecordHandler extends MappingHandler {

    /** Controller instance. */
    private Object mHost;

    /**
     * Passes the routing and cross-origin settings up to MappingHandler and keeps the host for the
     * typed call.
     */
    public PregnancyControllerListPregnancyRecordHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        final Context context = (Context) request.getAttribute("android.context");
        String logPath;
        logPath = request.getPath();
        HttpMethod logRequestMethod = request.getMethod();

        Object logHttpOrHttpsMessageConverters = request.getAttribute("http.message.converter");
        if (logHttpOrHttpsMessageConverters != null && logHttpOrHttpsMessageConverters instanceof MessageConverter) {
            MessageConverter convert = (MessageConverter) logHttpOrHttpsMessageConverters;
        }

        // The body is read when the method allows it, but only user_id is used to build the call.
        if (logRequestMethod.allowBody()) {
            request.getBody();
        }

        getPathVariable(logPath);
        // 调用自己写的Controller方法

        String userId = null;
        if (request instanceof MultipartRequest) {
            MultipartRequest multipartRequest = (MultipartRequest) request;
        }
        {
            String stringA = null;
            String stringTemp = request.getParameter("user_id");
            // Null and "" both count as empty, so ?user_id= fails the same way as leaving user_id
            // out, with a ParamMissingException that names it.
            if (TextUtils.isEmpty(stringTemp)) {
                throw new ParamMissingException("user_id");
            }

            // A failure while converting the value surfaces as ParamValidateException rather than
            // as a raw exception.
            try {
                stringA = String.valueOf(stringTemp);
            } catch (Throwable e) {
                throw new ParamValidateException(e);
            }

            userId = stringA;
        }

        String methodString;
        methodString = ((PregnancyController)mHost).listPregnancyRecord(userId);
        // The true flag marks the string as the response body, not a view name.
        View view =  new ObjectView(true, methodString);
        // Response
        return view;
    }
}

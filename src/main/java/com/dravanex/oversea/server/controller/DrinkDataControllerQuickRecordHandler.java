/*
 * Maps one route onto DrinkDataController.quickRecord. onHandle takes the user_id request
 * parameter, refuses a null or empty value, and forwards it to the host controller. Whatever
 * string the controller returns is sent back to the client through a REST object view.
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

public final class DrinkDataControllerQuickRecordHandler extends MappingHandler {
    /**
     * Host passed in at construction, cast to DrinkDataController on every request; a host of
     * another type fails with ClassCastException when a request arrives.
     */
    private Object mHost;

    public DrinkDataControllerQuickRecordHandler(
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

        // Both an absent user_id and an empty one such as "user_id=" count as missing here,
        // because TextUtils.isEmpty accepts null.
        if (TextUtils.isEmpty(user_id)) throw new ParamMissingException("user_id");

        final String user_id_str;
        // The parameter text goes through unchanged: "42" becomes "42".
        try {
            user_id_str = String.valueOf(user_id);
        } catch (Throwable th) {
            throw new ParamValidateException(th);
        }


        final String controllerResult = ((DrinkDataController)mHost).quickRecord(user_id_str);

        // Passing true makes the framework emit the string as the response body instead of
        // treating it as a view name.
        return new ObjectView(true, controllerResult);
    }
}

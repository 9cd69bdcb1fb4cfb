/*
 * Adapts an AndServer request for the modes route into a call to FasciaGunController.modes. It
 * enforces the user_id query parameter that the controller declares as required, then returns the
 * controller's JSON string as the view.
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

public final class FasciaGunControllerModesHandler extends MappingHandler {

    /**
     * Host controller supplied by FasciaGunControllerAdapter, cast to FasciaGunController at call
     * time.
     */
    private Object mHost;

    public FasciaGunControllerModesHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();

        Object messageConverterObj = request.getAttribute("http.message.converter");
        MessageConverter messageConverter = null;
        if (messageConverterObj != null && (messageConverterObj instanceof MessageConverter)) {
            messageConverter = (MessageConverter) messageConverterObj;
        }

        MultipartRequest multiRequest = null;
        if (request instanceof MultipartRequest) {
            multiRequest = (MultipartRequest) request;
        }
        RequestBody requestBody = null;
        if (method.allowBody()) {
            requestBody = request.getBody();
        }

        getPathVariable(path);

        // user_id is read from the request parameters. A missing or empty value throws
        // ParamMissingException before the controller runs, so modes never receives null or an
        // empty id.
        String userIdValue = request.getParameter("user_id");
        if (TextUtils.isEmpty(userIdValue)) {
            throw new ParamMissingException("user_id");
        }
        String user_id;
        // String.valueOf on a non-null String returns the same text. Any Throwable here would
        // still be reported as ParamValidateException, which is how other parameter types are
        // converted.
        try {
            user_id = String.valueOf(userIdValue);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // The controller's JSON string becomes the view content unchanged.
        String ret = ((FasciaGunController) mHost).modes(user_id);
        return new ObjectView(true, ret);
    }
}

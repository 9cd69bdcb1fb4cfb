/*
 * Serves the GET route that looks up one bound device by two required query parameters. scale_name
 * is read and checked first, then internal_model. Either one being null or empty raises
 * ParamMissingException naming that parameter, before the controller is called. When both are
 * present they are passed, in that order, to the shared controller's getBindDeviceInfo, and its
 * string result is wrapped in an ObjectView.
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

public final class BindDeviceControllerGetBindDeviceInfoHandler extends MappingHandler {

    /**
     * The shared controller instance, cast to BindDeviceController when the lookup is made.
     */
    private Object mHost;

    public BindDeviceControllerGetBindDeviceInfoHandler(Object object, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(object, mapping, addition, crossOrigin);
        mHost = object;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod httpMethod = request.getMethod();
        Object attribute = request.getAttribute("http.message.converter");
        MessageConverter converter = attribute != null && attribute instanceof MessageConverter
                ? (MessageConverter) attribute : null;
        MultipartRequest multipartRequest = request instanceof MultipartRequest
                ? (MultipartRequest) request : null;
        if (httpMethod.allowBody()) {
            request.getBody();
        }
        getPathVariable(path);
        String objscale_name = request.getParameter("scale_name");
        // TextUtils.isEmpty is true for both null and "", so "?scale_name=" fails here just as
        // leaving the parameter out does.
        if(TextUtils.isEmpty(objscale_name)) {
            // Because scale_name is checked first, a request missing both parameters reports only
            // scale_name.
            throw new ParamMissingException("scale_name");
        }
        String scale_name;
        try {
            scale_name = String.valueOf(objscale_name);
        }catch (Throwable e) {
            // Any failure while converting the parameter is rethrown as ParamValidateException,
            // which is separate from the missing-parameter case above.
            throw new ParamValidateException(e);
        }
        String objinternal_model = request.getParameter("internal_model");
        // For "?scale_name=A&internal_model=" the scale check passes and this check throws
        // ParamMissingException("internal_model").
        if(TextUtils.isEmpty(objinternal_model)) {
            throw new ParamMissingException("internal_model");
        }
        String internal_model;
        try {
            internal_model = String.valueOf(objinternal_model);
        }catch (Throwable e) {
            throw new ParamValidateException(e);
        }
        // The argument order matters: scale_name first, then internal_model.
        String result = ((BindDeviceController) mHost).getBindDeviceInfo(scale_name , internal_model);
        View view = new ObjectView(true, result);
        return view;
    }
}

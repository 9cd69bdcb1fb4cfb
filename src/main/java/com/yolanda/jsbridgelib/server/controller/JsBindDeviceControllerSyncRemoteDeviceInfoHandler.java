/*
 * Handles one HTTP route by calling JsBindDeviceController.syncRemoteDeviceInfo with the request's
 * device_type parameter. The String that method returns becomes the output of an ObjectView. The
 * controller arrives as the host at construction, and onHandle runs for each matching request. An
 * absent or empty device_type is replaced by an empty string before the call, and a conversion
 * error surfaces as ParamValidateException.
 */
package com.yolanda.jsbridgelib.server.controller;

import android.content.Context;
import android.text.TextUtils;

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

/**
 * JsBindDeviceController syncRemoteDeviceInfo handler.
 */
public final class JsBindDeviceControllerSyncRemoteDeviceInfoHandler extends MappingHandler {

    /**
     * The controller instance is kept untyped here and cast each time onHandle runs.
     */
    private Object mHost;

    public JsBindDeviceControllerSyncRemoteDeviceInfoHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();
        Object attribute = request.getAttribute("http.message.converter");
        MessageConverter messageConverter = null;
        if (attribute != null && (attribute instanceof MessageConverter)) {
            messageConverter = (MessageConverter) attribute;
        }
        MultipartRequest multipartRequest = null;
        if (request instanceof MultipartRequest) {
            multipartRequest = (MultipartRequest) request;
        }
        RequestBody body = null;
        // A body is fetched only when the request method allows one, so GET requests leave it
        // null.
        if (method.allowBody()) {
            body = request.getBody();
        }
        getPathVariable(path);
        
        String p0;
        p0 = request.getParameter("device_type");
        // TextUtils.isEmpty treats null and "" alike, so the controller always receives a non-null
        // string, "" when the parameter is missing.
        if(TextUtils.isEmpty(p0)) { p0 =  ""; }
        String p0_cast;
        // String.valueOf on the non-null value returns that same text; any Throwable from this
        // step is wrapped as ParamValidateException.
        try { p0_cast = String.valueOf(p0); } catch (Throwable e) { throw new ParamValidateException(e); }
                
        String returnValue__ = ((JsBindDeviceController)mHost).syncRemoteDeviceInfo(p0_cast);
        
        
        // The String from syncRemoteDeviceInfo goes back as the view's output.
        return new ObjectView(true, returnValue__);
    }
}

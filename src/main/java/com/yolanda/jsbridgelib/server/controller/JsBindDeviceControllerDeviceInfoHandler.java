/*
 * Turns one HTTP request into a call to JsBindDeviceController.deviceInfo and returns that
 * method's String inside an ObjectView. The framework builds the handler with the controller as
 * host and calls onHandle for each request that matches. onHandle collects the path, method and
 * body, then reads the device_type and mac parameters. A missing or empty parameter becomes an
 * empty string, and any failure while converting one is rethrown as ParamValidateException.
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
 * JsBindDeviceController deviceInfo handler.
 */
public final class JsBindDeviceControllerDeviceInfoHandler extends MappingHandler {

    /**
     * The controller passed at construction is stored as Object and cast on each request, so a
     * host of another type fails with ClassCastException only when a request arrives, not when the
     * handler is built.
     */
    private Object mHost;

    public JsBindDeviceControllerDeviceInfoHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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
        // The body is read only for methods that allow one; for other methods, such as GET, body
        // stays null.
        if (method.allowBody()) {
            body = request.getBody();
        }
        getPathVariable(path);
        
        String p0;
        p0 = request.getParameter("device_type");
        // TextUtils.isEmpty is true for both null and "", so a request without device_type passes
        // "" to the controller, never null.
        if(TextUtils.isEmpty(p0)) { p0 =  ""; }
        String p0_cast;
        try { p0_cast = String.valueOf(p0); } catch (Throwable e) { throw new ParamValidateException(e); }
                
        String p1;
        p1 = request.getParameter("mac");
        // The same rule holds for mac: ?device_type=x with no mac calls deviceInfo("x", "").
        if(TextUtils.isEmpty(p1)) { p1 =  ""; }
        String p1_cast;
        try { p1_cast = String.valueOf(p1); } catch (Throwable e) { throw new ParamValidateException(e); }
                
        String returnValue__ = ((JsBindDeviceController)mHost).deviceInfo(p0_cast, p1_cast);
        
        
        // The controller's String is handed to the framework unchanged as the view's output.
        return new ObjectView(true, returnValue__);
    }
}

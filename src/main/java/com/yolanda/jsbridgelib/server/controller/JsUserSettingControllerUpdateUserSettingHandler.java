/*
 * Routes the user_settings update request to updateUserSetting on the JsUserSettingController
 * host. Unlike the fetch handlers, it forwards the request, the response and the body to that
 * method. The adapter maps it for POST, GET, OPTIONS, DELETE and PUT with JSON consume and produce
 * rules. onHandle reads the body only when the request method allows one and otherwise passes
 * null. The controller's String result becomes the response body, so the controller decides both
 * what to read from the request and what to reply.
 */
package com.yolanda.jsbridgelib.server.controller;

import android.content.Context;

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

public final class JsUserSettingControllerUpdateUserSettingHandler extends MappingHandler {
    /**
     * Controller shared with the adapter's other handlers, stored as Object and cast in onHandle;
     * any other host type throws ClassCastException there.
     */
    private Object mHost;

    public JsUserSettingControllerUpdateUserSettingHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host,mapping,addition,crossOrigin);
        this.mHost = host;
    }

            @SuppressWarnings("ResultOfMethodCallIgnored")
            @Override
            protected View onHandle (HttpRequest request, HttpResponse response)throws Throwable        {
            Context context=(Context)request.getAttribute("android.context");
            String path=request.getPath();
            HttpMethod method=request.getMethod();
            Object converterObject=request.getAttribute("http.message.converter");
            MessageConverter converter=null;
            if(converterObject!=null&&converterObject instanceof MessageConverter){
                converter=(MessageConverter)converterObject;
            }
            MultipartRequest multipartRequest=null;
            if(request instanceof MultipartRequest){
                multipartRequest=(MultipartRequest)request;
            }
            // Starts as null and stays null when the method allows no body. Because the mapping
            // also accepts bodyless methods, updateUserSetting must handle a null body.
            RequestBody body=null;
            if(method.allowBody()){
                body=request.getBody();
            }
            getPathVariable(path);
            // The controller receives the live request and response objects, so it can read
            // headers or set response fields before its returned String is written.
            String result=((JsUserSettingController)this.mHost).updateUserSetting(request,response,body);
            // true makes the returned String the REST response body instead of a view path.
            return new ObjectView(true,result);
        }
        }

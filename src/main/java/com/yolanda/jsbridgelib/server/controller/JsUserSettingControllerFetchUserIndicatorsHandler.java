/*
 * Serves the indicators-list route by asking the JsUserSettingController host for
 * fetchUserIndicators() and replying with the String it gives back. The adapter constructs this
 * handler with its one shared controller and maps it to GET on the indicators list path, in both
 * slash forms. onHandle collects the request attributes, path and method and reads a body only
 * when the method permits one. It then makes a no-argument call on the host, so the reply is the
 * same for any request data. Exceptions from the controller propagate to the framework.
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
import com.yanzhenjie.andserver.http.multipart.MultipartRequest;

public final class JsUserSettingControllerFetchUserIndicatorsHandler extends MappingHandler {
    /**
     * Receives the shared controller as Object; the cast in onHandle is where a host of the wrong
     * type would first fail.
     */
    private Object mHost;

    public JsUserSettingControllerFetchUserIndicatorsHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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
            if(method.allowBody()){
                request.getBody();
            }
            getPathVariable(path);
            String result=((JsUserSettingController)this.mHost).fetchUserIndicators();
            // With true the String is written to the client directly as the response body, not
            // treated as a view name.
            return new ObjectView(true,result);
        }
        }

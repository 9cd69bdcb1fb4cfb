/*
 * Serves one mapped HTTP request by calling userList() on the JsUserController host it was built
 * with and returning that String as the reply. AndServer calls onHandle only after the request has
 * matched the Mapping given to the constructor. The handler reads the request's attributes, path,
 * method and, for methods that allow one, its body. It then delegates to the host without passing
 * it any request data, so userList() takes no input from the request.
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

public final class JsUserControllerUserListHandler extends MappingHandler {
    /**
     * Same object handed to the superclass, typed as Object, so onHandle must cast it; a host of
     * any other type fails with ClassCastException at request time, not at construction.
     */
    private Object mHost;

    public JsUserControllerUserListHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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
            String result=((JsUserController)this.mHost).userList();
            // The true flag makes AndServer write the String out as the response body instead of
            // treating it as the name of a view.
            return new ObjectView(true,result);
        }
        }

/*
 * Handles a create_food request by collecting the request body when the HTTP method allows one and
 * passing it to KitchenController.createFood. The string that method returns is wrapped in an
 * ObjectView.
 */
package com.dravanex.foodiet.sever;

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

/**
 * Only the create_food route in KitchenControllerAdapter constructs this handler, passing the
 * shared controller as the host.
 */
public final class KitchenControllerCreateFoodHandler extends MappingHandler {

    private Object mHost;

    public KitchenControllerCreateFoodHandler(Object host, Mapping mapping, Addition addition, CrossOrigin origin){
        super(host, mapping, addition, origin);
        mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();
        Object o = request.getAttribute("http.message.converter");
        MessageConverter converter = null;
        if (o != null && o instanceof MessageConverter) {
            converter = (MessageConverter)o;
        }
        MultipartRequest multipart = null;
        if (request instanceof MultipartRequest) {
            multipart = (MultipartRequest) request;
        }
        RequestBody body = null;
        if (method.allowBody()) {
            body = request.getBody();
        }

        // getPathVariable is called on the request path, but its return value is not used.
        getPathVariable(path);
        // Host is stored as Object and cast on every call, so the handler depends on the adapter
        // always passing a KitchenController.
        String s = ((KitchenController) mHost).createFood(request, response, body);
        return new ObjectView(true, s);
    }







}

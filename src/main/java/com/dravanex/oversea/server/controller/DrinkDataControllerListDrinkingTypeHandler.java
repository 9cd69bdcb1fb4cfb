/*
 * Serves the list_drinking_type GET route by calling DrinkDataController.listDrinkingType with no
 * arguments and returning its string as the response view. Nothing from the query string or body
 * affects the result.
 */
package com.dravanex.oversea.server.controller;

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

public final class DrinkDataControllerListDrinkingTypeHandler extends MappingHandler {
    
    private Object mHost;
    
    /**
     * mHost keeps the controller passed to the superclass so onHandle can cast it back to
     * DrinkDataController.
     */
    public DrinkDataControllerListDrinkingTypeHandler(Object controller, Mapping mapping, Addition addition, CrossOrigin cross) {
        super(controller, mapping, addition, cross);
        mHost = controller;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        // A null attribute casts to null, but a value that is not a Context throws
        // ClassCastException before the controller is reached.
        final Context context = (Context) request.getAttribute("android.context");
        final String path = request.getPath();
        final HttpMethod method = request.getMethod();
    
        String call = null;
        
        MessageConverter converter = null;
        Object attribute = request.getAttribute("http.message.converter");
        if(attribute != null && attribute instanceof MessageConverter) {
            converter = (MessageConverter) attribute;
        }
        MultipartRequest multipartRequest = null;
        if(request instanceof MultipartRequest) {
            multipartRequest = (MultipartRequest)request;
        }
        RequestBody body = null;
        if(method.allowBody()) {
            body = request.getBody();
        }
        // Path variables are resolved from the request path before the call, the same preamble the
        // other handlers here run.
        getPathVariable(path);
        // The result depends only on the controller, so requests with different query strings get
        // the same answer unless the controller's own state changes.
        call = ((DrinkDataController) mHost).listDrinkingType();
        // The first argument, true, makes the returned string the response content rather than a
        // view name to resolve.
        return new ObjectView(true, call);
    }
}

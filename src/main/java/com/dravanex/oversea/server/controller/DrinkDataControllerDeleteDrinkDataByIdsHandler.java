/*
 * Serves the delete_by_ids route by passing the raw request, response and body to
 * DrinkDataController.deleteDrinkDataByIds and returning that string as the response view.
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

public final class DrinkDataControllerDeleteDrinkDataByIdsHandler extends MappingHandler {
    
    private Object mHost;
    
    /**
     * mHost holds the same controller the superclass receives. It is kept as Object and cast back
     * at call time.
     */
    public DrinkDataControllerDeleteDrinkDataByIdsHandler(Object controller, Mapping mapping, Addition addition, CrossOrigin cross) {
        super(controller, mapping, addition, cross);
        mHost = controller;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        // A null attribute casts to null, but any value that is not a Context throws
        // ClassCastException before deletion is attempted.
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
        // This route also accepts GET and OPTIONS, so the body is fetched only when the request
        // method permits one. Otherwise deleteDrinkDataByIds receives null for the body and has
        // only the request to work from.
        if(method.allowBody()) {
            body = request.getBody();
        }
        getPathVariable(path);
        // No ids are parsed here; extracting them from the request or body is left to the
        // controller.
        call = ((DrinkDataController) mHost).deleteDrinkDataByIds(request, response, body);
        // The first argument, true, marks the controller's string as response content rather than
        // a view name.
        return new ObjectView(true, call);
    }
}

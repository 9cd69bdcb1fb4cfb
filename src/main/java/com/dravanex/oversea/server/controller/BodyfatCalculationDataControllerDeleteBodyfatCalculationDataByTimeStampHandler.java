/*
 * Adapts an HTTP request to
 * BodyfatCalculationDataController.deleteBodyfatCalculationDataByTimeStamp. onHandle gathers
 * request details and reads the body only when the request method permits one. It then passes the
 * raw request, the response and that body to the controller, and wraps the controller's String
 * result as the view output.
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

/**
 * @see BodyfatCalculationDataController#deleteBodyfatCalculationDataByTimeStamp(HttpRequest, HttpResponse,
 * RequestBody)
 */
public final class BodyfatCalculationDataControllerDeleteBodyfatCalculationDataByTimeStampHandler extends
        MappingHandler {

    /**
     * Kept as Object and cast at the call site. The adapter passes its
     * BodyfatCalculationDataController here, so the cast holds for handlers built there.
     */
    private Object mHost;

    public BodyfatCalculationDataControllerDeleteBodyfatCalculationDataByTimeStampHandler(Object host,
            Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        // The superclass receives host, mapping, addition and cross-origin settings; this class
        // keeps its own reference to the host for the call below.
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        // Get Context.
        Context context = (Context) request.getAttribute("android.context");
        // Get request path.
        String path = request.getPath();
        // Get request method.
        HttpMethod method = request.getMethod();
        // Get MessageConverter
        Object converterAttribute = request.getAttribute("http.message.converter");
        MessageConverter converter = null;
        if (converterAttribute != null) {
            if (converterAttribute instanceof MessageConverter) {
                converter = (MessageConverter) converterAttribute;
            }
        }
        // Check Part and file param.
        if (request instanceof MultipartRequest) {
            MultipartRequest multipartRequest = (MultipartRequest) request;
        }
        // Parse json body
        RequestBody body = null;
        // When allowBody() is false for the request method, body stays null and the controller
        // receives null, so it must cope with a missing body.
        if (method.allowBody()) {
            body = request.getBody();
        }
        // Print log
        getPathVariable(path);

        // Request and response pass through unchanged, so the controller can read headers or write
        // to the response itself; its String return value becomes the payload.
        String response0 = ((BodyfatCalculationDataController) mHost).deleteBodyfatCalculationDataByTimeStamp(request,
                response, body);
        // The controller's String is wrapped in an ObjectView with the true flag, and the
        // framework renders that view as the response output.
        return new ObjectView(true, response0);
    }

}

/*
 * Hands a request to MeasureDataController.deleteMeasuredData together with its response and its
 * body, leaving all parameter reading to the controller. onHandle does the shared setup in order:
 * attributes, body (only when the method allows one), then path variables. After that it delegates
 * and wraps the returned string in an ObjectView.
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

public final class MeasureDataControllerDeleteMeasuredDataHandler extends MappingHandler {

    public MeasureDataControllerDeleteMeasuredDataHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        mHost = host;
    }

    /**
     * Controller instance cast on each request; a host of another type fails at call time.
     */
    private Object mHost;

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String requestPath = request.getPath();
        HttpMethod method = request.getMethod();
        Object converter = request.getAttribute("http.message.converter");
        MessageConverter messageConverter = null;
        if (converter != null && converter instanceof MessageConverter) {
            messageConverter = (MessageConverter) converter;
        }
        MultipartRequest multipartRequest = null;
        if (request instanceof MultipartRequest) {
            multipartRequest = (MultipartRequest) request;
        }
        RequestBody requestBody = null;
        // The body is fetched only when the method allows one; otherwise null is what the
        // controller receives.
        if (method.allowBody()) {
            requestBody = request.getBody();
        }
        getPathVariable(requestPath);

		com.yanzhenjie.andserver.http.HttpRequest materialRequest = null;
		com.yanzhenjie.andserver.http.HttpResponse materialResponse = null;
		com.yanzhenjie.andserver.http.RequestBody materialRequestBody = null;
		// These assignments pass the framework's own request, response and body objects; the
		// controller works on the live instances.
		materialRequest = request;
		materialResponse = response;
		materialRequestBody = requestBody;
		// No missing-parameter or parse exceptions come from this handler; errors in the request
		// data surface only from the controller.
		String result = ((MeasureDataController) mHost).deleteMeasuredData(materialRequest,materialResponse,materialRequestBody);
        return new ObjectView(true, result);
    }
}

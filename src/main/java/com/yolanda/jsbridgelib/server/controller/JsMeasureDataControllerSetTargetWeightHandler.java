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

/**
 * Handler of method [com.yolanda.jsbridgelib.server.controller.JsMeasureDataController#setTargetWeight].
 */
public final class JsMeasureDataControllerSetTargetWeightHandler extends MappingHandler {
    /**
     * The controller instance this handler calls into; it is cast to JsMeasureDataController on
     * every request, so the adapter must pass an instance of that class.
     */
    private Object mHost;

    /**
     * Create an instance.
     *
     * @param host       The instance of controller that where to marked in class.
     * @param mapping    The mapping info of handler.
     * @param addition   The addition info of handler.
     * @param crossOrigin The cross-origin info of handler.
     */
    public JsMeasureDataControllerSetTargetWeightHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        // The base handler keeps the mapping, addition and cross-origin data it uses for matching
        // and CORS headers.
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    /**
     * Collects request data and forwards request, response and body to setTargetWeight, wrapping
     * the string result in an ObjectView.
     */
    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
//        [Start] WebSupport builtin argument.
        Context mApplicationContext = (Context) request.getAttribute("android.context");
//        [END] WebSupport builtin argument.

//        [Start] Variable.
        String path = request.getPath();
        // The method decides below whether a body is read at all.
        HttpMethod method = request.getMethod();
//        [END] Variable.

//        [Start] Builtin argument.
        Object messageConverter = request.getAttribute("http.message.converter");
        // Stays null when the attribute is missing or of another type; it is not passed on to the
        // controller here.
        final MessageConverter converter;
        if (messageConverter != null && messageConverter instanceof MessageConverter)
            converter = (MessageConverter) messageConverter;
        else
            converter = null;

        // Null unless the request was parsed as multipart; not used by this handler.
        final MultipartRequest mMultipartRequest;
        if (request instanceof MultipartRequest)
            mMultipartRequest = (MultipartRequest) request;
        else
            mMultipartRequest = null;
//        [END] Builtin argument.

//        [Start] HTTP argument.
        RequestBody mRequestBody;
        // Methods that carry no body get a null body, so setTargetWeight must accept a null third
        // argument.
        if (method.allowBody()) {
            mRequestBody = request.getBody();
        } else {
            mRequestBody = null;
        }
//        [END] HTTP argument.


//        [Start] Invoke the controller method.
        getPathVariable(path);
        // Result is returned as-is; the controller owns the JSON format and any error reporting.
        String stringResult = ((JsMeasureDataController) mHost).setTargetWeight(request, response, mRequestBody);
//        [END] Invoke the controller method.

//        [Start] Render the result to view.
        return new ObjectView(true, stringResult);
//        [END] Render the result to view.
    }
}

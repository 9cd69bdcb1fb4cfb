/*
 * Serves the stored-data upload route for its host. onHandle reads framework attributes from the
 * request, such as the Android context and the message converter, along with the path and method.
 * It then reads the body only when the method allows one and passes the request, the response and
 * that body to the host controller's uploadStoredData. The controller's String result is wrapped
 * in an ObjectView as the response. Any exception the controller throws passes up through
 * onHandle.
 */
package com.yolanda.jsbridgelib.module.bloodpressure;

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

public final class JsBloodPressureControllerUploadStoredDataHandler extends MappingHandler {

    private Object mHost;

    public JsBloodPressureControllerUploadStoredDataHandler(Object host, Mapping mapping, Addition additional, CrossOrigin crossOrigin) {
        super(host, mapping, additional, crossOrigin);
        mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable  {
        // Casts the "android.context" attribute directly, so a value of another type throws
        // ClassCastException here.
        final Context context = (Context) request.getAttribute("android.context");

    	final String mPath = request.getPath();
        final HttpMethod mMethod = request.getMethod();
        final Object mMessageConverterObj = request.getAttribute("http.message.converter");
        // Uses the attribute only if it is a MessageConverter; a missing or different object
        // leaves this null.
        final MessageConverter mConverter = mMessageConverterObj != null && mMessageConverterObj instanceof MessageConverter ? (MessageConverter) mMessageConverterObj : null;

        final MultipartRequest mMultipartRequest = request instanceof MultipartRequest ? (MultipartRequest) request : null;

        // When allowBody() is false, uploadStoredData receives null, so the controller must handle
        // a null body.
        final RequestBody mJsonBody = !mMethod.allowBody() ? null : request.getBody();

        getPathVariable(mPath);
        // The cast holds because the adapter always builds this handler with a
        // JsBloodPressureController host.
        final String result = ((JsBloodPressureController) mHost).uploadStoredData(request, response, mJsonBody);
        // The controller's String is returned unchanged, wrapped in an ObjectView with the flag
        // set to true.
        return new ObjectView(true, result);
    }
}

/*
 * Serves one mapped request by reading the body when the HTTP method allows one, then passing the
 * request, the response and that body to the host's updateScenario method. The host is stored as
 * Object and cast to MeasureDataController only at call time, so a handler built with any other
 * host fails with ClassCastException on its first request. The string that updateScenario returns
 * becomes the response.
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

public final class MeasureDataControllerUpdateScenarioHandler extends MappingHandler {

    /** Controller instance. */
    private Object mHost;

    /**
     * Passes the mapping, addition and cross-origin settings up to MappingHandler and keeps its
     * own reference to the host for the typed call in onHandle.
     */
    public MeasureDataControllerUpdateScenarioHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        final Context context = (Context) request.getAttribute("android.context");
        String logPath;
        logPath = request.getPath();
        HttpMethod logRequestMethod = request.getMethod();

        Object logHttpOrHttpsMessageConverters = request.getAttribute("http.message.converter");
        if (logHttpOrHttpsMessageConverters != null && logHttpOrHttpsMessageConverters instanceof MessageConverter) {
            MessageConverter convert = (MessageConverter) logHttpOrHttpsMessageConverters;
        }

        if (request instanceof MultipartRequest) {
            MultipartRequest multipartRequest = (MultipartRequest) request;
        }

        // The body stays null for any method whose allowBody() is false, so updateScenario must
        // handle a null body.
        RequestBody body = null;
        if (logRequestMethod.allowBody()) {
            body = request.getBody();
        }

        getPathVariable(logPath);
        // 调用自己写的Controller方法

        String methodString = ((MeasureDataController)mHost).updateScenario(request, response,  body);

        // The true flag marks the controller's string as the response body rather than a view
        // name.
        View view =  new ObjectView(true, methodString);
        // Response
        return view;
    }
}

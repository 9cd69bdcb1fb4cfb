/*
 * Serves one AndServer route that needs only a user_id request parameter. The parameter must be
 * present and non-empty, or the request stops with ParamMissingException("user_id"). The method
 * passes it to listScenario on the host MeasureDataController and returns that method's string
 * result through an ObjectView.
 */
package com.dravanex.oversea.server.controller;

import android.content.Context;
import android.text.TextUtils;

import com.yanzhenjie.andserver.error.ParamMissingException;
import com.yanzhenjie.andserver.error.ParamValidateException;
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

public final class MeasureDataControllerListScenarioHandler extends MappingHandler {

    /**
     * Held as Object and cast to MeasureDataController in onHandle, so a host of another type
     * fails only once a request is handled.
     */
    private Object mHost;

    /**
     * Passes route settings to MappingHandler and keeps the host for the typed call.
     */
    public MeasureDataControllerListScenarioHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String sandbox = request.getPath();
        HttpMethod method = request.getMethod();
        Object converterAttribute = request.getAttribute("http.message.converter");
        MessageConverter messageConverter = null;
        if (converterAttribute != null) {
            if (converterAttribute instanceof MessageConverter) {
                messageConverter = (MessageConverter) converterAttribute;
            }
        }
        MultipartRequest multipartRequest = null;
        if (request instanceof MultipartRequest) {
            multipartRequest = (MultipartRequest) request;
        }

        if (method.allowBody()) {
            request.getBody();
        }
        getPathVariable(sandbox);
        String user_id = "";
        String user_idString = request.getParameter("user_id");
        // An empty user_id ("user_id=") counts as missing, just as an absent one does.
        if (TextUtils.isEmpty(user_idString)) throw new ParamMissingException("user_id");
        try {
            user_id = String.valueOf(user_idString);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // listScenario gets the user_id string exactly as received, with no trimming or format
        // check.
        String strResponse = ((MeasureDataController)mHost).listScenario(user_id);
        return new ObjectView(true, strResponse);
    }
}

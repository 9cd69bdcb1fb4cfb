/*
 * Adapts one HTTP route to SportsDataController.pointList, which takes only a user id. onHandle
 * throws ParamMissingException when user_id is absent or empty. Otherwise it passes the value on
 * as a string and returns the controller's String result as the body of an ObjectView. No other
 * query, body or path value is passed to the controller.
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

public final class SportsDataControllerPointListHandler extends MappingHandler {

    /**
     * Controller given at construction. It must be a SportsDataController, since onHandle casts it
     * on each call.
     */
    private Object mHost;

    public SportsDataControllerPointListHandler(Object controller, Mapping mapping, Addition addition,
            CrossOrigin crossOrigin) {
        super(controller, mapping, addition, crossOrigin);
        mHost = controller;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String contentType = request.getPath();
        HttpMethod httpMethod = request.getMethod();
        Object converterAttribute = request.getAttribute("http.message.converter");
        if (converterAttribute != null && converterAttribute instanceof MessageConverter) {
            MessageConverter messageConverter = (MessageConverter) converterAttribute;
        }
        MultipartRequest multipart = null;
        if (request instanceof MultipartRequest) {
            multipart = (MultipartRequest) request;
        }
        if (httpMethod.allowBody()) {
            request.getBody();
        }

        getPathVariable(contentType);
        String user_idValue = request.getParameter("user_id");
        // TextUtils.isEmpty is true for null and for "", so both ?user_id= and a request without
        // the parameter stop here.
        if (TextUtils.isEmpty(user_idValue)) {
            throw new ParamMissingException("user_id");
        } else {
            String user_idValueTmp;
            try {
                user_idValueTmp = String.valueOf(user_idValue);
            } catch ( Throwable e ) {
                throw new ParamValidateException(e);
            }
            // Any non-empty text, including spaces or non-numeric ids, is forwarded unchanged; no
            // further check happens in this handler.
            String result = ((SportsDataController) mHost).pointList(user_idValueTmp);
            return new ObjectView(true, result);
        }
    }
}

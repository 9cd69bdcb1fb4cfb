/*
 * Adapts one HTTP route to SportsDataController.showSportSetting, keyed by a single user id.
 * onHandle requires user_id and throws ParamMissingException when it is absent or empty. Otherwise
 * it hands the string unchanged to the controller and wraps the returned String in an ObjectView
 * as the response body. The constructor passes its arguments to MappingHandler and also keeps the
 * controller for the typed call.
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

public final class SportsDataControllerShowSportSettingHandler extends MappingHandler {

    /**
     * Must be a SportsDataController; the cast in onHandle fails with ClassCastException for any
     * other host.
     */
    private Object mHost;

    public SportsDataControllerShowSportSettingHandler(Object controller, Mapping mapping, Addition addition,
            CrossOrigin crossOrigin) {
        super(controller, mapping, addition, crossOrigin);
        mHost = controller;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String contentType = request.getPath();
        HttpMethod httpMethod = request.getMethod();
        Object messageConverter = request.getAttribute("http.message.converter");
        if(messageConverter!=null && messageConverter instanceof MessageConverter){
            MessageConverter messageConverterTmp = (MessageConverter)messageConverter;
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
        // Null and "" both count as missing, so the controller never sees an empty id. A
        // space-only id is not empty and does get through.
        if (TextUtils.isEmpty(user_idValue)) {
            throw new ParamMissingException("user_id");
        } else {
            String user_idValueTmp;
            try {
                user_idValueTmp = String.valueOf(user_idValue);
            } catch ( Throwable e ) {
                throw new ParamValidateException(e);
            }
            String result = ((SportsDataController) mHost).showSportSetting( user_idValueTmp);
            // The true flag has the framework write the result as the response body rather than
            // resolve it as a view name.
            return new ObjectView(true, result);
        }
    }
}

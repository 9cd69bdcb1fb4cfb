/*
 * Serves the advertisement-list route. onHandle reads the placement_id request parameter and
 * rejects the request if it is absent. Otherwise it passes the value to
 * AdvertisementsController.list and wraps the returned string in an ObjectView, which the
 * framework writes out. The controller arrives through the constructor as a plain Object and is
 * cast back at call time, so the adapter must supply an AdvertisementsController.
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

public final class AdvertisementsControllerListHandler extends MappingHandler {

    /**
     * Stored untyped, so the cast in onHandle throws ClassCastException if a host of another type
     * is passed in.
     */
    private Object mHost;

    public AdvertisementsControllerListHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();
        Object messageConverter = request.getAttribute("http.message.converter");
        MessageConverter converter = null;
        if (messageConverter != null && messageConverter instanceof MessageConverter) {
            converter = (MessageConverter) messageConverter;
        }
        MultipartRequest multipartRequest = null;
        if (request instanceof MultipartRequest) {
            multipartRequest = (MultipartRequest) request;
        }
        if (method.allowBody()) {
            request.getBody();
        }
        getPathVariable(path);
        // TextUtils.isEmpty treats null and "" alike, so both a missing parameter and
        // "?placement_id=" end in ParamMissingException naming placement_id.
        String placementId = request.getParameter("placement_id");
        if (TextUtils.isEmpty(placementId)) {
            throw new ParamMissingException("placement_id");
        }
        String placementIdValue;
        try {
            // Any failure while converting the value is rethrown as ParamValidateException, so the
            // framework sees a validation error rather than an arbitrary exception.
            placementIdValue = String.valueOf(placementId);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }
        String result = ((AdvertisementsController) mHost).list(placementIdValue);
        // The controller's string is returned unchanged, inside an ObjectView.
        return new ObjectView(true, result);
    }
}

/*
 * Answers GET requests on the show_user_card route. It takes the required user_id query or form
 * parameter, rejects a missing or empty value, and passes the text to the shared
 * UserCardController's showUserCard. The returned object becomes the response view.
 * UserCardControllerAdapter creates the handler with its controller and CORS settings and routes
 * requests here.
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
import com.yanzhenjie.andserver.http.RequestBody;
import com.yanzhenjie.andserver.http.multipart.MultipartRequest;

public final class UserCardControllerShowUserCardHandler
    extends MappingHandler {

    /**
     * The same object is passed to the superclass. It is kept as Object and cast per call, so a
     * host of another type fails with ClassCastException.
     */
    private Object mHost;

    public UserCardControllerShowUserCardHandler(
            Object host,
            Mapping mapping,
            Addition addition,
            CrossOrigin crossOrigin) {

        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response)
            throws Throwable {

        Context androidContext = (Context)request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();
        Object ret;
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
        if (method.allowBody()) {
            requestBody = request.getBody();
        }

        getPathVariable(path);

        // 校验参数是否为空.
        String userId = request.getParameter("user_id");
        // TextUtils.isEmpty is true both for an absent parameter (null) and for one sent empty, as
        // in ?user_id= . Either case ends the request with ParamMissingException naming user_id
        // before the controller runs.
        if (TextUtils.isEmpty(userId)) throw new ParamMissingException("user_id");
        // 校验参数是否合法.
        String userId_;
        try {
            // String.valueOf of a non-null String yields the same text, so userId_ equals userId.
            // Any Throwable here would surface as ParamValidateException.
            userId_ = String.valueOf(userId);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // Only the checked parameter reaches showUserCard; neither the body nor the raw request is
        // passed.
        ret = ((UserCardController)this.mHost).showUserCard(userId_);

        // The result is wrapped in an ObjectView flagged true, for the framework to render with
        // the route's UTF-8 JSON produce type.
        return new ObjectView(true, ret);
    }
}

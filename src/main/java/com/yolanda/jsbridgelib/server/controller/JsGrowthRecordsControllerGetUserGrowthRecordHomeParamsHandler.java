/*
 * Serves one growth-record query: onHandle reads the request path, method and framework
 * attributes, takes the user_id parameter with an empty-string default, hands it to
 * getUserGrowthRecordHomeParams on the host controller, and returns that string as the response
 * body. The framework builds the handler once with its host and then calls onHandle for each
 * matching request, so the host is the only state shared across requests.
 */
package com.yolanda.jsbridgelib.server.controller;

import android.content.Context;
import android.text.TextUtils;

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

public final class JsGrowthRecordsControllerGetUserGrowthRecordHomeParamsHandler extends MappingHandler {
    /**
     * Same object passed to super; it is cast to JsGrowthRecordsController on every request, so a
     * host of any other type fails there with ClassCastException.
     */
    private Object mHost;

    public JsGrowthRecordsControllerGetUserGrowthRecordHomeParamsHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest httpRequest, HttpResponse httpResponse) throws Throwable {
        MessageConverter messageConverter;
        Context context = (Context)httpRequest.getAttribute("android.context");
        String path = httpRequest.getPath();
        HttpMethod httpMethod = httpRequest.getMethod();
        Object converter = httpRequest.getAttribute("http.message.converter");
        if (converter != null && converter instanceof MessageConverter) {
            messageConverter = (MessageConverter)converter;
        }
        if (httpRequest instanceof MultipartRequest) {
            MultipartRequest multipartRequest = (MultipartRequest)httpRequest;
        }
        // The body is read only for methods that allow one, and its value is not used, because
        // this route works only from the user_id parameter.
        if (httpMethod.allowBody()) {
            httpRequest.getBody();
        }
        this.getPathVariable(path);
        String userIdParam = httpRequest.getParameter("user_id");
        // A missing or empty user_id (null or "") falls back to "", so the controller never gets
        // null: ?user_id=42 yields "42", and no user_id yields "".
        String userIdValue = "";
        if (!TextUtils.isEmpty(userIdParam)) {
            userIdValue = userIdParam;
        }
        String user_id;
        // Any throwable from the conversion is rethrown as ParamValidateException, the framework's
        // error type for bad parameters.
        try {
            user_id = String.valueOf(userIdValue);
        }
        catch (Throwable throwable) {
            throw new ParamValidateException(throwable);
        }
        String ret = ((JsGrowthRecordsController)this.mHost).getUserGrowthRecordHomeParams(user_id);

        // The true flag marks ret as the response body itself rather than the name of a view to
        // render.
        View view = new ObjectView(true, ret);
        return view;
    }
}

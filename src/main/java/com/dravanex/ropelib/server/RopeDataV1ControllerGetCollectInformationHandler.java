/*
 * Serves one HTTP endpoint by reading three required parameters, user_id, data_type and field,
 * from the request and passing them to the host controller's three-argument getCollectInformation.
 * The framework builds the handler with its host and mapping and then calls onHandle for each
 * request. onHandle reads request metadata, reads the body when the method allows one, calls
 * getPathVariable, checks the parameters in a fixed order and finally makes one controller call.
 * Its string result is wrapped in an ObjectView.
 */
package com.dravanex.ropelib.server;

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

public final class RopeDataV1ControllerGetCollectInformationHandler extends MappingHandler {

    /**
     * The host is stored as a plain Object and cast to RopeDataV1Controller only inside onHandle,
     * so its type is checked when a request is handled, not when the handler is built.
     */
    private Object mHost;

    public RopeDataV1ControllerGetCollectInformationHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod httpMethod = request.getMethod();
        Object messageConverter = request.getAttribute("http.message.converter");
        if (messageConverter != null && messageConverter instanceof MessageConverter) {
            MessageConverter converter = (MessageConverter) messageConverter;
        }
        if (request instanceof MultipartRequest) {
            MultipartRequest multipartRequest = (MultipartRequest) request;
        }
        // The body is fetched only for methods whose allowBody() is true; for GET the request is
        // left untouched.
        if (httpMethod.allowBody()) {
            request.getBody();
        }
        // getPathVariable(path) is called before any parameter is read, so whatever it does happens even when a
        // required parameter turns out to be missing.
        getPathVariable(path);

        String paramValue;
        String userId;
        paramValue = request.getParameter("user_id");
        // TextUtils.isEmpty is true for both null and "", so "?user_id=" is rejected exactly like
        // a request with no user_id at all.
        if (TextUtils.isEmpty(paramValue)) {
            throw new ParamMissingException("user_id");
        }
        // String.valueOf on non-null text returns the same text, so "42" reaches the controller as
        // "42".
        try {
            userId = String.valueOf(paramValue);
        } catch (Throwable error) {
            throw new ParamValidateException(error);
        }
        String dataType;
        // The checks run in source order, so a request lacking both data_type and field fails
        // naming data_type only.
        paramValue = request.getParameter("data_type");
        if (TextUtils.isEmpty(paramValue)) {
            throw new ParamMissingException("data_type");
        }
        try {
            dataType = String.valueOf(paramValue);
        } catch (Throwable error) {
            throw new ParamValidateException(error);
        }
        String field;
        paramValue = request.getParameter("field");
        if (TextUtils.isEmpty(paramValue)) {
            throw new ParamMissingException("field");
        }
        try {
            field = String.valueOf(paramValue);
        } catch (Throwable error) {
            throw new ParamValidateException(error);
        }
        // The true flag in ObjectView tells the framework to write the result straight into the
        // response body.
        String result =
                ((RopeDataV1Controller) mHost).getCollectInformation(userId, dataType, field);
        return new ObjectView(true, result);
    }

}

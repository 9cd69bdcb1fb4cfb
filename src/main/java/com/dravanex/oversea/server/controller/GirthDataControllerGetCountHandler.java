/*
 * Serves the count route. It requires a user_id query parameter, passes it to
 * GirthDataController.getCount and returns that method's string as the response body. A request
 * without user_id, or with it empty, stops with ParamMissingException before the controller is
 * reached, and nothing else in the request is read.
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

public final class GirthDataControllerGetCountHandler extends MappingHandler {
    /**
     * The host supplied by the adapter. It is cast to GirthDataController when a request arrives,
     * so a different host type would fail there with ClassCastException.
     */
    private Object mHost;

    public GirthDataControllerGetCountHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod httpMethod = request.getMethod();
        // This is the query parameter name clients must use; renaming it changes the public
        // request format.
        String param_user_id_name = "user_id";
        Object converterAttribute = request.getAttribute("http.message.converter");
        if (converterAttribute != null && converterAttribute instanceof MessageConverter) {
            MessageConverter converter = (MessageConverter) converterAttribute;
        }
        MultipartRequest multiRequest = null;
        if (request instanceof MultipartRequest) {
            multiRequest = (MultipartRequest) request;
        }
        RequestBody requestBody = null;
        if (httpMethod.allowBody()) {
            requestBody = request.getBody();
        }

        getPathVariable(path);

        // user_id
        String user_id_value_param = "";
        {
            String param_name = param_user_id_name;
            // TextUtils.isEmpty covers both an absent parameter, which reads as null, and user_id=
            // with no value; both raise ParamMissingException.
            String param_value = request.getParameter(param_name);
            // 必传参数
            if (TextUtils.isEmpty(param_value)) {
                throw new ParamMissingException(param_name);
            }
            try {
                // No format check is made here: any non-empty text, for example user_id=abc,
                // reaches the controller unchanged.
                user_id_value_param = String.valueOf(param_value);
            } catch (Throwable e) {
                throw new ParamValidateException(e);
            }
        }
        // The true flag on ObjectView makes the controller's string the response body rather than
        // a view path.
        String result = ((GirthDataController) mHost).getCount(user_id_value_param);
        return new ObjectView(true, result);
    }
}

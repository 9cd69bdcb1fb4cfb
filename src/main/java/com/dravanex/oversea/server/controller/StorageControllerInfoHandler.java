/*
 * Looks up a stored value by the required query parameter key and returns the StorageController's
 * string answer as the response. The parameter is checked before the controller is called, so a
 * request without a usable key never reaches the storage call.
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

/**
 * Info事件处理器。
 */
public final class StorageControllerInfoHandler extends MappingHandler {

    /**
     * The controller this handler dispatches to. It is kept as Object and cast at call time, so a
     * wrong host type surfaces as ClassCastException on the first request.
     */
    private Object mHost;

    public StorageControllerInfoHandler(Object host, Mapping mapping, Addition addition,
            CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod requestMethod = request.getMethod();
        Object messageConverter = request.getAttribute("http.message.converter");
        if (messageConverter != null && messageConverter instanceof MessageConverter) {
            MessageConverter converter = (MessageConverter) messageConverter;
        }
        if (request instanceof MultipartRequest) {
            MultipartRequest multipart = (MultipartRequest) request;
        }

        if (requestMethod.allowBody() == true) {
            request.getBody();
        }
        getPathVariable(path);
        String key;
        {
            // The key comes from the request's parameters by name, so it must be supplied under
            // exactly the name key.
            String parameter = request.getParameter("key");
            // TextUtils.isEmpty treats both a missing parameter (null) and a present but blank one
            // such as ?key= as empty. In either case ParamMissingException naming key is thrown
            // before the controller is called.
            if (TextUtils.isEmpty(parameter)) {
                throw new ParamMissingException("key");
            } else {
                try {
                    // Any failure while turning the parameter into a String is rethrown as
                    // ParamValidateException, so the framework reports it as a validation error
                    // rather than a missing one.
                    key = String.valueOf(parameter);
                } catch (Throwable throwable) {
                    throw new ParamValidateException(throwable);
                }
            }
        }
        // By this point key is a non-empty string, so info never receives null or an empty key
        // from this path.
        String data = ((StorageController) mHost).info(key);
        // With the REST flag set to true, the returned string is sent as the response body.
        ObjectView view = new ObjectView(true, data);
        return view;
    }
}

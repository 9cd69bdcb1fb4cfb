/*
 * Routes one mapping to the controller's no-argument getGirthDataName overload, reads no query
 * parameters, and returns the controller's string as the response view. The request preamble still
 * collects the context, converter, multipart view and body, but none of them is passed to the
 * controller.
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

/**
 * <p>
 * The Controller Handler.
 * </p>
 */
public final class GirthDataControllerGetGirthDataNameHandler1 extends MappingHandler {

    /**
     * Controller supplied by the framework as target; it is cast to GirthDataController on each
     * request.
     */
    private Object mHost;

    /**
     * Create Controller Handler.
     */
    public GirthDataControllerGetGirthDataNameHandler1(Object target,
                                                       Mapping mapping,
                                                       Addition addition,
                                                       CrossOrigin crossOrigin) {
        super(target, mapping, addition, crossOrigin);
        mHost = target;
    }

    /**
     * Invoke for Controller handle.
     */
    @Override
    protected View onHandle(HttpRequest _request, HttpResponse _response)
            throws Throwable {
        Context _context = (Context) _request.getAttribute("android.context");
        String _path = _request.getPath();
        HttpMethod _method = _request.getMethod();
        Object _attribute = _request.getAttribute("http.message.converter");
        MessageConverter _converter = null;
        if (_attribute != null && _attribute instanceof MessageConverter) {
            _converter = (MessageConverter) _attribute;
        }
        MultipartRequest _multipartRequest = null;
        if (_request instanceof MultipartRequest) {
            _multipartRequest = (MultipartRequest) _request;
        }
        RequestBody _body = null;
        // The body is read only when allowBody() is true for the request method; otherwise _body
        // stays null.
        if (_method.allowBody()) {
            _body = _request.getBody();
        }
        getPathVariable(_path);
        // No request values are passed here, so every request to this mapping makes the same call
        // whatever its query string, unlike the parameterised handler for the same method name.
        String _result = ((GirthDataController) mHost).getGirthDataName();
        // The true argument sets the view's rest flag, so the framework writes the string as the
        // response body rather than resolving it as a page.
        return new ObjectView(true, _result);
    }
}

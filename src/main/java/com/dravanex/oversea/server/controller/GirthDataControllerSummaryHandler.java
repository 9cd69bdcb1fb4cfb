/*
 * Serves a per-user summary: it requires a non-empty user_id query parameter, passes it to the
 * controller's summary method, and returns that string as the response view. No other parameter is
 * read, and an absent or empty user_id stops the request with ParamMissingException before the
 * controller runs.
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

/**
 * <p>
 * The Controller Handler.
 * </p>
 */
public final class GirthDataControllerSummaryHandler extends MappingHandler {

    /**
     * Controller instance given as target, held as Object and cast to GirthDataController when the
     * request is handled.
     */
    private Object mHost;

    /**
     * Create Controller Handler.
     */
    public GirthDataControllerSummaryHandler(Object target,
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
        // The body is read only for methods that allow one; it is not passed to summary either
        // way.
        if (_method.allowBody()) {
            _body = _request.getBody();
        }
        getPathVariable(_path);
        String p0 = _request.getParameter("user_id");
        // isEmpty covers both null and "", so user_id= is treated as absent, while a single space
        // is not empty and passes through.
        if (TextUtils.isEmpty(p0)) {
            throw new ParamMissingException("user_id");
        }
        String pp0;
        try {
            pp0 = (String) p0;
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }
        String _result = ((GirthDataController) mHost).summary(pp0);
        // The true argument sets the view's rest flag, so the framework writes the summary string
        // as the response body instead of looking it up as a page.
        return new ObjectView(true, _result);
    }
}

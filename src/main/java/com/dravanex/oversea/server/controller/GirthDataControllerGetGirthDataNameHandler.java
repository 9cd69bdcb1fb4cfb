/*
 * Serves one mapping by reading a required user_id and four optional query parameters, turning
 * them into the types getGirthDataName expects, and returning that method's string as the response
 * view. The framework builds the handler with the controller as target, then calls onHandle for
 * each matching request. Parameters are validated in a fixed order before the controller runs, so
 * a missing user_id or a non-numeric timestamp ends the request with a parameter exception and no
 * controller call.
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
public final class GirthDataControllerGetGirthDataNameHandler extends MappingHandler {

    /**
     * Controller instance passed in as target; it is held as Object and cast to
     * GirthDataController only at call time, so a target of another type fails there with a
     * ClassCastException.
     */
    private Object mHost;

    /**
     * Create Controller Handler.
     */
    public GirthDataControllerGetGirthDataNameHandler(Object target,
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
        // The body is read only for methods that allow one, so for a GET _body stays null.
        if (_method.allowBody()) {
            _body = _request.getBody();
        }
        getPathVariable(_path);
        String p0 = _request.getParameter("user_id");
        // TextUtils.isEmpty is true for both null and "", so an absent user_id and a bare user_id=
        // are rejected alike, with the parameter named in the exception.
        if (TextUtils.isEmpty(p0)) {
            throw new ParamMissingException("user_id");
        }
        String pp0;
        try {
            pp0 = (String) p0;
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }
        // Optional text parameters fall back to "" when absent or empty, so the controller gets ""
        // rather than null for girth_name_ary and girth_name.
        String f1 = "";
        String p1 = _request.getParameter("girth_name_ary");
        if (!TextUtils.isEmpty(p1)) {
            f1 = p1;
        }
        String pp1;
        try {
            pp1 = (String) f1;
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }
        String f2 = "";
        String p2 = _request.getParameter("girth_name");
        if (!TextUtils.isEmpty(p2)) {
            f2 = p2;
        }
        String pp2;
        try {
            pp2 = (String) f2;
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }
        // Timestamps default to the text "0" before parsing, so an absent compare_time_stamp
        // becomes 0L. A value like "12ab", or one beyond Long.MAX_VALUE, makes Long.valueOf throw,
        // and that is rethrown as ParamValidateException.
        String f3 = "0";
        String p3 = _request.getParameter("compare_time_stamp");
        if (!TextUtils.isEmpty(p3)) {
            f3 = p3;
        }
        Long pp3;
        try {
            pp3 = Long.valueOf(f3);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }
        String f4 = "0";
        String p4 = _request.getParameter("time_stamp");
        if (!TextUtils.isEmpty(p4)) {
            f4 = p4;
        }
        Long pp4;
        try {
            pp4 = Long.valueOf(f4);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }
        // The boxed Longs are unboxed for the primitive long parameters, and the arguments follow
        // the order in which the parameters were read.
        String _result = ((GirthDataController) mHost).getGirthDataName(pp0, pp1, pp2, pp3.longValue(), pp4.longValue());
        return new ObjectView(true, _result);
    }
}

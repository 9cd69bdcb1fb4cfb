/*
 * Handles the date-bounded key-information request. All six parameters are required: the first
 * four are passed as text, and start_date and end_date are parsed to longs before the controller's
 * six-argument keyInformation builds the returned string. Checks run strictly in reading order, so
 * a request missing both filter_by_time_type and end_date fails on filter_by_time_type, and a
 * non-numeric start_date fails before end_date is even looked up. Unlike the four-argument
 * handler, this one gives filter_by_time_type no default.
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
public final class GirthDataControllerKeyInformationHandler1 extends MappingHandler {

    /**
     * Controller instance given as target, held as Object and cast to GirthDataController when the
     * request is handled.
     */
    private Object mHost;

    /**
     * Create Controller Handler.
     */
    public GirthDataControllerKeyInformationHandler1(Object target,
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
        // The body is read only for methods that allow one; otherwise _body stays null.
        if (_method.allowBody()) {
            _body = _request.getBody();
        }
        getPathVariable(_path);
        String p0 = _request.getParameter("user_id");
        // A null or empty user_id stops the request with ParamMissingException before any other
        // parameter is read.
        if (TextUtils.isEmpty(p0)) {
            throw new ParamMissingException("user_id");
        }
        String pp0;
        try {
            pp0 = (String) p0;
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }
        String p1 = _request.getParameter("filter_by_time_type");
        // filter_by_time_type is required here, so omitting it raises ParamMissingException
        // instead of defaulting to "".
        if (TextUtils.isEmpty(p1)) {
            throw new ParamMissingException("filter_by_time_type");
        }
        String pp1;
        try {
            pp1 = (String) p1;
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }
        String p2 = _request.getParameter("field_limited");
        // field_limited, and filter_by_time_split below, only need to be non-empty; their content
        // is passed on as text.
        if (TextUtils.isEmpty(p2)) {
            throw new ParamMissingException("field_limited");
        }
        String pp2;
        try {
            pp2 = (String) p2;
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }
        String p3 = _request.getParameter("filter_by_time_split");
        if (TextUtils.isEmpty(p3)) {
            throw new ParamMissingException("filter_by_time_split");
        }
        String pp3;
        try {
            pp3 = (String) p3;
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }
        String p4 = _request.getParameter("start_date");
        // start_date must be a decimal long: "-5" and "0" parse, but "3.5", "1e9" or a value
        // beyond Long.MAX_VALUE make Long.valueOf throw, and that is rethrown as
        // ParamValidateException.
        if (TextUtils.isEmpty(p4)) {
            throw new ParamMissingException("start_date");
        }
        Long pp4;
        try {
            pp4 = Long.valueOf(p4);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }
        String p5 = _request.getParameter("end_date");
        // end_date is parsed the same way and is not compared with start_date in this handler.
        if (TextUtils.isEmpty(p5)) {
            throw new ParamMissingException("end_date");
        }
        Long pp5;
        try {
            pp5 = Long.valueOf(p5);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }
        // The Longs are unboxed for the primitive long parameters; Long.valueOf returned them, so
        // they cannot be null here.
        String _result = ((GirthDataController) mHost).keyInformation(pp0, pp1, pp2, pp3, pp4.longValue(), pp5.longValue());
        return new ObjectView(true, _result);
    }
}

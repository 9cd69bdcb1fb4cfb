/*
 * Handles a time-range query. It requires user_id, start_date and end_date, accepts an optional
 * order and filter_by_time_type, passes all five to the controller's getGirthDataTime, and returns
 * its string. Parameters are checked in the order they are read, so when several are missing the
 * exception names the first of user_id, start_date and end_date.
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
public final class GirthDataControllerGetGirthDataTimeHandler extends MappingHandler {

    /**
     * Controller instance given as target, held as Object and cast to GirthDataController when the
     * request is handled.
     */
    private Object mHost;

    /**
     * Create Controller Handler.
     */
    public GirthDataControllerGetGirthDataTimeHandler(Object target,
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
        // A blank user_id, whether null or "", is reported as missing rather than passed on.
        if (TextUtils.isEmpty(p0)) {
            throw new ParamMissingException("user_id");
        }
        String pp0;
        try {
            pp0 = (String) p0;
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }
        String p1 = _request.getParameter("start_date");
        // start_date is required and must parse as a decimal long: "12345" passes, while
        // "yesterday" makes Long.valueOf throw NumberFormatException, which is wrapped as
        // ParamValidateException.
        if (TextUtils.isEmpty(p1)) {
            throw new ParamMissingException("start_date");
        }
        Long pp1;
        try {
            pp1 = Long.valueOf(p1);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }
        String p2 = _request.getParameter("end_date");
        // end_date follows the same rules, and this handler does not compare it with start_date.
        if (TextUtils.isEmpty(p2)) {
            throw new ParamMissingException("end_date");
        }
        Long pp2;
        try {
            pp2 = Long.valueOf(p2);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }
        // order defaults to "desc" when absent or empty, and any other non-empty text is passed
        // through as given.
        String f3 = "desc";
        String p3 = _request.getParameter("order");
        if (!TextUtils.isEmpty(p3)) {
            f3 = p3;
        }
        String pp3;
        try {
            pp3 = (String) f3;
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }
        // filter_by_time_type defaults to "", so the controller sees "" rather than null when it
        // is omitted.
        String f4 = "";
        String p4 = _request.getParameter("filter_by_time_type");
        if (!TextUtils.isEmpty(p4)) {
            f4 = p4;
        }
        String pp4;
        try {
            pp4 = (String) f4;
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }
        // The arguments follow the reading order: user, start, end, order, filter type.
        String _result = ((GirthDataController) mHost).getGirthDataTime(pp0, pp1, pp2, pp3, pp4);
        return new ObjectView(true, _result);
    }
}

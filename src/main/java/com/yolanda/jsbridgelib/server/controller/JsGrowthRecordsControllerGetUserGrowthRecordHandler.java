/*
 * Serves the read route for growth records. onHandle pulls seven query parameters and gives each a
 * default when it is missing or empty. It converts the numeric ones to Long or Integer and calls
 * JsGrowthRecordsController.getUserGrowthRecord with them in a fixed order. Any conversion failure
 * becomes ParamValidateException, so a malformed number never reaches the controller, and the
 * String result is returned in an ObjectView.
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
import com.yanzhenjie.andserver.http.RequestBody;
import com.yanzhenjie.andserver.http.multipart.MultipartRequest;

/**
 * JsGrowthRecordsController getUserGrowthRecord handler.
 */
public final class JsGrowthRecordsControllerGetUserGrowthRecordHandler extends MappingHandler {

    /**
     * The controller host, cast to JsGrowthRecordsController when the call is made.
     */
    private Object mHost;

    public JsGrowthRecordsControllerGetUserGrowthRecordHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();
        Object attribute = request.getAttribute("http.message.converter");
        MessageConverter messageConverter = null;
        if (attribute != null && (attribute instanceof MessageConverter)) {
            messageConverter = (MessageConverter) attribute;
        }
        MultipartRequest multipartRequest = null;
        if (request instanceof MultipartRequest) {
            multipartRequest = (MultipartRequest) request;
        }
        RequestBody body = null;
        if (method.allowBody()) {
            body = request.getBody();
        }
        getPathVariable(path);
        
        String p0;
        p0 = request.getParameter("user_id");
        // A missing or empty user_id is passed as "", never null.
        if(TextUtils.isEmpty(p0)) { p0 =  ""; }
        String p0_cast;
        try { p0_cast = String.valueOf(p0); } catch (Throwable e) { throw new ParamValidateException(e); }
                
        String p1;
        p1 = request.getParameter("end_timestamp");
        // A missing end_timestamp defaults to "0", which Long.valueOf turns into 0L. A value like
        // "12abc" throws NumberFormatException, which is rethrown as ParamValidateException.
        if(TextUtils.isEmpty(p1)) { p1 =  "0"; }
        Long p1_cast;
        try { p1_cast = Long.valueOf(p1); } catch (Throwable e) { throw new ParamValidateException(e); }
                
        String p2;
        p2 = request.getParameter("start_timestamp");
        // start_timestamp follows the same rule, defaulting to 0L.
        if(TextUtils.isEmpty(p2)) { p2 =  "0"; }
        Long p2_cast;
        try { p2_cast = Long.valueOf(p2); } catch (Throwable e) { throw new ParamValidateException(e); }
                
        String p3;
        p3 = request.getParameter("max_count");
        if(TextUtils.isEmpty(p3)) { p3 =  "0"; }
        Integer p3_cast;
        // Integer.valueOf rejects anything outside the int range, so a max_count of "3000000000"
        // also ends in ParamValidateException.
        try { p3_cast = Integer.valueOf(p3); } catch (Throwable e) { throw new ParamValidateException(e); }
                
        String p4;
        p4 = request.getParameter("order");
        // order is the only parameter whose default is neither empty nor zero: a missing order
        // gives "desc".
        if(TextUtils.isEmpty(p4)) { p4 =  "desc"; }
        String p4_cast;
        try { p4_cast = String.valueOf(p4); } catch (Throwable e) { throw new ParamValidateException(e); }
                
        String p5;
        p5 = request.getParameter("only_one");
        if(TextUtils.isEmpty(p5)) { p5 =  "0"; }
        Integer p5_cast;
        // only_one is parsed as an Integer with default 0, so non-numeric text such as "true" is
        // rejected.
        try { p5_cast = Integer.valueOf(p5); } catch (Throwable e) { throw new ParamValidateException(e); }
                
        String p6;
        p6 = request.getParameter("data_type");
        if(TextUtils.isEmpty(p6)) { p6 =  ""; }
        String p6_cast;
        try { p6_cast = String.valueOf(p6); } catch (Throwable e) { throw new ParamValidateException(e); }
                
        // The arguments follow the controller's order, with end_timestamp before start_timestamp.
        // For example, ?user_id=42&max_count=10 yields getUserGrowthRecord("42", 0L, 0L, 10,
        // "desc", 0, "").
        String returnValue__ = ((JsGrowthRecordsController)mHost).getUserGrowthRecord(p0_cast, p1_cast, p2_cast, p3_cast, p4_cast, p5_cast, p6_cast);
        
        
        // The controller's String goes back to the framework unchanged as the view's output.
        return new ObjectView(true, returnValue__);
    }
}

/*
 * Converts a GET request into the arguments of getGrowthRecordData. It reads user_id and is_last
 * from the query string, applies the same required and default rules as the controller's
 * @RequestParam annotations, and wraps the returned JSON string in an ObjectView.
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

public final class GrowthRecordDataControllerGetGrowthRecordDataHandler extends MappingHandler {

    private Object mHost;

    public GrowthRecordDataControllerGetGrowthRecordDataHandler(Object host, Mapping mapping,
            Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        String result;
        MessageConverter converter;
        MultipartRequest multipartRequest;
        String p0;
        Integer p1;
        Object temp;
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();

        temp = request.getAttribute("http.message.converter");
        if (temp == null || !(temp instanceof MessageConverter)) {
            converter = null;
        } else {
            converter = (MessageConverter)temp;
        }

        multipartRequest = (request instanceof MultipartRequest) ? (MultipartRequest)request : null;

        // Any body is read into temp but is not passed to the controller, which takes only query
        // values.
        if (method.allowBody())
            temp = request.getBody();
        getPathVariable(path);

        String param = request.getParameter("user_id");
        // A missing or empty user_id throws ParamMissingException naming "user_id", so the
        // controller is never called with an empty id from this route.
        if (TextUtils.isEmpty(param)) {
            throw new ParamMissingException("user_id");
        }
        try {
            // A conversion failure would be rethrown as ParamValidateException, the same wrapping
            // used for is_last below.
            p0 = String.valueOf(param);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        param = request.getParameter("is_last");
        // An absent or empty is_last becomes "-1", matching the controller's declared
        // defaultValue.
        if (TextUtils.isEmpty(param))
            param = "-1";
        try {
            // "3" parses to 3, while "abc", "1.5" or "3000000000" (beyond int range) throw
            // NumberFormatException, which is rethrown as ParamValidateException.
            p1 = Integer.valueOf(param);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // p1 is never null here, because Integer.valueOf either returned a value or the method
        // already threw.
        result = ((GrowthRecordDataController)this.mHost).getGrowthRecordData(p0, p1.intValue());
        return (View)new ObjectView(true, result);
    }
}

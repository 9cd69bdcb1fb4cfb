/*
 * Routes one request to BloodDataController.list. It reads the query parameters user_id,
 * start_date, end_date, order and limit, converts each to its Java type and fills defaults for the
 * optional ones. It then returns the controller's string wrapped in an ObjectView. The host given
 * to the constructor is cast to BloodDataController on every call, so it must be an instance of
 * that class. Bad or missing parameters surface as AndServer exceptions, not as a response body.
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

public final class BloodDataControllerListHandler extends MappingHandler {

    /**
     * Held as Object and cast at dispatch time, so a host of another type fails with
     * ClassCastException only when a request arrives.
     */
    private Object mHost;

    public BloodDataControllerListHandler(Object host, Mapping mapping, Addition addition, CrossOrigin cross) {
        super(host, mapping, addition, cross);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
         Context context = (Context) request.getAttribute("android.context");
         String path = request.getPath();
         HttpMethod method = request.getMethod();
         Object messageConverter = request.getAttribute("http.message.converter");
         if (messageConverter != null && messageConverter instanceof MessageConverter) {
         }

         if (request instanceof MultipartRequest) {
             MultipartRequest multipartRequest = (MultipartRequest) request;

         }

         if (method.allowBody()) {
             request.getBody();
         }

         getPathVariable(path);

         String userId;
         // TextUtils.isEmpty is true for both null and "", so an absent user_id and an empty one
         // both raise ParamMissingException; a value made only of spaces counts as present.
         if (!TextUtils.isEmpty(request.getParameter("user_id"))) {
            try {
                userId = String.valueOf(request.getParameter("user_id"));
            } catch (Throwable throwable) {
                throw new ParamValidateException(throwable);
            }
         } else {
             throw new ParamMissingException("user_id");
         }
         Long startDate;
         // Long.valueOf rejects text such as "abc" and values past the long range such as
         // "9223372036854775808"; the catch turns either case into ParamValidateException.
         if (!TextUtils.isEmpty(request.getParameter("start_date"))) {
            try {
                startDate = Long.valueOf(request.getParameter("start_date"));
            } catch (Throwable throwable) {
                throw new ParamValidateException(throwable);
            }
         } else {
            // A missing or empty start_date becomes -1, and that value is passed on to the
            // controller unchanged.
            try {
                startDate = Long.valueOf("-1");
            } catch (Throwable throwable) {
                throw new ParamValidateException(throwable);
            }
         }
         Long endDate;
         // end_date follows the same rules as start_date: it is parsed as a long, and when absent
         // or empty it defaults to -1.
         if (!TextUtils.isEmpty(request.getParameter("end_date"))) {
            try {
                endDate = Long.valueOf(request.getParameter("end_date"));
            } catch (Throwable throwable) {
                throw new ParamValidateException(throwable);
            }
         } else {
            try {
                endDate = Long.valueOf("-1");
            } catch (Throwable throwable) {
                throw new ParamValidateException(throwable);
            }
         }
         String order;
         // Any non-empty order string is passed through as given; when order is absent the default
         // is "desc".
         if (!TextUtils.isEmpty(request.getParameter("order"))) {
            try {
                order = String.valueOf(request.getParameter("order"));
            } catch (Throwable throwable) {
                throw new ParamValidateException(throwable);
            }
         } else {
            try {
                order = String.valueOf("desc");
            } catch (Throwable throwable) {
                throw new ParamValidateException(throwable);
            }
         }
         Integer limit;
         // limit must fit in an int, so "2147483648" overflows and raises ParamValidateException;
         // when absent it defaults to 0.
         if (!TextUtils.isEmpty(request.getParameter("limit"))) {
            try {
                limit = Integer.valueOf(request.getParameter("limit"));
            } catch (Throwable throwable) {
                throw new ParamValidateException(throwable);
            }
         } else {
            try {
                limit = Integer.valueOf("0");
            } catch (Throwable throwable) {
                throw new ParamValidateException(throwable);
            }
         }
         // None of the boxed arguments can be null here, because every branch above either assigns
         // a value or throws.
         String result = ((BloodDataController) this.mHost).list(userId, startDate, endDate, order, limit);
        return new ObjectView(true, result);
    }

}

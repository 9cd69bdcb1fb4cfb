/*
 * Serves one HTTP route. It reads a required user_id query parameter and two numeric parameters,
 * start_date and end_date, passes all three to the host KitchenController's getGoal, and returns
 * that method's String as the response. The constructor hands the mapping and cross-origin
 * settings to MappingHandler, and onHandle runs once for each request matched to this handler.
 */
package com.dravanex.foodiet.sever;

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

final public class KitchenControllerGetGoalHandler extends MappingHandler {
    /**
     * Controller that answers this route. onHandle casts it to KitchenController on every request,
     * so a host of any other type fails there with ClassCastException.
     */
    private Object mHost;

    /**
     * Passes host, mapping, addition and cross-origin rules to MappingHandler and keeps the host
     * for the controller call in onHandle.
     */
    public KitchenControllerGetGoalHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        final Context context = (Context) request.getAttribute("android.context");
        final String path = request.getPath();
        final HttpMethod method = request.getMethod();
        final Object messageConverter = request.getAttribute("http.message.converter");
        final MessageConverter httpMessageConverter;
        if (messageConverter != null && messageConverter instanceof MessageConverter) {
            httpMessageConverter = (MessageConverter) messageConverter;
        }

        if (request instanceof MultipartRequest) {
            final MultipartRequest multiRequest = (MultipartRequest) request;
        }

        if (method.allowBody())
            request.getBody();

        getPathVariable(path);

        String paramValue0 = request.getParameter("user_id");
        // TextUtils.isEmpty is true both for an absent parameter (null) and for "user_id=" with no
        // value, so either case stops the request with ParamMissingException before the controller
        // runs.
        if (TextUtils.isEmpty(paramValue0))
            throw new ParamMissingException("user_id");

        String param0;
        try {
            param0 = String.valueOf(paramValue0);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        String paramValue1 = request.getParameter("start_date");
        if (TextUtils.isEmpty(paramValue1))
            paramValue1 = "";

        Long param1;
        try {
            // Long.valueOf accepts an optional sign followed by decimal digits. For example,
            // "12345" becomes 12345L, while "abc" or "1.5" throws NumberFormatException, which the
            // catch rethrows as ParamValidateException.
            param1 = Long.valueOf(paramValue1);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        String paramValue2 = request.getParameter("end_date");
        if (TextUtils.isEmpty(paramValue2))
            paramValue2 = "";

        Long param2;
        try {
            param2 = Long.valueOf(paramValue2);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // Parameter order matters: user_id, then start_date, then end_date, matching getGoal's
        // String, Long, Long signature.
        String getGoal = ((KitchenController)mHost).getGoal(param0, param1, param2);
        return new ObjectView(true, getGoal);
    }
}

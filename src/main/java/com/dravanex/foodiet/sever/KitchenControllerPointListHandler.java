/*
 * Serves one HTTP route that requires a user_id query parameter. It calls the host
 * KitchenController's pointList with that value and returns the String it produces as the
 * response. onHandle runs for each matched request and depends only on the host kept by the
 * constructor.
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

final public class KitchenControllerPointListHandler extends MappingHandler {
    /**
     * Host handed in by the constructor. onHandle casts it to KitchenController, so a host of
     * another type fails with ClassCastException during handling.
     */
    private Object mHost;

    public KitchenControllerPointListHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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
        // TextUtils.isEmpty treats null and "" alike, so a missing user_id and a blank one both
        // raise ParamMissingException.
        if (TextUtils.isEmpty(paramValue0))
            throw new ParamMissingException("user_id");

        String param0;
        try {
            // The parameter is already a non-empty String, so String.valueOf returns the same
            // text; for example, "9" stays "9".
            param0 = String.valueOf(paramValue0);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        String pointList = ((KitchenController) mHost).pointList(param0);
        // Setting the ObjectView flag to true makes the framework write the String into the
        // response body rather than resolve it as a view.
        return new ObjectView(true, pointList);
    }
}

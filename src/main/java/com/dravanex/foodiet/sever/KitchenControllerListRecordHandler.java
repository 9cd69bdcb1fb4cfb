/*
 * Serves one HTTP route that lists records. It requires a user_id query parameter and takes
 * optional numeric start_date and end_date parameters, which default to -1 when absent. All three
 * go to the host KitchenController's listRecord, whose String becomes the response body.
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

final public class KitchenControllerListRecordHandler extends MappingHandler {
    /**
     * Host from the constructor. It is cast to KitchenController in onHandle, so a host of another
     * type throws ClassCastException at request time.
     */
    private Object mHost;

    public KitchenControllerListRecordHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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
        // A null or "" user_id ends the request with ParamMissingException before either date is
        // read.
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
            paramValue1 = "-1";

        Long param1;
        try {
            // Any text that is not an optional sign followed by digits, such as "abc" or "1.5",
            // makes Long.valueOf throw. The catch rethrows that as ParamValidateException.
            param1 = Long.valueOf(paramValue1);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        String paramValue2 = request.getParameter("end_date");
        if (TextUtils.isEmpty(paramValue2))
            paramValue2 = "-1";

        Long param2;
        try {
            param2 = Long.valueOf(paramValue2);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // Arguments follow listRecord's order: user_id, then start_date, then end_date.
        String listRecord = ((KitchenController) mHost).listRecord(param0, param1, param2);
        return new ObjectView(true, listRecord);
    }
}

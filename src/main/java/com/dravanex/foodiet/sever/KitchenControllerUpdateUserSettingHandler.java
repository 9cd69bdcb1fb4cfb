/*
 * Serves one HTTP route by passing the request, the response and the request body to the host
 * KitchenController's updateUserSetting. This handler checks no query parameters, so all input
 * validation rests with updateUserSetting. Its String result is returned as the response body.
 */
package com.dravanex.foodiet.sever;

import android.content.Context;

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

final public class KitchenControllerUpdateUserSettingHandler extends MappingHandler {
    /**
     * Host supplied to the constructor. It is cast to KitchenController in onHandle, so any other
     * type throws ClassCastException when a request arrives.
     */
    private Object mHost;

    public KitchenControllerUpdateUserSettingHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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

        // The body is null unless the request method allows one. A GET, for example, reaches
        // updateUserSetting with a null body.
        RequestBody requestBody = null;
        if (method.allowBody())
            requestBody = request.getBody();

        getPathVariable(path);

        // The request and response are passed along unchanged, giving updateUserSetting its own
        // access to parameters and to the outgoing response.
        String updateUserSetting = ((KitchenController) mHost).updateUserSetting(request, response, requestBody);
        return new ObjectView(true, updateUserSetting);
    }
}

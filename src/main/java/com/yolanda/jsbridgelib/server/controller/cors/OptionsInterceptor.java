/*
 * Marks every response as allowed for cross-origin access, then answers CORS preflight itself: an
 * OPTIONS request gets status 200 and is claimed here, while other methods go on to their handler.
 */
package com.yolanda.jsbridgelib.server.controller.cors;

import androidx.annotation.NonNull;

import com.yanzhenjie.andserver.framework.HandlerInterceptor;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;

public class OptionsInterceptor implements HandlerInterceptor {


    @Override
    public boolean onIntercept(@NonNull HttpRequest request, @NonNull HttpResponse response, @NonNull RequestHandler handler) {

        //允许跨域访问
        AllowOrigin.INSTANCE.allow(response);

        if ("OPTIONS".equals(request.getMethod().value())) {
            response.setStatus(200);
            return true;
        }

        return false;
    }
}

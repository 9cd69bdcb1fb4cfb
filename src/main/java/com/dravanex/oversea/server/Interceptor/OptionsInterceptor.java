/*
 * Applies the cross-origin allowance to every response, then answers CORS preflight requests
 * itself while passing other methods on to their handler.
 */
package com.dravanex.oversea.server.Interceptor;

import androidx.annotation.NonNull;

import com.yolanda.jsbridgelib.server.controller.cors.AllowOrigin;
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
            // True claims the request, so the OPTIONS preflight ends here with status 200 and
            // empty content.
            return true;
        }

        // False leaves the request to its handler, with the allowance already applied.
        return false;
    }
}

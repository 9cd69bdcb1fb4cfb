/*
 * Handles the image upload route. It reads the fileName and content request parameters, checks
 * them, and passes them with the request and response to JsApiController.saveImage. The string
 * that saveImage returns becomes the response view. The controller is the one the adapter creates,
 * which also serves the test route.
 */
package com.yolanda.jsbridgelib.server.controller;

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

public final class JsApiControllerSaveImageHandler extends MappingHandler {
    /**
     * Kept as Object and cast to JsApiController at call time; any other host type fails there
     * with ClassCastException.
     */
    private Object mHost;

    public JsApiControllerSaveImageHandler(Object controller, Mapping mapping, Addition addition,
            CrossOrigin crossOrigin) {
        super(controller, mapping, addition, crossOrigin);
        mHost = controller;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();

        Object _messageConverter = request.getAttribute("http.message.converter");
        MessageConverter converter = null;
        if (_messageConverter != null && _messageConverter instanceof MessageConverter) {
            converter = (MessageConverter) _messageConverter;
        }
        MultipartRequest multiRequest = null;
        if (request instanceof MultipartRequest) {
            multiRequest = (MultipartRequest) request;
        }

        RequestBody body = null;
        if (method.allowBody()) {
            body = request.getBody();
        }

        getPathVariable(path);

        String fileName;
        {
            // fileName is optional: a missing or empty parameter becomes the empty string, so
            // saveImage never receives null for it.
            String _fileName = request.getParameter("fileName");
            if (TextUtils.isEmpty(_fileName)) _fileName = "";
            try {
                fileName = String.valueOf(_fileName);
            } catch (Throwable e) {
                throw new ParamValidateException(e);
            }
        }
        String content;
        {
            String _content = request.getParameter("content");
            // content is required: null or empty throws ParamMissingException naming "content",
            // and saveImage is not called.
            if (TextUtils.isEmpty(_content)) throw new ParamMissingException("content");
            try {
                content = String.valueOf(_content);
            } catch (Throwable e) {
                throw new ParamValidateException(e);
            }
        }

        // Both values arrive as plain strings; the controller's result is wrapped in an ObjectView
        // whose first argument is true.
        String _value = ((JsApiController) mHost).saveImage(request, response, fileName, content);
        return new ObjectView(true, _value);
    }

}

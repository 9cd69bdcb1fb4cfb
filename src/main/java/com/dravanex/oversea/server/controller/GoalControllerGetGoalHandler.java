/*
 * Adapts a query-string request to GoalController.getGoal: it requires the user_id and goal_type
 * parameters, converts them, and calls getGoal on the host controller. The returned JSON string
 * becomes the response view. Unlike the add and finish handlers, it never passes the request body
 * on.
 */
package com.dravanex.oversea.server.controller;

import com.yanzhenjie.andserver.framework.MessageConverter;
import com.yanzhenjie.andserver.framework.cross.CrossOrigin;
import com.yanzhenjie.andserver.framework.handler.MappingHandler;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.view.View;
import com.yanzhenjie.andserver.http.HttpMethod;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.yanzhenjie.andserver.http.RequestBody;
import com.yanzhenjie.andserver.http.multipart.MultipartRequest;

public final class GoalControllerGetGoalHandler extends MappingHandler {

    /**
     * Host given to the constructor; it must be a GoalController for the cast before getGoal.
     */
    private Object mHost;

    public GoalControllerGetGoalHandler(Object object, Mapping mapping, Addition addition, CrossOrigin origin) {
        super(object, mapping, addition, origin);
        this.mHost = object;
    }

    @Override
    protected View onHandle(HttpRequest httpRequest, HttpResponse httpResponse) throws Throwable {
        // Android Context.
        android.content.Context __REQUEST__ = (android.content.Context) httpRequest.getAttribute("android.context");

        // Address of request.
        String __PATH__ = httpRequest.getPath();

        // Request method, GET/POST/PUT/DELETE, etc.
        HttpMethod __METHOD__ = httpRequest.getMethod();

        // Message converter.
        Object __CONVERTER__ = httpRequest.getAttribute("http.message.converter");
        MessageConverter __MESSAGE_CONVETER__;
        if (__CONVERTER__ != null && __CONVERTER__ instanceof MessageConverter)
            __MESSAGE_CONVETER__ = (MessageConverter) __CONVERTER__;

        // File parameters: HttpRequest.
        MultipartRequest __MULTIPART_REQUEST__;
        if (httpRequest instanceof MultipartRequest)
            __MULTIPART_REQUEST__ = (MultipartRequest) httpRequest;

        // RequestBody.
        RequestBody __BODY__;
        // The body may be read here, but getGoal takes only the two parameters below.
        if (__METHOD__.allowBody())
            __BODY__ = httpRequest.getBody();

        getPathVariable(__PATH__);

        // user_id.
        java.lang.String user_id = httpRequest.getParameter("user_id");
        // Null or "" throws ParamMissingException naming the parameter, so getGoal's own empty
        // checks are not reached through this handler.
        if (android.text.TextUtils.isEmpty(user_id))
            throw new com.yanzhenjie.andserver.error.ParamMissingException("user_id");

        java.lang.String user_id2;
        // String.valueOf on a non-null String returns the same text, so user_id2 equals user_id.
        try {
            user_id2 = java.lang.String.valueOf(user_id);
        } catch (Throwable th) {
            throw new com.yanzhenjie.andserver.error.ParamValidateException(th);
        }

        // goal_type.
        java.lang.String goal_type = httpRequest.getParameter("goal_type");
        // goal_type is checked only after user_id passes, so a request missing both reports
        // user_id.
        if (android.text.TextUtils.isEmpty(goal_type))
            throw new com.yanzhenjie.andserver.error.ParamMissingException("goal_type");

        java.lang.String goal_type2;
        try {
            goal_type2 = java.lang.String.valueOf(goal_type);
        } catch (Throwable th) {
            throw new com.yanzhenjie.andserver.error.ParamValidateException(th);
        }
        // User id first, then goal type, matching getGoal's parameter order.
        java.lang.String obj = ((GoalController) mHost).getGoal(user_id2, goal_type2);

        // ObjectView.
        return new com.yanzhenjie.andserver.framework.view.ObjectView(true, obj);
    }
}

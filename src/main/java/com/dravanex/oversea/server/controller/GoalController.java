/*
 * Serves three goal endpoints under /api/v1 on a local HTTP server, each returning a JSON string
 * built from a BaseRespondResult. saveGoal builds a new GoalBean from a JSON body and stores it
 * through GoalRepositoryImpl. finishGoal loads the stored goal for a user id and goal type and
 * overwrites its finish fields, and getGoal looks that goal up and returns it. The repository
 * singleton is the only state these methods share, so a goal must be added before finish or get
 * can find it. Argument errors are logged through LogInterceptor with the missing key name.
 */
package com.dravanex.oversea.server.controller;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dravanex.oversea.base.net.entry.BaseRespondResult;
import com.dravanex.oversea.base.net.entry.EmptyRespondResult;
import com.dravanex.oversea.log.LogInterceptor;
import com.dravanex.oversea.repository.GoalRepositoryImpl;
import com.dravanex.oversea.user.bean.GoalBean;
import com.dravanex.base.utils.JsonUtils;
import com.dravanex.oversea.util.ParamCheckerKt;
import com.yanzhenjie.andserver.annotation.GetMapping;
import com.yanzhenjie.andserver.annotation.RequestMapping;
import com.yanzhenjie.andserver.annotation.RequestMethod;
import com.yanzhenjie.andserver.annotation.RequestParam;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.yanzhenjie.andserver.http.RequestBody;

import java.io.IOException;

@RequestMapping(path = "/api/v1")
public class GoalController {
    private final static String TAG = "GoalController";

    @RequestMapping(method = { RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE }, path = "/set_goal/finish", produces = {
            "application/json" }, consumes = { "application/json" })
    public String finishGoal(HttpRequest request, HttpResponse response, RequestBody raw) throws IOException {
        BaseRespondResult baseResult = new BaseRespondResult();

        // A null body, which the handlers pass when the request method does not allow one, yields
        // a plain failure with no message.
        if (raw != null) {
            String json = raw.string();
            JsonObject jsonobj = JsonUtils.INSTANCE.strToJsonObj(json);
            String[] argv = new String[] { "user_id", "goal_type",
                    "finish_goal_at", "finish_value", "finish_unit" };
            // A non-null result names a key absent from the body and null means all five are
            // present, so a body without finish_unit returns an argument error before the
            // repository is touched.
            String notfound = ParamCheckerKt.checkParams(jsonobj, argv);
            if (notfound != null) {
                LogInterceptor.INSTANCE.logAndWriteH5(TAG , "finishGoal 参数中没有" + notfound);
                baseResult.setArgumentError();
                return JsonUtils.INSTANCE.toJson(baseResult);
            } else {
                String userID = jsonobj.get("user_id").getAsString();
                String type = jsonobj.get("goal_type").getAsString();
                // Present keys of the wrong kind, such as "finish_goal_at": "soon", make Gson
                // throw here, and that exception leaves this method instead of producing an
                // argument error.
                long finishTime = jsonobj.get("finish_goal_at").getAsLong();
                double finishValue = jsonobj.get("finish_value").getAsDouble();
                int finishUnit = jsonobj.get("finish_unit").getAsInt();

                GoalRepositoryImpl repo = GoalRepositoryImpl.INSTANCE;
                GoalBean bean = repo.fetchGoal(userID, type);
                // Only an existing goal is updated; a user id and type with no stored goal get a
                // failure plus a message that no local goal matched, and nothing is created.
                if (bean != null) {
                    bean.setFinishGoalAt(finishTime);
                    bean.setFinishValue(finishValue);
                    bean.setFinishUnit(finishUnit);
                    repo.saveGoal(bean);
                    baseResult.setSuccess();
                } else {
                    baseResult.setFailure();
                    baseResult.setMsg("本地查不到对应的目标");
                }
            }
        } else {
            baseResult.setFailure();
        }
        return JsonUtils.INSTANCE.toJson(baseResult);
    }

    //查询
    @GetMapping(path = "/goal/get", produces = { "application/json;charset=UTF-8" })
    public String getGoal(@RequestParam(name = "user_id") String userID, @RequestParam("goal_type") String type) {
        // When called through GoalControllerGetGoalHandler, an empty user_id or goal_type is
        // already rejected with ParamMissingException, so these checks return an argument error
        // only for other callers.
        BaseRespondResult baseResult = new BaseRespondResult();
        if (TextUtils.isEmpty(userID)) {
            LogInterceptor.INSTANCE.logAndWriteH5(TAG , "getGoal 参数中没有user_id");
            baseResult.setArgumentError();
            return JsonUtils.INSTANCE.toJson(baseResult);
        }
        if (TextUtils.isEmpty(type)) {
            LogInterceptor.INSTANCE.logAndWriteH5(TAG , "getGoal 参数中没有goal_type");
            baseResult.setArgumentError();
            return JsonUtils.INSTANCE.toJson(baseResult);
        }
        GoalRepositoryImpl repository = GoalRepositoryImpl.INSTANCE;
        GoalBean goal = repository.fetchGoal(userID, type);
        if (goal != null) {
            baseResult.setData(goal);
            baseResult.setSuccess();
            return JsonUtils.INSTANCE.toJson(baseResult);
        } else {
            // A missing goal is not reported as a failure: the shared EmptyRespondResult instance
            // is serialized instead.
            return JsonUtils.INSTANCE.toJson(EmptyRespondResult.getInstance());
        }
    }

    //新增
    @RequestMapping(method = { RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE }, path = "/set_goal/add", produces = {
            "application/json" }, consumes = { "application/json" })
    public String saveGoal(HttpRequest request, HttpResponse response, RequestBody raw) throws IOException {
        BaseRespondResult baseResult = new BaseRespondResult();
        if (raw != null) {
            String json = raw.string();
            JsonObject jsonobj = JsonUtils.INSTANCE.strToJsonObj(json);
            // A new bean is built on every call; fields not read from the body keep whatever
            // defaults GoalBean gives them.
            GoalBean goal = new GoalBean();

            String[] argv = new String[] { "user_id", "goal_type"
                    , "goal_value", "goal_unit"
                    , "init_goal_value", "init_goal_unit", "setup_goal_at" };
            String notfound = ParamCheckerKt.checkParams(jsonobj, argv);
            if (notfound != null) {
                LogInterceptor.INSTANCE.logAndWriteH5(TAG , "saveGoal 参数中没有" + notfound);
                baseResult.setArgumentError();
                return JsonUtils.INSTANCE.toJson(baseResult);
            } else {
                goal.setUserId(jsonobj.get("user_id").getAsString());
                goal.setGoalType(jsonobj.get("goal_type").getAsString());
                goal.setGoalValue(jsonobj.get("goal_value").getAsDouble());
                goal.setGoalUnit(jsonobj.get("goal_unit").getAsInt());
                goal.setInitGoalValue(jsonobj.get("init_goal_value").getAsDouble());
                goal.setInitGoalUnit(jsonobj.get("init_goal_unit").getAsInt());
                goal.setSetupGoalAt(jsonobj.get("setup_goal_at").getAsLong());

                // expected_finish_at is optional and stays unset when the key is absent.
                if (jsonobj.has("expected_finish_at")) {
                    goal.setExpectedFinishAt(jsonobj.get("expected_finish_at").getAsLong());
                }
                // Every goal saved through this endpoint gets an upload flag of 1 before it is
                // stored.
                goal.setIsUpload(1);
                GoalRepositoryImpl repo = GoalRepositoryImpl.INSTANCE;
                repo.saveGoal(goal);
                baseResult.setSuccess();
            }
        } else {
            baseResult.setFailure();
        }

        return JsonUtils.INSTANCE.toJson(baseResult);
    }

}

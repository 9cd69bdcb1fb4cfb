/*
 * Exposes reminder endpoints under /api/v1/remind that create, update, delete and list stored
 * reminders, and that switch invalid flags by reminder type. The four write endpoints accept
 * OPTIONS, POST, GET, PUT and DELETE with a JSON body. They parse that body into a JsonObject,
 * check the required keys with ParamCheckerKt.checkParams, and then use RemindRepositoryImpl for
 * storage and AlarmHelper for scheduling. Each endpoint returns a BaseRespondResult serialized to
 * JSON, set to success, to argument error when a write endpoint is missing a required key, or to
 * failure on a null body or any caught exception. Update and delete find the stored reminder by
 * its integer time_stamp.
 */
package com.dravanex.oversea.server.controller;

import android.app.Application;

import com.google.gson.JsonObject;
import com.dravanex.oversea.base.BaseApplication;
import com.dravanex.oversea.base.net.entry.BaseRespondResult;
import com.dravanex.oversea.log.LogInterceptor;
import com.dravanex.oversea.repository.RemindRepositoryImpl;
import com.dravanex.oversea.user.bean.RemindBean;
import com.dravanex.base.utils.JsonUtils;
import com.dravanex.oversea.util.ParamCheckerKt;
import com.dravanex.oversea.util.alarm.AlarmHelper;
import com.yanzhenjie.andserver.annotation.GetMapping;
import com.yanzhenjie.andserver.annotation.RequestMapping;
import com.yanzhenjie.andserver.annotation.RequestMethod;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.yanzhenjie.andserver.http.RequestBody;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提醒控制器
 */
@RequestMapping(path = "/api/v1/remind")
public class RemindController {

    /**
     * This is the log tag for every message this controller writes.
     */
    private static final String TAG = "RemindController";

    @RequestMapping(path = "/create",
            method = {RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE},
            produces = "application/json",
            consumes = "application/json")
    public String createRemind(HttpRequest request, HttpResponse response, RequestBody requestBody) {
        String params;
        RemindBean remindBean;
        BaseRespondResult<String> result = new BaseRespondResult<>();
        try {
            // A null body is answered with failure, not with an argument error.
            if (requestBody != null) {
                params = requestBody.string();
                JsonObject jsonObject = JsonUtils.INSTANCE.strToJsonObj(params);
                // Seven keys are required here, while remind_method, remind_interval,
                // remind_end_hour, remind_end_minute and remind_invalid_flag are optional and are
                // read further down only when present. A non-null return is logged as the missing
                // key.
                String checkRes = ParamCheckerKt.checkParams(jsonObject, new String[]{"time_stamp", "remind_hour", "remind_minute", "repeat_status", "enable_flag", "remind_type", "remind_key"});
                // Returning early skips storage and alarms, and the caller still gets a JSON
                // result carrying the argument-error status.
                if (checkRes != null) {
                    LogInterceptor.INSTANCE.logAndWriteH5(TAG, "createRemind 参数中没有" + checkRes);
                    result.setArgumentError();
                    return JsonUtils.INSTANCE.toJson(result);
                }
                remindBean = new RemindBean();
                // getAsInt throws for a non-numeric or null time_stamp, and the catch below turns
                // that into a failure response.
                remindBean.setTimeStamp(jsonObject.get("time_stamp").getAsInt());
                String remindHour = jsonObject.get("remind_hour").getAsString();
                if (remindHour != null) {
                    // parseInt rejects a non-numeric hour such as "9a" by throwing, which ends in
                    // failure. The bean stores the original text, so "09" is saved as "09", not 9,
                    // and any integer text such as "25" passes.
                    int remindHourInt = Integer.parseInt(remindHour);
                    remindBean.setRemindHour(remindHour);
                }
                String remindMinute = jsonObject.get("remind_minute").getAsString();
                if (remindMinute != null) {
                    // The minute gets the same check: "7" is kept as "7", and "x" ends in failure.
                    int remindMinuteInt = Integer.parseInt(remindMinute);
                    remindBean.setRemindMinute(remindMinute);
                }
                remindBean.setRepeatStatus(jsonObject.get("repeat_status").getAsInt());
                remindBean.setEnableFlag(jsonObject.get("enable_flag").getAsInt());
                remindBean.setRemindType(jsonObject.get("remind_type").getAsString());
                remindBean.setRemindKey(jsonObject.get("remind_key").getAsString());
                // Optional keys that are absent leave the new bean's default values in place.
                if (jsonObject.has("remind_method")) {
                    remindBean.setRemindMethod(jsonObject.get("remind_method").getAsInt());
                }
                if (jsonObject.has("remind_interval")) {
                    // The interval is read as a float, so a fractional value such as 1.5 is kept.
                    remindBean.setRemindInterval(jsonObject.get("remind_interval").getAsFloat());
                }
                if (jsonObject.has("remind_end_hour")) {
                    remindBean.setRemindEndHour(jsonObject.get("remind_end_hour").getAsString());
                }
                if (jsonObject.has("remind_end_minute")) {
                    remindBean.setRemindEndMinute(jsonObject.get("remind_end_minute").getAsString());
                }
                if (jsonObject.has("remind_invalid_flag")) {
                    remindBean.setRemindInvalidFlag(jsonObject.get("remind_invalid_flag").getAsInt());
                }
                // The reminder is saved before the alarm is scheduled, so a stored record exists
                // even when scheduling is skipped or throws. A throw still turns the response into
                // failure without undoing the save.
                RemindRepositoryImpl.INSTANCE.saveRemind(remindBean);
                Application context = BaseApplication.Companion.getInstance();
                // With no application instance the alarm is not scheduled, yet the response still
                // reports success.
                if (context != null) {
                    AlarmHelper.INSTANCE.launchRemind(context, remindBean);
                }
                result.setSuccess();
            } else {
                result.setFailure();
            }
        } catch (Exception e) {
            // Any exception from parsing, storage or scheduling lands here, and work already done
            // is not rolled back.
            e.printStackTrace();
            result.setFailure();
            LogInterceptor.INSTANCE.logAndWriteBle(TAG, "createRemind failed: " + e.getLocalizedMessage());
        }
        return JsonUtils.INSTANCE.toJson(result);
    }

    @RequestMapping(
            path = "/update",
            method = {RequestMethod.OPTIONS,RequestMethod.POST,RequestMethod.GET,RequestMethod.PUT,RequestMethod.DELETE},
            produces = "application/json",
            consumes = "application/json")
    public String updateRemind(HttpRequest request, HttpResponse response, RequestBody requestBody) {
        String params = null;
        RemindBean remindBean = null;
        BaseRespondResult<String> result = new BaseRespondResult<>();
        try {
            if (requestBody != null) {
                params = requestBody.string();
                JsonObject jsonObject = JsonUtils.INSTANCE.strToJsonObj(params);
                // The same seven keys are required as in createRemind.
                String checkRes = ParamCheckerKt.checkParams(jsonObject, new String[]{"time_stamp", "remind_hour", "remind_minute", "repeat_status", "enable_flag", "remind_type", "remind_key"});
                if (checkRes != null) {
                    LogInterceptor.INSTANCE.logAndWriteH5(TAG, "updateRemind 参数中没有" + checkRes);
                    result.setArgumentError();
                    return JsonUtils.INSTANCE.toJson(result);
                }
                int timeStamp = jsonObject.get("time_stamp").getAsInt();
                // An unknown time_stamp produces a fresh bean carrying that time_stamp, so update
                // also inserts: sending time_stamp 1700 when none is stored saves a new reminder.
                remindBean = RemindRepositoryImpl.INSTANCE.fetchRemind(timeStamp);
                if (remindBean == null) {
                    remindBean = new RemindBean();
                    remindBean.setTimeStamp(timeStamp);
                }
                // uploadFlag is reset to 0 on every update, whether the bean was fetched or is
                // new.
                remindBean.setUploadFlag(0);
                String remindHour = jsonObject.get("remind_hour").getAsString();
                if (remindHour != null) {
                    // As in createRemind, parseInt only decides between going on and failure, and
                    // the original hour text is what gets stored.
                    int remindHourInt = Integer.parseInt(remindHour);
                    remindBean.setRemindHour(remindHour);
                }
                String remindMinute = jsonObject.get("remind_minute").getAsString();
                if (remindMinute != null) {
                    int remindMinuteInt = Integer.parseInt(remindMinute);
                    remindBean.setRemindMinute(remindMinute);
                }
                remindBean.setRepeatStatus(jsonObject.get("repeat_status").getAsInt());
                remindBean.setEnableFlag(jsonObject.get("enable_flag").getAsInt());
                remindBean.setRemindType(jsonObject.get("remind_type").getAsString());
                remindBean.setRemindKey(jsonObject.get("remind_key").getAsString());
                // Absent optional keys keep the values already stored on a fetched bean rather
                // than resetting them.
                if (jsonObject.has("remind_method")) {
                    remindBean.setRemindMethod(jsonObject.get("remind_method").getAsInt());
                }
                if (jsonObject.has("remind_interval")) {
                    remindBean.setRemindInterval(jsonObject.get("remind_interval").getAsFloat());
                }
                if (jsonObject.has("remind_end_hour")) {
                    remindBean.setRemindEndHour(jsonObject.get("remind_end_hour").getAsString());
                }
                if (jsonObject.has("remind_end_minute")) {
                    remindBean.setRemindEndMinute(jsonObject.get("remind_end_minute").getAsString());
                }
                if (jsonObject.has("remind_invalid_flag")) {
                    remindBean.setRemindInvalidFlag(jsonObject.get("remind_invalid_flag").getAsInt());
                }
                RemindRepositoryImpl.INSTANCE.saveRemind(remindBean);
                Application context = BaseApplication.Companion.getInstance();
                if (context != null) {
                    // launchRemind is called again with the updated bean, the same call that
                    // createRemind uses.
                    AlarmHelper.INSTANCE.launchRemind(context, remindBean);
                }
                result.setSuccess();
            }else {
                result.setFailure();
            }
        }catch (Exception e) {
            e.printStackTrace();
            result.setFailure();
            LogInterceptor.INSTANCE.logAndWriteBle(TAG, "updateRemind failed: " + e.getLocalizedMessage());
        }
        return JsonUtils.INSTANCE.toJson(result);
    }

    @RequestMapping(
            path = "/update_remind_invalid_flag",
            method = {RequestMethod.OPTIONS,RequestMethod.POST,RequestMethod.GET,RequestMethod.PUT,RequestMethod.DELETE},
            produces = "application/json",
            consumes = "application/json")
    public String updateRemindInvalidFlag(HttpRequest request, HttpResponse response, RequestBody requestBody) {
        String params = null;
        BaseRespondResult<String> result = new BaseRespondResult<>();
        try {
            if (requestBody != null) {
                params = requestBody.string();
                JsonObject jsonObject = JsonUtils.INSTANCE.strToJsonObj(params);
                // This endpoint needs remind_type plus the open and close strings, and none of the
                // time_stamp fields apply here.
                String checkRes = ParamCheckerKt.checkParams(jsonObject, new String[]{"remind_type", "remind_method_close", "remind_method_open"});
                if (checkRes != null) {
                    LogInterceptor.INSTANCE.logAndWriteH5(TAG, "deleteRemind 参数中没有" + checkRes);
                    result.setArgumentError();
                    return JsonUtils.INSTANCE.toJson(result);
                }
                String remindType = jsonObject.get("remind_type").getAsString();
                String remindOpen = jsonObject.get("remind_method_open").getAsString();
                // The remind_method_open string is passed with invalid flag 0, and then the
                // remind_method_close string with flag 1; both calls take the same remind_type.
                RemindRepositoryImpl.INSTANCE.updateRemindInvalidFlag(remindType, 0, remindOpen);
                String remindClose = jsonObject.get("remind_method_close").getAsString();
                RemindRepositoryImpl.INSTANCE.updateRemindInvalidFlag(remindType, 1, remindClose);

                // The drink reminders are relaunched only after both flag updates have returned.
                Application context = BaseApplication.Companion.getInstance();
                AlarmHelper.INSTANCE.relaunchDrinkReminds(context);
                result.setSuccess();
            }else {
                result.setFailure();
            }
        }catch (Exception e) {
            e.printStackTrace();
            result.setFailure();
            LogInterceptor.INSTANCE.logAndWriteBle(TAG, "deleteRemind failed: " + e.getLocalizedMessage());
        }
        return JsonUtils.INSTANCE.toJson(result);
    }

    @RequestMapping(
            path = "/delete",
            method = {RequestMethod.OPTIONS,RequestMethod.POST,RequestMethod.GET,RequestMethod.PUT,RequestMethod.DELETE},
            produces = "application/json",
            consumes = "application/json")
    public String deleteRemind(HttpRequest request, HttpResponse response, RequestBody requestBody) {
        String params = null;
        RemindBean remindBean = null;
        BaseRespondResult<String> result = new BaseRespondResult<>();
        try {
            if (requestBody != null) {
                params = requestBody.string();
                JsonObject jsonObject = JsonUtils.INSTANCE.strToJsonObj(params);
                // Only time_stamp is required for deletion.
                String checkRes = ParamCheckerKt.checkParams(jsonObject, new String[]{"time_stamp"});
                if (checkRes != null) {
                    LogInterceptor.INSTANCE.logAndWriteH5(TAG, "deleteRemind 参数中没有" + checkRes);
                    result.setArgumentError();
                    return JsonUtils.INSTANCE.toJson(result);
                }
                int timeStamp = jsonObject.get("time_stamp").getAsInt();
                remindBean = RemindRepositoryImpl.INSTANCE.fetchRemind(timeStamp);
                // An unknown time_stamp deletes nothing yet still reports success, so repeating a
                // delete also returns success.
                if (remindBean != null) {
                    Application context = BaseApplication.Companion.getInstance();
                    if (context != null) {
                        // The alarm is cancelled with the fetched bean before the row is removed.
                        // With no application instance the row is still deleted and the alarm is
                        // left untouched.
                        AlarmHelper.INSTANCE.closeAlarm(context, remindBean);
                    }
                    RemindRepositoryImpl.INSTANCE.deleteRemind(timeStamp);
                }
                result.setSuccess();
            }else {
                result.setFailure();
            }
        }catch (Exception e) {
            e.printStackTrace();
            result.setFailure();
            LogInterceptor.INSTANCE.logAndWriteBle(TAG, "deleteRemind failed: " + e.getLocalizedMessage());
        }
        return JsonUtils.INSTANCE.toJson(result);
    }


    @GetMapping(
            path = "/list",
            produces = "application/json;charset=UTF-8")
    public String listReminds() {
        List<RemindBean> reminds;
        BaseRespondResult<Map<String, List<RemindBean>>> result = new BaseRespondResult<>();
        // There is no body check here, because listing takes no input and is mapped to GET only.
        try {
            // Success is set before the data, so if fetchReminds throws, the catch sets failure
            // and no data is attached. On success the data looks like {"reminds": [...]}.
            reminds = RemindRepositoryImpl.INSTANCE.fetchReminds();
            result.setSuccess();
            Map<String, List<RemindBean>> data = new HashMap<>();
            data.put("reminds", reminds);
            result.setData(data);
        }catch (Exception e) {
            e.printStackTrace();
            result.setFailure();
            LogInterceptor.INSTANCE.logAndWriteBle(TAG, "listRemind failed: " + e.getLocalizedMessage());
        }
        return JsonUtils.INSTANCE.toJson(result);
    }
}

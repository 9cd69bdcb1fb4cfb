/*
 * Serves the drink-tracking HTTP API under /api/v1 through AndServer, with every handler returning
 * a JSON string built from a BaseRespondResult. POST handlers read the raw body, parse it with
 * JsonUtils, check required keys with ParamCheckerKt.checkParams, copy fields into a bean and pass
 * it to a singleton repository. GET handlers take query parameters, fetch from the repositories
 * and wrap the result in a map under a fixed key. The controller keeps no state beyond TAG, so all
 * persistence lives in DrinkDataRepositoryImpl, DrinkQuickRecordRepositoryImpl and
 * StorageRepositoryImpl. Creating a drink record also relaunches reminders through AlarmHelper.
 */
package com.dravanex.oversea.server.controller;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dravanex.oversea.base.BaseApplication;
import com.dravanex.oversea.base.net.entry.BaseRespondResult;
import com.dravanex.oversea.log.LogInterceptor;
import com.dravanex.oversea.repository.DrinkDataRepositoryImpl;
import com.dravanex.oversea.repository.DrinkQuickRecordRepositoryImpl;
import com.dravanex.oversea.repository.StorageRepositoryImpl;
import com.dravanex.oversea.user.bean.DrinkDataBean;
import com.dravanex.oversea.user.bean.DrinkQuickRecordBean;
import com.dravanex.oversea.user.bean.DrinkQuickRecordBeanKt;
import com.dravanex.oversea.user.bean.DrinkTypeSettingsBean;
import com.dravanex.oversea.user.bean.DrinkWaterGoalBean;
import com.dravanex.oversea.user.bean.DrinkWaterSettingBean;
import com.dravanex.oversea.util.DateUtils;
import com.dravanex.base.utils.JsonUtils;
import com.dravanex.oversea.util.ParamCheckerKt;
import com.dravanex.oversea.util.alarm.AlarmHelper;
import com.yanzhenjie.andserver.annotation.GetMapping;
import com.yanzhenjie.andserver.annotation.RequestMapping;
import com.yanzhenjie.andserver.annotation.RequestMethod;
import com.yanzhenjie.andserver.annotation.RequestParam;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.yanzhenjie.andserver.http.RequestBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@RequestMapping(path = {"/api/v1"})
public class DrinkDataController {
    // Log tag passed to LogInterceptor by the validation branches of every POST handler.
    private final String TAG = "DrinkDataController";

    // Returns whatever the repository gives for user_id under the key drink_water_setting; there
    // is no null check, so a missing setting is serialized as returned.
    @RequestMapping(path = {"/drink_water_settings/show_settings"}, method = {RequestMethod.GET}, produces = {"application/json;charset=UTF-8"})
    public String showDrinkWaterSetting(@RequestParam(value = "user_id") String userId) {
        BaseRespondResult baseRespondResult = new BaseRespondResult();
        DrinkWaterSettingBean showWaterSetting = DrinkDataRepositoryImpl.INSTANCE.showWaterSetting(userId);
        HashMap hashMap = new HashMap();
        hashMap.put("drink_water_setting", showWaterSetting);
        baseRespondResult.setSuccess();
        baseRespondResult.setData(hashMap);
        return JsonUtils.INSTANCE.toJson(baseRespondResult);
    }

    // Only user_id is required; the three flags are copied only when present, so absent keys keep
    // the initial values of a freshly built DrinkWaterSettingBean. The response echoes that bean
    // as built here, not a re-read of stored data.
    @RequestMapping(path = {"/drink_water_settings/save_settings"}, method = {RequestMethod.POST}, consumes = {"application/json"}, produces = {"application/json"})
    public String saveWaterSettings(HttpRequest httpRequest, HttpResponse httpResponse, RequestBody requestBody) throws IOException {
        BaseRespondResult baseRespondResult = new BaseRespondResult();
        if (requestBody != null) {
            // Reads the whole request body as text before JSON parsing; the same pattern opens
            // every POST handler.
            String string = requestBody.string();
            JsonUtils h5JsonDecoderUtils = JsonUtils.INSTANCE;
            JsonObject strToJsonObj = h5JsonDecoderUtils.strToJsonObj(string);
            // A non-null result is treated as the name of the missing key and goes into the log
            // line; null means every listed key is present.
            String checkParams = ParamCheckerKt.checkParams(strToJsonObj, new String[]{"user_id"});
            if (checkParams != null) {
                LogInterceptor logInterceptor = LogInterceptor.INSTANCE;
                String tag = TAG;
                logInterceptor.logAndWriteH5(tag, "saveWaterSettings 参数中缺失：" + checkParams);
                baseRespondResult.setArgumentError();
                return h5JsonDecoderUtils.toJson(baseRespondResult);
            }
            DrinkWaterSettingBean drinkWaterSettingBean = new DrinkWaterSettingBean();
            // Safe to dereference without a has() check because checkParams has already confirmed
            // user_id exists.
            drinkWaterSettingBean.setUserId(strToJsonObj.get("user_id").getAsString());
            if (strToJsonObj.has("capacity_unit")) {
                // getAsInt needs a numeric JSON value; the other optional flags below follow the
                // same rule.
                drinkWaterSettingBean.setCapacityUnit(strToJsonObj.get("capacity_unit").getAsInt());
            }
            if (strToJsonObj.has("open_drink_water_reminder_flag")) {
                drinkWaterSettingBean.setOpenDrinkWaterReminderFlag(strToJsonObj.get("open_drink_water_reminder_flag").getAsInt());
            }
            if (strToJsonObj.has("reach_goal_close_reminder_flag")) {
                drinkWaterSettingBean.setReachGoalCloseReminderFlag(strToJsonObj.get("reach_goal_close_reminder_flag").getAsInt());
            }
            DrinkDataRepositoryImpl.INSTANCE.saveWaterSettings(drinkWaterSettingBean);
            HashMap hashMap = new HashMap();
            hashMap.put("drink_water_setting", drinkWaterSettingBean);
            baseRespondResult.setSuccess();
            baseRespondResult.setData(hashMap);
        } else {
            // A null body yields an argument error here, while saveDrinkData and
            // deleteDrinkDataByIds answer a null body with setFailure instead.
            baseRespondResult.setArgumentError();
        }
        return JsonUtils.INSTANCE.toJson(baseRespondResult);
    }

    // Bound to OPTIONS, POST, GET, PUT and DELETE on the same path, so any of these methods with a
    // JSON body creates a record. All seven keys must be present before parsing starts.
    @RequestMapping(path = {"/capacity/create"}, method = {RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE}, consumes = {"application/json"}, produces = {"application/json"})
    public String saveDrinkData(HttpRequest httpRequest, HttpResponse httpResponse, RequestBody requestBody) throws IOException {
        BaseRespondResult baseRespondResult = new BaseRespondResult();
        if (requestBody != null) {
            String string = requestBody.string();
            JsonUtils h5JsonDecoderUtils = JsonUtils.INSTANCE;
            JsonObject strToJsonObj = h5JsonDecoderUtils.strToJsonObj(string);
            String checkParams = ParamCheckerKt.checkParams(strToJsonObj, new String[]{"user_id", "drink_water_id", "time_stamp", "water_weight", "capacity_unit", "drink_type", "water_percentage"});
            if (checkParams != null) {
                LogInterceptor logInterceptor = LogInterceptor.INSTANCE;
                String tag = TAG;
                logInterceptor.logAndWriteH5(tag, "saveDrinkData 参数中没有" + checkParams);
                baseRespondResult.setArgumentError();
                return h5JsonDecoderUtils.toJson(baseRespondResult);
            }
            // parseDrinkData has no has() checks of its own and relies on the checkParams call
            // above having passed.
            DrinkDataBean parseDrinkData = parseDrinkData(strToJsonObj);
            DrinkDataRepositoryImpl.INSTANCE.saveDrink(parseDrinkData);
            // Runs only after a successful save and takes the application instance as its context,
            // so every created record relaunches the drink reminders.
            AlarmHelper.INSTANCE.relaunchDrinkReminds(BaseApplication.Companion.getInstance());
            baseRespondResult.setSuccess();
        } else {
            // A null body is reported as a failure, not as an argument error.
            baseRespondResult.setFailure();
        }
        return JsonUtils.INSTANCE.toJson(baseRespondResult);
    }

    // Deletes the user's records matching one timestamp; both user_id and time_stamp are required.
    @RequestMapping(path = {"/capacity/delete_by_timestamp"}, method = {RequestMethod.POST}, consumes = {"application/json"}, produces = {"application/json"})
    public String deleteByTimestamp(HttpRequest httpRequest, HttpResponse httpResponse, RequestBody requestBody) throws IOException {
        BaseRespondResult baseRespondResult = new BaseRespondResult();
        if (requestBody != null) {
            String string = requestBody.string();
            JsonUtils h5JsonDecoderUtils = JsonUtils.INSTANCE;
            JsonObject strToJsonObj = h5JsonDecoderUtils.strToJsonObj(string);
            String checkParams = ParamCheckerKt.checkParams(strToJsonObj, new String[]{"user_id", "time_stamp"});
            if (checkParams != null) {
                LogInterceptor logInterceptor = LogInterceptor.INSTANCE;
                String tag = TAG;
                logInterceptor.logAndWriteH5(tag, "deleteByTimestamp 参数中缺失：" + checkParams);
                baseRespondResult.setArgumentError();
                return h5JsonDecoderUtils.toJson(baseRespondResult);
            }
            // time_stamp is read with getAsInt here, while parseDrinkData stores it with
            // getAsLong.
            DrinkDataRepositoryImpl.INSTANCE.deleteDrink(strToJsonObj.get("user_id").getAsString(), strToJsonObj.get("time_stamp").getAsInt());
            baseRespondResult.setSuccess();
        } else {
            baseRespondResult.setArgumentError();
        }
        return JsonUtils.INSTANCE.toJson(baseRespondResult);
    }

    // Accepts the same five methods as saveDrinkData. Validation uses explicit has() checks
    // instead of checkParams and logs through logAndWriteLocalServer, with user_id checked before
    // ids.
    @RequestMapping(path = {"/capacity/delete_by_ids"}, method = {RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE}, consumes = {"application/json"}, produces = {"application/json"})
    public String deleteDrinkDataByIds(HttpRequest httpRequest, HttpResponse httpResponse, RequestBody requestBody) throws IOException {
        BaseRespondResult baseRespondResult = new BaseRespondResult();
        if (requestBody != null) {
            String string = requestBody.string();
            JsonUtils h5JsonDecoderUtils = JsonUtils.INSTANCE;
            JsonObject strToJsonObj = h5JsonDecoderUtils.strToJsonObj(string);
            if (!strToJsonObj.has("user_id")) {
                LogInterceptor.INSTANCE.logAndWriteLocalServer(TAG, "deleteDrinkDataByIds 参数中没有user_id");
                baseRespondResult.setArgumentError();
                return h5JsonDecoderUtils.toJson(baseRespondResult);
            } else if (!strToJsonObj.has("ids")) {
                LogInterceptor.INSTANCE.logAndWriteLocalServer(TAG, "deleteDrinkDataByIds 参数中没有ids");
                baseRespondResult.setArgumentError();
                return h5JsonDecoderUtils.toJson(baseRespondResult);
            } else {
                String asString = strToJsonObj.get("user_id").getAsString();
                // ids must be a JSON array; getAsJsonArray on any other value type throws.
                JsonArray asJsonArray = strToJsonObj.get("ids").getAsJsonArray();
                String[] strArr = new String[asJsonArray.size()];
                int size = asJsonArray.size();
                // Each element goes through getAsString, so numbers become their text form: ids
                // [12, "a3"] become {"12", "a3"}. An empty array passes a zero-length array to
                // deleteDrink.
                for (int i = 0; i < size; i++) {
                    strArr[i] = asJsonArray.get(i).getAsString();
                }
                DrinkDataRepositoryImpl.INSTANCE.deleteDrink(asString, strArr);
                baseRespondResult.setSuccess();
            }
        } else {
            baseRespondResult.setFailure();
        }
        return JsonUtils.INSTANCE.toJson(baseRespondResult);
    }

    // Stores one quick-record entry; all five keys are required, and capacity is read as a double
    // while the other numbers are ints.
    @RequestMapping(path = {"/capacity/set_quick_record"}, method = {RequestMethod.POST}, consumes = {"application/json"}, produces = {"application/json"})
    public String setQuickRecord(HttpRequest httpRequest, HttpResponse httpResponse, RequestBody requestBody) throws IOException {
        BaseRespondResult baseRespondResult = new BaseRespondResult();
        if (requestBody != null) {
            String string = requestBody.string();
            JsonUtils h5JsonDecoderUtils = JsonUtils.INSTANCE;
            JsonObject strToJsonObj = h5JsonDecoderUtils.strToJsonObj(string);
            String checkParams = ParamCheckerKt.checkParams(strToJsonObj, new String[]{"record_index", "user_id", "drink_type", "capacity", "water_percentage"});
            if (checkParams != null) {
                LogInterceptor logInterceptor = LogInterceptor.INSTANCE;
                String tag = TAG;
                logInterceptor.logAndWriteH5(tag, "setQuickRecord 参数中缺失：" + checkParams);
                baseRespondResult.setArgumentError();
                return h5JsonDecoderUtils.toJson(baseRespondResult);
            }
            // The last three constructor arguments are always empty strings, because the request
            // supplies no values for them.
            DrinkQuickRecordRepositoryImpl.INSTANCE.saveDrinkQuickRecord(new DrinkQuickRecordBean(strToJsonObj.get("record_index").getAsInt(), strToJsonObj.get("user_id").getAsString(), strToJsonObj.get("drink_type").getAsInt(), strToJsonObj.get("capacity").getAsDouble(), strToJsonObj.get("water_percentage").getAsInt(), "", "", ""));
            baseRespondResult.setSuccess();
        } else {
            baseRespondResult.setArgumentError();
        }
        return JsonUtils.INSTANCE.toJson(baseRespondResult);
    }

    // Five keys are required; weight, activity_type and climate_type are optional and set only
    // when present. The saved bean is echoed in the response.
    @RequestMapping(path = {"/drink_water_goals/setup_goal"}, method = {RequestMethod.POST}, consumes = {"application/json"}, produces = {"application/json"})
    public String setupDrinkWaterGoal(HttpRequest httpRequest, HttpResponse httpResponse, RequestBody requestBody) throws IOException {
        BaseRespondResult baseRespondResult = new BaseRespondResult();
        if (requestBody != null) {
            String string = requestBody.string();
            JsonUtils h5JsonDecoderUtils = JsonUtils.INSTANCE;
            JsonObject strToJsonObj = h5JsonDecoderUtils.strToJsonObj(string);
            String checkParams = ParamCheckerKt.checkParams(strToJsonObj, new String[]{"user_id", "record_date", "custom_goal_flag", "water_weight", "capacity_unit"});
            if (checkParams != null) {
                LogInterceptor logInterceptor = LogInterceptor.INSTANCE;
                String tag = TAG;
                logInterceptor.logAndWriteH5(tag, "setupDrinkWaterGoal 参数中缺失：" + checkParams);
                baseRespondResult.setArgumentError();
                return h5JsonDecoderUtils.toJson(baseRespondResult);
            }
            DrinkWaterGoalBean drinkWaterGoalBean = new DrinkWaterGoalBean();
            drinkWaterGoalBean.setUserId(strToJsonObj.get("user_id").getAsString());
            drinkWaterGoalBean.setRecordDate(strToJsonObj.get("record_date").getAsString());
            drinkWaterGoalBean.setCustomGoalFlag(strToJsonObj.get("custom_goal_flag").getAsInt());
            drinkWaterGoalBean.setWaterWeight(strToJsonObj.get("water_weight").getAsDouble());
            drinkWaterGoalBean.setCapacityUnit(strToJsonObj.get("capacity_unit").getAsInt());
            if (strToJsonObj.has("weight")) {
                drinkWaterGoalBean.setWeight(strToJsonObj.get("weight").getAsDouble());
            }
            if (strToJsonObj.has("activity_type")) {
                drinkWaterGoalBean.setActivityType(strToJsonObj.get("activity_type").getAsInt());
            }
            if (strToJsonObj.has("climate_type")) {
                drinkWaterGoalBean.setClimateType(strToJsonObj.get("climate_type").getAsInt());
            }
            DrinkDataRepositoryImpl.INSTANCE.setupDrinkWaterGoal(drinkWaterGoalBean);
            HashMap hashMap = new HashMap();
            ArrayList arrayList = new ArrayList();
            arrayList.add(drinkWaterGoalBean);
            // The value stored here is already a JSON string of a one-element list, so the outer
            // toJson serializes it as an escaped string and clients must parse drink_water_goal a
            // second time.
            hashMap.put("drink_water_goal", h5JsonDecoderUtils.toJson(arrayList));
            baseRespondResult.setSuccess();
            baseRespondResult.setData(hashMap);
        } else {
            baseRespondResult.setArgumentError();
        }
        return JsonUtils.INSTANCE.toJson(baseRespondResult);
    }

    // Both query parameters are required, and record_date is passed to the repository unchanged as
    // a string. The list is returned under the key data.
    @RequestMapping(path = {"/drink_water_goals/show_goal"}, method = {RequestMethod.GET}, produces = {"application/json;charset=UTF-8"})
    public String showDrinkWaterGoal(@RequestParam(value = "user_id") String userId, @RequestParam(value = "record_date") String recordDate) throws IOException {
        BaseRespondResult baseRespondResult = new BaseRespondResult();
        List<DrinkWaterGoalBean> drinkWaterGoals = DrinkDataRepositoryImpl.INSTANCE.getDrinkWaterGoals(userId, recordDate);
        HashMap hashMap = new HashMap();
        hashMap.put("data", drinkWaterGoals);
        baseRespondResult.setSuccess();
        baseRespondResult.setData(hashMap);
        return JsonUtils.INSTANCE.toJson(baseRespondResult);
    }

    // Reports how many days the user has been recording and how many records exist.
    @GetMapping(path = {"/capacity/summary"}, produces = {"application/json;charset=UTF-8"})
    public String summary(@RequestParam("user_id") String userId) {
        BaseRespondResult baseRespondResult = new BaseRespondResult();
        HashMap hashMap = new HashMap();
        DrinkDataRepositoryImpl drinkDataRepositoryImpl = DrinkDataRepositoryImpl.INSTANCE;
        DrinkDataBean fetchFirst = drinkDataRepositoryImpl.fetchFirst(userId);
        // Stored timestamps are in seconds, so they are multiplied by 1000L in long arithmetic to
        // get milliseconds for Date. One is added to getDayCount: a result of 2 gives days = 3.
        // With no first record, days is 0.
        hashMap.put("days", fetchFirst != null ? DateUtils.getDayCount(new Date(fetchFirst.getTimestamp() * 1000L)) + 1 : 0);
        // countByUserId is queried on the same repository reference as fetchFirst.
        hashMap.put("counts", drinkDataRepositoryImpl.countByUserId(userId));
        baseRespondResult.setData(hashMap);
        baseRespondResult.setSuccess();
        return JsonUtils.INSTANCE.toJson(baseRespondResult);
    }

    // Every optional parameter is forwarded unchanged: start_date and end_date default to -1,
    // order to desc, and limit to 0. How those defaults filter or cap the list is decided by
    // fetchDrinkList.
    @GetMapping(path = {"/capacity/data_list"}, produces = {"application/json;charset=UTF-8"})
    public String getDrinkDataList(@RequestParam(value = "user_id") String userId, @RequestParam(value = "start_date", required = false, defaultValue = "-1") long startDate, @RequestParam(value = "end_date", required = false, defaultValue = "-1") long endDate, @RequestParam(value = "order", required = false, defaultValue = "desc") String order, @RequestParam(value = "limit", required = false, defaultValue = "0") int limit) {
        BaseRespondResult baseRespondResult = new BaseRespondResult();
        HashMap hashMap = new HashMap();
        hashMap.put("list", DrinkDataRepositoryImpl.INSTANCE.fetchDrinkList(userId, startDate, endDate, order, limit));
        baseRespondResult.setData(hashMap);
        baseRespondResult.setSuccess();
        return JsonUtils.INSTANCE.toJson(baseRespondResult);
    }

    // Returns the repository's pointList result for user_id under the key data, with no
    // transformation.
    @RequestMapping(path = {"/capacity/point_list"}, method = {RequestMethod.GET}, produces = {"application/json;charset=UTF-8"})
    public String pointList(@RequestParam(value = "user_id") String userId) throws IOException {
        BaseRespondResult baseRespondResult = new BaseRespondResult();
        HashMap hashMap = new HashMap();
        hashMap.put("data", DrinkDataRepositoryImpl.INSTANCE.pointList(userId));
        baseRespondResult.setData(hashMap);
        baseRespondResult.setSuccess();
        return JsonUtils.INSTANCE.toJson(baseRespondResult);
    }

    @RequestMapping(path = {"/capacity/quick_record"}, method = {RequestMethod.GET}, produces = {"application/json;charset=UTF-8"})
    public String quickRecord(@RequestParam(value = "user_id") String userId) throws IOException {
        BaseRespondResult baseRespondResult = new BaseRespondResult();
        DrinkQuickRecordRepositoryImpl drinkQuickRecordRepositoryImpl = DrinkQuickRecordRepositoryImpl.INSTANCE;
        List fetchDrinkQuickRecordList = drinkQuickRecordRepositoryImpl.fetchDrinkQuickRecordList(userId);
        // No stored quick records yet: fall back to the defaults and persist them
        if (fetchDrinkQuickRecordList.isEmpty()) {
            List<DrinkQuickRecordBean> defaultDrinkQuickRecordDataList = DrinkQuickRecordBeanKt.getDefaultDrinkQuickRecordDataList(userId);
            // Mutates the list the repository returned, so the response carries the defaults on
            // this first call.
            fetchDrinkQuickRecordList.addAll(defaultDrinkQuickRecordDataList);
            // Saving the same defaults means the next call finds stored records and skips this
            // branch. toArray with a zero-length array yields a correctly typed
            // DrinkQuickRecordBean array for the save call.
            drinkQuickRecordRepositoryImpl.saveDrinkQuickRecord(defaultDrinkQuickRecordDataList.toArray(new DrinkQuickRecordBean[0]));
        }
        HashMap hashMap = new HashMap();
        hashMap.put("data", fetchDrinkQuickRecordList);
        baseRespondResult.setSuccess();
        baseRespondResult.setData(hashMap);
        return JsonUtils.INSTANCE.toJson(baseRespondResult);
    }

    // Takes no user parameter: the user id is read from StorageRepositoryImpl under
    // current_userId, so the result follows whichever user id is stored at the time of the call.
    @RequestMapping(path = {"/drink_water_settings/list_drinking_type"}, method = {RequestMethod.GET}, produces = {"application/json;charset=UTF-8"})
    public String listDrinkingType() {
        BaseRespondResult baseRespondResult = new BaseRespondResult();
        String userId = StorageRepositoryImpl.INSTANCE.getStringValue("current_userId", "", "");
        List<DrinkTypeSettingsBean> listDrinkingType = DrinkDataRepositoryImpl.INSTANCE.listDrinkingType(userId);
        HashMap hashMap = new HashMap();
        hashMap.put("drink_type_settings", listDrinkingType);
        baseRespondResult.setData(hashMap);
        baseRespondResult.setSuccess();
        return JsonUtils.INSTANCE.toJson(baseRespondResult);
    }

    // Precondition: all seven keys are present, as checked by saveDrinkData. time_stamp is read as
    // long and water_weight as double; the id fields are strings and the remaining fields are
    // ints. The bean is returned unsaved.
    private DrinkDataBean parseDrinkData(JsonObject jsonObject) {
        DrinkDataBean drinkDataBean = new DrinkDataBean();
        drinkDataBean.setUserId(jsonObject.get("user_id").getAsString());
        drinkDataBean.setDrinkWaterId(jsonObject.get("drink_water_id").getAsString());
        drinkDataBean.setTimestamp(jsonObject.get("time_stamp").getAsLong());
        drinkDataBean.setWaterWeight(jsonObject.get("water_weight").getAsDouble());
        drinkDataBean.setCapacityUnit(jsonObject.get("capacity_unit").getAsInt());
        drinkDataBean.setDrinkType(jsonObject.get("drink_type").getAsInt());
        drinkDataBean.setWaterPercentage(jsonObject.get("water_percentage").getAsInt());
        return drinkDataBean;
    }
}

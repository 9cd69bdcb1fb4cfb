/*
 * Serves growth-record create, delete, batch delete, single fetch and list requests, and answers
 * each one with a JSON string serialized from a BaseRespondResult. The three body-based endpoints
 * read the request body as text and parse it with JsonUtils into a Gson JsonObject. They then
 * check the required keys and pass the values to the GrowthRecordDataRepositoryImpl singleton. The
 * GET endpoints receive query values already converted by their handlers and forward them to the
 * repository. A missing required key gives an argument-error result and a null body gives a
 * failure result; otherwise success is set after the repository call returns.
 */
package com.dravanex.oversea.server.controller;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dravanex.oversea.base.net.entry.BaseRespondResult;
import com.dravanex.oversea.base.net.entry.EmptyRespondResult;
import com.dravanex.oversea.log.LogInterceptor;
import com.dravanex.oversea.repository.GrowthRecordDataRepositoryImpl;
import com.dravanex.oversea.user.bean.GrowthRecordDataBean;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 包下属性及方法： Controller类，运行在服务上
 *
 */
@RequestMapping(path = {"/api/v1/growth_records"})
public class GrowthRecordDataController {

    // Log tag passed to every LogInterceptor call in this class.
    private final String TAG = GrowthRecordDataController.class.getSimpleName();

    // Reads user_id and time_stamp without checking for them, so callers must first confirm both
    // keys exist, as saveGrowthRecordData does. Every other key is copied only when present, so an
    // absent key leaves the bean's own default. Gson throws if a present value cannot be
    // converted: a time_stamp of "abc" makes getAsLong fail.
    private GrowthRecordDataBean parseGrowthRecordData(JsonObject jsonObject) {
        GrowthRecordDataBean growthRecordDataBean = new GrowthRecordDataBean();
        growthRecordDataBean.setUserId(jsonObject.get("user_id").getAsString());
        growthRecordDataBean.setTimestamp(jsonObject.get("time_stamp").getAsLong());
        if (jsonObject.has("picture")) {
            growthRecordDataBean.setPicture(jsonObject.get("picture").getAsString());
        }
        // weight, height and headline are all read as doubles; Gson also parses a JSON string such
        // as "12.5" into 12.5 here.
        if (jsonObject.has("weight")) {
            growthRecordDataBean.setWeight(jsonObject.get("weight").getAsDouble());
        }
        if (jsonObject.has("height")) {
            growthRecordDataBean.setHeight(jsonObject.get("height").getAsDouble());
        }
        if (jsonObject.has("headline")) {
            growthRecordDataBean.setHeadline(jsonObject.get("headline").getAsDouble());
        }
        if (jsonObject.has("mac")) {
            growthRecordDataBean.setMac(jsonObject.get("mac").getAsString());
        }
        if (jsonObject.has("height_unit")) {
            growthRecordDataBean.setHeightUnit(jsonObject.get("height_unit").getAsInt());
        }
        if (jsonObject.has("growth_record_id")) {
            growthRecordDataBean.setGrowthRecordId(jsonObject.get("growth_record_id").getAsString());
        }
        return growthRecordDataBean;
    }

    /**
     * 保存成长记录，必填参数为 user_id 和 time_stamp
     */
    @RequestMapping(path = {"/create_growth_record"}, method = {RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE}, produces = {"application/json"}, consumes = {"application/json"})
    public String saveGrowthRecordData(HttpRequest request, HttpResponse response, RequestBody body) throws IOException {

        // One result object per request; the status setter called on it decides what is
        // serialized.
        BaseRespondResult baseRespondResult = new BaseRespondResult();

        // The handlers pass a null body when the HTTP method carries none, such as GET, so a GET
        // to this path ends in setFailure rather than an argument error.
        if (body != null) {

            // Reads the whole body as one string; an IOException here propagates out of this
            // method and no JSON result is returned.
            String json = body.string();

            JsonObject jsonObject = JsonUtils.INSTANCE.strToJsonObj(json);
            String[] params = new String[]{"user_id", "time_stamp"};

            // A non-null return is treated as the name of the absent key, logged, and answered
            // with an argument error before anything is saved.
            String paramMiss = ParamCheckerKt.checkParams(jsonObject,params);

            if(paramMiss!=null){
                LogInterceptor.INSTANCE.logAndWriteH5(TAG,"saveGrowthRecordData 参数中没有"+paramMiss);
                baseRespondResult.setArgumentError();
                return JsonUtils.INSTANCE.toJson(baseRespondResult);
            }

            // Runs only after both required keys are confirmed, which parseGrowthRecordData relies
            // on.
            GrowthRecordDataBean growthRecordDataBean = parseGrowthRecordData(jsonObject);

            // If the repository throws, success is never set and the exception leaves this method.
            GrowthRecordDataRepositoryImpl.INSTANCE.saveGrowthRecord(growthRecordDataBean);

            baseRespondResult.setSuccess();

        } else {
            baseRespondResult.setFailure();
        }

        return JsonUtils.INSTANCE.toJson(baseRespondResult);

    }

    /**
     * 删除
     */
    @RequestMapping(path = {"/delete_growth_record"}, method = {RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE}, produces = {"application/json"}, consumes = {"application/json"})
    public String deleteGrowthRecordData(HttpRequest request, HttpResponse response, RequestBody body) throws IOException {

        // Same result handling as saveGrowthRecordData, but only user_id, time_stamp and an
        // optional mac are read from the body.
        BaseRespondResult baseRespondResult = new BaseRespondResult();

        if (body != null) {

            String json = body.string();

            JsonObject jsonObject = JsonUtils.INSTANCE.strToJsonObj(json);

            String[] params = new String[]{"user_id", "time_stamp"};

            String paramMiss = ParamCheckerKt.checkParams(jsonObject,params);

            if(paramMiss!=null){
                LogInterceptor.INSTANCE.logAndWriteH5(TAG,"deleteGrowthRecordData 参数中没有"+paramMiss);
                baseRespondResult.setArgumentError();
                return JsonUtils.INSTANCE.toJson(baseRespondResult);
            }

            // Both values are safe to read here because checkParams confirmed the keys just above.
            String userId = jsonObject.get("user_id").getAsString();
            long timeStamp = jsonObject.get("time_stamp").getAsLong();
            // mac stays null when the key is absent, and null is passed on to the repository as
            // is.
            String mac = null;
            if (jsonObject.has("mac")) {
                mac = jsonObject.get("mac").getAsString();
            }

            GrowthRecordDataRepositoryImpl.INSTANCE.deleteGrowthRecord(userId, mac, timeStamp);

            baseRespondResult.setSuccess();

        } else {
            baseRespondResult.setFailure();
        }

        return JsonUtils.INSTANCE.toJson(baseRespondResult);

    }

    // Deletes several records for one user by id. It checks keys with has() instead of checkParams
    // and logs through logAndWriteLocalServer.
    @RequestMapping(path = {"/delete_growth_record_by_ids"}, method = {RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE}, produces = {"application/json"}, consumes = {"application/json"})
    public String deleteGrowthRecordDataByIds(HttpRequest request, HttpResponse response, RequestBody body) throws IOException {

        BaseRespondResult baseRespondResult = new BaseRespondResult();

        if (body != null) {

            String json = body.string();

            JsonObject jsonObject = JsonUtils.INSTANCE.strToJsonObj(json);

            // Each missing key is reported separately, user_id first; a body lacking both logs
            // only the user_id message.
            if (!jsonObject.has("user_id")) {
                LogInterceptor.INSTANCE.logAndWriteLocalServer(TAG,"deleteGrowthRecordDataByIds 参数中没有user_id");
                baseRespondResult.setArgumentError();
                return JsonUtils.INSTANCE.toJson(baseRespondResult);
            }

            if (!jsonObject.has("ids")) {
                LogInterceptor.INSTANCE.logAndWriteLocalServer(TAG,"deleteGrowthRecordDataByIds 参数中没有ids");
                baseRespondResult.setArgumentError();
                return JsonUtils.INSTANCE.toJson(baseRespondResult);
            }

            String userId = jsonObject.get("user_id").getAsString();
            // Gson throws if ids is not a JSON array, for example "ids":"r1"; an empty array
            // produces a zero-length ids array that is still passed to the repository.
            JsonArray idsElement = jsonObject.get("ids").getAsJsonArray();

            // 获取增长记录ID数组
            String[] ids = new String[idsElement.size()];
            // Copies element by element: {"user_id":"u1","ids":["r1",5]} yields ids {"r1","5"},
            // because a numeric element is converted by getAsString.
            for (int i = 0; i < idsElement.size(); i++) {
                ids[i] = idsElement.get(i).getAsString();
            }

            // 调用批量删除方法
            GrowthRecordDataRepositoryImpl.INSTANCE.deleteGrowthRecords(userId, ids);

            baseRespondResult.setSuccess();

        } else {
            baseRespondResult.setFailure();
        }

        return JsonUtils.INSTANCE.toJson(baseRespondResult);

    }

    /**
     * 查询单个增长数据
     */
    @GetMapping(path = {"/growth_record"}, produces = {"application/json;charset=UTF-8"})
    public String getGrowthRecordData(@RequestParam(name = "user_id") String userId,
                                       @RequestParam(name = "is_last", defaultValue = "-1", required = false) int isLast) {

        // Fetches one record; isLast is forwarded unchanged, and it arrives as -1 when the query
        // omits it.
        BaseRespondResult baseRespondResult = new BaseRespondResult();

        // An empty or null user_id gives a failure result; the handler shown in this document
        // already rejects an empty user_id before calling this method.
        if(TextUtils.isEmpty(userId)){
            LogInterceptor.INSTANCE.logAndWriteH5(TAG,"getGrowthRecordData 参数中user_id为空");
            baseRespondResult.setFailure();
            return JsonUtils.INSTANCE.toJson(baseRespondResult);
        }

        GrowthRecordDataBean growthRecordDataBean = GrowthRecordDataRepositoryImpl.INSTANCE.fetchGrowthRecordData(userId, isLast);

        // When a record is found, it becomes the data of a success result.
        if (growthRecordDataBean != null) {
            baseRespondResult.setData(growthRecordDataBean);
            baseRespondResult.setSuccess();
            return JsonUtils.INSTANCE.toJson(baseRespondResult);
        }
        // 如果没有数据，就返回一个空
        baseRespondResult.setSuccess();
        // When there is no record, the shared EmptyRespondResult instance is serialized instead of
        // baseRespondResult.
        return JsonUtils.INSTANCE.toJson(EmptyRespondResult.getInstance());
    }

    // Lists records for a user. The absent-parameter defaults, start_date -1, end_date -1, order
    // "desc" and limit 0, are forwarded unchanged and interpreted by the repository.
    @GetMapping(path = {"/list_growth_record"}, produces = {"application/json;charset=UTF-8"})
    public String getGrowthRecordDataList(@RequestParam(name = "user_id") String userId,
                                           @RequestParam(name = "start_date", defaultValue = "-1", required = false) long startTime,
                                           @RequestParam(name = "end_date", defaultValue = "-1", required = false) long endTime,
                                           @RequestParam(name = "order", defaultValue = "desc", required = false) String order,
                                           @RequestParam(name = "limit", defaultValue = "0", required = false) int limit) {

        BaseRespondResult baseRespondResult = new BaseRespondResult();

        Map<String, Object> map = new HashMap<>();

        List<GrowthRecordDataBean> growthRecordDataBeanList = GrowthRecordDataRepositoryImpl.INSTANCE.fetchGrowthRecordList(userId, startTime, endTime, order, limit);

        // The list is wrapped under the key "list", so data serializes as an object such as
        // {"list":[...]}, not as a bare array.
        map.put("list", growthRecordDataBeanList);

        baseRespondResult.setData(map);

        // No status other than success is set on this path; an exception from the repository would
        // leave the method instead.
        baseRespondResult.setSuccess();

        return JsonUtils.INSTANCE.toJson(baseRespondResult);

    }
}

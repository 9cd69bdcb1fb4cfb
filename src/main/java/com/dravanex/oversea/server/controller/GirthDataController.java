/*
 * Exposes girth-measurement data over HTTP under /api/v1/girth. Each handler reads query
 * parameters or a JSON body and calls the GirthDataRepositoryImpl singleton. It wraps the outcome
 * in a BaseRespondResult and returns it serialized to a JSON string by JsonUtils. The write
 * endpoints (create, delete, delete_by_ids) read the raw body themselves: a null body yields a
 * failure result, and a missing required key yields an argument-error result. Only the range
 * endpoint also consults GirthRemarkRepositoryImpl, and only saving triggers ReachGoalHelper. The
 * class holds no mutable state, so handlers do not depend on call order.
 */
package com.dravanex.oversea.server.controller;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dravanex.oversea.base.net.entry.BaseRespondResult;
import com.dravanex.oversea.base.net.entry.GirthDataResult;
import com.dravanex.oversea.log.LogInterceptor;
import com.dravanex.oversea.repository.GirthDataRepositoryImpl;
import com.dravanex.oversea.repository.GirthRemarkRepositoryImpl;
import com.dravanex.oversea.user.bean.GirthDataBean;
import com.dravanex.oversea.util.DateUtils;
import com.dravanex.base.utils.JsonUtils;
import com.dravanex.oversea.util.ReachGoalHelper;
import com.yanzhenjie.andserver.annotation.GetMapping;
import com.yanzhenjie.andserver.annotation.RequestMapping;
import com.yanzhenjie.andserver.annotation.RequestMethod;
import com.yanzhenjie.andserver.annotation.RequestParam;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.yanzhenjie.andserver.http.RequestBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 围度数据接口
 */
@RequestMapping(path = "/api/v1/girth")
public class GirthDataController {

    /**
     * Log tag passed to every LogInterceptor call in this controller; the trend endpoint logs
     * under its own "girth_trace" tag instead.
     */
    private final String TAG = "GirthDataController";

    /**
     * 保存围度数据列表
     */
    @RequestMapping(method = {RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE},
            path = "/create",consumes = "application/json",produces = "application/json")
    public String saveGirthData(HttpRequest httpRequest, HttpResponse response, RequestBody body) throws IOException {
        // No data is ever attached here; the caller only gets back the status set by
        // setArgumentError, setSuccess or setFailure.
        BaseRespondResult baseRespondResult = new BaseRespondResult<>();
        // A null body is reported as a general failure (the else branch), distinct from the
        // argument error returned when the body exists but lacks girth_ary.
        if (body != null) {
            String bodyStr = body.string();
            JsonObject jsonObject = JsonUtils.INSTANCE.strToJsonObj(bodyStr);
            if (!jsonObject.has("girth_ary")) {
                LogInterceptor.INSTANCE.logAndWriteBle(TAG, "saveGirthData 参数中没有girth_ary");
                baseRespondResult.setArgumentError();
                return JsonUtils.INSTANCE.toJson(baseRespondResult);
            }

            // toString() re-serializes the girth_ary element back into JSON text so Gson can parse
            // it as a typed list. The anonymous TypeToken keeps the List<GirthDataBean> element
            // type that erasure would otherwise lose.
            String girthAry = jsonObject.get("girth_ary").toString();
            List<GirthDataBean> girthDataBeans = new Gson().fromJson(girthAry, new TypeToken<List<GirthDataBean>>() {
            }.getType());
            // The whole list is handed to the repository first; goal checks then run once per
            // entry in array order. An empty girth_ary saves an empty list, skips the loop and
            // still reports success.
            GirthDataRepositoryImpl.INSTANCE.saveGirthList(girthDataBeans);
            for (GirthDataBean girthDataBean : girthDataBeans) {
                ReachGoalHelper.INSTANCE.reachGoalGirth(girthDataBean);
            }

            baseRespondResult.setSuccess();
        } else {
            baseRespondResult.setFailure();
        }
        return JsonUtils.INSTANCE.toJson(baseRespondResult);
    }

    /**
     * 根据传入的userId 返回count总数
     */
    @GetMapping(path = "/count", produces = "application/json;charset=UTF-8")
    public String getCount(@RequestParam("user_id") String userId) {
        // The count is returned as data {"count": n}; a user with no rows simply gets whatever
        // fetchCount returns for them.
        long count = GirthDataRepositoryImpl.INSTANCE.fetchCount(userId);

        BaseRespondResult<Map<String, Object>> baseRespondResult = new BaseRespondResult<>();
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("count", count);
        baseRespondResult.setData(dataMap);
        baseRespondResult.setSuccess();
        return JsonUtils.INSTANCE.toJson(baseRespondResult);
    }

    /**
     * 查询围度数据：
     * 有 girth_name_ary 时按名称列表查询；
     * 否则有 time_stamp 时按时间戳查询；
     * 否则按 compare_time_stamp 与 girth_name 查询
     */
    @GetMapping(path = "/get", produces = "application/json;charset=UTF-8")
    public String getGirthDataName(@RequestParam("user_id") String userId,
                                   @RequestParam(value = "girth_name_ary", required = false) String girthNameAry,
                                   @RequestParam(value = "girth_name", required = false) String girthName,
                                   @RequestParam(value = "compare_time_stamp", required = false, defaultValue = "0") long compareTimeStamp,
                                   @RequestParam(value = "time_stamp", required = false, defaultValue = "0") long timeStamp) {
        BaseRespondResult<Map<String, List<GirthDataBean>>> baseRespondResult = new BaseRespondResult<>();
        // Rejects the request unless at least one complete selector is present: a non-empty
        // girth_name_ary, a non-zero time_stamp, or girth_name together with a non-zero
        // compare_time_stamp. For example, girth_name=waist with both timestamps left at their
        // default 0 fails here.
        if (TextUtils.isEmpty(girthNameAry) && ( TextUtils.isEmpty(girthName) || 0 == compareTimeStamp )
                && 0 == timeStamp) {
            baseRespondResult.setFailure();
            return JsonUtils.INSTANCE.toJson(baseRespondResult);
        }
        List<GirthDataBean> girthDataBeans;
        // Selectors are tried in a fixed priority: the name list wins over time_stamp, which wins
        // over the compare pair. Because of the check above, the last branch is reached only when
        // girth_name is non-empty and compare_time_stamp is non-zero.
        if (!TextUtils.isEmpty(girthNameAry)) {
            // 名称可用全角或半角逗号分隔
            String[] girthNameAryInput = girthNameAry.split("[，,]");
            // The regex splits on both comma forms, so "waist,hip，chest" becomes [waist, hip,
            // chest]. String.split drops trailing empty entries but does not trim spaces, so
            // "waist, hip" yields " hip".
            girthDataBeans = GirthDataRepositoryImpl.INSTANCE.fetchGirthList(userId, Arrays.asList(girthNameAryInput));
        } else {
            // Both timestamps default to 0, so 0 means the parameter was not supplied.
            if (0 != timeStamp) {
                girthDataBeans = GirthDataRepositoryImpl.INSTANCE.fetchGirthList(userId, timeStamp);
            } else {
                girthDataBeans = GirthDataRepositoryImpl.INSTANCE.fetchGirthList(userId, compareTimeStamp, girthName);
            }
        }

        Map<String, List<GirthDataBean>> dataMap = new HashMap<>();
        dataMap.put("girth_ary", girthDataBeans);
        baseRespondResult.setData(dataMap);
        baseRespondResult.setSuccess();
        return JsonUtils.INSTANCE.toJson(baseRespondResult);
    }

    /**
     * 返回 start_date 到 end_date 范围内的围度数据，并附上备注
     */
    @GetMapping(path = "/get_range_data", produces = "application/json;charset=UTF-8")
    public String getGirthDataTime(@RequestParam("user_id") String userId
            , @RequestParam("start_date") long startDate
            , @RequestParam("end_date") long endDate
            , @RequestParam(value = "order", defaultValue = "desc", required = false) String direction
            , @RequestParam(value = "filter_by_time_type", defaultValue = "", required = false) String filterByTimeType) {
        // The cast requires the repository to return an actual ArrayList instance; the order
        // parameter defaults to "desc" and is passed through as the sort direction.
        ArrayList<GirthDataResult> girthDataResultList = (ArrayList<GirthDataResult>) GirthDataRepositoryImpl.INSTANCE.fetchGirthList(userId, startDate, endDate, direction);

        // One remark lookup is made per row, keyed by that row's own user id and timestamp, so a
        // range of N rows costs N extra repository calls.
        for (GirthDataResult girthDataResult : girthDataResultList) {
            String remark = GirthRemarkRepositoryImpl.INSTANCE.fetchGirthRemark(girthDataResult.getUserId(), girthDataResult.getTimeStamp());
            // Only a non-null remark overwrites the row's field, so rows without a remark keep
            // whatever value the repository gave them.
            if (null != remark) {
                girthDataResult.setRemark(remark);
            }
        }

        BaseRespondResult<Map<String, List<GirthDataResult>>> baseRespondResult = new BaseRespondResult<>();
        Map<String, List<GirthDataResult>> dataMap = new HashMap<>();
        dataMap.put("girth_ary", girthDataResultList);

        baseRespondResult.setData(dataMap);
        baseRespondResult.setSuccess();
        return JsonUtils.INSTANCE.toJson(baseRespondResult);
    }

    /**
     * 按 user_id 和 time_stamp 删除围度数据
     */
    @RequestMapping(method = {RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE},
            path = "/delete",consumes = "application/json",produces = "application/json")
    public String deleteGirthData(HttpRequest httpRequest, HttpResponse response, RequestBody body) throws IOException {
        BaseRespondResult baseRespondResult = new BaseRespondResult<>();
        if (body != null) {
            String bodyStr = body.string();
            JsonObject jsonObject = JsonUtils.INSTANCE.strToJsonObj(bodyStr);
            // user_id and time_stamp are checked in that order; the first one missing stops the
            // request with an argument error and nothing is deleted.
            if (!jsonObject.has("user_id")) {
                LogInterceptor.INSTANCE.logAndWriteBle(TAG, "saveUserInfo 参数中没有user_id");
                baseRespondResult.setArgumentError();
                return JsonUtils.INSTANCE.toJson(baseRespondResult);
            }
            if (!jsonObject.has("time_stamp")) {
                LogInterceptor.INSTANCE.logAndWriteBle(TAG, "saveUserInfo 参数中没有time_stamp");
                baseRespondResult.setArgumentError();
                return JsonUtils.INSTANCE.toJson(baseRespondResult);
            }
            String userId = jsonObject.get("user_id").getAsString();
            // getAsLong accepts a JSON number or a numeric string; any other value makes Gson
            // throw before the delete runs.
            long timeStamp = jsonObject.get("time_stamp").getAsLong();
            // Deletion is keyed on the pair of user id and timestamp; the result is success
            // whether or not a matching row existed, since the call's outcome is not checked.
            GirthDataRepositoryImpl.INSTANCE.deleteGirthDataTime(userId,timeStamp);

            baseRespondResult.setSuccess();
        } else {
            baseRespondResult.setFailure();
        }
        return JsonUtils.INSTANCE.toJson(baseRespondResult);
    }

    /**
     * 根据ids来批量删除数据
     */
    @RequestMapping(method = {RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE},
            path = "/delete_by_ids",consumes = "application/json",produces = "application/json")
    public String deleteGirthDataByIds(HttpRequest httpRequest, HttpResponse response, RequestBody body) throws IOException {
        BaseRespondResult baseRespondResult = new BaseRespondResult<>();
        if (body != null) {
            String bodyStr = body.string();
            JsonObject jsonObject = JsonUtils.INSTANCE.strToJsonObj(bodyStr);
            if (!jsonObject.has("user_id")) {
                LogInterceptor.INSTANCE.logAndWriteBle(TAG, "deleteGirthDataByIds 参数中没有user_id");
                baseRespondResult.setArgumentError();
                return JsonUtils.INSTANCE.toJson(baseRespondResult);
            }
            // Both keys must be present before any id is read; the ids value must be a JSON array,
            // or getAsJsonArray throws.
            if (!jsonObject.has("ids")) {
                LogInterceptor.INSTANCE.logAndWriteBle(TAG, "deleteGirthDataByIds 参数中没有ids");
                baseRespondResult.setArgumentError();
                return JsonUtils.INSTANCE.toJson(baseRespondResult);
            }

            String userId = jsonObject.get("user_id").getAsString();
            JsonArray idsArray = jsonObject.get("ids").getAsJsonArray();
            ArrayList<String> ids = new ArrayList<>();
            int idsSize = idsArray.size();
            for (int i = 0; i < idsSize; i++) {
                // Each element is converted with getAsString, so a numeric id such as 12 is passed
                // on as "12". An empty array sends an empty list to the repository and still
                // reports success.
                ids.add(idsArray.get(i).getAsString());
            }
            GirthDataRepositoryImpl.INSTANCE.deleteGirthDataByIds(userId, ids);

            baseRespondResult.setSuccess();
        } else {
            baseRespondResult.setFailure();
        }
        return JsonUtils.INSTANCE.toJson(baseRespondResult);
    }

    /**
     * 获取关键指标，时间范围为 0 到当前时间
     */
    @GetMapping(path = "/key_information", produces = "application/json;charset=UTF-8")
    public String keyInformation(@RequestParam("user_id") String userId
            , @RequestParam(value = "filter_by_time_type", required = false) String filterByTimeType
            , @RequestParam("field_limited") String fieldLimited
            , @RequestParam("filter_by_time_split") String filterByTimeSplit) {
        BaseRespondResult baseRespondResult = new BaseRespondResult<>();
        // user_id and field_limited are the only parameters validated here; failures are logged
        // through the H5 log channel rather than the BLE one used by the write endpoints.
        if (TextUtils.isEmpty(userId)) {
            LogInterceptor.INSTANCE.logAndWriteH5(TAG, "keyInformation 参数中user_id为空");
            baseRespondResult.setFailure();
            return JsonUtils.INSTANCE.toJson(baseRespondResult);
        }

        if (TextUtils.isEmpty(fieldLimited)) {
            LogInterceptor.INSTANCE.logAndWriteH5(TAG, "keyInformation 参数中fieldLimited为空");
            baseRespondResult.setFailure();
            return JsonUtils.INSTANCE.toJson(baseRespondResult);
        }

        // The range is fixed from 0 to the current time from Date.getTime(), so this variant
        // covers the user's full history. filter_by_time_type may be null because it is optional.
        Map<String, Object> stringObjectMap = GirthDataRepositoryImpl.INSTANCE.fetchKeyInformation(userId, filterByTimeType, fieldLimited
                , filterByTimeSplit, 0, new Date().getTime());
        baseRespondResult.setData(stringObjectMap);
        baseRespondResult.setSuccess();
        return JsonUtils.INSTANCE.toJson(baseRespondResult);
    }

    /**
     * 获取 start_date 到 end_date 范围内的关键指标
     */
    @GetMapping(path = "/key_information_new", produces = "application/json;charset=UTF-8")
    public String keyInformation(@RequestParam("user_id") String userId
            , @RequestParam("filter_by_time_type") String filterByTimeType
            , @RequestParam("field_limited") String fieldLimited
            , @RequestParam("filter_by_time_split") String filterByTimeSplit
            , @RequestParam("start_date") long startDate
            , @RequestParam("end_date") long endDate) {
        // Unlike the older variant, nothing is validated; all six parameters, including the
        // caller's own start and end dates, go straight to the same repository method.
        BaseRespondResult baseRespondResult = new BaseRespondResult<>();
        Map<String, Object> stringObjectMap = GirthDataRepositoryImpl.INSTANCE.fetchKeyInformation(userId, filterByTimeType, fieldLimited
                , filterByTimeSplit, startDate, endDate);
        baseRespondResult.setData(stringObjectMap);
        baseRespondResult.setSuccess();
        return JsonUtils.INSTANCE.toJson(baseRespondResult);
    }

    /**
     * 返回该用户的汇总信息
     */
    @GetMapping(path = "/summary", produces = "application/json;charset=UTF-8")
    public String summary(@RequestParam("user_id") String userId) {
        BaseRespondResult baseRespondResult = new BaseRespondResult<>();
        Map<String, Object> dataMap = new HashMap<>();
        // The earliest record decides "days": with no record it is 0, otherwise the value from
        // DateUtils.getDayCount plus one. For example, a count of 3 reports 4 days.
        GirthDataBean firstBean = GirthDataRepositoryImpl.INSTANCE.fetchFirst(userId);
        // 时间戳以秒为单位
        dataMap.put("days", firstBean == null ? 0 : DateUtils.getDayCount(new Date(firstBean.getTimeStamp() * 1000)) + 1);
        // The record total comes from countByUserId, a different repository method from the
        // fetchCount used by /count.
        dataMap.put("counts", GirthDataRepositoryImpl.INSTANCE.countByUserId(userId));
        baseRespondResult.setData(dataMap);
        baseRespondResult.setSuccess();
        return JsonUtils.INSTANCE.toJson(baseRespondResult);
    }


    /**
     * 返回该用户的围度趋势数据
     */
    @GetMapping(path = "/trend/list", produces = "application/json;charset=UTF-8")
    public String trendList(@RequestParam("user_id") String userId,
                            @RequestParam(value = "pre_timestamp", defaultValue = "0") long preTimestamp,
                            @RequestParam(value = "last_timestamp", defaultValue = "0") long lastTimestamp,
                            @RequestParam(value = "order", defaultValue = "desc") String order,
                            @RequestParam(value = "time_type", defaultValue = "all") String timeType,
                            @RequestParam(value = "data_type", defaultValue = "day") String dataType,
                            @RequestParam(value = "max_count", defaultValue = "0") int maxCount) {
        // The four Log.e calls bracket the repository query with wall-clock stamps at one-second
        // resolution, giving a rough timing of request receipt, query start, query end and
        // completion.
        Log.e("girth_trace", "围度 收到了请求 => " + DateUtils.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
        BaseRespondResult baseRespondResult = new BaseRespondResult<>();
        Log.e("girth_trace", "围度 数据查询前 => " + DateUtils.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
        // All filters pass through unchanged with their defaults: 0 timestamps, "desc" order,
        // "all" time type, "day" data type and max_count 0. The repository's JsonObject becomes
        // the response data as is.
        JsonObject jsonObject = GirthDataRepositoryImpl.INSTANCE.getTrendH5GirthDataBean(userId, preTimestamp, lastTimestamp, order, timeType, dataType, maxCount);
        Log.e("girth_trace", "围度 数据查询完 => " + DateUtils.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));

        baseRespondResult.setSuccess();
        baseRespondResult.setData(jsonObject);
        Log.e("girth_trace", "围度 完成了请求 => " + DateUtils.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));

        return JsonUtils.INSTANCE.toJson(baseRespondResult);
    }

    /**
     * 返回未上传的围度数据
     */
    @GetMapping(path = "/getList", produces = "application/json;charset=UTF-8")
    public String getGirthDataName() {
        // Takes no user_id and the repository call takes no argument, so the list is not narrowed
        // by user here. It shares its Java name with the /get handler, but requests are routed by
        // path.
        List<GirthDataBean> girthDataBeans = GirthDataRepositoryImpl.INSTANCE.fetchGirthNotUpload();
        BaseRespondResult<Map<String, List<GirthDataBean>>> baseRespondResult = new BaseRespondResult<>();
        Map<String, List<GirthDataBean>> dataMap = new HashMap<>();
        dataMap.put("girth_ary", girthDataBeans);
        baseRespondResult.setData(dataMap);
        baseRespondResult.setSuccess();
        return JsonUtils.INSTANCE.toJson(baseRespondResult);
    }

    /**
     * 返回指定字段的列表
     */
    @GetMapping(path = "/data_list_for_field", produces = "application/json;charset=UTF-8")
    public String dataListForField(@RequestParam("user_id") String userId
            , @RequestParam("base_date") long baseDate
            , @RequestParam("base_date_direction") String direction
            , @RequestParam(value = "order", defaultValue = "desc", required = false) String order
            , @RequestParam(value = "filter_by_time_type", required = false) String filterByTimeType
            , @RequestParam(value = "filter_by_time_type_limit", defaultValue = "0", required = false) int filterByTimeTypeLimit
            , @RequestParam("field_limited") String filedLimited
            , @RequestParam("filter_by_time_split") String filterByTimeSplit) {
        // All eight parameters are forwarded unchanged. filter_by_time_type_limit defaults to 0
        // when absent, and the result is returned under girth_ary like the other list endpoints.
        ArrayList<GirthDataResult> girthDataResultList = GirthDataRepositoryImpl.INSTANCE.fetchDataListForField(userId, baseDate, direction,
                order, filterByTimeType, filterByTimeTypeLimit, filedLimited, filterByTimeSplit);

        BaseRespondResult<Map<String, List<GirthDataResult>>> baseRespondResult = new BaseRespondResult<>();
        Map<String, List<GirthDataResult>> dataMap = new HashMap<>();
        dataMap.put("girth_ary", girthDataResultList);
        baseRespondResult.setData(dataMap);
        baseRespondResult.setSuccess();
        return JsonUtils.INSTANCE.toJson(baseRespondResult);
    }

}

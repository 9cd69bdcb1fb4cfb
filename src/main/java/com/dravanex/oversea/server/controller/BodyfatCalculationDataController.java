/*
 * Exposes three JSON endpoints under /api/v1/bodyfat_calculations. create saves a body-fat record
 * and runs goal tracking, delete_by_time_stamp passes a user and timestamp to the repository, and
 * data_list returns records filtered by date range, order and limit. The create and delete
 * endpoints read a JSON body, check its required keys and reply with a BaseRespondResult
 * serialized by JsonUtils. A null body yields the failure status and a missing key yields the
 * argument-error status. All storage goes through the BodyfatCalculationDataRepositoryImpl
 * singleton.
 */
package com.dravanex.oversea.server.controller;

import com.google.gson.JsonObject;
import com.dravanex.oversea.base.net.entry.BaseRespondResult;
import com.dravanex.oversea.log.LogInterceptor;
import com.dravanex.oversea.repository.BodyfatCalculationDataRepositoryImpl;
import com.dravanex.oversea.user.bean.BodyfatCalculationDataBean;
import com.dravanex.base.utils.JsonUtils;
import com.dravanex.oversea.util.ParamCheckerKt;
import com.dravanex.oversea.util.ReachGoalHelper;
import com.yanzhenjie.andserver.annotation.GetMapping;
import com.yanzhenjie.andserver.annotation.RequestMapping;
import com.yanzhenjie.andserver.annotation.RequestMethod;
import com.yanzhenjie.andserver.annotation.RequestParam;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.yanzhenjie.andserver.http.RequestBody;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@RequestMapping(path = "/api/v1/bodyfat_calculations")
public class BodyfatCalculationDataController {

    /**
     * Tag under which this controller's messages are logged.
     */
    private final String TAG = "BodyfatCalculationDataController";

    /**
     * Expects user_id, time_stamp and bodyfat to be present. If a value cannot be converted, for
     * example bodyfat "abc", Gson throws, and since nothing here catches it the exception
     * propagates out of the handler.
     */
    private BodyfatCalculationDataBean parseBodyfatCalculationData(JsonObject jsonObject) {
        BodyfatCalculationDataBean data = new BodyfatCalculationDataBean();
        data.setUserId(jsonObject.get("user_id").getAsString());
        data.setTimestamp(jsonObject.get("time_stamp").getAsLong());
        data.setBodyfat(jsonObject.get("bodyfat").getAsDouble());
        return data;
    }

    @RequestMapping(path = "/create",
            consumes = {"application/json"},
            method = {RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE},
            produces = {"application/json"})
    public String saveBodyfatCalculationData(HttpRequest request, HttpResponse response, RequestBody requestBody) throws IOException {
        BaseRespondResult respondResult = new BaseRespondResult();
        if (requestBody != null) {
            // An IOException from reading the body propagates, as the method declares.
            String strBody = requestBody.string();
            JsonUtils h5JsonDecoderUtils = JsonUtils.INSTANCE;
            JsonObject jsonObject = h5JsonDecoderUtils.strToJsonObj(strBody);
            // A non-null result is treated as the name of a missing key; that name is logged and
            // the reply carries the argument-error status.
            String noKey = ParamCheckerKt.checkParams(jsonObject, new String[]{"user_id", "time_stamp", "bodyfat"});
            if (noKey != null) {
                LogInterceptor.INSTANCE.logAndWriteH5(TAG, "saveBodyfatCalculationData 参数中没有" + noKey);
                respondResult.setArgumentError();
                return h5JsonDecoderUtils.toJson(respondResult);
            }
            BodyfatCalculationDataBean calculationDataBean = parseBodyfatCalculationData(jsonObject);
            // Only a positive body-fat value is saved and checked against goals. For example,
            // bodyfat 0.0 or -3.5 skips both calls but still replies with success.
            if (calculationDataBean.getBodyfat() > 0) {
                BodyfatCalculationDataRepositoryImpl.INSTANCE.saveBodyfatCalculation(calculationDataBean);
                // Runs after the save, with the same bean that was just stored.
                ReachGoalHelper.INSTANCE.reachGoalOnBodyfatCalculation(calculationDataBean);
            }
            respondResult.setSuccess();
        } else {
            // A null body, such as from a method without a body, yields the failure status.
            respondResult.setFailure();
        }
        return JsonUtils.INSTANCE.toJson(respondResult);
    }

    @RequestMapping(
            consumes = {"application/json"},
            method = {RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE},
            path = "/delete_by_time_stamp",
            produces = {"application/json"})
    public String deleteBodyfatCalculationDataByTimeStamp(HttpRequest request, HttpResponse response, RequestBody requestBody) throws IOException {
        BaseRespondResult respondResult = new BaseRespondResult();
        if (requestBody != null) {
            String strBody = requestBody.string();
            JsonUtils h5JsonDecoderUtils = JsonUtils.INSTANCE;
            JsonObject jsonObject = h5JsonDecoderUtils.strToJsonObj(strBody);
            // user_id is checked before time_stamp, so when both are missing only user_id is
            // logged. has() is also true for a key whose value is JSON null.
            if (!jsonObject.has("user_id")) {
                LogInterceptor.INSTANCE.logAndWriteLocalServer(TAG, "deleteBodyfatCalculationDataByTimeStamp 参数中没有user_id");
                respondResult.setArgumentError();
                return h5JsonDecoderUtils.toJson(respondResult);
            } else if (!jsonObject.has("time_stamp")) {
                LogInterceptor.INSTANCE.logAndWriteLocalServer(TAG, "deleteBodyfatCalculationDataByTimeStamp time_stamp");
                respondResult.setArgumentError();
                return h5JsonDecoderUtils.toJson(respondResult);
            }

            final String userId = jsonObject.get("user_id").getAsString();
            final long timeStamp = jsonObject.get("time_stamp").getAsLong();
            // The reply is success regardless of whether the repository found a matching record.
            BodyfatCalculationDataRepositoryImpl.INSTANCE.deleteBodyfatCalculationNotReally(userId, timeStamp);
            respondResult.setSuccess();
        } else {
            respondResult.setFailure();
        }
        return JsonUtils.INSTANCE.toJson(respondResult);
    }

    /**
     * GET-only. The framework applies the declared defaults, so a request with only user_id lists
     * with start_date -1, end_date -1, order "desc" and limit 0.
     */
    @GetMapping(
            path = "/data_list",
            produces = {"application/json;charset=UTF-8"})
    public String getBodyfatCalculationDataList(@RequestParam("user_id") String userId,
                                                @RequestParam(required = false, value = "start_date", defaultValue = "-1") long startDate,
                                                @RequestParam(required = false, value = "end_date", defaultValue = "-1") long endDate,
                                                @RequestParam(required = false, value = "order", defaultValue = "desc") String order,
                                                @RequestParam(required = false, value = "limit", defaultValue = "0") int limit) {
        BaseRespondResult respondResult = new BaseRespondResult();
        Map<String, Object> map = new HashMap<>();
        // The repository result is placed under the "list" key inside the response data.
        map.put("list", BodyfatCalculationDataRepositoryImpl.INSTANCE.fetchBodyfatCalculation(userId, startDate, endDate, order, limit));
        respondResult.setData(map);
        respondResult.setSuccess();
        return JsonUtils.INSTANCE.toJson(respondResult);
    }

}

/*
 * Handles three JSON endpoints under /api/v1/gun_360 that save, delete and list custom modes
 * through FasciaGunRepositoryImpl. Each method builds a BaseRespondResult, marks it as success,
 * failure or argument error, and returns it as a JSON string from JsonUtils, which the matching
 * handler classes wrap into the response. Save and delete read a JSON body and check the required
 * keys with ParamCheckerKt before the repository is touched, while the list endpoint takes a
 * user_id query value. Between calls the only state kept is the tag used for log lines.
 */
package com.dravanex.oversea.server.controller;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dravanex.oversea.base.net.entry.BaseRespondResult;
import com.dravanex.oversea.log.LogInterceptor;
import com.dravanex.oversea.repository.FasciaGunRepositoryImpl;
import com.dravanex.oversea.user.bean.FGCustomizeModeBean;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RequestMapping(path = "/api/v1/gun_360")
public class FasciaGunController {

    /**
     * Log tag passed to LogInterceptor for each message these endpoints write.
     */
    private final String TAG = "FasciaGunController";
    // 保存自定义模式
    @RequestMapping(method = {RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE}, path = "/save_mode", consumes = "application/json", produces = "application/json")
    public String saveMode(HttpRequest request, HttpResponse response, RequestBody body) throws IOException {
        // A null body, which the handler passes when the request method carries no body, gives a
        // plain failure. A body missing fg_custom_patterns, or one with an element Gson cannot
        // map, gives an argument error, and nothing is saved.
        BaseRespondResult baseRespondResult = new BaseRespondResult();
        if (body != null) {
            String data = body.string();
            JsonUtils h5JsonDecoderUtils = JsonUtils.INSTANCE;
            JsonObject jsonObject = h5JsonDecoderUtils.strToJsonObj(data);
            // checkParams returns null when all keys are present; any other value is appended to
            // the log line.
            String checkString = ParamCheckerKt.checkParams(jsonObject, new String[]{"fg_custom_patterns"});
            if (checkString != null) {
                LogInterceptor.INSTANCE.logAndWriteH5(TAG, "saveMode 参数中没有" + checkString);
                baseRespondResult.setArgumentError();
                return h5JsonDecoderUtils.toJson(baseRespondResult);
            }
            List<FGCustomizeModeBean> customModeList = new ArrayList<>();
            // Every element is parsed before saveModes runs, so one bad entry rejects the whole
            // request. An empty array still reaches saveModes, with an empty list.
            try {
                Gson gson = new Gson();
                JsonArray fgCustomPatterns = jsonObject.getAsJsonArray("fg_custom_patterns");
                for (JsonElement fgCustomPattern : fgCustomPatterns) {
                    customModeList.add(gson.fromJson(fgCustomPattern, FGCustomizeModeBean.class));
                }
            } catch (Exception e) {
                LogInterceptor.INSTANCE.logAndWriteH5(TAG, "saveMode 解析参数出错:" + e.getMessage());
                baseRespondResult.setArgumentError();
                return JsonUtils.INSTANCE.toJson(baseRespondResult);
            }
            FasciaGunRepositoryImpl.INSTANCE.saveModes(customModeList, 0);
            baseRespondResult.setSuccess();

        } else {
            baseRespondResult.setFailure();
        }
        return JsonUtils.INSTANCE.toJson(baseRespondResult);
    }

    /**
     * Removes modes of one user; user_id and local_created_ats must both be present. Each array
     * entry is read as a long, so [3, 7] yields the two ids 3 and 7, passed together to
     * deleteModes. Unlike saveMode, errors from getAsString or getAsLong are not caught here and
     * leave the method as exceptions.
     */
    @RequestMapping(method = {RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE}, path = "/delete_mode", consumes = "application/json", produces = "application/json")
    public String deleteMode(HttpRequest request, HttpResponse response, RequestBody body) throws IOException {
        BaseRespondResult baseRespondResult = new BaseRespondResult();
        if (body != null) {
            String data = body.string();
            JsonUtils h5JsonDecoderUtils = JsonUtils.INSTANCE;
            JsonObject jsonObject = h5JsonDecoderUtils.strToJsonObj(data);
            String checkString = ParamCheckerKt.checkParams(jsonObject, new String[]{"user_id", "local_created_ats"});
            if (checkString != null) {
                LogInterceptor.INSTANCE.logAndWriteH5(TAG, "deleteMode 参数中没有" + checkString);
                baseRespondResult.setArgumentError();
                return h5JsonDecoderUtils.toJson(baseRespondResult);
            }
            String user_id = jsonObject.get("user_id").getAsString();
            List<Long> deleteIds = new ArrayList<>();
            JsonArray local_created_ats = jsonObject.getAsJsonArray("local_created_ats");
            for (JsonElement local_created_at : local_created_ats) {
                deleteIds.add(local_created_at.getAsLong());
            }
            FasciaGunRepositoryImpl.INSTANCE.deleteModes(user_id, deleteIds);
            baseRespondResult.setSuccess();
        } else {
            baseRespondResult.setFailure();
        }
        return JsonUtils.INSTANCE.toJson(baseRespondResult);

    }

    /**
     * 获取自定义模式
     */
    @GetMapping(path = "/modes", produces = "application/json;charset=UTF-8")
    public String modes(@RequestParam("user_id") String userId) {
        // Puts the list from fetchModes under the key "list" of the data field and sets success
        // unconditionally, so an empty list is still a successful answer.
        BaseRespondResult baseRespondResult = new BaseRespondResult();
        Map<String, List<FGCustomizeModeBean>> result = new HashMap();
        result.put("list", FasciaGunRepositoryImpl.INSTANCE.fetchModes(userId, false));
        baseRespondResult.setData(result);
        baseRespondResult.setSuccess();
        return JsonUtils.INSTANCE.toJson(baseRespondResult);
    }
}

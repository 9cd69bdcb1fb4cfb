/*
 * Serves a user's custom girth items as JSON. It can create one item from a JSON body, delete
 * several by user id and a string array, and list a user's items. Each method fills a
 * BaseRespondResult with success, failure or argument error and returns it serialized by
 * JsonUtils. Storage goes through the GirthCustomRepositoryImpl singleton, and create reads the
 * user's existing list before saving so that custom names stay unique per user.
 */
package com.dravanex.oversea.server.controller;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dravanex.oversea.base.net.entry.BaseRespondResult;
import com.dravanex.oversea.log.LogInterceptor;
import com.dravanex.oversea.repository.GirthCustomRepositoryImpl;
import com.dravanex.oversea.user.bean.GirthCustomBean;
import com.dravanex.base.utils.JsonUtils;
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

/**
 * Route prefix for this controller. The adapter registers the full paths, each with and without a
 * trailing slash.
 */
@RequestMapping(path = {"/api/v1/custom_girth"})
public class GirthCustomController {

    // Log tag passed to LogInterceptor for each argument error logged in this class.
    private final String TAG = "GirthCustomController";

    @RequestMapping(method = {RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE}, path = {"/create"}, produces = "application/json", consumes = "application/json")
    public String saveGirthCustom(final HttpRequest request, final HttpResponse response, final RequestBody requestBody) throws IOException {
        BaseRespondResult<Map<String, Object>> result = new BaseRespondResult();
        if (requestBody != null) {
            String requestStr = requestBody.string();
            GirthCustomBean girthCustomBean = JsonUtils.INSTANCE.jsonToBean(requestStr, GirthCustomBean.class);
            // When jsonToBean returns null, the request ends with an argument error and nothing is
            // saved.
            if (girthCustomBean == null) {
                LogInterceptor.INSTANCE.logAndWriteBle(TAG, "saveGirthCustom 参数中没有");
                result.setArgumentError();
                return JsonUtils.INSTANCE.toJson(result);
            }
            // Required fields are checked in this order: user id, custom name, then create time.
            // The first one that is missing or invalid ends the request with a log line and an
            // argument error. createAt must be positive, so 0 or a negative value is rejected.
            if (girthCustomBean.getUserId() == null) {
                LogInterceptor.INSTANCE.logAndWriteBle(TAG, "saveGirthCustom 参数中没有user_id");
                result.setArgumentError();
                return JsonUtils.INSTANCE.toJson(result);
            }
            if (girthCustomBean.getCustomName() == null) {
                LogInterceptor.INSTANCE.logAndWriteBle(TAG, "saveGirthCustom custom_name");
                result.setArgumentError();
                return JsonUtils.INSTANCE.toJson(result);
            }
            if (girthCustomBean.getCreateAt() <= 0) {
                LogInterceptor.INSTANCE.logAndWriteBle(TAG, "saveGirthCustom 参数中没有create_at");
                result.setArgumentError();
                return JsonUtils.INSTANCE.toJson(result);
            }

            // 检查已有的自定义测量项是否重名
            List<GirthCustomBean> customBeanList = GirthCustomRepositoryImpl.INSTANCE.fetchGirthCustomList(girthCustomBean.getUserId());
            // Names are compared with String.equals, so matching is exact and case-sensitive. For
            // example, "Arm" and "arm" both pass, but a second "Arm" for the same user returns
            // failure without saving.
            for (GirthCustomBean bean : customBeanList) {
                if (girthCustomBean.getCustomName().equals(bean.getCustomName())) {   // 名字重复
                    result.setFailure();
                    return JsonUtils.INSTANCE.toJson(result);
                }
            }

            // Reached only when none of the user's existing items has the same custom name.
            GirthCustomRepositoryImpl.INSTANCE.saveGirthCustom(girthCustomBean);
            result.setSuccess();
        } else {
            // A null body is reported as failure rather than as an argument error.
            result.setFailure();
        }
        return JsonUtils.INSTANCE.toJson(result);
    }

    @RequestMapping(method = {RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE}, path = {"/delete"}, produces = "application/json", consumes = "application/json")
    public String deleteGirthCustom(final HttpRequest request, final HttpResponse response, final RequestBody requestBody) throws IOException {
        BaseRespondResult<Map<String, Object>> result = new BaseRespondResult();
        if (requestBody != null) {
            String requestStr = requestBody.string();
            JsonUtils h5JsonDecoderUtils = JsonUtils.INSTANCE;
            // The body is parsed as a generic JsonObject. The expected shape is
            // {"user_id":"u1","custom_girths":["a","b"]}.
            JsonObject paramJson = h5JsonDecoderUtils.strToJsonObj(requestStr);
            if (!paramJson.has("user_id")) {
                LogInterceptor.INSTANCE.logAndWriteBle(TAG, "saveUserInfo 参数中没有user_id");
                result.setArgumentError();
                return h5JsonDecoderUtils.toJson(result);
            }

            JsonElement jsonElement = paramJson.get("custom_girths");
            // custom_girths must be present and must be a JSON array. A string or an object in
            // that field is an argument error.
            if (jsonElement == null || !jsonElement.isJsonArray()) {
                LogInterceptor.INSTANCE.logAndWriteBle(TAG, "saveUserInfo custom_name");
                result.setArgumentError();
                return h5JsonDecoderUtils.toJson(result);
            }
            String userId = paramJson.get("user_id").getAsString();
            JsonArray jsonArray = paramJson.get("custom_girths").getAsJsonArray();
            Gson gson = new Gson();
            // Gson needs a TypeToken here because the element type of List<String> is erased at
            // runtime. For example, ["a","b"] becomes a two-element list, which is passed to the
            // repository with the user id.
            List<String> stringList = gson.fromJson(jsonArray.toString(), new TypeToken<List<String>>() {}.getType());
                     GirthCustomRepositoryImpl.INSTANCE.deleteGirthCustomList(userId, stringList);
            result.setSuccess();
        } else {
            result.setFailure();
        }
        return JsonUtils.INSTANCE.toJson(result);
    }

    @GetMapping(path = {"/get"}, produces = "application/json;charset=UTF-8")
    public String getGirthCustom(@RequestParam(name = "user_id") String userId) {
        List<GirthCustomBean> beanList = GirthCustomRepositoryImpl.INSTANCE.fetchGirthCustomList(userId);
        BaseRespondResult<Map<String, Object>> result = new BaseRespondResult();
        Map<String, Object> customMap = new HashMap<>();
        // The repository's list is placed under the custom_ary key of data. The status is success
        // whatever the list's size.
        customMap.put("custom_ary", beanList);
        result.setData(customMap);
        result.setSuccess();
        return JsonUtils.INSTANCE.toJson(result);
    }
}

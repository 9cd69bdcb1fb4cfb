/*
 * Serves the local HTTP endpoints under /api/v1/user through AndServer annotations. Each handler
 * calls the repository singletons and returns a BaseRespondResult serialized to a JSON string. The
 * read handlers (info, list, sorted_list) load user records and enrich them in memory before
 * returning them: age from birthday, avatar file path, an accuracy flag from the latest
 * measurement for ids starting with "Tourist", and a display mode taken from the primary user. The
 * write handlers parse the JSON body. The save handler merges the fields present onto the stored
 * or a new record, rejects a duplicate account name, persists the record, and then writes the
 * token, its expiry and the unit preferences to storage; delete and touristidmap remove records
 * across several repositories. The controller keeps no state of its own beyond string constants.
 */
package com.dravanex.oversea.server.controller;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dravanex.oversea.base.net.entry.BaseRespondResult;
import com.dravanex.oversea.constant.UserConst;
import com.dravanex.oversea.log.LogInterceptor;
import com.dravanex.oversea.repository.BloodUserRepository;
import com.dravanex.oversea.repository.GirthCustomRepositoryImpl;
import com.dravanex.oversea.repository.GirthDataRepositoryImpl;
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl;
import com.dravanex.oversea.repository.ScaleUserInfoRepositoryImpl;
import com.dravanex.oversea.repository.StorageRepositoryImpl;
import com.dravanex.oversea.repository.UserRepositoryImpl;
import com.dravanex.oversea.server.bean.H5UserListBean;
import com.dravanex.oversea.user.bean.MeasureDataBean;
import com.dravanex.oversea.user.bean.UserInfoBean;
import com.dravanex.oversea.util.DateUtils;
import com.dravanex.base.utils.JsonUtils;
import com.dravanex.oversea.util.PhotoConvertHelper;
import com.dravanex.oversea.util.SyncUtils;
import com.dravanex.oversea.util.fitbit.FitBit;
import com.yanzhenjie.andserver.annotation.GetMapping;
import com.yanzhenjie.andserver.annotation.RequestMapping;
import com.yanzhenjie.andserver.annotation.RequestMethod;
import com.yanzhenjie.andserver.annotation.RequestParam;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.yanzhenjie.andserver.http.RequestBody;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 用户信息Controller, 用户信息获取、保存等
 */

@RequestMapping(path = "/api/v1/user")
public class UserController {

    /**
     * Used as the log tag and also passed to the height and weight unit initializers in storage.
     */
    private static final String TAG = "UserController";

    /**
     * 获取用户详细信息
     *
     * @param userId 用户id
     */

    @GetMapping(path = "/info", produces = "application/json;charset=UTF-8")
    public String info(@RequestParam(name = "user_id") String userId) {

        // A null result means no such user, and the response is then marked as a failure with no
        // data.
        UserInfoBean userInfo = UserRepositoryImpl.INSTANCE.fetchUserInfo(userId);

        BaseRespondResult respondResult = new BaseRespondResult();
        if (userInfo != null) {
            // Age is worked out on each request from the stored birthday and is never read from
            // storage; TextUtils.isEmpty counts both null and "" as empty, and either gives age 0.
            String birthday = userInfo.getBirthday();
            if (TextUtils.isEmpty(birthday)) {
                userInfo.setAge(0);
            } else {
                userInfo.setAge(DateUtils.getAgePreciseDay(DateUtils.stringToDate(birthday)));
            }

            // Only ids with the "Tourist" prefix take their accuracy flag from the latest
            // measurement; if none exists, the flag already on the record is kept.
            if (userId.startsWith("Tourist")) {
                MeasureDataBean measureDataBean = MeasureDataRepositoryImpl.INSTANCE.fetchLastMeasureData(userId);
                if (measureDataBean != null) {
                    userInfo.setAccuracyFlag(measureDataBean.getAccuracyFlag());
                }
            }

            // The display indicator mode of the primary user overrides this user's own value in
            // the response; if the primary record is missing, the user's own mode stays.
            if (userInfo.getPrimaryUserId() != null) {
                UserInfoBean primaryUser = UserRepositoryImpl.INSTANCE.fetchUserInfo(userInfo.getPrimaryUserId());
                if (primaryUser != null) {
                    userInfo.setDisplayIndicatorMode(primaryUser.getDisplayIndicatorMode());
                }
            }

            // The bean returned here carries the enrichments above, but none of them are written
            // back to storage.
            respondResult.setData(userInfo);
            respondResult.setSuccess();
        } else {
            respondResult.setFailure();
        }

        return JsonUtils.INSTANCE.toJson(respondResult);
    }


    /**
     * 用户列表
     */
    @GetMapping(path = "/list", produces = "application/json;charset=UTF-8")
    public String list() {

        long startTime = System.currentTimeMillis();
        long fetchInterval = 0L;

        // The list is scoped to the stored login user id, which falls back to "" when the key is
        // absent.
        String loginUserId = StorageRepositoryImpl.INSTANCE.getStringValue("login_userId", "", "");
        PhotoConvertHelper.INSTANCE.getImageDir();

        List<UserInfoBean> userList = UserRepositoryImpl.INSTANCE.fetchUserList(loginUserId);
        fetchInterval = System.currentTimeMillis() - startTime;
        // The avatar path is filled in only for local image avatars whose file exists on disk;
        // remote avatars and missing files leave it untouched.
        for (UserInfoBean item : userList) {
            if (PhotoConvertHelper.INSTANCE.isLocalImage(item.getAvatar())) {
                File avatarFile = PhotoConvertHelper.INSTANCE.localImageToLocalFile(item.getAvatar());
                if (avatarFile.exists()) {
                    item.setAvatarPath(avatarFile.getAbsolutePath());
                }
            }
            String userId = item.getUserId();

            //游客的精准度等级存储在测量数据中，需要填充进去
            if (userId.startsWith("Tourist")) {
                MeasureDataBean measureDataBean = MeasureDataRepositoryImpl.INSTANCE.fetchLastMeasureData(userId);
                if (measureDataBean != null) {
                    item.setAccuracyFlag(measureDataBean.getAccuracyFlag());
                }
            }
        }

        // Users are wrapped in H5UserListBean so the JSON data holds a users list; the response is
        // marked success even when the list is empty.
        BaseRespondResult respondResult = new BaseRespondResult();
        H5UserListBean h5UserListBean = new H5UserListBean();
        h5UserListBean.setUsers(userList);
        respondResult.setData(h5UserListBean);
        respondResult.setSuccess();

        return JsonUtils.INSTANCE.toJson(respondResult);
    }


    /**
     * 保存用户信息
     */
    @RequestMapping(path = "/save", method = {RequestMethod.OPTIONS, RequestMethod.POST,
            RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE},
            produces = "application/json", consumes = "application/json")
    public String saveUserInfo(HttpRequest request, HttpResponse response, RequestBody body) throws IOException {

        // The result starts unset, and exactly one of success, failure, argument error or
        // account-name error is set before it is serialized.
        BaseRespondResult result = new BaseRespondResult();

        // A request with no body gets a failure response, and nothing is read or saved.
        if (body != null) {
            String jsonStr = body.string();
            JsonObject jsonObject = JsonUtils.INSTANCE.strToJsonObj(jsonStr);
            // A body without user_id is rejected with an argument error before any record is
            // loaded or changed.
            if (!jsonObject.has("user_id")) {
                LogInterceptor.INSTANCE.logAndWriteBle(TAG, "saveUserInfo 参数中没有user_id");
                result.setArgumentError();
                return JsonUtils.INSTANCE.toJson(result);
            }
            String userId = jsonObject.get("user_id").getAsString();
            UserRepositoryImpl userRepository = UserRepositoryImpl.INSTANCE;

            // The stored record is loaded first so that any field missing from the body keeps its
            // saved value; the body acts as a partial update.
            UserInfoBean userInfoBean = userRepository.fetchUserInfo(userId);

            // 用户不存在则新创建用户
            if (userInfoBean == null) {
                userInfoBean = new UserInfoBean();
                userInfoBean.setUserId(userId);
            }
            // Each field is overwritten only when its key is present. A value that cannot be read
            // as the expected type makes the getAs call throw, so the request ends before anything
            // is saved.
            if (jsonObject.has("email"))
                userInfoBean.setEmail(jsonObject.get("email").getAsString());
            if (jsonObject.has("account_name")) {
                userInfoBean.setAccountName(jsonObject.get("account_name").getAsString());
            }
            if (jsonObject.has("gender")) {
                userInfoBean.setGender(jsonObject.get("gender").getAsInt());
            }
            if (jsonObject.has("birthday")) {
                userInfoBean.setBirthday(jsonObject.get("birthday").getAsString());
            }
            if (jsonObject.has("height")) {
                userInfoBean.setHeight(jsonObject.get("height").getAsDouble());
            }
            if (jsonObject.has("height_unit")) {
                userInfoBean.setHeightUnit(jsonObject.get("height_unit").getAsInt());
            }
            if (jsonObject.has("weight_unit")) {
                userInfoBean.setWeightUnit(jsonObject.get("weight_unit").getAsInt());
            }
            if (jsonObject.has("capacity_unit")) {
                userInfoBean.setCapacityUnit(jsonObject.get("capacity_unit").getAsInt());
            }
            if (jsonObject.has("heat_unit")) {
                userInfoBean.setHeatUnit(jsonObject.get("heat_unit").getAsInt());
            }
            if (jsonObject.has("locale")) {
                userInfoBean.setLocale(jsonObject.get("locale").getAsString());
            }
            if (jsonObject.has("country")) {
                userInfoBean.setCountry(jsonObject.get("country").getAsString());
            }
            if (jsonObject.has("person_type")) {
                userInfoBean.setPersonType(jsonObject.get("person_type").getAsInt());
            }
            if (jsonObject.has("pregnant_flag")) {
                userInfoBean.setPregnantFlag(jsonObject.get("pregnant_flag").getAsInt());
            }
            if (jsonObject.has("avatar")) {
                userInfoBean.setAvatar(jsonObject.get("avatar").getAsString());
            }
            if (jsonObject.has("area_method")) {
                userInfoBean.setAreaMethod(jsonObject.get("area_method").getAsInt());
            }
            if (jsonObject.has("migrate_flag")) {
                userInfoBean.setMigrateFlag(jsonObject.get("migrate_flag").getAsInt());
            }
            if (jsonObject.has("user_type")) {
                userInfoBean.setUserType(jsonObject.get("user_type").getAsInt());
            }
            if (jsonObject.has("primary_user_id")) {
                userInfoBean.setPrimaryUserId(jsonObject.get("primary_user_id").getAsString());
            }

            if (jsonObject.has("register_area_code")) {
                userInfoBean.setRegisterAreaCode(jsonObject.get("register_area_code").getAsString());
            }
            if (jsonObject.has("last_view_at")) {
                userInfoBean.setLastViewAt(jsonObject.get("last_view_at").getAsLong());
            }
            if (jsonObject.has("created_at")) {
                userInfoBean.setCreatedAt(jsonObject.get("created_at").getAsLong());
            }
            if (jsonObject.has("user_settings")) {
                // The element is turned back into JSON text and parsed as a HashMap of String to
                // String. This replaces the whole settings map rather than merging keys into the
                // stored one.
                String userSetting = jsonObject.get("user_settings").toString();
                userInfoBean.setUserSettings(new Gson().fromJson(userSetting, new TypeToken<HashMap<String, String>>() {
                }.getType()));
            }

            if (jsonObject.has("weighing_mode")) {
                userInfoBean.setWeighingMode(jsonObject.get("weighing_mode").getAsInt());
            }

            //是否是FitBit操作
            if (jsonObject.has("fitbit_flag")) {
                userInfoBean.setFitbitFlag(jsonObject.get("fitbit_flag").getAsInt());
            }
            if (jsonObject.has("weight")) {
                userInfoBean.setWeight(jsonObject.get("weight").getAsDouble());
            }
            if (jsonObject.has("time_stamp")) {
                userInfoBean.setTimestamp(jsonObject.get("time_stamp").getAsLong());
            }
            if (jsonObject.has("multi_device_mode_flag")) {
                userInfoBean.setMultiDeviceModeFlag(jsonObject.get("multi_device_mode_flag").getAsInt());
            }
            if (jsonObject.has("multi_device_register_flag")) {
                userInfoBean.setMultiDeviceRegisterFlag(jsonObject.get("multi_device_register_flag").getAsInt());
            }
            if (jsonObject.has("accuracy_flag")) {
                userInfoBean.setAccuracyFlag(jsonObject.get("accuracy_flag").getAsInt());
            }
            if (jsonObject.has("member_version_flag")) {
                userInfoBean.setMemberVersionFlag(jsonObject.get("member_version_flag").getAsInt());
            }
            if (jsonObject.has("eightScaleCredibility")) {
                userInfoBean.setEightScaleCredibility(jsonObject.get("eightScaleCredibility").getAsInt());
            }

            // 初始化孕妇信息
            if (jsonObject.has("estimated_date_of_delivery")) {
                userInfoBean.setEstimatedDateOfDelivery(jsonObject.get("estimated_date_of_delivery").getAsString());
            }
            if (jsonObject.has("pre_pregnancy_weight")) {
                userInfoBean.setPrePregnancyWeight(jsonObject.get("pre_pregnancy_weight").getAsDouble());
            }
            if (jsonObject.has("pre_pregnancy_weight_unit")) {
                userInfoBean.setPrePregnancyWeightUnit(jsonObject.get("pre_pregnancy_weight_unit").getAsInt());
            }
            if (jsonObject.has("algorithm_8_version")) {
                userInfoBean.setAlgorithm8Version(jsonObject.get("algorithm_8_version").getAsInt());
            }
            //设置保存主显标识
            if (jsonObject.has("display_indicator_mode")) {
                // The new mode is set on this user. When this user is not its own primary, the
                // mode is also copied to the primary user, which is saved with its upload flag
                // cleared and, outside tourist sessions, synced. This runs before the
                // duplicate-name check, so the primary is already updated even if this request is
                // then rejected.
                int displayIndicatorMode = jsonObject.get("display_indicator_mode").getAsInt();
                userInfoBean.setDisplayIndicatorMode(displayIndicatorMode);
                if (!Objects.equals(userInfoBean.getUserId(), userInfoBean.getPrimaryUserId())) {
                    UserInfoBean primaryInfo = userRepository.fetchPrimaryUser();
                    if (primaryInfo != null) {
                        primaryInfo.setDisplayIndicatorMode(displayIndicatorMode);
                        primaryInfo.setIsUploadUserSettings(0);
                        UserRepositoryImpl.INSTANCE.saveUserInfo(new UserInfoBean[]{primaryInfo}, false);
                        if (!UserConst.INSTANCE.isTourist()) {
                            SyncUtils.INSTANCE.updatePrimaryInfo(primaryInfo.getUserId());
                        }
                    }

                }
            }
            //判断同一主账号下的账户名是否重复
            if (userInfoBean.getUserType() != 2 && userInfoBean.getPrimaryUserId() != null) {
                String accountName = userInfoBean.getAccountName().trim();
                List<UserInfoBean> allUserList = userRepository.fetchUserList(userInfoBean.getPrimaryUserId());
                if (!allUserList.isEmpty()) {
                    for (UserInfoBean info : allUserList) {
                        if (accountName.equals(info.getAccountName().trim()) && !info.getUserId().equals(userId)) {
                            result.setAccountNameRepeatError();
                            return JsonUtils.INSTANCE.toJson(result);
                        }
                    }
                }
            }

            // The upload flag is cleared on every save, just before the record is written.
            userInfoBean.setIsUploadUserSettings(0);
            userRepository.saveUserInfo(new UserInfoBean[]{userInfoBean}, true);

            // Runs after the save and is keyed by the same user id, so it sees this request's
            // weight and timestamp fields already stored.
            UserConst.INSTANCE.updateWeightAndTimestampForUserInfo(userId);
            // 处理在线登录的token
            if (jsonObject.has("token")) {
                String token = jsonObject.get("token").getAsString();
                if (!TextUtils.isEmpty(token)) {
                    // An empty token leaves the previously stored login token as it was.
                    StorageRepositoryImpl.INSTANCE.saveValue("login_token", token, "", 1, 0, 0);
                }
            }
            // the settings go up under the session this call brings
            if (!UserConst.INSTANCE.isTourist() && Objects.equals(userInfoBean.getUserId(), userInfoBean.getPrimaryUserId())) {
                // The primary info is synced only when the saved user is its own primary and the
                // session is not a tourist one.
                SyncUtils.INSTANCE.updatePrimaryInfo(userInfoBean.getPrimaryUserId());
            }
            if (jsonObject.has("remaining_time")) {
                // Zero or negative remaining time leaves the stored expiry unchanged. Example: now
                // = 1000000 s and remaining_time = 3600 give 1000000 + 2700 = 1002700.0. The
                // multiply by 3.0 keeps the arithmetic in double, so a large int cannot overflow.
                // String.valueOf writes a double of 10^7 or more in E notation.
                int remaining_time = jsonObject.get("remaining_time").getAsInt();
                if (remaining_time > 0) {
                    // 过期时间(秒) = 当前时间 + 剩余时间的3/4
                    double endTime = System.currentTimeMillis() * 0.001
                            + remaining_time * 3.0 / 4.0;
                    StorageRepositoryImpl.INSTANCE.saveValue(LOGIN_TOKEN_EXPIRED_TIME, String.valueOf(endTime), "", 1, 0, 0);
                }
            }
            // The unit fields already set on the bean are also written to app-wide storage here,
            // read as strings; getAsString on a numeric value returns its text.
            if (jsonObject.has(HEIGHT_UNIT)) {
                String unit = jsonObject.get(HEIGHT_UNIT).getAsString();
                StorageRepositoryImpl.INSTANCE.initHeightUnit("heightUnit", unit, "", 1, 1, TAG);
            }
            if (jsonObject.has(WEIGHT_UNIT)) {
                String unit = jsonObject.get(WEIGHT_UNIT).getAsString();
                StorageRepositoryImpl.INSTANCE.initWeightUnit("weightUnit", unit, "", 1, 1, TAG);
            }
            if (jsonObject.has(CAPACITY_UNIT)) {
                String unit = jsonObject.get(CAPACITY_UNIT).getAsString();
                StorageRepositoryImpl.INSTANCE.saveValue("capacityUnit", unit, "", 1, 1, 0);
            }
            if (jsonObject.has(HEAT_UNIT)) {
                String unit = jsonObject.get(HEAT_UNIT).getAsString();
                StorageRepositoryImpl.INSTANCE.saveValue("heatUnit", unit, "", 1, 1, 0);
            }
            //如果是游客, 刷新FitBit用户
            if (UserConst.INSTANCE.isTourist()) {
                // Only tourist sessions refresh the FitBit user, and this happens after all the
                // storage writes above.
                FitBit.INSTANCE.refreshUserWithValidity();
            }
            // Success is set only when every step above finished without returning early or
            // throwing.
            result.setSuccess();
        } else {
            result.setFailure();
        }

        return JsonUtils.INSTANCE.toJson(result);
    }


    /**
     * These keys repeat the literals used with the bean setters above; the static constants are
     * resolved at class load, so declaring them after their use in a method is valid Java.
     */
    private static final String HEIGHT_UNIT = "height_unit";
    private static final String WEIGHT_UNIT = "weight_unit";
    private static final String CAPACITY_UNIT = "capacity_unit";
    private static final String HEAT_UNIT = "heat_unit";
    /**
     * Storage key for the token expiry, held as seconds in a double converted to a string.
     */
    private static final String LOGIN_TOKEN_EXPIRED_TIME = "login_token_expired_time";

    /**
     * 删除用户信息，同时删除其实测数据
     */
    @RequestMapping(path = "/delete", method = {RequestMethod.OPTIONS, RequestMethod.POST,
            RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE},
            produces = "application/json", consumes = "application/json")
    public String deleteUserInfo(HttpRequest request, HttpResponse response, RequestBody body) throws IOException {

        BaseRespondResult result = new BaseRespondResult();

        // As in save, a missing body yields failure and a body without user_id yields an argument
        // error.
        if (body != null) {
            String jsonStr = body.string();
            JsonObject jsonObject = JsonUtils.INSTANCE.strToJsonObj(jsonStr);
            if (!jsonObject.has("user_id")) {
                LogInterceptor.INSTANCE.logAndWriteBle(TAG, "deleteUserInfo 参数中没有user_id");
                result.setArgumentError();
                return JsonUtils.INSTANCE.toJson(result);
            }
            // The same id is passed to every repository below, in turn: user record, scale users,
            // measurements, girth, custom girth and blood-pressure user.
            String userId = jsonObject.get("user_id").getAsString();

            // UserInfo
            UserRepositoryImpl.INSTANCE.deleteUserInfo(userId);
            // ScaleUser
            ScaleUserInfoRepositoryImpl.INSTANCE.deleteScaleUsersById(userId);
            // Measurement and girth data keyed by this id are removed together with the user, so
            // no rows point to a deleted user.
            MeasureDataRepositoryImpl.INSTANCE.deleteMeasureData(userId);
            GirthDataRepositoryImpl.INSTANCE.deleteGirth(userId);
            GirthCustomRepositoryImpl.INSTANCE.deleteGirthCustom(userId);

            // No delete call returns a checked result, so the handler reports success unless one
            // of them throws.
            BloodUserRepository.INSTANCE.deleteByUserId(userId);

            result.setSuccess();
        } else {
            result.setFailure();
        }

        return JsonUtils.INSTANCE.toJson(result);
    }

    /**
     * 保存游客id映射，并删除本地的游客
     */
    @RequestMapping(path = "/touristidmap", method = {RequestMethod.OPTIONS, RequestMethod.POST,
            RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE},
            produces = "application/json", consumes = "application/json")
    public String saveTouristIdMap(HttpRequest request, HttpResponse response, RequestBody body) throws IOException {

        BaseRespondResult result = new BaseRespondResult();

        if (body != null) {
            String jsonStr = body.string();
            JsonObject jsonObject = JsonUtils.INSTANCE.strToJsonObj(jsonStr);
            // id_map is required, and getAsJsonObject below throws if its value is not a JSON
            // object.
            if (!jsonObject.has("id_map")) {
                LogInterceptor.INSTANCE.logAndWriteBle(TAG, "saveTouristIdMap 参数中没有id_map");
                result.setArgumentError();
                return JsonUtils.INSTANCE.toJson(result);
            }
            JsonElement idMap = jsonObject.get("id_map").getAsJsonObject();
            // 保存在存储中
            StorageRepositoryImpl.INSTANCE.saveValue("tourist_register_map", idMap.toString(), "", 0, 0, 0);
            // The identical map text is also written under a second key with the same arguments.
            StorageRepositoryImpl.INSTANCE.saveValue("tourist_register_map2", idMap.toString(), "", 0, 0, 0);

            // 删除在本地的游客
            UserRepositoryImpl.INSTANCE.deleteTouristUsers();

            // The id map is stored before the local tourist users are deleted, so the mapping
            // exists even if that deletion throws.
            result.setSuccess();
        } else {
            result.setFailure();
        }

        return JsonUtils.INSTANCE.toJson(result);
    }

    /**
     * 获取按体重排序的用户列表
     */
    @GetMapping(path = "/sorted_list", produces = "application/json;charset=UTF-8")
    public String sortedList(@RequestParam("weight") String weight) {

        // Uses the same login-id lookup as list, with "" when the key is not set.
        String loginUserId = StorageRepositoryImpl.INSTANCE.getStringValue("login_userId", "", "");
        // The weight parameter is passed through unchanged as text, and the repository does the
        // ordering; this method keeps the order it receives.
        List<UserInfoBean> userList = UserRepositoryImpl.INSTANCE.fetchSortedMeasureUserList(loginUserId, weight);
        // Enrichment is the same as in list: local avatar paths for existing files, and the
        // accuracy flag from the latest measurement for "Tourist" ids.
        for (UserInfoBean item : userList) {
            if (PhotoConvertHelper.INSTANCE.isLocalImage(item.getAvatar())) {
                File avatarFile = PhotoConvertHelper.INSTANCE.localImageToLocalFile(item.getAvatar());
                if (avatarFile.exists()) {
                    item.setAvatarPath(avatarFile.getAbsolutePath());
                }
            }
            String userId = item.getUserId();

            //游客的精准度等级存储在测量数据中，需要填充进去
            if (userId.startsWith("Tourist")) {
                MeasureDataBean measureDataBean = MeasureDataRepositoryImpl.INSTANCE.fetchLastMeasureData(userId);
                if (measureDataBean != null) {
                    item.setAccuracyFlag(measureDataBean.getAccuracyFlag());
                }
            }
        }

        // The result is wrapped the same way as list, so clients parse both responses alike, and
        // it is always marked success.
        BaseRespondResult respondResult = new BaseRespondResult();
        H5UserListBean h5UserListBean = new H5UserListBean();
        h5UserListBean.setUsers(userList);
        respondResult.setData(h5UserListBean);
        respondResult.setSuccess();

        return JsonUtils.INSTANCE.toJson(respondResult);
    }


}

/*
 * Serves the app's embedded HTTP settings API. Each handler reads or writes values through
 * StorageRepositoryImpl and answers with a BaseRespondResult that JsonUtils serializes into a JSON
 * string. The GET handlers assemble current settings, and one of them reads values from the older
 * repositories. The POST handlers parse the JSON body into a JsonObject, check required fields,
 * save them and then refresh the desktop widget through WeightProvider. Sign-out tears down push,
 * alarms, database and stored values in a fixed order, then restarts the app on the welcome page
 * in a cleared task.
 */
package com.dravanex.oversea.server.controller;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dravanex.greendao.table.OldUserTable;
import com.dravanex.greendao.table.old.repository.OldSystemConfigRepositoryImpl;
import com.dravanex.greendao.table.old.repository.OldUserRepositoryImpl;
import com.dravanex.oversea.base.BaseApplication;
import com.dravanex.oversea.base.net.entry.BaseRespondResult;
import com.dravanex.oversea.constant.H5Const;
import com.dravanex.oversea.constant.SystemConst;
import com.dravanex.oversea.constant.UserConst;
import com.dravanex.oversea.helper.NewDataMigrationHelper;
import com.dravanex.oversea.jsbridge.model.ConfigBean;
import com.dravanex.oversea.log.LogInterceptor;
import com.dravanex.oversea.mvp.activity.HtmlActivity;
import com.dravanex.oversea.provider.WeightProvider;
import com.dravanex.oversea.repository.RemindRepositoryImpl;
import com.dravanex.oversea.repository.StorageRepositoryImpl;
import com.dravanex.oversea.repository.UserRepositoryImpl;
import com.dravanex.oversea.repository.manager.DBManager;
import com.dravanex.oversea.user.bean.RemindBean;
import com.dravanex.oversea.user.bean.UserInfoBean;
import com.dravanex.base.utils.JsonUtils;
import com.dravanex.oversea.util.H5Utils;
import com.dravanex.oversea.util.LanguageUtils;
import com.dravanex.oversea.util.PushUtils;
import com.dravanex.oversea.util.SyncUtils;
import com.dravanex.oversea.util.alarm.AlarmHelper;
import com.yanzhenjie.andserver.annotation.GetMapping;
import com.yanzhenjie.andserver.annotation.RequestMapping;
import com.yanzhenjie.andserver.annotation.RequestMethod;
import com.yanzhenjie.andserver.annotation.RequestParam;
import com.yanzhenjie.andserver.http.HttpMethod;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.yanzhenjie.andserver.http.RequestBody;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Prefix shared by every handler path below; the adapter registers the joined full paths, such as
 * /api/v1/set/saveUnit.
 */
@RequestMapping(path = "/api/v1/set")
public class StorageController {

    /**
     * Log tag passed to LogInterceptor when a request body lacks a required field.
     */
    private final String TAG = "StorageController";

    /*
     * 迁移旧数据
     * */
    @GetMapping(path = "/migratingData", produces = "application/json;charset=UTF-8")
    public String info(@RequestParam(name = "key") String key) {
        // Answers one legacy value per call, selected by the key query parameter. Each branch
        // wraps its result in an object keyed by that same key. An unrecognized key yields a
        // failure with an error message and no data.
        BaseRespondResult<JsonObject> baseRespondResult = new BaseRespondResult<>();
        if ("measuringSoundEnable".equals(key)) {
            int measuringSoundEnable = 0;
            // The boolean from the old config store becomes 1 or 0. A missing entry defaults to
            // true, so it reports 1.
            measuringSoundEnable = OldSystemConfigRepositoryImpl.INSTANCE.getBooleanValue("voice_switch", true, 0L) ? 1 : 0;
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty(key, measuringSoundEnable);
            baseRespondResult.setData(jsonObject);
            baseRespondResult.setSuccess();
        } else if ("indexExtensionEnable".equals(key)) {
            OldUserTable oldUserTable = OldUserRepositoryImpl.INSTANCE.fetchMainUser();

            JsonObject dataJson = new JsonObject();

            if (oldUserTable != null) {
                // Two flags come from single bits of the main user's index extension: bit 10
                // becomes body_type and bit 14 becomes metabolic_age. For example 17408 (0x4400)
                // has both bits set, so both report 1; 1024 reports body_type 1 and metabolic_age
                // 0.
                int extension = oldUserTable.getIndexExtension();
                dataJson.addProperty("body_type", (extension >> 10) & 0x01);
                dataJson.addProperty("metabolic_age", (extension >> 14) & 0x01);
            } else {
                // Without a main user in the old table both flags report 0 rather than being left
                // out, so the response keeps the same shape.
                dataJson.addProperty("body_type", 0);
                dataJson.addProperty("metabolic_age", 0);
            }

            JsonObject jsonObject = new JsonObject();
            jsonObject.add(key, dataJson);
            baseRespondResult.setData(jsonObject);
            baseRespondResult.setSuccess();
        } else if ("voiceBroadcast".equals(key)) {
            int voiceBroadcastEnable = 0;
            // Uses the same 1/0 mapping and default of true as measuringSoundEnable, read from a
            // different old config key.
            voiceBroadcastEnable = OldSystemConfigRepositoryImpl.INSTANCE.getBooleanValue("user_has_open_voice_broadcast", true, 0L) ? 1 : 0;
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty(key, voiceBroadcastEnable);
            baseRespondResult.setData(jsonObject);
            baseRespondResult.setSuccess();
        } else {
            baseRespondResult.setErrors("未定义的KEY值");
            baseRespondResult.setFailure();
        }

        JsonUtils.INSTANCE.toJson(baseRespondResult);
        return JsonUtils.INSTANCE.toJson(baseRespondResult);
    }

    /*
     * 获取设置
     * */
    @GetMapping(path = "/getLatestSettings")
    public String getLatestSettings() {
        // Builds a flat object of every display setting, each falling back to a fixed default when
        // nothing has been stored.
        BaseRespondResult<JsonObject> baseRespondResult = new BaseRespondResult<>();
        StorageRepositoryImpl repository = StorageRepositoryImpl.INSTANCE;
        String heightUnit;
        String weightUnit;
        String temperatureUnit;
        String capacityUnit;
        String heatUnit;
        String decimalSymbol;

        // Defaults to yyyy/MM/dd when saveDateFormat has never stored a format.
        String dateFormat = repository.getStringValue("date_format", "yyyy/MM/dd", "");

        // Stored and returned as an int (1 by default), unlike measurement_display_rule below,
        // which is sent as a string.
        int isFollowSystem = repository.getIntValue("follow_system_dateformat_key", 1, "");

        int timeDisplayRule = repository.getIntValue("time_display_rule", 1, "");

        // 语言，部分语言回退为en
        String language = repository.getStringValue("language", "en", "");
        // Languages listed here are reported as en even when stored, so a stored sv comes back as
        // lang en. The stored value itself is not changed.
        switch (language) {
            case "sv":
            case "da":
            case "fi":
            case "no":
            case "el":
            case "is":
                language = "en";
                break;
        }

        // 体重单位
        weightUnit = repository.getStringValue("weightUnit", "2", "");

        // 身高单位
        heightUnit = repository.getStringValue("heightUnit", "1", "");

        // 温度单位
        temperatureUnit = repository.getStringValue("temperatureUnit", "0", "");

        // 容量单位
        String areaCode = H5Utils.INSTANCE.fetchAreaCode();
        String defaultValue = "";
        // This fallback applies only when there is neither a valid stored capacity unit nor a main
        // user: area code US gives 2 and any other code gives 1.
        defaultValue = areaCode.equals("US") ? "2" : "1";

        capacityUnit = repository.getStringValue("capacityUnit", "", "");
        // Only 1 and 2 count as a valid stored capacity unit. Otherwise the main user's country
        // decides: US gives 2 and any other country gives 1. With nothing stored and a main user
        // in DE the response is 1. The derived value is returned but not saved.
        if (!capacityUnit.equals("1") && !capacityUnit.equals("2")) {
            // 未保存有效的容量单位时，根据主用户的国家决定
            UserInfoBean userOrDefault = UserRepositoryImpl.INSTANCE.getMainUser();
            if (userOrDefault != null) {
                if (!userOrDefault.getCountry().equals("US")) {
                    capacityUnit = "1";
                } else {
                    capacityUnit = "2";
                }
            } else {
                capacityUnit = defaultValue;
            }
        }

        // 热量单位
        heatUnit = SystemConst.INSTANCE.getHeatUnitDefault() + "";
        // The SystemConst default is turned into a string and parsed back so it can serve as the
        // int default for getIntValue. The result is sent as a string.
        heatUnit = String.valueOf(repository.getIntValue("heatUnit", Integer.valueOf(heatUnit), ""));

        decimalSymbol = repository.getStringValue("key_app_decimal_symbol_value", ".", "");

        String measurementDisplayRule = String.valueOf(repository.getIntValue("measurement_display_rule", 0, ""));

        baseRespondResult.setSuccess();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("date_format", dateFormat);
        jsonObject.addProperty("lang", language);
        jsonObject.addProperty("weightUnit", weightUnit);
        jsonObject.addProperty("heightUnit", heightUnit);
        jsonObject.addProperty("capacityUnit", capacityUnit);
        jsonObject.addProperty("heatUnit", heatUnit);
        jsonObject.addProperty("temperatureUnit", temperatureUnit);
        jsonObject.addProperty("time_display_rule", timeDisplayRule);
        jsonObject.addProperty("follow_system_dateformat_key", isFollowSystem);
        jsonObject.addProperty("decimalSymbol", decimalSymbol);
        jsonObject.addProperty("measurement_display_rule", measurementDisplayRule);
        baseRespondResult.setData(jsonObject);

        return JsonUtils.INSTANCE.toJson(baseRespondResult);
    }

    /*
     * 保存日期格式
     */
    @RequestMapping(method = {RequestMethod.OPTIONS, RequestMethod.POST}, consumes = {"application/json"}, produces = {"application/json"}, path = "/saveDateformat")
    public String saveDateFormat(Context context, HttpRequest request, HttpResponse response, RequestBody requestBody) throws IOException {
        // Requires follow_system in the body; without it the call logs, flags an argument error
        // and stores nothing.
        BaseRespondResult<JsonObject> baseRespondResult = new BaseRespondResult<>();
        if (requestBody != null) {
            String str = requestBody.string();
            JsonObject stringToJsonObject = JsonUtils.INSTANCE.strToJsonObj(str);
            String dateFormat = "yyyy/MM/dd";
            if (!stringToJsonObject.has("follow_system")) {
                LogInterceptor.INSTANCE.logAndWriteBle(TAG, "saveDateFormat 参数中没有follow_system");
                baseRespondResult.setArgumentError();
                return JsonUtils.INSTANCE.toJson(baseRespondResult);
            }

            // 是否跟随系统
            int isFollowSystem = stringToJsonObject.get("follow_system").getAsInt();
            StorageRepositoryImpl repository = StorageRepositoryImpl.INSTANCE;
            // The follow flag is saved before the date format is resolved. It passes trailing flag
            // values 0, 0, 0, while time_display_rule and date_format below pass 1, 1, 0.
            repository.saveValue("follow_system_dateformat_key", isFollowSystem, "", 0, 0, 0);

            // With follow_system 1 the body's date_format is ignored and the format comes from the
            // device through fetchSystemDateFormat. Any other value reads date_format from the
            // body.
            if (isFollowSystem == 1) {
                dateFormat = repository.fetchSystemDateFormat(context);
            } else {
                dateFormat = stringToJsonObject.get("date_format").getAsString();
            }

            // 时间显示规则
            if (stringToJsonObject.has("time_display_rule")) {
                // time_display_rule is optional; when it is absent the previously stored rule
                // stays in place.
                int timeDisplayRule = stringToJsonObject.get("time_display_rule").getAsInt();
                repository.saveValue("time_display_rule", timeDisplayRule, "", 1, 1, 0);
            }

            // Whichever format was chosen above is the one stored, so a later getLatestSettings
            // returns it as date_format.
            repository.saveValue("date_format", dateFormat, "", 1, 1, 0);

            // 更新桌面widget
            WeightProvider.Companion.updateWidgetWidget();
            baseRespondResult.setSuccess();
        } else {
            // A request with no body at all gets a plain failure rather than an argument error.
            baseRespondResult.setFailure();
        }

        return JsonUtils.INSTANCE.toJson(baseRespondResult);
    }

    /*
     * 保存小数Symbol配置
     */
    @RequestMapping(method = {RequestMethod.OPTIONS, RequestMethod.POST}, consumes = {"application/json"}, produces = {"application/json"}, path = "/saveDecimalSymbol")
    public String saveDecimalSymbol(Context context, HttpRequest request, HttpResponse response, RequestBody requestBody) throws IOException {
        BaseRespondResult<JsonObject> baseRespondResult = new BaseRespondResult<>();
        if (requestBody != null) {
            String str = requestBody.string();
            JsonObject stringToJsonObject = JsonUtils.INSTANCE.strToJsonObj(str);
            if (!stringToJsonObject.has("value")) {
                LogInterceptor.INSTANCE.logAndWriteBle(TAG, "saveDateFormat 参数中没有value");
                baseRespondResult.setArgumentError();
                return JsonUtils.INSTANCE.toJson(baseRespondResult);
            }

            // 小数分隔符
            String decimalSymbol = stringToJsonObject.get("value").getAsString();
            StorageRepositoryImpl repository = StorageRepositoryImpl.INSTANCE;
            repository.saveValue("key_app_decimal_symbol_value", decimalSymbol, "", 0, 0, 0);
            baseRespondResult.setSuccess();
        } else {
            baseRespondResult.setFailure();
        }

        return JsonUtils.INSTANCE.toJson(baseRespondResult);
    }

    /*
     * 保存语言
     * */
    @RequestMapping(method = {RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE}, consumes = {"application/json"}, produces = {"application/json"}, path = "/saveLanguage")
    public String saveLanguage(Context context, HttpRequest request, HttpResponse response, RequestBody requestBody) throws IOException {
        BaseRespondResult<JsonObject> baseRespondResult = new BaseRespondResult<>();
        if (requestBody != null) {
            String str = requestBody.string();
            JsonObject stringToJsonObject = JsonUtils.INSTANCE.strToJsonObj(str);
            // A missing lang is logged and flagged, but unlike the other save handlers this one
            // does not return early: follow_system is still processed and the change broadcast is
            // still sent.
            if (!stringToJsonObject.has("lang")) {
                LogInterceptor.INSTANCE.logAndWriteBle(TAG, "saveLanguage 参数中没有lang");
                baseRespondResult.setArgumentError();
            } else {
                String lang = stringToJsonObject.get("lang").getAsString();
                StorageRepositoryImpl.INSTANCE.saveValue("language", lang, "", 0, 1, 0);
            }

            if (stringToJsonObject.has("follow_system")) {
                int isFollowSystem = stringToJsonObject.get("follow_system").getAsInt();
                StorageRepositoryImpl repository = StorageRepositoryImpl.INSTANCE;
                repository.saveValue("follow_system_language_key", isFollowSystem, "", 0, 1, 0);
                // Following the system overrides any lang saved just above. The device locale's
                // country is mapped through LanguageUtils to a language code, which is saved under
                // the same language key.
                if (isFollowSystem == 1) {
                    String countryCode = Locale.getDefault().getCountry();
                    String language = LanguageUtils.LanguageType.getLanguageTypeByCountry(countryCode).language;
                    LogInterceptor.INSTANCE.logAndWriteBle(TAG, "initLanguage: " + language);
                    repository.saveValue("language", language, "", 0, 1, 0);
                }

            }

            // 通知语言变更
            Application application = BaseApplication.Companion.getInstance();
            // The broadcast and widget refresh happen only when the application instance is
            // available; the values are already saved either way.
            if (application != null) {
                // Sent through LocalBroadcastManager, so only receivers registered in this app
                // process for action_language_change get it.
                Intent intent = new Intent("action_language_change");
                LocalBroadcastManager manager = LocalBroadcastManager.getInstance(application);
                manager.sendBroadcast(intent);

                // 更新桌面widget
                WeightProvider.Companion.updateWidgetWidget();
            }

            baseRespondResult.setSuccess();
        } else {
            baseRespondResult.setFailure();
        }

        return JsonUtils.INSTANCE.toJson(baseRespondResult);
    }

    /*
     * 保存单位
     * */
    @RequestMapping(method = {RequestMethod.OPTIONS, RequestMethod.POST}, consumes = {"application/json"}, produces = {"application/json"}, path = "/saveUnit")
    public String saveUnit(Context context, HttpRequest request, HttpResponse response, RequestBody requestBody) throws IOException {
        HttpMethod methodEnum = request.getMethod();
        String method = methodEnum.value();

        BaseRespondResult<JsonObject> baseRespondResult = new BaseRespondResult<>();
        if (requestBody != null) {
            String str = requestBody.string();
            JsonObject stringToJsonObject = JsonUtils.INSTANCE.strToJsonObj(str);
            if (!stringToJsonObject.has("unit_type") || !stringToJsonObject.has("unit_value")) {
                LogInterceptor.INSTANCE.logAndWriteBle(TAG, "saveLanguage 参数中没有unit_type或者unit_value");
                baseRespondResult.setArgumentError();
                return JsonUtils.INSTANCE.toJson(baseRespondResult);
            }

            // unit_type is used directly as the storage key. For example
            // {"unit_type":"weightUnit","unit_value":"1"} overwrites the same weightUnit entry
            // that getLatestSettings reads. Neither the key nor the value is validated.
            String unitType = stringToJsonObject.get("unit_type").getAsString();
            String unitValue = stringToJsonObject.get("unit_value").getAsString();

            StorageRepositoryImpl.INSTANCE.saveValue(unitType, unitValue, "", 0, 1, 0);

            // 更新桌面widget
            WeightProvider.Companion.updateWidgetWidget();

            baseRespondResult.setSuccess();
        } else {
            baseRespondResult.setFailure();
        }

        return JsonUtils.INSTANCE.toJson(baseRespondResult);
    }

    /*
     * 退出登录
     * */
    @RequestMapping(method = {RequestMethod.OPTIONS, RequestMethod.POST}, path = "/signout")
    public String signOut(Context context, HttpRequest request, HttpResponse response) throws IOException {
        // 1.关闭推送
        PushUtils.INSTANCE.stopPush(BaseApplication.Companion.getInstance());

        // 2.关闭闹钟
        List<RemindBean> reminds = RemindRepositoryImpl.INSTANCE.fetchReminds();
        // Each stored reminder's alarm is cancelled before deleteAllRemind runs, because this loop
        // needs the RemindBean list that the delete removes.
        for (RemindBean remindBean : reminds) {
            AlarmHelper.INSTANCE.closeAlarm(BaseApplication.Companion.getInstance(), remindBean);
        }
        // 3.删除所有本地闹钟
        RemindRepositoryImpl.INSTANCE.deleteAllRemind();

        // Tourist status is read before any account data is cleared, then passed to
        // DBManager.clearLogoutData.
        Boolean isTourist = UserConst.INSTANCE.isTourist();

        // The login user id is reset to an empty string before the database and stored values are
        // cleared.
        StorageRepositoryImpl.INSTANCE.saveValue("login_userId", "", "", 0, 0, 0);// 清空登录的userId

        // 4.清除用户数据库信息
        DBManager.INSTANCE.clearLogoutData(isTourist);

        // 5.清楚SP中数据
        StorageRepositoryImpl.INSTANCE.clearLogoutData();

        BaseRespondResult<JsonObject> baseRespondResult = new BaseRespondResult<>();

        // 设置本地存储用户没有登录成功，下次需要重新激活登录
        StorageRepositoryImpl.INSTANCE.saveValue("user_entry_main_success", "0", "", 0, 0, 0);
        // Sign-out reports success unconditionally; none of its steps set a failure.
        baseRespondResult.setSuccess();

        SyncUtils.INSTANCE.clearSyncControl();

        // 清除完数据后，跳转到welCome页
        String newParam = "";
        // When NewDataMigrationHelper reports that tourist data still needs migrating,
        // &isAnimation=1 is appended to the welcome URL.
        if (NewDataMigrationHelper.INSTANCE.checkNeedMigrateTourist()) {
            newParam = "&isAnimation=1";
        } else {
            newParam = "";
        }
        String welcomeUrl = H5Const.INSTANCE.getWELCOME() + newParam;
        Intent intent = HtmlActivity.Companion.getCallIntent(context, welcomeUrl, H5Const.INSTANCE.getWELCOME(), new ConfigBean(), false);
        // NEW_TASK allows starting an activity from a non-activity Context. CLEAR_TASK finishes
        // the existing task's activities, so the app restarts on the welcome page.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);

        // 更新桌面widget
        WeightProvider.Companion.updateWidgetWidget();

        return JsonUtils.INSTANCE.toJson(baseRespondResult);
    }

    /*
     * 更新设置
     * */
    @RequestMapping(method = {RequestMethod.OPTIONS, RequestMethod.POST}, consumes = {"application/json"}, produces = {"application/json"}, path = "/updateLatestSettings")
    public String updateLatestSettings(Context context, HttpRequest request, HttpResponse response, RequestBody requestBody) throws IOException {
        // Saves a batch of arbitrary keys in one request; each element of the settings array must
        // be a JSON object.
        BaseRespondResult<JsonObject> baseRespondResult = new BaseRespondResult<>();
        if (requestBody != null) {
            String str = requestBody.string();
            JsonObject stringToJsonObject = JsonUtils.INSTANCE.strToJsonObj(str);
            if (stringToJsonObject.has("settings")) {
                JsonArray settings = stringToJsonObject.getAsJsonArray("settings");
                // A missing or empty settings array writes nothing but still reports success.
                if (settings != null && !settings.isEmpty()) {
                    for (int i = 0; i < settings.size(); i++) {
                        JsonElement jsonElement = settings.get(i);
                        JsonObject settingsJsonObject = jsonElement.getAsJsonObject();
                        // A missing key, value or user_id becomes an empty string, so an entry
                        // without key is still saved under the empty key.
                        String key = "";

                        if (settingsJsonObject.has("key")) {
                            key = settingsJsonObject.get("key").getAsString();
                        }

                        String value = "";
                        if (settingsJsonObject.has("value")) {
                            value = settingsJsonObject.get("value").getAsString();
                        }

                        String userId = "";
                        if (settingsJsonObject.has("user_id")) {
                            userId = settingsJsonObject.get("user_id").getAsString();
                        }

                        int isLogoutClean = 0;
                        // Each flag is 1 only when it is present and exactly 1; an absent flag or
                        // any other number gives 0, so isServer 2 is saved as 0.
                        if ((settingsJsonObject.has("isLogoutClean")) && settingsJsonObject.get("isLogoutClean").getAsInt() == 1) {
                            isLogoutClean = 1;
                        }

                        int isServer = 0;
                        if (settingsJsonObject.has("isServer") && settingsJsonObject.get("isServer").getAsInt() == 1) {
                            isServer = 1;
                        }

                        int isUpload = 0;
                        if (settingsJsonObject.has("isUpload") && settingsJsonObject.get("isUpload").getAsInt() == 1) {
                            isUpload = 1;
                        }

                        // The flags are passed in the same order as the literal arguments in the
                        // other handlers: isLogoutClean, isServer, isUpload.
                        StorageRepositoryImpl.INSTANCE.saveValue(key, value, userId, isLogoutClean, isServer, isUpload);
                    }
                }
            }

            baseRespondResult.setSuccess();
        } else {
            baseRespondResult.setFailure();
        }

        return JsonUtils.INSTANCE.toJson(baseRespondResult);
    }
}

/*
 * Serves the /api/v1/bind_device HTTP endpoints through AndServer annotations, so a web front end
 * can add, remove, list and edit the devices bound to the logged-in user. Handlers that need a
 * user read it from StorageRepositoryImpl under the key login_userId. Handlers that take a body
 * parse it as JSON with JsonUtils and check required keys with ParamCheckerKt, then hand storage
 * to the repository singletons. Adding or deleting a binding is followed by
 * OverseaBleStructHelper.initBindDeviceList and, when an Application instance exists, a launcher
 * image refresh. Every handler returns a BaseRespondResult serialized to a JSON string and marked
 * as success, failure or argument error.
 */
package com.dravanex.oversea.server.controller;

import android.app.Application;

import com.google.gson.JsonObject;
import com.dravanex.base.utils.JsonUtils;
import com.dravanex.oversea.base.BaseApplication;
import com.dravanex.oversea.base.net.entry.BaseRespondResult;
import com.dravanex.oversea.base.net.entry.ScaleListData;
import com.dravanex.oversea.constant.DeviceConst;
import com.dravanex.oversea.log.LogInterceptor;
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl;
import com.dravanex.oversea.repository.BloodUserRepository;
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl;
import com.dravanex.oversea.repository.DeviceUserRepository;
import com.dravanex.oversea.repository.ScaleUserInfoRepositoryImpl;
import com.dravanex.oversea.repository.StorageRepositoryImpl;
import com.dravanex.oversea.struct.OverseaBleStructHelper;
import com.dravanex.oversea.user.bean.BindDeviceBean;
import com.dravanex.oversea.user.bean.DeviceInfoBean;
import com.dravanex.oversea.user.bean.ScaleSetting;
import com.dravanex.oversea.util.ParamCheckerKt;
import com.dravanex.oversea.util.SyncUtils;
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

/**
 * 设备绑定接口
 */
@RequestMapping(path = "/api/v1/bind_device")
public class BindDeviceController {

    /**
     * Tag passed to LogInterceptor when a required key is missing and when the eight-electrode V2
     * flag is set.
     */
    private static final String TAG = "BindDeviceController";

    /**
     * Creates or overwrites a binding for the logged-in user from a JSON body and answers with
     * JSON. Any of the listed HTTP methods, including OPTIONS, reaches the same code, so the verb
     * carries no meaning here. A null body yields a failure result without touching storage.
     */
    @RequestMapping(path = "/add", method = {RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET,
            RequestMethod.PUT, RequestMethod.DELETE},
            consumes = "application/json",
            produces = "application/json")
    public String addBindDevice(HttpRequest request, final HttpResponse response,
                                RequestBody body) throws IOException {

        BaseRespondResult respondResult = new BaseRespondResult();

        // Declared outside the branch but only assigned and read inside it.
        String json = null;

        if (body != null) {
            // The whole body is read as text before parsing. A body that is not a JSON object is
            // handled inside JsonUtils, whose behavior is not visible here.
            json = body.string();

            JsonObject jsonObject = JsonUtils.INSTANCE.strToJsonObj(json);

            BindDeviceBean bindDeviceBean = new BindDeviceBean();

            // Checked before any get() call because get() on an absent key returns null, and
            // calling getAsString or getAsLong on that would throw. A non-null result names what
            // is missing and is appended to the log message.
            String checkParams = ParamCheckerKt.checkParams(jsonObject, new String[]{"mac", "scale_name", "internal_model", "created_at"});

            if (checkParams != null) {
                String msg = "addBindDevice 参数中没有" + checkParams;
                LogInterceptor.INSTANCE.logAndWriteH5(TAG, msg);
                respondResult.setArgumentError();
                // Returns early with an argument error, so nothing is saved when any of the four
                // required keys is absent.
                return JsonUtils.INSTANCE.toJson(respondResult);
            }


            // The binding is tied to whoever is currently stored as logged in, not to a user id
            // sent by the client.
            String userId = StorageRepositoryImpl.INSTANCE.getStringValue("login_userId", "", "");
            bindDeviceBean.setUserId(userId);
            bindDeviceBean.setMac(jsonObject.get("mac").getAsString());
            bindDeviceBean.setScaleName(jsonObject.get("scale_name").getAsString());
            bindDeviceBean.setInternalModel(jsonObject.get("internal_model").getAsString());
            // created_at is read as a long, so a value that does not fit a long causes getAsLong
            // to throw.
            bindDeviceBean.setCreateAt(jsonObject.get("created_at").getAsLong());

            // Each optional key is copied only when present. Absent keys leave the bean's own
            // default in place, so an omitted key is stored as that default rather than kept from
            // any earlier binding.
            if (jsonObject.has("wifi_name")) {
                bindDeviceBean.setWifiName(jsonObject.get("wifi_name").getAsString());
            }

            // The key is spelled functure_type here, and clients must send that exact spelling for
            // it to be picked up.
            if (jsonObject.has("functure_type")) {
                bindDeviceBean.setFunctureType(jsonObject.get("functure_type").getAsInt());
            }

            if (jsonObject.has("switch_states")) {
                int switchStates = jsonObject.get("switch_states").getAsInt();
                bindDeviceBean.setSwitchStates(switchStates);
            }

            if (jsonObject.has("device_name")) {
                bindDeviceBean.setDeviceName(jsonObject.get("device_name").getAsString());
            }

            if (jsonObject.has("standby_time_type")) {
                int standByTimeType = jsonObject.get("standby_time_type").getAsInt();
                bindDeviceBean.setStandbyTimeType(standByTimeType);
            }

            if (jsonObject.has("sn")) {
                bindDeviceBean.setSn(jsonObject.get("sn").getAsString());
            }

            if (jsonObject.has("standby_time")) {
                int standby_time = jsonObject.get("standby_time").getAsInt();
                bindDeviceBean.setStandbyTime(standby_time);
            }

            if (jsonObject.has("is_upload")) {
                int is_upload = jsonObject.get("is_upload").getAsInt();
                bindDeviceBean.setIsUpload(is_upload);
            }

            if (jsonObject.has("blood_standard")) {
                int blood_standard = jsonObject.get("blood_standard").getAsInt();
                bindDeviceBean.setBloodStandard(blood_standard);
            }
            if (jsonObject.has("unwrite_model_flag")) {
                int unWriteModelFlag = jsonObject.get("unwrite_model_flag").getAsInt();
                bindDeviceBean.setUnWriteModelFlag(unWriteModelFlag);
            }
            if (jsonObject.has("device_bind_type")) {
                int device_bind_type = jsonObject.get("device_bind_type").getAsInt();
                bindDeviceBean.setDeviceBindType(device_bind_type);
            }

            //体脂秤设置信息
            if (jsonObject.has("scale_setting")) {
                // scale_setting is parsed as a nested object into ScaleSetting. If parsing fails,
                // the exception is only printed and the binding is still saved without a scale
                // setting.
                try{
                    ScaleSetting scaleSetting = JsonUtils.INSTANCE.jsonToBean(jsonObject.get("scale_setting").toString(), ScaleSetting.class);
                    bindDeviceBean.setScaleSetting(scaleSetting);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            // Saved first so the helper refresh and the V2 check below see the new binding.
            BindDeviceRepositoryImpl.INSTANCE.saveBindDevice(bindDeviceBean, true);

            // Rebuilds the helper's cached list of bound devices from storage. It runs after the
            // save so the new device is included.
            OverseaBleStructHelper.INSTANCE.initBindDeviceList();

            // 设备使用八电极V2算法但未标记时，补上标记并重新保存
            if (bindDeviceBean.getUseEightV2Flag() == 0 && DeviceInfoRepositoryImpl.INSTANCE.isUserKalmanV2(bindDeviceBean.getUserId(), bindDeviceBean.getMac())) {
                LogInterceptor.INSTANCE.logAndWriteH5(TAG,"设备使用八电极V2算法，更新绑定设备中的字段useEightV2Flag为1");
                bindDeviceBean.setUseEightV2Flag(1);
                BindDeviceRepositoryImpl.INSTANCE.saveBindDevice(bindDeviceBean, true);
            }

            // The application instance can be null, in which case the launcher image refresh is
            // skipped and the request still succeeds.
            Application application = BaseApplication.Companion.getInstance();
            if (application != null)
                SyncUtils.INSTANCE.updateLauncherImage(application);

            // Starts a sync of bindings with a null argument after the local state is final, so it
            // runs after the second save when one happens.
            SyncUtils.INSTANCE.syncBindDevice(null);

            // Success is reported once the local steps have run. Anything SyncUtils does
            // afterwards does not change this result.
            respondResult.setSuccess();
        } else {
            respondResult.setFailure();
        }

        return JsonUtils.INSTANCE.toJson(respondResult);
    }

    /**
     * Removes a binding by mac, together with the data hanging off that device, and answers with
     * JSON. It accepts any listed HTTP method, and a null body yields a failure result.
     */
    @RequestMapping(path = "/delete", method = {RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET,
            RequestMethod.PUT, RequestMethod.DELETE},
            consumes = "application/json",
            produces = "application/json")
    public String deleteBindDevice(HttpRequest request, final HttpResponse response,
                                   RequestBody body) throws IOException {
        BaseRespondResult respondResult = new BaseRespondResult();

        if (body != null) {
            String json = body.string();

            JsonObject jsonObject = JsonUtils.INSTANCE.strToJsonObj(json);

            // Only mac is required. Unlike the other write handlers, this one checks the key
            // directly instead of using ParamCheckerKt.
            if (!jsonObject.has("mac")) {
                String msg = "deleteBindDevice 参数中没有mac";
                LogInterceptor.INSTANCE.logAndWriteH5(TAG, msg);
                respondResult.setArgumentError();
                return JsonUtils.INSTANCE.toJson(respondResult);
            }


            String mac = jsonObject.get("mac").getAsString();

            // The binding is removed by mac alone, without the user id. The user id is used only
            // for clearing device users below.
            BindDeviceRepositoryImpl.INSTANCE.deleteBindDevice(mac);

            //删除当前设备下的用户
            ScaleUserInfoRepositoryImpl.INSTANCE.deleteScaleUsers(mac, false);

            String userId = StorageRepositoryImpl.INSTANCE.getStringValue("login_userId", "", "");
            // Device users are cleared for the pair of current user and mac, while blood-pressure
            // users on the next line are removed by mac alone.
            DeviceUserRepository.INSTANCE.clearUser(userId, mac);
            BloodUserRepository.INSTANCE.deleteByMac(mac);
            // Refreshes the helper's cached list only after every removal, so it no longer holds
            // the deleted device.
            OverseaBleStructHelper.INSTANCE.initBindDeviceList();

            Application application = BaseApplication.Companion.getInstance();
            if (application != null)
                SyncUtils.INSTANCE.updateLauncherImage(application);

            respondResult.setSuccess();
        } else {
            respondResult.setFailure();
        }

        return JsonUtils.INSTANCE.toJson(respondResult);
    }

    /**
     * Answers with data {"flag": 0 or 1} and always marks success. The flag is 1 if at least one
     * of the user's bound devices has device info with a weight estimation status above zero. For
     * example, with three bindings where the second one's info has status 2, the loop sets the
     * flag to 1 and stops, so the third is never looked up. With no bindings, or when no info is
     * found, the flag stays 0.
     */
    @GetMapping(path = "/exist_bodyfat_calculation_device", produces = "application/json;charset=UTF-8")
    public String existBodyfatCalculationDevice() {
        BaseRespondResult respondResult = new BaseRespondResult();
        Map<String, Integer> argsMap = new HashMap<>();

        String userId = StorageRepositoryImpl.INSTANCE.getStringValue("login_userId", "", "");
        List<BindDeviceBean> bindDeviceBeanList = BindDeviceRepositoryImpl.INSTANCE.listBindDevice(userId);
        int flag = 0;
        for (BindDeviceBean bindDeviceBean : bindDeviceBeanList) {
            // Device info is looked up by scale name and internal model. Bindings whose lookup
            // returns null are skipped rather than failing the request.
            DeviceInfoBean deviceInfoBean = DeviceInfoRepositoryImpl.INSTANCE.fetchDeviceInfoBean(bindDeviceBean.getScaleName(), bindDeviceBean.getInternalModel());
            if (deviceInfoBean != null && deviceInfoBean.getWeightEstimationStatus() > 0) {
                flag = 1;
                break;
            }
        }
        argsMap.put("flag",flag);
        respondResult.setData(argsMap);

        respondResult.setSuccess();

        return JsonUtils.INSTANCE.toJson(respondResult);
    }

    /**
     * Looks up device info for one scale name and internal model pair taken from the query string.
     * When nothing is found the result is marked as a failure with a message and logged. The data
     * field is set in both cases, so a miss carries null data.
     */
    @GetMapping(path = "/device_info", produces = "application/json;charset=UTF-8")
    public String getBindDeviceInfo(@RequestParam("scale_name") String scaleName,
                                    @RequestParam("internal_model") String internalModel) {
        BaseRespondResult respondResult = new BaseRespondResult();

        DeviceInfoBean deviceInfoBean = DeviceInfoRepositoryImpl.INSTANCE.fetchDeviceInfoBean(scaleName, internalModel);

        if (deviceInfoBean == null) {
            respondResult.setFailure();
            respondResult.setMsg("没有对应设备信息");
            LogInterceptor.INSTANCE.logAndWriteH5("没有对应设备信息:$scaleName:" + scaleName + " internalMode:" + internalModel);
        } else {
            respondResult.setSuccess();
        }
        respondResult.setData(deviceInfoBean);
        return JsonUtils.INSTANCE.toJson(respondResult);
    }

    /**
     * Returns the current user's bindings grouped by device category, each entry enriched with
     * brand, model and media fields from its device info.
     */
    @GetMapping(path = "/list", produces = "application/json;charset=UTF-8")
    public String getBindDeviceList() {
        BaseRespondResult respondResult = new BaseRespondResult();

        String userId = StorageRepositoryImpl.INSTANCE.getStringValue("login_userId", "", "");

        // The result is called isEmpty on directly below, so this path relies on listBindDevice
        // returning a list, not null.
        List<BindDeviceBean> bindDeviceBeans = BindDeviceRepositoryImpl.INSTANCE.listBindDevice(userId);

        //从未登录状态绑定到登录状态的需要同步
        if (bindDeviceBeans.isEmpty()) {
            // When the user has no bindings, bindings stored with an empty user id are loaded,
            // reassigned to the current user and saved. This carries devices bound while logged
            // out over to the account. They then continue through the grouping below under the new
            // user id.
            bindDeviceBeans = BindDeviceRepositoryImpl.INSTANCE.listBindDevice("");

            for (BindDeviceBean bindDeviceBean : bindDeviceBeans) {
                bindDeviceBean.setUserId(userId);
            }

            BindDeviceRepositoryImpl.INSTANCE.saveBindDeviceList(bindDeviceBeans, true);
        }


        ArrayList<BindDeviceBean> scale = new ArrayList<>();
        ArrayList<BindDeviceBean> kitchen = new ArrayList<>();
        ArrayList<BindDeviceBean> ruler = new ArrayList<>();
        ArrayList<BindDeviceBean> gus = new ArrayList<>();
        ArrayList<BindDeviceBean> rope = new ArrayList<>();
        ArrayList<BindDeviceBean> blood = new ArrayList<>();
        ArrayList<BindDeviceBean> height = new ArrayList<>();
        ArrayList<BindDeviceBean> neckMassager = new ArrayList<>();
        ArrayList<BindDeviceBean> waistMassager = new ArrayList<>();
        ArrayList<BindDeviceBean> bodyCompositionScale = new ArrayList<>();

        for (BindDeviceBean bindDeviceBean : bindDeviceBeans) {

            String scaleName = bindDeviceBean.getScaleName();

            DeviceInfoBean deviceInfoBean = DeviceInfoRepositoryImpl
                    .INSTANCE.fetchDeviceInfoBean(scaleName, bindDeviceBean.getInternalModel());

            // Bindings whose device info cannot be found are dropped from every list, so they
            // never appear in the response even though they stay stored.
            if (deviceInfoBean == null) continue;

            int switch_states = bindDeviceBean.getSwitchStates();

            bindDeviceBean.setSwitchStates(switch_states);

            // The bean is enriched in memory from device info only for this response. These fields
            // are not saved back in this loop.
            String brandName = deviceInfoBean.getBrandInfo().getCompanyName();
            int category = deviceInfoBean.getCategory();
            String model = deviceInfoBean.getModel();
            String device_logo = deviceInfoBean.getDevice_logo();
            String deviceDetailPicture = deviceInfoBean.getDeviceDetailPicture();
            String videoLink = deviceInfoBean.getMeasurementGuideVideoLink();
            String structureModel = deviceInfoBean.getStructureModel();

            bindDeviceBean.setCompanyName(brandName);
            bindDeviceBean.setModel(model);
            bindDeviceBean.setCategory(category);
            bindDeviceBean.setDevice_logo(device_logo);
            bindDeviceBean.setDeviceDetailPicture(deviceDetailPicture);
            bindDeviceBean.setMeasurementGuideVideoLink(videoLink);
            bindDeviceBean.setStructureModel(structureModel);
            bindDeviceBean.setBrandName(deviceInfoBean.getBrandInfo().getBrandName());

            // Categories are tested in this order and each bean lands in exactly one list. Both
            // CATEGORY_HEIGHT_SCALE and CATEGORY_BLE_HEIGHT_SCALE go to the height list. Gun-type
            // categories are recognised through DeviceConst.isGun, not by a single value. Any
            // category matching none of the tests, including one not yet known here, falls through
            // to the scale list.
            if (category == DeviceConst.CATEGORY_RULER) {
                ruler.add(bindDeviceBean);
            } else if (category == DeviceConst.CATEGORY_JUMP_ROPE) {
                rope.add(bindDeviceBean);
            } else if (category == DeviceConst.CATEGORY_BLOOD_PRESSURE) {
                blood.add(bindDeviceBean);
            } else if (DeviceConst.INSTANCE.isGun(category)) {
                gus.add(bindDeviceBean);
            } else if (category == DeviceConst.CATEGORY_KITCHEN_SCALE) {
                kitchen.add(bindDeviceBean);
            } else if (category == DeviceConst.CATEGORY_HEIGHT_SCALE) {
                height.add(bindDeviceBean);
            } else if (category == DeviceConst.CATEGORY_BLE_HEIGHT_SCALE) {
                height.add(bindDeviceBean);
            } else if (category == DeviceConst.CATEGORY_NECK_MASSAGER) {
                neckMassager.add(bindDeviceBean);
            } else if (category == DeviceConst.CATEGORY_WAIST_MASSAGER) {
                waistMassager.add(bindDeviceBean);
            } else if (category == DeviceConst.CATEGORY_BODY_COMPOSITION_SCALE) {
                bodyCompositionScale.add(bindDeviceBean);
            } else {
                scale.add(bindDeviceBean);
            }
        }


        // All ten lists are set even when empty, so the response holds an empty array, not a
        // missing field, for categories the user has no devices in.
        ScaleListData scaleListData = new ScaleListData();
        scaleListData.setScale(scale);
        scaleListData.setRuler(ruler);
        scaleListData.setRope(rope);
        scaleListData.setGun(gus);
        scaleListData.setKitchen(kitchen);
        scaleListData.setBlood(blood);
        scaleListData.setHeightScale(height);
        scaleListData.setNeckMassager(neckMassager);
        scaleListData.setWaistMassager(waistMassager);
        scaleListData.setBodyCompositionScale(bodyCompositionScale);


        respondResult.setData(scaleListData);

        respondResult.setSuccess();

        return JsonUtils.INSTANCE.toJson(respondResult);
    }

    /**
     * Updates Wi-Fi name, standby settings, blood standard and scale setting for the binding with
     * the given mac. Only mac is required.
     */
    @RequestMapping(path = "/update", method = {RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET,
            RequestMethod.PUT, RequestMethod.DELETE},
            consumes = "application/json",
            produces = "application/json")
    public String updateBindDevice(HttpRequest request, final HttpResponse response,
                                   RequestBody body) throws IOException {
        BaseRespondResult respondResult = new BaseRespondResult();
        if (body != null) {
            String json = body.string();

            JsonObject jsonObject = JsonUtils.INSTANCE.strToJsonObj(json);
            String checkParams = ParamCheckerKt.checkParams(jsonObject, new String[]{"mac"});
            if (checkParams != null) {
                String msg = "updateBindDevice 参数中没有" + checkParams;
                LogInterceptor.INSTANCE.logAndWriteH5(TAG, msg);
                respondResult.setArgumentError();
                return JsonUtils.INSTANCE.toJson(respondResult);
            }
            String mac = jsonObject.get("mac").getAsString();

            // Each optional value stays null when its key is absent, and that null is passed on to
            // the repository as is. How a null is treated is up to updateBindDeviceWifiName.
            String wifiName = null;
            if (jsonObject.has("wifi_name")) {
                wifiName = jsonObject.get("wifi_name").getAsString();
            }

            Integer standby_time_type = null;
            if (jsonObject.has("standby_time_type")) {
                standby_time_type = jsonObject.get("standby_time_type").getAsInt();
            }

            Integer standby_time = null;
            if (jsonObject.has("standby_time")) {
                standby_time = jsonObject.get("standby_time").getAsInt();
            }

            Integer blood_standard = null;
            if (jsonObject.has("blood_standard")) {
                blood_standard = jsonObject.get("blood_standard").getAsInt();
            }
            String scale_setting = null;
            if (jsonObject.has("scale_setting")) {
                // Unlike the add endpoint, scale_setting is not parsed here. Its JSON text from
                // toString() is passed on unchanged, so invalid settings are not rejected at this
                // point.
                scale_setting = jsonObject.get("scale_setting").toString();
            }

            BindDeviceRepositoryImpl.INSTANCE.updateBindDeviceWifiName(mac, wifiName, standby_time_type, standby_time, blood_standard, scale_setting);

            // Only the launcher image is refreshed after this update. The helper's cached device
            // list is not rebuilt here.
            Application application = BaseApplication.Companion.getInstance();
            if (application != null)
                SyncUtils.INSTANCE.updateLauncherImage(application);

            respondResult.setSuccess();
        } else {
            respondResult.setFailure();
        }
        return JsonUtils.INSTANCE.toJson(respondResult);
    }

    /**
     * Updates device name, switch states and the upload flag for the binding with the given mac,
     * passing null for any key that is absent.
     */
    @RequestMapping(path = "/update_future", method = {RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET,
            RequestMethod.PUT, RequestMethod.DELETE},
            consumes = "application/json",
            produces = "application/json")
    public String updateFuture(HttpRequest request, final HttpResponse response,
                               RequestBody body) throws IOException {
        BaseRespondResult respondResult = new BaseRespondResult();
        if (body != null) {
            String json = body.string();

            JsonObject jsonObject = JsonUtils.INSTANCE.strToJsonObj(json);
            String checkParams = ParamCheckerKt.checkParams(jsonObject, new String[]{"mac"});
            if (checkParams != null) {
                String msg = "update_future 参数中没有" + checkParams;
                LogInterceptor.INSTANCE.logAndWriteH5(TAG, msg);
                respondResult.setArgumentError();
                return JsonUtils.INSTANCE.toJson(respondResult);
            }
            String mac = jsonObject.get("mac").getAsString();

            String device_name = null;
            if (jsonObject.has("device_name")) {
                device_name = jsonObject.get("device_name").getAsString();
            }

            Integer switch_states = null;
            if (jsonObject.has("switch_states")) {
                switch_states = jsonObject.get("switch_states").getAsInt();
            }

            Integer isUpload = null;
            // This endpoint reads the key isUpload in camel case, while the add endpoint reads
            // is_upload. A client must use the spelling each endpoint expects for the value to be
            // applied.
            if (jsonObject.has("isUpload")) {
                isUpload = jsonObject.get("isUpload").getAsInt();
            }

            // No launcher refresh or list rebuild follows this update, so the change reaches other
            // components only through whatever the repository does.
            BindDeviceRepositoryImpl.INSTANCE.updateBindDeviceFuture(mac, device_name, switch_states, isUpload);

            respondResult.setSuccess();
        } else {
            respondResult.setFailure();
        }
        return JsonUtils.INSTANCE.toJson(respondResult);
    }

    /**
     * Renames the binding with the given mac. Both mac and device_name are required, and a missing
     * one returns an argument error before any update.
     */
    @RequestMapping(path = "/update_name", method = {RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET,
            RequestMethod.PUT, RequestMethod.DELETE},
            consumes = "application/json",
            produces = "application/json")
    public String updateName(HttpRequest request, final HttpResponse response,
                             RequestBody body) throws IOException {
        BaseRespondResult respondResult = new BaseRespondResult();
        if (body != null) {
            String json = body.string();

            JsonObject jsonObject = JsonUtils.INSTANCE.strToJsonObj(json);
            String checkParams = ParamCheckerKt.checkParams(jsonObject, new String[]{"mac", "device_name"});
            if (checkParams != null) {
                String msg = "updateName 参数中没有" + checkParams;
                LogInterceptor.INSTANCE.logAndWriteH5(TAG, msg);
                respondResult.setArgumentError();
                return JsonUtils.INSTANCE.toJson(respondResult);
            }
            String mac = jsonObject.get("mac").getAsString();

            String device_name = jsonObject.get("device_name").getAsString();

            // The name is passed through as sent, so an empty string is accepted and stored as the
            // new name.
            BindDeviceRepositoryImpl.INSTANCE.updateBindDeviceName(mac, device_name);

            respondResult.setSuccess();
        } else {
            respondResult.setFailure();
        }
        return JsonUtils.INSTANCE.toJson(respondResult);
    }
}

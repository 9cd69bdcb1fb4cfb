/*
 * Serves local HTTP endpoints under /api/v1/measure that let an embedded web page read, create,
 * delete and reclassify body measurement records, their scenarios and some related health data.
 * Each handler parses query parameters or a JSON body, checks required keys with
 * ParamCheckerKt.checkParams, calls singleton repositories, and returns a BaseRespondResult
 * serialized to a JSON string. Several list handlers OR together the numeric "parameter" strings
 * of the records they return and attach system and custom scenario names to each record. Creation
 * paths run parseMeasureData, then ReachGoalHelper, then the save, then the widget refresh and,
 * outside tourist mode, a server sync. Moving a measurement to another user also recalculates its
 * body data through resetMeasureData and writes weight or impedance back to scales through
 * identifyWeight and overwriteResistance.
 */
package com.dravanex.oversea.server.controller;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dravanex.greendao.table.DeviceInfo;
import com.dravanex.greendao.table.PregnancyRecord;
import com.dravanex.greendao.table.ScaleUser;
import com.dravanex.greendao.table.Scenario;
import com.dravanex.greendao.table.StorageData;
import com.dravanex.oversea.base.BaseApplication;
import com.dravanex.oversea.base.net.entry.BaseRespondResult;
import com.dravanex.oversea.base.net.entry.EmptyRespondResult;
import com.dravanex.oversea.base.net.entry.GirthDataResult;
import com.dravanex.oversea.constant.DeviceConst;
import com.dravanex.oversea.constant.UserConst;
import com.dravanex.oversea.device.scale.impl.MajorScale;
import com.dravanex.oversea.device.scale.impl.SlimScale;
import com.dravanex.oversea.device.struct.va.SelleLorStruct;
import com.dravanex.oversea.log.LogInterceptor;
import com.dravanex.oversea.provider.WeightProvider;
import com.dravanex.oversea.provider.manager.RopeProviderManager;
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl;
import com.dravanex.oversea.repository.BloodDataRepository;
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl;
import com.dravanex.oversea.repository.DrinkDataRepositoryImpl;
import com.dravanex.oversea.repository.GirthDataRepositoryImpl;
import com.dravanex.oversea.repository.GirthRemarkRepositoryImpl;
import com.dravanex.oversea.repository.GoalRepositoryImpl;
import com.dravanex.oversea.repository.GrowthRecordDataRepositoryImpl;
import com.dravanex.oversea.repository.HeartRateRepository;
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl;
import com.dravanex.oversea.repository.MeasureStorageRepositoryImpl;
import com.dravanex.oversea.repository.PregnancyRecordRepositoryImpl;
import com.dravanex.oversea.repository.ScaleUserInfoRepositoryImpl;
import com.dravanex.oversea.repository.ScenarioRepository;
import com.dravanex.oversea.repository.UserRepositoryImpl;
import com.dravanex.oversea.repository.mapper.MeasureDataMapper;
import com.dravanex.oversea.repository.mapper.UserMapper;
import com.dravanex.oversea.resistance.ScaleResistanceAdjust;
import com.dravanex.oversea.server.bean.H5MeasureDataBean;
import com.dravanex.oversea.server.utils.MeasureDataUtils;
import com.dravanex.oversea.user.bean.BindDeviceBean;
import com.dravanex.oversea.user.bean.BloodDataBean;
import com.dravanex.oversea.user.bean.DeviceInfoBean;
import com.dravanex.oversea.user.bean.DrinkDataBean;
import com.dravanex.oversea.user.bean.GirthDataBean;
import com.dravanex.oversea.user.bean.GoalBean;
import com.dravanex.oversea.user.bean.GrowthRecordDataBean;
import com.dravanex.oversea.user.bean.HeartRateBean;
import com.dravanex.oversea.user.bean.MeasureDataBean;
import com.dravanex.oversea.user.bean.UserInfoBean;
import com.dravanex.oversea.util.DateUtils;
import com.dravanex.base.utils.JsonUtils;
import com.dravanex.oversea.util.MethodUtils;
import com.dravanex.oversea.util.ParamCheckerKt;
import com.dravanex.oversea.util.ReachGoalHelper;
import com.dravanex.oversea.util.SyncUtils;
import com.dravanex.oversea.util.calc.EightScaleCalc;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.wsp.ble.ScaleNewWspService;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.majorscale.MajorScaleManager;
import com.dravanex.struct.majorscale.model.MajorScaleDevice;
import com.dravanex.struct.slimscale.SlimScaleManager;
import com.dravanex.struct.slimscale.model.SlimScaleDevice;
import com.dravanex.struct.sellelor.model.SelleLorDevice;
import com.dravanex.utils.NumberUtils;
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
import java.util.stream.Collectors;

/**
 * Routes every handler below to a path under /api/v1/measure. The controller holds no instance
 * state, and all data lives in the repository singletons, so handlers do not depend on each
 * other's call order. Each handler returns the JSON text of its result object rather than writing
 * to the HttpResponse it may receive.
 */
@RequestMapping(path = "/api/v1/measure")
public class MeasureDataController {

    /**
     * Tag passed to logAndWriteH5 so that log lines from these handlers can be found together.
     */
    private static final String TAG = "MeasureDataController";

    /**
     * Builds the map with "list" and "parameter" that /data_list and /check_condition share.
     * Records come from listMeasureData. filterByTimeSplit narrows them first, and
     * filterByTimeType then works only on that output, with the order passed along. "parameter" is
     * the bitwise OR of every kept record's parameter string, returned as a decimal string, so
     * parameters "3" and "5" give "7". A non-numeric parameter makes Long.parseLong throw
     * NumberFormatException out of this method. Each list entry is what calcExtData returns for
     * the bean's JSON.
     */
    @NonNull
    private static HashMap<String, Object> getMeasureDataListStruct(@NonNull String userId, long startDate, long endDate,
                                                                    int isValid, int limit, @NonNull String order,
                                                                    @NonNull String filterByTimeType, @NonNull String filterByTimeSplit,
                                                                    int isFilterManualInputRecord, long filterByParameter, int originDeviceType) {
        // The map is returned as the result's data, so its two keys become the response's data
        // fields.
        HashMap<String, Object> struct = new HashMap<>();

        ArrayList<MeasureDataBean> allMeasureDataList = MeasureDataRepositoryImpl.INSTANCE.listMeasureData(userId, startDate, endDate, isValid, order, limit, isFilterManualInputRecord, filterByParameter, originDeviceType);
        List<MeasureDataBean> measureDataList = MeasureDataUtils.INSTANCE.filterByTimeType(MeasureDataUtils.INSTANCE.filterByTimeSplit(allMeasureDataList, filterByTimeSplit), filterByTimeType, order);

        // 查询出所有设备信息，存入map
        Map<String, DeviceInfo> deviceInfoMap = DeviceInfoRepositoryImpl.INSTANCE.fetchAllDeviceInfoBean().stream()
                .collect(Collectors.toMap(deviceInfo -> deviceInfo.getScaleName() + deviceInfo.getInternalModel(), bean -> bean, (k1, k2) -> k2));

        // 查询出所有用户绑定设备信息，存入map
        Map<String, BindDeviceBean> bindDeviceInfoMap = BindDeviceRepositoryImpl.INSTANCE.listBindDevice().stream()
                .collect(Collectors.toMap(bindDeviceBean -> bindDeviceBean.getUserId() + bindDeviceBean.getMac(), bean -> bean, (k1, k2) -> k2));

        // Starts at 0, so an empty record list reports "0".
        long parameter = 0;
        for (MeasureDataBean measureDataBean : measureDataList) {
            // A record with an empty parameter adds nothing to the bit set and gets no scenario or
            // pregnancy fields, but it still receives a device name below.
            if (!measureDataBean.getParameter().isEmpty()) {
                parameter |= Long.parseLong(measureDataBean.getParameter());
                // 获取情景
                measureDataBean.setSystemScenarios(new ArrayList<>());
                measureDataBean.setCustomScenarios(new ArrayList<>());
                List<Scenario> scenarios = ScenarioRepository.INSTANCE.fetchScenarios(measureDataBean.getUserId(),
                        measureDataBean.getTimeStamp());

                // Only pregnancy-flagged records look up the record that fetchMatchRecord returns
                // for their user and timestamp, and they copy its pre-pregnancy weight, weight
                // unit and estimated delivery date. When nothing matches, those fields stay as
                // they were and only a log line is written.
                if (measureDataBean.getPregnantFlag() == 1) {
                    PregnancyRecord pregnancyRecord = PregnancyRecordRepositoryImpl.INSTANCE.fetchMatchRecord(measureDataBean.getUserId(),
                            measureDataBean.getTimeStamp());
                    if (pregnancyRecord != null) {
                        measureDataBean.setPrePregnancyWeight(pregnancyRecord.getPrePregnancyWeight());
                        measureDataBean.setPrePregnancyWeightUnit(pregnancyRecord.getPrePregnancyWeightUnit());
                        measureDataBean.setEstimatedDateOfDelivery(pregnancyRecord.getEstimatedDateOfDelivery());
                    } else {
                        LogInterceptor.INSTANCE.logAndWriteH5(TAG, "找不到匹配的孕期记录");
                    }
                }

                // Scenario type 0 goes to the system list and type 1 to the custom list, and any
                // other type is dropped. updateScenario saves with the same two codes.
                for (Scenario scenario : scenarios) {
                    if (scenario.getType() == 0) {
                        measureDataBean.getSystemScenarios().add(scenario.getName());
                    } else if (scenario.getType() == 1) {
                        measureDataBean.getCustomScenarios().add(scenario.getName());
                    }
                }
            }

            // The keys are built the same way as the two maps above: userId+mac for bindings and
            // scaleName+internalModel for catalog entries. Where several entries share a key, the
            // toMap merge function keeps the later one. A missing entry yields null, and
            // getDeviceName accepts null.
            String key = measureDataBean.getUserId() + measureDataBean.getMac();
            String scaleKey = measureDataBean.getScaleName() + measureDataBean.getInternalModel();
            BindDeviceBean bindDeviceBean = bindDeviceInfoMap.get(key);
            DeviceInfo deviceInfo = deviceInfoMap.get(scaleKey);
            String deviceName = getDeviceName(bindDeviceBean, deviceInfo);
            measureDataBean.setDeviceName(deviceName);
        }

        // Serialization happens in a second pass, after every bean has its device name, scenarios
        // and pregnancy fields.
        JsonArray measureDataArray = new JsonArray();
        for (MeasureDataBean bean : measureDataList) {
            // 内部数据添加到外部JSON
            bean.setBodyFatMass(bean.getBodyFatMass());
            bean.setWaterMass(bean.getWaterMass());
            bean.setProteinMass(bean.getProteinMass());
            bean.setBoneRatio(bean.getBoneRatio());
            bean.setSinewRatio(bean.getSinewRatio());
            JsonObject jsonObject = JsonUtils.INSTANCE.toJsonObj(bean);
            // The array receives the value that calcExtData returns, not the jsonObject that was
            // passed in.
            measureDataArray.add(bean.calcExtData(jsonObject));
        }

        struct.put("list", measureDataArray);
        // Stored as a string here, whereas countAndParameter puts the raw long into its response.
        struct.put("parameter", String.valueOf(parameter));
        return struct;
    }

    /**
     * Chooses a display name in this order: the user's own name for the bound device, then the
     * bound device's model, then the model from the device catalog. If none of these is found, it
     * returns the empty string it started with. Either argument may be null. For example, a
     * binding with an empty name and model "X1" returns "X1" without consulting deviceInfo.
     */
    @Nullable
    private static String getDeviceName(@Nullable BindDeviceBean bindDeviceBean, @Nullable DeviceInfo deviceInfo) {
        String deviceName = "";
        if (bindDeviceBean != null) {
            if (bindDeviceBean.getDeviceName() != null && !bindDeviceBean.getDeviceName().isEmpty()) {
                deviceName = bindDeviceBean.getDeviceName();
            } else if (bindDeviceBean.getModel() != null && !bindDeviceBean.getModel().isEmpty()) {
                deviceName = bindDeviceBean.getModel();
            }
        }
        // 绑定设备没有名称时，使用设备型号
        if (deviceName == null || deviceName.isEmpty()) {
            if (deviceInfo != null && deviceInfo.getModel() != null) {
                deviceName = deviceInfo.getModel();
            }
        }
        return deviceName;
    }

    /**
     * 反写体重
     */
    private void identifyWeight(String userId, double weight, long timeStamp, String mac) {
        // 获取秤端用户坑位
        ScaleUser scaleUser = ScaleUserInfoRepositoryImpl.INSTANCE.fetchScaleUser(userId, mac);
        // Writes the weight back to every scale route that is available, targeting this user's
        // slot on the scale with this mac. Only slots 1 to 9 are written. A missing ScaleUser or
        // an index outside that range returns before any device is touched. The WSP route needs a
        // live connection, the SelleLor route is always called, and the Slim and Major routes run
        // only when a current device object exists. timeStamp matters only for Major: 0 skips the
        // Major write, and because that branch comes last, the early return skips nothing else.
        if (scaleUser == null || scaleUser.getIndex() < 1 || scaleUser.getIndex() > 9) {
            LogInterceptor.INSTANCE.logAndWriteBle("identifyWeight 没有坑位，不反写");
            return;
        }

        // 已连接的WSP秤反写体重
        if (ScaleNewWspService.isConnected(BaseApplication.Companion.getInstance().getApplicationContext())) {
            // The application context comes from BaseApplication because the controller has no
            // context of its own.
            ScaleNewWspService.identifyWeight(BaseApplication.Companion.getInstance().getApplicationContext(), weight, scaleUser.getIndex());
            LogInterceptor.INSTANCE.logAndWriteBle("访问秤端用户-->体重反写, weight: " + weight);
        }

        // Va秤反写体重
        SelleLorStruct.INSTANCE.identifyWeight(scaleUser.getIndex(), weight);

        // 反写Slim体重
        SlimScaleDevice slimScaleDevice = SlimScale.Companion.getCurrentDevice();
        if (slimScaleDevice != null) {
            // The LibResponse only feeds the log line, so a failed write does not change the
            // caller's result.
            LibResponse res = SlimScaleManager.getInstance().identifyWeight(weight, scaleUser.getIndex(), slimScaleDevice);
            LogInterceptor.INSTANCE.logAndWriteBle("SlimScaleManager: identifyWeight-->体重反写, weight: " + weight + ", result: " + res.isSuccess());
        }

        // 反写major体重
        MajorScaleDevice majorScaleDevice = MajorScale.Companion.getCurrentDevice();
        if (majorScaleDevice != null) {
            if (timeStamp == 0) {
                LogInterceptor.INSTANCE.logAndWriteBle("MajorScaleManager: 传入时间戳为0 不继续fan写");
                return;
            }
            LibResponse res = MajorScaleManager.getInstance().identifyWeight(weight, scaleUser.getIndex(), majorScaleDevice);
            LogInterceptor.INSTANCE.logAndWriteBle("MajorScaleManager: identifyWeight-->体重反写 weight: " + weight + ", result: " + res.isSuccess());
        }
    }

    /**
     * 反写八电极阻抗
     */
    private void overwriteResistance(String userId, MeasureDataBean measureDataBean, DeviceInfoBean scanResult, String mac) {
        // Writes the impedance held in measureDataBean back to this user's slot on an
        // eight-electrode scale. A null user id, record or device info, or a slot outside 1 to 9,
        // ends the method with only a log line. The device category picks the third argument of
        // overwriteResistanceEight: false for the WSP eight-electrode category, and true for the
        // BLE normal and VA eight-electrode categories. Other categories are logged and skipped.
        // The scene string is the same in every case.
        if (userId == null || measureDataBean == null || scanResult == null) {
            LogInterceptor.INSTANCE.logAndWriteBle("overwriteResistance 必要数据为空");
            return;
        }

        ScaleUser scaleUser = ScaleUserInfoRepositoryImpl.INSTANCE.fetchScaleUser(userId, mac);
        if (scaleUser == null || scaleUser.getIndex() < 1 || scaleUser.getIndex() > 9) {
            LogInterceptor.INSTANCE.logAndWriteBle("overwriteResistance 没有坑位，不反写");
            return;
        }

        // The DeviceConst categories are used as case labels, so they must be compile-time int
        // constants.
        switch (scanResult.getCategory()) {
            case DeviceConst.CATEGORY_WSP_EIGHT_SCALE:
                ScaleResistanceAdjust.Companion.overwriteResistanceEight(scaleUser.getIndex(), "scene_overwrite_when_connect", false, measureDataBean);
                LogInterceptor.INSTANCE.logAndWriteBle("reverseScaleData-->阻抗反写, scanResult: " + scanResult);
                break;
            case DeviceConst.CATEGORY_BLE_EIGHT_SCALE_NORMAL:
            case DeviceConst.CATEGORY_VA_EIGHT_SCALE:
                ScaleResistanceAdjust.Companion.overwriteResistanceEight(scaleUser.getIndex(), "scene_overwrite_when_connect", true, measureDataBean);
                LogInterceptor.INSTANCE.logAndWriteBle("reverseScaleData-->阻抗反写, scanResult: " + scanResult);
                break;
            default:
                LogInterceptor.INSTANCE.logAndWriteBle("reverseScaleData-->阻抗反写, 该设备不是八电极设备, category: " + scanResult.getCategory());
                break;
        }
    }

    /**
     * Collects status flags for the primary user. Without a primary user it returns a failure with
     * a message and no data. The binding check passes a threshold of 15 days and stores the answer
     * under is_bind_over_7_days. recent_bfr_list is the "list" from getMeasureDataListStruct for
     * the newest three records, with is_valid 1, limit 3, order desc, split "all" and manual-input
     * filter 1. The start and end dates of -1 and the zero parameter and device filters are passed
     * through unchanged.
     */
    @GetMapping(path = "/check_condition", produces = "application/json;charset=UTF-8")
    public String checkCondition() {
        BaseRespondResult result = new BaseRespondResult();

        UserInfoBean userInfoBean = UserRepositoryImpl.INSTANCE.fetchPrimaryUser();
        if (userInfoBean == null) {
            result.setFailure();
            result.setMsg("主用户为空");
            return JsonUtils.INSTANCE.toJson(result);
        }
        // Every later query uses this id, so all the flags describe the primary user only.
        String userId = userInfoBean.getUserId();

        // 绑定是否超过15天
        int isBindOver7Days = BindDeviceRepositoryImpl.INSTANCE.isBindOverDays(userId, 15);

        // 最近7天有记录
        int isRecent7DaysActive = MeasureDataRepositoryImpl.INSTANCE.isRecent7DaysActive(userId);

        // 最近3次测量数据
        JsonArray recentBfrList = (JsonArray) getMeasureDataListStruct(userId, -1, -1, 1, 3, "desc", "", "all", 1, 0, 0)
                .get("list");

        // 体重是否高于或低于平均值
        int diffVsAverageWeight = MeasureDataRepositoryImpl.INSTANCE.isWeightAbnormal(userId);

        // 体脂率是否高于或低于平均值
        int diffVsAverageBodyfat = MeasureDataRepositoryImpl.INSTANCE.isBodyFatAbnormal(userId);

        // 上周依从性是否达标
        int lastWeekCompliant = MeasureDataRepositoryImpl.INSTANCE.isLastWeekActive(userId);

        // 当前是否存在可使用的体重目标
        int isWeightGoalInProgress = 0;
        // Only the "weight" goal is checked, and a null goal leaves the flag at 0.
        // expectedFinishAt is multiplied by 1000 so that it compares with currentTimeMillis; a
        // value of 2000 becomes 2,000,000 ms. A finish time equal to now does not count as in
        // progress.
        GoalBean weightGoal = GoalRepositoryImpl.INSTANCE.fetchGoal(userId, "weight");
        if (weightGoal != null) {
            if (weightGoal.getExpectedFinishAt() * 1000L > System.currentTimeMillis()) {
                isWeightGoalInProgress = 1;
            }
        }

        // Every value is an int flag from the repositories except recent_bfr_list, which is the
        // JsonArray built above.
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("is_bind_over_7_days", isBindOver7Days);
        resultMap.put("is_recent_active", isRecent7DaysActive);
        resultMap.put("recent_bfr_list", recentBfrList);
        resultMap.put("diff_vs_average_bodyfat", diffVsAverageBodyfat);
        resultMap.put("diff_vs_average_weight", diffVsAverageWeight);
        resultMap.put("is_last_week_compliant", lastWeekCompliant);
        resultMap.put("is_weight_goal_in_progress", isWeightGoalInProgress);
        result.setData(resultMap);
        return JsonUtils.INSTANCE.toJson(result);
    }

    /**
     * Returns the record count and an OR of parameter bits over all of a user's records. When
     * physique_calculation_enable is 0, a record whose method is 8 or 12 adds only the fixed bits
     * 6 and is not checked for heart rate or for its own parameter. Any other record with a heart
     * rate above 0 sets existHeart, and its parameter string, if not empty, is ORed in. For
     * example, records with parameters "1" and "4", one of them with heart rate 70, give 5 | 65536
     * | 131072 = 196613. count includes every record, the skipped ones too.
     */
    @GetMapping(path = "/count_and_parameter", produces = "application/json;charset=UTF-8")
    public String countAndParameter(@RequestParam(value = "user_id") String userId, @RequestParam(value = "physique_calculation_enable", defaultValue = "0") int bodyShapeType) {
        BaseRespondResult result = new BaseRespondResult();
        // An empty or null user_id fails without a message and without querying.
        if (TextUtils.isEmpty(userId)) {
            LogInterceptor.INSTANCE.logAndWriteH5(TAG, "countAndParameter 参数中user_id为空");
            result.setFailure();
            return JsonUtils.INSTANCE.toJson(result);
        }

        long parameter = 0;

        List<MeasureDataBean> measureDataList = MeasureDataRepositoryImpl.INSTANCE.fetchDataList(userId);
        int existHeart = 0;
        for (MeasureDataBean bean : measureDataList) {
            if (bodyShapeType == 0 && (bean.getMethod() == 8 || bean.getMethod() == 12)) {
                parameter |= 6;
            } else {
                if (bean.getHeartRate() > 0) {
                    existHeart = 1;
                }

                // An empty parameter is skipped so that Long.parseLong never sees an empty string;
                // a non-numeric one would still throw.
                if (bean.getParameter().isEmpty()) { // 当无数据时没有Parameter数值
                    continue;
                }
                parameter |= Long.parseLong(bean.getParameter());
            }
        }

        if (existHeart != 0) {
            // Both bits are added together once any record has a heart rate. They are not tied to
            // that record's own parameter.
            parameter |= 65536 | 131072;
        }

        HashMap<String, Object> data = new HashMap<>();
        data.put("count", measureDataList.size());
        // Kept as a long here, unlike the string form that the list endpoints use.
        data.put("parameter", parameter);

        result.setData(data);
        result.setSuccess();
        return JsonUtils.INSTANCE.toJson(result);
    }

    /**
     * 按字段筛选测量数据
     */
    @GetMapping(path = "/data_list_for_field", produces = "application/json;charset=UTF-8")
    public String dataListForField(@RequestParam(value = "user_id") String userId, @RequestParam(value = "base_date") long baseDate,
                                   @RequestParam(value = "base_date_direction") String baseDateDirection,
                                   @RequestParam(value = "order", defaultValue = "desc", required = false) String order,
                                   @RequestParam(value = "filter_by_time_type", required = false) String filterByTimeType,
                                   @RequestParam(value = "filter_by_time_type_limit", defaultValue = "0", required = false) int filterByTimeTypeLimit,
                                   @RequestParam(value = "field_limited") String fieldLimited, @RequestParam(value = "field_bit_limited") int fieldBitLimited,
                                   @RequestParam(value = "filter_by_time_split") String filterByTimeSplit) {
        // Returns the records that fetchDataListForField selects around base_date in
        // base_date_direction, limited by field_limited and field_bit_limited, together with their
        // parameter OR as a string. user_id and field_limited must both be non-empty; otherwise
        // the handler fails before fetching anything. Its log lines carry the keyInformation name.
        // These records get no scenario names, device names or calcExtData fields.
        BaseRespondResult result = new BaseRespondResult();
        if (TextUtils.isEmpty(userId)) {
            LogInterceptor.INSTANCE.logAndWriteH5(TAG, "keyInformation 参数中user_id为空");
            result.setFailure();
            return JsonUtils.INSTANCE.toJson(result);
        }

        if (TextUtils.isEmpty(fieldLimited)) {
            LogInterceptor.INSTANCE.logAndWriteH5(TAG, "keyInformation 参数中fieldLimited为空");
            result.setFailure();
            return JsonUtils.INSTANCE.toJson(result);
        }

        ArrayList<MeasureDataBean> list = MeasureDataRepositoryImpl.INSTANCE.fetchDataListForField(userId, baseDate, baseDateDirection, order, filterByTimeType,
                filterByTimeTypeLimit, fieldLimited, fieldBitLimited, filterByTimeSplit);

        H5MeasureDataBean h5MeasureDataBean = new H5MeasureDataBean();
        long parameter = 0;
        for (MeasureDataBean measureDataBean : list) {
            // TextUtils.isEmpty also accepts a null parameter, which the plain isEmpty() calls
            // elsewhere in this class do not.
            if (!TextUtils.isEmpty(measureDataBean.getParameter())) {
                parameter |= Long.parseLong(measureDataBean.getParameter());
            }
        }
        h5MeasureDataBean.setParameter(String.valueOf(parameter));
        h5MeasureDataBean.setList(list);

        result.setData(h5MeasureDataBean);
        result.setSuccess();
        return JsonUtils.INSTANCE.toJson(result);
    }

    /**
     * Deletes one record identified by user_id and time_stamp, optionally narrowed by mac. The
     * mapping accepts OPTIONS, POST, GET, PUT and DELETE, and all of them run the same logic. A
     * null body is a failure, and missing keys give an argument error with nothing deleted. After
     * the delete, updateWeightAndTimestampForUserInfo is called for the user before success is
     * reported.
     */
    @RequestMapping(consumes = "application/json", method = {RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET,
            RequestMethod.PUT, RequestMethod.DELETE}, path = "/delete", produces = "application/json")
    public String deleteMeasuredData(HttpRequest request, HttpResponse response, RequestBody requestBody) throws IOException {
        BaseRespondResult result = new BaseRespondResult();
        if (requestBody != null) {
            String body = requestBody.string();
            JsonObject data = JsonUtils.INSTANCE.strToJsonObj(body);

            String error = ParamCheckerKt.checkParams(data, new String[]{"user_id", "time_stamp"});
            if (error != null) {
                LogInterceptor.INSTANCE.logAndWriteH5(TAG, "deleteMeasuredData 参数中没有" + error);
                result.setArgumentError();
                return JsonUtils.INSTANCE.toJson(result);
            }

            String userId = data.get("user_id").getAsString();
            // time_stamp serves as the record key and is read as a long.
            long measurementId = data.get("time_stamp").getAsLong();
            // When the body has no "mac" key, null is passed on; revokeMeasurement also passes
            // null at this position.
            String mac = null;
            if (data.has("mac")) {
                mac = data.get("mac").getAsString();
            }
            MeasureDataRepositoryImpl.INSTANCE.deleteMeasureData(userId, mac, measurementId);

            UserConst.INSTANCE.updateWeightAndTimestampForUserInfo(userId);
            result.setSuccess();
        } else {
            result.setFailure();
        }

        return JsonUtils.INSTANCE.toJson(result);
    }

    /**
     * Deletes several of one user's records by the ids in "ids", then calls
     * updateWeightAndTimestampForUserInfo as /delete does. Each array element is read with
     * getAsString, so numeric ids arrive as their decimal text. An empty array still calls
     * deleteMeasureDataByIds and reports success.
     */
    @RequestMapping(consumes = "application/json", method = {RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET,
            RequestMethod.PUT, RequestMethod.DELETE}, path = "/delete_by_ids", produces = "application/json")
    public String deleteMeasuredDataByIds(HttpRequest request, HttpResponse response, RequestBody requestBody) throws IOException {
        BaseRespondResult result = new BaseRespondResult();
        if (requestBody != null) {
            String body = requestBody.string();
            JsonObject data = JsonUtils.INSTANCE.strToJsonObj(body);

            String error = ParamCheckerKt.checkParams(data, new String[]{"user_id", "ids"});
            if (error != null) {
                LogInterceptor.INSTANCE.logAndWriteH5(TAG, "deleteMeasuredDataByIds 参数中没有" + error);
                result.setArgumentError();
                return JsonUtils.INSTANCE.toJson(result);
            }

            String userId = data.get("user_id").getAsString();
            JsonArray ids = data.getAsJsonArray("ids");
            ArrayList<String> idList = new ArrayList<>();
            for (int i = 0; i < ids.size(); i++) {
                idList.add(ids.get(i).getAsString());
            }
            MeasureDataRepositoryImpl.INSTANCE.deleteMeasureDataByIds(userId, idList);

            UserConst.INSTANCE.updateWeightAndTimestampForUserInfo(userId);
            result.setSuccess();
        } else {
            result.setFailure();
        }

        return JsonUtils.INSTANCE.toJson(result);
    }

    /**
     * Moves a saved measurement back into the measure storage repository and returns the fields
     * needed to assign it again. The record is looked up by user_id and measurement_id, which is
     * passed where the other lookups take a timestamp. It is converted by toStorageData, and only
     * the first StorageData of that list is used. The storage copy is saved before the original is
     * deleted, so if the save throws, the original record remains. A record that is not found
     * gives an argument error.
     */
    @RequestMapping(consumes = "application/json", method = {RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET,
            RequestMethod.PUT, RequestMethod.DELETE}, path = "/revoke_measurement", produces = "application/json")
    public String revokeMeasurement(HttpRequest request, HttpResponse response, RequestBody body) throws IOException {
        BaseRespondResult result = new BaseRespondResult();
        String requestBody = body.string();
        JsonObject jsonObject = JsonUtils.INSTANCE.strToJsonObj(requestBody);

        String error = ParamCheckerKt.checkParams(jsonObject, new String[]{"measurement_id", "user_id"});
        if (error != null) {
            LogInterceptor.INSTANCE.logAndWriteH5(TAG, "updateScenario 参数中没有" + error);
            result.setArgumentError();
            return JsonUtils.INSTANCE.toJson(result);
        }

        String userId = "";
        if (jsonObject.has("user_id")) {
            userId = jsonObject.get("user_id").getAsString();
        }

        long measurementId = 0;
        if (jsonObject.has("measurement_id")) {
            measurementId = jsonObject.get("measurement_id").getAsLong();
        }

        MeasureDataBean measureDataBean;
        measureDataBean = MeasureDataRepositoryImpl.INSTANCE.fetchMeasureData(userId, measurementId);

        if (measureDataBean != null) {
            // get(0) requires toStorageData to return at least one element; an empty list would
            // throw IndexOutOfBoundsException here.
            StorageData data = MeasureDataMapper.INSTANCE.toStorageData(measureDataBean).get(0);
            LogInterceptor.INSTANCE.logAndWriteH5(TAG, "测量数据转换成存储数据: " + JsonUtils.INSTANCE.toJson(data));

            // 保存到测量缓存库
            MeasureStorageRepositoryImpl.INSTANCE.saveStorage(data);

            // 删除原测量数据
            MeasureDataRepositoryImpl.INSTANCE.deleteMeasureData(userId, null, measurementId);

            // Every response field comes from the converted StorageData, not the deleted bean. The
            // storage row's custom id is reported under unknown_data_id.
            JsonObject jsonResult = new JsonObject();
            jsonResult.addProperty("time_stamp", data.getTimestamp());
            jsonResult.addProperty("accuracy_flag", data.getAccuracyFlag());
            jsonResult.addProperty("stature", data.getStature());
            jsonResult.addProperty("weight", data.getWeight());
            jsonResult.addProperty("unknown_data_id", data.getCustomId());

            result.setData(jsonResult);
            result.setSuccess();

        } else {
            LogInterceptor.INSTANCE.logAndWriteH5(TAG, "没有这条测量数据 timeStamp:" + measurementId + " userId " + userId);
            result.setArgumentError();
        }

        return JsonUtils.INSTANCE.toJson(result);
    }

    /**
     * Reassigns a scale measurement from old_user_id to new_user_id. scale_data is parsed with an
     * empty fallback user id. The new user, the binding for the record's mac and the catalog entry
     * for that binding must then all exist, or an argument error is returned with nothing changed.
     * The scale is first written for the old user. The record is then recalculated for the new
     * user, that user's weight and timestamp are saved, the scale is written for the new user,
     * goals are checked, and the record is saved and synced.
     */
    @RequestMapping(consumes = "application/json", method = {RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE}, path = "/create_for_new_user", produces = "application/json")
    public String reverseMeasuredDataAndSaveToNewUser(HttpRequest request, HttpResponse response, RequestBody requestBody) throws IOException {
        LogInterceptor.INSTANCE.logAndWriteH5(TAG, "reverseMeasuredDataAndSaveToNewUser");
        BaseRespondResult result = new BaseRespondResult();
        if (requestBody != null) {
            String body = requestBody.string();
            JsonObject data = JsonUtils.INSTANCE.strToJsonObj(body);

            String error = ParamCheckerKt.checkParams(data, new String[]{"old_user_id", "new_user_id", "scale_data"});
            if (error != null) {
                LogInterceptor.INSTANCE.logAndWriteH5(TAG, "reverseMeasuredDataAndSaveToNewUser 参数中没有" + error);
                result.setArgumentError();
                return JsonUtils.INSTANCE.toJson(result);
            }
            String newUserId = data.get("new_user_id").getAsString();
            String oldUserId = data.get("old_user_id").getAsString();
            // scale_data goes through parseMeasureData, so it must itself contain scale_name,
            // internal_model, time_stamp and weight.
            MeasureDataBean measureDataBean = data.has("scale_data") ? parseMeasureData(data.getAsJsonObject("scale_data"), "") : null;
            if (measureDataBean == null) {
                LogInterceptor.INSTANCE.logAndWriteH5(TAG, "reverseMeasuredDataAndSaveToNewUser 找不到 scale_data");
                result.setArgumentError();
                return JsonUtils.INSTANCE.toJson(result);
            }

            UserInfoBean userInfoBean = UserRepositoryImpl.INSTANCE.fetchUserInfo(newUserId);
            if (userInfoBean == null) {
                LogInterceptor.INSTANCE.logAndWriteH5(TAG, "reverseMeasuredDataAndSaveToNewUser 找不到用户信息 userId： " + newUserId);
                result.setArgumentError();
                return JsonUtils.INSTANCE.toJson(result);
            }

            // The binding is found by mac alone. Its scale name and internal model, not the
            // record's, pick the catalog entry below.
            BindDeviceBean bindDeviceBean = BindDeviceRepositoryImpl.INSTANCE.fetchBindDeviceBean(measureDataBean.getMac());
            if (bindDeviceBean == null) {
                LogInterceptor.INSTANCE.logAndWriteH5(TAG, "reverseMeasuredDataAndSaveToNewUser 找不到绑定设备信息 mac： " + measureDataBean.getMac());
                result.setArgumentError();
                return JsonUtils.INSTANCE.toJson(result);
            }

            DeviceInfoBean deviceInfoBean = DeviceInfoRepositoryImpl.INSTANCE.fetchDeviceInfoBean(bindDeviceBean.getScaleName(), bindDeviceBean.getInternalModel());
            if (deviceInfoBean == null) {
                LogInterceptor.INSTANCE.logAndWriteH5(TAG, "reverseMeasuredDataAndSaveToNewUser 找不到设备信息 ： " + bindDeviceBean.getScaleName() + "  " + bindDeviceBean.getInternalModel());
                result.setArgumentError();
                return JsonUtils.INSTANCE.toJson(result);
            }

            // Four-electrode scales receive weight only: the old user's latest valid behavior-7
            // weight goes back to the old user's slot, with the new record's timestamp and mac.
            // Other scales instead receive the impedance of the old user's last eight-electrode
            // record. If the old user has no such record, nothing is written for them.
            if (DeviceConst.INSTANCE.isFourScale(deviceInfoBean.getCategory())) {
                // 秤体重反写
                MeasureDataBean weightMeasureData = MeasureDataRepositoryImpl.INSTANCE.fetchLatestValidBehavior7MeasureData(oldUserId);
                if (weightMeasureData != null) {
                    identifyWeight(oldUserId, weightMeasureData.getWeight(), measureDataBean.getTimeStamp(), measureDataBean.getMac());
                }
            } else {
                // 秤阻抗反写
                boolean isUserKalmanV2 = DeviceInfoRepositoryImpl.INSTANCE.isUserKalmanV2(oldUserId, measureDataBean.getMac());
                // The BLE eight-scale flag and the Kalman V2 flag are passed to the lookup
                // together with the old user's id.
                MeasureDataBean lastDataBean = MeasureDataRepositoryImpl.INSTANCE.getLastEightElectrodesValidBehavior7MeasureData(oldUserId, deviceInfoBean.isBleEightScale(), isUserKalmanV2);
                if (lastDataBean != null) {
                    overwriteResistance(oldUserId, lastDataBean, deviceInfoBean, measureDataBean.getMac());
                }
            }

            // resetMeasureData returns a clone, so measureDataBean now points to the recalculated
            // copy for the new user. It returns the parsed bean unchanged only when an input is
            // null, and the checks above rule that out.
            measureDataBean = resetMeasureData(userInfoBean, measureDataBean, deviceInfoBean);
            // 更新用户信息
            userInfoBean.setWeight(measureDataBean.getWeight());
            userInfoBean.setTimestamp(measureDataBean.getTimeStamp());

            UserRepositoryImpl.INSTANCE.saveUserInfo(new UserInfoBean[]{userInfoBean}, false);
            LogInterceptor.INSTANCE.logAndWriteH5(TAG, "reverseMeasuredDataAndSaveToNewUser MeasureData.getParameter ： " + measureDataBean.getParameter()
                    + "  deviceInfoBean.getParameter: " + deviceInfoBean.getParameter());

            // 为新用户反写
            if (DeviceConst.INSTANCE.isFourScale(deviceInfoBean.getCategory())) {
                // The category split is the same as above, but now it uses the recalculated record
                // and the new user's slot.
                identifyWeight(newUserId, measureDataBean.getWeight(), measureDataBean.getTimeStamp(), measureDataBean.getMac());
            } else {
                overwriteResistance(newUserId, measureDataBean, deviceInfoBean, measureDataBean.getMac());
            }

            // 更新目标
            ReachGoalHelper.INSTANCE.reachGoal(measureDataBean);
            // The result holds the bean and is serialized only at the return below, after the save
            // and sync calls.
            result.setData(measureDataBean);
            result.setSuccess();

            // reachGoal runs before this save, so goal processing sees the recalculated bean.
            MeasureDataRepositoryImpl.INSTANCE.saveMeasureData(measureDataBean);

            WeightProvider.Companion.updateWidgetWidget();

            // 立即同步到服务器
            if (!UserConst.INSTANCE.isTourist()) {
                // The callback only logs the boolean outcome and returns null as the Kotlin
                // function requires. The response below does not depend on that outcome.
                SyncUtils.INSTANCE.syncMeasureDataList(aBoolean -> {
                    LogInterceptor.INSTANCE.logAndWriteH5(TAG, "创建测量数据时立即同步到服务器结果:" + aBoolean);
                    return null;
                });
            } else {
                LogInterceptor.INSTANCE.logAndWriteH5(TAG, "游客模式不同步数据到服务器");
            }
        } else {
            result.setFailure();
        }

        return JsonUtils.INSTANCE.toJson(result);
    }

    /**
     * Replaces the user's custom scenario list with the names in custom_scenario through
     * updateCustomScenarios. An empty array is passed through as an empty list. A missing user_id
     * or custom_scenario gives an argument error. Each element is read with getAsString.
     */
    @RequestMapping(consumes = "application/json", method = {RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET,
            RequestMethod.PUT, RequestMethod.DELETE}, path = "/edit_scenario_list", produces = "application/json")
    public String editScenarioList(HttpRequest httpRequest, HttpResponse httpResponse, RequestBody requestBody) throws IOException {
        BaseRespondResult result = new BaseRespondResult();
        String body = requestBody.string();
        JsonObject jsonObject = JsonUtils.INSTANCE.strToJsonObj(body);

        String error = ParamCheckerKt.checkParams(jsonObject, new String[]{"user_id", "custom_scenario"});
        if (error != null) {
            LogInterceptor.INSTANCE.logAndWriteH5(TAG, "updateScenario 参数中没有" + error);
            result.setArgumentError();
            return JsonUtils.INSTANCE.toJson(result);
        }

        String userId = "";
        if (jsonObject.has("user_id")) {
            userId = jsonObject.get("user_id").getAsString();
        }

        List<String> customScenarios = new ArrayList<>();
        if (jsonObject.has("custom_scenario")) {
            JsonArray itemArray = jsonObject.get("custom_scenario").getAsJsonArray();
            for (int i = 0; i < itemArray.size(); i++) {
                customScenarios.add(itemArray.get(i).getAsString());
            }
        }

        ScenarioRepository.INSTANCE.updateCustomScenarios(userId, customScenarios);
        result.setSuccess();
        return JsonUtils.INSTANCE.toJson(result);
    }

    /**
     * Returns, in one map, the latest blood entry, the latest heart entry and the last girth
     * entries for the user. A null blood or heart result is replaced by an empty JSON object, so
     * both keys are always objects. girth_data is whatever the girth repository returns.
     */
    @GetMapping(path = "/body_index_summary", produces = "application/json;charset=UTF-8")
    public String getBodyIndexSummary(@RequestParam(value = "user_id") String userId, @RequestParam(value = "last_timestamp", defaultValue = "0", required = false) long timestamp) {
        BaseRespondResult result = new BaseRespondResult();

        /* 血压血氧数据 */
        Object bloodDataJson = BloodDataRepository.INSTANCE.fetchLastBloodData(userId);
        /* 心率心电数据 */
        Object heartDataJson = HeartRateRepository.INSTANCE.fetchLatestHeartRate(userId);

        System.currentTimeMillis();

        List<GirthDataBean> lastGirthData = GirthDataRepositoryImpl.INSTANCE.fetchLastGirthData(userId);

        Map<String, Object> map = new HashMap<>();

        map.put("blood_data", bloodDataJson == null ? new JsonObject() : bloodDataJson);

        map.put("heart_data", heartDataJson == null ? new JsonObject() : heartDataJson);

        map.put("girth_data", lastGirthData);

        result.setData(map);
        return JsonUtils.INSTANCE.toJson(result);
    }

    /**
     * Passes all of a user's records to fetchLastEachData and returns its result. Every record
     * gets its scenario lists filled, including records with an empty parameter, unlike in
     * getMeasureDataListStruct. ValueBitDetectionTypePulse is the OR of all non-empty parameters
     * and is passed as the third argument. An empty user_id or type fails before any query.
     */
    @GetMapping(path = "/detail_by_type", produces = "application/json;charset=UTF-8")
    public String getDetailByType(@RequestParam(value = "user_id") String userId, @RequestParam(value = "type") String type) {
        BaseRespondResult result = new BaseRespondResult();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(type)) {
            LogInterceptor.INSTANCE.logAndWriteH5(TAG, "getDetailByType 参数中user_id或type为空");
            result.setFailure();
            return JsonUtils.INSTANCE.toJson(result);
        }

        ArrayList<MeasureDataBean> measureDataList = MeasureDataRepositoryImpl.INSTANCE.listMeasureData(userId);
        long ValueBitDetectionTypePulse = 0;
        for (MeasureDataBean bean : measureDataList) {
            // Only the bit accumulation is guarded by the empty check; the scenario filling below
            // runs for every record.
            if (!bean.getParameter().isEmpty()) {
                ValueBitDetectionTypePulse |= Long.parseLong(bean.getParameter());
            }

            bean.setSystemScenarios(new ArrayList<>());
            bean.setCustomScenarios(new ArrayList<>());
            List<Scenario> scenarios = ScenarioRepository.INSTANCE.fetchScenarios(bean.getUserId(),
                    bean.getTimeStamp());
            for (Scenario scenario : scenarios) {
                if (scenario.getType() == 0) {
                    bean.getSystemScenarios().add(scenario.getName());
                } else if (scenario.getType() == 1) {
                    bean.getCustomScenarios().add(scenario.getName());
                }
            }
        }

        // fetchLastEachData is called statically on MeasureDataMapper, unlike the INSTANCE calls
        // used elsewhere.
        result.setData(MeasureDataMapper.fetchLastEachData(measureDataList, userId, ValueBitDetectionTypePulse));
        return JsonUtils.INSTANCE.toJson(result);
    }

    /**
     * Returns one page of records of record_type, starting from time_stamp in the given order,
     * with at most size entries. Validation keeps only the message of the last failing check, so
     * an empty user_id together with size 0 reports the size. An empty order becomes "desc", and
     * any value other than "desc" or "asc" is rejected, unlike /data_list, which coerces it. A
     * null record_type also fails because the list does not contain null.
     */
    @GetMapping(path = "/data_list_by_page", produces = "application/json;charset=UTF-8")
    public String getMeasureDataListByPage(@RequestParam(value = "user_id") String userId,
                                           @RequestParam(value = "order") String order,
                                           @RequestParam(value = "time_stamp") long timeStamp,
                                           @RequestParam(value = "size") int size,
                                           @RequestParam(value = "record_type") String record_type) {

        BaseRespondResult result = new BaseRespondResult();

        String errType = null;

        if (TextUtils.isEmpty(userId)) {
            errType = "user_id为空";
        }

        if (TextUtils.isEmpty(order)) {
            order = "desc";
        } else if (!order.equals("desc") && !order.equals("asc")) {
            errType = "错误的排序方式:" + order;
        }

        // size must be at least 1; 0 or a negative value is rejected.
        if (size < 1) {
            errType = "错误的size:" + size;
        }

        // The switch below has a case for each of these seven names, so every record_type that
        // passes validation sets data.
        List<String> matchTypes = Arrays.asList("weight", "girth", "water", "jump_rope", "blood", "baby", "heartoxygen");

        if (!matchTypes.contains(record_type)) {
            errType = "错误的类型" + record_type;
        }

        if (errType != null) {
            result.setFailure();
            result.setMsg(errType);
            return JsonUtils.INSTANCE.toJson(result);
        }

        Map<String, Object> data = new HashMap<>();
        H5MeasureDataBean h5MeasureDataBean = new H5MeasureDataBean();

        // "weight" returns an H5MeasureDataBean with list and a string parameter OR. Every other
        // type returns a map holding only "list".
        switch (record_type) {
            case "weight":
                ArrayList<MeasureDataBean> listMeasureDataByPage = MeasureDataRepositoryImpl.INSTANCE.listMeasureDataByPage(userId, order, timeStamp, size);
                h5MeasureDataBean.setList(listMeasureDataByPage);
                long parameter = 0;
                for (MeasureDataBean bean : listMeasureDataByPage) {
                    // The same enrichment rule as the list builder applies: only records with a
                    // non-empty parameter get scenario lists.
                    if (!bean.getParameter().isEmpty()) {
                        parameter |= Long.parseLong(bean.getParameter());

                        bean.setSystemScenarios(new ArrayList<>());
                        bean.setCustomScenarios(new ArrayList<>());
                        List<Scenario> scenarios = ScenarioRepository.INSTANCE.fetchScenarios(bean.getUserId(),
                                bean.getTimeStamp());
                        for (Scenario scenario : scenarios) {
                            if (scenario.getType() == 0) {
                                bean.getSystemScenarios().add(scenario.getName());
                            } else if (scenario.getType() == 1) {
                                bean.getCustomScenarios().add(scenario.getName());
                            }
                        }
                    }
                }
                h5MeasureDataBean.setParameter(String.valueOf(parameter));
                result.setData(h5MeasureDataBean);
                break;

            case "water":
                List<DrinkDataBean> lis = DrinkDataRepositoryImpl.INSTANCE.listMeasureDataByPage(userId, order, timeStamp, size);
                data.put("list", lis);
                result.setData(data);
                break;
            case "jump_rope":
                List<Object> listData = RopeProviderManager.INSTANCE.fetchJsRopeDataProvider().listRopeDataByPage(userId, order, timeStamp, size);
                data.put("list", listData);
                result.setData(data);
                break;
            case "girth":
                // The raw List is cast per element to GirthDataResult; an element of another type
                // would throw ClassCastException in the loop.
                List girthDataResults = GirthDataRepositoryImpl.INSTANCE.listMeasureDataByPage(userId, order, timeStamp, size);

                for (GirthDataResult girthDataResult : (List<GirthDataResult>) girthDataResults) {
                    String remarks = GirthRemarkRepositoryImpl.INSTANCE.fetchGirthRemark(girthDataResult.getUserId(), girthDataResult.getTimeStamp());
                    // A null remark leaves the record's own remark field untouched.
                    if (remarks != null) {
                        girthDataResult.setRemark(remarks);
                    }
                }

                data.put("list", girthDataResults);
                result.setData(data);
                break;
            case "blood":
                List<BloodDataBean> bloodDataBeans = BloodDataRepository.INSTANCE.listMeasureDataByPage(userId, order, timeStamp, size);
                data.put("list", bloodDataBeans);
                result.setData(data);
                break;
            case "baby":
                List<GrowthRecordDataBean> growthRecordDataBeans = GrowthRecordDataRepositoryImpl.INSTANCE.listMeasureDataByPage(userId, order, timeStamp, size);
                data.put("list", growthRecordDataBeans);
                result.setData(data);
                break;
            case "heartoxygen":
                List<HeartRateBean> heartRateBeans = HeartRateRepository.INSTANCE.fetchHeartRates(userId, order, timeStamp, size);
                data.put("list", heartRateBeans);
                result.setData(data);
                break;
        }

        result.setSuccess();
        return JsonUtils.INSTANCE.toJson(result);
    }

    /**
     * Returns one record, chosen by the first selector that applies. time_stamp is used when it is
     * not -1; otherwise compare_time_stamp is used with is_valid; otherwise the flags is_last,
     * is_valid, is_actual, is_no_manual, is_body_composition and no_user_input_weight are used,
     * each defaulting to -1. If nothing is found, the shared EmptyRespondResult is returned
     * instead of a failure.
     */
    @GetMapping(path = "/detail", produces = "application/json;charset=UTF-8")
    public String getMeasuredData(@RequestParam(value = "user_id") String userId,
                                  @RequestParam(value = "time_stamp", defaultValue = "-1", required = false) long timeStamp,
                                  @RequestParam(value = "is_last", defaultValue = "-1", required = false) int isLast,
                                  @RequestParam(value = "is_valid", defaultValue = "-1", required = false) int isValid,
                                  @RequestParam(value = "is_actual", defaultValue = "-1", required = false) int isActual,
                                  @RequestParam(value = "compare_time_stamp", defaultValue = "-1", required = false) long compareTimeStamp,
                                  @RequestParam(value = "is_no_manual", defaultValue = "-1", required = false) int isNoManual,
                                  @RequestParam(value = "is_body_composition", defaultValue = "-1", required = false) int isBodyComposition,
                                  @RequestParam(value = "no_user_input_weight", defaultValue = "-1", required = false) int noUserInputWeight) {
        BaseRespondResult result = new BaseRespondResult();
        if (TextUtils.isEmpty(userId)) {
            LogInterceptor.INSTANCE.logAndWriteH5(TAG, "getMeasuredData 参数中user_id为空");
            result.setFailure();
            return JsonUtils.INSTANCE.toJson(result);
        }

        MeasureDataBean measureDataBean = null;
        if (timeStamp != -1) {
            measureDataBean = MeasureDataRepositoryImpl.INSTANCE.fetchMeasureData(userId, timeStamp);
        } else if (compareTimeStamp != -1) {
            measureDataBean = MeasureDataRepositoryImpl.INSTANCE.fetchMeasureData(userId, compareTimeStamp, isValid);
        } else {
            measureDataBean = MeasureDataRepositoryImpl.INSTANCE.fetchMeasureData(userId, isLast, isValid, isActual, isNoManual, isBodyComposition, noUserInputWeight);
        }

        if (measureDataBean != null) {
            // The pregnancy lookup and its log line match those in getMeasureDataListStruct, but
            // here they run regardless of the parameter value.
            if (measureDataBean.getPregnantFlag() == 1) {
                PregnancyRecord pregnancyRecord = PregnancyRecordRepositoryImpl.INSTANCE.fetchMatchRecord(measureDataBean.getUserId(),
                        measureDataBean.getTimeStamp());
                if (pregnancyRecord != null) {
                    measureDataBean.setPrePregnancyWeight(pregnancyRecord.getPrePregnancyWeight());
                    measureDataBean.setPrePregnancyWeightUnit(pregnancyRecord.getPrePregnancyWeightUnit());
                    measureDataBean.setEstimatedDateOfDelivery(pregnancyRecord.getEstimatedDateOfDelivery());
                } else {
                    LogInterceptor.INSTANCE.logAndWriteH5(TAG, "找不到匹配的孕期记录");
                }
            }

            result.setData(measureDataBean);
            // 获取情景
            measureDataBean.setSystemScenarios(new ArrayList<>());
            measureDataBean.setCustomScenarios(new ArrayList<>());
            List<Scenario> scenarios = ScenarioRepository.INSTANCE.fetchScenarios(measureDataBean.getUserId(),
                    measureDataBean.getTimeStamp());
            for (Scenario scenario : scenarios) {
                if (scenario.getType() == 0) {
                    measureDataBean.getSystemScenarios().add(scenario.getName());
                } else if (scenario.getType() == 1) {
                    measureDataBean.getCustomScenarios().add(scenario.getName());
                }
            }

            // The conversion runs after the pregnancy and scenario fields are set on the bean.
            JsonObject jsonObject = JsonUtils.INSTANCE.toJsonObj(result);
            JsonObject dataJson = jsonObject.getAsJsonObject("data");
            // If the converted result has no "data" object, an empty one is added so that
            // calcExtData always has a target.
            if (dataJson == null) {
                dataJson = new JsonObject();
                jsonObject.add("data", dataJson);
            }

            // The return value of calcExtData is not used here, so only changes it makes to
            // dataJson itself reach the response; the list builder adds its return value instead.
            measureDataBean.calcExtData(dataJson);

            return JsonUtils.INSTANCE.toJson(jsonObject);
        }
        return JsonUtils.INSTANCE.toJson(EmptyRespondResult.getInstance());
    }

    /**
     * A public wrapper over getMeasureDataListStruct. An empty user_id fails. The defaults are -1
     * for start_date, end_date and is_valid, 0 for limit, "" for the time type, "all" for the
     * split, and 0 for the manual-input filter, the parameter filter and the origin device type.
     */
    @GetMapping(path = "/data_list", produces = "application/json;charset=UTF-8")
    public String getMeasuredDataList(@RequestParam(value = "user_id") String userId,
                                      @RequestParam(value = "start_date", defaultValue = "-1", required = false) long startDate,
                                      @RequestParam(value = "end_date", defaultValue = "-1", required = false) long endDate,
                                      @RequestParam(value = "is_valid", defaultValue = "-1", required = false) int isValid,
                                      @RequestParam(value = "limit", defaultValue = "0", required = false) int limit,
                                      @RequestParam(value = "order", defaultValue = "desc", required = false) String order,
                                      @RequestParam(value = "filter_by_time_type", defaultValue = "", required = false) String filterByTimeType,
                                      @RequestParam(value = "filter_by_time_split", defaultValue = "all", required = false) String filterByTimeSplit,
                                      @RequestParam(value = "is_filter_manualInput_record", defaultValue = "0", required = false) int isFilterManualInputRecord,
                                      @RequestParam(value = "filter_by_parameter", defaultValue = "0",required = false) long filterByParameter,
                                      @RequestParam(value = "origin_device_type", defaultValue = "0",required = false) int originDeviceType) {
        BaseRespondResult result = new BaseRespondResult();
        if (TextUtils.isEmpty(userId)) {
            LogInterceptor.INSTANCE.logAndWriteH5(TAG, "getMeasuredDataList 参数中user_id为空");
            result.setFailure();
            return JsonUtils.INSTANCE.toJson(result);
        }

        // Only the exact string "asc" keeps ascending order; anything else, including null or
        // "ASC", becomes "desc".
        if ("asc".equals(order)) {
            order = "asc";
        } else {
            order = "desc";
        }

        result.setData(getMeasureDataListStruct(userId, startDate, endDate, isValid, limit, order, filterByTimeType, filterByTimeSplit, isFilterManualInputRecord, filterByParameter, originDeviceType));

        return JsonUtils.INSTANCE.toJson(result);
    }

    /**
     * Returns fetchKeyInformation for the user over the given time type, split and field limits.
     * user_id and field_limited must be non-empty. filter_by_time_type is optional here, so null
     * can reach the repository.
     */
    @GetMapping(path = "/key_information", produces = "application/json;charset=UTF-8")
    public String keyInformation(@RequestParam(value = "user_id") String userId,
                                 @RequestParam(value = "filter_by_time_type", required = false) String filterByTimeType,
                                 @RequestParam(value = "field_limited") String fieldLimited,
                                 @RequestParam(value = "field_bit_limited") int fieldBitLimited,
                                 @RequestParam(value = "filter_by_time_split") String filterByTimeSplit) {
        BaseRespondResult result = new BaseRespondResult();
        if (TextUtils.isEmpty(userId)) {
            LogInterceptor.INSTANCE.logAndWriteH5(TAG, "keyInformation 参数中user_id为空");
            result.setFailure();
            return JsonUtils.INSTANCE.toJson(result);
        }

        if (TextUtils.isEmpty(fieldLimited)) {
            LogInterceptor.INSTANCE.logAndWriteH5(TAG, "keyInformation 参数中fieldLimited为空");
            result.setFailure();
            return JsonUtils.INSTANCE.toJson(result);
        }

        result.setData(MeasureDataRepositoryImpl.INSTANCE.fetchKeyInformation(userId, filterByTimeType, fieldLimited, fieldBitLimited, filterByTimeSplit));
        result.setSuccess();
        return JsonUtils.INSTANCE.toJson(result);
    }

    /**
     * Lists the user's custom scenario names under data.list, each with "record" set from inUsed
     * for that name. No input check is made, and an empty result gives an empty array.
     */
    @GetMapping(path = "/list_scenario", produces = "application/json;charset=UTF-8")
    public String listScenario(@RequestParam(value = "user_id") String userId) {

        BaseRespondResult result = new BaseRespondResult();
        List<String> customScenario = ScenarioRepository.INSTANCE.fetchCustomScenarios(userId);

        JsonArray array = new JsonArray();
        for (String name : customScenario) {
            JsonObject json = new JsonObject();
            json.addProperty("name", name);
            json.addProperty("record", ScenarioRepository.INSTANCE.inUsed(userId, name));
            array.add(json);
        }

        JsonObject data = new JsonObject();
        data.add("list", array);

        result.setSuccess();
        result.setData(data);
        return JsonUtils.INSTANCE.toJson(result);
    }

    /**
     * 删除自定义情景项
     */
    @RequestMapping(consumes = "application/json", method = {RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET,
            RequestMethod.PUT, RequestMethod.DELETE}, path = "/multi_update_scenario", produces = "application/json")
    public String multiUpdateScenario(HttpRequest httpRequest, HttpResponse httpResponse, RequestBody requestBody) throws IOException {
        // The route name says update, but the call made is deleteCustomScenarios for the names in
        // custom_scenario. A missing key gives an argument error, and the log line is tagged
        // updateScenario.
        BaseRespondResult result = new BaseRespondResult();
        String body = requestBody.string();
        JsonObject jsonObject = JsonUtils.INSTANCE.strToJsonObj(body);

        String error = ParamCheckerKt.checkParams(jsonObject, new String[]{"user_id", "custom_scenario"});
        if (error != null) {
            LogInterceptor.INSTANCE.logAndWriteH5(TAG, "updateScenario 参数中没有" + error);
            result.setArgumentError();
            return JsonUtils.INSTANCE.toJson(result);
        }

        String userId = "";
        if (jsonObject.has("user_id")) {
            userId = jsonObject.get("user_id").getAsString();
        }

        List<String> customScenarios = new ArrayList<>();
        if (jsonObject.has("custom_scenario")) {
            JsonArray itemArray = jsonObject.get("custom_scenario").getAsJsonArray();
            for (int i = 0; i < itemArray.size(); i++) {
                customScenarios.add(itemArray.get(i).getAsString());
            }
        }

        ScenarioRepository.INSTANCE.deleteCustomScenarios(userId, customScenarios);

        result.setSuccess();
        return JsonUtils.INSTANCE.toJson(result);
    }

    /**
     * Finds the pregnancy record matching time_stamp and returns listPregnantData for that
     * record's estimated delivery date and the user. When no record matches, it returns a failure
     * with a message. time_stamp arrives as a string and is parsed before the try block, so a
     * non-numeric value throws out of the method rather than becoming a failure result. Exceptions
     * from listPregnantData are caught, logged and turned into a failure.
     */
    @GetMapping(path = "/trend/pregnant", produces = "application/json;charset=UTF-8")
    public String pregnant(@RequestParam(value = "user_id") String userId, @RequestParam(value = "time_stamp") String timeStamp) {
        BaseRespondResult result = new BaseRespondResult();
        Map<String, Object> map = new HashMap<>();

        PregnancyRecord pregnancyRecord = PregnancyRecordRepositoryImpl.INSTANCE.fetchMatchRecord(userId, Long.parseLong(timeStamp));
        if (pregnancyRecord == null) {
            result.setFailure();
            result.setMsg("找不到匹配的孕期记录");
            LogInterceptor.INSTANCE.logAndWriteH5(TAG, "找不到匹配的孕期记录");
            return JsonUtils.INSTANCE.toJson(result);
        }

        try {
            map.put("data", MeasureDataRepositoryImpl.INSTANCE.listPregnantData(pregnancyRecord.getEstimatedDateOfDelivery(), userId));
            result.setData(map);
            result.setSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            result.setFailure();
            LogInterceptor.INSTANCE.logAndWriteH5(TAG, "出现异常:" + e.getMessage());
        }

        return JsonUtils.INSTANCE.toJson(result);
    }

    /**
     * Reports two int flags from hasFiftyIndicatorsData and hasEightEleData. Neither call takes a
     * user id; the primary user only has to exist. data is always set, as an empty map on failure.
     */
    @GetMapping(path = "/query_fifty_indicators", produces = "application/json;charset=UTF-8")
    public String queryFiftyIndicators() {
        BaseRespondResult result = new BaseRespondResult();
        Map<String, Object> map = new HashMap<>();
        UserInfoBean userInfoBean = UserRepositoryImpl.INSTANCE.fetchPrimaryUser();
        if (userInfoBean != null) {
            int hasFiftyIndicators = MeasureDataRepositoryImpl.INSTANCE.hasFiftyIndicatorsData();
            int hasEightEleData = MeasureDataRepositoryImpl.INSTANCE.hasEightEleData();
            map.put("has_fifty_Indicators", hasFiftyIndicators);
            map.put("has_eight_data", hasEightEleData);
            result.setSuccess();
        } else {
            result.setFailure();
            result.setMsg("主用户为空");
        }
        result.setData(map);
        return JsonUtils.INSTANCE.toJson(result);
    }

    /**
     * Creates one record from the JSON body. user_id, scale_name, internal_model, time_stamp and
     * weight are required, and a missing one gives an argument error before anything is saved. A
     * null body fails.
     */
    @RequestMapping(consumes = "application/json", method = {RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET,
            RequestMethod.PUT, RequestMethod.DELETE}, path = "/create", produces = "application/json")
    public String saveMeasureData(HttpRequest request, HttpResponse response, RequestBody requestBody) throws IOException {

        BaseRespondResult result = new BaseRespondResult();
        if (requestBody != null) {
            String body = requestBody.string();
            JsonObject data = JsonUtils.INSTANCE.strToJsonObj(body);

            String error = ParamCheckerKt.checkParams(data, new String[]{"user_id", "scale_name", "internal_model", "time_stamp", "weight"});
            if (error != null) {
                LogInterceptor.INSTANCE.logAndWriteH5(TAG, "saveMeasureData 参数中没有" + error);
                result.setArgumentError();
                return JsonUtils.INSTANCE.toJson(result);
            }

            // Profile fields and the manual-entry BMI are filled in here from the stored user.
            MeasureDataBean measureDataBean = parseMeasureData(data, "");

            ReachGoalHelper.INSTANCE.reachGoal(measureDataBean);

            MeasureDataRepositoryImpl.INSTANCE.saveMeasureData(measureDataBean);

            result.setSuccess();

            // The widget refresh and the sync both come after the save, so they run only once the
            // record is stored.
            WeightProvider.Companion.updateWidgetWidget();

            // 立即同步到服务器
            if (!UserConst.INSTANCE.isTourist()) {
                SyncUtils.INSTANCE.syncMeasureDataList(aBoolean -> {
                    LogInterceptor.INSTANCE.logAndWriteH5(TAG, "创建测量数据时立即同步到服务器结果:" + aBoolean);
                    return null;
                });
            } else {
                LogInterceptor.INSTANCE.logAndWriteH5(TAG, "游客模式不同步数据到服务器");
            }

        } else {
            result.setFailure();
        }

        return JsonUtils.INSTANCE.toJson(result);
    }

    /**
     * Creates each record in the "data" array in turn. Each item is checked just before it is
     * parsed and saved, so an invalid item returns an argument error while the earlier items stay
     * saved and the later ones are not processed. The widget refreshes once after all items, and
     * no server sync is started here, unlike /create. An empty array saves nothing and succeeds.
     */
    @RequestMapping(consumes = "application/json", method = {RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET,
            RequestMethod.PUT, RequestMethod.DELETE}, path = "/create_list", produces = "application/json")
    public String saveMeasureDataList(HttpRequest request, HttpResponse response, RequestBody requestBody) throws IOException {

        BaseRespondResult result = new BaseRespondResult();
        if (requestBody != null) {
            String body = requestBody.string();
            JsonObject jsonObject = JsonUtils.INSTANCE.strToJsonObj(body);
            JsonArray itemArray = jsonObject.getAsJsonArray("data");

            for (int i = 0; i < itemArray.size(); i++) {
                JsonObject data = itemArray.get(i).getAsJsonObject();
                String error = ParamCheckerKt.checkParams(data, new String[]{"user_id", "scale_name", "internal_model", "time_stamp", "weight"});
                if (error != null) {
                    LogInterceptor.INSTANCE.logAndWriteH5(TAG, "saveMeasureData 参数中没有" + error);
                    result.setArgumentError();
                    return JsonUtils.INSTANCE.toJson(result);
                }

                MeasureDataBean measureDataBean = parseMeasureData(data, "");
                ReachGoalHelper.INSTANCE.reachGoal(measureDataBean);
                MeasureDataRepositoryImpl.INSTANCE.saveMeasureData(measureDataBean);
            }

            result.setSuccess();

            WeightProvider.Companion.updateWidgetWidget();

        } else {
            result.setFailure();
        }

        return JsonUtils.INSTANCE.toJson(result);
    }

    /**
     * Copies the user's latest Kalman record into a new record stamped with the current time and
     * recomputes its Kalman value from the current profile. A missing record or user ends with
     * success and nothing saved. An empty user_id is an argument error.
     */
    @GetMapping(path = "/create_kalman", produces = "application/json;charset=UTF-8")
    public String saveNewKalmanMeasureData(@RequestParam(value = "user_id") String userId) throws IOException {
        BaseRespondResult result = new BaseRespondResult();
        if (TextUtils.isEmpty(userId)) {
            result.setArgumentError();
        } else {
            MeasureDataBean measureDataBean = MeasureDataRepositoryImpl.INSTANCE.fetchLatestMeasureDataWithKalman(userId);
            if (measureDataBean == null) {
                result.setSuccess();
                return JsonUtils.INSTANCE.toJson(result);
            }

            UserInfoBean userInfo = UserRepositoryImpl.INSTANCE.fetchUserInfo(userId);
            if (userInfo == null) {
                result.setSuccess();
                return JsonUtils.INSTANCE.toJson(result);
            }

            // The copy drops the source's measure id, takes birthday, gender and height from the
            // profile, gets data behavior 7, and is stamped with the current time in seconds from
            // Date.getTime()/1000.
            measureDataBean.setMeasureId(null);
            measureDataBean.setBirthday(userInfo.getBirthday());
            measureDataBean.setGender(userInfo.getGender());
            measureDataBean.setHeight(userInfo.getHeight());
            measureDataBean.setDataBehavior(7);
            measureDataBean.setTimeStamp(new Date().getTime() / 1000);
            // The old Kalman value is cleared first. The new one comes from
            // calcFilterKalmanImpedance using height, gender, the age from
            // DateUtils.getAgePreciseDay of the birthday, weight, and the ten resistances. Within
            // each of the 20 and 100 sets they are passed in the order right arm, left arm, trunk,
            // right leg, left leg.
            measureDataBean.setKalman(null);

            // 重新计算卡尔曼滤波阻抗
            measureDataBean.setKalman(BleScaleData.calcFilterKalmanImpedance(measureDataBean.getHeight(), measureDataBean.getGender(),
                    DateUtils.getAgePreciseDay(DateUtils.stringToDate(measureDataBean.getBirthday())),
                    measureDataBean.getWeight(),
                    measureDataBean.getResistance20RightArm(), measureDataBean.getResistance20LeftArm(),
                    measureDataBean.getResistance20Trunk(), measureDataBean.getResistance20RightLeg(),
                    measureDataBean.getResistance20LeftLeg(), measureDataBean.getResistance100RightArm(),
                    measureDataBean.getResistance100LeftArm(), measureDataBean.getResistance100Trunk(),
                    measureDataBean.getResistance100RightLeg(), measureDataBean.getResistance100LeftLeg(), "").getKalman());

            //存入数据库
            MeasureDataRepositoryImpl.INSTANCE.saveMeasureData(measureDataBean);
            result.setSuccess();

            // 立即同步到服务器
            if (!UserConst.INSTANCE.isTourist()) {
                SyncUtils.INSTANCE.syncMeasureDataList(aBoolean -> {
                    LogInterceptor.INSTANCE.logAndWriteH5(TAG, "创建测量数据时立即同步到服务器结果:" + aBoolean);
                    return null;
                });
            } else {
                LogInterceptor.INSTANCE.logAndWriteH5(TAG, "游客模式不同步数据到服务器");
            }
        }

        return JsonUtils.INSTANCE.toJson(result);
    }


    /**
     * 获取测量数据记录摘要
     */
    @GetMapping(path = "/summary", produces = "application/json;charset=UTF-8")
    public String summary(@RequestParam(value = "user_id") String userId) {
        // days is getDayCount for the record from fetchMeasureData(userId, 0, 0, 0), plus 1, so a
        // getDayCount of 0 reports 1. The record's timestamp is in seconds and is multiplied by
        // 1000 for Date. Without a record, days is 0. counts comes from countByUserId.
        BaseRespondResult result = new BaseRespondResult();
        Map<String, Object> map = new HashMap<>();

        MeasureDataBean measureDataBean = MeasureDataRepositoryImpl.INSTANCE.fetchMeasureData(userId, 0, 0, 0);

        map.put("days", measureDataBean != null ? DateUtils.getDayCount(new Date(measureDataBean.getTimeStamp() * 1000)) + 1 : 0);
        map.put("counts", MeasureDataRepositoryImpl.INSTANCE.countByUserId(userId));
        result.setData(map);
        result.setSuccess();
        return JsonUtils.INSTANCE.toJson(result);
    }

    /**
     * Passes every trend parameter to getTrendH5MeasureDataBean and always reports success with
     * its JsonObject. physique_calculation_enable arrives as bodyShapeType, as in
     * countAndParameter.
     */
    @GetMapping(path = "/trend/list", produces = "application/json;charset=UTF-8")
    public String trendList(
            @RequestParam(value = "user_id") String userId,
            @RequestParam(value = "pre_timestamp", defaultValue = "0") long pre_timestamp,
            @RequestParam(value = "last_timestamp", defaultValue = "0") long last_timestamp,
            @RequestParam(value = "order", defaultValue = "desc") String order,
            @RequestParam(value = "time_type", defaultValue = "all") String timeType,
            @RequestParam(value = "data_type", defaultValue = "day") String dataType,
            @RequestParam(value = "max_count", defaultValue = "0") int maxCount,
            @RequestParam(value = "physique_calculation_enable", defaultValue = "0") int bodyShapeType
    ) {

        BaseRespondResult result = new BaseRespondResult();

        JsonObject trendH5MeasureDataBean = MeasureDataRepositoryImpl.INSTANCE.getTrendH5MeasureDataBean(userId, pre_timestamp, last_timestamp, order, timeType, dataType, maxCount, bodyShapeType);

        result.setSuccess();
        result.setData(trendH5MeasureDataBean);
        return JsonUtils.INSTANCE.toJson(result);
    }

    /**
     * Replaces the scenarios of one record. user_id, time_stamp, system_scenario and
     * custom_scenario are all required. The old scenarios for the user and timestamp are cleared
     * first, so the two saves replace them rather than add to them. System names are saved with
     * type 0 and custom names with type 1, the codes the readers use to split them.
     * updateMeasureDataScenario is then called with 0 as its third argument.
     */
    @RequestMapping(consumes = "application/json", method = {RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET,
            RequestMethod.PUT, RequestMethod.DELETE}, path = "/update_scenario", produces = "application/json")
    public String updateScenario(HttpRequest httpRequest, HttpResponse httpResponse, RequestBody requestBody) throws IOException {
        BaseRespondResult result = new BaseRespondResult();
        String body = requestBody.string();
        JsonObject jsonObject = JsonUtils.INSTANCE.strToJsonObj(body);

        String error = ParamCheckerKt.checkParams(jsonObject, new String[]{"user_id", "time_stamp", "system_scenario", "custom_scenario"});
        if (error != null) {
            LogInterceptor.INSTANCE.logAndWriteH5(TAG, "updateScenario 参数中没有" + error);
            result.setArgumentError();
            return JsonUtils.INSTANCE.toJson(result);
        }

        String userId = "";
        if (jsonObject.has("user_id")) {
            userId = jsonObject.get("user_id").getAsString();
        }

        long timeStamp = 0;
        if (jsonObject.has("time_stamp")) {
            timeStamp = jsonObject.get("time_stamp").getAsLong();
        }

        List<String> systemScenarios = new ArrayList<>();
        if (jsonObject.has("system_scenario")) {
            JsonArray itemArray = jsonObject.get("system_scenario").getAsJsonArray();
            for (int i = 0; i < itemArray.size(); i++) {
                systemScenarios.add(itemArray.get(i).getAsString());
            }
        }

        List<String> customScenarios = new ArrayList<>();
        if (jsonObject.has("custom_scenario")) {
            JsonArray itemArray = jsonObject.get("custom_scenario").getAsJsonArray();
            for (int i = 0; i < itemArray.size(); i++) {
                customScenarios.add(itemArray.get(i).getAsString());
            }
        }

        //清除旧的scenario
        ScenarioRepository.INSTANCE.clearScenarios(userId, timeStamp);
        //重新存
        ScenarioRepository.INSTANCE.saveScenarios(userId, timeStamp, systemScenarios, 0);
        ScenarioRepository.INSTANCE.saveScenarios(userId, timeStamp, customScenarios, 1);
        //更新测量数据的情景
        MeasureDataRepositoryImpl.INSTANCE.updateMeasureDataScenario(userId, timeStamp, 0);

        result.setSuccess();
        return JsonUtils.INSTANCE.toJson(result);
    }

    /**
     * A variant of keyInformation that also takes start_date and end_date and passes them to
     * fetchKeyInformation. It makes no empty checks, so an empty user_id goes straight to the
     * repository.
     */
    @GetMapping(path = "/key_information_new", produces = "application/json;charset=UTF-8")
    public String keyInformation(
            @RequestParam(value = "user_id") String userId,
            @RequestParam(value = "filter_by_time_type") String filterByTimeType,
            @RequestParam(value = "field_limited") String fieldLimited,
            @RequestParam(value = "field_bit_limited") int fieldBitLimited,
            @RequestParam(value = "filter_by_time_split") String filterByTimeSplit,
            @RequestParam(value = "start_date") long entryStartDate,
            @RequestParam(value = "end_date") long entryEndDate) {
        BaseRespondResult result = new BaseRespondResult();
        result.setData(MeasureDataRepositoryImpl.INSTANCE.fetchKeyInformation(userId,
                filterByTimeType, fieldLimited, fieldBitLimited, filterByTimeSplit, entryStartDate, entryEndDate));
        result.setSuccess();
        return JsonUtils.INSTANCE.toJson(result);
    }

    /**
     * Builds a MeasureDataBean from a JSON object. scale_name, internal_model, time_stamp and
     * weight are read without has(), so they must be present; the callers that run checkParams
     * guarantee this. Every other field is copied only when its key exists, and the bean's default
     * is kept otherwise. When user_id is absent or empty, the bean takes tempUserId, but the
     * profile lookup below uses the raw user_id value.
     */
    private MeasureDataBean parseMeasureData(JsonObject data, String tempUserId) {
        MeasureDataBean measureDataBean = new MeasureDataBean();

        String userId = "";
        if (data.has("user_id")) {
            measureDataBean.setUserId(data.get("user_id").getAsString());
            userId = data.get("user_id").getAsString();
        }

        if (measureDataBean.getUserId() == null || measureDataBean.getUserId().isEmpty()) {
            measureDataBean.setUserId(tempUserId);
        }

        String scaleName = data.get("scale_name").getAsString();
        measureDataBean.setScaleName(scaleName);

        String internalModel = data.get("internal_model").getAsString();
        measureDataBean.setInternalModel(internalModel);

        if (data.has("mac")) {
            measureDataBean.setMac(data.get("mac").getAsString());
        }

        if (data.has("method")) {
            measureDataBean.setMethod(data.get("method").getAsInt());
        }

        if (data.has("parameter")) {
            measureDataBean.setParameter(data.get("parameter").getAsString());
        }

        if (data.has("resistance")) {
            measureDataBean.setResistance(data.get("resistance").getAsInt());
        }

        if (data.has("sec_resistance")) {
            measureDataBean.setSecResistance(data.get("sec_resistance").getAsInt());
        }

        if (data.has("actual_resistance")) {
            measureDataBean.setActualResistance(data.get("actual_resistance").getAsInt());
        }

        if (data.has("actual_sec_resistance")) {
            measureDataBean.setActualSecResistance(data.get("actual_sec_resistance").getAsInt());
        }

        measureDataBean.setTimeStamp(data.get("time_stamp").getAsLong());
        double weight = data.get("weight").getAsDouble();
        measureDataBean.setWeight(weight);

        if (data.has("bmi")) {
            measureDataBean.setBmi(data.get("bmi").getAsDouble());
        }

        if (data.has("bmr")) {
            measureDataBean.setBmr(data.get("bmr").getAsDouble());
        }

        if (data.has("body_shape")) {
            measureDataBean.setBodyShape(data.get("body_shape").getAsInt());
        }

        if (data.has("bodyage")) {
            measureDataBean.setBodyage(data.get("bodyage").getAsInt());
        }

        if (data.has("bodyfat")) {
            measureDataBean.setBodyfat(data.get("bodyfat").getAsDouble());
        }

        if (data.has("heart_rate")) {
            measureDataBean.setHeartRate(data.get("heart_rate").getAsInt());
        }

        if (data.has("cardiac_index")) {
            measureDataBean.setCardiacIndex(data.get("cardiac_index").getAsDouble());
        }

        if (data.has("fat_free_weight")) {
            measureDataBean.setFatFreeWeight(data.get("fat_free_weight").getAsDouble());
        }

        if (data.has("muscle")) {
            measureDataBean.setMuscle(data.get("muscle").getAsDouble());
        }

        if (data.has("protein")) {
            measureDataBean.setProtein(data.get("protein").getAsDouble());
        }

        if (data.has("sinew")) {
            measureDataBean.setSinew(data.get("sinew").getAsDouble());
        }

        if (data.has("bone")) {
            measureDataBean.setBone(data.get("bone").getAsDouble());
        }

        if (data.has("subfat")) {
            measureDataBean.setSubfat(data.get("subfat").getAsDouble());
        }

        if (data.has("visfat")) {
            measureDataBean.setVisfat(data.get("visfat").getAsInt());
        }

        if (data.has("water")) {
            measureDataBean.setWater(data.get("water").getAsDouble());
        }

        if (data.has("pregnant_flag")) {
            measureDataBean.setPregnantFlag(data.get("pregnant_flag").getAsInt());
        }

        if (data.has("left_weight")) {
            measureDataBean.setLeftWeight(data.get("left_weight").getAsDouble());
        }

        if (data.has("is_upload")) {
            measureDataBean.setIsUpload(data.get("is_upload").getAsInt());
        }

        // measurement_id becomes the bean's measure id as a string; numeric JSON values arrive as
        // their text.
        if (data.has("measurement_id")) {
            measureDataBean.setMeasureId(data.get("measurement_id").getAsString());
        }

        if (data.has("bodyfat_left_arm")) {
            measureDataBean.setBodyFatLeftArm(data.get("bodyfat_left_arm").getAsDouble());
        }

        if (data.has("bodyfat_left_leg")) {
            measureDataBean.setBodyFatLeftLeg(data.get("bodyfat_left_leg").getAsDouble());
        }

        if (data.has("bodyfat_right_arm")) {
            measureDataBean.setBodyFatRightArm(data.get("bodyfat_right_arm").getAsDouble());
        }

        if (data.has("bodyfat_right_leg")) {
            measureDataBean.setBodyFatRightLeg(data.get("bodyfat_right_leg").getAsDouble());
        }

        if (data.has("bodyfat_trunk")) {
            measureDataBean.setBodyFatTrunk(data.get("bodyfat_trunk").getAsDouble());
        }

        if (data.has("sinew_left_arm")) {
            measureDataBean.setSinewLeftArm(data.get("sinew_left_arm").getAsDouble());
        }

        if (data.has("sinew_left_leg")) {
            measureDataBean.setSinewLeftLeg(data.get("sinew_left_leg").getAsDouble());
        }

        if (data.has("sinew_right_arm")) {
            measureDataBean.setSinewRightArm(data.get("sinew_right_arm").getAsDouble());
        }

        if (data.has("sinew_right_leg")) {
            measureDataBean.setSinewRightLeg(data.get("sinew_right_leg").getAsDouble());
        }

        if (data.has("sinew_trunk")) {
            measureDataBean.setSinewTrunk(data.get("sinew_trunk").getAsDouble());
        }

        // The ten impedance fields are read as doubles; saveNewKalmanMeasureData later reads them
        // back to recompute the Kalman value.
        if (data.has("resistance20_left_arm")) {
            measureDataBean.setResistance20LeftArm(data.get("resistance20_left_arm").getAsDouble());
        }

        if (data.has("resistance20_left_leg")) {
            measureDataBean.setResistance20LeftLeg(data.get("resistance20_left_leg").getAsDouble());
        }

        if (data.has("resistance20_right_arm")) {
            measureDataBean.setResistance20RightArm(data.get("resistance20_right_arm").getAsDouble());
        }

        if (data.has("resistance20_right_leg")) {
            measureDataBean.setResistance20RightLeg(data.get("resistance20_right_leg").getAsDouble());
        }

        if (data.has("resistance20_trunk")) {
            measureDataBean.setResistance20Trunk(data.get("resistance20_trunk").getAsDouble());
        }

        if (data.has("resistance100_left_arm")) {
            measureDataBean.setResistance100LeftArm(data.get("resistance100_left_arm").getAsDouble());
        }

        if (data.has("resistance100_left_leg")) {
            measureDataBean.setResistance100LeftLeg(data.get("resistance100_left_leg").getAsDouble());
        }

        if (data.has("resistance100_right_arm")) {
            measureDataBean.setResistance100RightArm(data.get("resistance100_right_arm").getAsDouble());
        }

        if (data.has("resistance100_right_leg")) {
            measureDataBean.setResistance100RightLeg(data.get("resistance100_right_leg").getAsDouble());
        }

        if (data.has("resistance100_trunk")) {
            measureDataBean.setResistance100Trunk(data.get("resistance100_trunk").getAsDouble());
        }

        if (data.has("origin_resistances")) {
            measureDataBean.setOriginResistances(data.get("origin_resistances").getAsString());
        }

        if (data.has("mea_category")) {
            measureDataBean.setMeaCategory(data.get("mea_category").getAsInt());
        }

        if (data.has("score")) {
            measureDataBean.setScore(data.get("score").getAsDouble());
        }

        if (data.has("accuracy_flag")) {
            measureDataBean.setAccuracyFlag(data.get("accuracy_flag").getAsInt());
        }

        if (data.has("sea_waist")) {
            measureDataBean.setSeaWaist(data.get("sea_waist").getAsDouble());
        }

        if (data.has("sea_hip")) {
            measureDataBean.setSeaHip(data.get("sea_hip").getAsDouble());
        }

        if (data.has("sea_whr_value")) {
            measureDataBean.setSeaWhrValue(data.get("sea_whr_value").getAsDouble());
        }

        if (data.has("sea_chest")) {
            measureDataBean.setSeaChest(data.get("sea_chest").getAsDouble());
        }

        if (data.has("sea_abdomen")) {
            measureDataBean.setSeaAbdomen(data.get("sea_abdomen").getAsDouble());
        }

        if (data.has("sea_neck")) {
            measureDataBean.setSeaNeck(data.get("sea_neck").getAsDouble());
        }

        if (data.has("sea_left_arm")) {
            measureDataBean.setSeaLeftArm(data.get("sea_left_arm").getAsDouble());
        }

        if (data.has("sea_right_arm")) {
            measureDataBean.setSeaRightArm(data.get("sea_right_arm").getAsDouble());
        }

        if (data.has("sea_left_thigh")) {
            measureDataBean.setSeaLeftThigh(data.get("sea_left_thigh").getAsDouble());
        }

        if (data.has("sea_right_thigh")) {
            measureDataBean.setSeaRightThigh(data.get("sea_right_thigh").getAsDouble());
        }

        if (data.has("stature")) {
            measureDataBean.setStature(data.get("stature").getAsDouble());
        }

        if (data.has("device_user_info")) {
            measureDataBean.setDeviceUserInfo(data.get("device_user_info").getAsString());
        }

        if (data.has("measure_mode_flags")) {
            measureDataBean.setMeasureModeFlags(data.get("measure_mode_flags").getAsInt());
        }

        if (data.has("is_upload")) {
            measureDataBean.setIsUpload(data.get("is_upload").getAsInt());
        }

        if (data.has("algorithm_8_version")) {
            measureDataBean.setAlgorithm8Version(data.get("algorithm_8_version").getAsInt());
        }

        if (data.has("source_type")) {
            measureDataBean.setSourceType(data.get("source_type").getAsInt());
        }

        if (data.has("kalman")) {
            measureDataBean.setKalman(data.get("kalman").getAsString());
        }

        if (data.has("data_behavior")) {
            measureDataBean.setDataBehavior(data.get("data_behavior").getAsInt());
        }

        if (data.has("maclan")) {
            measureDataBean.setMaclan(data.get("maclan").getAsInt());
        }

        if (data.has("ma_distance")) {
            measureDataBean.setMa_distance(data.get("ma_distance").getAsDouble());
        }

        if (data.has("body_fat_mass")) {
            measureDataBean.setBodyFatMass(data.get("body_fat_mass").getAsDouble());
        }

        if (data.has("protein_mass")) {
            measureDataBean.setProteinMass(data.get("protein_mass").getAsDouble());
        }

        if (data.has("body_water_mass")) {
            measureDataBean.setWaterMass(data.get("body_water_mass").getAsDouble());
        }

        if (data.has("hall_sensor")) {
            measureDataBean.setHallSensor(data.get("hall_sensor").getAsInt());
        }

        // When a profile exists, gender, birthday, height and person type come from it rather than
        // from the JSON. Without a profile they keep the bean's defaults.
        UserInfoBean userInfoBean = UserRepositoryImpl.INSTANCE.fetchUserInfo(userId);
        if (userInfoBean != null) {
            measureDataBean.setGender(userInfoBean.getGender());
            measureDataBean.setBirthday(userInfoBean.getBirthday());
            measureDataBean.setHeight(userInfoBean.getHeight());
            measureDataBean.setPersonType(userInfoBean.getPersonType());

            // For a manual entry (scale MANUALINPUT, model 0000) that is not marked uploaded, the
            // BMI is recalculated from the profile height and the sent weight and rounded with
            // getOnePrecision. This replaces any bmi from the JSON. A height of 0 or less keeps
            // the sent value.
            if ("MANUALINPUT".equals(scaleName) && "0000".equals(internalModel) && measureDataBean.isUpload == 0) {
                double height = userInfoBean.getHeight();
                if (height > 0) {
                    BleScaleData bleScaleData = new BleScaleData();
                    double bmi = bleScaleData.calcBmi(height, weight);
                    measureDataBean.setBmi(NumberUtils.getOnePrecision(bmi));
                }
            }

            // Weight and timestamp are set on the fetched profile object only; this method does
            // not save it.
            userInfoBean.setWeight(weight);
            userInfoBean.setTimestamp(measureDataBean.getTimeStamp());
        }
        return measureDataBean;
    }

    /**
     * Returns a copy of the record recalculated for userInfoBean's user on the given device. If
     * any argument is null, it logs and returns the passed record unchanged. The copy gets the
     * user's id, profile fields and a new BMI. For a SelleLor weight-only scale it stops there.
     * Otherwise it recomputes the method, the algorithm version and the body data by measurement
     * category, and copies the results back with updateCalcKalmanBodyData.
     */
    private MeasureDataBean resetMeasureData(UserInfoBean userInfoBean, MeasureDataBean MeasureData, DeviceInfoBean deviceInfoBean) {
        if (userInfoBean == null || MeasureData == null || deviceInfoBean == null) {
            LogInterceptor.INSTANCE.logAndWriteBle("resetMeasureData 必要数据为空");
            return MeasureData;
        }

        MeasureDataBean measureDataBean = MeasureData.cloneData();

        double height;
        // Height for the BMI: a height-measuring scale uses the measured stature when it is above
        // 0, and the profile height otherwise; other scales always use the profile height. For
        // example, stature 175 with profile height 170 gives a BMI from 175 while the stored
        // height field stays 170.
        if (DeviceConst.INSTANCE.isHeightScale(deviceInfoBean.getCategory())) { // 身高体重秤
            if (MeasureData.getStature() > 0) {
                height = MeasureData.getStature();
            } else {
                height = userInfoBean.getHeight();
            }
        } else {
            height = userInfoBean.getHeight();
        }

        LogInterceptor.INSTANCE.logAndWriteBle("resetMeasureData " + " height:" + height + "  measureDataBean.getStature:" + MeasureData.getStature() +
                "  userInfoBean.getHeight():" + userInfoBean.getHeight());

        measureDataBean.setUserId(userInfoBean.getUserId());
        measureDataBean.setHeight(userInfoBean.getHeight());
        measureDataBean.setGender(userInfoBean.getGender());
        measureDataBean.setBirthday(userInfoBean.getBirthday());
        measureDataBean.setPersonType(userInfoBean.getPersonType());

        // BMI is recomputed only for a positive height; otherwise the cloned value stays.
        if (height > 0) {
            BleScaleData bleScaleData = new BleScaleData();
            double bmi = bleScaleData.calcBmi(height, measureDataBean.getWeight());
            measureDataBean.setBmi(NumberUtils.getOnePrecision(bmi));
        }

        SelleLorDevice selleLorDevice = SelleLorStruct.INSTANCE.getCurrentDevice();
        // This check comes after the BMI step, so weight-only scales still get the new user's BMI
        // but skip the body-composition recalculation.
        if (selleLorDevice != null && selleLorDevice.isWeightScale()) { //体重秤不处理
            return measureDataBean;
        }

        BleScaleData scaleData;
        // scaleData is built from the clone, which already carries the new user's id and profile
        // fields. lastDataBean is the new user's last eight-electrode record and is passed into
        // calcEightData.
        BleUser user = UserMapper.INSTANCE.transformToBleUser(userInfoBean, userInfoBean.isVisitorMode());
        scaleData = MeasureDataMapper.INSTANCE.toBleScaleData(measureDataBean);

        // The getMethod result is stored on the record and drives initWithSecAthlete.
        // methodForStorage only decides algorithm8Version, which is 1 when isNewAlgorithm8Version
        // holds and 0 otherwise, and is written to the log.
        int method = MethodUtils.INSTANCE.getMethod(user, userInfoBean, deviceInfoBean,
                measureDataBean.getResistance20LeftArm(), measureDataBean.getMac());
        boolean isUserKalmanV2 = DeviceInfoRepositoryImpl.INSTANCE.isUserKalmanV2(userInfoBean.getUserId(), MeasureData.getMac());
        MeasureDataBean lastDataBean = MeasureDataRepositoryImpl.INSTANCE.getLastEightElectrodesValidBehavior7MeasureData(userInfoBean.getUserId(), deviceInfoBean.isBleEightScale(), isUserKalmanV2);
        int methodForStorage = MethodUtils.INSTANCE.fetchMethodForStorage(deviceInfoBean, user);
        int algorithm8Version = userInfoBean.isNewAlgorithm8Version(methodForStorage) ? 1 : 0;

        LogInterceptor.INSTANCE.logAndWriteBle("resetMeasureData " + " method:" + methodForStorage + "   useMethod:" + method);

        measureDataBean.setMethod(method);
        measureDataBean.setAlgorithm8Version(algorithm8Version);
        // 按测量类别重新计算身体数据
        switch (measureDataBean.getMeaCategory()) {
            // Category 0 recalculates with initWithSecAthlete. Categories 1 and 3 call
            // calcEightData with true, and 2 calls it with false. Category 4 uses
            // calcMajorBodyData with the user's profile height, not the stature-based height. Any
            // other category leaves scaleData as converted.
            case 0:
                scaleData.initWithSecAthlete(method, height,
                        user.calcAge(), user.getGender(), user.getAthleteType(), 0);
                break;
            case 1:
            case 3:
                EightScaleCalc.calcEightData(user, scaleData, lastDataBean, true, algorithm8Version);
                break;
            case 2:
                EightScaleCalc.calcEightData(user, scaleData, lastDataBean, false, algorithm8Version);
                break;
            case 4:
                EightScaleCalc.calcMajorBodyData(user.getHeight(), user.getGender(), user.calcAge(), scaleData);
                break;
            default:
                break;
        }
        //update for kalman
        measureDataBean.updateCalcKalmanBodyData(scaleData);
        // The returned copy has already received scaleData through updateCalcKalmanBodyData, which
        // runs for every category, including those the switch leaves alone.
        return measureDataBean;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }

}

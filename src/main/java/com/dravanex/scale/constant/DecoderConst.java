/*
 * Holds shared constants for the scale decoding code: string identifiers grouped as BROADCAST_*
 * and EVENT_* names with the EXTRA_* keys that go with them, integer measurement-state flags,
 * timing and weight limits, and the seconds base for times counted from the year 2000. Anything
 * matching on these compares the string values, not the constant names, so editing a value breaks
 * any code that still uses the old text. The one piece of logic, getBaseTime2000YearSeconds, picks
 * a UTC or a UTC+8 base on each call, from the app-id check in BleScanManager or the caller's
 * flag.
 */
package com.dravanex.scale.constant;

import com.dravanex.qnble.scanner.BleScanManager;
import com.dravanex.qnble.utils.QNBleLogger;

/**
 * Fields declared in an interface are implicitly public, static and final, and every one here is
 * initialised from a literal, so each is a compile-time constant that Java inlines into the
 * classes using it; changing a value means recompiling those classes too. The static methods need
 * Java 8 or later.
 */
public interface DecoderConst {

    /**
     * 基准时间，秒，00:00:00 Jan 1, 2000 (UTC)
     */
    long BASE_TIME_2000_YEAR_SECONDS = 946684800;
    /**
     * 东八区的基准时间，秒，00:00:00 Jan 1, 2000 (UTC+8)
     */
    long BASE_TIME_2000_YEAR_SECONDS_EAST_EIGHT = 946656000;


    /**
     * Most keys follow this package-prefixed form, but several further down are bare lowercase
     * strings, so the shape of a key's text does not show which action it belongs with.
     */
    String EXTRA_MEASURED_DATA = "com.dravanex.scale.constant.EXTRA_MEASURED_DATA";

    /**
     * 量脂广播实时数据
     */
    String BROADCAST_GET_REAL_TIME_DATA = "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA";

    /**
     * 量脂结果广播的原始体脂数据包
     */
    String BROADCAST_GET_ORIGIN_REAL_TIME_DATA = "com.dravanex.scale.constant.BROADCAST_GET_ORIGIN_REAL_TIME_DATA";
    /**
     * Its value differs from EXTRA_MEASURED_DATA only by the ORIGIN_ segment, so the two keys stay
     * distinct and can both appear in one payload.
     */
    String EXTRA_ORIGIN_MEASURED_DATA = "com.dravanex.scale.constant.EXTRA_ORIGIN_MEASURED_DATA";


    /**
     * 量脂结果广播的分度值数据包
     */
    String EXTRA_CUR_UNIT_RATIO = "com.dravanex.scale.constant.EXTRA_CUR_UNIT_RATIO";


    /**
     * 量脂广播蓝牙协议版本
     */
    String EXTRA_SCALE_VERSION = "com.dravanex.scale.constant.EXTRA_SCALE_VERSION";
    /**
     * Distinct from EXTRA_OTA_BLE_VERSION further down; data written under one of these keys is
     * not found under the other.
     */
    String EXTRA_BLE_VERSION = "com.dravanex.scale.constant.EXTRA_BLE_VERSION";

    /**
     * The value ends in BROADCAST_GET_IS_SUPPORT_DATA, without HEART, so code that builds the
     * string from the constant name instead of using the constant will not match.
     */
    String BROADCAST_GET_IS_SUPPORT_HEART_DATA = "com.dravanex.scale.constant.BROADCAST_GET_IS_SUPPORT_DATA";
    /**
     * Like EXTRA_IS_SUPPORT_MICRO_MEASURE_MODE, its value has no EXTRA_ segment; always refer to
     * it through the constant rather than rebuilding the text.
     */
    String EXTRA_IS_SUPPORT_HEART_DATA = "com.dravanex.scale.constant.IS_SUPPORT_HEART_DATA";


    String BROADCAST_GET_IS_SUPPORT_UPDATE_USERINFO_WITHOUT_VISIT = "com.dravanex.scale.constant.BROADCAST_GET_IS_SUPPORT_UPDATE_USERINFO_WITHOUT_VISIT";
    /**
     * A bare lowercase key with no package prefix, as are the two support flags just below it.
     */
    String EXTRA_IS_SUPPORT_UPDATE_USERINFO_WITHOUT_VISIT = "extra_is_support_update_userinfo_without_visit";

    String EXTRA_IS_SUPPORT_CONTROL_FAT_MEASUREMENT = "extra_is_support_control_fat_measurement";

    String EXTRA_IS_SUPPORT_IDENTIFY_WEIGHT = "extra_is_support_identify_weight";
    String EXTRA_IS_SUPPORT_MICRO_MEASURE_MODE = "com.dravanex.scale.constant.IS_SUPPORT_MICRO_MEASURE_MODE";


    /**
     * 实时体重广播
     */
    String BROADCAST_GET_REAL_TIME_WEIGHT = "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT";


    String EXTRA_STABLE_WEIGHT = "com.dravanex.scale.constant.STABLE_WEIGHT";


    /**
     * This key and the EXTRA_IS_* keys through EXTRA_IS_18888_SCREEN all carry the package prefix,
     * so none of them can collide with the bare lowercase keys above.
     */
    String EXTRA_IS_HOLD_BABY = "com.dravanex.scale.constant.EXTRA_IS_HOLD_BABY";


    String EXTRA_IS_STANDBY = "com.dravanex.scale.constant.EXTRA_IS_STANDBY";

    String EXTRA_IS_WEIGHT_OVERLOAD = "com.dravanex.scale.constant.EXTRA_IS_WEIGHT_OVERLOAD";


    String EXTRA_IS_STEADY = "com.dravanex.scale.constant.EXTRA_IS_STEADY";

    String EXTRA_IS_PREGNANT_WOMAN = "com.dravanex.scale.constant.EXTRA_IS_PREGNANT_WOMAN";

    String EXTRA_IS_18888_SCREEN = "com.dravanex.scale.constant.EXTRA_IS_18888_SCREEN";


    /**
     * 量脂结果广播磅秤数据
     */
    String BROADCAST_GET_STABLE_WEIGHT = "com.dravanex.scale.constant.BROADCAST_GET_STABLE_WEIGHT";
    String EXTRA_WEIGHT = "com.dravanex.scale.constant.EXTRA_WEIGHT";
    String EXTRA_WEIGHTRADIO = "com.dravanex.scale.constant.EXTRA_WEIGHTRADIO";

    String EXTRA_LB_PRECISION = "com.dravanex.scale.constant.EXTRA_LB_PRECISION";


    /**
     * 厨房秤数据广播
     */
    String BROADCAST_GET_FOOD_SCALE_DATA = "com.dravanex.scale.constant.BROADCAST_GET_FOOD_SCALE_DATA";

    /**
     * EXTRA_FOODIET_MAX_WEIGHT, unlike the three keys before it, drops the EXTRA_ segment from its
     * value.
     */
    String EXTRA_WEIGHT_LEFT = "com.dravanex.scale.constant.EXTRA_WEIGHT_LEFT";
    String EXTRA_IS_WEIGHT_NEGATIVE = "com.dravanex.scale.constant.EXTRA_IS_WEIGHT_NEGATIVE";
    String EXTRA_IS_WEIGHT_PEEL = "com.dravanex.scale.constant.EXTRA_IS_WEIGHT_PEEL";
    String EXTRA_FOODIET_MAX_WEIGHT = "com.dravanex.scale.constant.FOODIET_MAX_WEIGHT";


    /**
     * 广播电池信息
     */
    String BROADCAST_GET_BATTERY_DATA = "com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA";
    String EXTRA_BATTERY_DATA = "com.dravanex.scale.constant.EXTRA_BATTERY_DATA";
    String EXTRA_IS_REPLACE_BATTERY = "com.dravanex.scale.constant.EXTRA_IS_REPLACE_BATTERY";


    /**
     * 广播注册用户信息
     */
    String BROADCAST_GET_USER_REGISTER_DATA = "com.dravanex.scale.constant.BROADCAST_GET_USER_REGISTER_DATA";
    String EXTRA_USER_REGISTER_DATA = "com.dravanex.scale.constant.EXTRA_USER_REGISTER_DATA";
    String EXTRA_STORAGE_IS_CALLED_NORMALLY = "com.dravanex.scale.constant.EXTRA_STORAGE_IS_CALLED_NORMALLY";

    /**
     * 广播到访用户信息
     */
    String BROADCAST_GET_USER_VISIT_DATA = "com.dravanex.scale.constant.BROADCAST_GET_USER_VISIT_DATA";
    String EXTRA_USER_VISIT_DATA = "com.dravanex.scale.constant.EXTRA_USER_VISIT_DATA";


    /**
     * 广播删除用户信息
     */
    String BROADCAST_GET_USER_DELETE_DATA = "com.dravanex.scale.constant.BROADCAST_GET_USER_DELETE_DATA";
    String EXTRA_USER_DELETE_DATA = "com.dravanex.scale.constant.EXTRA_USER_DELETE_DATA";

    /**
     * A separate action and key from the plain delete pair above; a receiver registered for one
     * pair is not reached through the other.
     */
    String BROADCAST_GET_USER_DEFINED_DELETE_DATA = "com.dravanex.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA";
    String EXTRA_USER_DEFINED_DELETE_DATA = "com.dravanex.scale.constant.EXTRA_USER_DEFINED_DELETE_DATA";

    /**
     * 广播电子秤序列号
     */
    String BROADCAST_GET_SN = "com.dravanex.scale.constant.BROADCAST_GET_SN";
    String EXTRA_GET_SN = "com.dravanex.scale.constant.EXTRA_GET_SN";


    /**
     * 广播同步用户信息结果
     */
    String BROADCAST_ON_SYNC_USER_INFO_COMPLETE = "com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE";
    String EXTRA_ON_SYNC_USER_INDEX = "com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_INDEX";
    String EXTRA_ON_SYNC_USER_ID = "com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_ID";
    String EXTRA_ON_SYNC_USER_RESULT = "com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_RESULT";

    /**
     * 广播发送最近数据结果
     */
    String BROADCAST_SEND_RECENTDATA_COMPLETE = "com.dravanex.scale.constant.BROADCAST_SEND_RECENTDATA_COMPLETE";
    String EXTRA_SEND_RECENTDATA_RESULT = "com.dravanex.scale.constant.EXTRA_SEND_RECENTDATA_RESULT";

    /**
     * 广播分度值
     */
    String BROADCAST_SET_GRAVITY_PRECISION_RESULT = "com.dravanex.scale.constant.BROADCAST_SET_GRAVITY_PRECISION_RESULT";
    /**
     * Unlike the action above it, this key is a bare lowercase string.
     */
    String EXTRA_SET_GRAVITY_PRECISION_RESULT = "extra_set_gravity_precision_result";

    /**
     * 设置普通秤量脂的结果
     */
    String BROADCAST_SET_NORMAL_SCALE_MEASURE_FAT_RESULT = "com.dravanex.scale.constant.BROADCAST_SET_NORMAL_SCALE_MEASURE_FAT_RESULT";
    String EXTRA_SET_NORMAL_SCALE_MEASURE_FAT_RESULT = "com.dravanex.scale.constant.EXTRA_SET_NORMAL_SCALE_MEASURE_FAT_RESULT";


    /**
     * This and DELAY_PREPARE_MEASURE_FAT are bare numbers whose unit is set by whatever timer
     * consumes them, so keep the two in the same unit when changing either.
     */
    long MEASURE_FAT_CAST_TIME = 4500;

    long DELAY_PREPARE_MEASURE_FAT = 1500;


    /**
     * 广播（测量完成，实时数据）的状态更改
     */
    String BROADCAST_ON_READY_READ_WEIGHT_BODY_DATA = "com.dravanex.scale.constant.BROADCAST_ON_READY_READ_WEIGHT_BODY_DATA";


    /**
     * The state flags declared from here take the values 5 to 14, each exactly once, and are
     * declared out of numeric order (6 comes before 5, 11 after 12); a new flag needs a value not
     * already taken so code branching on them cannot confuse two states.
     */
    int STATE_REAL_TIME = 6;
    /**
     * 开始测量的标示位
     */
    int STATE_START_MEASURE = 5;
    /**
     * 量脂完成的标示位
     */
    int STATE_BODYFAT = 7;
    /**
     * 量脂完成心率数据的标示位
     */
    int STATE_HEART_RATE = 8;
    /**
     * 量脂完后返回结果的完成标示位
     */
    int STATE_MEASURE_COMPLETED = 9;

    /**
     * 实时体重数据的标示位
     */
    int STATE_REAL_TIME_HEIGHT = 10;

    /**
     * 量脂结束的标示位
     */
    int MEASURE_BODYFAT_END = 12;

    /**
     * 测量失败的标示位
     */
    int STATE_MEASURE_FAIL = 11;
    /**
     * 心率测量结束的标示位
     */
    int MEASURE_HEART_RATE_END = 13;
    /**
     * 接收存储数据的标示位
     */
    int STATE_RECEIVE_STORAGE_DATA = 14;

    /**
     * 存储数据是否带有用户信息
     */
    String EXTRA_IS_STORAGE_DATA_HAS_USERINFO = "extra_is_storage_data_has_userinfo";

    /**
     * 写入秤型号
     */
    String BROADCAST_WRITE_SCALE_MODEL = "com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL";
    /**
     * Success and failure go out as two separate actions, unlike the *_RESULT keys used for most
     * outcomes in this interface.
     */
    String BROADCAST_WRITE_SCALE_MODEL_SUCCESS = "com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL_SUCCESS";
    String BROADCAST_WRITE_SCALE_MODEL_FAIL = "com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL_FAIL";
    String EXTRA_WRITE_SCALE_MODEL_MAC = "com.dravanex.scale.constant.EXTRA_WRITE_SCALE_MODEL_MAC";
    String EXTRA_WRITE_SCALE_MODEL_INTERNALMODEL = "com.dravanex.scale.constant.EXTRA_WRITE_SCALE_MODEL_INTERNALMODEL";



    /**
     * 广播蓝牙模块OTA升级进度
     */
    String BROADCAST_GET_OTA_PROGRESS = "com.dravanex.scale.constant.BROADCAST_GET_OTA_PROGRESS";
    /**
     * Not the same key as OTAConst.EXTRA_OTA_PROGRESS, whose value is a bare lowercase string;
     * read with the constant from the same interface the sender used.
     */
    String EXTRA_OTA_PROGRESS = "com.dravanex.scale.constant.EXTRA_OTA_PROGRESS";
    String EVENT_SCALE_NOW_IN_OTA = "com.dravanex.scale.constant.EVENT_SCALE_NOW_IN_OTA";

    /**
     * 连续读取存储数据结束
     */
    String BROADCAST_ACTION_END_AUTOMATION = "com.dravanex.scale.constant.broadcast_action_end_automation";
    /**
     * Written in lowercase after the package prefix; Java string comparison is case-sensitive, so
     * an uppercase form would be a different identifier.
     */
    String EXTRA_END_AUTOMATION = "com.dravanex.scale.constant.extra_end_automation";

    /**
     * 设备支持的功能
     */
    String BROADCAST_GET_DEVICE_SUPPORT_FUNCTION = "com.dravanex.scale.constant.BROADCAST_GET_DEVICE_SUPPORT_FUNCTION";
    /**
     * EXTRA_SUPPORT_UNIT_LIST here and EXTRA_SCALE_SUPPORT_UNIT_LIST under the next action are
     * different keys.
     */
    String EXTRA_SUPPORT_UNIT_LIST = "com.dravanex.scale.constant.EXTRA_SUPPORT_UNIT_LIST";
    String EXTRA_IS_SUPPORT_APP_PEEL = "com.dravanex.scale.constant.EXTRA_IS_SUPPORT_APP_PEEL";
    String EXTRA_IS_SUPPORT_APP_SWITCH_UNIT = "com.dravanex.scale.constant.EXTRA_IS_SUPPORT_APP_SWITCH_UNIT";
    String EXTRA_IS_SUPPORT_OTA = "com.dravanex.scale.constant.EXTRA_IS_SUPPORT_OTA";


    /**
     * 电子秤支持的单位列表
     */
    String BROADCAST_GET_SCALE_SUPPORT_UNIT_LIST = "com.dravanex.scale.constant.BROADCAST_GET_SCALE_SUPPORT_UNIT_LIST";
    String EXTRA_SCALE_SUPPORT_UNIT_LIST = "com.dravanex.scale.constant.EXTRA_SCALE_SUPPORT_UNIT_LIST";


    /**
     * 存储数据
     */
    String BROADCAST_GET_STORE_DATA = "com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA";
    String EXTRA_STORE_DATAS = "com.dravanex.scale.constant.EXTRA_STORE_DATAS";


    /**
     * 注册并同步体脂秤用户信息
     */
    String SCENE_REGISTER_SCALE_USER = "scene_register_scale_user";

    /**
     * 到访并覆写用户信息
     */
    String SCENE_OVERWRITE_WHEN_CONNECT = "scene_overwrite_when_connect";


    /**
     * 追零结果
     */
    String BROADCAST_CHASING_ZERO_RESULT = "com.dravanex.scale.constant.BROADCAST_CHASING_ZERO_RESULT";
    /**
     * Bare lowercase key, unlike its package-prefixed action.
     */
    String EXTRA_CHASING_ZERO_RESULT = "extra_chasing_zero_result";

    /**
     * VA秤删除用户信息
     */
    String BROADCAST_VA_USER_DELETE_DATA = "com.dravanex.scale.constant.BROADCAST_VA_USER_DELETE_DATA";


    /**
     * 广播注册用户信息
     */
    String BROADCAST_VA_USER_REGISTER_DATA = "com.dravanex.scale.constant.BROADCAST_VA_USER_REGISTER_DATA";

    /**
     * 广播到访用户信息
     */
    String BROADCAST_VA_USER_VISIT_DATA = "com.dravanex.scale.constant.BROADCAST_VA_USER_VISIT_DATA";

    /**
     * VA秤信息
     */
    String BROADCAST_GET_VA_SCALE_INFO = "com.dravanex.scale.constant.BROADCAST_GET_VA_SCALE_INFO";
    String BROADCAST_VA_UPDATE_USERINFO_WITHOUT_VISIT = "com.dravanex.scale.constant.BROADCAST_VA_UPDATE_USERINFO_WITHOUT_VISIT";

    String EXTRA_VA_UPDATE_USERINFO_WITHOUT_VISIT_INDEX = "com.dravanex.scale.constant.EXTRA_VA_UPDATE_USERINFO_WITHOUT_VISIT_INDEX";
    String EXTRA_VA_UPDATE_USERINFO_WITHOUT_VISIT_RESULT = "com.dravanex.scale.constant.EXTRA_VA_UPDATE_USERINFO_WITHOUT_VISIT_RESULT";


    String BROADCAST_VA_READ_SCALE_USERINFO_RESULT = "com.dravanex.scale.constant.BROADCAST_VA_READ_SCALE_USERINFO_RESULT";
    String EXTRA_VA_READ_SCALE_REGISTER_INDEXES_RESULT = "com.dravanex.scale.constant.EXTRA_VA_READ_SCALE_REGISTER_INDEXES_RESULT";
    String EXTRA_VA_READ_SCALE_USERINFO_LIST_RESULT = "com.dravanex.scale.constant.EXTRA_VA_READ_SCALE_USERINFO_LIST_RESULT";

    String BROADCAST_UPDATE_IDENTIFY_WEIGHT_RESULT = "com.dravanex.scale.constant.BROADCAST_UPDATE_IDENTIFY_WEIGHT_RESULT";
    String EXTRA_UPDATE_IDENTIFY_WEIGHT = "com.dravanex.scale.constant.EXTRA_UPDATE_IDENTIFY_WEIGHT";


    /**
     * The overtime value and the result of setting it use separate keys;
     * EXTRA_IS_SUPPORT_SET_SCALE_OVERTIME further down is a support flag rather than part of this
     * result.
     */
    String BROADCAST_SET_SCALE_OVERTIME_RESULT = "com.dravanex.scale.constant.BROADCAST_SET_SCALE_OVERTIME_RESULT";
    String EXTRA_SCALE_OVERTIME = "com.dravanex.scale.constant.EXTRA_SCALE_OVERTIME";
    String EXTRA_SET_SCALE_OVERTIME_RESULT = "com.dravanex.scale.constant.EXTRA_SET_SCALE_OVERTIME_RESULT";


    String BROADCAST_SET_USER_SCALE_CONFIG_RESULT = "com.dravanex.scale.constant.BROADCAST_SET_USER_SCALE_CONFIG_RESULT";

    String EXTRA_SET_USER_SCALE_CONFIG_RESULT = "com.dravanex.scale.constant.EXTRA_SET_USER_SCALE_CONFIG_RESULT";

    String BROADCAST_SET_VA_SCALE_CONFIG_RESULT = "com.dravanex.scale.constant.BROADCAST_SET_VA_SCALE_CONFIG_RESULT";
    String EXTRA_SET_VA_SCALE_CONFIG_RESULT = "com.dravanex.scale.constant.EXTRA_SET_VA_SCALE_CONFIG_RESULT";


    String EXTRA_IS_SUPPORT_SET_SCALE_OVERTIME = "com.dravanex.scale.constant.EXTRA_IS_SUPPORT_SET_SCALE_OVERTIME";



    String BROADCAST_GET_VA_SCALE_BLEVERSION = "com.dravanex.scale.constant.BROADCAST_GET_VA_SCALE_BLEVERSION";

    /**
     * 获取wifi连网状态
     */
    String BROADCAST_GET_WIFI_CONNECT_STATUS = "com.dravanex.scale.constant.WIFI_CONNECT_STATUS";
    String EXTRA_WIFI_CONNECT_STATUS = "com.dravanex.scale.constant.EXTRA_WIFI_CONNECT_STATUS";

    /**
     * 电子秤硬件及OTA相关版本信息
     */
    String EXTRA_OTA_SCALE_VERSION = "com.dravanex.scale.constant.EXTRA_OTA_SCALE_VERSION";
    /**
     * These hardware and OTA version keys are separate from EXTRA_SCALE_VERSION and
     * EXTRA_BLE_VERSION near the top, so each value must be read under the key it was written
     * with.
     */
    String BROADCAST_GET_SCALE_HARDWARE_VERSION = "com.dravanex.scale.constant.BROADCAST_GET_SCALE_HARDWARE_VERSION";
    String EXTRA_SCALE_HARDWARE_VERSION = "com.dravanex.scale.constant.EXTRA_SCALE_HARDWARE_VERSION";
    String EXTRA_OTA_BLE_VERSION = "com.dravanex.scale.constant.EXTRA_OTA_BLE_VERSION";


    /**
     * 切换微测量模式的结果
     */
    String BROADCAST_SWITCH_MICRO_MEASURE_MODE_RESULT = "com.dravanex.scale.constant.BROADCAST_SWITCH_MICRO_MEASURE_MODE_RESULT";
    String EXTRA_SWITCH_MICRO_MEASURE_MODE_RESULT = "com.dravanex.scale.constant.EXTRA_SWITCH_MICRO_MEASURE_MODE_RESULT";


    String BROADCAST_GET_WSP_BOW_LOCATION = "com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_LOCATION";
    String BROADCAST_GET_WSP_BOW_SN = "com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_SN";
    String BROADCAST_GET_WSP_RESET_RESULT = "com.dravanex.scale.constant.BROADCAST_GET_WSP_RESET_RESULT";
    String EXTRA_WSP_BOW_LOCATION = "com.dravanex.scale.constant.EXTRA_WSP_BOW_LOCATION";
    String EXTRA_GET_WSP_BOW_SN = "com.dravanex.scale.constant.EXTRA_GET_WSP_BOW_SN";
    String EXTRA_GET_WSP_RESET_RESULT = "com.dravanex.scale.constant.EXTRA_GET_WSP_RESET_RESULT";


    /**
     * Bare lowercase action and key with no package prefix.
     */
    String BROADCAST_WSP_WIFI_INFO = "broadcast_wsp_wifi_info";
    String EXTRA_WSP_WIFI_INFO = "extra_wsp_wifi_info";


    /**
     * 八电极秤电阻数据覆写的结果
     */
    String BROADCAST_EIGHT_RES_OVERWRITE_COMPLETE = "com.dravanex.scale.constant.BROADCAST_EIGHT_RES_OVERWRITE_COMPLETE";
    /**
     * The values of both keys omit the EXTRA_ segment of their names.
     */
    String EXTRA_EIGHT_RES_OVERWRITE_COMPLETE = "com.dravanex.scale.constant.EIGHT_RES_OVERWRITE_COMPLETE";
    String EXTRA_EIGHT_RES_OVERWRITE_RESULT = "com.dravanex.scale.constant.EIGHT_RES_OVERWRITE_RESULT";


    String BROADCAST_GET_SCALE_OTA_INFO = "com.dravanex.scale.constant.BROADCAST_GET_SCALE_OTA_INFO";
    String BROADCAST_FOOD_GET_SCALE = "com.dravanex.scale.constant.BROADCAST_FOOD_GET_SCALE";
    /**
     * The _NEW action is a distinct string from BROADCAST_FOOD_GET_SCALE, so a listener for one is
     * not triggered by the other.
     */
    String BROADCAST_FOOD_GET_SCALE_NEW = "com.dravanex.scale.constant.BROADCAST_FOOD_GET_SCALE_NEW";

    /**
     * This event uses bare lowercase keys for level, low-level flag and voltage, separate from
     * EXTRA_BATTERY_DATA and EXTRA_IS_REPLACE_BATTERY above.
     */
    String EVENT_SCALE_BATTERY_NEW = "com.dravanex.scale.constant.EVENT_SCALE_BATTERY_NEW";
    String EXTRA_BATTERY_LEVEL_NEW = "extra_battery_level_new";
    String EXTRA_BATTERY_IS_LOW_LEVEL_NEW = "extra_battery_is_low_level_new";
    String EXTRA_VOLTAGE = "extra_voltage";


    String EXTRA_NOT_CHECK_GPS_PERMISSION = "com.dravanex.scale.constant.EXTRA_NOT_CHECK_GPS_PERMISSION";


    String BROADCAST_FOODIET_BLE_PEEL = "com.dravanex.scale.constant.BROADCAST_FOODIET_BLE_PEEL";
    String EXTRA_SCAN_RESULT_DATA = "com.dravanex.scale.constant.EXTRA_SCAN_RESULT_DATA";
    /**
     * Also a distinct key from EXTRA_SCAN_RESULT_DATA, so data put under one is not read through
     * the other.
     */
    String EXTRA_SCAN_RESULT_DATA_NEW = "com.dravanex.scale.constant.EXTRA_SCAN_RESULT_DATA_NEW";


    String EXTRA_SCALE = "com.dravanex.scale.constant.EXTRA_SCALE";
    String EXTRA_USER = "com.dravanex.scale.constant.EXTRA_USER";

    /**
     * 默认分度值
     */
    double DEFAULT_DIVISION = 10;
    /**
     * 称重上限
     */
    double MAX_WEIGHT = 300;

    /**
     * Means no battery value; a real level reported as -1 could not be told apart from this.
     */
    int NONE_BATTERY_VALUE = -1;

    /**
     * Passes false as the flag, so it takes the old base unless the app-id check in BleScanManager
     * passes.
     */
    static long getBaseTime2000YearSeconds() {
        return getBaseTime2000YearSeconds(false);
    }

    /**
     * 同步时间使用的2000年基准秒数
     *
     * @return 新逻辑返回UTC基准，旧逻辑返回东八区基准
     */
    static long getBaseTime2000YearSeconds(boolean useNewMethod) {
        // Either condition selects the UTC base: the app-id check, or the caller's flag. Otherwise
        // the UTC+8 base is used. The bases differ by 946684800 - 946656000 = 28800 s, eight
        // hours, so the same instant counted from the UTC+8 base comes out 28800 s larger than
        // when counted from the UTC base.
        if (BleScanManager.isRenphoAppId() || useNewMethod) {
            // Logs the chosen base at debug level on every call, so each time sync adds one log
            // line.
            QNBleLogger.d("同步时间新逻辑 BASE_TIME_2000_YEAR_SECONDS " + BASE_TIME_2000_YEAR_SECONDS);
            return BASE_TIME_2000_YEAR_SECONDS;
        }
        QNBleLogger.d("同步时间旧逻辑 BASE_TIME_2000_YEAR_SECONDS_EAST_EIGHT " + BASE_TIME_2000_YEAR_SECONDS_EAST_EIGHT);
        // Result for every call where the app-id check fails and the flag is false, including each
        // call to the no-argument overload.
        return BASE_TIME_2000_YEAR_SECONDS_EAST_EIGHT;
    }
}

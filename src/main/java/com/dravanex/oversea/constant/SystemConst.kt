/*
 * Gathers the fixed strings and numbers the app shares as keys, action names, unit codes and
 * defaults, plus three members that compute a value at call time. Most members are compile-time
 * constants, so callers match on their values; two constants with the same value, such as
 * GOAL_TYPE_BMI and BMI, are interchangeable. getExtLogFiles builds a list of database file paths
 * under the app's databases folder. heatUnitDefault picks a heat unit code from the area code that
 * H5Utils reports. getSystemTimeFormat turns the device's 24-hour setting into one of the
 * TIME_FORMAT codes, and none of these three keep state between calls.
 */
package com.dravanex.oversea.constant

import android.content.Context
import android.text.format.DateFormat
import com.dravanex.oversea.base.BaseApplication
import com.dravanex.oversea.util.H5Utils
import java.io.File

/**
 * 系统类固定常量
 *
 * @className: SystemConst
 * @packageName: com.dravanex.oversea.constant
 */
object SystemConst {
    /**
     * Global sync settings
     */
    const val GLOBAL_SYNC_SETTING = "globalSyncSetting"

    /**
     * 蓝牙开关
     */
    const val ENABLE_BLUETOOTH = "ENABLE_BLUETOOTH"

    /**
     * 位置服务开关
     */
    const val ENABLE_LOCATION_SERVICE = "ENABLE_LOCATION_SERVICE"

    /**
     * 请求位置权限
     */
    const val REQUEST_LOCATION_PERMISSION = "REQUEST_LOCATION_PERMISSION"

    /**
     * 当前登录的用户id标识
     */
    const val CURRENT_USERID = "current_userId"

    /**
     * 是否开启三方同步
     */
    const val GOOGLE_FIT_SWITCH = "GOOGLE_FIT_SWITCH"
    /**
     * The other third-party sync switches sit beside GOOGLE_FIT_SWITCH, each with its own key
     * string, so one can be toggled without touching the others.
     */
    const val SAMSUNG_HEALTH_SWITCH = "SAMSUNG_HEALTH_SWITCH"
    const val HEALTH_CONNECT_SWITCH = "HEALTH_CONNECT_SWITCH"

    /**
     * FitBit
     */
    const val FIT_BIT_SWITCH = "FIT_BIT_SWITCH"
    const val FIT_BIT_USERID = "FIT_BIT_USERID"
    const val FIT_BIT_ACCESS_TOKEN = "fit_bit_access_token"
    const val FIT_BIT_REFRESH_TOKEN = "fit_bit_refresh_token"
    const val FIT_BIT_REFRESH_TOKEN_TIME = "fit_bit_refresh_token_time"
    /**
     * The constant name and its string differ; callers match on the string "fit_bit_token_sync",
     * so the name can change but the value cannot without breaking existing matches.
     */
    const val FIT_BIT_NEW_OPEN = "fit_bit_token_sync"

    /** 保存稍后换取token接口的模式*/
    const val FIT_BIT_TOKEN_UPLOADED = "fit_bit_token_uploaded"
    const val FIT_BIT_BEAR = "FIT_BIT_BEAR"

    /** 高级设置界面点击版本号页面跳转tag */
    const val KEY_SCENARIO = "scenario"
    const val KEY_SCENARIO_LIST = "scenarioListKey"

    /** 血压 */
    const val LAST_BLOOD_PRESSURE_ID = "last_blood_pressure_id"
    const val LAST_DRINK_WATER_ID = "last_drink_water_id"

    //Long
    const val LAST_STARTED_PORT = "localServerPort"

    //String,holder内使用
    const val LOCAL_STARTED_ADDRESS = "local_started_address"
    /**
     * The record-id keys carry one kind each in their string; LAST_MEASUREMENT_ID is noted as
     * holding a String.
     */
    const val LAST_HEART_RATE_RECORD_ID = "last_heart_rate_record_id"
    const val LAST_FOOD_RECORD_ID = "last_food_record_id"
    const val LAST_GROWTH_RECORD_ID = "last_growth_record_id"
    const val LAST_MEASUREMENT_ID = "last_measurement_id" //String
    const val LAST_ROPE_RECORD_ID = "last_rope_record_id"
    const val LAST_BODYFAT_CALCULATION_ID = "last_bodyfat_calculation_id"
    const val LAST_GIRTH_ID = "last_girth_id"
    const val LAST_UPDATED_AT_BLOOD = "last_updated_at_blood"
    const val LAST_UPDATED_AT_DRINK = "last_updated_at_drink"
    const val LAST_UPDATED_AT_HEART_RATE = "last_updated_at_heart_rate"
    const val LAST_UPDATED_AT_FOOD_RECORD = "last_updated_at_food_record"
    const val LAST_UPDATED_AT_GROWTH_RECORD = "last_updated_at_growth_record"
    const val LAST_UPDATED_AT_ROPE = "last_updated_at_rope"
    /**
     * LAST_UPDATED_AT has no kind suffix, so it is a separate key from every LAST_UPDATED_AT_*
     * entry around it.
     */
    const val LAST_UPDATED_AT = "last_updated_at"
    const val LAST_UPDATED_AT_BODYFAT_CALCULATION =
        "last_updated_at_bodyfat_calculation"
    const val LAST_UPDATED_AT_GIRTH = "last_updated_at_girth"
    /**
     * Unlike the string-valued keys around it, this one is noted as holding an Int.
     */
    const val LAST_OPEN_CARD = "last_open_card"                //Int

    /**
     * 测量后数据是否已经进入了MainActivity
     */
    const val USER_ENTER_MAIN_SUCCESS = "user_entry_main_success"

    /**
     * 当前登录用户id标识,存本地
     */
    const val LOGIN_USERID = "login_userId"

    /**
     * 登录成功字段：登录Token
     */
    const val LOGIN_TOKEN = "login_token"

    /**
     * 登录成功字段：登录Token过期时间
     */
    const val LOGIN_TOKEN_EXPIRED_TIME = "login_token_expired_time"

    /**
     * 当前设备lock密码
     */
    const val DEVICE_LOCK_PASSWORD = "DEVICE_LOCK_PASSWORD"

    /**
     * 屏幕右上角数据显示规则的设置
     */
    const val MEASUREMENT_DISPLAY_RULE: String = "measurement_display_rule"

    /**
     * 肌群按摩设置存储起始位置的唯一标识,string
     */
    const val WAIST_MASSAGE_IDENTIFIER = "waist_massage_identifier"

    /**
     * 同步三方数据
     */
    const val ACTION_SYNC_THIRD_DATA = "action_sync_third_data"
    /**
     * Action names are plain strings; a sender and a receiver only meet if both use the same
     * value.
     */
    const val ACTION_LANGUAGE_CHANGE = "action_language_change"

    /**
     * Finish activities.
     */
    const val ACTION_FINISH = "action_finish"

    /**
     * GPS 开启或关闭状态变化
     */
    const val ACTION_GPS_STATUS_CHANGED = "action_gps_status_changed"

    /**
     * 运动首页刷新其他子页面数据
     */
    const val ACTION_SHOW_INDEX_HEALTH = "action_show_index_health"

    /**
     * h5 静默更新
     */
    const val ACTION_H5_SILENT_UPDATE = "action_h5_silent_update"

    /**
     * 专为h5定制的更新界面
     */
    const val ACTION_UPDATE_VIEW_H5 = "action_update_view_h5"

    /**
     * 主题色修改
     */
    const val ACTION_THEME_COLOR_CHANGE = "action_theme_color_change"
    /**
     * Goal types are strings, while the GOAL_UNIT codes below are Ints from 0 to 8 with each unit
     * taking exactly one code.
     */
    const val GOAL_TYPE_WEIGHT = "weight"
    const val GOAL_TYPE_BODYFAT = "bodyfat"
    const val GOAL_UNIT_CM = 0
    const val GOAL_UNIT_INCH = 1
    const val GOAL_UNIT_NONE = 2
    const val GOAL_UNIT_KG = 3
    const val GOAL_UNIT_LB = 4
    const val GOAL_UNIT_ST_LB = 5
    const val GOAL_UNIT_ST = 6
    const val GOAL_UNIT_ML = 7
    const val GOAL_UNIT_OZ = 8
    const val GOAL_TYPE_BMI = "bmi"

    // 体重单位类型
    const val WEIGHT_TYPE_KG = 1
    /**
     * WEIGHT_TYPE codes run 1 to 4 and do not line up with GOAL_UNIT codes: kilograms is 1 here
     * but GOAL_UNIT_KG is 3, and pounds is 2 here but GOAL_UNIT_LB is 4, so a value must be
     * mapped, not copied, between the two sets.
     */
    const val WEIGHT_TYPE_LB = 2
    const val WEIGHT_TYPE_ST_LB = 3
    const val WEIGHT_TYPE_ST = 4

    //固件升级下载类型;0：静默下载；1：提示下载升级
    const val DOWNLOAD_TYPE_SILENT = 0
    /**
     * Only 0 and 1 are defined for download type, matching the comment above.
     */
    const val DOWNLOAD_TYPE_SOON = 1

    // 进度回调状态
    // 成功
    const val DOWN_STATE_SUCCESS = "success"

    // 失败
    const val DOWN_STATE_FAIL = "fail"

    // 进度
    const val DOWN_STATE_DOWNLOADING = "downloading"

    /**
     * 当前主题色
     */
    const val CURRENT_THEME_COLOR = "current_theme_color"

    /**
     * 六个三方的标识
     */
    const val GOOGLE = "google"
    /**
     * GOOGLE and GOOGLEFIT are distinct strings, so they are separate identifiers.
     */
    const val FACEBOOK = "facebook"
    const val SAMSUNGHEALTH = "samsunghealth"
    const val HEALTH_CONNECT = "healthconnect"
    const val FITBIT = "fitbit"
    const val GOOGLEFIT = "googlefit"

    /**
     * 单位设置的key与默认值
     */
    const val HEIGHT_UNIT = "heightUnit"
    /**
     * Unit defaults are strings, not Ints, so a value read back as a string compares directly with
     * them; heat unit has no string default in this block, and heatUnitDefault below computes one
     * as an Int.
     */
    const val HEIGHT_UNIT_DEFAULT = "1"
    const val WEIGHT_UNIT = "weightUnit"
    const val WEIGHT_UNIT_DEFAULT = "2"
    const val CAPACITY_UNIT = "capacityUnit"
    const val CAPACITY_UNIT_DEFAULT = "1"
    /**
     * Capacity has two defaults, "1" in CAPACITY_UNIT_DEFAULT and "2" in this one; which applies
     * is decided by the caller.
     */
    const val CAPACITY_UNIT_DEFAULT_US = "2"
    const val HEAT_UNIT = "heatUnit"
    const val TEMPERATURE_UNIT = "temperatureUnit"
    const val TEMPERATURE_UNIT_DEFAULT = "0"

    /**
     * Key and value for select language
     */
    const val LANGUAGE = "language"
    const val LANGUAGE_DEFAULT = "en"

    /**
     * Key and value for select theme color
     */
    const val HAS_CHANGE_THEME_COLOR = "has_change_theme_color"

    /**
     * Key and value for SharedPreferences
     */
    const val LAST_UPDATED_STEP_AT = "last_updated_step_at"
    const val LAST_UPDATED_SPORT_ID = "last_updated_sport_id"
    const val LAST_UPDATED_CUSTOM_SPORT_ID = "last_updated_custom_sport_id"
    const val LAST_UPDATED_SPORT_AT = "last_updated_sport_at"
    const val LAST_UPDATED_HISTORY_SPORT_ID = "last_updated_history_sport_id"

    //网络保存标记：true ||false
    const val TOURIST_REGISTER_UPLOAD_FLAG = "tourist_register_upload_flag"

    //网络传统国内自定义数据转档模式
    const val TOURIST_REGISTER_MAP = "tourist_register_map"

    //网络传统国际自定义数据转档模式
    const val TOURIST_REGISTER_MAP2 = "tourist_register_map2"

    //网络传统国际自定义数据转档完成后会默认是true
    const val TOURIST_REGISTER_UPLOAD_DATA_FLAG = "tourist_register_upload_data_to_server_flag"

    //游客登录后上传宝宝头像的逻辑
    const val TOURIST_REGISTER_UPLOAD_BABY_PHOTO_FLAG =
        "tourist_register_upload_baby_photo_flag"

    //启动App后跳转的链接
    const val LAUNCH_APP_JUMP_URL = "launch_app_jump_url"

    /**分段体脂默认值*/
    //上半身脂肪锻炼标识
    const val CHEST = "chest"
    /**
     * Upper-body part identifiers; the SEA_* set below repeats each name with a sea_ prefix, so
     * the two sets never share a value.
     */
    const val ABDOMEN = "abdomen"
    const val WAIST = "waist"
    const val SHOULDER = "shoulder"
    const val LEFT_ARM = "left_arm"
    const val RIGHT_ARM = "right_arm"
    const val NECK = "neck"

    //下半身脂肪锻炼标识
    const val LEFT_CALF = "left_calf"
    const val LEFT_THIGH = "left_thigh"
    const val RIGHT_CALF = "right_calf"
    const val RIGHT_THIGH = "right_thigh"
    const val HIP = "hip"

    /**分段体脂默认值*/
    //英制上半身脂肪锻炼标识
    const val SEA_CHEST = "sea_chest"
    /**
     * Each part here has an unprefixed twin above, and only the sea_ prefix tells the two apart.
     */
    const val SEA_ABDOMEN = "sea_abdomen"
    const val SEA_WAIST = "sea_waist"
    const val SEA_SHOULDER = "sea_shoulder"
    const val SEA_LEFT_ARM = "sea_left_arm"
    const val SEA_RIGHT_ARM = "sea_right_arm"
    const val SEA_NECK = "sea_neck"

    //英制下半身脂肪锻炼标识
    const val SEA_LEFT_CALF = "sea_left_calf"
    const val SEA_LEFT_THIGH = "sea_left_thigh"
    const val SEA_RIGHT_CALF = "sea_right_calf"
    const val SEA_RIGHT_THIGH = "sea_right_thigh"
    const val SEA_HIP = "sea_hip"
    /**
     * DATE_FORMAT and the FOLLOW_SYSTEM_* entries are key strings, unlike the DATE_FORMAT_*
     * constants below, which are patterns.
     */
    const val DATE_FORMAT = "date_format"
    const val FOLLOW_SYSTEM_DATE_FORMAT_KEY = "follow_system_dateformat_key"
    const val FOLLOW_SYSTEM_LANGUAGE_KEY = "follow_system_language_key"
    /**
     * Patterns in the usual SimpleDateFormat letters: UK puts the day first, US the month first
     * and OTHER the year first; MM means month while mm would mean minutes, so letter case
     * matters.
     */
    const val DATE_FORMAT_UK = "dd/MM/yyyy"
    const val DATE_FORMAT_US = "MM/dd/yyyy"
    const val DATE_FORMAT_OTHER = "yyyy/MM/dd"
    /**
     * TIME_FORMAT holds a string key, while the Int codes TIME_FORMAT_SYSTEM 0, TIME_FORMAT_24 1
     * and TIME_FORMAT_12 2 are defined below.
     */
    const val TIME_FORMAT = "time_display_rule"
    const val CAPACITY = "capacity"
    const val BMI = "bmi"
    const val KEY_LOSS_WEIGHT_TIP_FLAG = "loss_weight_tips_flag"

    //上午/下午
    const val MORNING = "morning"
    const val AFTERNOON = "afternoon"

    //记录系统时间格式
    const val TIME_FORMAT_SYSTEM = 0

    //时间格式 24小时
    const val TIME_FORMAT_24 = 1

    //时间格式 12小时
    const val TIME_FORMAT_12 = 2

    const val KEY_APP_LAUNCH_STATUS = "app_launch_status"
    const val KEY_APP_DECIMAL_SYMBOL_VALUE = "key_app_decimal_symbol_value"
    const val KEY_ENABLE_EIGHT_V2 = "key_enable_eight_v2"
    const val KEY_ENABLE_USE_EIGHT_V2 = "key_enable_use_eight_v2"

    //判断游客持久化还是移动删除
    const val USER_SYSTEM_PERSISTENT = 0
    /**
     * Tourist handling codes: 0 for persistent, 1 for removable.
     */
    const val USER_SYSTEM_REMOVABLE = 1

    //h5 版本
    const val H5_VERSION = "h5_version"

    const val GUIDE_PARAMETER = "guide_parameter"
    /**
     * Both hot-reloading entries are prefixes; the trailing underscore separates them from
     * whatever is appended to form the full key.
     */
    const val HOT_RELOADING_ZIP_KEY_PREFIX = "hot_reloading_zip_prefix_"
    const val HOT_RELOADING_UNZIP_KEY_PREFIX = "hot_reloading_unzip_prefix_"
    const val HOT_RELOADING_LAST_RELEASE_AT = "last_release_at_for_check_new_version"

    const val SCALE_USER_KEY = 1000
    /**
     * Builds the list without checking that any file exists, so callers get the same seven paths
     * whether or not each one is present; the return type allows null, but this body always
     * returns a list.
     */
    fun getExtLogFiles(): List<File>? {
        return BaseApplication.instance.let { context ->
            val path = File(context.cacheDir.parentFile, "databases")
            // Each database comes with its SQLite companion files, -journal for rollback
            // journaling and -shm and -wal for write-ahead logging, so anything still held in
            // those files is included too.
            listOf(
                File(path, "oversea.db"),
                File(path, "oversea.db-journal"),
                File(path, "king_new_foreign.db"),
                File(path, "king_new_foreign.db-journal"),
                File(path, "ROPE-PROJECT-DB"),
                File(path, "ROPE-PROJECT-DB-shm"),
                File(path, "ROPE-PROJECT-DB-wal"),
            )
        }
    }

    val TEST_SET_H5_URL = "test_set_h5_url"

    /**
     * Computed on every read, so a change in the area code is picked up at once; codes compare
     * case-sensitively, e.g. "DE" gives 2 while "FR" or "de" gives 1.
     */
    val heatUnitDefault: Int get() {
        return when (H5Utils.fetchAreaCode()) {
            "HU", "PL", "LI", "CZ", "DE", "AT", "CH", "SK" -> 2
            else -> 1
        }
    }

    /**
     * 系统Locale是24还是12
     */
    fun getSystemTimeFormat(context: Context): Int {
        // is24HourFormat reflects the device's 24-hour setting, so the result is only ever 1 or 2,
        // never TIME_FORMAT_SYSTEM 0; a stored 0 can be resolved to a concrete format by calling
        // this.
        return if (DateFormat.is24HourFormat(context)) {
            TIME_FORMAT_24
        } else {
            TIME_FORMAT_12
        }
    }
}

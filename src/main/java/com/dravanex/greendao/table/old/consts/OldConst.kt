/*
 * Holds shared keys and fixed values for legacy user data: the fixed tourist user id, account-type
 * codes, and string keys for stored settings such as units, language, lock and theme.
 */
package com.dravanex.greendao.table.old.consts

object OldConst {
    /**
     * Used as the user id when selecting tourist rows from the old device and girth tables.
     */
    const val OLD_TOURIST_ID = 8888123456789L

    const val USER_TYPE_MASTER = 0 //主账号
    const val USER_TYPE_UNREGISTERED = 1 //未注册账号

    const val KEY_ACCOUNT_PSD = "KEY_ACCOUNT_PSD"

    /**
     * Declared var, so unlike the const keys it can be reassigned at runtime.
     */
    var KEY_IS_TOURIST_ENTER = "key_is_tourist_enter"

    const val LOGIN_ACCOUNT = "login_account"

    const val USER_ACCOUNT_TYPE_TOURIST = 0x01 // 游客账号
    var USER_ACCOUNT_TYPE_COMMON = 0 // 正常账号


    @JvmField
    val KEY_MEASURE_METHOD = "measure_method"

    //身高单位
    @JvmField
    val UNIT_HEIGHT_TEMP = "unit_height_temp"

    //体重单位
    @JvmField
    val UNIT_WEIGHT_TEMP = "unit_weight_temp"

    //身高单位
    @JvmField
    val UNIT_HEIGHT = "unit_height"

    //体重单位
    @JvmField
    val UNIT_WEIGHT = "unit_weight"

    @JvmField
    val VOICE_SWITCH = "voice_switch"

    //测量 fragment 的时间戳
    @JvmField
    val KEY_MEASURE_FRAGMENT_VS_TIMESTAMP = "key_measure_fragment_vs_timestamp"

    @JvmField
    val KEY_PREFIX_CLOCK_TIME = "clock_time_"

    @JvmField
    val KEY_PREFIX_CLOCK_STATUS = "clock_status_"

    @JvmField
    val SP_KEY_LANGUAGE = "sp_key_language" // 语言设置

    @JvmField
    val SP_KEY_AREA_CODE = "sp_key_area_code" // 手机区号

    const val SP_KEY_LOCK_FLAG = "lock_flag"

    const val SP_KEY_LOCK_PWD = "lock_pwd"

    const val IS_SETTING_LANGUAGE = "is_setting_language"

    // 主题色对应的下标
    const val KEY_THEME_COLOR_INDEX = "sp_key_theme_color_index"


    const val USER_HAS_OPEN_VOICE_BROADCAST = "user_has_open_voice_broadcast"
}

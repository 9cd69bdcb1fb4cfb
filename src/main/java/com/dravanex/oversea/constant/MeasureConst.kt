/*
 * Groups measurement constants: data source codes, the valid body fat range, the model and scale
 * name put on manually entered records, measure-device category codes 0 to 3, and action and extra
 * keys.
 */
package com.dravanex.oversea.constant

object MeasureConst {

    //数据来源：蓝牙
    const val SOURCE_TYPE_BLUETOOTH = 5

    const val SOURCE_TYPE_KNOW_STORAGE = 6

    /**
     * Upper bound of the valid body fat range. The lower bound is a Double, while this one is an
     * Int.
     */
    const val VALID_BODYFAT_MAX = 75

    const val VALID_BODYFAT_MIN = 2.1

    // 手动输入数据使用的型号和秤名
    const val MANUAL_INPUT_INTERNAL_MODEL = "0000"
    const val MANUAL_INPUT_SCALE_NAME = "MANUALINPUT"

    // 测量设备类型
    // 四电极
    const val MEASURE_CATEGORY_NORMAL = 0

    // 非门店八电极
    const val MEASURE_CATEGORY_BLE_EIGHT = 1

    // 门店八电极
    const val MEASURE_CATEGORY_WSP_EIGHT = 2

    // 非门店八电极
    // 需要上传用户信息
    const val MEASURE_CATEGORY_BLE_EIGHT_WITH_USER = 3

    // 需要用到的字段
    const val ACTION_STORAGE_PARAMETER_CALC =
        "action_storage_parameter_calc"
    const val EXTRA_STORAGE_PARAMETER_CALC =
        "extra_storage_parameter_calc"
    const val EXTRA_STORAGE_BLE_SCALE =
        "extra_storage_ble_scale"
    const val EXTRA_STORAGE_SCREEN_TYPE =
        "extra_storage_screen_type"

    const val EXTRA_STORAGE_IS_18888_SCREEN =
        "extra_storage_is_18888_screen"
}

/*
 * Lists provider paths, each shaped "/<group>/provider/<name>", as interface properties with
 * default getters, so an implementation can override any single path and inherit the rest. Config
 * extends Group, so the one object passed to ConfigManager.init exposes both the group names and
 * these paths. Reading ConfigManager.appConfig before init throws. Each getter returns a literal
 * and has no backing field.
 */
package com.dravanex.config

/**
 * Every member has a default body, so an empty object implementing Config is enough to pass to
 * ConfigManager.init.
 */
interface Config : Group {

    /** ---- provider相关 ---- */
    val PROVIDER_APP_SETTING get() = "/oversea/provider/appSetting"
    val PROVIDER_BANNER get() = "/oversea/provider/banner"
    val PROVIDER_BIND_DEVICE get() = "/oversea/provider/bindDevice"
    val PROVIDER_BLE_SCAN get() = "/oversea/provider/bleScan"
    val PROVIDER_BLOOD_PRESSURE_CTRL get() = "/bloodPressure/provider/bloodPressureCtrl"
    val PROVIDER_DATA_BLOOD_PRESSURE get() = "/oversea/provider/dataBloodPressure"
    val PROVIDER_DATA_POINT get() = "/oversea/provider/dataPoint"
    val PROVIDER_DATA_ROPE get() = "/rope/provider/dataRope"
    val PROVIDER_DEVICE get() = "/oversea/provider/device"
    val PROVIDER_DIALOG get() = "/oversea/provider/dialog"
    /**
     * The three PROVIDER_FOODIET_* paths use the kitchen segment, not GROUP_FOODIET's value, so
     * the first segment cannot be worked out from the name prefix.
     */
    val PROVIDER_FOODIET_DATA get() = "/kitchen/provider/data"
    val PROVIDER_FOODIET_LIFECYCLE get() = "/kitchen/provider/kitchenLifecycle"
    val PROVIDER_FOODIET_NAVIGATE get() = "/kitchen/provider/navigate"
    val PROVIDER_GROWTH_RECORDS get() = "/oversea/provider/growthRecords"
    val PROVIDER_GUN_CTRL get() = "/gun/provider/gunCtrl"
    val PROVIDER_KITCHEN_CTRL get() = "/kitchen/provider/kitchenCtrl"
    val PROVIDER_MAIN_H5 get() = "/oversea/provider/mainH5"
    val PROVIDER_MEASURE_DATA get() = "/oversea/provider/measureData"
    val PROVIDER_NECK_MASSAGER_CTRL get() = "/neckMassager/provider/neckMassagerCtrl"
    val PROVIDER_NET get() = "/oversea/provider/net"
    val PROVIDER_PERMISSION_TIP get() = "/oversea/provider/permissionTip"
    val PROVIDER_ROPE_CTRL get() = "/rope/provider/ropeCtrl"
    val PROVIDER_ROPE_LIFECYCLE get() = "/rope/provider/ropeLifecycle"
    /**
     * This rope-named path sits under the oversea segment, not under rope.
     */
    val PROVIDER_ROPE_VARIANT_CTRL get() = "/oversea/provider/variantCtrl"
    val PROVIDER_RULER_CTRL get() = "/ruler/provider/rulerCtrl"
    val PROVIDER_SCAN_BLOOD_PRESSURE get() = "/bloodPressure/provider/scanBloodPressure"
    val PROVIDER_SCAN_GUN get() = "/gun/provider/scanGun"
    val PROVIDER_SCAN_KITCHEN get() = "/kitchen/provider/scanKitchen"
    val PROVIDER_SCAN_NECK_MASSAGER get() = "/neckMassager/provider/scanNeckMassager"
    val PROVIDER_SCAN_ROPE get() = "/rope/provider/scanRope"
    val PROVIDER_SCAN_RULER get() = "/ruler/provider/scanRuler"
    val PROVIDER_SHARE get() = "/oversea/provider/share"
    val PROVIDER_SPEECH get() = "/oversea/provider/speech"
    val PROVIDER_STORAGE get() = "/oversea/provider/storage"
    val PROVIDER_SYSTEM get() = "/oversea/provider/system"
    val PROVIDER_UA_PROPERTY get() = "/oversea/provider/uaProperty"
    val PROVIDER_USER_INFO get() = "/oversea/provider/userInfo"
    val PROVIDER_USER_SETTING get() = "/oversea/provider/userSetting"
}

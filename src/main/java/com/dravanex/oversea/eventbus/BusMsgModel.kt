/*
 * Defines the one message type sent through the event bus: an action string taken from the
 * constants here, plus an optional payload and an optional scan record. Senders pick a constant
 * and attach data. Receivers branch on action to decide what t holds and whether scanRecord is
 * set.
 */
package com.dravanex.oversea.eventbus

import com.dravanex.struct.blecenter.model.ScanRecord

/**
 * Event envelope where action names the event, t carries a payload whose type depends on that
 * action, and scanRecord is a separate slot for a Bluetooth scan record. All three are var with
 * defaults, so a model can be built from an action alone, as EventBusHelper.post(String) does. As
 * a data class, its equals, hashCode and copy cover all three properties. Generics are erased at
 * runtime, so a receiver cannot tell BusMsgModel<String> from BusMsgModel<Any> and must cast t
 * according to action.
 */
data class BusMsgModel<T>(
    var action: String="",
    var t: T? = null,
    var scanRecord: ScanRecord? = null
    ){
    /**
     * These constants are the possible values of action, and receivers compare the string value,
     * not the constant's name. Every value below is distinct, and a new constant must keep it that
     * way, because two equal values would be indistinguishable on the bus.
     */
    companion object {
        // 根据动作区分

        /**
         * 数据更新
         */
        const val ACTION_DATA_UPDATE = "action_data_update"

        /**
         * 扫描回调结果
         */
        const val ACTION_SCAN_FAIL = "action_scan_fail"

        /**
         * 开始扫描广播
         */
        const val ACTION_START_SCAN = "action_start_scan"

        /**
         * 停止扫描广播
         */
        const val ACTION_STOP_SCAN = "action_stop_scan"

        /**
         * 设备出现广播，主要用于刷新扫描界面中的设备列表显示
         */
        const val ACTION_DEVICE_APPEAR = "action_device_appear"

        /**
         * 新设备出现广播，主要用于刷新扫描界面中的设备列表显示
         */
        const val ACTION_DEVICE_APPEAR_NEW = "action_device_appear_new"
        /**
         * 服务器初始化完成
         */
        const val ACTION_AND_SERVER_STARTED = "action_and_server_started"

        /**
         * 蓝牙广播数据回调，收到蓝牙体脂秤广播数据即返回
         */
        const val ACTION_BROADCAST_MEASURING_WEIGHT = "action_broadcast_measuring_weight"

        const val ACTION_BROADCAST_CONNECT_OUTTIME = "action_broadcast_connect_outtime"

        /**
         * 实时体重回调
         */
        const val ACTION_BROADCAST_GET_REAL_TIME_WEIGHT = "action_broadcast_get_real_time_weight"

        /**
         * 实时身高回调
         */
        const val ACTION_BROADCAST_GET_REAL_TIME_HEIGHT = "action_broadcast_get_real_time_height"

        /**
         * 实时数据回调
         */
        const val ACTION_BROADCAST_GET_REAL_TIME_DATA = "action_broadcast_get_real_time_data"

        /**
         * 实时数据回调(广播数据)
         */
        const val ACTION_BROADCAST_MAJOR_SCALE_GET_REAL_TIME_DATA = "action_broadcast_major_scale_get_real_time_data"

        /**
         * 电池电量数据回调（非广播就是连接数据）
         */
        const val ACTION_BROADCAST_GET_BATTERY_DATA = "action_broadcast_get_battery_data"

        /**
         * 电池电量数据回调(广播数据)
         */
        const val ACTION_BROADCAST_GET_BATTERY_DATA_NEW = "action_broadcast_get_battery_data_new"

        /**
         * 稳定体重数据回调
         */
        const val ACTION_BROADCAST_GET_STABLE_WEIGHT = "action_broadcast_get_stable_weight"

        /**
         * 同步蓝牙历史数据回调
         */
        const val ACTION_SYNCHRONIZE_HISTORY_DATA = "action_synchronize_history_data"

        /**
         * WIFI配网回调
         */
        const val ACTION_BROADCAST_WIFI_INFO = "action_broadcast_wifi_info"

        /**
         * 针对体脂秤可直接进行配网，减少体脂秤发送的配网流程,直接返回是否设置成功
         */
        const val ACTION_BROADCAST_WSP_WIFI_INFO = "action_broadcast_wsp_wifi_info"
        /**
         * 获取设备WIFI状态
         */
        const val ACTION_WSP_SET_WIFI_STATUS = "action_wsp_set_wifi_status"

        /**
         * 有用户
         */
        const val ACTION_READ_SCALE_USER = "action_read_scale_user"

        /**
         * 网络连接状态广播
         */
        const val ACTION_NETWORK_STATE_CHANGED = "action_broadcast_network_connection_state"

        /**
         * 蓝牙连接状态
         */
        const val ACTION_BROADCAST_CONNECTION_STATE = "action_broadcast_connection_state"

        /**
         * 手机蓝牙状态广播
         */
        const val ACTION_BLUETOOTH_STATE_CHANGED = "action_bluetooth_state_changed"

        /**
         * 手机前后台切换广播
         */
        const val ACTION_APP_BACKGROUND = "action_app_background"
        /**
         * Pairs with ACTION_APP_BACKGROUND just above, whose doc comment covers both constants. A
         * receiver tells the direction of the switch only by which of the two strings arrives.
         */
        const val ACTION_APP_FOREGROUND = "action_app_foreground"

        /**
         * 测脂归零结果广播
         */
        const val ACTION_CHASING_ZERO_RESULT = "action_chasing_zero_result"

        /**
         * 连接配网状态广播
         */
        const val ACTION_SETUP_CONFIG_STATUS = "action_setup_config_status"

        /**
         * WIFI配网询问广播
         */
        const val ACTION_CURRENT_CONFIG_DATA = "action_current_config"

        /**
         * 数据写入成功广播
         */
        const val ACTION_MODEL_WRITE_SUCCESS = "action_model_write_success"

        /**
         * 连接配网解锁广播
         */
        const val ACTION_DEVICE_LOCK_PASS = "action_device_lock_pass"

        /**
         * 自动绑定结果广播
         */
        const val ACTION_AUTO_BIND_RESULT = "action_auto_bind_result"

        /**
         * 获取筋膜枪状态回调
         */
        const val ACTION_GET_FASCIAL_GUN_STATUS = "action_get_fascial_gun_status"

        /**
         * 获取筋膜枪设备状态回调->Hi_Link
         */
        const val ACTION_GET_HI_LINK_FASCIAL_GUN_STATUS = "action_get_hi_link_fascial_gun_status"

        /**
         * 发送期望筋膜枪强度回调给筋膜枪
         */
        const val ACTION_GET_FASCIAL_GUN_ACTION = "action_get_fascial_gun_action"


        const val ACTION_GET_AI_GUN_STATUS = "action_get_ai_gun_status"

        const val ACTION_GET_NECK_MASSAGER_STATUS = "action_get_neck_massager_status"

        const val ACTION_GET_WAIST_MASSAGER_STATUS = "action_get_waist_massager_status"

        /**
         * Unlike the other values, this one is upper case, so it only equals a string spelled with
         * the same case.
         */
        const val ACTION_GET_TURGO_SCOPE_WIFI_INFO = "ACTION_GET_TURGO_SCOPE_WIFI_INFO"

        /**
         * 获取皮尺测量结果
         */
        const val ACTION_GET_TAPE_MEASURE_DATA = "action_get_tape_measure_data"
        /**
         * The value ends in result rather than data, so it does not follow the constant's name.
         * Only the value travels in a message.
         */
        const val ACTION_GET_TURGO_MEASURE_DATA = "action_get_turgo_measure_result"


        /**
         * 获取大秤屏幕化页面切换广播
         */
        const val ACTION_MAJOR_SCALE_PAGE_CHANGE = "action_major_scale_page_change"
        const val ACTION_BROADCAST_DEVICE_READY = "action_broadcast_device_ready"

        /**
         * 设置设备功能的回调 SetFunction
         */
        const val ACTION_SET_FUNCTION_RESPONSE = "action_set_function_response"
        /**
         * 错误广播
         */
        const val ACTION_BROADCAST_ERROR = "action_broadcast_error"

        /**
         * 动态调整tab上白点
         */
        const val ACTION_SWITCH_TABBAR_DOT = "action_switch_tabbar_dot"

        /**
         * 显示 H5 对话框
         */
        const val ACTION_SHOW_H5_DIALOG = "action_show_h5_dialog"
    }
}

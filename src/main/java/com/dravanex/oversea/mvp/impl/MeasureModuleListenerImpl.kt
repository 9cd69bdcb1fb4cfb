/*
 * Holds the JS bridge callbacks that a web page registers for measurement events: Bluetooth and
 * permission state, device status, scans, live and final weight data, Wi-Fi setup, power, errors,
 * network and page changes. Multi-subscriber events use lists, while single-slot events use one
 * nullable callback that each new assignment replaces. Other code fills and reads these fields.
 * The only behaviour here is the BLE check, which keeps its caller's callback and answers it with
 * JSON built by mGson. The presenter and Gson are fetched fresh on every read.
 */
package com.dravanex.oversea.mvp.impl

import android.app.Activity

import com.google.gson.Gson
import com.dravanex.oversea.jsbridge.listener.MeasureModuleListener
import com.dravanex.oversea.mvp.manager.MeasureManager
import com.dravanex.oversea.mvp.presenter.MeasurePresenterImpl
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.qnblecheckplugin.QNBleCheckPlugin

class MeasureModuleListenerImpl(override val mActivity: Activity) : MeasureModuleListener {

    override var mOnBleEnvMissingItemsChangeCallback: ArrayList<JBCallback> = arrayListOf() //蓝牙/定位权限变化的回调

    override var mOnDeviceStatusChangeCallback: ArrayList<JBCallback> = arrayListOf() //设备正在配网 or 绑定设备 or 解绑设备 状态变化的回调

    override var mOnScanDeviceChangeCallBack: ArrayList<JBCallback?> = arrayListOf()  //可直接用于连接设备的回调

    override var mOnRealTimeDeviceDataChangeCallBack: ArrayList<JBCallback> = arrayListOf() //传递体重数据
    /**
     * Single slot: assigning a new callback drops the previous one, unlike the list fields, which
     * can hold several subscribers.
     */
    override var mOnResultDeviceDataCallBack: JBCallback? = null    //传递秤端测量结果数据

    override var mOnDeviceActionCallBack: ArrayList<JBCallback?> = arrayListOf()             //设备操作返回

    override var mOnScanWifiChangeCallback: ArrayList<JBCallback?> = arrayListOf() //配网界面扫描到的设备

    override var mOnWifiConfigStatusChangeCallback: ArrayList<JBCallback?> = arrayListOf() //配网的当前状态变化时的回调

    override var mOnDevicePowerChange: ArrayList<JBCallback> = arrayListOf()
    override var mOnDevicePowerChangeNew: ArrayList<JBCallback?> = arrayListOf()


    //与7+有兼容性的秤用户回传
    override var mScaleUserListener: ArrayList<JBCallback> = arrayListOf()

    //当前秤是否连接了WIFI
    override var onScaleSettingInfoStatusCallBack: JBCallback? = null

    //当前秤连接的WIFI和IP地址
    override var onScaleSettingInfoListener: JBCallback? = null
    override var mOnSetDeviceFunctionResponseCallback: ArrayList<JBCallback> = arrayListOf()

    override var mFirstResultDataCallBack: ArrayList<JBCallback?> = arrayListOf()  //完整的一次测量结果回调

    override var mDeviceChasingZeroCallBack: ArrayList<JBCallback?> = arrayListOf() //到零点事件回调

    override var mOnErrorDeviceDataCallback: ArrayList<JBCallback?> = arrayListOf() //测量错误（类型：fat。  类型：preg 207/210的错误；类型：hr 心率错误）

    override var onResultDataChangeCallBack: JBCallback? = null //测量入口页测量结果回调

    override var onHistoryResultDataListener: JBCallback? = null //无匹配用户等场景的结果回调

    override var onNetworkStatusChangeCallBack: ArrayList<JBCallback> = arrayListOf() //网络连接状态的回调
    override var onMajorPageStatusChangeCallBack: JBCallback? = null //主要页面切换时的回调：从配网界面切换到蓝牙扫描等
    override var mOnNativeDeviceAutoBoundCallBack: ArrayList<JBCallback?> = arrayListOf() //安卓端自动绑定后的结果回调（获取用户列表后）
    override var mOnShowH5DialogCallback: ArrayList<JBCallback?> = arrayListOf()  //H5处理弹窗的回调

    /**
     * Private and kept between calls, so later re-checks can answer the page that first asked.
     */
    private var mBleStatusChangeCallback: JBCallback? = null //BLE检查页蓝牙状态变化的回调

    /**
     * A callback (checkBleStatus) is kept; it and each later call (the Bluetooth switch, permission
     * and settings changes) answer it with the BLE check's codes, {"error_code_list": [...]} (empty when all is well).
     */
    override fun onBleStatusCheckCallback(bleStatusChangeCallback: JBCallback?) {
        // A null argument keeps the stored callback, so a re-check triggered later without a
        // callback still reports to the earlier caller.
        bleStatusChangeCallback?.let { mBleStatusChangeCallback = it }
        // If no callback was ever stored, no check runs.
        val callback = mBleStatusChangeCallback ?: return
        // Codes [a, b] are sent as {"error_code_list":[a,b]}.
        QNBleCheckPlugin.checkBleStatus(mActivity) { codes -> callback.apply(mGson.toJson(mapOf("error_code_list" to codes))) }
    }

    /**
     * Resolved through MeasureManager on every read rather than cached in this object.
     */
    override val mMeasurePresenterImpl: MeasurePresenterImpl
        get() = MeasureManager.fetchMeasurePresenter()
    /**
     * Builds a new default Gson on each read.
     */
    override val mGson: Gson
        get() = Gson()
}

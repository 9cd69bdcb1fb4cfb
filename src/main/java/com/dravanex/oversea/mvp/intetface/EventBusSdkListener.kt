package com.dravanex.oversea.mvp.intetface

import android.content.Context

import com.google.gson.JsonObject
import com.dravanex.neckmassager.model.NeckMassagerStatus
import com.dravanex.oversea.eventbus.model.BusBleConnectionStateBean
import com.dravanex.oversea.eventbus.model.BusFasciaGunAIStateBean
import com.dravanex.oversea.eventbus.model.BusFasciaGunActionBean
import com.dravanex.oversea.eventbus.model.BusFasciaGunJ2StateBean
import com.dravanex.oversea.eventbus.model.BusFasciaGunStateBean
import com.dravanex.oversea.eventbus.model.BusScaleMeasuredBean
import com.dravanex.oversea.eventbus.model.BusWspWifiInfoBean
import com.dravanex.oversea.jsbridge.bean.H5DeviceStatusBean
import com.dravanex.oversea.jsbridge.bean.H5ResultGunAIDataTypeBean
import com.dravanex.oversea.jsbridge.bean.H5ResultGunDataTypeBean
import com.dravanex.oversea.jsbridge.bean.H5ResultGunJ2DataTypeBean
import com.dravanex.oversea.jsbridge.bean.H5ResultNeckMassagerStatusBean
import com.dravanex.oversea.jsbridge.bean.H5ResultTFTActionDataTypeBean
import com.dravanex.oversea.jsbridge.bean.H5ResultTurgoMeasureBean
import com.dravanex.oversea.jsbridge.bean.H5ResultWaistMassagerStatusBean
import com.dravanex.oversea.jsbridge.bean.H5ScanDeviceTypeBean
import com.dravanex.oversea.jsbridge.bean.H5ScanWifiTypeBean
import com.dravanex.oversea.jsbridge.bean.H5WifiConfigStatusTypeBean
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.struct.blecenter.model.ScanRecord
import com.dravanex.struct.waistmassager.model.WaistMassagerDevice
import com.dravanex.struct.waistmassager.model.WaistMassagerStatus
import com.dravanex.turgoscope.model.TurgoScopeDevice
import com.dravanex.turgoscope.model.TurgoScopeMeasureData
import com.dravanex.turgoscope.model.TurgoScopeWifiInfo

import io.reactivex.Observable

import java.util.HashMap

import kotlin.Pair
import kotlin.Triple

/**
 * eventBus接口回调
 */
interface EventBusSdkListener {
    /**
     * Wifi预配网
     * 返回经过jsBridge处理后的数据，JsHandler直接返回给H5即可
     */
    fun onBloodScanWifi(wifiInfoBean: TurgoScopeWifiInfo): Observable<H5ScanWifiTypeBean>

    /**
     * Wifi返回信息
     * 返回经过jsBridge处理后的数据，JsHandler直接返回给H5即可
     */
    fun onWifiConfigStatus(h5WifiConfigStatusTypeBean: H5WifiConfigStatusTypeBean): Observable<H5WifiConfigStatusTypeBean>

    /**
     * 获取扫描到的设备回调
     * @param scanResult 设备信息广播包内容
     * @param isDeviceConnect 设备是否已连接
     * @param scanRecord 设备扫描的Record广播包
     * 返回经过jsBridge处理后的数据，JsHandler直接返回给H5即可
     */
    fun onDeviceAppear(scanResult: ScanResult, isDeviceConnect: Boolean, scanRecord: ScanRecord): Observable<H5ScanDeviceTypeBean>

    /**
     * 获取蓝牙连接状态
     * 返回经过jsBridge处理后的数据，JsHandler直接返回给H5即可
     */

    fun onBleConnectionState(busBleConnectionStateBean: BusBleConnectionStateBean): Observable<H5DeviceStatusBean>

    /**
     * 设备连接超时回调
     */
    fun onBleConnectOutTime(mac: String): Observable<H5DeviceStatusBean>

    /**
     * 设备连接错误回调（错误状态码已处理过）
     */
    fun onBleConnectError(mac: String): Observable<H5DeviceStatusBean>

    /**
     * 设备就绪回调
     * 返回经过jsBridge处理后的数据，JsHandler直接返回给H5即可
     * @param needRead 是否需要读取协议内容
     */
    fun onDeviceReady(mac: String, needRead: Boolean): Observable<H5DeviceStatusBean>

    /**
     * 蓝牙量体数据监听
     */
    fun onFetchMeasureData(busScaleMeasuredBean: BusScaleMeasuredBean): Observable<JsonObject?>

    //TODO 需要继续给H5
    /**
     * 监听脂肪数据
     */
    fun onFetchMajorMeasureData(busScaleMeasuredBean: BusScaleMeasuredBean): Observable<HashMap<String, Any>?>


    /**
     * 监听wsp的wifi数据
     */
    fun onWspScanWifi(busWspWifiInfoBean: BusWspWifiInfoBean): Observable<H5ScanWifiTypeBean>


    /**
     * 血压计测量数据
     */
    fun onTurgoMeasureData(deviceInfo: TurgoScopeDevice, measureData: TurgoScopeMeasureData): Observable<H5ResultTurgoMeasureBean>

    /**
     * 通用筋膜枪的状态
     */
    fun onFasciaGunStatus(busFasciaGunStatusBean: BusFasciaGunStateBean): Observable<H5ResultGunDataTypeBean>

    /**
     * 通用筋膜枪的动作
     */
    fun onFasciaGunAction(busFasciaGunActionBean: BusFasciaGunActionBean): Observable<H5ResultTFTActionDataTypeBean>

    /**
     * 总控筋膜枪的状态
     */
    fun onFasciaGunJ2Status(busFasciaGunStatusBean: BusFasciaGunJ2StateBean): Observable<H5ResultGunJ2DataTypeBean>

    /**
     * 智眼筋膜枪的状态
     */
    fun onFasciaGunAIStatus(busFasciaGunAIStateBean: BusFasciaGunAIStateBean): Observable<H5ResultGunAIDataTypeBean>


    /**
     * weight 数据监听
     */
    fun onFetchUnsteadyWeight(macAndWeight: Pair<String?, Double>): Observable<Triple<Double?, Int?, Boolean>>


    /**
     * height 数据监听
     */
    fun onFetchUnsteadyHeight(mac: String, height: Double): Observable<Triple<Double?, Int?, Boolean>>

    /**
     * 扫描回调
     */
    fun onStartScan(scanId: String)

    /**
     * 扫描失败
     */
    fun onScanFail(failCode: Int)

    /**
     * 取消扫描回调
     */
    fun onStopScan(scanId: String)

    /**
     * 断开设备通用
     */
    fun disconnectDevice(ctx: Context)

    /**
     * 颈椎仪数据
     */
    fun onNeckMassagerStatus(deviceMac: String, neckMassagerStatus: NeckMassagerStatus): Observable<H5ResultNeckMassagerStatusBean>

    /**
     * 腰部仪数据
     */
    fun onWaistMassagerStatus(device: WaistMassagerDevice, waistMassagerStatus: WaistMassagerStatus): Observable<H5ResultWaistMassagerStatusBean>
}

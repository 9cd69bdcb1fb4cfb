/*
 * Decodes BLE scan results into a device type and an internal model, and fetches device info for
 * the web bridge. Decoding delegates to BleDevice.forScan and logs either outcome; when nothing
 * can be decoded it returns a pair of empty strings. Fetching maps each server result into a small
 * JSON object and saves the full info in the local repository as a side effect.
 */
package com.dravanex.oversea.provider

import android.content.Context
import android.util.Log

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonObject
import com.dravanex.oversea.device.BleDevice
import com.dravanex.oversea.helper.DeviceInfoSyncHelper
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.struct.blecenter.model.ScanRecord
import com.yolanda.jsbridgelib.provider.scan.JsDeviceProvider

import io.reactivex.Observable

/**
 * 负责返回设备信息
 */
@Route(path = "/oversea/provider/device" , group = "oversea")
class OverseaDeviceProviderImpl: JsDeviceProvider {

    private var context: Context? = null
    private val TAG = "JsDeviceProviderImpl"

    override fun init(context: Context) {
        this.context = context
    }


    /**
     * 解析扫描到的设备
     *
     * @param scanResult：扫描结果
     * @param scanRecord：广播数据
     * @return first:deviceType,second:internalModel
     */
    override fun decodeScanResult(scanResult: ScanResult, scanRecord: ScanRecord): Pair<String, String> {
        //扫到的设备mac
        val bleMac = scanResult.mac
        val bleDevice = BleDevice.forScan(scanResult, scanRecord)
        return if (bleDevice != null) {
            //解析成功
            Log.d("JsBridge","decodeScanResult: $bleMac 解析结果成功，deviceType: ${bleDevice.getDeviceType()}, internalModel: ${bleDevice.fetchInternalModel()}")
            bleDevice.getDeviceType() to bleDevice.fetchInternalModel()
        } else {
            Log.d("JsBridge","decodeScanResult: $bleMac 解析结果失败")
            "" to ""
        }
    }

    override fun fetchDeviceInfo(deviceName: String, internalModel: String): Observable<JsonObject> {
        // The save runs inside map, so it happens once for each emitted item and only after the
        // Observable is subscribed; an error from the server skips both the JSON and the save.
        return DeviceInfoSyncHelper.fetchDeviceInfoWithServer(deviceName,internalModel).map {
            JsonObject().apply {
                addProperty("ble_name",it.scaleName)
                addProperty("internal_model",it.internalModel)
                addProperty("model",it.model)
                addProperty("brand_name",it.brandInfo.brandName)
                DeviceInfoRepositoryImpl.saveDeviceInfo(it)
            }
        }
    }
}

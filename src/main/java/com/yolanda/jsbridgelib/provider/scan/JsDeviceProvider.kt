package com.yolanda.jsbridgelib.provider.scan

import com.alibaba.android.arouter.facade.template.IProvider
import com.google.gson.JsonObject
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.struct.blecenter.model.ScanRecord
import io.reactivex.Observable

/**
 * Decodes device scan data and looks up device model info for the JS bridge.
 */
interface JsDeviceProvider: IProvider {

    /**
     * 扫描结果解码
     * @param scanResult 扫描结果
     * @param scanRecord 广播内的数据
     * @return 解码后的结果
     */
    fun decodeScanResult(scanResult: ScanResult, scanRecord: ScanRecord): Pair<String, String>

    /**
     * 获取设备模型相关的信息
     * @param deviceName 设备名
     * @param internalModel 内部型号
     * @return 设备信息
     */
    fun fetchDeviceInfo(deviceName: String, internalModel: String): Observable<JsonObject>
}

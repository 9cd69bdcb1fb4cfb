/*
 * Turns one BLE advertisement into a JsScanDevice by asking routed per-device-type scan providers
 * to recognise it, applying caller filters, and then fetching device details through a separately
 * routed device provider. A shared, mutable list of provider routes decides which scan providers
 * are consulted, and filterScanProvider narrows it for all later scans. onDeviceAppear always
 * emits one JsScanDevice: the untouched instance when any step rejects the advertisement, or the
 * same instance filled from the details lookup on success.
 */
package com.yolanda.jsbridgelib.scan

import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.dravanex.base.common.scan.JsScanBaseProvider
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.struct.blecenter.model.ScanRecord
import com.yolanda.jsbridgelib.log.JsLog
import com.yolanda.jsbridgelib.provider.scan.JsDeviceProvider
import com.yolanda.jsbridgelib.scan.bean.JsScanDevice
import com.yolanda.jsbridgelib.scan.bean.JsScanFilter
import io.reactivex.Observable

/**
 * The route list and the lazily resolved device provider live on this singleton, so route changes
 * made by filterScanProvider persist across every later onDeviceAppear call.
 */
object BleDeviceCtrlManagerHelper {

    //region Provider Router
    /**
     * Triple 扫描提供者路径 路由分组 设备类型
     */
    private val deviceProviderRouters: MutableList<Triple<String, String, String>> = mutableListOf(
        Triple(
            ConfigManager.appConfig.PROVIDER_SCAN_ROPE,
            ConfigManager.appConfig.GROUP_ROPE, "jump_rope"
        ),
        Triple(
            ConfigManager.appConfig.PROVIDER_SCAN_KITCHEN,
            ConfigManager.appConfig.GROUP_KITCHEN, "kitchen"
        ),
        Triple(
            ConfigManager.appConfig.PROVIDER_SCAN_GUN,
            ConfigManager.appConfig.GROUP_GUN, "gun"
        ),
        Triple(
            ConfigManager.appConfig.PROVIDER_SCAN_RULER,
            ConfigManager.appConfig.GROUP_RULER, "ruler"
        ),
        Triple(
            ConfigManager.appConfig.PROVIDER_SCAN_BLOOD_PRESSURE,
            ConfigManager.appConfig.GROUP_BLOOD_PRESSURE, "blood"
        )
    )
    //endregion

    //region 获取本地设备详细信息接口
    private val jsDeviceProvider: JsDeviceProvider? by lazy {
        // Lazy caches the result of the first lookup, including a null result, so the device
        // provider is resolved at most once.
        fetchProvider(
            JsDeviceProvider::class.java,
            ConfigManager.appConfig.PROVIDER_DEVICE,
            ConfigManager.appConfig.GROUP_APP
        )
    }
    //endregion

    /**
     * 通过路由获取提供者，类型不符时记录日志并返回null
     */
    private fun <T> fetchProvider(clazz: Class<T>, path: String, group: String): T? {
        // A route with no matching target yields null, which also fails isInstance below, so
        // missing and wrongly typed providers take the same logged null path.
        val provider = ARouter.getInstance().build(path, group).navigation()
        if (!clazz.isInstance(provider)) {
            QNLoggerUtils.recordLog("JsBridge", "请提供 ${clazz.simpleName} 的具体实现类！！！")
            return null
        }
        return clazz.cast(provider)
    }

    /**
     * 过滤提供者
     * @param includeProviders Array<String>? 只保留这些提供者
     * @param excludeProviders Array<String>? 排除这些提供者
     */
    fun filterScanProvider(includeProviders: Array<String>? = null, excludeProviders: Array<String>? = null) {
        // Include runs before exclude, each keeping list order. An empty include array removes
        // every route, after which onDeviceAppear consults no scan provider.
        includeProviders?.let {
            //保留
            deviceProviderRouters.filter {
                // The filter builds a new list before clear(), so clearing the shared list does
                // not empty the kept entries.
                it.third in includeProviders
            }.let {
                deviceProviderRouters.clear()
                deviceProviderRouters.addAll(it)
            }
        }
        excludeProviders?.let {
            //排除
            deviceProviderRouters.filter {
                it.third !in (excludeProviders)
            }.let {
                deviceProviderRouters.clear()
                deviceProviderRouters.addAll(it)
            }
        }
    }

    /**
     * 发现设备的回调
     * @param scanResult ScanResult
     * @param jsScanFilter JsScanFilter?
     * @param scanRecord ScanRecord
     * @return Observable<JsScanDevice>
     */
    fun onDeviceAppear(
        scanResult: ScanResult,
        jsScanFilter: JsScanFilter?,
        scanRecord: ScanRecord
    ): Observable<JsScanDevice> {
        // Every early return emits this instance as constructed; only the success branch of the
        // details lookup fills it and sets isValid.
        val jsScanDevice = JsScanDevice()

        val bleName = scanResult.localName
        val mac = scanResult.mac

        val userFilter = jsScanFilter?.filter

        // A user filter narrows providers by its own device types. If any entry lacks a type,
        // every scan provider is consulted.
        val filterDeviceType =
            userFilter?.takeIf { f -> f.none { it.deviceType.isNullOrEmpty() } }?.map { it.deviceType }
                ?: deviceProviderRouters.map { it.third }

        // An empty (non-null) filter list passes takeIf because none() is true on empty, so
        // filterDeviceType is empty and no scan provider runs; the type can then come only from
        // jsDeviceProvider.
        var deviceType = ""
        var firmwareVersion = 0
        var storedDataCount = 0

        // Every route whose type is wanted is asked; if several report a non-blank type, the last
        // in route order wins, and its firmware version, stored count and provider replace earlier
        // ones.
        var deviceTypeFetchProvider: JsScanBaseProvider? = null
        //交由各个设备类型的提供者解析广播
        deviceProviderRouters.filter {
            it.third in filterDeviceType
        }.forEach {
            // Scan providers are looked up through the router on each call, not cached like
            // jsDeviceProvider.
            val provider =
                fetchProvider(JsScanBaseProvider::class.java, it.first, it.second)
            if (null == provider) {
                return@forEach
            }
            val fetchType = provider.fetchType(scanResult)
            if (fetchType.isNotBlank()) {
                deviceType = fetchType
                firmwareVersion = provider.fetchFirmwareVersion(scanResult)
                storedDataCount =
                    provider.fetchStorageDataCount(scanResult)
                deviceTypeFetchProvider = provider
            }
        }

        jsDeviceProvider?.apply {
            // When no scan provider found a type, jsDeviceProvider decodes it, and a null decode
            // result yields "". Firmware version, stored count and the chosen scan provider are
            // kept from the loop.
            if (deviceType.isBlank()) {
                deviceType = jsDeviceProvider?.decodeScanResult(scanResult, scanRecord)?.first ?: ""
            }
        }

        // Neither the scan providers nor the decode recognised the advertisement, so it is
        // rejected before any filter or details lookup.
        if (deviceType.isBlank()) {
            StringBuilder().apply {
                append("获取设备类型失败")
            }.let {
                JsLog.logAndWrite(it.toString())
            }
            return Observable.just(jsScanDevice)
        }

        //region 过滤规则
        val matchedFilter = mutableListOf<JsScanFilter.FilterBean>()
        // A filter entry matches only if each of its non-empty fields passes; names and macs are
        // compared by exact element equality. Example: entries [A{deviceType="kitchen"},
        // B{mac=[X]}] for a kitchen device with mac Y keep only A.
        userFilter?.forEach {
            //设备类型过滤
            if (!it.deviceType.isNullOrEmpty() &&
                it.deviceType != deviceType
            ) {
                StringBuilder().apply {
                    append("设备类型过滤")
                    append("，实际：")
                    append(deviceType)
                    append("  期望：")
                    append(it.deviceType)
                }.let {
                    JsLog.logAndWrite(it.toString())
                }
                return@forEach
            }
            //蓝牙名字过滤
            if (!it.bleName.isNullOrEmpty() &&
                !it.bleName.contains(bleName)
            ) {
                StringBuilder().apply {
                    append("蓝牙名过滤")
                    append("，实际：")
                    append(bleName)
                    append("  期望：")
                    append(it.bleName.reduce { acc, ble ->
                        "$acc, $ble"
                    })
                }.let {
                    JsLog.logAndWrite(it.toString())
                }
                return@forEach
            }
            //mac地址过滤
            if (!it.mac.isNullOrEmpty() &&
                !(it.mac.contains(mac))
            ) {
                StringBuilder().apply {
                    append("mac地址过滤")
                    append("，实际：")
                    append(mac)
                    append("  期望：")
                    append(it.mac.reduce { acc, mac ->
                        "$acc, $mac"
                    })
                }.let {
                    JsLog.logAndWrite(it.toString())
                }
                return@forEach
            }
            matchedFilter.add(it)
        }
        // Without filters every recognised device proceeds; with filters at least one entry must
        // have matched.
        if (!userFilter.isNullOrEmpty() && matchedFilter.isEmpty()) {
            return Observable.just(jsScanDevice)
        }
        //endregion

        var innerModel = deviceTypeFetchProvider?.fetchInternalModel(scanResult) ?: ""
        if (null != jsDeviceProvider && innerModel.isBlank()) {
            innerModel = jsDeviceProvider?.decodeScanResult(scanResult, scanRecord)?.second ?: ""
        }

        if (TextUtils.isEmpty(innerModel)) {
            JsLog.logAndWrite("无法识别内部型号")
            return Observable.just(jsScanDevice)
        }

        //获取设备详细信息
        return jsDeviceProvider?.fetchDeviceInfo(bleName, innerModel)?.map {
            //服务端返回的设备信息不存在
            if (it.size() == 0) {
                JsLog.logAndWrite("没有找到对应的设备信息，请检查服务器")
                return@map jsScanDevice
            }

            //从服务端数据重新decode
            val brandName = it["brand_name"].asString

            // The brand passes if any matched entry has no brand list or lists this brand; with no
            // matched entries it passes. Example: matched [A{brandName=[P]}, B{}] accepts any
            // brand because B has no brand list.
            var brandMatched = matchedFilter.isEmpty()
            matchedFilter.forEach {
                if (!it.brandName.isNullOrEmpty() &&
                    !it.brandName.contains(brandName)
                ) {
                    StringBuilder().apply {
                        append("品牌名过滤")
                        append("，实际：")
                        append(brandName)
                        append("  期望：")
                        append(it.brandName.reduce { acc, brand -> "$acc, $brand" })
                    }.let {
                        JsLog.logAndWrite(it.toString())
                    }
                    return@forEach
                }
                brandMatched = true
            }
            if (!brandMatched) {
                return@map jsScanDevice
            }

            // Mac and type come from the scan; the name, internal model, model and brand come from
            // the details response, not the advertisement.
            jsScanDevice.isValid = true
            jsScanDevice.mac = mac
            jsScanDevice.deviceType = deviceType
            jsScanDevice.bleName = it["ble_name"].asString
            jsScanDevice.internalModel = it["internal_model"].asString
            jsScanDevice.model = it["model"].asString
            jsScanDevice.brandName = it["brand_name"].asString
            jsScanDevice.firmwareVersion = firmwareVersion
            jsScanDevice.storedDataCount = storedDataCount

            return@map jsScanDevice
        } ?: Observable.just(jsScanDevice)
    }

}

/*
 * Base for every scanned Bluetooth device wrapper. It holds the scan result, and subclasses supply
 * the device type, internal model, accepted names and connect logic. toDeviceInfoBean first
 * filters by the requested type. It then resolves the name and internal model, with overrides for
 * faulty and unproduced devices, fetches and saves the server info, and runs isAllowAppear. A
 * rejected device is emitted as an empty DeviceInfoBean paired with itself. buildScanDeviceBean
 * maps accepted info into an H5ScanDeviceTypeBean. The companion is a Factory whose child
 * factories are the seven device family factories.
 */
package com.dravanex.oversea.device

import android.content.Context
import android.text.TextUtils

import com.dravanex.oversea.device.blood.Blood
import com.dravanex.oversea.device.factory.Factory
import com.dravanex.oversea.device.gun.Gun
import com.dravanex.oversea.device.massager.NeckMassager
import com.dravanex.oversea.device.massager.WaistMassager
import com.dravanex.oversea.device.rope.Rope
import com.dravanex.oversea.device.ruler.Ruler
import com.dravanex.oversea.device.scale.Scale
import com.dravanex.oversea.device.scale.impl.user.va.SelleLor
import com.dravanex.oversea.helper.DeviceInfoSyncHelper
import com.dravanex.oversea.jsbridge.bean.H5ScanDeviceTypeBean
import com.dravanex.oversea.jsbridge.bean.ScanFilterBean
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl
import com.dravanex.oversea.user.bean.DeviceInfoBean
import com.dravanex.oversea.util.fixfac.FixQNFacUtil
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.struct.blecenter.model.Operation
import com.dravanex.struct.blecenter.model.ScanRecord

import io.reactivex.Observable

/**
 * 蓝牙设备顶级类
 */
abstract class BleDevice(
    val scanResult: ScanResult,
    val structScanRecord: ScanRecord
) {
    protected val tag = javaClass.simpleName

    protected fun logTag(): String = tag

    /**
     * 设备类型
     */
    abstract fun getDeviceType(): String

    /**
     * 开始连接
     */
    abstract fun startConnect(context: Context)

    /**
     * 按目标类型查询设备信息，不允许出现的设备返回空的设备信息
     */
    open fun toDeviceInfoBean(
        targetType: List<String>,
        b: ScanFilterBean? = ScanFilterBean.buildFromVariant()
    ): Observable<Pair<DeviceInfoBean, BleDevice>> {
        // "all" in targetType accepts any device type; otherwise getDeviceType() must be listed,
        // or an empty info pair is returned without any server call.
        val isAll = targetType.contains("all")
        return if (isAll || targetType.contains(getDeviceType())) {
            var iModel = fetchInternalModel()

            // An empty internal model ends the lookup early with an empty DeviceInfoBean, so no
            // server query is made.
            if (TextUtils.isEmpty(iModel)) {
                LogInterceptor.logAndWriteBle("internalModel:$iModel")
                return Observable.just(Pair(DeviceInfoBean(), this))
            }

            var localName = scanResult.localName
            val mac = scanResult.mac

            // 优先查找故障设备
            if (FixQNFacUtil.isDeviceExist(localName, mac)) {
                // A match replaces both the advertised name and the internal model with the values
                // FixQNFacUtil holds for this mac before the server lookup.
                LogInterceptor.logAndWriteBle("此设备是错误设备")
                localName = FixQNFacUtil.getDeviceName(mac)
                iModel = FixQNFacUtil.getInternalModel(mac)
            }

            // 未经过生产的设备，按默认型号查询
            if (this is SelleLor) {
                // Only SelleLor scales that advertise QN-FAC with scaleType 147 or 152 take this
                // path; because it runs after the fault check, its name and model win over any
                // fault override.
                if (scanResult.localName == "QN-FAC" && (this as SelleLor).scaleType in listOf(147, 152)) {
                    LogInterceptor.logAndWriteBle("此设备是未经过生产的设备 mac:$mac")
                    localName = "QN-Scale"
                    iModel = "0CDE"
                }
            }

            // The fetched info is saved whether or not the device passes the filter; only the
            // emitted pair differs.
            DeviceInfoSyncHelper.fetchDeviceInfoWithServer(localName, iModel).map {
                DeviceInfoRepositoryImpl.saveDeviceInfo(it)
                return@map if (!isAllowAppear(it, b)) {
                    LogInterceptor.e(tag, "非允许设备")
                    return@map Pair(DeviceInfoBean(), this)
                } else {
                    return@map Pair(it, this)
                }
            }
        } else {
            return Observable.just(Pair(DeviceInfoBean(), this)).also {
                LogInterceptor.logAndWriteBle(
                    "isAll:$isAll deviceType:${getDeviceType()} targetType:${targetType.joinToString()}"
                )
            }
        }
    }

    /**
     * 是否允许出现
     */
    private fun isAllowAppear(
        deviceInfo: DeviceInfoBean,
        scanFilterBean: ScanFilterBean?
    ): Boolean {
        val enableFlag = deviceInfo.enableFlag
        val limitSupportApps = deviceInfo.brandInfo.limitSupportApps
        var defPermiss = false
        // With no app limits the device is allowed by default only when enableFlag is 1. Otherwise
        // the limits text must contain "Welmenix".
        if (TextUtils.isEmpty(limitSupportApps)) {
            if (enableFlag == 1) {
                defPermiss = true
            }
        } else {
            if (limitSupportApps.contains("Welmenix")) {
                defPermiss = true
            }
        }
        // When both scaleName and brandName are blank, or no filter is given, the result is
        // defPermiss alone.
        val scaleName = deviceInfo.scaleName ?: ""
        val brandName = deviceInfo.brandInfo?.brandName ?: ""
        if (!scaleName.isNotBlank() && !brandName.isNotBlank()) {
            return defPermiss
        }
        if (scanFilterBean == null) {
            LogInterceptor.logAndWriteBle(tag, "无过滤条件")
            return defPermiss
        }
        // An empty scale-name list accepts any name, but an empty brand list falls back to
        // defPermiss. For example, enableFlag 0 with no app limits and no brand filter rejects the
        // device even when its scale name is allowed.
        val allowedScaleNames = getBleNames(scanFilterBean)
        val allowedBrandNames = getBrandNames(scanFilterBean)
        val isDevice =
            if (allowedScaleNames.isEmpty()) true else allowedScaleNames.contains(scaleName)
        val isBrand = if (allowedBrandNames.isEmpty()) defPermiss else {
            allowedBrandNames.contains(brandName)
        }
        return isDevice && isBrand
    }

    /**
     * 内部型号
     */
    abstract fun fetchInternalModel(): String

    /**
     * Subclasses read the accepted scale names and brand names for their family from the filter;
     * an empty list removes that restriction.
     */
    protected abstract fun getBleNames(scanFilterBean: ScanFilterBean): List<String>

    protected abstract fun getBrandNames(scanFilterBean: ScanFilterBean): List<String>

    /**
     * Most fields come from the server info, but mac and scaleName come from the scan result;
     * nullable text fields become empty strings and isValid is always true.
     */
    open fun buildScanDeviceBean(deviceInfo: DeviceInfoBean) = H5ScanDeviceTypeBean().also {
        it.isValid = true
        it.internalModel = deviceInfo.internalModel
        it.mac = scanResult.mac
        it.scaleName = scanResult.localName
        it.model = deviceInfo.model
        it.category = deviceInfo.category
        it.deviceLogo = deviceInfo.device_logo
        it.brandName = deviceInfo.brandInfo?.brandName ?: ""
        it.productConfig = deviceInfo.productConfig ?: ""
        it.measurementGuideVideoLink = deviceInfo.measurementGuideVideoLink ?: ""
        it.structureModel = deviceInfo.structureModel ?: ""
        it.deviceDetailPicture = deviceInfo.deviceDetailPicture ?: ""


    }

    companion object : Factory<BleDevice>() {

        // 子工厂列表只创建一次
        private val childFactories: Array<Factory<out BleDevice>> by lazy {
            arrayOf(
                Scale,
                WaistMassager,
                NeckMassager,
                Ruler,
                Rope,
                Blood,
                Gun
            )
        }

        override fun getChildFactory(): Array<Factory<out BleDevice>> = childFactories

        /**
         * Each call builds a new Operation with automatic scan handling off and single connection
         * on.
         */
        fun getOperation(): Operation {
            val operation = Operation()
            operation.setAutoHandleScan(false)
            operation.setSingleConnect(true)
            return operation
        }
    }
}

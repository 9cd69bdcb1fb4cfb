/*
 * Picks the concrete scale class for a Bluetooth scan result and drives the connection to it. The
 * companion factory works out a scale type from the scan result and tries each child scale factory
 * in a fixed order. On an instance, `startConnect` loads the bound device, its device info and the
 * current user, then calls `connectWithUserInfo`. That method builds a `BleUser`, then a
 * `BleScale` (which picks the algorithm through `chooseAlgorithm`), and then `connectWithConfig`
 * writes the weight unit into the shared `ScaleConfigManager` config before `connectScale` starts
 * `ScaleBleService`.
 */
package com.dravanex.oversea.device.scale

import android.content.Context

import com.dravanex.oversea.constant.UserConst
import com.dravanex.oversea.device.BleDevice
import com.dravanex.oversea.device.factory.Factory
import com.dravanex.oversea.device.scale.factory.ScaleFactory
import com.dravanex.oversea.device.scale.impl.BroadcastScale
import com.dravanex.oversea.device.scale.impl.HeightScale
import com.dravanex.oversea.device.scale.impl.KitchenScale
import com.dravanex.oversea.device.scale.impl.MajorScale
import com.dravanex.oversea.device.scale.impl.MedisansScale
import com.dravanex.oversea.device.scale.impl.NormalScale
import com.dravanex.oversea.device.scale.impl.SlimScale
import com.dravanex.oversea.device.scale.impl.user.UserScale
import com.dravanex.oversea.jsbridge.bean.H5ScanDeviceTypeBean
import com.dravanex.oversea.jsbridge.bean.ScanFilterBean
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.repository.mapper.UserMapper
import com.dravanex.oversea.user.bean.BindDeviceBean
import com.dravanex.oversea.user.bean.DeviceInfoBean
import com.dravanex.oversea.user.bean.UserInfoBean
import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.util.MethodUtils
import com.dravanex.oversea.util.fixfac.FixQNFacUtil
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.config.ScaleConfigManager
import com.dravanex.scale.measure.ble.ScaleBleService
import com.dravanex.scale.model.BleScale
import com.dravanex.scale.model.BleScaleConfig
import com.dravanex.scale.model.BleUser
import com.dravanex.scale.utils.ScaleBleUtils
import com.dravanex.struct.blecenter.model.ScanRecord

/**
 * 体脂秤的设备基类
 */
open class Scale(
    scanResult: ScanResult,
    structScanRecord: ScanRecord
) : BleDevice(scanResult, structScanRecord) {

    /**
     * Both entry points compute the scale type once and hand it to the child factories, returning
     * the first non-null scale, or null if no child accepts it.
     */
    companion object : Factory<Scale>() {

        /**
         * 所有范型的子秤工厂
         */
        private val childScaleFactory: Array<ScaleFactory<*>> by lazy {
            // Order matters: `firstNotNullOfOrNull` stops at the first factory that returns a
            // scale, so a factory earlier in this array takes priority over a later one for the
            // same scale type. The array is built once, on first use.
            arrayOf<ScaleFactory<*>>(
                UserScale,
                NormalScale,
                KitchenScale,
                BroadcastScale,
                MajorScale,
                HeightScale,
                SlimScale,
                MedisansScale
            )
        }

        override fun forConnect(
            deviceType: String,
            scanResult: ScanResult,
            structScanRecord: ScanRecord
        ): Scale? {
            // Only these four device type strings reach the child factories; any other string
            // returns null without a child factory being asked.
            return when (deviceType) {
                "scale", "body_composition_scale", "kitchen", "height_weight_scale" -> {
                    val scaleType = ScaleBleUtils.checkScaleType(scanResult)
                    //查找对应的子秤
                    childScaleFactory
                        .firstNotNullOfOrNull {
                            it.forConnect(scaleType, scanResult, structScanRecord)
                        }
                }
                else -> null
            }
        }

        override fun forScan(scanResult: ScanResult, structScanRecord: ScanRecord): Scale? {
            // Unlike `forConnect`, there is no device type filter here, so every scan result is
            // offered to the child factories.
            val scaleType = ScaleBleUtils.checkScaleType(scanResult)
            //查找对应的子秤
            return childScaleFactory.firstNotNullOfOrNull { factory ->
                factory.forScan(scaleType, scanResult, structScanRecord)
            }
        }
    }

    /**
     * Fixed at true, so `chooseAlgorithm` always goes past its first check into the follow logic.
     */
    private val isAlgorithmFollow = true

    /**
     * In the shown code this is only invoked with true. It fires in `startConnect` once a current
     * user is found, and again in `connectScale` when `scaleType` is not -1, so one `startConnect`
     * can call it twice.
     */
    var connectCallback: ((Boolean) -> Unit)? = null

    /**
     * 秤的类型
     */
    val scaleType: Int by lazy { ScaleBleUtils.checkScaleType(scanResult) }

    /**
     * 绑定设备实体
     */
    val bindDevice: BindDeviceBean? by lazy {
        // 从仓库获取绑定设备信息
        BindDeviceRepositoryImpl.fetchBindDeviceBean(scanResult.mac)
    }

    /**
     * 蓝牙方法跟随模式（算法跟随逻辑）
     */
    private fun methodFollow(
        bleUser: BleUser,
        userBean: UserInfoBean,
        deviceBean: DeviceInfoBean
    ): Int {
        // Branches are checked top to bottom. A baby user gets 5 whatever the device is, a device
        // method of 1 returns 1, a button scale keeps `useMethod()`, and only the remaining cases
        // go to `MethodUtils.fetchMethod`.
        return when {
            userBean.isBabyUser() -> 5
            deviceBean.getMethod() == 1 -> 1
            deviceBean.isVATNButtonScale() -> deviceBean.useMethod() //按键秤依然使用设备配置的 算法
            else -> MethodUtils.fetchMethod(
                deviceBean.useMethod(),
                bleUser,
                deviceBean.getInternalModel()
            )
        }
    }

    /**
     * 需要匹配的蓝牙广播名称
     */
    override fun getBleNames(scanFilterBean: ScanFilterBean): List<String> {
        // A null scale name list from the filter becomes an empty list, so callers never get null.
        return scanFilterBean.getBleName().getScale() ?: emptyList()
    }


    /**
     * 生成蓝牙连接信息
     */
    open fun buildBleScale(
        bleUser: BleUser,
        userInfo: UserInfoBean,
        deviceInfo: DeviceInfoBean
    ): BleScale {
        return BleScale().apply {
            mac = scanResult.mac
            screenType = ScaleBleUtils.checkScreenType(scanResult)
            setStartWifiScan(false)
            scaleCategory = scaleType
            modelId = deviceInfo.getInternalModel()
            // `chooseAlgorithm` can change its inputs: it may set the quad-method flag on
            // `bleUser` and may call `setMethod(5)` on `deviceInfo`. The eight-electrode check
            // below then reads the possibly changed method.
            algorithm = chooseAlgorithm(bleUser, userInfo, deviceInfo)
            setVaSupportSendRecentMeasureData(
                ScaleBleUtils.isVaSupportSendRecentMeasureData(scanResult)
            )

            //对八电极的特殊处理
            if (deviceInfo.isEightScale()) {
                // For a non-major eight-electrode scale, the algorithm chosen here replaces the
                // device method that `buildBleUser` put on `bleUser`. For a major scale, `bleUser`
                // keeps that device method.
                if (!deviceInfo.isMajorScale()) {   // 专业秤不处理下面的逻辑
                    // 设备是八电极，但配置的不是八电极算法
                    if (!MethodUtils.isEightMethod(deviceInfo.getMethod())) {
                        // Example: if `chooseAlgorithm` forced the device method to 5 and 5 is not
                        // an eight method, this sets the quad flag again. Setting it a second time
                        // has no further effect.
                        bleUser.setEightScaleUseQuadMethod(true)
                    }
                    //重新赋值算法
                    bleUser.algorithm = algorithm
                    //设置wsp代属设备
                    setSupportWSPEight(deviceInfo.isWspEightScale())
                } else {
                    LogInterceptor.logAndWriteBle("专业秤不需要八转四的逻辑以及算法重新赋值")
                }
            }
            //如果命中了日版自动开启日版支持
            if (userInfo.isJapan()) {
                // Only switches the mode on; a non-Japan user leaves whatever default `BleScale`
                // has.
                setTryJapanRouterMode(true)
            }
        }
    }

    /**
     * 生成算法信息
     */
    open fun buildBleUser(userInfo: UserInfoBean, deviceInfo: DeviceInfoBean): BleUser {
        //生成算法实体
        val bleUser = UserMapper.transformToBleUser(
            userInfo,
            UserConst.isTourist || userInfo.isBabyUser()
        )
        // For an eight-electrode scale this is only the first value. `buildBleScale` overwrites it
        // with the chosen algorithm unless the scale is a major scale.
        if (deviceInfo.isEightScale()) {
            //对于八电极本地需要使用用户配置的算法
            bleUser.algorithm = deviceInfo.getMethod()
        }
        return bleUser
    }

    /**
     * 构造用于H5的扫描实体（秤的父类里去填补DeviceType字段）
     */
    override fun buildScanDeviceBean(deviceInfo: DeviceInfoBean): H5ScanDeviceTypeBean {
        val scanDeviceBean = super.buildScanDeviceBean(deviceInfo)
        // The parent fills the other fields; this forces the type string to match
        // `getDeviceType()`.
        scanDeviceBean.deviceType = "scale"
        return scanDeviceBean
    }

    /**
     * 需要匹配的蓝牙品牌名称
     */
    override fun getBrandNames(scanFilterBean: ScanFilterBean): List<String> {
        return scanFilterBean.getBrandName().getScale() ?: emptyList()
    }

    /**
     * 通过用户实体连接设备
     */
    open fun connectScale(
        context: Context,
        bleUser: BleUser,
        bleScale: BleScale,
        deviceInfo: DeviceInfoBean
    ) {
        LogInterceptor.logAndWriteBle("scaleType：$scaleType")
        // A scale type of -1 means no connect is started and no callback fires.
        // `connectWithConfig` has already stored the config by then.
        if (scaleType != -1) {
            connectCallback?.invoke(true)
            //通知SDK通过用户启动连接
            ScaleBleService.start(context, bleScale, bleUser)
        }
    }

    /**
     * 使用配置来连接设备
     */
    open fun connectWithConfig(
        context: Context,
        bleUser: BleUser,
        bleScale: BleScale,
        deviceInfo: DeviceInfoBean,
        config: BleScaleConfig = ScaleConfigManager.getInstance().getScaleConfig()
    ) {
        LogInterceptor.logAndWriteBle("connectWithConfig $bleUser")
        LogInterceptor.logAndWriteBle("connectWithConfig $bleScale")
        //设置秤的配置
        ScaleConfigManager.getInstance().apply {
            // Falls back to 2 when no unit has been stored.
            val unit = StorageRepositoryImpl.getIntValue(
                "weightUnit",
                2
            )
            // Stored values 1 and 2 pass through unchanged, 3 becomes 8 and 4 becomes 16. Any
            // other value leaves the config's existing `scaleUnit` as it was.
            when (unit) {
                1 -> {
                    config.scaleUnit = 1
                }
                2 -> {
                    config.scaleUnit = 2
                }
                3 -> {
                    config.scaleUnit = 8
                }
                4 -> {
                    config.scaleUnit = 16
                }
            }
            LogInterceptor.logAndWriteBle("单位设置：${config.scaleUnit}")
            //绑定配置
            setScaleConfig(config)
        }
        //使用实体和秤连接
        connectScale(context, bleUser, bleScale, deviceInfo)
    }

    /**
     * 使用用户实体连接秤
     */
    open fun connectWithUserInfo(context: Context, userInfo: UserInfoBean, deviceInfo: DeviceInfoBean) {
        //生成基础的蓝牙实体
        val bleUser = buildBleUser(userInfo, deviceInfo)
        //生成秤的基础信息
        val bleScale = buildBleScale(bleUser, userInfo, deviceInfo)
        //使用默认配置连接秤
        connectWithConfig(context, bleUser, bleScale, deviceInfo)
    }

    /**
     * 选择算法
     */
    protected open fun chooseAlgorithm(
        bleUser: BleUser,
        userInfo: UserInfoBean,
        deviceInfo: DeviceInfoBean
    ): Int {
        if (!isAlgorithmFollow) {
            //不跟随，使用设备本身算法
            return deviceInfo.useMethod()
        }
        var method: Int
        // 第一步， 非八电极秤，跟随算法
        if (!deviceInfo.isEightScale()) {
            LogInterceptor.logAndWriteBle("非八电极秤，直接使用四电极算法跟随")
            // For a four-electrode scale, none of the user, history or backend keys below are
            // read.
            method = methodFollow(bleUser, userInfo, deviceInfo)
        } else {
            // This reads the "login_userId" user, while `startConnect` passes in the
            // "current_userId" user as `userInfo`. The flag branch and the device-eight branches
            // give this stored user to `methodFollow`, whereas the last branch and the non-eight
            // path use `userInfo`.
            val lastUserId = StorageRepositoryImpl.getStringValue(
                "login_userId", ""
            )
            UserRepositoryImpl.fetchUserInfo(lastUserId).let { currentUserBean ->
                //八电极转四电极的标志位
                if (currentUserBean != null && currentUserBean.eightToFourAlgorithmFlag == 1) {
                    // 第二步：用户开启了八电极转四电极的标志位
                    LogInterceptor.logAndWriteBle("用户八电极转四电极算法标志位开启，使用四电极算法跟随")
                    bleUser.setEightScaleUseQuadMethod(true)
                    //同时算法发生变更后也需要进行算法的相关重新跟随
                    method = methodFollow(bleUser, currentUserBean, deviceInfo)
                    // 第三步
                } else if (MethodUtils.isEightMethod(deviceInfo.getMethod())) {
                    LogInterceptor.logAndWriteBle("设备配置的是八电极算法:${deviceInfo.getMethod()}")
                    // 第四步：用户曾经使用过四电极的算法，就继续使用四电极算法
                    if (currentUserBean == null) {
                        // 登录用户为空，直接使用7
                        LogInterceptor.logAndWriteBle("出现了不可能的情况！登录用户为空！！！！！直接使用7")
                        // Reached only when no user is stored for "login_userId"; then no history
                        // lookup runs.
                        method = 7
                    } else if (MeasureDataRepositoryImpl.hasValid8ElectrodeDeviceWith4ElectrodeAlgo(
                            bleUser.userId
                        )
                    ) {
                        LogInterceptor.logAndWriteBle("用户存在历史有效的八转四数据,走四电极算法跟随")
                        bleUser.setEightScaleUseQuadMethod(true)
                        method = methodFollow(bleUser, currentUserBean, deviceInfo)
                    } else {
                        LogInterceptor.logAndWriteBle("用户不存在历史有效的八转四数据")
                        // A device already set to 7 keeps it without the Kalman history lookup or
                        // the backend keys being read.
                        if (deviceInfo.getMethod() == 7) {
                            method = 7
                        } else if (MeasureDataRepositoryImpl.hasKalmanData(bleUser.userId)) {
                            // 第五步：历史数据中有卡曼数据，使用算法7
                            LogInterceptor.logAndWriteBle("用户存在历史卡曼数据，使用八电极数据V2")
                            method = 7
                        } else {
                            // Both backend keys default to 0 when absent, which picks 7 here.
                            val isEightV2Open = StorageRepositoryImpl.getIntValue(
                                "key_enable_eight_v2", 0
                            )
                            if (isEightV2Open == 0) {
                                LogInterceptor.logAndWriteBle("后台未开启新八电极V2算法限制，使用卡曼算法")
                                method = 7
                            } else {
                                val eightV2 = StorageRepositoryImpl.getIntValue(
                                    "key_enable_use_eight_v2", 0
                                )
                                // Example: "key_enable_eight_v2" = 1 and "key_enable_use_eight_v2"
                                // = 1 gives 7; "key_enable_use_eight_v2" = 0 falls through to the
                                // forced-5 path.
                                if (eightV2 == 1) {
                                    LogInterceptor.logAndWriteBle("后台配置可切换八电极算法V2，使用卡曼算法")
                                    method = 7
                                } else {
                                    // 本地强制使用5算法
                                    LogInterceptor.logAndWriteBle("设备被后台限制不允许使用卡曼，此时认为设备配置的算法是5")
                                    bleUser.setEightScaleUseQuadMethod(true)
                                    // This writes 5 into the passed `DeviceInfoBean` before
                                    // `methodFollow`, so `methodFollow` works from 5. The change
                                    // stays on the object for the rest of `buildBleScale`.
                                    deviceInfo.setMethod(5)
                                    method = methodFollow(bleUser, currentUserBean, deviceInfo)
                                }
                            }
                        }
                    }
                } else {
                    //查询是否有有效的八电极历史数据
                    val semiConductance = MeasureDataRepositoryImpl.getLastEightElectrodesValidMeasureData(
                        bleUser.userId,
                        null
                    )
                    // Reached when the device method is not an eight method and the flag is off.
                    // Any valid eight-electrode record for the user switches the choice to 7,
                    // whatever algorithm that record used.
                    if (semiConductance == null) {
                        LogInterceptor.logAndWriteBle("找不到有效八电极测量数据，使用四电极算法跟随")
                        method = methodFollow(bleUser, userInfo, deviceInfo)
                    } else {
                        LogInterceptor.logAndWriteBle("找到了有效八电极测量数据，测量数据的算法:${semiConductance.method} 固定设置为:7")
                        method = 7
                    }
                }
            }
        }
        LogInterceptor.logAndWriteBle("useMethod: $method")
        return method
    }

    override fun fetchInternalModel(): String {
        // Derived from the scan result itself, not from the bound-device record used in
        // `startConnect`.
        return ScaleBleUtils.decodeInternalModel(scanResult)
    }

    /**
     * 设备类型
     */
    override fun getDeviceType(): String {
        return "scale"
    }

    /**
     * 通知外界可以通过当前蓝牙秤进行连接了
     */
    override fun startConnect(context: Context) {
        // 使用绑定设备仓库获取 mac、name 和 model
        val mac = bindDevice?.mac ?: ""
        // Without a bind record, name and model are empty strings, and the device info lookup
        // below runs with those values.
        var name = bindDevice?.scaleName ?: ""
        var model = bindDevice?.internalModel ?: ""

        // 检测是否是fix秤，修正 name和mode
        if (FixQNFacUtil.isDeviceExist(name, mac)) {
            name = FixQNFacUtil.getDeviceName(mac)
            model = FixQNFacUtil.getInternalModel(mac)
        }

        // When no device info matches the name and model, nothing connects and only the log at the
        // end of this statement runs.
        DeviceInfoRepositoryImpl.fetchDeviceInfoBean(name, model)?.let { deviceBean ->
            // 获取当前用户id
            val currentUserId =
                StorageRepositoryImpl.getStringValue("current_userId", "")
            // 获取当前用户信息
            val currentUserInfo = UserRepositoryImpl.fetchUserInfo(currentUserId)
            LogInterceptor.logAndWriteBle(logTag(), "连接前获取到的当前用户id为：$currentUserId")
            // With no stored current user, this only logs: there is no callback and no connection
            // attempt.
            if (currentUserInfo == null) {
                LogInterceptor.logAndWriteBle(logTag(), "连接过程中，本地无当前的用户信息直接返回")
            } else {
                // Fires before the connection is built, so it does not mean the scale was reached.
                // `connectScale` may invoke it again.
                connectCallback?.invoke(true)
                LogInterceptor.logAndWriteBle(logTag(), "设备准备执行连接逻辑...")
                LogInterceptor.logAndWriteBle(
                    logTag(),
                    "连接前获取到的当前用户信息为：${JsonUtils.toJson(currentUserInfo)}"
                )
                connectWithUserInfo(context, currentUserInfo, deviceBean)
            }
        } ?: LogInterceptor.logAndWriteBle(logTag(), "连接过程中，本地无对应的设备信息直接返回")
    }
}

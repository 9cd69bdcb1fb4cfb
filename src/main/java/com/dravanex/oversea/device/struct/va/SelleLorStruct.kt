/*
 * Connects one VA scale SDK manager to the app. initListener stores the session's user, scale and
 * device info and installs three listeners on the shared manager; their callbacks convert scale
 * data through SelleLorStructHelper and send it on as local broadcasts or StructBroadcastUtils
 * calls. connect records the target device, and the public command methods forward to the manager
 * against that device. User sync goes through registerOrVisitUser, which also runs after a
 * successful registration and after a delete result, with needSyncUserInfo carrying the pending
 * sync between a delete request and its result. Call initListener, then connect, before issuing
 * commands.
 */
package com.dravanex.oversea.device.struct.va

import android.content.Intent
import android.os.Parcelable

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.oversea.base.BaseApplication
import com.dravanex.oversea.constant.UserConst
import com.dravanex.oversea.device.BleDevice
import com.dravanex.oversea.device.struct.OverseaDeviceStatusListener
import com.dravanex.oversea.device.struct.StructBroadcastUtils
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.repository.mapper.UserMapper
import com.dravanex.oversea.resistance.ScaleResistanceAdjust
import com.dravanex.oversea.server.controller.DeviceUserController
import com.dravanex.oversea.user.bean.DeviceInfoBean
import com.dravanex.scale.config.WspUserDeleteConfig
import com.dravanex.scale.model.BleScale
import com.dravanex.scale.model.BleUser
import com.dravanex.scale.model.EightResistanceData
import com.dravanex.scale.model.ScaleMeasuredBean
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult
import com.dravanex.scale.wsp.model.recieve.UserVisitResult
import com.dravanex.struct.blecenter.constant.LengthUnit
import com.dravanex.struct.blecenter.constant.WeightUnit
import com.dravanex.struct.blecenter.exception.LibResponse
import com.dravanex.struct.blecenter.model.Operation
import com.dravanex.struct.sellelor.SelleLorManager
import com.dravanex.struct.sellelor.abstraction.listener.SelleLorDataListener
import com.dravanex.struct.sellelor.abstraction.listener.SelleLorEventListener
import com.dravanex.struct.sellelor.constant.BuzzerConfig
import com.dravanex.struct.sellelor.constant.CurveWeight
import com.dravanex.struct.sellelor.constant.VoltageState
import com.dravanex.struct.sellelor.model.VaBatteryInfo
import com.dravanex.struct.sellelor.model.SelleLorData
import com.dravanex.struct.sellelor.model.SelleLorDevice
import com.dravanex.struct.sellelor.model.SelleLorUser
import com.dravanex.struct.sellelor.model.SelleLorUserInfo

/**
 * Process-wide holder for one VA scale session. bleUser, bleScale and deviceInfo are set only by
 * initListener, and curSelleLorDevice only by connect. Any member that reads them before then
 * throws UninitializedPropertyAccessException.
 */
object SelleLorStruct {

    const val TAG = "SelleLorStruct"

    /**
     * Resolved on first use; every listener install and every command in this object goes through
     * this one manager instance.
     */
    private val selleLorManager: SelleLorManager by lazy {
        SelleLorManager.getInstance()
    }

    /**
     * Used only by registerOrVisitUser, to look up a stored scale index for the current user id
     * and the device MAC.
     */
    private val deviceUserController: DeviceUserController by lazy {
        DeviceUserController()
    }

    /**
     * Target of every command method. connect sets it and nothing clears it, so after disConnect
     * it still refers to the last device.
     */
    private lateinit var curSelleLorDevice: SelleLorDevice

    /**
     * Replaced by switchUserForButtonScale and canProcceedWithCalculation. A successful
     * registration writes the scale's index into it, and identifyWeight and
     * overwriteEightResistance then use that index by default.
     */
    internal lateinit var bleUser: BleUser

    internal lateinit var bleScale: BleScale

    /**
     * Its isVATNButtonScale flag selects the button-scale branch in registerOrVisitUser and
     * suppresses the follow-up sync after a registration.
     */
    private lateinit var deviceInfo: DeviceInfoBean

    /**
     * Set when visitOrRegisterUser sends deletions instead of syncing. onDeleteUserResult checks
     * it to run the deferred registerOrVisitUser, which resets it to false.
     */
    internal var needSyncUserInfo = false

    /**
     * Reading this before connect throws, exactly as reading curSelleLorDevice does.
     */
    val currentDevice: SelleLorDevice
        get() = curSelleLorDevice

    /**
     * Only bleUser is checked. It stands for all three fields because initListener assigns them
     * together, but it says nothing about whether connect has set curSelleLorDevice.
     */
    fun hasInitialized(): Boolean {
        return this::bleUser.isInitialized
    }

    /**
     * Inside the listeners below, the unqualified names bleUser, bleScale and deviceInfo bind to
     * these parameters, not the fields. They keep the objects passed here even after
     * switchUserForButtonScale or canProcceedWithCalculation replace the field. Only the reads
     * qualified with SelleLorStruct see the current field.
     */
    fun initListener(bleUser: BleUser, bleScale: BleScale, deviceInfo: DeviceInfoBean) {
        this.bleUser = bleUser
        this.bleScale = bleScale
        this.deviceInfo = deviceInfo
        val deviceStatusListener = object : OverseaDeviceStatusListener<SelleLorDevice> {
            override fun fetchScaleVersion(t: SelleLorDevice): Pair<Int, Int> {
                // A missing selleLorInfo reports 0 for either part, so a device with null info
                // yields Pair(0, 0).
                val scaleVersion = t.selleLorInfo?.scaleVer ?: 0
                val bleVersion = t.selleLorInfo?.bleVer ?: 0
                return Pair(scaleVersion, bleVersion)
            }

            override fun setDeviceUnit(scaleUnit: WeightUnit, lengthUnit: LengthUnit, t: SelleLorDevice) {
                selleLorManager.setScaleUnit(scaleUnit, t)
            }

            override fun setDeviceConfig(t: SelleLorDevice) {
                // Nothing is sent when the user has no selleLorConfig. A missing buzzer or
                // strip-light setting falls back to code 0 for getByCode.
                bleUser.selleLorConfig?.let {
                    selleLorManager.setScaleFeatureConfig(
                        BuzzerConfig.getByCode(it.buzzerSetting?.code ?: 0),
                        com.dravanex.struct.sellelor.constant.StripLight.getByCode(it.stripLightSetting?.code ?: 0), t
                    )
                }
            }

            override fun visitOrRegisterUser(t: SelleLorDevice) {
                // Pending deletions take priority over syncing. If the delete config holds
                // entries, all their userIndex values go out in one deleteUsers call, for example
                // entries 2 and 5 give deleteUsers([2, 5]), and the sync waits for
                // onDeleteUserResult.
                val deleteUserList = WspUserDeleteConfig.getInstance().deleteUser
                if (!deleteUserList.isNullOrEmpty()) {
                    val deleteIndexList = mutableListOf<Int>()
                    for (it in deleteUserList) {
                        deleteIndexList.add(it.userIndex)
                    }
                    selleLorManager.deleteUsers(deleteIndexList, t)
                    needSyncUserInfo = true
                    // The list and the config entry are both emptied, so the next call takes the
                    // else branch and does not resend the same deletions.
                    deleteUserList.clear()
                    WspUserDeleteConfig.getInstance().deleteUser = null
                } else {
                    registerOrVisitUser(t)
                }
            }
        }
        selleLorManager.deviceStatusListener = deviceStatusListener
        val selleLorDataListener = object : SelleLorDataListener {
            override fun onGetMeasureEndData(selleLorData: SelleLorData, t: SelleLorDevice) {
                // Both scale kinds start from vaToScaleMeasuredBean. Eight-electrode results are
                // broadcast as that bean, visitor-adjusted when applicable. Other scales pass it
                // through vaDataToScaleMeasure first.
                var scaleMeasuredBean = SelleLorStructHelper.vaToScaleMeasuredBean(selleLorData, t, bleUser, bleScale)
                if (t.isVaEightScale) {
                    // 八电极访客数据修正
                    if (bleUser.isVisitorMode) {
                        // The corrected bean is computed per MAC and written back to the scale
                        // before the app broadcast, so both see the adjusted values.
                        scaleMeasuredBean = ScaleResistanceAdjust().calcEightVisitorData(t.mac, scaleMeasuredBean, true)
                        selleLorManager.sendAdjustVisitorData(SelleLorStructHelper.toVisitorVaData(scaleMeasuredBean, selleLorData), t)
                    }
                    StructBroadcastUtils.onGetEightMeasureEndData(BaseApplication.instance, scaleMeasuredBean, bleScale)
                } else {
                    val qnScaleData = SelleLorStructHelper.vaDataToScaleMeasure(scaleMeasuredBean, selleLorData, t)
                    StructBroadcastUtils.onGetMeasureEndData(BaseApplication.instance, qnScaleData, bleScale)
                }
            }

            override fun onGetMeasuringFatData(vaFatData: SelleLorData, t: SelleLorDevice) {
                // Only a measure-state change is broadcast here; the interim fat data itself is
                // not passed on.
                StructBroadcastUtils.changeMeasureState(BaseApplication.instance, t.mac, 7)
            }

            override fun onGetRealTimeData(selleLorData: SelleLorData, t: SelleLorDevice) {
                // The second weight argument is always 0.0, and precision comes from the device's
                // selleLorInfo.
                StructBroadcastUtils.onGetRealTimeWeight(
                    BaseApplication.instance,
                    selleLorData.weight,
                    0.0,
                    t.mac,
                    t.selleLorInfo.lbPrecision,
                    bleScale
                )
            }

            override fun onGetStorageData(
                storageList: ArrayList<SelleLorData>,
                isCalledNormally: Boolean,
                t: SelleLorDevice
            ) {
                // Each stored record becomes a base bean. Only records that are neither
                // eight-electrode nor unknown storage data are also run through
                // vaDataToScaleMeasure.
                val storageDataList = ArrayList<ScaleMeasuredBean>()
                for (item in storageList) {
                    var bean = SelleLorStructHelper.vaToScaleMeasuredBean(item, t, bleUser, bleScale)
                    if (!t.isVaEightScale && !item.isUnknownStorageData) {
                        bean = SelleLorStructHelper.vaDataToScaleMeasure(bean, item, t)
                    }
                    storageDataList.add(bean)
                }
                // The broadcast receives a separate ArrayList holding the same beans, not
                // storageDataList itself. The screen flag is true only for a screenType above 0,
                // so 0 gives false.
                val unMutableList = ArrayList<ScaleMeasuredBean>()
                unMutableList.addAll(storageDataList)
                StructBroadcastUtils.onGetStoreData(
                    BaseApplication.instance,
                    unMutableList,
                    SelleLorStruct.bleScale,
                    SelleLorStruct.bleScale.screenType > 0,
                    isCalledNormally
                )
            }
        }
        selleLorManager.setSelleLorDataListener(selleLorDataListener)
        val selleLorEventListener = object : SelleLorEventListener {
            override fun onGetBatteryInfo(batteryInfo: VaBatteryInfo, t: SelleLorDevice) {
                // LOW_VOLTAGE and REPLACE_BATTERY both count as low. The replace extra below is
                // true only for REPLACE_BATTERY, so that state sets both flags while LOW_VOLTAGE
                // sets only the low flag.
                val isLowBattery = batteryInfo.voltageState == VoltageState.LOW_VOLTAGE || batteryInfo.voltageState == VoltageState.REPLACE_BATTERY
                val batteryIntent = Intent("com.dravanex.scale.constant.EVENT_SCALE_BATTERY_NEW")
                batteryIntent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", t.mac)
                batteryIntent.putExtra("extra_battery_level_new", batteryInfo.batteryLevel)
                batteryIntent.putExtra("extra_battery_is_low_level_new", isLowBattery)
                batteryIntent.putExtra("extra_voltage", batteryInfo.voltage)
                batteryIntent.putExtra(
                    "com.dravanex.scale.constant.EXTRA_IS_REPLACE_BATTERY",
                    batteryInfo.voltageState == VoltageState.REPLACE_BATTERY
                )
                LocalBroadcastManager.getInstance(BaseApplication.instance).sendBroadcast(batteryIntent)
            }

            override fun onGetScaleUserInfoList(
                userIndex: List<Int>,
                scaleUserInfoList: List<SelleLorUserInfo>,
                t: SelleLorDevice
            ) {
                // Only the first index and the first info are paired. If either list is empty, the
                // broadcast still goes out, carrying an empty result list.
                val index = userIndex.firstOrNull()
                val selleLorUserInfo = scaleUserInfoList.firstOrNull()
                val userInfoResult = ArrayList<Parcelable>()
                if (index != null && selleLorUserInfo != null) {
                    userInfoResult.add(SelleLorStructHelper.toQNSelleLorUserInfo(index, selleLorUserInfo, t))
                }
                val intent = Intent("com.dravanex.scale.constant.BROADCAST_VA_READ_SCALE_USERINFO_RESULT")
                intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", t.mac)
                intent.putExtra("com.dravanex.scale.constant.EXTRA_VA_READ_SCALE_USERINFO_LIST_RESULT", userInfoResult)
                LocalBroadcastManager.getInstance(BaseApplication.instance).sendBroadcast(intent)
            }

            // On success the scale-assigned index is stored on the field user, and non-button
            // scales immediately sync again through registerOrVisitUser. On failure only the
            // broadcast, with isSuccess false, is sent.
            override fun onRegisterUserResult(registerResult: LibResponse, t: SelleLorDevice, scaleUser: SelleLorUser) {
                val result = UserRegisterResult()
                result.isSuccess = registerResult.isSuccess
                result.userIndex = scaleUser.index
                result.userId = SelleLorStruct.bleUser.userId
                if (registerResult.isSuccess) {
                    SelleLorStruct.bleUser.userIndex = scaleUser.index
                    if (!deviceInfo.isVATNButtonScale) {
                        registerOrVisitUser(t)
                    }
                }
                val intent = Intent("com.dravanex.scale.constant.BROADCAST_VA_USER_REGISTER_DATA")
                intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", t.mac)
                intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_REGISTER_DATA", result)
                LocalBroadcastManager.getInstance(BaseApplication.instance).sendBroadcast(intent)
            }

            override fun onVisitUserResult(libResponse: LibResponse, t: SelleLorDevice, scaleUser: SelleLorUser) {
                val result = UserVisitResult()
                result.userIndex = scaleUser.index
                // Success is encoded as 1 and failure as 0.
                result.visitResult = if (libResponse.isSuccess) 1 else 0
                val intent = Intent("com.dravanex.scale.constant.BROADCAST_VA_USER_VISIT_DATA")
                intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", t.mac)
                intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_VISIT_DATA", result)
                LocalBroadcastManager.getInstance(BaseApplication.instance).sendBroadcast(intent)
            }

            override fun onDeleteUserResult(libResponse: LibResponse, t: SelleLorDevice) {
                val result = UserDefinedDeleteResult()
                result.isDeleteSuccess = libResponse.isSuccess
                val intent = Intent("com.dravanex.scale.constant.BROADCAST_VA_USER_DELETE_DATA")
                intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", t.mac)
                intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_DEFINED_DELETE_DATA", result)
                LocalBroadcastManager.getInstance(BaseApplication.instance).sendBroadcast(intent)
                // The broadcast is sent first. The deferred sync then runs only when
                // visitOrRegisterUser requested the delete, and it runs whether or not the delete
                // succeeded.
                if (needSyncUserInfo) {
                    registerOrVisitUser(t)
                }
            }

            override fun onStartReceiveStorageData(t: SelleLorDevice) {
                StructBroadcastUtils.changeMeasureState(BaseApplication.instance, t.mac, 14)
            }

            // A null response is reported as failure, and the device argument is ignored.
            override fun onApplyChasingZeroResult(registerResult: LibResponse?, t: SelleLorDevice?) {
                StructBroadcastUtils.onGetApplyChasingZeroResult(
                    BaseApplication.instance,
                    registerResult?.isSuccess == true
                )
            }
        }
        selleLorManager.setSelleLorEventListener(selleLorEventListener)
    }

    /**
     * The flag is cleared before any early return, so a missing current user info still cancels a
     * pending sync without sending any command.
     */
    private fun registerOrVisitUser(t: SelleLorDevice) {
        needSyncUserInfo = false
        // 是否为按键VA秤
        val isButtonSelleLor = deviceInfo.isVATNButtonScale && !UserConst.isTourist
        if (isButtonSelleLor) {
            val currentUserId: String = StorageRepositoryImpl.getStringValue("current_userId", "")
            val vaButtonNameIndex =
                deviceUserController.fetchScaleIndex(currentUserId, t.mac)
            // With neither part of the stored pair present, the user is registered or visited. If
            // the first part is present, the scale's info for that index is read instead. If only
            // the second is present, nothing is sent beyond the log.
            if (vaButtonNameIndex.first == null && vaButtonNameIndex.second == null) {
                // 注册或访问用户
                val userInfo = UserRepositoryImpl.fetchCurUserInfo() ?: return
                val selleLorUser = UserMapper.transformToSelleLorUser(bleUser, deviceInfo, userInfo)
                selleLorManager.registerOrVisitUser(selleLorUser, t)
            } else {
                // 直接使用已注册的
                val name = vaButtonNameIndex.first
                if (name != null) {
                    readScaleUserInfo(listOf(name.userIndex))
                    LogInterceptor.logAndWriteBle("发起读取用户信息的命令 index:${name.userIndex}")
                } else {
                    LogInterceptor.logAndWriteBle("buttonScale nothing to do")
                }
            }
        } else {
            val userInfo = UserRepositoryImpl.fetchCurUserInfo() ?: return
            val selleLorUser = UserMapper.transformToSelleLorUser(bleUser, deviceInfo, userInfo)
            selleLorManager.registerOrVisitUser(selleLorUser, t)
        }

    }

    /**
     * Only the manager's connections and scan listener are affected. The fields stay set, so
     * hasInitialized still returns true afterwards.
     */
    fun disConnect() {
        selleLorManager.disconnectAll()
        selleLorManager.removeScanListener()
    }

    fun identifyWeight(weight: Double) {
        // This returns silently before initListener. If initListener has run but connect has not,
        // the curSelleLorDevice read below throws.
        if (!hasInitialized()) return
        LogInterceptor.logAndWriteBle(TAG, "va秤端用户-->体重反写, weight: $weight")
        selleLorManager.identifyWeight(weight, bleUser.userIndex, curSelleLorDevice)
    }

    /**
     * Writes to the given slot regardless of bleUser, so identifyWeight(3, 65.2) targets index 3.
     */
    fun identifyWeight(userIndex: Int, weight: Double) {
        if (!hasInitialized()) return
        LogInterceptor.logAndWriteBle(TAG, "va秤端用户-->体重反写, weight: $weight")
        selleLorManager.identifyWeight(weight, userIndex, curSelleLorDevice)
    }

    /**
     * Copies each 20 and 100 resistance value one by one into the blecenter model. A null
     * userIndex falls back to bleUser.userIndex, and completeKey becomes overwriteScene unchanged.
     * Like identifyWeight, it throws if called after initListener but before connect.
     */
    fun overwriteEightResistance(
        data: EightResistanceData,
        kalmanString: String,
        completeKey: String? = "",
        userIndex: Int? = null
    ) {
        if (!hasInitialized()) {
            LogInterceptor.logAndWriteBle(TAG, "va秤端用户-->阻抗反写, 未初始化，不进行")
            return
        }
        val eightResistanceData = com.dravanex.struct.blecenter.model.EightResistanceData()
        eightResistanceData.overwriteScene = completeKey
        eightResistanceData.userIndex = userIndex ?: bleUser.userIndex
        eightResistanceData.weight = data.weight
        eightResistanceData.timestamp = data.timestamp
        eightResistanceData.resistanceRH20 = data.resistanceRH20
        eightResistanceData.resistanceLH20 = data.resistanceLH20
        eightResistanceData.resistanceT20 = data.resistanceT20
        eightResistanceData.resistanceRF20 = data.resistanceRF20
        eightResistanceData.resistanceLF20 = data.resistanceLF20
        eightResistanceData.resistanceRH100 = data.resistanceRH100
        eightResistanceData.resistanceLH100 = data.resistanceLH100
        eightResistanceData.resistanceT100 = data.resistanceT100
        eightResistanceData.resistanceRF100 = data.resistanceRF100
        eightResistanceData.resistanceLF100 = data.resistanceLF100
        selleLorManager.overwriteEightResistance(
            eightResistanceData,
            kalmanString,
            curSelleLorDevice
        )
    }

    fun sendZeroCommand() {
        // There is no initialization guard here. Calling this before connect throws on
        // curSelleLorDevice.
        selleLorManager.applyChasingZero(curSelleLorDevice)
    }

    /**
     * This method has no initialization check and throws before connect.
     */
    fun readScaleUserInfo(userIndexList: List<Int>) {
        selleLorManager.readScaleUserInfo(userIndexList, curSelleLorDevice)
    }

    /**
     * Before initListener this logs and returns. The curve is always CurveWeight.LAST.
     */
    fun sendRecentMeasureData(dataList: ArrayList<Double>, mesStatus: Boolean, index: Int) {
        if (!hasInitialized()) {
            LogInterceptor.logAndWriteBle(TAG, "va秤端用户-->发送最近测量数据, 未初始化，不进行")
            return
        }
        selleLorManager.sendRecentMeasureData(dataList, CurveWeight.LAST, mesStatus, index, curSelleLorDevice)
    }


    /**
     * 按键秤切换用户
     */
    fun switchUserForButtonScale(user: BleUser) {
        // The field is replaced before the info lookup, so the switch persists even when
        // fetchCurUserInfo returns null and no command is sent. Because this method calls the
        // manager directly, it bypasses the button-scale index lookup and leaves needSyncUserInfo
        // unchanged.
        bleUser = user
        val userInfo = UserRepositoryImpl.fetchCurUserInfo() ?: return
        val selleLorUser = UserMapper.transformToSelleLorUser(bleUser, deviceInfo, userInfo)
        SelleLorStruct.selleLorManager.registerOrVisitUser(selleLorUser, curSelleLorDevice)
    }

    fun connect(device: SelleLorDevice) {
        // The device is recorded before connecting, so commands issued from callbacks during
        // connection can already reach curSelleLorDevice.
        curSelleLorDevice = device
        val operation = Operation()
        operation.singleConnect = true
        operation.autoHandleScan = false
        selleLorManager.connect(device, BleDevice.getOperation())
    }

    fun canProcceedWithCalculation(deleteIndexList: MutableList<Int>, bleUser: BleUser) {
        // The delete goes out and the sync follows at once, without waiting for
        // onDeleteUserResult. needSyncUserInfo is not set here, so that result does not trigger a
        // second sync.
        selleLorManager.deleteUsers(deleteIndexList, curSelleLorDevice)
        // The caller's BleUser object is itself changed. It enters the sync with index -1, so the
        // user is mapped without the old slot.
        bleUser.userIndex = -1
        this.bleUser = bleUser
        // 注册或访问用户
        registerOrVisitUser(curSelleLorDevice)
    }

}

/*
 * Connects one kind of Bluetooth scale through the shared SlimScaleManager singleton, then turns
 * its callbacks into local broadcasts and local database updates. connectScale resolves the user's
 * algorithm, installs the three manager listeners, stores bleUser and starts the connection with
 * units read from storage. Once the scale allows interaction, the stored bind-device settings are
 * pushed as a feature config. A successful feature result leads into manageScaleUser, whose
 * register, visit, visitor and delete hooks are implemented at the bottom. Register or visit
 * results push weight-goal settings and, on hold-baby scales, pregnancy data. Measurement and
 * storage callbacks read bleUser, so it must be set before connecting; a disconnect or connect
 * failure clears all listeners again.
 */
package com.dravanex.oversea.device.scale.impl

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.Pair
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.greendao.table.ScaleUser
import com.dravanex.oversea.device.BleDevice
import com.dravanex.oversea.device.scale.Scale
import com.dravanex.oversea.device.scale.factory.ScaleFactory
import com.dravanex.oversea.device.scale.service.user.ScaleUserService
import com.dravanex.oversea.jsbridge.bean.H5ScanDeviceTypeBean
import com.dravanex.oversea.jsbridge.bean.ScanFilterBean
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl
import com.dravanex.oversea.repository.GoalRepositoryImpl
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.repository.PregnancyRecordRepositoryImpl
import com.dravanex.oversea.repository.ScaleUserInfoRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.repository.mapper.MeasureDataMapper
import com.dravanex.oversea.repository.mapper.UserMapper
import com.dravanex.oversea.user.bean.DeviceInfoBean
import com.dravanex.oversea.user.bean.UserInfoBean
import com.dravanex.oversea.util.ConvertUtil
import com.dravanex.oversea.util.DateUtils
import com.dravanex.oversea.util.MethodUtils
import com.dravanex.base.utils.JsonUtils
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.model.BleScale
import com.dravanex.scale.model.BleUser
import com.dravanex.scale.utils.ScaleBleUtils
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult
import com.dravanex.scale.wsp.model.recieve.UserVisitResult
import com.dravanex.scale.wsp.model.send.VisitUser
import com.dravanex.struct.blecenter.constant.LengthUnit
import com.dravanex.struct.blecenter.constant.WeightUnit
import com.dravanex.struct.blecenter.abstraction.DeviceStatusListener
import com.dravanex.struct.blecenter.exception.LibResponse
import com.dravanex.struct.blecenter.model.Operation
import com.dravanex.struct.blecenter.model.ScanRecord
import com.dravanex.struct.slimscale.SlimScaleManager
import com.dravanex.struct.slimscale.abstraction.listener.SlimScaleDataListener
import com.dravanex.struct.slimscale.abstraction.listener.SlimScaleEventListener
import com.dravanex.struct.slimscale.constant.AlarmDay
import com.dravanex.struct.slimscale.constant.CurveWeight
import com.dravanex.struct.slimscale.constant.PromptToneSource
import com.dravanex.struct.slimscale.constant.PromptToneSwitch
import com.dravanex.struct.slimscale.constant.PromptToneVolume
import com.dravanex.struct.slimscale.constant.SlimWorkMode
import com.dravanex.struct.slimscale.constant.WeightDayControlRule
import com.dravanex.struct.slimscale.model.SlimScaleData
import com.dravanex.struct.slimscale.model.SlimScaleDevice
import com.dravanex.struct.slimscale.model.SlimScaleFeatureConfig
import com.dravanex.struct.slimscale.model.SlimScaleUser
import com.dravanex.struct.slimscale.model.SlimScaleUserInfo
import com.dravanex.struct.slimscale.model.SlimWeightConfig
import java.util.Date

/**
 * One scale found by scanning, built from a scan result and its parsed record. It acts both as the
 * Scale implementation and as the ScaleUserService whose hooks receive a SlimPayload.
 */
class SlimScale(scanResult: ScanResult, structScanRecord: com.dravanex.struct.blecenter.model.ScanRecord) :
    Scale(scanResult, structScanRecord), ScaleUserService<SlimScale.SlimPayload> {
    /**
     * Factory for scanning and connecting. Both entry points accept a scan result only when
     * SlimScaleDevice.buildDevice recognizes its parsed record.
     */
    companion object : ScaleFactory<SlimScale>() {

        /**
         * Intent extra keys shared with receivers of this class's broadcasts. WORK_MODE and
         * MEASURE_CNT ride on real-time weight broadcasts; KEY_IS_HOLD_BABY_SCALE and BABY_WEIGHT
         * ride on measurement-end broadcasts.
         */
        const val WORK_MODE = "work_mode"
        const val MEASURE_CNT = "measure_cnt"
        const val KEY_IS_HOLD_BABY_SCALE = "is_hold_baby_scale"
        const val BABY_WEIGHT = "baby_weight"
        /**
         * Action of the broadcast sent when a hold-baby scale reports the end of its first
         * measuring phase; that broadcast carries no extras.
         */
        const val BROADCAST_GET_FIRST_PHASE_END = "on_get_first_phase_end_data"
        const val ACTION_GET_FIRST_PHASE_END = "action_on_get_first_phase_end_data"

        /**
         * Lives in the companion, so every SlimScale instance shares it. It is set on each
         * successful connection and cleared on disconnect or connect failure, so it only describes
         * the most recent connection.
         */
        var currentDevice: SlimScaleDevice? = null

        override fun createDevice(
            scaleType: Int,
            scanResult: ScanResult,
            structScanRecord: com.dravanex.struct.blecenter.model.ScanRecord
        ): SlimScale {
            return SlimScale(scanResult, structScanRecord)
        }

        override fun forConnect(
            scaleType: Int,
            scanResult: ScanResult,
            structScanRecord: com.dravanex.struct.blecenter.model.ScanRecord
        ): SlimScale? {
            // A null result means the advertisement is not one this class handles, so no instance
            // is created. The device built here is discarded; the instance rebuilds it lazily.
            SlimScaleDevice.buildDevice(
                ScanRecord.parseFromScanResult(scanResult.androidScanResult)
            ) ?: return null
            return createDevice(scaleType, scanResult, structScanRecord)
        }

        override fun forScan(
            scaleType: Int,
            scanResult: ScanResult,
            structScanRecord: com.dravanex.struct.blecenter.model.ScanRecord
        ): SlimScale? {
            // Same acceptance check as forConnect, applied to scan results.
            SlimScaleDevice.buildDevice(
                ScanRecord.parseFromScanResult(scanResult.androidScanResult)
            ) ?: return null
            return createDevice(scaleType, scanResult, structScanRecord)
        }
    }

    /**
     * 减重秤
     */
    private val mSlimScaleManager: SlimScaleManager
        get() = SlimScaleManager.getInstance()

    /**
     * Built on first read from the lazily parsed record. Both properties are lazy, so referring to
     * parseScanRecord, which is declared below, works as long as device is first read after
     * construction.
     */
    private val device by lazy {
        SlimScaleDevice.buildDevice(parseScanRecord)
    }

    /**
     * Parsed once from the Android scan result and reused by device and fetchInternalModel.
     */
    private val parseScanRecord by lazy {
        ScanRecord.parseFromScanResult(scanResult.androidScanResult)
    }

    /**
     * User for the current connection, assigned in connectScale before connect is called. The
     * measurement, storage, register and visit callbacks read it. The measurement-end and storage
     * callbacks drop their data when it is null.
     */
    var bleUser: BleUser? = null
    /**
     * BleDevice's connect operation, with the stored unit choice applied.
     */
    private fun buildOperation(): Operation {
        val op = BleDevice.getOperation()
        // The stored weightUnit code maps 1 to KG, 2 to LB, 3 to ST_LB and 4 to ST; any other
        // value gives KG. With nothing stored, the default 2 gives LB.
        op.weightUnit = StorageRepositoryImpl.getIntValue("weightUnit", 2).let {
            when (it) {
                1 -> WeightUnit.KG
                2 -> WeightUnit.LB
                3 -> WeightUnit.ST_LB
                4 -> WeightUnit.ST
                else -> WeightUnit.KG
            }
        }
        // The stored heightUnit string maps "0" to CM and "1" to IN. The default "1" therefore
        // yields IN, and any other value yields CM.
        op.lengthUnit = StorageRepositoryImpl.getStringValue("heightUnit", "1").let {
            when (it) {
                "0" -> LengthUnit.CM
                "1" -> LengthUnit.IN
                else -> LengthUnit.CM
            }
        }
        return op
    }

    /**
     * Installs the device-status, data and event listeners on the singleton manager. Each call
     * replaces whatever listener was installed before, including one from another instance;
     * resetListener clears all three again.
     */
    private fun initListener(context: Context) {
        mSlimScaleManager.deviceStatusListener = object : DeviceStatusListener<SlimScaleDevice> {
            // Records the connected device in the companion and broadcasts connection state 1 with
            // its MAC and Bluetooth name.
            override fun onConnected(device: SlimScaleDevice) {
                LogInterceptor.logAndWriteBle("减重秤 连接成功")
                currentDevice = device
                val intent = Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE")
                intent.putExtra(
                    "com.dravanex.ble.EXTRA_CONNECTION_STATE", 1
                )
                intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", device.mac)
                intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_NAME", device.bluetoothName)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }

            // Clears the listeners first so no later callback reaches this instance, then
            // broadcasts state 0 carrying only the MAC.
            override fun onDisconnected(device: SlimScaleDevice) {
                LogInterceptor.logAndWriteBle("减重秤 断开连接")
                resetListener()
                currentDevice = null
                val intent = Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE")
                intent.putExtra(
                    "com.dravanex.ble.EXTRA_CONNECTION_STATE",
                    0
                )
                intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", device.mac)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }

            // After the same listener and device cleanup as a disconnect, a connect failure is
            // reported under the error action rather than the connection-state action.
            override fun onConnectFail(device: SlimScaleDevice) {
                LogInterceptor.logAndWriteBle("减重秤 连接失败")
                resetListener()
                currentDevice = null
                val intent = Intent("com.dravanex.ble.BROADCAST_ERROR")
                intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", device.mac)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }

            // Start of the post-connect chain. On success, the feature config is pushed and the
            // reported Bluetooth and scale versions are saved against the bound device. A failed
            // response does nothing here.
            override fun onDeviceAllowInteract(
                libResponse: LibResponse, device: SlimScaleDevice
            ) {
                if (libResponse.isSuccess) {
                    setScaleFeatureConfig(device)
                    BindDeviceRepositoryImpl.updateBindDeviceVersion(
                        device.mac, device.slimScaleInfo.bleVer, device.slimScaleInfo.scaleVer
                    )
                }
            }
        }

        mSlimScaleManager.setSlimScaleDataListener(object : SlimScaleDataListener {
            /**
             * 抱婴秤第一阶段测量结束
             */
            override fun onGetFirstPhaseEndData(data: SlimScaleData?, device: SlimScaleDevice?) {
                LogInterceptor.logAndWriteBle("抱婴秤第一次测量结束回调" + " weight:${data?.weight}" + " mac:" + device?.mac)
                // Only the action is sent; the first-phase weight appears in the log but is not
                // attached.
                val intent = Intent(BROADCAST_GET_FIRST_PHASE_END)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }

            /**
             * 测量结束数据
             */
            override fun onGetMeasureEndData(data: SlimScaleData, device: SlimScaleDevice) {
                LogInterceptor.logAndWriteBle("减重秤 测量完成数据：" + "weight" + data.weight + " mac:" + device.mac + " measureCnt:" + data.measureCnt)

                val holdBabyWeight = babyWeight
                // Hold-baby mode is a two-step exchange kept in babyWeight and firstMeasureFlag.
                // Example: a first end result of 62.5 in HOLD_BABY_MODE is stored and swallowed.
                // The next one, 3.5, is reported as 66.0 and resets the state, with BABY_WEIGHT
                // carrying 62.5. Outside hold-baby mode, or on other scales, neither branch runs
                // and the weight is reported as received.
                if (device.isHoldBabyWeightScale && firstMeasureFlag && data.workMode == SlimWorkMode.HOLD_BABY_MODE) {
                    babyWeight = data.weight
                    firstMeasureFlag = false
                    LogInterceptor.logAndWriteBle("减重秤 抱婴秤抱婴模式下第一次不抛出结果")
                    // Returns before the bleUser check, so a first phase never produces a
                    // measurement broadcast.
                    return
                } else if (device.isHoldBabyWeightScale && data.workMode == SlimWorkMode.HOLD_BABY_MODE) {
                    data.weight += babyWeight
                    firstMeasureFlag = true
                    // babyWeight is zeroed here; the BABY_WEIGHT extra below uses the value
                    // captured before this reset.
                    babyWeight = 0.0
                }
                // Without a user there is nothing to map the data to, so after logging the result
                // is dropped.
                val user = bleUser
                if (user == null) {
                    LogInterceptor.logAndWriteBle("减重秤bleUser为空")
                    return
                }
                val intent = Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA")
                intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", device.mac)
                intent.putExtra(KEY_IS_HOLD_BABY_SCALE, device.isHoldBabyWeightScale)
                intent.putExtra(BABY_WEIGHT, holdBabyWeight)
                // The measured bean is built with false as the last argument, while the stored
                // records in onGetStorageData use true.
                intent.putExtra(
                    "com.dravanex.scale.constant.EXTRA_MEASURED_DATA", MeasureDataMapper.toScaleMeasuredBean(
                        user, data, device, false
                    )
                )
                intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_18888_SCREEN", false)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }


            /**
             * 减重秤 阻抗测量中实时数据
             */
            override fun onGetMeasuringFatData(data: SlimScaleData, device: SlimScaleDevice) {
                LogInterceptor.logAndWriteBle("减重秤 阻抗测量中 实时数据：" + data.weight)
                // Sent while impedance is being measured. The weight goes out under the
                // stable-weight action together with the device's lb precision.
                val intent = Intent("com.dravanex.scale.constant.BROADCAST_GET_STABLE_WEIGHT")
                intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", device.mac)
                intent.putExtra("com.dravanex.scale.constant.STABLE_WEIGHT", data.weight)
                intent.putExtra("com.dravanex.scale.constant.EXTRA_LB_PRECISION", device.slimScaleInfo.lbPrecision)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }

            /**
             * 减重秤 体重测量中实时数据
             */
            override fun onGetRealTimeData(data: SlimScaleData, device: SlimScaleDevice) {
                LogInterceptor.logAndWriteBle("减重秤 体重测量中 实时数据：" + data.weight)
                // Live weight updates carry connection state 1, a fixed left weight of 0.0, the
                // measure count and the numeric code of the work mode.
                val intent = Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT")
                intent.putExtra(
                    "com.dravanex.ble.EXTRA_CONNECTION_STATE", 1
                )
                intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", device.mac)
                intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", data.weight)
                intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT_LEFT", 0.0)
                intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_18888_SCREEN", false)
                intent.putExtra("com.dravanex.scale.constant.EXTRA_LB_PRECISION", device.slimScaleInfo.lbPrecision)
                intent.putExtra(MEASURE_CNT, data.measureCnt)
                intent.putExtra(WORK_MODE, data.workMode.code)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }

            /**
             * 存储数据回调
             */
            override fun onGetStorageData(
                storageList: ArrayList<SlimScaleData>,
                isCalledNormally: Boolean,
                device: SlimScaleDevice
            ) {
                LogInterceptor.logAndWriteBle("减重秤 存储数据数量：${storageList.size} isCalledNormally: $isCalledNormally")

                // The user check comes first, so with no bleUser the stored records are not
                // broadcast and the recent history is not pushed back.
                val user = bleUser
                if (user == null) {
                    LogInterceptor.logAndWriteBle("减重秤bleUser为空")
                    return
                }

                // Each stored record is mapped with the same user and device into a parcelable
                // list. An empty list sends nothing here but can still lead to the history push
                // below.
                if (storageList.isNotEmpty()) {
                    LogInterceptor.logAndWriteBle("减重秤 存储数据：${JsonUtils.toJson(storageList)} isCalledNormally: $isCalledNormally")
                    val intent = Intent("com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA")
                    intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", device.mac)
                    intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_18888_SCREEN", false)
                    intent.putExtra("com.dravanex.scale.constant.EXTRA_BLE_LIB", true)
                    val dataList = ArrayList(storageList.map {
                        MeasureDataMapper.toScaleMeasuredBean(user, it, device, true)
                    })
                    intent.putParcelableArrayListExtra("com.dravanex.scale.constant.EXTRA_STORE_DATAS", dataList)
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                }

                // The user's recent history is sent back only when the library marks the call as
                // normal. It uses the scale-side index from the local scale-user record for this
                // user and MAC; with no such record, nothing is pushed.
                if (isCalledNormally) {
                    bleUser?.let {
                        val scaleUser =
                            ScaleUserInfoRepositoryImpl.fetchScaleUser(it.userId, device.mac)
                        scaleUser?.let {
                            sendRecentMeasureData(device, it.index.toInt())
                        }
                    }
                }
            }
        })

        mSlimScaleManager.setSlimScaleEventListener(object : SlimScaleEventListener {
            /**
             * 注册秤用户结果
             */
            override fun onRegisterUserResult(
                libResponse: LibResponse, device: SlimScaleDevice, scaleUser: SlimScaleUser
            ) {
                LogInterceptor.logAndWriteBle("减重秤 注册秤用户是否成功：${libResponse.isSuccess}")
                // On success, the weight config is pushed for the new scale-side user. The local
                // record for this user and MAC is then overwritten, or created, with the index the
                // scale assigned, key 1000 and the current algorithm, and flagged for upload.
                if (libResponse.isSuccess) {
                    setSlimWeightConfig(device, scaleUser)
                    runCatching {
                        val user = ScaleUserInfoRepositoryImpl.fetchScaleUser(
                            bleUser?.userId ?: "", device.mac
                        ) ?: ScaleUser()
                        user.scaleUserId = ""
                        user.mac = device.mac
                        user.userId = bleUser?.userId ?: ""
                        user.index = scaleUser.index
                        user.key = 1000
                        user.scaleUserMethod = bleUser?.algorithm
                        user.isNeedUpload = true
                        ScaleUserInfoRepositoryImpl.saveScaleUser(user)
                    }.onFailure {
                        LogInterceptor.logAndWriteBle("保存秤端用户失败")
                    }
                }
                // The result is broadcast on both success and failure, carrying the index reported
                // by the scale.
                val result = UserRegisterResult().apply {
                    isSuccess = libResponse.isSuccess
                    userId = bleUser?.userId
                    userIndex = scaleUser.index.toInt()
                }
                val intent = Intent("com.dravanex.scale.constant.BROADCAST_VA_USER_REGISTER_DATA")
                intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", device.mac)
                intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_REGISTER_DATA", result)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }

            /**
             * 访问秤用户结果
             */
            override fun onVisitUserResult(
                libResponse: LibResponse, device: SlimScaleDevice, scaleUser: SlimScaleUser
            ) {
                LogInterceptor.logAndWriteBle("减重秤 访问秤用户是否成功：${libResponse.isSuccess}")
                // 更新算法
                if (libResponse.isSuccess) {
                    // Pushes the goal settings first. The algorithm is then saved to the local
                    // record only when it differs from bleUser's, and the record is marked for
                    // upload.
                    setSlimWeightConfig(device, scaleUser)
                    runCatching {
                        ScaleUserInfoRepositoryImpl.fetchScaleUser(
                            bleUser?.userId ?: "", device.mac
                        )?.let {
                            if (it.scaleUserMethod != bleUser?.algorithm) {
                                it.isNeedUpload = true
                                it.scaleUserMethod = bleUser?.algorithm
                                ScaleUserInfoRepositoryImpl.saveScaleUser(it)
                            }
                        }
                    }.onFailure {
                        LogInterceptor.logAndWriteBle("更新秤端用户算法失败")
                    }
                }

                // Pregnancy data is sent only on hold-baby scales, and only when the user stored
                // under the current_userId key is marked pregnant. That user comes from storage,
                // not from bleUser.
                if (device.isHoldBabyWeightScale) {
                    //判断是否怀孕
                    val userId = StorageRepositoryImpl.getStringValue("current_userId", "")
                    val userInfo = UserRepositoryImpl.fetchUserInfo(userId)
                    if (userInfo?.isPregnant == true) {
                        runCatching {
                            val pregnancyRecord = PregnancyRecordRepositoryImpl.getLatestPregnancyRecord(userId)
                            if (pregnancyRecord != null) {
                                // The pregnancy date is derived from the due date and turned from
                                // milliseconds into seconds by dividing by 1000.
                                val pregnancyTime = DateUtils.getPregnantDate(pregnancyRecord.estimatedDateOfDelivery)
                                    .time.div(1000)
                                //预产期
                                val estimatedDateOfDelivery = pregnancyRecord.estimatedDateOfDelivery
                                //怀孕前体重，单位:kg
                                val prePregnancyWeight = ConvertUtil.convert(pregnancyRecord.prePregnancyWeight.toDouble(), pregnancyRecord.prePregnancyWeightUnit)

                                LogInterceptor.logAndWriteBle("下发孕妇相关数据 estimatedDateOfDelivery:$estimatedDateOfDelivery" + " pregnancyTime：$pregnancyTime" + " index:${scaleUser.index}" + " weight:${pregnancyRecord.prePregnancyWeight}" + " weight(kg):$prePregnancyWeight")

                                // Any exception while reading the record or sending is caught
                                // below and logged, so the visit result is still broadcast.
                                SlimScaleManager.getInstance().setPregnantUserDetailInfo(
                                    scaleUser.index, prePregnancyWeight, pregnancyTime, device
                                )
                            } else {
                                LogInterceptor.logAndWriteBle("不存在孕期记录")
                            }
                        }.onFailure {
                            it.printStackTrace()
                            LogInterceptor.logAndWriteBle("下发孕妇相关数据出错：${it.message}")
                        }
                    } else {
                        LogInterceptor.logAndWriteBle("不是孕妇")
                    }
                } else {
                    LogInterceptor.logAndWriteBle("不是抱婴秤")
                }

                // visitResult is 1 on success and 4 otherwise, broadcast together with the
                // scale-side index.
                val result = UserVisitResult().apply {
                    userIndex = scaleUser.index.toInt()
                    visitResult = if (libResponse.isSuccess) 1 else 4
                }
                val intent = Intent("com.dravanex.scale.constant.BROADCAST_VA_USER_VISIT_DATA")
                intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", device.mac)
                intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_VISIT_DATA", result)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }


            /**
             * 更新体重识别结果反馈
             */
            override fun onIdentifyWeightResult(libResponse: LibResponse, device: SlimScaleDevice) {
                LogInterceptor.logAndWriteBle("减重秤 更新用户识别体重是否成功：${libResponse.isSuccess}")
            }

            /**
             * 删除减重秤用户反馈
             */
            override fun onDeleteUserResult(libResponse: LibResponse, device: SlimScaleDevice) {
                LogInterceptor.logAndWriteBle("减重秤 删除秤用户是否成功：${libResponse.isSuccess}")

                // The deletion outcome is forwarded as a single success flag; which indices were
                // deleted is not included.
                val result = UserDefinedDeleteResult().apply {
                    isDeleteSuccess = libResponse.isSuccess
                }
                val intent = Intent("com.dravanex.scale.constant.BROADCAST_VA_USER_DELETE_DATA")
                intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", device.mac)
                intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_DEFINED_DELETE_DATA", result)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }

            /**
             * 设置秤端单位反馈
             */
            override fun onSetUnitResult(libResponse: LibResponse, device: SlimScaleDevice) {
                LogInterceptor.logAndWriteBle("减重秤 设置秤端单位是否成功：${libResponse.isSuccess}")
            }

            /**
             * 伴奏秤：设置秤端功能反馈
             */
            override fun setScaleFeatureConfigResult(
                libResponse: LibResponse, device: SlimScaleDevice
            ) {
                // Success continues the chain toward registering or visiting the scale user;
                // failure is broadcast as an error for this MAC.
                if (libResponse.isSuccess) {
                    LogInterceptor.logAndWriteBle("减重秤 设置秤端功能成功")
                    //重置减重提示标记
                    StorageRepositoryImpl.saveValue(
                        "loss_weight_tips_flag_${this@SlimScale.bindDevice?.userId}_${this@SlimScale.bindDevice?.mac}",
                        0
                    )
                    // bleUser, the stored user info, and the device info for this Bluetooth name
                    // and internal model must all exist. If any is missing, the chain stops after
                    // logging and the scale user is neither registered nor visited.
                    val user = bleUser
                    if (user == null) {
                        LogInterceptor.logAndWriteBle("减重秤 无法 注册或访问用户：bleUser为空")
                        return
                    }
                    val userInfo = UserRepositoryImpl.fetchUserInfo(user.userId) ?: run {
                        LogInterceptor.logAndWriteBle("减重秤 无法 注册或访问用户：userInfo为空")
                        return
                    }


                    val deviceInfo = DeviceInfoRepositoryImpl.fetchDeviceInfoBean(
                        device.bluetoothName, device.internalModel
                    ) ?: run {
                        LogInterceptor.logAndWriteBle("减重秤 无法 注册或访问用户：deviceInfo")
                        return
                    }
                    // The payload carries the same BleUser object as this instance's bleUser.
                    // Changes the hooks make to it, such as key, index or visitor mode, are
                    // therefore seen by later callbacks.
                    manageScaleUser(userInfo, SlimPayload(user, device, deviceInfo, userInfo))
                } else {
                    LogInterceptor.logAndWriteBle("减重秤 设置秤端功能失败")
                    val intent = Intent("com.dravanex.ble.BROADCAST_ERROR")
                    intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", device.mac)
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                }
            }

            /**
             * 伴奏秤：设置用户减重相关功能反馈
             */
            override fun onSetSlimWeightConfig(libResponse: LibResponse, device: SlimScaleDevice?) {
                LogInterceptor.logAndWriteBle("减重秤 设置用户减重参数是否成功：${libResponse.isSuccess}")
            }

            /**
             * 伴奏秤：重置结果反馈
             */
            override fun onResetResult(libResponse: LibResponse?, device: SlimScaleDevice?) {
                LogInterceptor.logAndWriteBle("减重秤 重置结果} 是否成功:${libResponse?.isSuccess}")
            }

            /**
             * 伴奏秤：设置用户测量历史信息反馈
             */
            override fun onSendRecentMeasureDataResult(
                libResponse: LibResponse, device: SlimScaleDevice
            ) {
                LogInterceptor.logAndWriteBle("减重秤 设置用户测量记录是否成功：${libResponse.isSuccess}")
            }

            /**
             * 伴奏秤：设置用孕妇相关信息信息反馈
             */
            override fun onSetPregnantUserDetailInfoResult(libResponse: LibResponse?, device: SlimScaleDevice?) {
                LogInterceptor.logAndWriteBle("减重秤 设置用孕妇相关信息 是否成功:${libResponse?.isSuccess}")
            }

            // Scale user info and update-without-visit results are ignored.
            override fun onGetScaleUserInfo(scaleUserInfo: SlimScaleUserInfo?, device: SlimScaleDevice?) {
            }

            override fun onUpdateUserInfoWithoutVisitResult(
                libResponse: LibResponse, device: SlimScaleDevice, scaleUser: SlimScaleUser
            ) {
            }
        })
    }


    /**
     * Setting all three to null detaches every listener from the shared manager, whichever
     * instance installed it.
     */
    private fun resetListener() {
        mSlimScaleManager.deviceStatusListener = null
        mSlimScaleManager.setSlimScaleDataListener(null)
        mSlimScaleManager.setSlimScaleEventListener(null)
    }

    /**
     * Builds the history sent after a normal storage sync. It holds the weights of the user's
     * recent records in repository order, padded to at least 14 entries, plus whether the last
     * record is from today.
     */
    private fun sendRecentMeasureData(device: SlimScaleDevice, index: Int) {
        val recentMeasureData = MeasureDataRepositoryImpl.getRecentMeasureDataList(
            bleUser?.userId ?: ""
        )
        val lastRecordTime = recentMeasureData.lastOrNull()
        // False when there are no records. timeStamp is in seconds, hence the multiplication by
        // 1000 before comparing with now.
        val isSameDayRecord = lastRecordTime?.let {
            DateUtils.isSameDay(
                Date(it.timeStamp * 1000), Date()
            )
        } ?: false
//        进行填充
        val wheightList = recentMeasureData.map {
            it.weight
        }.toMutableList()
        // Example: 5 records give 5 weights followed by 9 zeros. 20 records stay at 20, since
        // nothing trims the list.
        while (wheightList.size < 14) {
            wheightList.add(0.0)
        }
        LogInterceptor.logAndWriteBle("减重秤 mesStatus: $isSameDayRecord 设置用户测量记录: $wheightList")
        mSlimScaleManager.sendRecentMeasureData(
            ArrayList(wheightList), CurveWeight.LAST, isSameDayRecord, index, device
        )
    }

    /**
     * Repackages a Kotlin pair as the android.util.Pair type imported here, which is the form
     * passed to SlimScaleFeatureConfig.build.
     */
    private fun kotlin.Pair<PromptToneSwitch, PromptToneSource>.convert(): Pair<PromptToneSwitch, PromptToneSource> {
        return Pair(first, second)
    }

    /**
     * Translates the bound device's stored scaleSetting into one feature config and sends it. With
     * no bound-device record, nothing is sent from here.
     */
    private fun setScaleFeatureConfig(device: SlimScaleDevice) {
        val bindDevice = BindDeviceRepositoryImpl.fetchBindDeviceBean(device.mac)
        if (bindDevice != null) {
            //计算设置重复提醒日
            val alarmDayList = arrayListOf<AlarmDay>()
            for (index in 0..6) {
                // repeatStatus is a weekday bitmask, with bit 0 for Sunday through bit 6 for
                // Saturday. For example, 34 (bits 1 and 5) gives MONDAY and FRIDAY. A missing
                // setting counts as 0, which gives an empty list.
                if (((bindDevice.scaleSetting?.repeatStatus ?: 0) and (1 shl index)) != 0) {
                    alarmDayList.add(
                        when (index) {
                            0 -> AlarmDay.SUNDAY
                            1 -> AlarmDay.MONDAY
                            2 -> AlarmDay.TUESDAY
                            3 -> AlarmDay.WEDNESDAY
                            4 -> AlarmDay.THURSDAY
                            5 -> AlarmDay.FRIDAY
                            6 -> AlarmDay.SATURDAY
                            else -> AlarmDay.NO_CHANGE
                        }
                    )
                }
            }
            //计算测量提醒时间
            val reminderHour: Int
            val reminderMinute: Int
            // The reminder time is used only when the enable flag is exactly 1. Otherwise, or when
            // fields are missing, hour 0 and minute 0 are sent.
            if (bindDevice.scaleSetting?.measureRemindEnableFlag == 1) {
                reminderHour = bindDevice.scaleSetting?.measureRemindHour?.toInt() ?: 0
                reminderMinute = bindDevice.scaleSetting?.measureRemindMinute?.toInt() ?: 0
            } else {
                reminderHour = 0
                reminderMinute = 0
            }

            //测量提示音
            val finishPromptTone = when (bindDevice.scaleSetting?.measureSound) {
                // Values 1 to 8 map to ON with the matching source; 0, null or any other value
                // gives OFF with NO_CHANGE as the source. The same mapping repeats for the three
                // tones below.
                1 -> PromptToneSwitch.ON to PromptToneSource.SOURCE_1
                2 -> PromptToneSwitch.ON to PromptToneSource.SOURCE_2
                3 -> PromptToneSwitch.ON to PromptToneSource.SOURCE_3
                4 -> PromptToneSwitch.ON to PromptToneSource.SOURCE_4
                5 -> PromptToneSwitch.ON to PromptToneSource.SOURCE_5
                6 -> PromptToneSwitch.ON to PromptToneSource.SOURCE_6
                7 -> PromptToneSwitch.ON to PromptToneSource.SOURCE_7
                8 -> PromptToneSwitch.ON to PromptToneSource.SOURCE_8
                else -> PromptToneSwitch.OFF to PromptToneSource.NO_CHANGE
            }.convert()

            //计算设置脚踏阻抗提示音
            val stepPromptTone = when (bindDevice.scaleSetting?.measureStandScaleSound) {
                1 -> PromptToneSwitch.ON to PromptToneSource.SOURCE_1
                2 -> PromptToneSwitch.ON to PromptToneSource.SOURCE_2
                3 -> PromptToneSwitch.ON to PromptToneSource.SOURCE_3
                4 -> PromptToneSwitch.ON to PromptToneSource.SOURCE_4
                5 -> PromptToneSwitch.ON to PromptToneSource.SOURCE_5
                6 -> PromptToneSwitch.ON to PromptToneSource.SOURCE_6
                7 -> PromptToneSwitch.ON to PromptToneSource.SOURCE_7
                8 -> PromptToneSwitch.ON to PromptToneSource.SOURCE_8
                else -> PromptToneSwitch.OFF to PromptToneSource.NO_CHANGE
            }.convert()
            //测量完成提示音
            val welcomePromptTone = when (bindDevice.scaleSetting?.measureFinishSound) {
                1 -> PromptToneSwitch.ON to PromptToneSource.SOURCE_1
                2 -> PromptToneSwitch.ON to PromptToneSource.SOURCE_2
                3 -> PromptToneSwitch.ON to PromptToneSource.SOURCE_3
                4 -> PromptToneSwitch.ON to PromptToneSource.SOURCE_4
                5 -> PromptToneSwitch.ON to PromptToneSource.SOURCE_5
                6 -> PromptToneSwitch.ON to PromptToneSource.SOURCE_6
                7 -> PromptToneSwitch.ON to PromptToneSource.SOURCE_7
                8 -> PromptToneSwitch.ON to PromptToneSource.SOURCE_8
                else -> PromptToneSwitch.OFF to PromptToneSource.NO_CHANGE
            }.convert()
            //达成目标提示音
            val goalArrivedPromptTone = when (bindDevice.scaleSetting?.reachGoalSound ?: 0) {
                1 -> PromptToneSwitch.ON to PromptToneSource.SOURCE_1
                2 -> PromptToneSwitch.ON to PromptToneSource.SOURCE_2
                3 -> PromptToneSwitch.ON to PromptToneSource.SOURCE_3
                4 -> PromptToneSwitch.ON to PromptToneSource.SOURCE_4
                5 -> PromptToneSwitch.ON to PromptToneSource.SOURCE_5
                6 -> PromptToneSwitch.ON to PromptToneSource.SOURCE_6
                7 -> PromptToneSwitch.ON to PromptToneSource.SOURCE_7
                8 -> PromptToneSwitch.ON to PromptToneSource.SOURCE_8
                else -> PromptToneSwitch.OFF to PromptToneSource.NO_CHANGE
            }.convert()

            //语音播报音量
            val promptToneVolume = when (bindDevice.scaleSetting?.volume ?: 2) {
                // Volume defaults to 2, so a missing setting yields LEVEL_2. Values outside 1 to 4
                // map to NO_CHANGE.
                1 -> PromptToneVolume.LEVEL_1
                2 -> PromptToneVolume.LEVEL_2
                3 -> PromptToneVolume.LEVEL_3
                4 -> PromptToneVolume.LEVEL_4
                else -> PromptToneVolume.NO_CHANGE
            }

            //宝宝测量提示音
            val babyMeasurePromptToneFlag =
                when (bindDevice.scaleSetting?.babyMeasurePromptFlag ?: 1) {
                    // A missing flag defaults to 1, which gives ON; values other than 0 and 1 map
                    // to NO_CHANGE.
                    0 -> PromptToneSwitch.OFF
                    1 -> PromptToneSwitch.ON
                    else -> PromptToneSwitch.NO_CHANGE
                }

            // Arguments are positional. The four tone pairs go in as finish, step, welcome and
            // goal, followed by volume and the baby prompt flag. Note that welcomePromptTone comes
            // from measureFinishSound.
            val setValue = SlimScaleFeatureConfig.build(
                alarmDayList,
                reminderHour,
                reminderMinute,
                finishPromptTone,
                stepPromptTone,
                welcomePromptTone,
                goalArrivedPromptTone,
                promptToneVolume,
                babyMeasurePromptToneFlag,
                0

            )
            LogInterceptor.logAndWriteBle("减重秤 开始设置秤端功能: $setValue")
            mSlimScaleManager.setScaleFeatureConfig(setValue, device)
        }

    }

    /**
     * Chooses the weight-goal values for a scale user. With no stored weight goal, or a finished
     * one, zeros and day 0 are sent. An open goal sends its day count plus its goal and initial
     * values, each passed through ConvertUtil.convert with its own unit.
     */
    private fun setSlimWeightConfig(device: SlimScaleDevice, scaleUser: SlimScaleUser) {
        val goal =
            GoalRepositoryImpl.fetchGoal(bleUser?.userId ?: "", "weight") ?: return setSlimWeightConfig(
                WeightDayControlRule.INCREASE_AUTO, 0, CurveWeight.LAST, 0.0, 0.0, scaleUser, device
            )
        //这个目标没有达成，则下发初始值，目标值等
        if (goal.finishGoalAt == 0L) {
            val currentStartTime = DateUtils.getCurrentStartTime()
            // setupGoalAt is in seconds, so it is scaled to milliseconds first. The day index is
            // then DateUtils.getDaysDiff between midnight of the setup day and the start of today.
            val startTime = DateUtils.getZeroTimestamp(Date(goal.setupGoalAt * 1000))
            val day = DateUtils.getDaysDiff(Date(startTime), currentStartTime)
            setSlimWeightConfig(
                WeightDayControlRule.INCREASE_AUTO,
                day,
                CurveWeight.LAST,
                ConvertUtil.convert(goal.goalValue, goal.goalUnit),
                ConvertUtil.convert(goal.initGoalValue, goal.initGoalUnit),
                scaleUser,
                device
            )
        } else {
            //这个目标完成，重置目标值和初始值
            setSlimWeightConfig(
                WeightDayControlRule.INCREASE_AUTO,
                0,
                CurveWeight.LAST,
                0.0,
                0.0,
                scaleUser,
                device
            )
        }
    }

    /**
     * Every path in the goal logic ends here. The built config is sent for the given scale user's
     * index on the given device.
     */
    private fun setSlimWeightConfig(
        weightDayControlRule: WeightDayControlRule,
        dayIndex: Int,
        dayWeightControlRule: CurveWeight,
        goalWeight: Double,
        initGoalValue: Double,
        scaleUser: SlimScaleUser,
        device: SlimScaleDevice
    ) {
        val setValue = SlimWeightConfig.build(
            weightDayControlRule, dayIndex, dayWeightControlRule, goalWeight, initGoalValue
        )
        LogInterceptor.logAndWriteBle("减重秤 设置用户减重参数: $setValue")
        mSlimScaleManager.setSlimWeightConfig(setValue, scaleUser.index, device)
    }

    /**
     * Marks the local scale-user record for upload when its stored method is missing or differs
     * from userMethod. With no record for this user and MAC, nothing happens.
     */
    private fun updateWspUserAlgorithm(userMethod: Int, mac: String, userId: String) {
        ScaleUserInfoRepositoryImpl.fetchScaleUser(userId, mac)?.let {
            LogInterceptor.logAndWriteBle("userMethod：${userMethod}, scaleUserMethod: ${it.scaleUserMethod}")
            if (it.scaleUserMethod == null || it.scaleUserMethod != userMethod) {
                it.isNeedUpload = true
                it.scaleUserMethod = userMethod
                ScaleUserInfoRepositoryImpl.saveScaleUser(it)
            }
        }
    }

    override fun getBleNames(scanFilterBean: ScanFilterBean): List<String> {
        // Returns the scale entry of the filter's Bluetooth names, or an empty list when that
        // entry is null.
        return scanFilterBean.bleName.scale ?: emptyList()
    }

    override fun buildBleUser(userInfo: UserInfoBean, deviceInfo: DeviceInfoBean): BleUser {
        // Adds key 1000 and the sync flag on top of the base user. The register and visit hooks
        // later set userKey again from the scale-user record.
        return super.buildBleUser(userInfo, deviceInfo).apply {
            userKey = 1000
            isNeedSyncUserInfo = true
        }
    }

    override fun buildScanDeviceBean(deviceInfo: DeviceInfoBean): H5ScanDeviceTypeBean {
        val deviceBean = super.buildScanDeviceBean(deviceInfo).apply {
            deviceType = this@SlimScale.getDeviceType()
            // Capability flags are read from the raw scan result and stored as 1 or 0.
            isSupportBuzzer = if (ScaleBleUtils.isVaSupportBuzzer(scanResult)) 1 else 0
            isVaSupportSwitchStripLight =
                if (ScaleBleUtils.isVaSupportSwitchStripLight(scanResult)) 1 else 0
        }
        return deviceBean
    }

    override fun getBrandNames(scanFilterBean: ScanFilterBean): List<String> {
        return scanFilterBean.brandName.scale ?: emptyList()
    }

    override fun connectScale(
        context: Context, bleUser: BleUser, bleScale: BleScale, deviceInfo: DeviceInfoBean
    ) {
        // For an eight-electrode scale whose user does not use the quad method, bleUser.algorithm
        // is left as it arrived. Otherwise it is derived from the scale's algorithm and switched
        // to the athlete variant when athleteType is 1.
        if (deviceInfo.isEightScale && !bleUser.isEightScaleUseQuadMethod) {
            //非四电极的八电极不处理

        } else {
            val algorithm = MethodUtils.fetchWspUserAlgorithm(bleScale.algorithm)
            bleUser.algorithm = if (bleUser.athleteType == 1) {
                MethodUtils.fetchWspUserAthleteAlgorithm(algorithm)
            } else {
                algorithm
            }
        }
        // The local record is updated, listeners are installed and bleUser is stored before
        // connect, so the first callbacks already find them. connectCallback is told true before
        // the connection attempt starts.
        updateWspUserAlgorithm(bleUser.algorithm, bleScale.mac, bleUser.userId)
        initListener(context)
        this.bleUser = bleUser
        connectCallback?.invoke(true)
        this@SlimScale.mSlimScaleManager.connect(device, buildOperation())
    }

    override fun connectWithUserInfo(context: Context, userInfo: UserInfoBean, deviceInfo: DeviceInfoBean) {
        // Builds the user through this class's buildBleUser, so the key and sync flag apply, then
        // hands over to the inherited connectWithConfig.
        val bleUser = buildBleUser(userInfo, deviceInfo)
        connectWithConfig(context, bleUser, buildBleScale(bleUser, userInfo, deviceInfo), deviceInfo)
    }

    override fun fetchInternalModel(): String {
        // Decoded from the same lazily parsed record that device is built from.
        return parseScanRecord.commonDecodeInternalModel()
    }

    /**
     * User counts come from the device built from the advertisement, not from a live connection.
     */
    override fun getRegisteredUserCount(): Int {
        return device.registeredUserCount
    }

    override fun getTotalUserCount(): Int {
        return device.totalUserCount
    }

    /**
     * Returns the hold-baby flag of the advertised device.
     */
    override fun isWeightScale(): Boolean {
        return device.isHoldBabyWeightScale
    }

    /**
     * Holds the first-phase weight of a hold-baby measurement between the two end callbacks. It is
     * 0.0 when no first phase is pending.
     */
    var babyWeight = 0.0

    /**
     * True when the next hold-baby end result is a first phase; onGetMeasureEndData flips it.
     * Being per instance, it starts at true for each new SlimScale.
     */
    var firstMeasureFlag = true

    /**
     * Both overrides only forward to the inherited ScaleUserService behaviour. This scale's own
     * handling is in the register, visit, visitor and delete hooks below.
     */
    override fun manageScaleUser(bean: UserInfoBean, payload: SlimPayload) {
        super.manageScaleUser(bean, payload)
    }

    @SuppressLint("CheckResult")
    override fun syncScaleUser(bean: UserInfoBean, payload: SlimPayload) {
        super.syncScaleUser(bean, payload)
    }


    /**
     * Only the scale-side indices are sent. Deletion runs on the payload's device, and the outcome
     * arrives in onDeleteUserResult.
     */
    override fun onDeleteScaleUsers(scaleUsers: List<VisitUser>, payload: SlimPayload) {
        val visitUserIndex = scaleUsers.map { it.userIndex }
        mSlimScaleManager.deleteUsers(visitUserIndex, payload.device)
    }

    override fun onRegisterUser(payload: SlimPayload) {
        val bleUser = payload.bleUser
        // The local record is created and saved before the scale is asked to register. Key and
        // index are copied into bleUser before the mapping call, so the mapper receives them.
        // onRegisterUserResult later rewrites this record with the index the scale returns.
        val scaleUser = UserMapper.createScaleUser(bleUser, device.mac)
        bleUser.userKey = scaleUser.key.toInt()
        bleUser.userIndex = scaleUser.index.toInt()
        ScaleUserInfoRepositoryImpl.saveScaleUser(scaleUser)

        val mapToSlimScaleUser =
            UserMapper.transformToSlimScaleUser(bleUser, payload.deviceInfo, payload.userInfo)
        mSlimScaleManager.registerOrVisitUser(mapToSlimScaleUser, payload.device)
    }

    override fun onVisitUser(scaleUser: ScaleUser, payload: SlimPayload) {
        val bleUser = payload.bleUser
        // Reuses the key and index of the existing local record instead of creating a new one.
        bleUser.userKey = scaleUser.key.toInt()
        bleUser.userIndex = scaleUser.index.toInt()
        val mapToSlimScaleUser =
            UserMapper.transformToSlimScaleUser(bleUser, payload.deviceInfo, payload.userInfo)
        mSlimScaleManager.registerOrVisitUser(mapToSlimScaleUser, device)
    }

    override fun onVisitorMode(payload: SlimPayload) {
        val bleUser: BleUser = payload.bleUser
        // Sets visitor mode on the payload's BleUser. When the payload was built in
        // setScaleFeatureConfigResult, that is this instance's bleUser, so the flag stays set for
        // later callbacks.
        bleUser.isVisitorMode = true
        val mapToSlimScaleUser =
            UserMapper.transformToSlimScaleUser(bleUser, payload.deviceInfo, payload.userInfo)
        mSlimScaleManager.registerOrVisitUser(mapToSlimScaleUser, payload.device)
    }

    /**
     * Everything the user-service hooks need in one value: the connection user, the connected
     * device, and the device and user records fetched in setScaleFeatureConfigResult.
     */
    data class SlimPayload(
        val bleUser: BleUser,
        val device: SlimScaleDevice,
        val deviceInfo: DeviceInfoBean,
        val userInfo: UserInfoBean
    ) : ScaleUserService.Payload
}

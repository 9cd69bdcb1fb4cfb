/*
 * Connects one kind of body-composition scale, found by a BLE scan, to the app's Scale abstraction
 * and to the single shared MajorScaleManager that talks to it. startConnect checks that local
 * device and user records exist and then passes control to connectWithUserInfo from the base
 * class. connectScale installs status, data and event listeners and asks the manager to connect.
 * Those listeners turn connection changes, stored history and live readings into
 * LocalBroadcastManager broadcasts, and save history through repositories. The user-service
 * methods register a user, visit a known user or enter guest mode, and remember that operation
 * until resetListener clears it. The companion is the factory and holds currentMajorScale, which
 * its helpers for Wi-Fi setup, settings and clearing users act on.
 */
package com.dravanex.oversea.device.scale.impl

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.annotations.SerializedName
import com.dravanex.greendao.table.ScaleUser
import com.dravanex.oversea.base.BaseApplication
import com.dravanex.oversea.constant.BleConstant
import com.dravanex.oversea.device.BleDevice
import com.dravanex.oversea.device.scale.Scale
import com.dravanex.oversea.device.scale.factory.ScaleFactory
import com.dravanex.oversea.device.scale.service.user.ScaleUserService
import com.dravanex.oversea.jsbridge.bean.H5ScanDeviceTypeBean
import com.dravanex.oversea.jsbridge.bean.ScanFilterBean
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl
import com.dravanex.oversea.repository.MeasureStorageRepositoryImpl
import com.dravanex.oversea.repository.ScaleUserInfoRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.repository.mapper.MeasureDataMapper
import com.dravanex.oversea.repository.mapper.UserMapper
import com.dravanex.oversea.user.bean.DeviceInfoBean
import com.dravanex.oversea.user.bean.UserInfoBean
import com.dravanex.base.utils.JsonUtils
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.model.BleScale
import com.dravanex.scale.model.BleUser
import com.dravanex.scale.wsp.model.send.VisitUser
import com.dravanex.struct.blecenter.abstraction.DeviceStatusListener
import com.dravanex.struct.blecenter.constant.LengthUnit
import com.dravanex.struct.blecenter.constant.WeightUnit
import com.dravanex.struct.blecenter.exception.LibResponse
import com.dravanex.struct.blecenter.model.ScanRecord
import com.dravanex.struct.majorscale.MajorScaleManager
import com.dravanex.struct.majorscale.abstraction.listener.MajorScaleDataListener
import com.dravanex.struct.majorscale.constant.Language
import com.dravanex.struct.majorscale.constant.MajorScaleDataType
import com.dravanex.struct.majorscale.constant.Switch
import com.dravanex.struct.majorscale.constant.Volume
import com.dravanex.struct.majorscale.model.MajorScaleData
import com.dravanex.struct.majorscale.model.MajorScaleDevice
import com.dravanex.struct.majorscale.model.MajorScaleFeatureConfig
import com.dravanex.struct.majorscale.model.MajorScaleUser
import com.dravanex.struct.majorscale.model.MajorScaleWifiInfo
import kotlinx.parcelize.Parcelize

/**
 * One instance is built per scan result. It acts both as a Scale and as the ScaleUserService that
 * manages users stored on the scale, with MajorScalePayload carrying the user, device and profile
 * data each user operation needs.
 */
class MajorScale(scanResult: ScanResult, structScanRecord: ScanRecord) : Scale(scanResult, structScanRecord), ScaleUserService<MajorScale.MajorScalePayload> {

    /**
     * Set in connectScale and read by every measurement callback. Its userKey overwrites the
     * userNumber of each incoming reading. While it is null, those callbacks log and drop the
     * data.
     */
    var bleUser: BleUser? = null
    /**
     * Set by the companion's sendWifiInfo from the encryption of the Wi-Fi info it sends, whether
     * or not the send succeeds.
     */
    var currentEncrypt: String? = null
    /**
     * Holds the stored user from the last onVisitUser. Register and visitor mode set it to null,
     * and resetListener clears it on disconnect or failed connect.
     */
    internal var lastVisitScaleUser: ScaleUser? = null
    /**
     * Holds the payload of the last register, visit or visitor-mode call. Internal, so other code
     * in the module can read it after the scale answers.
     */
    internal var lastPayload: MajorScalePayload? = null
    /**
     * Records which of the three user operations ran last. onRegisterUser leaves it unchanged when
     * the user data is incomplete.
     */
    internal var lastOperation: LastUserOperation? = null

    /**
     * Parsed lazily from the Android scan result on first use. It is separate from the
     * structScanRecord passed to the constructor.
     */
    private val scanRecord: ScanRecord by lazy { ScanRecord.parseFromScanResult(scanResult.androidScanResult) }
    /**
     * forScan and forConnect create an instance only after this same build, from the same scan
     * result, has given a non-null device. Every connect, visit and guest-mode call on this
     * instance targets this device.
     */
    internal val device by lazy { MajorScaleDevice.buildDevice(scanRecord) }

    /**
     * The same type string is written into the scan bean by buildScanDeviceBean.
     */
    override fun getDeviceType(): String = "body_composition_scale"

    override fun isWeightScale(): Boolean {
        return false
    }

    /**
     * Used together with the advertised local name in startConnect to look up the local device
     * info record.
     */
    override fun fetchInternalModel(): String {
        return scanRecord.commonDecodeInternalModel()
    }

    /**
     * Returns after logging, without connecting, when either the device info for this name and
     * model or the current user's profile is missing. On success, connectCallback reports true
     * here, and connectScale reports it again.
     */
    override fun startConnect(context: Context) {

        val internalModel = fetchInternalModel()

        val deviceInfoBean = DeviceInfoRepositoryImpl.fetchDeviceInfoBean(scanResult.localName, internalModel)
        if (deviceInfoBean == null) {
            LogInterceptor.logAndWriteBle(logTag(), "连接过程中，本地无对应的设备信息直接返回")
            return
        }
        // The id stored under "current_userId" selects the profile that is used to build the user
        // and scale objects for the connection.
        val userId = StorageRepositoryImpl.getStringValue("current_userId", "")
        val userInfoBean = UserRepositoryImpl.fetchUserInfo(userId)

        if (userInfoBean != null) {
            connectCallback?.invoke(true)
            LogInterceptor.logAndWriteBle(logTag(), "专业秤设备准备执行连接逻辑...")
            connectWithUserInfo(context, userInfoBean, deviceInfoBean)
        } else {
            LogInterceptor.logAndWriteBle(logTag(), "连接过程中，本地无当前的用户信息直接返回")
        }
    }

    /**
     * A fixed count of user slots, matching the ten indexes that clearScaleAllData deletes.
     */
    override fun getTotalUserCount(): Int {
        return 10
    }

    override fun getRegisteredUserCount(): Int {
        // Counts this MAC's stored scale users, leaving out only those whose index is -1. A null
        // index still counts. For example, indexes [1, -1, null] give 2.
        return ScaleUserInfoRepositoryImpl.fetchScaleUsers(device.mac).filterNot {
            it.index != null && it.index == -1
        }.size
    }

    private fun updateWspUserAlgorithm(userMethod: Int, mac: String, userId: String) {
        val scaleUser = ScaleUserInfoRepositoryImpl.fetchScaleUser(userId, mac)
        if (scaleUser != null) {
            LogInterceptor.logAndWriteBle("userMethod：$userMethod, scaleUserMethod: ${scaleUser.scaleUserMethod}")
            if (scaleUser.scaleUserMethod == null || scaleUser.scaleUserMethod != userMethod) {
                // 需要替换，需要同步
                scaleUser.isNeedUpload = true
                scaleUser.scaleUserMethod = userMethod
                ScaleUserInfoRepositoryImpl.saveScaleUser(scaleUser)
            }
        }
    }

    /**
     * Each VisitUser contributes only its userIndex. The delete goes to the payload's device, not
     * to this instance's device.
     */
    override fun onDeleteScaleUsers(scaleUsers: List<VisitUser>, payload: MajorScalePayload) {
        LogInterceptor.logAndWriteBle("专业秤删除用户:${JsonUtils.toJson(scaleUsers)}")
        mMajorScaleManager.deleteUsers(scaleUsers.map { it.userIndex }, payload.device)
    }

    /**
     * Needs a birthday and a positive height; otherwise it only logs. Before sending, it saves a
     * local ScaleUser with key 0 and sets the BLE user's key to 0 as well, so the user sent to the
     * scale carries key 0. The register goes to the payload's device.
     */
    override fun onRegisterUser(payload: MajorScalePayload) {
        val bleUser = payload.bleUser
        if (bleUser.birthday != null && bleUser.height > 0) {
            lastOperation = LastUserOperation.REGISTER
            lastPayload = payload
            lastVisitScaleUser = null
            val toScaleUser = UserMapper.createScaleUser(bleUser, device.mac)
            toScaleUser.key = 0
            bleUser.userKey = 0
            ScaleUserInfoRepositoryImpl.saveScaleUser(toScaleUser)
            val majorScaleUser = UserMapper.transformToMajorScaleScaleUser(bleUser)
            LogInterceptor.logAndWriteBle("专业秤注册用户  majorScaleUser = $majorScaleUser")
            mMajorScaleManager.registerOrVisitUser(majorScaleUser, payload.device)
        } else {
            LogInterceptor.logAndWriteBle("专业秤用户信息不完整，无法注册")
        }
    }

    /**
     * The stored user's userNumber becomes the key and its index becomes the slot. Both are
     * written into the payload's BleUser before it is mapped, so later readings that copy
     * bleUser.userKey depend on that object being the one connectScale stored.
     */
    override fun onVisitUser(scaleUser: ScaleUser, payload: MajorScalePayload) {
        lastOperation = LastUserOperation.VISIT
        lastPayload = payload
        lastVisitScaleUser = scaleUser
        val bleUser = payload.bleUser
        bleUser.userKey = scaleUser.userNumber.toInt()
        bleUser.userIndex = scaleUser.index.toInt()
        val majorScaleUser = UserMapper.transformToMajorScaleScaleUser(bleUser)
        LogInterceptor.logAndWriteBle("专业秤访问已存在用户  majorScaleUser = $majorScaleUser")
        mMajorScaleManager.registerOrVisitUser(majorScaleUser, device)
    }

    /**
     * The slot index is forced to 0 and visitor mode is flagged before mapping. The request is
     * sent through visitGuestMode rather than registerOrVisitUser.
     */
    override fun onVisitorMode(payload: MajorScalePayload) {
        lastOperation = LastUserOperation.VISITOR
        lastPayload = payload
        lastVisitScaleUser = null
        val bleUser = payload.bleUser
        bleUser.isVisitorMode = true
        bleUser.userIndex = 0
        val majorScaleUser = UserMapper.transformToMajorScaleScaleUser(bleUser)
        LogInterceptor.logAndWriteBle("专业秤访客模式访问  majorScaleUser = $majorScaleUser")
        mMajorScaleManager.visitGuestMode(majorScaleUser, device)
    }

    override fun buildScanDeviceBean(deviceInfo: DeviceInfoBean): H5ScanDeviceTypeBean {
        return super.buildScanDeviceBean(deviceInfo).apply {
            this.deviceType = "body_composition_scale"
            // CP10C 只取 sn 的前 6 位
            sn = if (device.isCP10C) {
                device.sn.take(6)
            } else {
                device.sn
            }
        }
    }

    override fun getBrandNames(scanFilterBean: ScanFilterBean): List<String> {
        // A null body-composition list in the filter yields an empty list.
        return scanFilterBean.getBrandName().bodyCompositionScale ?: emptyList()
    }

    override fun getBleNames(scanFilterBean: ScanFilterBean): List<String> {
        // Same fallback as getBrandNames: a null list becomes empty.
        return scanFilterBean.getBleName().bodyCompositionScale ?: emptyList()
    }

    override fun buildBleScale(bleUser: BleUser, userInfo: UserInfoBean, deviceInfo: DeviceInfoBean): BleScale {
        return super.buildBleScale(bleUser, userInfo, deviceInfo)
    }

    override fun buildBleUser(userInfo: UserInfoBean, deviceInfo: DeviceInfoBean): BleUser {
        // Marks the user for info sync and fixes the algorithm field on the user built by the base
        // class.
        return super.buildBleUser(userInfo, deviceInfo).apply {
            isNeedSyncUserInfo = true
            /* 算法*/
            algorithm = 17
        }
    }

    /**
     * Listeners are installed before connect, so callbacks for this attempt reach this instance.
     * The connect callback reports true before any result; a failure arrives later only as the
     * BROADCAST_ERROR broadcast from onConnectFail.
     */
    override fun connectScale(context: Context, bleUser: BleUser, bleScale: BleScale, deviceInfo: DeviceInfoBean) {
        initListener(context)
        this.bleUser = bleUser
        // 直接认为可以连接
        connectCallback?.invoke(true)
        mMajorScaleManager.connect(device, BleDevice.getOperation())
    }

    /**
     * Every listener sits on the shared manager singleton, so each MajorScale that connects
     * replaces the listeners of the one before. Broadcasts use the context passed to connectScale,
     * except the device-ready broadcast.
     */
    private fun initListener(context: Context) {
        mMajorScaleManager.deviceStatusListener = object : DeviceStatusListener<MajorScaleDevice> {
            // Clears listeners and user-operation state, yet still makes this instance
            // currentMajorScale. The companion helpers can therefore still target it after a
            // failure.
            override fun onConnectFail(majorScaleDevice: MajorScaleDevice) {
                LogInterceptor.logAndWriteBle("专业秤 连接失败")
                resetListener()
                currentMajorScale = this@MajorScale
                val intent = Intent("com.dravanex.ble.BROADCAST_ERROR")
                intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", majorScaleDevice.mac)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }

            // Broadcasts connection state 1 along with the device's MAC and Bluetooth name.
            override fun onConnected(majorScaleDevice: MajorScaleDevice) {
                LogInterceptor.logAndWriteBle("专业秤 连接成功")
                currentMajorScale = this@MajorScale
                val intent = Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE")
                intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 1)
                intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", majorScaleDevice.mac)
                intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_NAME", majorScaleDevice.bluetoothName)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }

            // Broadcasts connection state 0. Like a failed connect, it clears all listeners, so
            // the next connectScale must install them again.
            override fun onDisconnected(majorScaleDevice: MajorScaleDevice) {
                LogInterceptor.logAndWriteBle("专业秤 断开连接")
                resetListener()
                currentMajorScale = this@MajorScale
                val intent = Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE")
                intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0)
                intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", majorScaleDevice.mac)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }


            override fun onDeviceAllowInteract(libResponse: LibResponse, majorScaleDevice: MajorScaleDevice) {
                // 设备可交互
                // 下发设备设置
                val weightUnit = when (StorageRepositoryImpl.getIntValue("weightUnit", 2)) {
                    1 -> WeightUnit.KG
                    2 -> WeightUnit.LB
                    3 -> WeightUnit.ST_LB
                    4 -> WeightUnit.ST
                    else -> WeightUnit.KG
                }
                val lengthUnit = when (StorageRepositoryImpl.getStringValue("heightUnit", "1")) {
                    "0" -> LengthUnit.CM
                    "1" -> LengthUnit.FT_IN
                    else -> LengthUnit.CM
                }
                // Only the weight and length units are set here. Switch, language and volume are
                // sent as NO_CHANGE, and 65535 is passed as the password argument.
                val majorScaleFeatureConfig = MajorScaleFeatureConfig.build(
                        Switch.NO_CHANGE, 65535, Language.NO_CHANGE, weightUnit, Volume.NO_CHANGE, lengthUnit)
                mMajorScaleManager.sendMajorScaleFeatureConfig(majorScaleFeatureConfig, majorScaleDevice)
                LogInterceptor.logAndWriteBle("专业秤 可交互时发送当前单位设置给到秤端：$majorScaleFeatureConfig")
                // The current config is read back right after sending. The ready broadcast then
                // uses the application context rather than the listener's context.
                mMajorScaleManager.readCurMajorScaleFeatureConfig(majorScaleDevice)
                val intent = Intent("com.dravanex.ble.DEVICE_READY")
                intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", majorScaleDevice.mac)
                LocalBroadcastManager.getInstance(BaseApplication.instance.applicationContext).sendBroadcast(
                        intent)
            }
        }

        mMajorScaleManager.setMajorScaleDataListener(object : MajorScaleDataListener {

            // Each record is mapped with the device's bind record. When the MAC has no binding, an
            // empty list is saved. The progress broadcast is sent even when the list is empty.
            override fun onGetStorageData(list: ArrayList<MajorScaleData>, calledNormally: Boolean,
                    majorScaleDevice: MajorScaleDevice, totalPackage: Int, currentPackage: Int) {
                LogInterceptor.logAndWriteBle("专业秤 存储数据数量：${list.size} total:$totalPackage current:$currentPackage isCalledNormally: $calledNormally")

                if (list.isNotEmpty()) {
                    val bindDeviceBean = BindDeviceRepositoryImpl.fetchBindDeviceBean(majorScaleDevice.mac)
                    val measureStorageDataList =
                        bindDeviceBean?.let { deviceBean -> list.map { data -> MeasureDataMapper.toStorageData(data, deviceBean) } } ?: emptyList()
                    LogInterceptor.logAndWriteBle("专业秤 转换后存储数据: ${JsonUtils.toJson(measureStorageDataList)}")
                    MeasureStorageRepositoryImpl.saveStorageList(measureStorageDataList)
                }
                val intent = Intent(BROADCAST_SYNCHRONIZE_HISTORY_DATA)
                // total 0 gives 4; current equal to total gives 2; current above total gives 3;
                // otherwise 1. Example: total 5 and current 3 give 1; total 5 and current 5 give
                // 2.
                val status = if (totalPackage == 0) {
                    4
                } else {
                    if (currentPackage >= totalPackage) {
                        if (currentPackage == totalPackage) {
                            2
                        } else {
                            3
                        }
                    } else {
                        1
                    }
                }
                intent.putExtra(EXTRA_TOTAL_STORAGE_SIZE, totalPackage)
                intent.putExtra(EXTRA_CURRENT_STORAGE_SIZE, currentPackage)
                intent.putExtra(EXTRA_CURRENT_STORAGE_STATUS, status)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }

            // The reading's userNumber is replaced with the connection user's key before mapping.
            // As a result, both the mapped bean and the raw MajorScaleData extra carry that key.
            // The final mapper flag is false here.
            override fun onGetRealTimeData(majorScaleData: MajorScaleData, majorScaleDevice: MajorScaleDevice) {
                LogInterceptor.logAndWriteBle("专业秤 实时数据：weight${majorScaleData.weight} mac:${majorScaleDevice.mac} 状态：${majorScaleData.dataType} userNumber:${majorScaleData.userNumber}")
                val currentBleUser = bleUser
                if (currentBleUser == null) {
                    LogInterceptor.logAndWriteBle("专业秤bleUser为空")
                    return
                }
                val intent = Intent("com.dravanex.scale.constant.BROADCAST_GET_ORIGIN_REAL_TIME_DATA")
                intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", majorScaleDevice.mac)
                intent.putExtra("com.dravanex.scale.constant.EXTRA_LB_PRECISION", majorScaleDevice.majorScaleInfo.lbPrecision)
                majorScaleData.userNumber = currentBleUser.userKey
                LogInterceptor.logAndWriteBle("专业秤 实时数据将userNumber赋值为此次连接使用的bleUser.userKey:${currentBleUser.userKey}")
                intent.putExtra("com.dravanex.scale.constant.EXTRA_ORIGIN_MEASURED_DATA",
                        MeasureDataMapper.majorToScaleMeasuredBean(currentBleUser, majorScaleData, majorScaleDevice.mac, majorScaleDevice.majorScaleInfo.lbPrecision, false))
                intent.putExtra(EXTRA_MAJOR_SCALE_DATA, majorScaleData)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }

            // Handled like a real-time reading, including the userNumber overwrite and a false
            // mapper flag, on the same broadcast action.
            override fun onGetMeasuringFatData(majorScaleData: MajorScaleData, majorScaleDevice: MajorScaleDevice) {
                LogInterceptor.logAndWriteBle("专业秤 测脂过程数据：weight${majorScaleData.weight} mac:${majorScaleDevice.mac}")
                val currentBleUser = bleUser
                if (currentBleUser == null) {
                    LogInterceptor.logAndWriteBle("专业秤bleUser为空")
                    return
                }
                val intent = Intent("com.dravanex.scale.constant.BROADCAST_GET_ORIGIN_REAL_TIME_DATA")
                majorScaleData.userNumber = currentBleUser.userKey
                intent.putExtra("com.dravanex.scale.constant.EXTRA_LB_PRECISION", majorScaleDevice.majorScaleInfo.lbPrecision)
                intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", majorScaleDevice.mac)
                intent.putExtra("com.dravanex.scale.constant.EXTRA_ORIGIN_MEASURED_DATA",
                        MeasureDataMapper.majorToScaleMeasuredBean(currentBleUser, majorScaleData, majorScaleDevice.mac, majorScaleDevice.majorScaleInfo.lbPrecision, false))
                intent.putExtra(EXTRA_MAJOR_SCALE_DATA, majorScaleData)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

            }

            // Same broadcast as the live readings, but the mapper is called with true, as in
            // onGetMeasureFatEndData.
            override fun onGetMeasureWeightEndData(majorScaleData: MajorScaleData, majorScaleDevice: MajorScaleDevice) {
                LogInterceptor.logAndWriteBle("专业秤 测量体重结束完成数据：weight${majorScaleData.weight} mac:${majorScaleDevice.mac}")
                val currentBleUser = bleUser
                if (currentBleUser == null) {
                    LogInterceptor.logAndWriteBle("专业秤bleUser为空")
                    return
                }
                val intent = Intent("com.dravanex.scale.constant.BROADCAST_GET_ORIGIN_REAL_TIME_DATA")
                majorScaleData.userNumber = currentBleUser.userKey
                intent.putExtra("com.dravanex.scale.constant.EXTRA_LB_PRECISION", majorScaleDevice.majorScaleInfo.lbPrecision)
                intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", majorScaleDevice.mac)
                intent.putExtra("com.dravanex.scale.constant.EXTRA_ORIGIN_MEASURED_DATA",
                        MeasureDataMapper.majorToScaleMeasuredBean(currentBleUser, majorScaleData, majorScaleDevice.mac, majorScaleDevice.majorScaleInfo.lbPrecision, true))
                intent.putExtra(EXTRA_MAJOR_SCALE_DATA, majorScaleData)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }

            // Uses the mapper flag true, like the weight-end case.
            override fun onGetMeasureFatEndData(majorScaleData: MajorScaleData, majorScaleDevice: MajorScaleDevice) {
                LogInterceptor.logAndWriteBle("专业秤 测量完成数据：weight${majorScaleData.weight} mac:${majorScaleDevice.mac}")
                val currentBleUser = bleUser
                if (currentBleUser == null) {
                    LogInterceptor.logAndWriteBle("专业秤bleUser为空")
                    return
                }
                val intent = Intent("com.dravanex.scale.constant.BROADCAST_GET_ORIGIN_REAL_TIME_DATA")
                majorScaleData.userNumber = currentBleUser.userKey
                intent.putExtra("com.dravanex.scale.constant.EXTRA_LB_PRECISION", majorScaleDevice.majorScaleInfo.lbPrecision)
                intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", majorScaleDevice.mac)
                intent.putExtra("com.dravanex.scale.constant.EXTRA_ORIGIN_MEASURED_DATA",
                        MeasureDataMapper.majorToScaleMeasuredBean(currentBleUser, majorScaleData, majorScaleDevice.mac, majorScaleDevice.majorScaleInfo.lbPrecision, true))
                intent.putExtra(EXTRA_MAJOR_SCALE_DATA, majorScaleData)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }

            // Unlike the other measurement callbacks, this one does not overwrite userNumber
            // before mapping. It passes false to the mapper.
            override fun onGetMeasureError(majorScaleData: MajorScaleData, majorScaleDevice: MajorScaleDevice) {
                LogInterceptor.logAndWriteBle("专业秤 测量错误：$majorScaleData")
                val currentBleUser = bleUser
                if (currentBleUser == null) {
                    LogInterceptor.logAndWriteBle("专业秤bleUser为空")
                    return
                }
                val intent = Intent("com.dravanex.scale.constant.BROADCAST_GET_ORIGIN_REAL_TIME_DATA")
                intent.putExtra("com.dravanex.scale.constant.EXTRA_LB_PRECISION", majorScaleDevice.majorScaleInfo.lbPrecision)
                intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", majorScaleDevice.mac)
                intent.putExtra("com.dravanex.scale.constant.EXTRA_ORIGIN_MEASURED_DATA",
                        MeasureDataMapper.majorToScaleMeasuredBean(currentBleUser, majorScaleData, majorScaleDevice.mac, majorScaleDevice.majorScaleInfo.lbPrecision, false))
                intent.putExtra(EXTRA_MAJOR_SCALE_DATA, majorScaleData)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }
        })

        // The event listener gets the same context and this instance. resetListener removes it
        // together with the other two listeners.
        mMajorScaleManager.setMajorScaleEventListener(MajorScaleListener(context, this))
    }

    @SuppressLint("CheckResult")
    override fun syncScaleUser(userInfo: UserInfoBean, payload: MajorScalePayload) {
        super<ScaleUserService>.syncScaleUser(userInfo, payload)
    }


    override fun manageScaleUser(userInfo: UserInfoBean, payload: MajorScalePayload) {
        // Also delegates explicitly to the ScaleUserService default.
        super<ScaleUserService>.manageScaleUser(userInfo, payload)
    }


    /**
     * Clears all three listeners on the shared manager and the user-operation state.
     * currentMajorScale and bleUser are left unchanged.
     */
    private fun resetListener() {
        mMajorScaleManager.deviceStatusListener = null
        mMajorScaleManager.setMajorScaleDataListener(null)
        mMajorScaleManager.setMajorScaleEventListener(null)
        lastPayload = null
        lastOperation = null
        lastVisitScaleUser = null
    }


    /**
     * Serves as the ScaleFactory for this class and holds the state and helpers that act on the
     * most recently reported scale.
     */
    companion object : ScaleFactory<MajorScale>() {
        const val EXTRA_MAJOR_SCALE_DATA = "extra_major_scale_data"
        const val EXTRA_TOTAL_STORAGE_SIZE = "extra_total_storage_size"
        const val EXTRA_CURRENT_STORAGE_SIZE = "extra_current_storage_size"
        const val EXTRA_CURRENT_STORAGE_STATUS = "extra_current_storage_status"
        const val KEY_CONFIG_INFO = "key_config_info"
        const val BROADCAST_MAJOR_SCALE_USER_DELETE_DATA =
            "com.dravanex.scale.constant.BROADCAST_MAJOR_SCALE_DELETE_DATA"
        const val BROADCAST_MAJOR_PAGE_STATUS = "com.dravanex.scale.constant.BROADCAST_MAJOR_PAGE_STATUS"
        const val BROADCAST_MAJOR_SCALE_PAGE_CHANGE = "com.dravanex.scale.constant.BROADCAST_MAJOR_SCALE_PAGE_CHANGE"
        const val BROADCAST_CURRENT_CONFIG_DATA = "broadcast_current_config"
        const val BROADCAST_SYNCHRONIZE_HISTORY_DATA = "broadcast_synchronize_history_data"
        const val BROADCAST_SETUP_CONFIG_STATUS = "broadcast_setup_config_status"
        const val BROADCAST_STATE_HAS_SEND_WIFI_INFO = 39
        /**
         * Set only by the connection-status callbacks, including on failure and disconnect. It
         * stays null until the first of those callbacks runs.
         */
        var currentMajorScale: MajorScale? = null

        /**
         * Derived on each read from currentMajorScale, so it follows whichever instance reported
         * last.
         */
        val currentDevice: MajorScaleDevice?
            get() {
                return currentMajorScale?.device
            }

        /**
         * Fetches the singleton on every access, so all instances and helpers share one manager
         * and its listeners.
         */
        internal val mMajorScaleManager: MajorScaleManager
            get() = MajorScaleManager.getInstance()

        /**
         * Deletes slots 1 to 10, matching getTotalUserCount, on the current device.
         */
        fun clearScaleAllData() {
            LogInterceptor.logAndWriteBle("专业秤 清除所有数据(通过删除用户实现)")
            mMajorScaleManager.deleteUsers(listOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10), currentDevice)
        }

        /**
         * Returns false without sending when there is no current scale or device. Otherwise it
         * returns the manager's isSuccess and records the encryption on the current scale in both
         * outcomes.
         */
        fun sendWifiInfo(majorScaleWifiInfo: MajorScaleWifiInfo): Boolean {
            if (currentMajorScale == null || currentDevice == null) {
                LogInterceptor.logAndWriteBle("当前设备为空，配网中断")
                return false
            } else {
                LogInterceptor.logAndWriteBle("专业秤开始配网 $majorScaleWifiInfo")
                val sendWifiInfo = mMajorScaleManager.sendWifiInfo(majorScaleWifiInfo, currentDevice)
                currentMajorScale?.currentEncrypt = majorScaleWifiInfo.getEncryption()
                return sendWifiInfo.isSuccess
            }
        }

        /**
         * Does nothing when no scale is current. A null argument means no change for that setting.
         * Example: unit 1, volume null, passwordSetting true and password null give ON, 65535, KG
         * with CM, and Volume.NO_CHANGE. Any unit code other than 1 gives LB with FT_IN, and a
         * volume outside 0..3 gives NO_CHANGE.
         */
        fun setUpScale(unit: Int?, volume: Int?, passwordSetting: Boolean?, password: Int?) {
            currentMajorScale?.let {
                val switch = when (passwordSetting) {
                    null -> Switch.NO_CHANGE
                    true -> Switch.ON
                    false -> Switch.OFF
                }
                val passwordInt = password ?: 65535
                val (weightUnit, lengthUnit) = when (unit) {
                    null -> WeightUnit.NO_CHANGE to LengthUnit.NO_CHANGE
                    1 -> WeightUnit.KG to LengthUnit.CM
                    2 -> WeightUnit.LB to LengthUnit.FT_IN
                    else -> WeightUnit.LB to LengthUnit.FT_IN
                }
                val deviceUnit = when (volume) {
                    null -> Volume.NO_CHANGE
                    0 -> Volume.MUTE
                    1 -> Volume.LEVEL_1
                    2 -> Volume.LEVEL_2
                    3 -> Volume.LEVEL_3
                    else -> Volume.NO_CHANGE
                }
                val majorScaleFeatureConfig = MajorScaleFeatureConfig.build(switch, passwordInt, Language.NO_CHANGE, weightUnit, deviceUnit, lengthUnit)
                LogInterceptor.logAndWriteBle("专业秤下发设置 $majorScaleFeatureConfig")
                mMajorScaleManager.sendMajorScaleFeatureConfig(majorScaleFeatureConfig, it.device)
            }
        }

        /**
         * Three types share status 3: both fat errors and fat-measure end. Any type not listed
         * gives -1. Example: ERROR_FAT_OVER_TIME gives 3.
         */
        fun convertMeasureStatus(majorScaleDataType: MajorScaleDataType): Int {
            return when (majorScaleDataType) {
                MajorScaleDataType.REAL_TIME_WEIGHT -> 0
                MajorScaleDataType.MEASURE_WEIGHT_END -> 1
                MajorScaleDataType.MEASURING_FAT -> 2
                MajorScaleDataType.ERROR_FAT_FAIL,
                MajorScaleDataType.ERROR_FAT_OVER_TIME,
                MajorScaleDataType.MEASURE_FAT_END -> 3
                MajorScaleDataType.ERROR_USER_OFF_SCALE -> 4
                MajorScaleDataType.ERROR_OVER_WEIGHT -> 5
                MajorScaleDataType.ERROR_WEIGHT_OVER_TIME -> 6
                else -> -1
            }
        }

        /**
         * Always builds an instance and does not use scaleType. The checks are done by forConnect
         * and forScan.
         */
        override fun createDevice(scaleType: Int, scanResult: ScanResult, structScanRecord: ScanRecord): MajorScale? {
            return MajorScale(scanResult, structScanRecord)
        }

        /**
         * Returns an instance only when the scan record builds into a MajorScaleDevice, and null
         * otherwise.
         */
        override fun forConnect(scaleType: Int, scanResult: ScanResult, structScanRecord: ScanRecord): MajorScale? {
            val majorScaleDevice = MajorScaleDevice.buildDevice(ScanRecord.parseFromScanResult(scanResult.androidScanResult))
            return if (majorScaleDevice == null) {
                null
            } else {
                createDevice(scaleType, scanResult, structScanRecord)
            }
        }

        /**
         * Same check as forConnect: a scan that does not build a device yields null.
         */
        override fun forScan(scaleType: Int, scanResult: ScanResult, structScanRecord: ScanRecord): MajorScale? {
            val majorScaleDevice = MajorScaleDevice.buildDevice(ScanRecord.parseFromScanResult(scanResult.androidScanResult))
            return if (majorScaleDevice == null) {
                null
            } else {
                createDevice(scaleType, scanResult, structScanRecord)
            }
        }
    }


    /**
     * Groups what a user operation needs. Register and delete use its device; visit and visitor
     * mode use its BleUser but this instance's device.
     */
    data class MajorScalePayload(val bleUser: BleUser, val device: MajorScaleDevice, val deviceInfo: DeviceInfoBean, val userInfo: UserInfoBean) : ScaleUserService.Payload

    /**
     * Values stored in lastOperation by the three user-operation methods.
     */
    internal enum class LastUserOperation {
        VISITOR,
        REGISTER,
        VISIT
    }

    /**
     * Gson maps the snake-case JSON names to these fields, and Parcelize generates the Parcelable
     * code. The password is held as a String here, while setUpScale takes an Int.
     */
    @Parcelize
    data class MajorConfigInfo(
            @SerializedName("device_unit") val deviceUnit: Int,
            @SerializedName("device_volume") val deviceVolume: Int,
            @SerializedName("password_setting") val passwordSetting: Int,
            val password: String
    ) : Parcelable
}

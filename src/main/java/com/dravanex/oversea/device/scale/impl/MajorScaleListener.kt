/*
 * Receives callbacks from the major scale library for one scale, logs each one, and turns results
 * into local broadcasts that the UI layer listens for by action string. It also drives the user
 * flow. Once a feature-config write finishes, it builds a payload and calls manageScaleUser. A
 * successful register triggers a visit. A successful visit saves the scale-user record and starts
 * a storage read. It shares retry state with MajorScale: lastOperation, lastPayload and
 * lastVisitScaleUser are read to replay an operation after the scale leaves certain pages, and are
 * cleared after that replay or after a successful visit.
 */
package com.dravanex.oversea.device.scale.impl

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.greendao.table.ScaleUser
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl
import com.dravanex.oversea.repository.ScaleSecretRepository
import com.dravanex.oversea.repository.ScaleUserInfoRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.util.SyncUtils
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult
import com.dravanex.scale.wsp.model.recieve.UserVisitResult
import com.dravanex.struct.blecenter.constant.WeightUnit
import com.dravanex.struct.blecenter.exception.LibResponse
import com.dravanex.struct.majorscale.abstraction.listener.MajorScaleEventListener
import com.dravanex.struct.majorscale.constant.MajorPageStatus
import com.dravanex.struct.majorscale.constant.MajorUserAccessStatus
import com.dravanex.struct.majorscale.constant.Switch
import com.dravanex.struct.majorscale.constant.Volume
import com.dravanex.struct.majorscale.model.MajorScaleDevice
import com.dravanex.struct.majorscale.model.MajorScaleFeatureConfig
import com.dravanex.struct.majorscale.model.MajorScaleFeatureConfigState
import com.dravanex.struct.majorscale.model.MajorScaleUser
import com.dravanex.struct.majorscale.model.MajorScaleUserInfo

/**
 * The context is used only to reach LocalBroadcastManager. majorScale is the instance whose
 * device, bleUser and retry fields this listener reads and overwrites.
 */
class MajorScaleListener(private val context: Context, private val majorScale: MajorScale) : 
    MajorScaleEventListener {

    /**
     * String.format without an explicit Locale triggers the DefaultLocale lint warning, which this
     * annotation silences for the method below.
     */
    @SuppressLint("DefaultLocale")
    /**
     * 收到秤当前设置后，转换为单位、音量、密码开关和密码，广播给UI层
     */
    override fun onGetCurMajorScaleFeatureConfig(
        libResponse: LibResponse?,
        config: MajorScaleFeatureConfig?,
        device: MajorScaleDevice?
    ) {
        LogInterceptor.logAndWriteBle("专业秤收到当前设置回调 libResponse = $libResponse, config = $config, device = $device")
        // A null config ends the callback, so no config broadcast is sent at all.
        val config = config ?: return
        // 构建参数
        val weightUnit = when (config.getUnit()) {
            WeightUnit.KG -> 1  // kg
            WeightUnit.LB -> 2  // lb
            else -> 1  // 默认为kg
        }
        // Unrecognised volume or switch values become -1, unlike the unit, which falls back to 1
        // (kg).
        val volume = when (config.getVolume()) {
            Volume.MUTE -> 0  // 静音
            Volume.LEVEL_1 -> 1  // 1档
            Volume.LEVEL_2 -> 2  // 2档
            Volume.LEVEL_3 -> 3  // 3档
            else -> -1
        }
        val passwordSwitch = when (config.getPasswordSwitch()) {
            Switch.ON -> 1  // 开启
            Switch.OFF -> 2  // 关闭
            else -> -1
        }
        // %04d zero-pads to four digits, e.g. a password of 7 becomes "0007" and 1234 stays
        // "1234".
        val password = java.lang.String.format("%04d", config.getPassword())
        val configInfo: MajorScale.MajorConfigInfo = MajorScale.MajorConfigInfo(weightUnit, volume, passwordSwitch, password)
        // 发送到UI层
        val intent = Intent("broadcast_current_config")
        intent.putExtra("key_config_info", configInfo)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * Only logs; nothing is stored or broadcast.
     */
    override fun onGetScaleUserInfo(user: MajorScaleUserInfo, device: MajorScaleDevice, size: Int) {
        LogInterceptor.logAndWriteBle("专业秤读取秤端用户信息成功 scaleUserInfo = $user, storageCount = $size")
    }

    /**
     * Only logs the success flag; the result is not forwarded anywhere.
     */
    override fun onIdentifyWeightResult(libResponse: LibResponse, device: MajorScaleDevice) {
        LogInterceptor.logAndWriteBle("专业秤 更新用户识别体重是否成功：" + libResponse.isSuccess)
    }

    override fun onMajorPageStatusChange(device: MajorScaleDevice, pageStatus: MajorPageStatus) {
        LogInterceptor.logAndWriteBle("专业秤 页面变化回调" + device.mac + " " + pageStatus)
        // The enum ordinal is sent, so receivers depend on the declaration order of
        // MajorPageStatus.
        val status = pageStatus.ordinal
        // 发送到UI层
        val intent = Intent("com.dravanex.scale.constant.BROADCAST_MAJOR_SCALE_PAGE_CHANGE")
        // The address comes from majorScale.device rather than from the callback's device
        // argument.
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", majorScale.device.mac)
        intent.putExtra("com.dravanex.scale.constant.BROADCAST_MAJOR_PAGE_STATUS", status)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

        // 检测退出页面，准备重试上一次操作
        if (listOf(MajorPageStatus.EXIT_SELECT_USER, MajorPageStatus.EXIT_USER_INPUT, MajorPageStatus.EXIT_MEASURE_RESULT).contains(pageStatus)) {
            // Replays the last register, visitor or visit request when the scale reports leaving
            // the user-select, user-input or result page.
            LogInterceptor.logAndWriteBle("专业秤 监测到退出页面，准备重试上一次操作: " + majorScale.lastOperation)

            // Returning here skips the clean-up at the end, so lastVisitScaleUser keeps its value.
            if (majorScale.lastPayload == null) {
                LogInterceptor.logAndWriteBle("专业秤 重试失败：lastPayload 为空")
                return
            }

            // A null or any other lastOperation falls to the else branch. VISIT additionally needs
            // lastVisitScaleUser.
            when (majorScale.lastOperation) {
                MajorScale.LastUserOperation.VISITOR -> {
                    majorScale.onVisitorMode(majorScale.lastPayload!!)
                }
                MajorScale.LastUserOperation.REGISTER -> {
                    majorScale.onRegisterUser(majorScale.lastPayload!!)
                }
                MajorScale.LastUserOperation.VISIT -> {
                    if (majorScale.lastVisitScaleUser != null) {
                        majorScale.onVisitUser(majorScale.lastVisitScaleUser!!, majorScale.lastPayload!!)
                    } else {
                        LogInterceptor.logAndWriteBle("专业秤 重试访问用户失败：lastVisitScaleUser 为空")
                    }
                }
                else -> {
                    LogInterceptor.logAndWriteBle("专业秤 无需重试：无上一次操作记录")
                }
            }


            // 清理缓存
            majorScale.lastPayload = null
            // Runs after whichever branch ran, including the no-op one; lastOperation itself is
            // not reset here.
            majorScale.lastVisitScaleUser = null
        }
    }

    /**
     * Failure and success share one action and differ only in the state extra, 21 here and 22 in
     * onPairNetSuccess.
     */
    override fun onPairNetFail(response: LibResponse?, device: MajorScaleDevice?) {
        LogInterceptor.logAndWriteBle("专业秤配网失败 code:" + response?.getCode() + " isSuccess:" + response?.isSuccess() + " description:" + response?.getDescription())
        
        val intent = Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE")
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 21)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    override fun onPairNetSuccess(device: MajorScaleDevice?) {
        LogInterceptor.logAndWriteBle("专业秤配网成功")
        
        val intent = Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE")
        // A null device sends an empty address string instead of omitting the extra.
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", device?.mac ?: "")
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 22)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * Only a successful, non-visitor result triggers the follow-up visit and the local record
     * save. The register broadcast at the end is sent for every outcome, with the success flag
     * carried inside it.
     */
    override fun onRegisterUserResult(
        libResponse: LibResponse,
        device: MajorScaleDevice,
        user: MajorScaleUser,
        size: Int
    ) {
        LogInterceptor.logAndWriteBle("专业秤 注册秤端用户是否成功：" + libResponse.isSuccess + " userNumber:" + user.key + " index:" + user.index)
        if (libResponse.isSuccess && !user.isVisitor()) {
            try {
                LogInterceptor.logAndWriteBle("专业秤注册用户成功 自动触发访问用户，")
                // The visit request goes out before the record is saved, so a failing save does
                // not stop the visit. Its result arrives in onVisitUserResult.
                MajorScale.mMajorScaleManager.registerOrVisitUser(user, device)

                // 注册成功
                val repository = ScaleUserInfoRepositoryImpl
                // The record is looked up by user id ("" when there is no bleUser) and mac. A
                // found record is updated in place; otherwise a new ScaleUser is filled.
                val scaleUser = repository.fetchScaleUser(majorScale.bleUser?.getUserId()?: "",device.mac)?: ScaleUser()

                scaleUser.setScaleUserId("");//秤端用户id
                scaleUser.setMac(device.mac);//秤的mac
                scaleUser.setUserId(majorScale.bleUser?.getUserId()?:"");//用户id
                scaleUser.setIndex(user.index);//当前用户在秤里面的位置索引
                scaleUser.setKey(user.key)   ;//秤端用户key
                scaleUser.setScaleUserMethod(17);
                // The scale key is stored twice, as key and as user number.
                scaleUser.setUserNumber(user.key);  //存储秤端用户的number
                scaleUser.setIsNeedUpload(true)  ;  //是否需要上传服务器
                // Any Throwable from the fetch, the setters or the save is caught below and only
                // logged.
                repository.saveScaleUser(scaleUser)
            } catch (e: Throwable) {
                // 秤端用户保存失败
                LogInterceptor.logAndWriteBle("保存秤端用户失败")
            }
        } else {
            LogInterceptor.logAndWriteBle("onRegisterUserResult 专业秤访客模式访问，无需执行保存秤端的逻辑")
        }

        // 发送接收到注册数据的广播
        val data = UserRegisterResult()
        data.setSuccess(libResponse.isSuccess)
        // May be null when majorScale has no bleUser.
        data.setUserId(majorScale.bleUser?.getUserId())
        data.setUserIndex(user.index)
        val intent = Intent("com.dravanex.scale.constant.BROADCAST_VA_USER_REGISTER_DATA")
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", device.mac)
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_REGISTER_DATA", data)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    override fun onVisitUserResult(
        libResponse: LibResponse,
        device: MajorScaleDevice,
        user: MajorScaleUser,
        size: Int
    ) {
        user.getUserAccessStatus()
        LogInterceptor.logAndWriteBle("专业秤 访问秤端用户是否成功：" + libResponse.isSuccess + " userNumber:" + user.key + " index:" + user.index)
        if (libResponse.isSuccess && !user.isVisitor()) {
            try {
                // 访问成功后清理缓存
                majorScale.lastOperation = null
                majorScale.lastPayload = null
                majorScale.lastVisitScaleUser = null

                // 访问成功
                val repository = ScaleUserInfoRepositoryImpl
                val scaleUser = repository.fetchScaleUser(majorScale.bleUser?.getUserId()?: "",device.mac)?: ScaleUser()

                scaleUser.setScaleUserId("");//秤端用户id
                scaleUser.setMac(device.mac);//秤的mac
                scaleUser.setUserId(majorScale.bleUser?.getUserId()?:"");//用户id
                scaleUser.setIndex(user.index);//当前用户在秤里面的位置索引
                scaleUser.setKey(user.key);//秤端用户key
                scaleUser.setScaleUserMethod(17);
                scaleUser.setUserNumber(user.key);  //存储秤端用户的number
                scaleUser.setIsNeedUpload(true)   ;  //是否需要上传服务器
                scaleUser.getScaleUserMethod()
                // 访问时还需要更新这些字段
                majorScale.bleUser?.setUserKey(user.key);
                majorScale.bleUser?.setUserIndex(user.index)

                repository.saveScaleUser(scaleUser)
                LogInterceptor.logAndWriteBle("专业秤更新秤端用户成功")

                // If bleUser is null, the !! throws here and the catch logs it, so no storage read
                // starts; the record has already been saved at this point.
                val indices = listOf<Int>(
                    majorScale.bleUser!!.getUserIndex()
                )
                LogInterceptor.logAndWriteBle("专业秤开始读取存储数据：$indices")
                // Reads stored measurements only for the single index just assigned to this user.
                MajorScale.mMajorScaleManager.readStorageData(
                    indices,
                    false,
                    device
                )
            } catch (e: Throwable) {
                // 秤端用户保存失败
                LogInterceptor.logAndWriteBle("更新秤端用户失败")
            }
        } else {
            LogInterceptor.logAndWriteBle("onVisitUserResult 专业秤访客模式访问，无需执行保存秤端的逻辑")
        }

        // A failed access status is reported on the page-change action used by
        // onMajorPageStatusChange instead of as a visit result. SUCCESS and UNKNOWN both take the
        // visit-result branch.
        if (user.getUserAccessStatus() != MajorUserAccessStatus.SUCCESS && user.getUserAccessStatus() != MajorUserAccessStatus.UNKNOWN) {
            // 访问用户失败
            LogInterceptor.logAndWriteBle("专业秤 访问用户失败，原因:" + user.getUserAccessStatus())

            // For example, FAIL_INPUT_USER_INFO is sent as 9. Any failure status not listed here
            // is sent as 0.
            val status: Int = when (user.getUserAccessStatus()) {
                MajorUserAccessStatus.FAIL_SELECT_USER -> 7
                MajorUserAccessStatus.FAIL_UPLOADING_HISTORY -> 8
                MajorUserAccessStatus.FAIL_INPUT_USER_INFO -> 9
                MajorUserAccessStatus.FAIL_RESULT_SHOW -> 10
                else -> 0
            }
            val intent = Intent("com.dravanex.scale.constant.BROADCAST_MAJOR_SCALE_PAGE_CHANGE")
            intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", device.mac)
            intent.putExtra("com.dravanex.scale.constant.BROADCAST_MAJOR_PAGE_STATUS", status)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        } else {
            // 发送访问结果广播
            val data = UserVisitResult()
            data.setUserIndex(user.index)
            // 1 for a successful response, 4 otherwise. The value depends only on libResponse, not
            // on the visitor check above.
            data.setVisitResult(if (libResponse.isSuccess) 1 else 4)
            val intent = Intent("com.dravanex.scale.constant.BROADCAST_VA_USER_VISIT_DATA")
            intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", device.mac)
            intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_VISIT_DATA", data)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }

    override fun onWifiConfigSent(device: MajorScaleDevice?) {
        LogInterceptor.logAndWriteBle("专业秤配网发送wifi成功")
        // The secret is taken from the static currentMajorScale but keyed by the callback's mac.
        // When either value is null, nothing is saved or synced.
        if (device?.mac != null && MajorScale.currentMajorScale?.currentEncrypt != null) {
            val currentEncrypt = MajorScale.currentMajorScale!!.currentEncrypt!!
            ScaleSecretRepository.saveScaleSecret(device.mac, currentEncrypt)

            // Runs only after the secret has been stored locally.
            SyncUtils.syncScaleSecret()
        }
    }

    override fun setScaleFeatureConfigResult(
        response: LibResponse,
        device: MajorScaleDevice,
        state: MajorScaleFeatureConfigState
    ) {
        LogInterceptor.logAndWriteBle("专业秤设置设备结果回调 configState" + state)

        // Reports 1 only when every requested setting succeeded.
        val status: Int = if (state.isAllSuccess) 1 else 0

        // 发送设备信息状态广播
        val intent = Intent("broadcast_setup_config_status")
        intent.putExtra("deviceInfoStatus", status)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

        // The user flow below continues whether or not the settings succeeded. Inside the let,
        // majorScale is currentMajorScale, which shadows the listener's own field.
        MajorScale.currentMajorScale?.let { majorScale ->
            val userInfo =
                UserRepositoryImpl.fetchUserInfo(majorScale.bleUser!!.getUserId()) ?: run {
                    LogInterceptor.logAndWriteBle("专业秤 无法 注册或访问用户：userInfo为空")
                    return
                }

            // Device info is looked up by Bluetooth name and internal model; if none is found, the
            // callback ends before any register or visit.
            val deviceInfo = DeviceInfoRepositoryImpl.fetchDeviceInfoBean(
                majorScale.device.bluetoothName, majorScale.device.internalModel
            ) ?: run {
                LogInterceptor.logAndWriteBle("专业秤 无法 注册或访问用户：deviceInfo")
                return
            }

            // Create MajorScalePayload instance
            val payload = MajorScale.MajorScalePayload(
                this@MajorScaleListener.majorScale.bleUser!!, majorScale.device, deviceInfo, userInfo
            )

            // Register or visit the user
            majorScale.manageScaleUser(userInfo, payload)
        }
    }

    /**
     * Forwards only the success flag together with the device address.
     */
    override fun onDeleteUserResult(response: LibResponse, device: MajorScaleDevice, status: MajorUserAccessStatus?) {
        LogInterceptor.logAndWriteBle("专业秤 删除秤端用户是否成功：" + response.isSuccess)

        // 发送删除数据的广播
        val data = UserDefinedDeleteResult()
        data.setDeleteSuccess(response.isSuccess)
        val intent = Intent("com.dravanex.scale.constant.BROADCAST_MAJOR_SCALE_DELETE_DATA")
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", device.mac)
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_DEFINED_DELETE_DATA", data)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}

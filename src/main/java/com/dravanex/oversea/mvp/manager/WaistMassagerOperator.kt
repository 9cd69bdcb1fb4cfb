/*
 * Connects a waist massager Bluetooth library to the rest of the app. initListener registers two
 * listeners on the WaistMassagerManager singleton. They turn device callbacks into EventBus
 * messages and local broadcasts, and they keep connectedDevice up to date. A JSON command string
 * first goes through parseCmd, which picks a deploy subtype from function_type, and then through
 * setFunction, which turns that deploy into one manager call on connectedDevice. The manager's
 * result callbacks then post "action_set_function_response" with the matching FunctionType name,
 * which closes the request/response loop. Within this object connectedDevice is assigned only in
 * onConnected and onDisconnected, so initListener must run before commands can reach a device;
 * setFunction returns silently while it is null.
 */
package com.dravanex.oversea.mvp.manager

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.dravanex.oversea.base.BaseApplication
import com.dravanex.oversea.constant.UserConst
import com.dravanex.oversea.eventbus.BusMsgModel
import com.dravanex.oversea.eventbus.EventBusHelper
import com.dravanex.oversea.eventbus.model.BusSetFunctionResponseBean
import com.dravanex.oversea.eventbus.model.BusWaistMassagerStatusBean
import com.dravanex.oversea.jsbridge.bean.WaistMassagerCmd
import com.dravanex.oversea.jsbridge.extension.toBleObject
import com.dravanex.oversea.jsbridge.extension.toHotGearDeploy
import com.dravanex.oversea.jsbridge.extension.toMotoDirDeploy
import com.dravanex.oversea.jsbridge.extension.toMotoGearDeploy
import com.dravanex.oversea.jsbridge.extension.toWorkModeDeploy
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.base.utils.JsonUtils
import com.dravanex.struct.blecenter.abstraction.DeviceStatusListener
import com.dravanex.struct.blecenter.exception.LibResponse
import com.dravanex.struct.waistmassager.WaistMassagerManager
import com.dravanex.struct.waistmassager.abstraction.listener.WaistMassagerEventListener
import com.dravanex.struct.waistmassager.constant.HotGear
import com.dravanex.struct.waistmassager.constant.ModeType
import com.dravanex.struct.waistmassager.constant.VoiceStatus
import com.dravanex.struct.waistmassager.constant.VoiceVolume
import com.dravanex.struct.waistmassager.model.CustomMode
import com.dravanex.struct.waistmassager.model.CustomStep
import com.dravanex.struct.waistmassager.model.WaistMassagerDevice
import com.dravanex.struct.waistmassager.model.WaistMassagerStatus
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import kotlin.random.Random

/**
 * Description : 腰部按摩仪操作者
 *
 */
object WaistMassagerOperator {
    /**
     * 腰部按摩仪已连接设备
     */
    var connectedDevice: WaistMassagerDevice? = null

    /**
     * 初始化监听
     */
    fun initListener() {
        // Every result callback below follows the same pattern: log, treat a null response as
        // failure, then post action_set_function_response with the FunctionType name, the success
        // flag and the device mac, which may be null.
        WaistMassagerManager.getInstance().setWaistMassagerEventListener(object : WaistMassagerEventListener {
            override fun onGetWaistMassagerStatus(status: WaistMassagerStatus?, device: WaistMassagerDevice?) {
                // A status is forwarded only when both status and device are non-null. The log
                // line below still runs when status is null and then serializes an empty object in
                // its place.
                if (status != null && device != null) {
                    EventBusHelper.post(
                        BusMsgModel(
                            "action_get_waist_massager_status",
                            BusWaistMassagerStatusBean(device, status)
                        )
                    )
                }
                LogInterceptor.logAndWriteBle("腰部按摩仪状态回调 " + JsonUtils.toJson(status ?: Any()))
            }

            // The reset result is posted under the RSET name "rset", the same string parseCmd
            // matches for reset commands, so a receiver can pair a request with its response by
            // function name.
            override fun onResetResult(response: LibResponse?, device: WaistMassagerDevice?) {
                LogInterceptor.logAndWriteBle("腰部按摩仪设置回复出厂设置回调：" + "isSuccess:" + (response?.isSuccess() ?: false) + " mac:" + device?.mac)
                val isSuccess = response?.isSuccess() ?: false
                EventBusHelper.post(
                    BusMsgModel(
                        "action_set_function_response",
                        BusSetFunctionResponseBean(FunctionType.RSET.functionName, isSuccess, device?.mac)
                    )
                )
            }

            // Posted under set_custom_mode once the device answers the setCustomMode call made
            // from the CustomModeDeploy branch of setFunction.
            override fun onSetCustomModeResult(response: LibResponse?, device: WaistMassagerDevice?) {
                LogInterceptor.logAndWriteBle("腰部按摩仪设置自定义模式回调：" + "isSuccess:" + (response?.isSuccess() ?: false) + " mac:" + device?.mac)
                val isSuccess = response?.isSuccess() ?: false
                EventBusHelper.post(
                    BusMsgModel(
                        "action_set_function_response",
                        BusSetFunctionResponseBean(FunctionType.SET_CUSTOM_MODE.functionName, isSuccess, device?.mac)
                    )
                )
            }

            // Answers the setDefaultBootWorkMode call from the DefaultBootModeDeploy branch. A
            // missing response counts as failure, like every other result here.
            override fun onSetDefaultBootWorkModeResult(response: LibResponse?, device: WaistMassagerDevice?) {
                LogInterceptor.logAndWriteBle("腰部按摩仪设置默认启动模式回调：" + "isSuccess:" + (response?.isSuccess() ?: false) + " mac:" + device?.mac)
                val isSuccess = response?.isSuccess() ?: false
                EventBusHelper.post(
                    BusMsgModel(
                        "action_set_function_response",
                        BusSetFunctionResponseBean(FunctionType.SET_DEFAULT_BOOT_WORK_MODE.functionName, isSuccess, device?.mac)
                    )
                )
            }

            // The hot-gear result is reported under SET_HOT_GEAR however the request chose its
            // side, because the posted bean carries only the name, the success flag and the mac.
            override fun onSetHotGearResult(response: LibResponse?, isSetBack: Boolean, device: WaistMassagerDevice?) {
                LogInterceptor.logAndWriteBle("腰部按摩仪设置热敷回调：" + "isSuccess:" + (response?.isSuccess() ?: false) + " mac:" + device?.mac)
                val isSuccess = response?.isSuccess() ?: false
                EventBusHelper.post(
                    BusMsgModel(
                        "action_set_function_response",
                        BusSetFunctionResponseBean(FunctionType.SET_HOT_GEAR.functionName, isSuccess, device?.mac)
                    )
                )
            }

            // Answers the setMotoDir call. The event carries no direction value, only whether the
            // write succeeded.
            override fun onSetMotoDirResult(response: LibResponse?, device: WaistMassagerDevice?) {
                LogInterceptor.logAndWriteBle("腰部按摩仪设置电机方向回调：" + "isSuccess:" + (response?.isSuccess() ?: false) + " mac:" + device?.mac)
                val isSuccess = response?.isSuccess() ?: false
                EventBusHelper.post(
                    BusMsgModel(
                        "action_set_function_response",
                        BusSetFunctionResponseBean(FunctionType.SET_MOTO_DIR.functionName, isSuccess, device?.mac)
                    )
                )
            }

            // Answers the setMotoGear call made for a MoteGearDeploy.
            override fun onSetMotoGearResult(response: LibResponse?, device: WaistMassagerDevice?) {
                LogInterceptor.logAndWriteBle("腰部按摩仪设置转速档位回调：" + "isSuccess:" + (response?.isSuccess() ?: false) + " mac:" + device?.mac)
                val isSuccess = response?.isSuccess() ?: false
                EventBusHelper.post(
                    BusMsgModel(
                        "action_set_function_response",
                        BusSetFunctionResponseBean(FunctionType.SET_MOTO_GEAR.functionName, isSuccess, device?.mac)
                    )
                )
            }

            // Answers setPowerOff. It posts the response like any other setting and does not clear
            // connectedDevice; only onDisconnected does that.
            override fun onSetPowerOffResult(response: LibResponse?, device: WaistMassagerDevice?) {
                LogInterceptor.logAndWriteBle("腰部按摩仪设置关机回调：" + "isSuccess:" + (response?.isSuccess() ?: false) + " mac:" + device?.mac)
                val isSuccess = response?.isSuccess() ?: false
                EventBusHelper.post(
                    BusMsgModel(
                        "action_set_function_response",
                        BusSetFunctionResponseBean(FunctionType.SET_POWER_OFF.functionName, isSuccess, device?.mac)
                    )
                )
            }

            // Answers setTotalThirtySecondsTime. The success flag refers to the already divided
            // value that setFunction sent, not to the raw workTime from the command.
            override fun onSetTotalThirtySecondsTimeResult(response: LibResponse?, device: WaistMassagerDevice?) {
                LogInterceptor.logAndWriteBle("腰部按摩仪设置工作时间回调：" + "isSuccess:" + (response?.isSuccess() ?: false) + " mac:" + device?.mac)
                val isSuccess = response?.isSuccess() ?: false
                EventBusHelper.post(
                    BusMsgModel(
                        "action_set_function_response",
                        BusSetFunctionResponseBean(FunctionType.SET_TOTAL_THIRTY_SECONDS_TIME.functionName, isSuccess, device?.mac)
                    )
                )
            }

            // Answers setWorkMode and is posted under set_work_mode.
            override fun onSetWorkModeResult(response: LibResponse?, device: WaistMassagerDevice?) {
                LogInterceptor.logAndWriteBle("腰部按摩仪设置工作模式回调：" + "isSuccess:" + (response?.isSuccess() ?: false) + " mac:" + device?.mac)
                val isSuccess = response?.isSuccess() ?: false
                EventBusHelper.post(
                    BusMsgModel(
                        "action_set_function_response",
                        BusSetFunctionResponseBean(FunctionType.SET_WORK_MODE.functionName, isSuccess, device?.mac)
                    )
                )
            }
        })
        // Three of these callbacks broadcast the same action BROADCAST_CONNECTION_STATE, and the
        // EXTRA_CONNECTION_STATE extra has a different type in each: a String for connect failure,
        // Int 1 for connected and Int 0 for disconnected. A receiver must read the extra with the
        // type that matches.
        WaistMassagerManager.getInstance().deviceStatusListener = object : DeviceStatusListener<WaistMassagerDevice> {
            override fun onConnectFail(device: WaistMassagerDevice?) {
                // A failed connection leaves connectedDevice as it was, and nothing is broadcast
                // when the device is null.
                LogInterceptor.logAndWriteBle("腰部按摩仪onConnectFail mac:" + device?.mac)
                if (device != null) {
                    val intent = Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE")
                    intent.putExtra(
                        "com.dravanex.ble.EXTRA_CONNECTION_STATE",
                        "com.dravanex.ble.BROADCAST_CONNECT_OUTTIME"
                    )
                    intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", device.mac)
                    LocalBroadcastManager.getInstance(BaseApplication.instance.applicationContext)
                        .sendBroadcast(intent)
                }
            }

            override fun onConnected(device: WaistMassagerDevice?) {
                LogInterceptor.logAndWriteBle("腰部按摩仪onConnected mac:" + device?.mac)
                // This is assigned before the null check, so a callback with a null device also
                // clears connectedDevice.
                connectedDevice = device
                if (device != null) {
                    val intent = Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE")
                    intent.putExtra(
                        "com.dravanex.ble.EXTRA_CONNECTION_STATE",
                        1
                    )
                    intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", device.mac)
                    LocalBroadcastManager.getInstance(BaseApplication.instance.applicationContext)
                        .sendBroadcast(intent)
                }
            }

            // Readiness for commands has its own action, DEVICE_READY, separate from the
            // connection-state broadcasts. It also stores the firmware and protocol versions for
            // the bound device under its mac.
            override fun onDeviceAllowInteract(response: LibResponse?, device: WaistMassagerDevice?) {
                LogInterceptor.logAndWriteBle("腰部按摩仪onDeviceAllowInteract mac:" + device?.mac)
                if (device != null) {
                    val intent = Intent("com.dravanex.ble.DEVICE_READY")
                    intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", device.mac)
                    LocalBroadcastManager.getInstance(BaseApplication.instance.applicationContext)
                        .sendBroadcast(intent)
                    BindDeviceRepositoryImpl.updateBindDeviceVersion(
                        device.mac, device.firmwareVer, device.protVer
                    )
                }
            }

            override fun onDisconnected(device: WaistMassagerDevice?) {
                LogInterceptor.logAndWriteBle("腰部按摩仪onDisconnected mac:" + device?.mac)
                // Cleared before the null check, so any disconnect callback makes setFunction a
                // no-op until the next onConnected.
                connectedDevice = null
                if (device != null) {
                    val intent = Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE")
                    intent.putExtra(
                        "com.dravanex.ble.EXTRA_CONNECTION_STATE",
                        0
                    )
                    intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", device.mac)
                    LocalBroadcastManager.getInstance(BaseApplication.instance.applicationContext)
                        .sendBroadcast(intent)
                }
            }
        }
    }

    /**
     * 解析腰部按摩仪的命令
     * @param cmd String 字符串命令
     * @param gson Gson gson对象
     * @return WaistMassagerDeploy? 腰部按摩仪部署
     */
    fun parseCmd(cmd: String, gson: Gson): WaistMassagerCmd.WaistMassagerDeploy? {
        // deploy stays null when function_type matches none of the FunctionType names, so an
        // unknown function type returns null rather than failing.
        var deploy: WaistMassagerCmd.WaistMassagerDeploy? = null
        // Gson's parser throws on malformed JSON, and asJsonObject throws when the root is not an
        // object. Neither exception is caught here, so both reach the caller.
        val asJsonObject = JsonParser.parseString(cmd).asJsonObject
        if (!asJsonObject.has("function_type")) {
            LogInterceptor.logAndWriteBle("doDeviceOperation-->function_type为空")
            return null
        }
        // A non-empty mac is required, but its value does not choose the device: setFunction
        // always targets connectedDevice.
        if (asJsonObject.has("mac")) {
            val mac = asJsonObject.get("mac").asString
            // asString yields a non-null String, so in practice this rejects an empty mac the same
            // way as a missing key.
            if (mac.isNullOrEmpty()) {
                LogInterceptor.logAndWriteBle("doDeviceOperation-->mac为空")
                return null
            }
            val functionType = asJsonObject.get("function_type").asString
            // Example: {"mac":"…","function_type":"set_moto_gear","deploy":{…}} takes the
            // SET_MOTO_GEAR branch and reads "deploy" as MoteGearDeploy. If the "deploy" key is
            // absent, Gson's fromJson(JsonElement, Class) returns null. Power-off returns
            // directly, while every other branch assigns deploy and falls through to the single
            // return.
            if (functionType == FunctionType.SET_POWER_OFF.functionName) {
                // 关机
                return gson.fromJson(
                    asJsonObject.get("deploy"),
                    WaistMassagerCmd.PowerDeploy::class.java
                )
            } else if (functionType == FunctionType.SET_MOTO_GEAR.functionName) {
                // 转速
                deploy = gson.fromJson(
                    asJsonObject.get("deploy"),
                    WaistMassagerCmd.MoteGearDeploy::class.java
                )
            } else if (functionType == FunctionType.SET_HOT_GEAR.functionName) {
                // 热敷
                deploy = gson.fromJson(
                    asJsonObject.get("deploy"),
                    WaistMassagerCmd.HotGearDeploy::class.java
                )
            } else if (functionType == FunctionType.SET_MOTO_DIR.functionName) {
                // 转动方向
                deploy = gson.fromJson(
                    asJsonObject.get("deploy"),
                    WaistMassagerCmd.MotoDirDeploy::class.java
                )
            } else if (functionType == FunctionType.SET_TOTAL_THIRTY_SECONDS_TIME.functionName) {
                // 工作时间
                deploy = gson.fromJson(
                    asJsonObject.get("deploy"),
                    WaistMassagerCmd.WorkTimeDeploy::class.java
                )
            } else if (functionType == FunctionType.SET_WORK_MODE.functionName) {
                // 工作模式
                deploy = gson.fromJson(
                    asJsonObject.get("deploy"),
                    WaistMassagerCmd.WorkModeDeploy::class.java
                )
            } else if (functionType == FunctionType.SET_DEFAULT_BOOT_WORK_MODE.functionName) {
                // 默认启动模式
                deploy = gson.fromJson(
                    asJsonObject.get("deploy"),
                    WaistMassagerCmd.DefaultBootModeDeploy::class.java
                )
            } else if (functionType == FunctionType.SET_CUSTOM_MODE.functionName) {
                // 自定义模式
                deploy = gson.fromJson(
                    asJsonObject.get("deploy"),
                    WaistMassagerCmd.CustomModeDeploy::class.java
                )
            } else if (functionType == FunctionType.RSET.functionName) {
                // 恢复出厂设置
                deploy = gson.fromJson(
                    asJsonObject.get("deploy"),
                    WaistMassagerCmd.ResetDeploy::class.java
                )
            } else if (functionType == FunctionType.SET_VOLUME.functionName) {
                // 设置语音音量
                deploy = gson.fromJson(
                    asJsonObject.get("deploy"),
                    WaistMassagerCmd.SetVolumeDeploy::class.java
                )
            } else if (functionType == FunctionType.SET_MEMORY_MODE.functionName) {
                // 设置记忆模式
                deploy = gson.fromJson(
                    asJsonObject.get("deploy"),
                    WaistMassagerCmd.SetMemoryModeDeploy::class.java
                )
            } else if (functionType == FunctionType.START_PREVIEW_PLAY.functionName) {
                // 开始语音测试
                deploy = gson.fromJson(
                    asJsonObject.get("deploy"),
                    WaistMassagerCmd.StartPreviewPlayDeploy::class.java
                )
            }
            // Null here means either the function type was unknown or the "deploy" element was
            // missing.
            return deploy
        } else {
            // A missing mac key is logged with the same message as an empty one, so the log alone
            // cannot tell the two apart.
            LogInterceptor.logAndWriteBle("doDeviceOperation-->mac为空")
            return null
        }
    }

    /**
     * 设置腰部按摩仪功能
     * @param deploy WaistMassagerCmd.WaistMassagerDeploy 设置腰部按摩仪功能部署
     * @param resolve JBCallback 返回结果
     */
    @Synchronized
    fun setFunction(deploy: WaistMassagerCmd.WaistMassagerDeploy, resolve: JBCallback) {
        // With no connected device the command is dropped. Results reach callers only through the
        // action_set_function_response events posted by the listeners in initListener. The
        // branches below pass the field WaistMassagerOperator.connectedDevice, not this local
        // copy, which only serves as the null gate.
        val connectedDevice = connectedDevice ?: return
        // A deploy subtype with no branch here falls through without any device call.
        when (deploy) {
            is WaistMassagerCmd.PowerDeploy -> {
                WaistMassagerManager.getInstance().setPowerOff(WaistMassagerOperator.connectedDevice)
            }

            is WaistMassagerCmd.WorkModeDeploy -> {
                WaistMassagerManager.getInstance().setWorkMode(
                    deploy.workMode.toWorkModeDeploy().toBleObject(),
                    WaistMassagerOperator.connectedDevice
                )
            }

            is WaistMassagerCmd.MoteGearDeploy -> {
                WaistMassagerManager.getInstance().setMotoGear(
                    deploy.toBleObject(),
                    WaistMassagerOperator.connectedDevice
                )
            }

            is WaistMassagerCmd.HotGearDeploy -> {
                // hotSide equal to 2 selects the second side. Every other value, including 0 and
                // 1, passes false.
                val hotGear = HotGear.createByByte(deploy.hotGear)
                val isHotSideTwo = deploy.hotSide == 2
                WaistMassagerManager.getInstance().setHotGear(
                    hotGear,
                    isHotSideTwo,
                    WaistMassagerOperator.connectedDevice
                )
            }

            is WaistMassagerCmd.MotoDirDeploy -> {
                WaistMassagerManager.getInstance().setMotoDir(
                    deploy.toBleObject(),
                    WaistMassagerOperator.connectedDevice
                )
            }

            is WaistMassagerCmd.WorkTimeDeploy -> {
                // Integer division truncates: workTime 900 gives 30, 45 gives 1, and anything
                // below 30 gives 0.
                val totalThirtySecondsTime = deploy.workTime / 30
                WaistMassagerManager.getInstance().setTotalThirtySecondsTime(
                    totalThirtySecondsTime,
                    WaistMassagerOperator.connectedDevice
                )
            }

            is WaistMassagerCmd.DefaultBootModeDeploy -> {
                WaistMassagerManager.getInstance().setDefaultBootWorkMode(
                    deploy.toBleObject(),
                    WaistMassagerOperator.connectedDevice
                )
            }

            is WaistMassagerCmd.CustomModeDeploy -> {
                // A device capability flag decides how each step's duration is encoded; the two
                // branches below show the arithmetic.
                val isSupportSetUnitSecondsTime = connectedDevice?.isSupportSetUnitSecondsTime == true
                // Steps are sorted by motoOrder, so the device receives them in that order
                // whatever the order of the JSON array. sortedBy is stable, so steps with equal
                // motoOrder keep their input order.
                val steps =
                    deploy.customMode.steps
                        .sortedBy { it.motoOrder }
                        .map {
                            val modelStep = CustomStep()
                            modelStep.setMotoGear(it.motoGear.toMotoGearDeploy().toBleObject())
                            modelStep.setMotoDir(it.motoDir.toMotoDirDeploy().toBleObject())
                            if (isSupportSetUnitSecondsTime) {
                                // Unit of 2 with a divisor of 2*5 = 10. For example,
                                // stepThirtySecondsTime 60 gives 6 and 25 gives 2.
                                modelStep.setUnitSeconds(2)
                                modelStep.setStepUnitSecondsTime(it.stepThirtySecondsTime / (modelStep.getUnitSeconds() * 5))
                            } else {
                                // Unit of 30. For example, 60 gives 2 and 25 truncates to 0.
                                modelStep.setUnitSeconds(30)
                                modelStep.setStepUnitSecondsTime(it.stepThirtySecondsTime / modelStep.getUnitSeconds())
                            }
                            modelStep
                        }
                // Only devices flagged for it get a total. For example, totalWorkTime 1800 becomes
                // 30 through integer division; other devices get 0.
                val totalWorkTime = if (WaistMassagerOperator.connectedDevice?.isSupportSetCustomModeTotalTime == true) {
                    deploy.customMode.totalWorkTime / 60
                } else {0}
                val customMode = CustomMode()
                customMode.setTotalMinutes(totalWorkTime)
                // isSave and isSwitch count as true only when exactly 1; any other value, such as
                // 0 or 2, gives false.
                customMode.setSave(deploy.customMode.isSave == 1)
                customMode.setSwitch(deploy.customMode.isSwitch == 1)
                customMode.setHotGear(deploy.customMode.hotGear.toHotGearDeploy(false).toBleObject())
                // The spread copies the mapped steps into the ArrayList that setSteps is given.
                customMode.setSteps(arrayListOf(*steps.toTypedArray()))
                customMode.setModeType(ModeType.USER_DEFINE)
                // The identifier written into the custom mode comes from the main user's id when
                // signed in, or from a stored random value for a tourist. It stays 0 if the
                // conversion below throws.
                var identifier = 0
                if (!UserConst.isTourist) {
                    try {
                        // The remainder by 0xFFFF (65535) keeps a non-negative id between 0 and
                        // 65534. For example, userId 70000 gives 70000 − 65535 = 4465. A missing
                        // user or userId yields 0 through the elvis operator.
                        identifier = (UserRepositoryImpl.getMainUser()?.userId?.toLong()?.rem(0xFFFF))?.toInt() ?: 0
                    } catch (e: Exception) {
                        e.printStackTrace()
                        LogInterceptor.logAndWriteBle("转换用户标识失败" + e.message)
                    }
                } else {
                    // A stored 0 is read as "not generated yet". nextInt(0, 0x10000) returns 0 to
                    // 65535 and is saved, so later tourist writes reuse the same value. If the
                    // draw is itself 0, the next call draws again.
                    identifier = StorageRepositoryImpl.getIntValue("waist_massage_identifier", 0, "")
                    if (identifier == 0) {
                        identifier = Random.nextInt(0, 0x10000)
                        StorageRepositoryImpl.saveValue("waist_massage_identifier", identifier)
                    }
                }
                customMode.setIdentifier(identifier)
                // Logs the fully assembled mode, including steps, totals and identifier, before it
                // is written, so the log shows exactly what was sent.
                LogInterceptor.logAndWriteBle("腰部按摩仪设置写入的自定义模式：" + JsonUtils.toJson(customMode))
                WaistMassagerManager.getInstance().setCustomMode(customMode, WaistMassagerOperator.connectedDevice)
            }

            is WaistMassagerCmd.ResetDeploy -> {
                // Reset carries no parameters. The ResetDeploy content only selects this branch.
                WaistMassagerManager.getInstance().reset(WaistMassagerOperator.connectedDevice)
            }

            is WaistMassagerCmd.SetVolumeDeploy -> {
                // Both values go through the library's factory methods. The on/off flag and the
                // volume level are sent together in one setVoiceStatus call.
                val voiceStatus = VoiceStatus.createByByte(deploy.volumeEnable)
                val voiceVolume = VoiceVolume.createByInt(deploy.volume)
                WaistMassagerManager.getInstance().setVoiceStatus(
                    voiceStatus,
                    voiceVolume,
                    WaistMassagerOperator.connectedDevice
                )
            }

            is WaistMassagerCmd.SetMemoryModeDeploy -> {
                // memoryMode equal to 1 turns power-off memory on; every other value turns it off.
                val isOpenPowerOffMemory = deploy.memoryMode == 1
                WaistMassagerManager.getInstance().setPowerOffMemory(
                    isOpenPowerOffMemory,
                    WaistMassagerOperator.connectedDevice
                )
            }

            is WaistMassagerCmd.StartPreviewPlayDeploy -> {
                // The preview reuses the VoiceVolume conversion of the volume branch and only
                // needs the volume from the command.
                val voiceVolume = VoiceVolume.createByInt(deploy.volume)
                WaistMassagerManager.getInstance().setTestVoice(
                    voiceVolume,
                    false,
                    WaistMassagerOperator.connectedDevice
                )
            }
        }
    }

    /**
     * 功能类型
     * @property functionName String 方法名
     */
    enum class FunctionType(val functionName: String) {
        /**
         * Each functionName is the function_type string parseCmd compares against. For the first
         * nine entries it is also the name posted in action_set_function_response. SET_VOLUME,
         * SET_MEMORY_MODE and START_PREVIEW_PLAY are only parsed and are never posted in this
         * object.
         */
        SET_POWER_OFF("set_power_off"),
        SET_MOTO_GEAR("set_moto_gear"),
        SET_HOT_GEAR("set_hot_gear"),
        SET_MOTO_DIR("set_moto_dir"),
        SET_TOTAL_THIRTY_SECONDS_TIME("set_total_thirty_seconds_time"),
        SET_WORK_MODE("set_work_mode"),
        SET_DEFAULT_BOOT_WORK_MODE("set_default_boot_work_mode"),
        SET_CUSTOM_MODE("set_custom_mode"),
        RSET("rset"),
        SET_VOLUME("set_volume"),
        SET_MEMORY_MODE("set_memory_mode"),
        START_PREVIEW_PLAY("start_preview_play")
    }
}

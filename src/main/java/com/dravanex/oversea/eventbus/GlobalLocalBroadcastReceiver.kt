/*
 * Turns local broadcasts from the scale, height-scale, massage-gun, neck-massager, tape,
 * turgoscope and Wi-Fi layers into EventBusHelper posts, repository writes and a few device
 * commands. onReceive dispatches on the intent action. Most branches read extras, wrap them in a
 * bus bean and post a BusMsgModel, while the scale branches also keep scale-user bindings, compare
 * results with stored measurements and save stored records. Three pieces of state carry across
 * broadcasts: the pending model-check pair (deviceMac, deviceInternalModel), the hasUnsteady flag
 * and measureTimer, so the order in which the device layer sends its actions matters. register
 * must run before any of this is delivered, and it also installs a BLE enable callback and a
 * scale-info listener.
 */
package com.dravanex.oversea.eventbus

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.JsonObject
import com.dravanex.fascialgun.constant.tsz.GunOperation
import com.dravanex.fascialgun.model.ai.AiGunStatus
import com.dravanex.fascialgun.model.ai.AiRmpSection
import com.dravanex.fascialgun.model.ai.DefaultRmpSection
import com.dravanex.fascialgun.model.hilink.HiLinkFascialGunStatus
import com.dravanex.fascialgun.model.tsz.FascialGunStatus
import com.dravanex.greendao.table.DeviceUser
import com.dravanex.greendao.table.MeasureData
import com.dravanex.greendao.table.ScaleUser
import com.dravanex.neckmassager.model.NeckMassagerStatus
import com.dravanex.oversea.base.BaseApplication
import com.dravanex.oversea.constant.BatteryConst
import com.dravanex.oversea.constant.UserConst
import com.dravanex.oversea.device.scale.impl.MajorScale
import com.dravanex.oversea.device.scale.impl.SlimScale
import com.dravanex.oversea.device.struct.va.SelleLorStruct
import com.dravanex.oversea.eventbus.model.BusBleConnectionStateBean
import com.dravanex.oversea.eventbus.model.BusFasciaGunAIStateBean
import com.dravanex.oversea.eventbus.model.BusFasciaGunActionBean
import com.dravanex.oversea.eventbus.model.BusFasciaGunJ2StateBean
import com.dravanex.oversea.eventbus.model.BusFasciaGunStateBean
import com.dravanex.oversea.eventbus.model.BusHeightDataBean
import com.dravanex.oversea.eventbus.model.BusNeckMassagerStatusBean
import com.dravanex.oversea.eventbus.model.BusRealScaleMeasuredBean
import com.dravanex.oversea.eventbus.model.BusScaleMeasuredBean
import com.dravanex.oversea.eventbus.model.BusSetFunctionResponseBean
import com.dravanex.oversea.eventbus.model.BusStableWeightScaleMeasuredBean
import com.dravanex.oversea.eventbus.model.BusTurgoMeasureBean
import com.dravanex.oversea.eventbus.model.BusSelleLorUserBean
import com.dravanex.oversea.eventbus.model.BusWifiInfoBean
import com.dravanex.oversea.eventbus.model.BusWspWifiInfoBean
import com.dravanex.oversea.jsbridge.bean.H5WifiConfigStatusTypeBean
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.mvp.manager.GunAIManager
import com.dravanex.oversea.mvp.manager.NeckMassagerManager
import com.dravanex.oversea.mvp.manager.WaistMassagerOperator
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.CorrectDeviceRepository
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl
import com.dravanex.oversea.repository.DeviceUserRepository
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.repository.MeasureStorageRepositoryImpl
import com.dravanex.oversea.repository.ObsoleteScaleUserRepositoryImpl
import com.dravanex.oversea.repository.ScaleUserInfoRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.repository.mapper.MeasureDataMapper
import com.dravanex.oversea.resistance.ScaleResistanceAdjust
import com.dravanex.oversea.struct.OverseaBleStructHelper
import com.dravanex.oversea.user.bean.BindDeviceBean
import com.dravanex.oversea.user.bean.MeasureDataBean
import com.dravanex.oversea.util.ConnectCheckUtil
import com.dravanex.oversea.util.DateUtils
import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.util.MethodUtils
import com.dravanex.oversea.util.Stopwatch
import com.dravanex.oversea.util.SyncUtils
import com.dravanex.oversea.util.WifiUtils
import com.dravanex.oversea.util.calc.EightScaleCalc
import com.dravanex.oversea.util.fixfac.FixQNFacUtil
import com.dravanex.qnble.blemanage.profile.BleCallbackManager
import com.dravanex.qnble.constant.Gender
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.config.ProductionManager
import com.dravanex.scale.config.RealScaleInfoManager
import com.dravanex.scale.measure.ble.ScaleBleService
import com.dravanex.scale.model.BleScale
import com.dravanex.scale.model.BleScaleData
import com.dravanex.scale.model.BleUser
import com.dravanex.scale.model.ScaleMeasuredBean
import com.dravanex.scale.model.WSPWiFIInfo
import com.dravanex.scale.model.vaconfig.SelleLorUserInfo
import com.dravanex.scale.other.medisans.constant.MedisansDataType
import com.dravanex.scale.other.medisans.model.MedisansMesureData
import com.dravanex.scale.other.medisans.model.MedisansScaleUser
import com.dravanex.scale.utils.ScaleBleUtils
import com.dravanex.scale.wsp.ble.ScaleNewWspService
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult
import com.dravanex.scale.wsp.model.recieve.UserDeleteResult
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult
import com.dravanex.scale.wsp.model.recieve.UserVisitResult
import com.dravanex.struct.majorscale.constant.MajorScaleDataType
import com.dravanex.struct.majorscale.model.MajorScaleData
import com.dravanex.tape.model.TapeMeasureResult
import com.dravanex.turgoscope.ble.TurgoScopeBleServiceManager
import com.dravanex.turgoscope.model.TurgoScopeDevice
import com.dravanex.turgoscope.model.TurgoScopeMeasureData
import com.dravanex.turgoscope.model.TurgoScopeWifiInfo

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.abs
import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * One instance holds the pending model check, the live-weight flag and the body-fat timer, so
 * every branch that reads or resets them sees the same values across calls. LocalBroadcastManager
 * delivers to registered receivers on the main looper, and mHandle also posts to the main looper,
 * so this state is touched from one thread.
 */
class GlobalLocalBroadcastReceiver : BroadcastReceiver() {
    val TAG: String = GlobalLocalBroadcastReceiver::class.java.simpleName
    /**
     * Main-looper handler used for two delays: 2000 ms before posting protocol-type-3 results in
     * onGetRealtimeData, and 3000 ms before a turgoscope storage read in tourist mode. It is
     * created on first use.
     */
    val mHandle: Handler by lazy {
        Handler(Looper.getMainLooper())
    }
    /**
     * Empty means no device-model check is pending. The BROADCAST_WRITE_SCALE_MODEL branch sets it
     * together with deviceInternalModel after its checks pass. onGetRealtimeData and the Medisans
     * END path clear both and end automation, and BROADCAST_WRITE_SCALE_MODEL_SUCCESS reads this
     * mac to rename the binding.
     */
    private var deviceMac = ""
    private var deviceInternalModel = ""

    /**
     * Only actions added here reach onReceive through register. A new branch in the when below
     * needs a matching addAction, or it stays silent.
     */
    private fun getFilter(): IntentFilter {
        return IntentFilter().apply {
            addAction("action_start_scan")
            addAction("action_stop_scan")
            addAction("action_scan_fail")
            addAction("com.dravanex.scale.constant.BROADCAST_FOOD_GET_SCALE")
            addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE")
            addAction("com.dravanex.ble.BROADCAST_CONNECT_OUTTIME")
            addAction("com.dravanex.ble.BROADCAST_ERROR")
            addAction("com.dravanex.ble.DEVICE_READY")
            addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT")
            addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA")
            addAction("com.dravanex.scale.constant.BROADCAST_GET_ORIGIN_REAL_TIME_DATA")
            addAction("com.dravanex.scale.constant.BROADCAST_GET_STABLE_WEIGHT")
            addAction("com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA")
            addAction("broadcast_wsp_wifi_info")
            addAction("com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA")
            addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_REGISTER_DATA")
            addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_DELETE_DATA")
            addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_VISIT_DATA")
            addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA")
            addAction("com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE")
            addAction("com.dravanex.scale.constant.BROADCAST_VA_USER_REGISTER_DATA")
            addAction("com.dravanex.scale.constant.BROADCAST_VA_USER_VISIT_DATA")
            addAction("com.dravanex.scale.constant.BROADCAST_VA_USER_DELETE_DATA")
            addAction("com.dravanex.scale.constant.EVENT_SCALE_BATTERY_NEW")
            addAction("com.dravanex.scale.constant.BROADCAST_GET_VA_SCALE_INFO")
            addAction("com.dravanex.ACTION_GET_MEDISANS_MEASURE_DATA")
            addAction("com.dravanex.tape.ACTION_GET_TAPE_MEASURE_DATA")
            addAction("com.dravanex.fascialgun.ACTION_GET_FASCIAL_GUN_STATUS")
            addAction("com.dravanex.fascialgun.ACTION_GET_GUN_OPERATION")
            addAction("com.dravanex.fascialgun.ACTION_GET_HI_LINK_FASCIAL_GUN_STATUS")
            addAction("com.dravanex.fascialgun.ACTION_GET_AI_GUN_STATUS")
            addAction("com.dravanex.fascialgun.ACTION_SET_AI_RMP_RESULT")
            addAction("com.dravanex.fascialgun.ACTION_SWITCH_GEAR_RESULT")
            addAction("com.dravanex.fascialgun.ACTION_GET_AI_RMP_SECTION")
            addAction("com.dravanex.fascialgun.ACTION_GET_DEFAULT_RMP_SECTION")
            addAction("com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL")
            addAction("com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL_SUCCESS")
            addAction("com.dravanex.scale.constant.broadcast_action_end_automation")
            addAction("com.dravanex.turgoscope.ACTION_GET_TURGO_SCOPE_WIFI_INFO")
            addAction("com.dravanex.turgoscope.ACTION_GET_TURGO_SCOPE_DATA")
            addAction("com.dravanex.turgoscope.ACTION_SET_DEVICE_CONFIG_RESULT")
            addAction("android.net.wifi.WIFI_STATE_CHANGED")
            addAction("android.net.wifi.SCAN_RESULTS")
            addAction("com.dravanex.heightscale.ACTION_REAL_TIME_HEIGHT")
            addAction("com.dravanex.scale.constant.BROADCAST_VA_READ_SCALE_USERINFO_RESULT")
            addAction("com.dravanex.ble.BROADCAST_ON_START_INTERACTING")
            addAction("com.dravanex.neckmassager.ACTION_GET_NECK_MASSAGER_STATUS")
            addAction("com.dravanex.neckmassager.ACTION_SET_WORK_STATE_RESULT")
            addAction("com.dravanex.neckmassager.ACTION_SET_HEAT_MODE_RESULT")
            addAction("com.dravanex.neckmassager.ACTION_SET_WORK_MODE_RESULT")
            addAction("com.dravanex.neckmassager.ACTION_SET_GEAR_MODE_RESULT")
            addAction("com.dravanex.neckmassager.ACTION_SET_WORKING_TIME_RESULT")
            addAction("com.dravanex.neckmassager.ACTION_APPLY_RESET_RESULT")
            addAction("com.dravanex.scale.constant.BROADCAST_SEND_RECENTDATA_COMPLETE")
            addAction("broadcast_current_config")
            addAction("broadcast_setup_config_status")
            //专业秤
            addAction("com.dravanex.scale.constant.BROADCAST_MAJOR_SCALE_PAGE_CHANGE")
            addAction("com.dravanex.scale.constant.BROADCAST_MAJOR_SCALE_DELETE_DATA")
            addAction("com.dravanex.scale.constant.BROADCAST_CHASING_ZERO_RESULT")
        }
    }

    /**
     * Each return inside a branch leaves the whole method, so nothing after it in that branch
     * runs. Actions with no branch fall into the empty else.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "action_stop_scan" -> {
                // The scan id goes onto the bus unchanged and may be null when the extra is
                // missing.
                val scanId = intent.getStringExtra("extra_scan_id")
                EventBusHelper.post(BusMsgModel("action_stop_scan", scanId))
            }
            "action_start_scan" -> {
                val scanId = intent.getStringExtra("extra_scan_id")
                EventBusHelper.post(BusMsgModel("action_start_scan", scanId))
            }
            "action_scan_fail" -> {
                // A missing fail type is posted as 0.
                val failType = intent.getIntExtra("extra_scan_fail_type", 0)
                EventBusHelper.post(BusMsgModel("action_scan_fail", failType))
            }
            "com.dravanex.scale.constant.BROADCAST_FOOD_GET_SCALE" -> {
                // A missing scan result is logged and dropped. Otherwise the whole ScanResult is
                // posted as action_device_appear for subscribers to inspect.
                val scanResult = intent.getParcelableExtra<ScanResult>("com.dravanex.scale.constant.EXTRA_SCAN_RESULT_DATA")
                if (scanResult == null) {
                    LogInterceptor.logAndWriteBle("BROADCAST_FOOD_GET_SCALE：null")
                    return
                }
                LogInterceptor.logAndWriteBle("BROADCAST_FOOD_GET_SCALE：${scanResult.mac}")
                EventBusHelper.post(BusMsgModel("action_device_appear", scanResult))
            }
            "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT" -> {
                // Marks that a live, still-changing weight arrived in this connection. The
                // duplicate checks in onGetRealtimeData and the Medisans END path skip a result
                // only while this is false, so after any live weight a final result equal to the
                // stored one is still posted. Connection state 1 sets it back to false.
                hasUnsteady = true
                val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS") ?: ""
                val weight = intent.getDoubleExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", 0.0)
                // accuracyFlag starts from the lb-precision extra and gains bits from the scale:
                // screenType 1 adds 0x02, screenType 2 adds 0x08, category 145 adds 0x04. Example:
                // precision 1 on a category-145 scale with screenType 2 gives 1 | 0x08 | 0x04 =
                // 13. postMeasureBean builds final results the same way.
                var accuracyFlag = intent.getIntExtra("com.dravanex.scale.constant.EXTRA_LB_PRECISION", 0)
                val isStruct = intent.getBooleanExtra("extra_is_struct_broadcast", false)
                val bleScale = intent.getParcelableExtra<BleScale>("com.dravanex.scale.constant.EXTRA_SCALE")
                // A missing BleScale gives screenType 0, so no screen bit is added.
                val screenType = bleScale?.screenType ?: 0
                val measureCnt = intent.getIntExtra("measure_cnt", 1)
                val measureCntReverse = intent.getIntExtra("measure_cnt", 0)
                if (screenType == 1) accuracyFlag = accuracyFlag or 0x02
                if (screenType == 2) accuracyFlag = accuracyFlag or 0x8
                if (bleScale?.scaleCategory == 145){
                    accuracyFlag = accuracyFlag or 0x4
                    LogInterceptor.logAndWriteBle("外协低成本设备，accuracyFlag: $accuracyFlag")
                }
                // Battery icon, percent and level code come from BatteryConst for this mac and
                // travel with the live weight, so the weighing screen can show battery state
                // without a separate event.
                val (batteryIcon, batteryPercent, batteryLvCode) = BatteryConst.fetchBatteryInfo(mac)
                val postWeight = BusRealScaleMeasuredBean(
                    weight, accuracyFlag, mac, measureCnt, measureCntReverse,
                    batteryPercent, batteryLvCode, batteryIcon
                )
                EventBusHelper.post(BusMsgModel("action_broadcast_get_real_time_weight", postWeight))
            }
            "com.dravanex.scale.constant.BROADCAST_GET_USER_REGISTER_DATA",
            "com.dravanex.scale.constant.BROADCAST_VA_USER_REGISTER_DATA" -> {//注册用户完成
                // The normal and VA register actions share this branch. A missing result extra
                // ends handling with nothing logged.
                val userRegisterResult = intent.getParcelableExtra<UserRegisterResult>("com.dravanex.scale.constant.EXTRA_USER_REGISTER_DATA") ?: return
                if (userRegisterResult.isSuccess) {
                    LogInterceptor.logAndWriteBle(TAG, "注册秤端用户成功     ${userRegisterResult.userIndex}      ${userRegisterResult.userId}")
                    val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS") ?: ""
                    // Reuses the stored ScaleUser for this user and mac when one exists. Otherwise
                    // it builds a new record with index -1, an empty scaleUserId and key 1000. In
                    // both cases the index is then overwritten with the slot the scale reported.
                    var scaleUser = ScaleUserInfoRepositoryImpl.fetchScaleUser(
                        userRegisterResult.userId, mac
                    )
                    if (scaleUser == null) {
                        scaleUser = ScaleUser()
                        scaleUser.index = -1
                        scaleUser.scaleUserId = ""
                        scaleUser.mac = mac
                        scaleUser.userId = userRegisterResult.userId
                        scaleUser.key = 1000
                    }
                    scaleUser.index = userRegisterResult.userIndex
                    // The record is saved only when it carries a user id. A new record takes its
                    // id from the register result.
                    if (scaleUser.userId != null) {
                        ScaleUserInfoRepositoryImpl.saveScaleUser(scaleUser)
                    }
                    // Only bound devices whose device info is marked isVATNButtonScale also get a
                    // DeviceUser row. That row links mac, slot index and user under the logged-in
                    // user id, is marked not uploaded (0), and the list is synced right after.
                    // Other devices skip this step.
                    val bindDeviceBean =
                        BindDeviceRepositoryImpl.fetchBindDeviceBean(mac)
                    if (bindDeviceBean != null) {
                        val deviceInfoBean = DeviceInfoRepositoryImpl.fetchDeviceInfoBean(
                            bindDeviceBean.scaleName, bindDeviceBean.internalModel
                        )
                        if (deviceInfoBean != null) {
                            if (deviceInfoBean.isVATNButtonScale) {
                                val deviceUser = DeviceUser()
                                deviceUser.setIsUpload(0)
                                deviceUser.mac = scaleUser.mac
                                deviceUser.userIndex = scaleUser.index
                                deviceUser.userId = scaleUser.userId
                                deviceUser.primaryUserId = StorageRepositoryImpl.getStringValue("login_userId", "")
                                LogInterceptor.logAndWriteBle("按键秤注册秤端用户成功 保存绑定关系${deviceUser}")
                                DeviceUserRepository.replaceDeviceUser(deviceUser)
                                SyncUtils.savaDeviceUserList()
                            }
                        }
                    }

                    // Bound devices are synced after every successful register, whether or not the
                    // DeviceUser step ran.
                    SyncUtils.syncBindDevice()

                    // Without a valid measurement for the registered user the branch ends here, so
                    // no weight is written back. Otherwise the latest weight goes to a connected
                    // WSP scale and to SelleLorStruct.
                    val refreshData = MeasureDataRepositoryImpl.fetchLatestValidMeasureData(userRegisterResult.userId)
                        ?: return
                    if (ScaleNewWspService.isConnected(context)) {
                        ScaleNewWspService.identifyWeight(context, refreshData.weight)
                        LogInterceptor.logAndWriteBle(TAG, "注册秤端用户-->体重反写, weight: ${refreshData.weight}")
                    }
                    SelleLorStruct.identifyWeight(refreshData.weight)
                    SlimScale.currentDevice?.let {
                        GlobalScope.launch(Dispatchers.IO) {
                        }
                    }
                } else {
                    LogInterceptor.logAndWriteBle(TAG, "注册秤端用户失败")
                }
            }
            "com.dravanex.scale.constant.BROADCAST_GET_USER_DELETE_DATA" -> {//删除用户完成
                // The mac defaults to an empty string and is passed as is to the obsolete-user
                // cleanup.
                val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS") ?: ""
                val userDeleteResult = intent.getParcelableExtra<UserDeleteResult>("com.dravanex.scale.constant.EXTRA_USER_DELETE_DATA")
                if (userDeleteResult != null) {
                    // Only deleteResult 1 triggers the cleanup with true. Any other value is just
                    // logged. A missing result is ignored with no log.
                    if (userDeleteResult.deleteResult == 1) {//删除成功
                        SyncUtils.deleteObsoleteScaleUser(mac, true)
                    }
                    LogInterceptor.logAndWriteBle(TAG, "删除用户返回-------${userDeleteResult.deleteResult}----------${userDeleteResult.userIndex}")
                }
            }
            "com.dravanex.scale.constant.BROADCAST_GET_USER_VISIT_DATA",
            "com.dravanex.scale.constant.BROADCAST_VA_USER_VISIT_DATA" -> {
                //访问秤端用户完成
                val userVisitResult = intent.getParcelableExtra<UserVisitResult>("com.dravanex.scale.constant.EXTRA_USER_VISIT_DATA") ?: return
                val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS") ?: ""
                // Any visitResult other than 1 means the slot no longer belongs to this user. The
                // first local ScaleUser with the same slot index is kept in the obsolete store and
                // handed to SyncUtils for deletion, and the local slot record is then deleted
                // whether or not a match was found. A record with a null index never matches.
                if (userVisitResult.visitResult != 1) {
                    var obsoleteUser: ScaleUser? = null
                    for (scaleUser in ScaleUserInfoRepositoryImpl.fetchScaleUsers(mac)) {
                        if (scaleUser.index?.toInt() == userVisitResult.userIndex) {//需要删除这个体脂秤现在的用户
                            obsoleteUser = scaleUser
                            break
                        }
                    }
                    if (obsoleteUser != null) {//保存到过期数据列表中
                        ObsoleteScaleUserRepositoryImpl.savaUser(obsoleteUser)
                        SyncUtils.deleteObsoleteScaleUser(mac, false)
                    }
                    ScaleUserInfoRepositoryImpl.deleteScaleUser(mac, userVisitResult.userIndex)
                    LogInterceptor.logAndWriteBle("访问失败, 准备调用 stopConnect")
                } else {
                    LogInterceptor.logAndWriteBle(TAG, "访问秤端用户成功")
                    // On success the current app user, not the user in the visit result, drives
                    // the weight write-back and the resistance overwrite below. If that user has
                    // no valid measurement, only the write-back is skipped.
                    val userId = StorageRepositoryImpl.getStringValue("current_userId", "")
                    val refreshData = MeasureDataRepositoryImpl.fetchLatestValidMeasureData(userId)
                    if (refreshData != null) {
                        if (ScaleNewWspService.isConnected(context)) {
                            ScaleNewWspService.identifyWeight(context, refreshData.weight)
                            LogInterceptor.logAndWriteBle(TAG, "访问秤端用户-->体重反写, weight: ${refreshData.weight}")
                        }
                        SelleLorStruct.identifyWeight(refreshData.weight)
                        SlimScale.currentDevice?.let {
                            GlobalScope.launch(Dispatchers.IO) {
                            }
                        }
                        MajorScale.currentDevice?.let {
                            GlobalScope.launch(Dispatchers.IO) {
                            }
                        }
                    }
                    val bindDeviceBean =
                        BindDeviceRepositoryImpl.fetchBindDeviceBean(mac)
                    if (bindDeviceBean != null) {
                        val deviceInfoBean =
                            DeviceInfoRepositoryImpl.fetchDeviceInfoBean(
                                bindDeviceBean.scaleName,
                                bindDeviceBean.internalModel
                            )
                        if (deviceInfoBean != null) {
                            // Category 12 overwrites eight-electrode resistances with false, and
                            // categories 16 and 21 with true. Any other category, or a device
                            // without binding or device info, leaves resistances untouched.
                            when (deviceInfoBean.category) {
                                12 -> ScaleResistanceAdjust.overwriteResistanceEight(userId, "scene_overwrite_when_connect", false, mac)
                                16, 21 -> ScaleResistanceAdjust.overwriteResistanceEight(userId, "scene_overwrite_when_connect", true, mac)
                            }
                        }
                    }
                }
                // Runs after both success and failure, with the current app user, the mac and 0.
                // It is skipped only when the visit extra was missing, because that case returned
                // at the top of the branch.
                val userId = StorageRepositoryImpl.getStringValue("current_userId", "")
                DeviceUserRepository.updateUserPreferences(userId, mac, 0)
            }
            "com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE" -> {//同步用户信息完成
            }
            "com.dravanex.ble.DEVICE_READY" -> {
                // A missing mac is posted as an empty string rather than dropped.
                val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS") ?: ""
                EventBusHelper.post(BusMsgModel("action_broadcast_device_ready", mac))
            }
            "com.dravanex.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA",
            "com.dravanex.scale.constant.BROADCAST_VA_USER_DELETE_DATA" -> {
                // Shared by the user-defined and VA delete actions. On success it cleans up
                // obsolete users and then posts the same action_broadcast_device_ready event as
                // DEVICE_READY, so subscribers handle a finished delete as if the device had just
                // become ready. A failed delete is only logged.
                val result = intent.getParcelableExtra<UserDefinedDeleteResult>("com.dravanex.scale.constant.EXTRA_USER_DEFINED_DELETE_DATA") ?: return
                LogInterceptor.logAndWriteBle("VA删除用户返回：isDeleteSuccess:${result.isDeleteSuccess} result:$result")
                if (result.isDeleteSuccess) { // 删除成功
                    val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS") ?: ""
                    SyncUtils.deleteObsoleteScaleUser(mac, true)
                    EventBusHelper.post(BusMsgModel("action_broadcast_device_ready", mac))
                }
            }
            "com.dravanex.scale.constant.BROADCAST_MAJOR_SCALE_DELETE_DATA" -> {
                // Same success cleanup as the VA delete, but no device-ready event is posted for
                // this scale.
                val result = intent.getParcelableExtra<UserDefinedDeleteResult>("com.dravanex.scale.constant.EXTRA_USER_DEFINED_DELETE_DATA") ?: return
                LogInterceptor.logAndWriteBle("专业秤删除用户返回：isDeleteSuccess:${result.isDeleteSuccess} result:$result")
                if (result.isDeleteSuccess) { // 删除成功
                    val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS") ?: ""
                    SyncUtils.deleteObsoleteScaleUser(mac, true)
                }
            }
            "com.dravanex.scale.constant.BROADCAST_VA_READ_SCALE_USERINFO_RESULT" -> {
                val selleLorUserInfoList = intent.getParcelableArrayListExtra<SelleLorUserInfo>("com.dravanex.scale.constant.EXTRA_VA_READ_SCALE_USERINFO_LIST_RESULT") ?: return
                val mac=intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")!!
                // Only the first entry of the list is forwarded. An empty list posts a null user
                // info together with the mac.
                val selleLorUserInfo: SelleLorUserInfo? = selleLorUserInfoList.firstOrNull()
                EventBusHelper.post(BusMsgModel("action_read_scale_user",BusSelleLorUserBean(mac,selleLorUserInfo)))
            }
            "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA" -> {
                val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS") ?: ""
                val measuredBean = intent.getParcelableExtra<ScaleMeasuredBean>("com.dravanex.scale.constant.EXTRA_MEASURED_DATA")
                val bleScale = intent.getParcelableExtra<BleScale>("com.dravanex.scale.constant.EXTRA_SCALE")
                val isHoldBabyScale =
                    intent.getBooleanExtra("is_hold_baby_scale", false)
                val babyWeight = intent.getDoubleExtra("baby_weight", 0.0)
                // Results whose method counts as eight-electrode, or whose user runs the quad
                // method on an eight-electrode scale, are dropped here. Final eight-electrode data
                // is posted from the BROADCAST_GET_ORIGIN_REAL_TIME_DATA branch instead.
                val hasEightResultUseQuad = MethodUtils.isEightMethod(measuredBean?.data?.method) || measuredBean?.user?.isEightScaleUseQuadMethod == true
                if (!hasEightResultUseQuad){
                    LogInterceptor.logAndWriteBle("测量完成数据")
                    onGetRealtimeData(context, bleScale, measuredBean, mac, isHoldBabyScale, babyWeight)
                }
            }
            "com.dravanex.heightscale.ACTION_REAL_TIME_HEIGHT" -> {
                val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS") ?: ""
                // The value read into bleVersion is posted as the height reading. For category 144
                // it is kept as sent, and boardType becomes 1 only if the cached scan result for
                // this mac checks as compat type 151. For every other category, including a
                // missing scale, it is multiplied by 0.1, so 1725 becomes 172.5.
                var bleVersion = intent.getDoubleExtra("com.dravanex.heightscale.EXTRA_REAL_TIME_HEIGHT", 0.00)
                val selleLor = intent.getParcelableExtra<BleScale>("com.dravanex.scale.constant.EXTRA_SCALE")
                var boardType = 0
                if (selleLor?.scaleCategory == 144) {
                    val scanResultTriple = ConnectCheckUtil.scanResultMap[mac]
                    if (scanResultTriple != null && ScaleBleUtils.checkCompatHeightScaleType(scanResultTriple.first) == 151) {
                        boardType = 1
                    }
                } else {
                    bleVersion *= 0.1
                }
                val bean = BusHeightDataBean(mac, bleVersion, boardType)
                EventBusHelper.post(BusMsgModel("action_broadcast_get_real_time_height",bean))
            }
            "com.dravanex.scale.constant.BROADCAST_GET_ORIGIN_REAL_TIME_DATA" -> {
                val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS") ?: ""
                val selleLor = intent.getParcelableExtra<BleScale>("com.dravanex.scale.constant.EXTRA_SCALE")
                val scaleMeasuredBean =
                    intent.getParcelableExtra<ScaleMeasuredBean>("com.dravanex.scale.constant.EXTRA_ORIGIN_MEASURED_DATA")
                val majorScaleData = intent.getParcelableExtra<MajorScaleData>("extra_major_scale_data")
                // The eight-electrode final check here uses data.isEightData, not the method
                // number used in the real-time branch.
                val isEightFinalData = scaleMeasuredBean?.data?.isEightData == true || scaleMeasuredBean?.user?.isEightScaleUseQuadMethod == true
                if (!isEightFinalData){
                    // Outside eight-electrode final data, only method 13 with major-scale data
                    // attached is forwarded. At MEASURE_FAT_END the body data is first calculated
                    // from the user's height, gender and age. Passing majorScaleData makes
                    // postMeasureBean choose the major-scale action. Any other origin data is
                    // dropped.
                    if (scaleMeasuredBean?.data?.method == 13 && majorScaleData != null){
                        if (majorScaleData.dataType == MajorScaleDataType.MEASURE_FAT_END ){
                            LogInterceptor.logAndWriteBle("专业秤八电极测量完成数据")
                            val user = scaleMeasuredBean.user
                            EightScaleCalc.calcMajorBodyData(user.height, user.gender, user.calcAge(), scaleMeasuredBean.data)
                        }
                        onGetRealtimeData(context,selleLor,scaleMeasuredBean,mac,false,0.0,majorScaleData = majorScaleData)
                    }
                }else{ //八电极最终数据
                    // For final eight-electrode data the algorithm is recovered from user and
                    // scale. algorithm8Version becomes 1 only when the stored user info says that
                    // algorithm uses the new version, and 0 otherwise, including when no user info
                    // exists.
                    val restoreMethod = EightScaleCalc.restoreAlgorithm(scaleMeasuredBean!!.user, selleLor!!)
                    LogInterceptor.logAndWriteBle("收到八电极测量完成数据，restoreAlgorithm确认算法为:${restoreMethod}")
                    val algorithm8Version = if (UserRepositoryImpl.fetchUserInfo(scaleMeasuredBean.user.userId)?.isNewAlgorithm8Version(restoreMethod) == true) 1 else 0
                    LogInterceptor.logAndWriteBle("八电极测量完成数据")
                    LogInterceptor.logAndWriteBle("收到八电极测量完成数据，停止计时 isEightData:${scaleMeasuredBean.data?.isEightData} isEightScaleUseQuadMethod:${scaleMeasuredBean.user?.isEightScaleUseQuadMethod}")
                    // The timer must stop before isBodyFatMeasurementFailure reads its elapsed
                    // time and timeout. When the check reports failure, the resistances are
                    // replaced from the user's last valid eight-electrode measurement before
                    // generateFinalData runs, so final values are computed on the copied
                    // resistances.
                    measureTimer.stop()
                    if (isBodyFatMeasurementFailure(scaleMeasuredBean.data?.bodyfat))
                        mockResistanceData(scaleMeasuredBean)
                    EightScaleCalc.generateFinalData(scaleMeasuredBean, selleLor, algorithm8Version)
                    onGetRealtimeData(context,selleLor,scaleMeasuredBean,mac,false,0.0, algorithm8Version)
                }
            }
            "com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA" -> {
                // -1 is the default for a missing extra, so only real battery readings are posted.
                val batteryData = intent.getIntExtra("com.dravanex.scale.constant.EXTRA_BATTERY_DATA", -1)
                if (batteryData == -1) return
                EventBusHelper.post(BusMsgModel("action_broadcast_get_battery_data", batteryData))
            }
            "com.dravanex.scale.constant.EVENT_SCALE_BATTERY_NEW" -> {
                var mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS") ?: ""
                val percent = intent.getIntExtra("extra_battery_level_new", 0)
                val isLowLevel = intent.getBooleanExtra("extra_battery_is_low_level_new", false)
                val isReplaceBattery = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_REPLACE_BATTERY", false)
                val voltage = intent.getDoubleExtra("extra_voltage", -1.0)
                // The low-level flag picks LOW or NORMAL, and the replace-battery flag overrides
                // both with REPLACE. Example: low level true and replace true gives REPLACE.
                var type = if (isLowLevel) BatteryConst.BATTERY_TYPE_LOW else BatteryConst.BATTERY_TYPE_NORMAL
                if (isReplaceBattery) type = BatteryConst.BATTERY_TYPE_REPLACE
                // The new percent and type are written to the binding before fetchBatteryInfo is
                // called for the same mac. The posted JSON puts the icon value under the
                // device_name key.
                BindDeviceRepositoryImpl.updateBindDeviceBattery(mac, percent, type)
                val (batteryIcon, batteryPercent, batteryLvCode) = BatteryConst.fetchBatteryInfo(
                    mac
                )
                val data = JsonObject().apply {
                    addProperty("device_name", batteryIcon)
                    addProperty("battery_value", batteryPercent)
                    addProperty("battery_type", type)
                    addProperty("mac", mac)
                }
                EventBusHelper.post(BusMsgModel("action_broadcast_get_battery_data_new", data))
            }
            "com.dravanex.scale.constant.BROADCAST_GET_VA_SCALE_INFO" -> {
                val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS") ?: ""
                val scaleVersion = intent.getIntExtra("com.dravanex.scale.constant.EXTRA_OTA_SCALE_VERSION", 0)
                val bleVersion = intent.getIntExtra("com.dravanex.scale.constant.EXTRA_OTA_BLE_VERSION", 0)
                // Versions missing from the intent are written as 0.
                BindDeviceRepositoryImpl.updateBindDeviceVersion(mac, bleVersion, scaleVersion)
            }
            "com.dravanex.scale.constant.BROADCAST_GET_STABLE_WEIGHT" -> {
                val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS") ?: ""
                val weight = intent.getDoubleExtra("com.dravanex.scale.constant.STABLE_WEIGHT", 0.0)
                val userId = StorageRepositoryImpl.getStringValue("current_userId", "")
                val userInfo = UserRepositoryImpl.fetchUserInfo(userId)
                // Stable weight is used only for baby users. Automation is ended, and the weight
                // is posted with the bound device when the mac is known and bound.
                // onGetRealtimeData returns early for baby users on protocols that send a stable
                // weight, so their result arrives through this branch instead.
                if (userInfo?.isBabyUser == true) {
                    ScaleBleService.endAutomation(context)
                    if (mac.isNotEmpty()) {
                        val bindDeviceBean =
                            BindDeviceRepositoryImpl.fetchBindDeviceBean(mac)
                        if (bindDeviceBean != null) {
                            val data = BusStableWeightScaleMeasuredBean(bindDeviceBean, weight)
                            EventBusHelper.post(BusMsgModel("action_broadcast_get_stable_weight", data))
                        }
                    }
                }
            }
            "com.dravanex.ACTION_GET_MEDISANS_MEASURE_DATA" -> {
                val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS") ?: ""
                val scaleUser = intent.getParcelableExtra<MedisansScaleUser>("com.dravanex.EXTRA_MEDISANS_SCALE_USER")
                // A missing measurement ends handling. transformMedisansMeasureData returns null
                // only for END data with no usable user, and that also ends handling.
                val measureData = intent.getParcelableExtra<MedisansMesureData>("com.dravanex.EXTRA_GET_MEDISANS_MEASURE_DATA") ?: return
                val scaleMeasuredBean = transformMedisansMeasureData(mac, measureData, scaleUser) ?: return
                if (measureData.dataType == MedisansDataType.END) {
                    // Body values are generated only when both resistances are above 0. The
                    // weight, fat, bone, water, muscle, BMI and rounded BMR the scale reported are
                    // then written over the generated ones, so the scale's own figures win. With a
                    // zero resistance the data stays as transformed.
                    if (measureData.res50Hz > 0 && measureData.res500Hz > 0) {
                        scaleMeasuredBean.generate()
                        scaleMeasuredBean.data.weight = measureData.weight
                        scaleMeasuredBean.data.bodyfat = measureData.fatRate
                        scaleMeasuredBean.data.bone = measureData.bone
                        scaleMeasuredBean.data.water = measureData.waterRate
                        scaleMeasuredBean.data.muscleMass = measureData.muscleRate
                        scaleMeasuredBean.data.bmi = measureData.bmi
                        scaleMeasuredBean.data.bmr = measureData.bmr.roundToInt()
                    }
                    // A final measurement ends any pending model check, the same way
                    // onGetRealtimeData does.
                    if (deviceMac.isNotEmpty() && deviceInternalModel.isNotEmpty()) {
                        deviceMac = ""
                        deviceInternalModel = ""
                        ScaleBleService.endAutomation(context)
                    }
                    val latestData = MeasureDataRepositoryImpl.fetchLatestValidMeasureData()
                    // A result is dropped as a repeat only when no live weight came first, a
                    // latest valid measurement exists, it lies within 15 s by isWithin15Second and
                    // isSameData matches weight and both resistances.
                    if (!hasUnsteady && latestData != null && isWithin15Second(scaleMeasuredBean.data, latestData) && isSameData(scaleMeasuredBean.data, latestData)) {
                        LogInterceptor.logAndWriteBle(TAG, "去掉重复测量数据 ${scaleMeasuredBean.data}")
                        return
                    }
                    // Posted only for a bound mac, with algorithm version 0, no BleScale and no
                    // baby weight.
                    BindDeviceRepositoryImpl.fetchBindDeviceBean(mac)?.let {
                        postMeasureBean(0, it, null, scaleMeasuredBean)
                    }
                }
                if (measureData.dataType == MedisansDataType.STORAGE) {
                    val time = scaleMeasuredBean.data.measureTime.time
                    // Looks at stored measurements from 35 s before the record's time up to that
                    // time. Both the duplicate check and the age check below apply only when every
                    // row in that window shares one weight, one resistance and one second
                    // resistance. An empty window gives group counts of 0, so the record is saved.
                    val dbDataList = MeasureDataRepositoryImpl.fetchMeasuredData(time - 35000L, time)
                    val weightGroup = dbDataList.groupBy { it.weight }
                    val resistanceGroup = dbDataList.groupBy { it.actualResistance }
                    val secResistanceGroup = dbDataList.groupBy { it.actualSecResistance }
                    LogInterceptor.logAndWriteBle(TAG, "分组之后:$weightGroup--------$resistanceGroup--------$secResistanceGroup")
                    if (weightGroup.size == 1 && resistanceGroup.size == 1 && secResistanceGroup.size == 1) {
                        // The single weight group holds every row in the window, so this is the
                        // first row, the same as dbDataList[0].
                        val dbData = weightGroup[dbDataList[0].weight]?.get(0)
                        if (isSameData(scaleMeasuredBean.data, dbData)) {
                            LogInterceptor.logAndWriteBle(TAG, "去掉重复存储数据 ${scaleMeasuredBean.data}")
                            return
                        }
                        // 31536000000 ms is 365 days. A record older than that, measured from now,
                        // is dropped.
                        if (System.currentTimeMillis() - 31536000000L > time) {
                            LogInterceptor.logAndWriteBle(TAG, "去掉超过一年的数据 ${scaleMeasuredBean.data}")
                            return
                        }
                    }
                    // Medisans storage records are saved with screen type 0.
                    MeasureStorageRepositoryImpl.saveStorageList(listOf(MeasureDataMapper.toStorageData(scaleMeasuredBean, 0)))
                }
            }
            "com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA" -> {
                // A missing list is treated as empty.
                val storeList: List<ScaleMeasuredBean> = intent.getParcelableArrayListExtra<ScaleMeasuredBean>("com.dravanex.scale.constant.EXTRA_STORE_DATAS")
                    ?: listOf() // 存储数据
                val bleScale = intent.getParcelableExtra<BleScale>("com.dravanex.scale.constant.EXTRA_SCALE")
                val screenType = bleScale?.screenType ?: 0
                val isStruct = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_BLE_LIB", false)
                val measureDataList = intent.getParcelableArrayListExtra<MajorScaleData>("extra_major_scale_data")
                LogInterceptor.logAndWriteBle("收到存储数据")
                // With nothing stored on the scale, the scale is still sent the recent-weights
                // summary (when it supports it) before returning.
                if (storeList.isEmpty()) {
                    LogInterceptor.logAndWriteBle(TAG, "存储数据列表为空")
                    LogInterceptor.logAndWriteBle(TAG, "bleScale：${bleScale == null}")
                    bleScale?.sendRecentMeasureData(context)
                    return
                } else {
                    // 如果存储的数据是8303的，需要进行一次兼容处理
                    if (!fix8303StoreData(storeList as ArrayList<ScaleMeasuredBean>)) {
                        LogInterceptor.logAndWriteBle(TAG, "8303错误的存储数据，直接丢弃")
                        return
                    }
                    // Each stored record goes through the same 35 s window check as Medisans
                    // storage data. Duplicates and records older than 365 days are skipped only
                    // when the window holds one uniform group. If every record is removed, the
                    // else at the end sends the recent-weights summary.
                    val filterData = ArrayList<ScaleMeasuredBean>()
                    for (dbData in storeList) {
                        val time = dbData.data.measureTime.time
                        val localDataList = MeasureDataRepositoryImpl.fetchMeasuredData(time - 35000L, time)
                        val weightGroup = localDataList.groupBy { it.weight }
                        val resistanceGroup = localDataList.groupBy { it.actualResistance }
                        val secResistanceGroup = localDataList.groupBy { it.actualSecResistance }
                        LogInterceptor.logAndWriteBle(TAG, "分组之后:$weightGroup--------$resistanceGroup--------$secResistanceGroup")
                        if (weightGroup.size == 1 && resistanceGroup.size == 1 && secResistanceGroup.size == 1) {
                            val localData = weightGroup[localDataList[0].weight]?.get(0)
                            if (isSameData(dbData.data, localData)){
                                LogInterceptor.logAndWriteBle(TAG,"去掉重复存储数据 ${dbData.data}")
                                continue
                            }
                            if (System.currentTimeMillis() - 31536000000L > time){
                                LogInterceptor.logAndWriteBle(TAG,"去掉超过一年的数据 ${dbData.data}")
                                continue
                            }
                        }
                        filterData.add(dbData)
                    }
                    if (filterData.isNotEmpty()) {
                        LogInterceptor.logAndWriteBle(TAG, "BROADCAST_GET_STORE_DATA--size:${filterData.size} => $filterData")
                        val needCalcData = ArrayList<ScaleMeasuredBean>()
                        // Records with a known scale-side user are sent on for parameter
                        // calculation and taken out of filterData. Only the rest are written
                        // directly as storage data. The loop runs over filterData, not storeList.
                        filterData.forEach {
                            if (it.isKnowData()) {
                                // A known record whose mac has no binding, or whose binding has no
                                // device info, leaves the lambda before needCalcData.add. It
                                // therefore stays in filterData and is saved as a plain storage
                                // record below.
                                val bindDeviceBean = BindDeviceRepositoryImpl.fetchBindDeviceBean(it.data.mac)
                                if (bindDeviceBean == null) {
                                    LogInterceptor.logAndWriteBle(
                                        GlobalLocalBroadcastReceiver::class.java.simpleName,
                                        "获取绑定设备为null"
                                    )
                                    return@forEach
                                }
                                val deviceInfoBean = DeviceInfoRepositoryImpl.fetchDeviceInfoBean(bindDeviceBean.scaleName, bindDeviceBean.internalModel)
                                if (deviceInfoBean == null) {
                                    LogInterceptor.logAndWriteBle(
                                        GlobalLocalBroadcastReceiver::class.java.simpleName,
                                        "获取存储数据为空"
                                    )
                                    return@forEach
                                }
                                // Devices whose device info method is 14 get final eight-electrode
                                // values from the algorithm first. The user's algorithm value is
                                // saved before and put back after, so whatever generateFinalData
                                // leaves in it is not kept.
                                val method = MethodUtils.fetchMethodForStorage(deviceInfoBean, it.user)
                                if (deviceInfoBean.method == 14) {
                                    val algorithm8Version = if (UserRepositoryImpl.fetchUserInfo(it.user.userId)?.isNewAlgorithm8Version(method) == true) 1 else 0
                                    val originAlgorithm = it.user.algorithm
                                    LogInterceptor.logAndWriteBle("卡曼设备存储数据调用算法库计算指标-------------开始 originAlgorithm:${originAlgorithm}")
                                    EightScaleCalc.generateFinalData(it,bleScale,algorithm8Version)
                                    it.user.algorithm=originAlgorithm
                                    LogInterceptor.logAndWriteBle("卡曼设备存储数据需要调用算法库计算指标--------结束")
                                }
                                when {
                                    isStruct -> MeasureDataMapper.calcSlimScaleStorageData(it)
                                    //八电极算法如果是新算法
                                    deviceInfoBean.isEightScale -> UserRepositoryImpl.fetchUserInfo(it.user.userId)?.let {userInfo->
                                        if (userInfo.isNewAlgorithm8Version(method) && bleScale != null){
                                            MeasureDataMapper.calcAlgorithm8VersionStorageData(bleScale,it)
                                        }
                                    }
                                }
                                needCalcData.add(it)
                            }
                        }

                        val needCalcDataNotEmpty = needCalcData.isNotEmpty()
                        if (needCalcDataNotEmpty) {
                            LogInterceptor.logAndWriteBle(
                                TAG, "BROADCAST_GET_STORE_DATA--存在已知存储数据 " +
                                        "size:${needCalcData.size} => ${needCalcData}"
                            )
                            // Known records go to the storage-parameter calculation as a separate
                            // local broadcast, with screen type and, when present, the scale. They
                            // are then removed from filterData so they are not also saved
                            // directly. The recent-weights summary is sent only when no known
                            // records exist. The local name shadows the intent parameter from here
                            // on.
                            val intent = Intent("action_storage_parameter_calc").apply {
                                putParcelableArrayListExtra("extra_storage_parameter_calc", needCalcData)
                                putExtra(
                                    "extra_storage_screen_type",
                                    screenType
                                )
                                bleScale?.let { putExtra("extra_storage_ble_scale", bleScale) }
                            }
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                            filterData.removeAll(needCalcData)
                        } else {
                            bleScale?.sendRecentMeasureData(context)
                        }
                        // Each remaining record is converted with the screen type and scale and
                        // saved in one call. The H5 event is sent even when every record went to
                        // the parameter calculation and this list is empty.
                        val insertData = filterData.map {
                            MeasureDataMapper.toStorageData(
                                it,
                                screenType,
                                bleScale
                            )
                        }
                        MeasureStorageRepositoryImpl.saveStorageList(insertData)
                        val intent = Intent().apply {
                            action = "com.dravanex.qnlus.action_jsbridge_event"
                            putExtra("com.dravanex.qnlus.extra_jsbridge_event_name", "onFinishedReadStorageDataListener")
                        }
                        LocalBroadcastManager.getInstance(BaseApplication.instance!!).sendBroadcast(intent)
                        LogInterceptor.logAndWriteBle("已接收到称端数据，发送H5事件通知H5端")
                    } else {
                        bleScale?.sendRecentMeasureData(context)
                    }
                }
            }
            "broadcast_wsp_wifi_info" -> {
                val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS") ?: ""
                val wifiInfo = intent.getParcelableExtra<WSPWiFIInfo>("extra_wsp_wifi_info")
                // WSP Wi-Fi info is posted only with both a mac and the info.
                if (mac.isNotEmpty() && wifiInfo != null) {
                    val data = BusWspWifiInfoBean(mac, wifiInfo)
                    EventBusHelper.post(
                        BusMsgModel(
                            "action_broadcast_wsp_wifi_info",
                            data
                        )
                    )
                }
            }
            "com.dravanex.ble.BROADCAST_CONNECTION_STATE" -> {
                val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS") ?: ""
                val state = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0)
                // States 1, 7 and 14 control the body-fat timer and return before the Wi-Fi
                // mapping below, so they never produce a Wi-Fi status. State 1 also clears
                // hasUnsteady, so the next final result can be deduplicated again.
                if (state == 1) {
                    hasUnsteady = false
                    LogInterceptor.logAndWriteBle("收到连接状态，计时器重置")
                    measureTimer.reset()
                    return
                }
                if (state == 7) {
                    LogInterceptor.logAndWriteBle("开始测脂肪，计时器重置并开始计时")
                    measureTimer.reset()
                    // State 7 restarts the timer from zero and posts measure_bodyfat. The
                    // eight-electrode final branch later stops the timer and reads it to judge
                    // failure.
                    measureTimer.start()
                    EventBusHelper.post(
                        BusMsgModel(
                            "action_broadcast_measuring_weight",
                            "measure_bodyfat"
                        )
                    )
                    return
                }
                if (state == 14) {
                    LogInterceptor.logAndWriteBle("开始接收存储数据，停止计时")
                    measureTimer.stop()
                    return
                }
                // Remaining states map to a Wi-Fi config status for the mac: 22 and 34 give
                // success, the listed states give fail, and the major-scale sent state gives
                // info-sent. Any other state is ignored.
                when (state) {
                    22, 34 -> {
                        val connectStatusBean = H5WifiConfigStatusTypeBean()
                        connectStatusBean.mac = mac
                        connectStatusBean.setSuccess()
                        EventBusHelper.post(
                            BusMsgModel(
                                "action_wsp_set_wifi_status",
                                connectStatusBean
                            )
                        )
                    }
                    21, 25, 26, 28, 29, 31, 35, 201, 202 -> {
                        val connectStatusBean = H5WifiConfigStatusTypeBean()
                        connectStatusBean.mac = mac
                        connectStatusBean.setFail()
                        EventBusHelper.post(
                            BusMsgModel(
                                "action_wsp_set_wifi_status",
                                connectStatusBean
                            )
                        )
                    }
                    MajorScale.BROADCAST_STATE_HAS_SEND_WIFI_INFO -> {
                        val connectStatusBean = H5WifiConfigStatusTypeBean()
                        connectStatusBean.mac = mac
                        connectStatusBean.setInfoHasSend()
                        EventBusHelper.post(
                            BusMsgModel(
                                "action_wsp_set_wifi_status",
                                connectStatusBean
                            )
                        )
                    }
                }
            }
            "com.dravanex.ble.BROADCAST_ERROR" -> {
                // The error event is posted only with a known mac, but scanning restarts in both
                // cases, with the action name passed as the reason.
                val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS") ?: ""
                if (mac.isNotEmpty()) {
                    EventBusHelper.post(BusMsgModel("action_broadcast_error", mac))
                }
                OverseaBleStructHelper.startScan("BROADCAST_ERROR")
            }
            "com.dravanex.ble.BROADCAST_CONNECT_OUTTIME" -> {
                // Same as the error branch: the timeout event needs a mac, and scanning restarts
                // regardless.
                val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS") ?: ""
                if (mac.isNotEmpty()) {
                    EventBusHelper.post(BusMsgModel("action_broadcast_connect_outtime", mac))
                }
                OverseaBleStructHelper.startScan("BROADCAST_CONNECT_OUTTIME")
            }
            "android.net.wifi.WIFI_STATE_CHANGED",
            "android.net.wifi.SCAN_RESULTS" -> {
                // Both Wi-Fi actions post one event per scan result with SSID and signal level. An
                // empty scan list posts nothing.
                val wifiList = WifiUtils.getScanResults(context)
                wifiList.forEach {
                    val bean = BusWifiInfoBean(it.SSID, it.level)
                    EventBusHelper.post(BusMsgModel("action_broadcast_wifi_info", bean))
                }
            }
            "com.dravanex.fascialgun.ACTION_GET_FASCIAL_GUN_STATUS" -> {
                val mac =intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS") ?: ""
                val status = intent.getParcelableExtra<FascialGunStatus>("com.dravanex.fascialgun.EXTRA_GET_FASCIAL_GUN_STATUS")
                // Status events for all three gun types need both a non-empty mac and a status.
                // Otherwise they are dropped silently.
                if (mac.isNotEmpty() && status != null) {
                    val data = BusFasciaGunStateBean(mac, status)
                    EventBusHelper.post(BusMsgModel("action_get_fascial_gun_status", data))
                }
            }
            "com.dravanex.fascialgun.ACTION_GET_HI_LINK_FASCIAL_GUN_STATUS" -> {
                val mac =intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS") ?: ""
                val status = intent.getParcelableExtra<HiLinkFascialGunStatus>("com.dravanex.fascialgun.EXTRA_GET_HI_LINK_FASCIAL_GUN_STATUS")
                if (mac.isNotEmpty() && status != null) {
                    val data = BusFasciaGunJ2StateBean(mac, status)
                    EventBusHelper.post(BusMsgModel("action_get_hi_link_fascial_gun_status", data))
                }
            }
            "com.dravanex.fascialgun.ACTION_GET_AI_GUN_STATUS" -> {
                val mac =intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS") ?: ""
                val status = intent.getParcelableExtra<AiGunStatus?>("com.dravanex.fascialgun.EXTRA_GET_AI_GUN_STATUS")
                if (mac.isNotEmpty() && status != null) {
                    val data = BusFasciaGunAIStateBean(mac, status)
                    EventBusHelper.post(BusMsgModel("action_get_ai_gun_status", data))
                }
            }
            "com.dravanex.fascialgun.ACTION_GET_DEFAULT_RMP_SECTION" -> {
                val defaultRmpSection = intent.getParcelableExtra<DefaultRmpSection>("com.dravanex.fascialgun.EXTRA_GET_DEFAULT_RMP_SECTION")
                // The default and AI RMP ranges are handed straight to GunAIManager for H5. A
                // missing extra means no callback at all.
                if (defaultRmpSection != null) {
                    GunAIManager.responseReadDefaultModeRmpRangeCallbackToH5(defaultRmpSection)
                }
            }
            "com.dravanex.fascialgun.ACTION_SET_AI_RMP_RESULT" -> {
                // A missing result extra is reported to GunAIManager as false, the same as a
                // failed set.
                val setAiRmpResult = intent.getBooleanExtra("com.dravanex.fascialgun.EXTRA_SET_AI_RMP_RESULT", false)
                GunAIManager.responseSetAiRmpResult(context, setAiRmpResult)
            }
            "com.dravanex.fascialgun.ACTION_SWITCH_GEAR_RESULT" -> {
                val switchGearResult = intent.getBooleanExtra("com.dravanex.fascialgun.EXTRA_SWITCH_GEAR_RESULT", false)
                GunAIManager.responseAiGunGearToH5(switchGearResult)
            }
            "com.dravanex.fascialgun.ACTION_GET_AI_RMP_SECTION" -> {
                val aiRmpSection = intent.getParcelableExtra<AiRmpSection>("com.dravanex.fascialgun.EXTRA_GET_AI_RMP_SECTION")
                if (aiRmpSection != null) {
                    GunAIManager.responseReadAiAutoModeRmpRangeCallbackToH5(aiRmpSection)
                }
            }
            "com.dravanex.fascialgun.ACTION_GET_GUN_OPERATION" -> {
                val mac =intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS") ?: ""
                // The gun operation is a Serializable extra. A missing one casts to null and is
                // dropped together with an empty mac.
                val action = intent.getSerializableExtra("com.dravanex.fascialgun.EXTRA_GET_GUN_OPERATION") as GunOperation?
                if (mac.isNotEmpty() && action != null) {
                    val data = BusFasciaGunActionBean(mac, action)
                    EventBusHelper.post(BusMsgModel("action_get_fascial_gun_action", data))
                }
            }
            "com.dravanex.tape.ACTION_GET_TAPE_MEASURE_DATA" -> {
                // Tape data is posted even when the extra is missing, so subscribers can receive
                // null.
                val data = intent.getParcelableExtra<TapeMeasureResult>("com.dravanex.tape.EXTRA_TAPE_MEASURE_DATA")
                EventBusHelper.post(BusMsgModel("action_get_tape_measure_data", data))
            }
            // 设备型号校验
            "com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL" -> {
                val internalModel = intent.getStringExtra("com.dravanex.scale.constant.EXTRA_WRITE_SCALE_MODEL_INTERNALMODEL")
                val mac = intent.getStringExtra("com.dravanex.scale.constant.EXTRA_WRITE_SCALE_MODEL_MAC")
                // The check needs three things: FixQNFacUtil knows the mac, the mac is bound and
                // the binding is still named QN-FAC. Only then is the pending pair stored and the
                // production config applied. The pair is cleared by the next final measurement, so
                // if that arrives before BROADCAST_WRITE_SCALE_MODEL_SUCCESS, the success branch
                // finds nothing pending.
                val isExist = FixQNFacUtil.isDeviceExist(mac)
                if (!isExist) return
                val bindDeviceBean = BindDeviceRepositoryImpl.fetchBindDeviceBean(mac) ?: return
                if (bindDeviceBean.scaleName != "QN-FAC") return
                deviceMac = mac ?: ""
                deviceInternalModel = internalModel ?: ""
                LogInterceptor.logAndWriteBle(TAG, "需要校验设备型号 modelId:$internalModel --- mac:$mac")
                ProductionManager.getInstance().setProductionConfig(FixQNFacUtil.toProductionConfig(mac))
            }
            "com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL_SUCCESS" -> {
                LogInterceptor.logAndWriteBle(TAG, "修正设备型号成功")
                val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
                // When a correct-device record exists for the reporting mac, its status is synced,
                // the binding takes that record's name and model, is marked not uploaded and
                // saved, and the result with the popup flag is posted. Without a mac or a record,
                // only the pending-pair step below can run.
                mac?.let {
                    val correctDeviceBean = CorrectDeviceRepository.fetchByMac(mac)
                    correctDeviceBean?.let {
                        SyncUtils.syncCorrectDeviceStatus(listOf(mac))
                        val isShowDialog = correctDeviceBean.finishWriteModelPopupFlag
                        val result = mapOf("mac" to mac, "isShowDialog" to isShowDialog)
                        LogInterceptor.logAndWriteBle(TAG, "修正设备型号成功,抛出结果:${JsonUtils.toJson(result)}")
                        val bean = BindDeviceRepositoryImpl.fetchBindDeviceBean(mac)
                        bean?.apply {
                            scaleName = correctDeviceBean.scaleName
                            internalModel = correctDeviceBean.internalModel
                            setIsUpload(0)
                            BindDeviceRepositoryImpl.saveBindDevice(this)
                        }
                        EventBusHelper.post(BusMsgModel("action_model_write_success", result))
                    }
                }
                // Returns only when both pending fields are empty. The binding of the pending mac
                // is then renamed to the name and model FixQNFacUtil gives for it, marked not
                // uploaded and saved.
                if (TextUtils.isEmpty(deviceMac) && TextUtils.isEmpty(deviceInternalModel)) {
                    LogInterceptor.logAndWriteBle(TAG, "相关参数为空，不继续执行逻辑")
                    return
                }
                // 校验设备型号成功，修改设备型号，保存绑定信息
                val bindDeviceBean = BindDeviceRepositoryImpl.fetchBindDeviceBean(deviceMac)
                bindDeviceBean?.apply {
                    scaleName = FixQNFacUtil.getDeviceName(deviceMac)
                    internalModel = FixQNFacUtil.getInternalModel(deviceMac)
                    setIsUpload(0)
                    BindDeviceRepositoryImpl.saveBindDevice(this)
                }
            }
            "com.dravanex.scale.constant.broadcast_action_end_automation" -> {
                // The end-automation reply is only logged. A missing extra is logged as 0.
                val result = intent.getIntExtra("com.dravanex.scale.constant.extra_end_automation", 0)
                LogInterceptor.logAndWriteBle(TAG, "结束自动化指令回复：$result")
            }
            "com.dravanex.ble.BROADCAST_ON_START_INTERACTING" -> {
                val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
            }
            "com.dravanex.neckmassager.ACTION_GET_NECK_MASSAGER_STATUS" -> {
                val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
                val status = intent.getParcelableExtra<NeckMassagerStatus>("com.dravanex.neckmassager.EXTRA_GET_NECK_MASSAGER_STATUS")
                // Neck-massager status needs both a mac and a status.
                if (mac != null && status != null) {
                    val data = BusNeckMassagerStatusBean(mac, status)
                    EventBusHelper.post(BusMsgModel("action_get_neck_massager_status",data))
                }
            }
            "com.dravanex.neckmassager.ACTION_SET_WORK_STATE_RESULT" -> {
                val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
                // Each setting result is posted under the shared action_set_function_response
                // action, so subscribers tell them apart by the FunctionType value. The mac may be
                // null, and a missing result counts as false.
                val result = intent.getBooleanExtra("com.dravanex.neckmassager.EXTRA_SET_WORK_STATE_RESULT", false)
                LogInterceptor.logAndWriteBle("$mac 设置工作状态结果: $result")
                val data = BusSetFunctionResponseBean(NeckMassagerManager.FunctionType.WORK_STATE.value, result, mac)
                EventBusHelper.post(BusMsgModel("action_set_function_response", data))
            }
            "com.dravanex.neckmassager.ACTION_SET_HEAT_MODE_RESULT" -> {
                val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
                val result = intent.getBooleanExtra("com.dravanex.neckmassager.EXTRA_SET_HEAT_MODE_RESULT", false)
                LogInterceptor.logAndWriteBle("$mac 设置热敷模式结果: $result")
                val data = BusSetFunctionResponseBean(NeckMassagerManager.FunctionType.HEAT_MODE.value, result, mac)
                EventBusHelper.post(BusMsgModel("action_set_function_response", data))
            }
            "com.dravanex.neckmassager.ACTION_SET_WORK_MODE_RESULT" -> {
                val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
                val result = intent.getBooleanExtra("com.dravanex.neckmassager.EXTRA_SET_WORK_MODE_RESULT", false)
                LogInterceptor.logAndWriteBle("$mac 设置工作模式结果: $result")
                val data = BusSetFunctionResponseBean(NeckMassagerManager.FunctionType.WORK_MODE.value, result, mac)
                EventBusHelper.post(BusMsgModel("action_set_function_response", data))
            }
            "com.dravanex.neckmassager.ACTION_SET_GEAR_MODE_RESULT" -> {
                val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
                val result = intent.getBooleanExtra("com.dravanex.neckmassager.EXTRA_SET_GEAR_MODE_RESULT", false)
                LogInterceptor.logAndWriteBle("$mac 设置档位转速结果: $result")
                val data = BusSetFunctionResponseBean(NeckMassagerManager.FunctionType.GEAR_MODE.value, result, mac)
                EventBusHelper.post(BusMsgModel("action_set_function_response", data))
            }
            "com.dravanex.neckmassager.ACTION_SET_WORKING_TIME_RESULT" -> {
                val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
                val result = intent.getBooleanExtra("com.dravanex.neckmassager.EXTRA_SET_WORKING_TIME_RESULT", false)
                LogInterceptor.logAndWriteBle("$mac 设置工作时长结果: $result")
                val data = BusSetFunctionResponseBean(NeckMassagerManager.FunctionType.WORK_TIME.value, result, mac)
                EventBusHelper.post(BusMsgModel("action_set_function_response", data))
            }
            "com.dravanex.neckmassager.ACTION_APPLY_RESET_RESULT" -> {
                val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
                val result = intent.getBooleanExtra("com.dravanex.neckmassager.EXTRA_APPLY_RESET_RESULT", false)
                LogInterceptor.logAndWriteBle(TAG, "$mac 恢复出厂设置结果: $result")
                val data = BusSetFunctionResponseBean(NeckMassagerManager.FunctionType.RESET_DEVICE.value, result, mac)
                EventBusHelper.post(BusMsgModel("action_set_function_response", data))
            }
            "com.dravanex.scale.constant.BROADCAST_SEND_RECENTDATA_COMPLETE" -> {
                // Only logged. No event is posted for the recent-data send result.
                val result = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_SEND_RECENTDATA_RESULT", false)
                LogInterceptor.logAndWriteBle("发送最近测量数据结果: $result")
            }
            "broadcast_current_config" -> {
                // The config info is posted even when missing, so subscribers can receive null.
                val info = intent.getParcelableExtra<MajorScale.MajorConfigInfo>("key_config_info")
                EventBusHelper.post(BusMsgModel("action_current_config",info))
            }
            "broadcast_setup_config_status" -> {
                // A missing status is posted as 0.
                val status = intent.getIntExtra("deviceInfoStatus", 0)
                EventBusHelper.post(BusMsgModel("action_setup_config_status",status))
            }
            //专业秤数据切换
            "com.dravanex.scale.constant.BROADCAST_MAJOR_SCALE_PAGE_CHANGE" -> {
                // The page status is posted as is, with 0 when missing.
                val result = intent.getIntExtra("com.dravanex.scale.constant.BROADCAST_MAJOR_PAGE_STATUS", 0)
                EventBusHelper.post(BusMsgModel("action_major_scale_page_change",result))
            }
            "com.dravanex.scale.constant.BROADCAST_CHASING_ZERO_RESULT" -> {
                val result = intent.getBooleanExtra("extra_chasing_zero_result", false)
                LogInterceptor.logAndWriteBle("收到设备追零结果:$result")
                // The boolean is posted as 1 for true and 2 for false, not as a boolean.
                EventBusHelper.post(BusMsgModel("action_chasing_zero_result",if (result)1 else 2))
            }
            "on_get_first_phase_end_data" -> {
                EventBusHelper.post("action_on_get_first_phase_end_data")
            }
            "com.dravanex.turgoscope.ACTION_GET_TURGO_SCOPE_WIFI_INFO" -> {
                val info =intent.getParcelableExtra<TurgoScopeWifiInfo>("com.dravanex.turgoscope.EXTRA_GET_TURGO_SCOPE_WIFI_INFO")
                info?.let{
                    EventBusHelper.post(BusMsgModel("ACTION_GET_TURGO_SCOPE_WIFI_INFO",info))
                }
            }
            "com.dravanex.turgoscope.ACTION_SET_DEVICE_CONFIG_RESULT" -> {
                // Only in tourist mode, and only 3000 ms later on the main handler, the turgoscope
                // is asked to start reading storage data. Otherwise the config result is ignored.
                if (UserConst.isTourist) {
                    mHandle.postDelayed({
                        val turgoSdk = TurgoScopeBleServiceManager.getInstance(context)
                        turgoSdk.startReadStorageData()
                    },3000L)
                }
            }
            "com.dravanex.turgoscope.ACTION_GET_TURGO_SCOPE_DATA" -> {
                val device = intent.getParcelableExtra<TurgoScopeDevice>("com.dravanex.turgoscope.EXTRA_TURGO_SCOPE_DEVICE")
                val data = intent.getParcelableExtra<TurgoScopeMeasureData>("com.dravanex.turgoscope.EXTRA_GET_TURGO_SCOPE_DATA")
                // The turgoscope result needs both the device and the data.
                if (device != null && data != null) {
                    val typeData = BusTurgoMeasureBean(device,data)
                    EventBusHelper.post(BusMsgModel("action_get_turgo_measure_result",typeData))
                }
            }
            else -> {}
        }
    }

    /**
     * The enable callback disconnects and then closes the reported gatt before posting connection
     * state 0 for its address. The scale-info listener writes firmware versions to the binding.
     * The receiver itself is registered after both listeners are in place.
     */
    @SuppressLint("MissingPermission")
    fun register(context: Context) {
        BleCallbackManager.getInstance().setEnableCallBack { gatt ->
            val mac = gatt.device.address
            gatt.disconnect()
            gatt.close()
            EventBusHelper.post(BusMsgModel("action_broadcast_connection_state", BusBleConnectionStateBean(mac, 0)))
        }
        RealScaleInfoManager.getInstance().setRealScaleInfoListener {
            it?.run {
                // Unit changes come without a mac: only version reports name the bound device.
                val mac = it.mac ?: return@run
                BindDeviceRepositoryImpl.updateBindDeviceVersion(
                    mac,
                    bleVersion,
                    scaleVersion
                )
            }

        }
        LocalBroadcastManager.getInstance(context).registerReceiver(this, getFilter())
        WaistMassagerOperator.initListener()
    }

    /**
     * Only the receiver is removed. The BLE callback, the scale-info listener and the
     * waist-massager listeners set in register stay installed.
     */
    fun unregister(context: Context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
    }

    /**
     * A record counts as known when its slot index is a real one for its protocol: protocol 1
     * treats 255 as unknown, protocol 2 treats 240 as unknown, and any other protocol is never
     * known. Only known records go to the storage-parameter calculation.
     */
    private fun ScaleMeasuredBean.isKnowData(): Boolean {
        return when (scaleProtocolType) {
            1 -> user.userIndex != 255
            2 -> user.userIndex != 240
            else -> false
        }
    }

    /**
     * Weights are compared as floats with a 0.0005 tolerance, while both resistances must match
     * exactly. Example: 70.0 and 70.0004 match, 70.0 and 70.001 do not. A null stored record never
     * matches.
     */
    private fun isSameData(md: BleScaleData, data: MeasureDataBean?): Boolean {
        if (data == null) return false
        LogInterceptor.logAndWriteBle(TAG, "测量数据------${md.weight}-----历史数据-----------${data.weight}")
        return abs(md.weight.toFloat() - data.weight) < 0.0005 &&
                md.trueResistance50 == data.actualResistance &&
                md.trueResistance500 == data.actualSecResistance
    }

    /**
     * The measure time is cut to whole seconds and compared with the stored stamp, which is in
     * seconds. A new record 15.9 s after the stored one can therefore still count as within 15 s.
     * A new record older than the stored one always passes, because the difference is negative.
     */
    private fun isWithin15Second(md: BleScaleData, data: MeasureDataBean): Boolean {
        return md.measureTime.time / 1000 - data.timeStamp <= 15L
    }

    private fun transformMedisansMeasureData(
        mac: String,
        measureData: MedisansMesureData,
        scaleUser: MedisansScaleUser?
    ): ScaleMeasuredBean? {
        // The Medisans time is multiplied by 1000 to build the Date, so it is taken as seconds.
        // Resistances are rounded to whole numbers and the method is fixed at 2.
        val data = BleScaleData().apply {
            this.mac = mac
            weight = measureData.weight
            measureTime = Date(measureData.measureTime * 1000)
            resistance50 = measureData.res50Hz.roundToInt()
            resistance500 = measureData.res500Hz.roundToInt()
            method = 2
        }
        LogInterceptor.logAndWriteBle(TAG, "Medisans秤 接收到测量数据: ${measureData}")
        val scaleMeasuredBean = ScaleMeasuredBean()
        scaleMeasuredBean.data = data
        scaleMeasuredBean.bleScaleVersion = 0
        // Storage and other non-END data return without a user. The caller's STORAGE path reads
        // only the data part.
        if (measureData.dataType != MedisansDataType.END) return scaleMeasuredBean
        // A scale-side user in slots 1 to 8 is used directly. Gender MALE maps to 1 and anything
        // else to 0, the birthday is today shifted back by the age in years, and the app user id
        // is still attached.
        if (scaleUser != null && scaleUser.userIndex in 1..8) {
            scaleMeasuredBean.user = BleUser().apply {
                userId = StorageRepositoryImpl.getStringValue("current_userId", "")
                gender = if (scaleUser.gender == Gender.MALE) 1 else 0
                birthday = DateUtils.getDifferYear(Date(), -scaleUser.age)
                height = scaleUser.height
            }
            LogInterceptor.logAndWriteBle(
                TAG,
                "Medisans秤 完成测量结果，自带用户信息: ${scaleMeasuredBean.user}"
            )
            return scaleMeasuredBean
        }
        // Otherwise the current app user is used. A missing user yields null, and the caller drops
        // the result. The birthday must parse as yyyy-MM-dd, and the height is rounded to whole
        // units.
        val userId = StorageRepositoryImpl.getStringValue("current_userId", "")
        val userInfo = UserRepositoryImpl.fetchUserInfo(userId)
        if (userInfo == null) {
            LogInterceptor.logAndWriteBle(TAG, "Medisans秤 完成测量结果，获取不到用户信息!!")
            return null
        }
        scaleMeasuredBean.user = BleUser().apply {
            this.userId = StorageRepositoryImpl.getStringValue("current_userId", "")
            gender = userInfo.gender
            birthday = SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.getDefault()
            ).parse(userInfo.birthday)
            height = userInfo.height.roundToInt()
        }
        LogInterceptor.logAndWriteBle(
            TAG,
            "Medisans秤 完成测量结果，使用app当前用户信息： ${scaleMeasuredBean.user}"
        )
        return scaleMeasuredBean
    }

    private fun onGetRealtimeData(
        context: Context,
        bleScale: BleScale?,
        scaleMeasuredBean: ScaleMeasuredBean?,
        mac: String,
        isHoldBabyScale: Boolean = false,
        babyWeight: Double = 0.0,
        algorithm8Version: Int = 0,
        majorScaleData: MajorScaleData? = null
    ) {
        // Protocols other than 3 send a stable weight first. For those, a baby user's result stops
        // here unless it came from the hold-baby scale, because the BROADCAST_GET_STABLE_WEIGHT
        // branch already handled it.
        val isSupportStableWeight = isScaleSupportStableWeight(scaleMeasuredBean?.scaleProtocolType)
        if (isSupportStableWeight && !isHoldBabyScale) {
            val userId = StorageRepositoryImpl.getStringValue("current_userId", "")
            val currentUserInfo = UserRepositoryImpl.fetchUserInfo(userId)
            if (currentUserInfo?.isBabyUser == true) {
                LogInterceptor.logAndWriteBle("有提前返回稳定体重的回调且为宝宝用户 提前返回")
                return
            }
        }
        // Any pending model check ends on this result before the mac and bean are checked, so even
        // a result that is then dropped clears it and ends automation.
        if (deviceMac.isNotEmpty() && deviceInternalModel.isNotEmpty()) {
            deviceMac = ""
            deviceInternalModel = ""
            ScaleBleService.endAutomation(context)
        }
        if (mac.isEmpty() || scaleMeasuredBean == null) return
        val measureData = MeasureDataRepositoryImpl.fetchLatestValidMeasureData()
        // Same duplicate rule as the Medisans END path: no live weight first, latest valid record
        // within 15 s, and the same weight and resistances.
        if (!hasUnsteady && measureData != null && isWithin15Second(scaleMeasuredBean.data, measureData) && isSameData(
                scaleMeasuredBean.data, measureData
            )
        ) {
            LogInterceptor.logAndWriteBle(
                TAG,
                "去掉重复测量数据 ${scaleMeasuredBean.data}"
            )
            return
        }
        // Results from unbound macs are not posted.
        val bindDeviceBean = BindDeviceRepositoryImpl.fetchBindDeviceBean(mac) ?: return
        // Category 145 or any protocol other than 3 posts right away. Protocol 3 waits 2000 ms on
        // the main handler, and that delayed call passes no majorScaleData, so it always uses the
        // regular real-time action.
        if (bleScale?.scaleCategory == 145 || scaleMeasuredBean.scaleProtocolType != 3) {
            postMeasureBean(algorithm8Version, bindDeviceBean, bleScale, scaleMeasuredBean, babyWeight,majorScaleData)
        }else{
            mHandle.postDelayed({ postMeasureBean(algorithm8Version, bindDeviceBean, bleScale, scaleMeasuredBean, babyWeight) }, 2000)
        }
    }

    private fun postMeasureBean(
        algorithm8Version: Int,
        bindDeviceBean: BindDeviceBean,
        bleScale: BleScale?,
        scaleMeasuredBean: ScaleMeasuredBean,
        babyWeight: Double = 0.0,
        majorScaleData: MajorScaleData? = null
    ) {
        // The precision bits are the same as for live weight, but they start from the result's own
        // lbPrecision. Example: lbPrecision 0 with screenType 1 gives 0x02.
        var accuracyFlag = scaleMeasuredBean.data.lbPrecision
        val screenType = bleScale?.screenType ?: 0
        if (screenType == 1) accuracyFlag = accuracyFlag or 0x02
        if (screenType == 2) accuracyFlag = accuracyFlag or 0x8
        if (bleScale?.scaleCategory == 145){
            accuracyFlag = accuracyFlag or 0x4
            LogInterceptor.logAndWriteBle("外协低成本设备，accuracyFlag: $accuracyFlag")
        }
        val busScaleMeasuredBean = BusScaleMeasuredBean(bindDeviceBean.scaleName, bindDeviceBean.internalModel, accuracyFlag, bleScale, scaleMeasuredBean,babyWeight,majorScaleData,algorithm8Version)
        LogInterceptor.logAndWriteBle("postMeasureBean，busScaleMeasuredBean: $busScaleMeasuredBean")
        // Results carrying major-scale data go to a separate action, so regular and major-scale
        // screens do not receive each other's results.
        val action = if (majorScaleData == null) "action_broadcast_get_real_time_data" else "action_broadcast_major_scale_get_real_time_data"
        EventBusHelper.post(BusMsgModel(action,busScaleMeasuredBean))
    }

    /**
     * Reached only with a non-empty list. The model is taken from the binding of the first
     * record's mac, and the firmware version from that record. Returning true lets the caller go
     * on, with possibly fewer records. A missing binding throws on the non-null assertion, is
     * logged in the catch, and also returns true with the list unchanged.
     */
    fun fix8303StoreData(storeList1: ArrayList<ScaleMeasuredBean>): Boolean {
        try {
            val bindDeviceBean = BindDeviceRepositoryImpl.fetchBindDeviceBean(
                storeList1[0].data.mac
            )!!
            val model = bindDeviceBean.internalModel
            val version = storeList1[0].bleScaleVersion
            val modelList = DetectionModelList()
            val versionList = DetectionFirmwareList()
            // Records must be in strictly falling time order: each index must be older than the
            // one before it. An equal or rising pair makes the method return false at once, and
            // the caller drops the batch.
            if (modelList.contains(model) && versionList.contains(version)) {
                // 先判断顺序有无异常，时间须依次递减
                storeList1.forEachIndexed { index, _ ->
                    val isDescending =
                        if (index - 1 >= 0) storeList1[index - 1].data.measureTime.time > storeList1[index].data.measureTime.time else true
                    if (!isDescending) return false
                }
                val currentTime = System.currentTimeMillis()
                val iterator = storeList1.iterator()
                while (iterator.hasNext()) {
                    // 1728000000 ms is 20 days. Records measured more than 20 days before now are
                    // removed through the iterator, which changes the caller's list. Example: a
                    // record 21 days old is removed, one 19 days old stays.
                    if (currentTime - iterator.next().data.measureTime.time > 1728000000L) {
                        iterator.remove()
                    }
                }
            }
        }catch (e:Exception){
            QNLogUtils.logAndWrite(TAG,"兼容处理出错: $e")
        }
        return true
    }

    /**
     * Reset and started on connection state 7, reset on state 1, stopped on state 14 and on final
     * eight-electrode data, and reset again each time isBodyFatMeasurementFailure reads it.
     */
    private val measureTimer = Stopwatch()
    /**
     * Set by the live-weight branch and cleared on connection state 1. It decides whether the
     * duplicate checks may skip a final result.
     */
    private var hasUnsteady = false
    /**
     * A measurement counts as failed only when the timer reports a timeout and the body-fat value
     * is invalid by the timer's rule. The timer is reset after reading, so a second call in the
     * same measurement reads a fresh timer.
     */
    fun isBodyFatMeasurementFailure(bodyfat: Double?): Boolean {
        val durration = measureTimer.getElapsedSeconds()
        val isTimeout = measureTimer.isTimeOut
        val hasInValidBodyfat = measureTimer.isInValidBodyfat(bodyfat)
        measureTimer.reset()
        val isFailure = isTimeout && hasInValidBodyfat
        LogInterceptor.logAndWriteBle("计时完成，开始判断测量是否失败:$isFailure durration:$durration isTimeout:$isTimeout hasInValidBodyfat:$hasInValidBodyfat bodyfat:$bodyfat")
        return isFailure
    }

    /**
     * A null protocol type counts as not supporting it. Only type 3 is excluded, and
     * onGetRealtimeData delays that same type by 2000 ms.
     */
    fun isScaleSupportStableWeight(scaleProtocolType: Int?): Boolean {
        scaleProtocolType ?: return false
        return scaleProtocolType != 3
    }
    /**
     * Resistances are copied only when the result has data, the current user has a last valid
     * eight-electrode measurement, and the weights differ by at most 2.0. Example: last 70.0 and
     * new 71.5 copy, new 72.5 does not. It copies the two whole-body resistances and ten segment
     * resistances, plus kalman only for Kalman V2 users.
     */
    private fun mockResistanceData(scaleMeasuredBean: ScaleMeasuredBean) {
        if (scaleMeasuredBean.data == null){
            LogInterceptor.logAndWriteBle("ycp蓝牙库测量数据为空，不进行阻抗模拟")
            return
        }
        val userId = StorageRepositoryImpl.getStringValue("current_userId", "")
        val isEightKalmanUser = DeviceInfoRepositoryImpl.isUserKalmanV2(userId, scaleMeasuredBean.data!!.mac)
        val lastMeasureData = MeasureDataRepositoryImpl.getLastEightElectrodesValidMeasureData(userId,true,isEightKalmanUser)
        if (lastMeasureData == null){
            LogInterceptor.logAndWriteBle("ycp最近测量数据为空，不进行阻抗模拟")
            return
        }
        if (abs(lastMeasureData.weight - scaleMeasuredBean.data!!.weight) > 2.0){
            LogInterceptor.logAndWriteBle("ycp上一条测量数据差异过大，不进行模拟")
            return
        }
        val data = scaleMeasuredBean.data!!
        LogInterceptor.logAndWriteBle("模拟阻抗数据前: $data")
        data.resistance50 = lastMeasureData.resistance
        data.resistance500 = lastMeasureData.secResistance
        data.resistanceLF20 = lastMeasureData.resistance20LeftLeg
        data.resistanceRF20 = lastMeasureData.resistance20RightLeg
        data.resistanceLH20 = lastMeasureData.resistance20LeftArm
        data.resistanceRH20 = lastMeasureData.resistance20RightArm
        data.resistanceLF100 = lastMeasureData.resistance100LeftLeg
        data.resistanceRF100 = lastMeasureData.resistance100RightLeg
        data.resistanceLH100 = lastMeasureData.resistance100LeftArm
        data.resistanceRH100 = lastMeasureData.resistance100RightArm
        data.resistanceT20 = lastMeasureData.resistance20Trunk
        data.resistanceT100 = lastMeasureData.resistance100Trunk
        if (isEightKalmanUser) data.kalman = lastMeasureData.kalman
        LogInterceptor.logAndWriteBle("模拟阻抗数据后: $data")
    }
    companion object {
        /**
         * Needs scale support and a slot index above 0 for the current user on this mac. The
         * weights are padded with 0.0 up to 12 or trimmed from the front down to 12: 5 weights
         * gain 7 zeros, while 15 lose their first 3. mesStatus is true when the last record, whose
         * timestamp is in seconds, falls on today.
         */
        fun BleScale.sendRecentMeasureData(context: Context){
            if (isVaSupportSendRecentMeasureData){
                val userId = StorageRepositoryImpl.getStringValue("current_userId", "")
                val scaleUserInfo = ScaleUserInfoRepositoryImpl.fetchScaleUser(userId, mac)
                if (scaleUserInfo != null && scaleUserInfo.index.toInt() > 0){
                    val recentMeasureDataList = MeasureDataRepositoryImpl.getRecentMeasureDataList(userId)
                    val mesStatus = recentMeasureDataList.lastOrNull()?.let { DateUtils.isSameDay(Date(it.timeStamp * 1000), Date()) } ?: false
                    val floatList = recentMeasureDataList.map { it.weight }.toMutableList()
                    while (floatList.size < 12) floatList.add(0.0)
                    while (floatList.size > 12) floatList.removeFirstOrNull()
                    SelleLorStruct.sendRecentMeasureData(ArrayList(floatList), mesStatus, scaleUserInfo.index.toInt())
                    LogInterceptor.logAndWriteBle("mesStatus：${mesStatus}")
                    LogInterceptor.logAndWriteBle("用户坑位：${scaleUserInfo.index}")
                    LogInterceptor.logAndWriteBle("发送最近测量数据：${floatList.joinToString(", ") { it.toString() }}")
                }
            }else{
                LogInterceptor.logAndWriteBle("秤不支持发送最近测量数据")
            }
        }
    }

}

/*
 * Turns one BLE scan hit into a single-value Boolean stream. For a hit whose device info is valid,
 * it caches the scan, tells the H5 layer the device appeared, and then runs auto binding and four
 * dialog checks in a fixed order. The public check functions only return decisions. The private
 * wrappers turn a true decision into a JSON payload posted on the event bus under
 * "action_show_h5_dialog". The public canAutoBind flag is shared state: bindDevice clears it while
 * it saves a record and sets it again after posting "action_auto_bind_result".
 */
package com.dravanex.oversea.device

import android.text.TextUtils

import com.google.gson.JsonObject
import com.dravanex.oversea.base.net.encrypt.ToastUtils
import com.dravanex.oversea.device.bean.RecordOTAInfo
import com.dravanex.oversea.device.blood.Blood
import com.dravanex.oversea.device.rope.Rope
import com.dravanex.oversea.device.ruler.Ruler
import com.dravanex.oversea.device.scale.Scale
import com.dravanex.oversea.device.scale.impl.KitchenScale
import com.dravanex.oversea.device.scale.impl.SlimScale
import com.dravanex.oversea.eventbus.BusMsgModel
import com.dravanex.oversea.eventbus.EventBusHelper
import com.dravanex.oversea.jsbridge.bean.H5ScanDeviceTypeBean
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.mvp.manager.MeasureManager
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.server.controller.DeviceUserController
import com.dravanex.oversea.struct.OverseaBleStructHelper
import com.dravanex.oversea.user.bean.BindDeviceBean
import com.dravanex.oversea.user.bean.DeviceInfoBean
import com.dravanex.oversea.user.bean.ScaleSetting
import com.dravanex.oversea.util.ConnectCheckUtil
import com.dravanex.oversea.util.DateUtils
import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.util.SyncUtils
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.struct.blecenter.model.ScanRecord

import io.reactivex.Observable

import java.util.Date

/**
 * 自动绑定设备
 */
object AutoDeviceBinder {

    const val TAG = "AutoDeviceBinder"

    /**
     * 是否可以自动绑定
     */
    var canAutoBind = true

    /**
     * Created on first use; only checkButtonScale reads it.
     */
    private val deviceUserController by lazy { DeviceUserController() }

    /**
     * Emits false at once for advertisements with no local name, for scans that BleDevice.forScan
     * cannot turn into a device, and when toDeviceInfoBean yields no stream. Otherwise it emits
     * true only when the resulting DeviceInfoBean reports isValid.
     */
    fun checkBindDevice(result: ScanResult, record: ScanRecord,) : Observable<Boolean>{

        //过滤掉没有广播名称的设备
        if (result.localName.isNullOrEmpty()) return Observable.just(false)


        //设备
        val bleDevice = BleDevice.forScan(result, record)

        return if (bleDevice != null) {
            LogInterceptor.d(
                TAG,
                "扫描到的设备： ${bleDevice.structScanRecord.mac}  ${bleDevice.javaClass}"
            )
            // Device info is requested with the single filter "all" plus the scan filter held by
            // the current measure presenter.
            val observable = bleDevice.toDeviceInfoBean(
                listOf("all"),
                MeasureManager.fetchMeasurePresenter().scanFilterBean
            )
            if (observable != null) {
                observable.flatMap {
                    if (it.first.isValid) {
                        // From here on, the device carried in the pair is used for the cache and
                        // the H5 bean, not the one built from the scan.
                        val bleDevice = it.second
                        // 缓存ScanResult
                        ConnectCheckUtil.scanResultMap[result.mac] =
                            Triple(result, record, bleDevice)

                        /*************************** send message to h5 ****************************/
                        var h5ScanDeviceBean = bleDevice.buildScanDeviceBean(it.first)
                        // The H5 layer hears about every valid device before any bind or dialog
                        // decision is made.
                        OverseaBleStructHelper.postDeviceAppearToH5(h5ScanDeviceBean)

                        // 1. 自动绑定设备
                        // 2. 检测用户是否完善信息
                        // 3. 检测是否应该弹出测量演示
                        // 4. 检测是否应该弹出按键秤弹窗
                        // 5. 检测是否有OTA信息
                        bindDevice(it, h5ScanDeviceBean)
                        // Each check decides and posts on its own, so one scan can request several
                        // dialogs at once.
                        checkUserInfoDialog(it, h5ScanDeviceBean)
                        checkDemoDialog(it, h5ScanDeviceBean)
                        checkButtonScaleDialog(it, h5ScanDeviceBean)
                        checkOTADialog(it, h5ScanDeviceBean)

                        Observable.just(true)
                    } else {
                        Observable.just(false)
                    }

                }

            } else
                Observable.just(false)
        } else Observable.just(false)

    }

    /**
     * 自动绑定设备
     */
    private fun bindDevice(
        it: Pair<DeviceInfoBean, BleDevice>,
        h5Bean: H5ScanDeviceTypeBean
    ) {
        // Only the device types "scale", "body_composition_scale" and "height_weight_scale" are
        // bound automatically.
        if (!isNeedBindOrConnect(h5Bean))
            return
        // Outside code can turn auto binding off by clearing this public flag.
        if (!AutoDeviceBinder.canAutoBind) {
            return
        }

        val bindDeviceBean =
            BindDeviceRepositoryImpl.fetchBindDeviceBean(h5Bean.scaleName, h5Bean.mac)
        // A record already stored for this scale name and MAC stops the bind, so a device is never
        // saved twice.
        if (bindDeviceBean != null) return

        // Stays false only for the length of the synchronous save below and is set back at the
        // end.
        AutoDeviceBinder.canAutoBind = false
        val bindDevice =
            BindDeviceBean()
        // The owner is read from the "login_userId" entry, falling back to an empty string.
        bindDevice.userId = StorageRepositoryImpl.getStringValue("login_userId", "", "")
        bindDevice.mac = h5Bean.mac
        bindDevice.scaleName = h5Bean.scaleName
        bindDevice.internalModel = h5Bean.internalModel
        bindDevice.createAt = DateUtils.getTimeStampToSec(Date())
        bindDevice.functureType = h5Bean.functureType
        bindDevice.switchStates = h5Bean.switchStates
        bindDevice.sn = h5Bean.sn
        val bleDevice = it.second
        // Slim scales get default sound and baby-prompt settings (1, 5 and 1), blood devices copy
        // the blood standard from the scan bean, and every other device gets neither.
        if (bleDevice is SlimScale) {
            val scaleSetting =
                ScaleSetting()
            scaleSetting.measureStandScaleSound = 1
            scaleSetting.measureFinishSound = 5
            scaleSetting.babyMeasurePromptFlag = 1
            bindDevice.scaleSetting = scaleSetting
        } else if (bleDevice is Blood) {
            bindDevice.bloodStandard = h5Bean.bloodStandard
        }
        bindDevice.deviceBindType = 2
        // The record is saved with isUpload 0 and is then handed to the bind-device sync.
        bindDevice.isUpload = 0
        //绑定设备的用户是八电极V2， 需要更新绑定表的useEightV2Flag
        if (DeviceInfoRepositoryImpl.isUserKalmanV2(bindDevice.userId, bindDevice.mac)) {
            LogInterceptor.logAndWriteBle(
                TAG,
                "设备使用八电极V2算法，更新绑定设备中的字段useEightV2Flag为1"
            )
            bindDevice.useEightV2Flag = 1
        }
        // 保存绑定设备
        BindDeviceRepositoryImpl.saveBindDevice(bindDevice, false)
        SyncUtils.syncBindDevice(null)

        // The event carries a freshly built scan bean, not the h5Bean passed in.
        val result =
            (it.second.buildScanDeviceBean(it.first))

        EventBusHelper.post(
            BusMsgModel<Any>(
                "action_auto_bind_result", result
            )
        )
        AutoDeviceBinder.canAutoBind = true
    }

    /**
     * 检测用户信息是否完整
     */
    private fun checkUserInfoDialog(
        it: Pair<DeviceInfoBean, BleDevice>,
        bean: H5ScanDeviceTypeBean
    ) {
        // The returned pair holds the validity flag and the device-type label the H5 dialog shows.
        val checkResult =
            AutoDeviceBinder.checkUserInfo(it)
        val valid = checkResult.first

        val scaleName = checkResult.second
        if (!valid) {
            val jsonObject = JsonObject()
            // The payload has the form {type: "profileIntegrityNotify", data: {device_type:
            // <label>}}.
            jsonObject.addProperty("type", "profileIntegrityNotify")

            val map: HashMap<String, Any> =
                HashMap()
            map["device_type"] = scaleName
            jsonObject.add("data", JsonUtils.toJsonObj(map))
            ToastUtils.show("弹出用户信息弹窗")

            EventBusHelper.post(
                BusMsgModel<Any>(
                    "action_show_h5_dialog", jsonObject
                )
            )
        }
    }

    /**
     * 检测设备是否需要测量演示弹窗
     */
    private fun checkDemoDialog(
        it: Pair<DeviceInfoBean, BleDevice>,
        h5ScanDeviceBean: H5ScanDeviceTypeBean
    ) {
        val shouldShowDemo = AutoDeviceBinder.checkDemo(it, h5ScanDeviceBean)
        if (shouldShowDemo) {
            val jsonObject =
                JsonObject()
            jsonObject.addProperty("type", "measurementDemoDialog")
            // The whole scan bean is sent as the dialog data.
            jsonObject.add("data", JsonUtils.toJsonObj(h5ScanDeviceBean))
            ToastUtils.show("弹出测量演示弹窗")
            EventBusHelper.post(
                BusMsgModel<Any>(
                    "action_show_h5_dialog", jsonObject
                )
            )
        }
    }


    /**
     * 检测是否需要弹出按键秤弹窗
     */
    private fun checkButtonScaleDialog(
        it: Pair<DeviceInfoBean, BleDevice>,
        h5ScanDeviceBean: H5ScanDeviceTypeBean
    ) {
        val shouldShowButtonScaleDialog =
            AutoDeviceBinder.checkButtonScale(it, h5ScanDeviceBean)
        if (shouldShowButtonScaleDialog) {
            val jsonObject =
                JsonObject()
            jsonObject.addProperty("type", "buttonScaleCheckDialog")
            // As with the demo dialog, the full scan bean is the data.
            jsonObject.add("data", JsonUtils.toJsonObj(h5ScanDeviceBean))
            ToastUtils.show("弹出按键秤弹窗")
            EventBusHelper.post(
                BusMsgModel<Any>(
                    "action_show_h5_dialog", jsonObject
                )
            )
        }
    }

    /**
     * 检测设备是否需要OTA弹窗
     */
    private fun checkOTADialog(
        it: Pair<DeviceInfoBean, BleDevice>,
        h5ScanDeviceBean: H5ScanDeviceTypeBean
    ) {
        val shouldShowOTA = AutoDeviceBinder.checkOTAInfo(it, h5ScanDeviceBean)
        val flag = shouldShowOTA.first
        val bindDeviceBean = shouldShowOTA.second
        // checkOTAInfo returns a null record only together with false, so a true flag always comes
        // with a record.
        if (flag && bindDeviceBean != null) {
            val jsonObject =
                JsonObject()
            jsonObject.addProperty("type", "otaDialog")
            //将绑定设备信息转换为h5所需数据并附加ota_flag
            val data = JsonUtils.toJsonObj(bindDeviceBean)
            // The payload is the bound-device record plus the scan's ota_flag, not the scan bean.
            data.addProperty("ota_flag", h5ScanDeviceBean.otaFlag)
            jsonObject.add("data", data)
            ToastUtils.show("弹出OTA弹窗")
            EventBusHelper.post(
                BusMsgModel<Any>(
                    "action_show_h5_dialog", jsonObject
                )
            )
        }
    }

    /**
     * 设备是否应该弹出演示
     */
    fun checkDemo(
        pair: Pair<DeviceInfoBean, BleDevice>,
        h5ScanDeviceBean: H5ScanDeviceTypeBean
    ): Boolean {
        // Without a measurement guide video link there is nothing to demonstrate.
        val isValid = h5ScanDeviceBean
            .measurementGuideVideoLink.isNotEmpty()
        if (!isValid) return false
        // The visited marker is stored per scale name plus internal model, joined with no
        // separator.
        val sp = "isVisitedMeasurementDemonstrationDetail" + h5ScanDeviceBean.scaleName + h5ScanDeviceBean.internalModel
        val result = StorageRepositoryImpl.getIntValue(sp, 0)
        // A missing marker reads as 0, so the demo shows until something stores exactly 1 under
        // this key.
        return result != 1
    }

    /**
     * 检测是否需要弹出按键秤弹窗
     * @return Boolean 当前用户在该按键秤上没有用户记录时为true
     */
    fun checkButtonScale(
        pair: Pair<DeviceInfoBean, BleDevice>,
        bean: H5ScanDeviceTypeBean
    ): Boolean {
        // Any category other than 33 returns false without a lookup.
        val category = pair.first.category
        if (category != 33) return false
        // This reads "current_userId", while bindDevice stores its owner from "login_userId".
        val userId =
            StorageRepositoryImpl.getStringValue("current_userId", "")
        val ownUser = deviceUserController.fetchScaleIndex(
            userId,
            pair.second.scanResult.mac
        )
        // True only when both halves of the index lookup are null.
        return ownUser.first == null && ownUser.second == null
    }

    /**
     * 检测OTA
     */
    fun checkOTAInfo(
        pair: Pair<DeviceInfoBean, BleDevice>,
        bean: H5ScanDeviceTypeBean
    ): Pair<Boolean, BindDeviceBean?> {
        // A device with no bound record never gets an OTA prompt.
        val bindDeviceBean =
            BindDeviceRepositoryImpl.fetchBindDeviceBean(bean.scaleName, bean.mac)
                ?: return Pair(false, null)
        // The model is set only on the returned object; nothing here saves it back.
        bindDeviceBean.model = pair.first.model
        //已绑定
        if (bindDeviceBean.hwBleVersion <= 0) {
            LogInterceptor.d(TAG, "checkOTADialog 无蓝牙版本号")
            return Pair(false, bindDeviceBean)
        }
        if (bindDeviceBean.latestOtaFirmwareVersion <= 0 && bean.otaFlag <= 0) {
            LogInterceptor.d(TAG, "checkOTADialog 无OTA信息")
            return Pair(false, bindDeviceBean)
        }
        // For example, hwBleVersion 3 with latestOtaFirmwareVersion 3 stops here, while a latest
        // version of 5 goes on.
        if (bindDeviceBean.latestOtaFirmwareVersion <= bindDeviceBean.hwBleVersion) {
            LogInterceptor.d(TAG, "checkOTADialog 已是最新版本")
            return Pair(false, bindDeviceBean)
        }
        // A positive OTA flag in the scan or a force-upgrade flag on the record prompts without
        // checking the popup history.
        if (bean.otaFlag > 0) {
            return Pair(true, bindDeviceBean)
        }
        if (bindDeviceBean.forceUpgradeFlag > 0) {
            return Pair(true, bindDeviceBean)
        }
        //获取上次OTA弹窗记录
        val otaRecord =
            StorageRepositoryImpl.getStringValue("recordOtaDialog", "")
        if (TextUtils.isEmpty(otaRecord)) return Pair(true, bindDeviceBean)
        //获取当前设备是否在记录中
        val recordOTAInfoList = JsonUtils.mGson.fromJson(
                otaRecord,
                Array<RecordOTAInfo>::class.java
            ).toList()
        // Only the first entry with a matching MAC is used.
        val recordInfo = recordOTAInfoList.find {
            it.mac == bean.mac
        }
        // When history exists but holds no entry for this MAC, the device is prompted immediately,
        // like the empty-history case above.
        if (recordInfo == null) {
            LogInterceptor.d(TAG, "checkOTADialog find null")
            return Pair(true, bindDeviceBean)
        }
        // popupDisplayGap is in hours and dataTime in epoch milliseconds; with a gap of 24, the
        // prompt returns once 86,400,000 ms have passed since the recorded time.
        if (System.currentTimeMillis() - recordInfo.dataTime >= bindDeviceBean.popupDisplayGap * 60 * 60 * 1000L) {
            return Pair(true, bindDeviceBean)
        }
        return Pair(false, bindDeviceBean)
    }

    /**
     * 检测用户信息是否完整
     * return left # 是否有效 。 right # 弹出提示前端展示的类型特征
     */
    fun checkUserInfo(pair: Pair<DeviceInfoBean, BleDevice>): Pair<Boolean, String> {

        // When there is no current user, the result is (true, "scale") and no dialog follows.
        val currentUserInfo =
            UserRepositoryImpl.fetchCurUserInfo()
        var valid = true
        var scaleName = "scale"
        if (currentUserInfo != null) {
            val bleDevice = pair.second
            // Kitchen scales are always valid. Other scales need gender, height and birthday,
            // rulers need only gender, and ropes also need weight. Any other device keeps valid
            // true and the label "scale".
            if (bleDevice is Scale) {
                scaleName = "scale"
                if (bleDevice !is KitchenScale) {
                    valid =
                        (currentUserInfo.isGenderValid && currentUserInfo.isHeightValid && currentUserInfo.isBirthdayValid)
                }
            } else if (bleDevice is Ruler) {
                scaleName = "ruler"
                valid = (currentUserInfo.isGenderValid)
            } else if (bleDevice is Rope) {
                scaleName = "jump_rope"
                valid =
                    (currentUserInfo.isGenderValid && currentUserInfo.isHeightValid && currentUserInfo.isBirthdayValid && currentUserInfo.isWeightValid)
            }
        }
        return Pair(valid, scaleName)
    }

    /**
     * The match is exact on the device type string, with no case folding.
     */
    fun isNeedBindOrConnect(h5Bean: H5ScanDeviceTypeBean): Boolean {
        return h5Bean.deviceType == "scale"
                || h5Bean.deviceType == "body_composition_scale"
                || h5Bean.deviceType == "height_weight_scale"
    }
}

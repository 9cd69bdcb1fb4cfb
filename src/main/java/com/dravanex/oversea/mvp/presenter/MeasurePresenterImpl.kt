/*
 * Presenter that connects a measuring H5 view to Bluetooth devices. It scans, connects,
 * disconnects and configures Wi-Fi, and it turns device and event-bus callbacks into Observables
 * of H5 beans. onDeviceAppear records each recognised device in ConnectCheckUtil.scanResultMap,
 * and connectDevice, accessButtonScaleUser and onFetchMeasureData later read that map by mac.
 * Wi-Fi setup runs in two steps. First, startConfigWifi stages wspWiFIInfo and needConnectMac.
 * Then checkPairNetConfig sends the staged config, either right away when isConnected or from
 * onDeviceReady after a fresh scan, and clears it afterwards. isInConnecting blocks overlapping
 * connectDevice calls; scale connect callbacks set it and stopConnect clears it.
 */
package com.dravanex.oversea.mvp.presenter

import android.content.Context
import android.os.Handler
import com.google.gson.JsonObject
import com.dravanex.fascialgun.ble.FascialGunBleServiceManager
import com.dravanex.heightscale.ble.HeightScaleBleService
import com.dravanex.heightscale.config.HeightScaleDecoderManager
import com.dravanex.heightscale.model.HeightScaleWiFIInfo
import com.dravanex.neckmassager.ble.NeckMassagerBleServiceManager
import com.dravanex.neckmassager.model.NeckMassagerStatus
import com.dravanex.oversea.base.BaseApplication
import com.dravanex.oversea.base.presenter.BasePresenter
import com.dravanex.oversea.constant.DeviceConst
import com.dravanex.oversea.constant.UserConst
import com.dravanex.oversea.device.BleDevice
import com.dravanex.oversea.device.blood.Blood
import com.dravanex.oversea.device.scale.Scale
import com.dravanex.oversea.device.scale.impl.MajorScale
import com.dravanex.oversea.device.scale.impl.SlimScale
import com.dravanex.oversea.device.scale.impl.user.va.ButtonScale
import com.dravanex.oversea.device.scale.impl.user.wsp.WSPScale
import com.dravanex.oversea.device.struct.va.SelleLorStruct
import com.dravanex.oversea.eventbus.BusMsgModel
import com.dravanex.oversea.eventbus.EventBusHelper
import com.dravanex.oversea.eventbus.model.BusBleConnectionStateBean
import com.dravanex.oversea.eventbus.model.BusFasciaGunAIStateBean
import com.dravanex.oversea.eventbus.model.BusFasciaGunActionBean
import com.dravanex.oversea.eventbus.model.BusFasciaGunJ2StateBean
import com.dravanex.oversea.eventbus.model.BusFasciaGunStateBean
import com.dravanex.oversea.eventbus.model.BusScaleMeasuredBean
import com.dravanex.oversea.eventbus.model.BusWspWifiInfoBean
import com.dravanex.oversea.jsbridge.bean.H5DeviceStatusBean
import com.dravanex.oversea.jsbridge.bean.H5ResultGunAIDataTypeBean
import com.dravanex.oversea.jsbridge.bean.H5ResultGunDataTypeBean
import com.dravanex.oversea.jsbridge.bean.H5ResultGunJ2DataTypeBean
import com.dravanex.oversea.jsbridge.bean.H5ResultNeckMassagerStatusBean
import com.dravanex.oversea.jsbridge.bean.H5ResultScaleDataTypeBean
import com.dravanex.oversea.jsbridge.bean.H5ResultTFTActionDataTypeBean
import com.dravanex.oversea.jsbridge.bean.H5ResultTurgoMeasureBean
import com.dravanex.oversea.jsbridge.bean.H5ResultWaistMassagerStatusBean
import com.dravanex.oversea.jsbridge.bean.H5ScanDeviceTypeBean
import com.dravanex.oversea.jsbridge.bean.H5ScanWifiTypeBean
import com.dravanex.oversea.jsbridge.bean.H5WifiConfigStatusTypeBean
import com.dravanex.oversea.jsbridge.bean.ScanFilterBean
import com.dravanex.oversea.jsbridge.bean.UserData
import com.dravanex.oversea.jsbridge.bean.intValue
import com.dravanex.oversea.jsbridge.bean.resultState
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.mvp.intetface.EventBusSdkListener
import com.dravanex.oversea.mvp.manager.BloodManager
import com.dravanex.oversea.mvp.manager.NeckMassagerManager
import com.dravanex.oversea.mvp.manager.WaistMassagerOperator
import com.dravanex.oversea.mvp.view.MeasureView
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.BloodDataRepository
import com.dravanex.oversea.repository.BloodUserRepository
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl
import com.dravanex.oversea.repository.DeviceUserRepository
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.struct.OverseaBleStructHelper
import com.dravanex.oversea.user.bean.BindDeviceBean
import com.dravanex.oversea.user.bean.BloodDataBean
import com.dravanex.oversea.user.bean.BloodUserBean
import com.dravanex.oversea.user.bean.DeviceInfoBean
import com.dravanex.oversea.util.ConnectCheckUtil
import com.dravanex.oversea.util.DateUtils
import com.dravanex.oversea.util.MethodUtils
import com.dravanex.oversea.util.SyncUtils
import com.dravanex.oversea.util.WifiUtils
import com.dravanex.oversea.util.fixfac.FixQNFacUtil
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.config.DecoderAdapterManager
import com.dravanex.scale.measure.ble.ScaleBleService
import com.dravanex.scale.measure.ble.ScaleFoodietManager
import com.dravanex.scale.measure.ble.va.ScaleVAManagerService
import com.dravanex.scale.measure.broadcast.ScaleBroadcastService
import com.dravanex.scale.measure.broadcast.ScaleFoodBroadcastService
import com.dravanex.scale.model.WSPWiFIInfo
import com.dravanex.scale.other.medisans.ble.MedisansBleServiceManager
import com.dravanex.scale.utils.ScaleBleUtils
import com.dravanex.scale.wsp.ble.ScaleNewWspService
import com.dravanex.scale.wsp.ble.ScaleWspBleService
import com.dravanex.struct.blecenter.model.ScanRecord
import com.dravanex.struct.majorscale.MajorScaleManager
import com.dravanex.struct.majorscale.model.MajorScaleWifiInfo
import com.dravanex.struct.slimscale.SlimScaleManager
import com.dravanex.struct.waistmassager.WaistMassagerManager
import com.dravanex.struct.waistmassager.model.WaistMassagerDevice
import com.dravanex.struct.waistmassager.model.WaistMassagerStatus
import com.dravanex.tape.ble.TapeBleService
import com.dravanex.turgoscope.ble.TurgoScopeBleServiceManager
import com.dravanex.turgoscope.model.TurgoScopeDevice
import com.dravanex.turgoscope.model.TurgoScopeMeasureData
import com.dravanex.turgoscope.model.TurgoScopeWifiInfo
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.security.SecureRandom
import java.util.HashMap
import kotlin.Pair
import kotlin.Triple

/**
 * Implements EventBusSdkListener, so device and bus events reach this presenter as override
 * callbacks. Most of them return a one-item Observable built by a separate mapper object.
 */
class MeasurePresenterImpl(view: MeasureView, private val mScanId: String) : BasePresenter<MeasureView>(view),
    EventBusSdkListener {
    private val TAG = MeasurePresenterImpl::class.java.simpleName

    //扫描设备列表
    var deviceTypeList: List<String> = listOf("scale")
    /**
     * Used here only inside log text during Wi-Fi setup.
     */
    var curDevice = ""

    /**
     * When true, stopScan only stops scanning and keeps the current link. When false, a
     * non-internal stopScan also disconnects.
     */
    var isKeepConnect = false
    /**
     * Mac of the device that startConfigWifi staged a Wi-Fi config for. onDeviceReady compares
     * each ready mac with it to decide whether to send the config.
     */
    var needConnectMac = ""

    /**
     * Read by getDeviceConnectStatus and by startConfigWifi, which uses it to choose between
     * sending at once and rescanning first.
     */
    var isConnected = false
    /**
     * Volatile, so a value written inside a scale connect callback is visible to whichever thread
     * next calls connectDevice or stopConnect.
     */
    @Volatile
    var isInConnecting = false
    /**
     * Cleared by stopConnect together with isInConnecting.
     */
    var startConnectForSearchWifi = false
    /**
     * Staged Wi-Fi config. Non-null means a send is still pending. checkPairNetConfig returns
     * early while it is null and sets it back to null after every attempt.
     */
    var wspWiFIInfo: WSPWiFIInfo? = null
    /**
     * Updated on connect: from bleVer for a Blood device, or from the OTA info of a WSPScale when
     * its connect callback reports true.
     */
    var firmwareVersion = 0
    /**
     * Reset to 0 for Blood devices and taken from the WSPScale OTA info otherwise.
     */
    var hardwareModel = 0

    //缓存输入的wifi名称
    var pairWifiName = ""
    /**
     * Mac and Wi-Fi name from the latest startConfigWifi call, kept after the staged config is
     * cleared.
     */
    var pairMac = ""
    /**
     * Guards checkPairNetConfig against sending twice. It is set at the start of an attempt and,
     * in this file, cleared again only when the send fails.
     */
    var startPairWifi = false

    //配网时发送的密钥
    var saveEncryptionKey = ""
    /**
     * Filter from the latest startScan(ScanFilterBean?) call. onDeviceAppear passes it to
     * toDeviceInfoBean. The no-argument startScan leaves it unchanged.
     */
    var scanFilterBean: ScanFilterBean? = null

    /**
     * Sends the staged wspWiFIInfo in the format of the device's kind. The checks run in this
     * order: isDoubleScale, then isWspScale, then the blood pressure, height scale and body
     * composition categories. Any other device counts as a failed send. The result goes to the H5
     * side as an "action_wsp_set_wifi_status" bus message. Nothing happens when no config is
     * staged or a previous attempt is still marked as running.
     */
    private fun checkPairNetConfig(context: Context, deviInfoBean: DeviceInfoBean) {
        if (wspWiFIInfo == null || startPairWifi) return

        startPairWifi = true
        val isSendWIFIInfo: Boolean
        if (deviInfoBean.isDoubleScale) {
            LogInterceptor.logAndWriteBle(TAG, "开始对 $curDevice 进行普通双模秤配网")
            isSendWIFIInfo = pairNetDoubleScale()
        } else if (deviInfoBean.isWspScale) {
            LogInterceptor.logAndWriteBle(TAG, "开始对 $curDevice 进行wsp配网")
            isSendWIFIInfo = pairNetWspScale()
        } else if (deviInfoBean.category == DeviceConst.CATEGORY_BLOOD_PRESSURE) {
            LogInterceptor.logAndWriteBle(TAG, "开始对 $curDevice 进行血压计配网")
            // Copies every staged field, rssi included, into the blood pressure format. After
            // BloodManager.pairNet this branch always counts as sent, because no return value is
            // checked.
            val turgoScopeWifiInfo = TurgoScopeWifiInfo()
            turgoScopeWifiInfo.wifiName = wspWiFIInfo?.wifiName ?: ""
            turgoScopeWifiInfo.wifiPassword = wspWiFIInfo?.wifiPassword ?: ""
            turgoScopeWifiInfo.serverUrl = wspWiFIInfo?.serverUrl ?: ""
            turgoScopeWifiInfo.fotaUrl = wspWiFIInfo?.fotaUrl ?: ""
            turgoScopeWifiInfo.encryptionKey = wspWiFIInfo?.encryptionKey ?: ""
            turgoScopeWifiInfo.rssi = wspWiFIInfo?.rssi ?: 0
            BloodManager.pairNet(context, turgoScopeWifiInfo)
            isSendWIFIInfo = true
        } else if (deviInfoBean.category == DeviceConst.CATEGORY_HEIGHT_SCALE) {
            // Only name, password, key and both URLs are copied here; rssi is not.
            val heightScaleWIFIInfo = HeightScaleWiFIInfo()
            heightScaleWIFIInfo.wifiName = wspWiFIInfo?.wifiName ?: ""
            heightScaleWIFIInfo.wifiPassword = wspWiFIInfo?.wifiPassword ?: ""
            heightScaleWIFIInfo.encryptionKey = wspWiFIInfo?.encryptionKey ?: ""
            heightScaleWIFIInfo.serverUrl = wspWiFIInfo?.serverUrl ?: ""
            heightScaleWIFIInfo.fotaUrl = wspWiFIInfo?.fotaUrl ?: ""
            val managerInstance = HeightScaleDecoderManager.getInstance()
            // A missing decoder manager or Wi-Fi decoder gives false, which takes the failure path
            // below.
            isSendWIFIInfo = managerInstance?.heightScaleWifiDecoder?.sendWIFIInfo(heightScaleWIFIInfo) ?: false
		} else if (deviInfoBean.category == DeviceConst.CATEGORY_BODY_COMPOSITION_SCALE) {
			// The body composition format uses different field names: ssid, password, encryption
			// and otaUrl.
			val majorScaleWifiInfo = MajorScaleWifiInfo()
			majorScaleWifiInfo.ssid = wspWiFIInfo?.wifiName ?: ""
			majorScaleWifiInfo.password = wspWiFIInfo?.wifiPassword ?: ""
			majorScaleWifiInfo.encryption = wspWiFIInfo?.encryptionKey ?: ""
			majorScaleWifiInfo.serverUrl = wspWiFIInfo?.serverUrl ?: ""
			majorScaleWifiInfo.otaUrl = wspWiFIInfo?.fotaUrl ?: ""
			isSendWIFIInfo = MajorScale.sendWifiInfo(majorScaleWifiInfo)
		} else {
			isSendWIFIInfo = false
		}
		// On success only the start-of-network status is posted, and startPairWifi stays true, so
		// a later call returns early. On failure the flag is cleared, so a new startConfigWifi can
		// try again.
		if (isSendWIFIInfo) {
			val h5WifiConfigStatusTypeBean = H5WifiConfigStatusTypeBean()
			h5WifiConfigStatusTypeBean.setStartNetwork()
			EventBusHelper.post(BusMsgModel("action_wsp_set_wifi_status", h5WifiConfigStatusTypeBean))
		} else {
			val h5WifiConfigStatusTypeBean = H5WifiConfigStatusTypeBean()
			h5WifiConfigStatusTypeBean.setFail()
			EventBusHelper.post(BusMsgModel("action_wsp_set_wifi_status", h5WifiConfigStatusTypeBean))
			startPairWifi = false
		}
		// Cleared whether the send worked or not, so a repeated onDeviceReady for the same mac
		// never resends the same config.
		wspWiFIInfo = null
	}

    /**
     * Only the Wi-Fi name and password reach the double-mode scale decoder, plus the fixed
     * arguments 3 and 4. Server URLs and the key are not sent. Without an adapter from
     * DecoderAdapterManager the result is false.
     */
    private fun pairNetDoubleScale(): Boolean {
        val doubleDecoderAdapter = DecoderAdapterManager.getInstance().doubleDecoderAdapter
        val isSendWIFIInfo: Boolean
        if (doubleDecoderAdapter == null) {
            LogInterceptor.logAndWriteBle(TAG, "普通双模秤Adapter为null")
            isSendWIFIInfo = false
        } else {
            val wifiName = wspWiFIInfo?.wifiName ?: ""
            val wifiPassword = wspWiFIInfo?.wifiPassword ?: ""
            isSendWIFIInfo = doubleDecoderAdapter.sendWIFIInfo(wifiName, wifiPassword, 3, 4)
        }
        LogInterceptor.logAndWriteBle(TAG, "普通双模秤isSendWIFIInfo:$isSendWIFIInfo")
        return isSendWIFIInfo
    }

    /**
     * Unlike pairNetDoubleScale, this hands the whole WSPWiFIInfo to the adapter, including URLs,
     * key and rssi. It returns false when no adapter is registered.
     */
    private fun pairNetWspScale(): Boolean {
        val doubleWspDecoderAdapter = DecoderAdapterManager.getInstance().doubleWspDecoderAdapter
        val isSendWIFIInfo: Boolean
        if (doubleWspDecoderAdapter == null) {
            isSendWIFIInfo = false
            LogInterceptor.logAndWriteBle(TAG, "WSP双模秤配网Adapter为null")
        } else {
            isSendWIFIInfo = doubleWspDecoderAdapter.sendWIFIInfo(wspWiFIInfo)
        }
        LogInterceptor.logAndWriteBle(TAG, "WSP双模秤配网isSendWIFIInfo:$isSendWIFIInfo")
        return isSendWIFIInfo
    }

    /**
     * Switches the active user on a button scale. It builds a ButtonScale from the cached scan
     * entry, fills a BLE user from the app profile or the scale profile, saves the chosen
     * preference and hands the user to SelleLorStruct. The scan entry must produce a ButtonScale;
     * otherwise the cast throws ClassCastException.
     */
    fun accessButtonScaleUser(mac: String, userId: String, userData: UserData) {
        LogInterceptor.logAndWriteBle(
            "accessButtonScaleUser() called with: mac = $mac, userId = $userId, userData = $userData"
        )
        // A mac that was never recorded by onDeviceAppear ends the call silently.
        val triple = ConnectCheckUtil.scanResultMap[mac] ?: return

        (BleDevice.forConnect("scale", triple.first, triple.second) as ButtonScale).apply {
            val userInfo = UserRepositoryImpl.fetchUserInfo(userId)
            val appUser = userData.appUser
            val scaleUser = userData.scaleUser

            val bindDeviceBean = BindDeviceRepositoryImpl.fetchBindDeviceBean(mac)
            val deviceInfo = DeviceInfoRepositoryImpl.fetchDeviceInfoBean(
                bindDeviceBean?.scaleName, bindDeviceBean?.internalModel
            )
            // All three records are required. The call only logs and returns if device info,
            // stored user info or the scale-side user is missing.
            if (deviceInfo == null || userInfo == null || scaleUser == null) {
                LogInterceptor.logAndWriteBle(
                    "accessButtonScaleUser 缺少关键信息 deviceInfo $deviceInfo  userInfo:$userInfo  scaleUser:$scaleUser"
                )
                return
            }
            val bleUser = buildBleUser(userInfo, deviceInfo)
            // fatGrade depends on the algorithm that buildBleUser produced, before the algorithm
            // is replaced at the end of this block. For example, algorithm 14 gives fatGrade 2,
            // and 10 gives 1.
            if (bleUser.algorithm == 14) {
                bleUser.fatGrade = 2
            } else {
                bleUser.fatGrade = 1
            }
            bleUser.userIndex = userData.appUser.index
            bleUser.userKey = scaleUser.secretKey

            // Preference 1 takes birthday, gender, height and athlete type from the app profile.
            // Preference 2 takes them from the scale-side user and also writes them back into the
            // app profile. Any other value keeps what buildBleUser set.
            if (userData.userPreferences == 1) {
                bleUser.birthday = DateUtils.stringToDate(userInfo.birthday)
                bleUser.gender = appUser.gender
                bleUser.height = appUser.height.toInt()
                bleUser.athleteType = userInfo.personType
            } else if (userData.userPreferences == 2) {
                bleUser.birthday = DateUtils.stringToDate(DateUtils.getBirthday(scaleUser.age))
                bleUser.gender = scaleUser.gender
                bleUser.height = scaleUser.height.toInt()
                bleUser.athleteType = scaleUser.personType

                // The stored birthday is replaced only when its age differs from the scale age.
                // For example, a stored birthday that gives 30 against a scale age of 31 is
                // replaced by one derived from 31, while a matching age keeps the exact date.
                val age = DateUtils.getAgePreciseDay(DateUtils.stringToDate(userInfo.birthday))
                if (age != scaleUser.age) {
                    userInfo.birthday = DateUtils.getBirthday(scaleUser.age)
                }
                userInfo.gender = scaleUser.gender
                userInfo.height = scaleUser.height
                userInfo.personType = scaleUser.personType
                // The updated profile is saved locally and then synced, so later lookups of this
                // user see the scale values.
                UserRepositoryImpl.saveUserInfo(userInfo)
                SyncUtils.updateUserInfo(userInfo)
            }
            // The final algorithm comes from the device's method. When athleteType is 1 it
            // switches to the athlete variant of the same base.
            val baseAlgorithm: Int = MethodUtils.fetchWspUserAlgorithm(deviceInfo.useMethod())
            bleUser.algorithm = if (bleUser.athleteType == 1) MethodUtils.fetchWspUserAthleteAlgorithm(baseAlgorithm) else baseAlgorithm
            // The preference is stored per user and mac before the switch command is sent.
            DeviceUserRepository.updateUserPreferences(userId, mac, userData.userPreferences)

            LogInterceptor.logAndWriteBle("开始切换用户 bleUser:$bleUser")
            SelleLorStruct.switchUserForButtonScale(bleUser)
        }
    }

    /**
     * 建立连接
     * @param mac
     */
    fun connectDevice(
        context: Context,
        mac: String,
        deviceType: String
    ) {
        // Returns while a connection is in progress. The flag is raised by the scale connect
        // callbacks set below and lowered by stopConnect or a false callback.
        if (isInConnecting) {
            LogInterceptor.logAndWriteBle("正在执行连接操作")
            return
        }

        // Only macs cached by onDeviceAppear can be connected; any other mac does nothing.
        ConnectCheckUtil.scanResultMap[mac]?.let {
            LogInterceptor.logAndWriteBle(
                "forConnect：$deviceType, ${it.first.mac}"
            )

            it.third?.apply {
                LogInterceptor.logAndWriteBle("forConnect：bleDevice connect")
            }
            run {
                // The device object created during scanning is reused when present. Otherwise one
                // is built from the cached scan result and record. A null result from forConnect
                // skips the connect.
                val bleDevice = it.third ?: BleDevice.forConnect(deviceType, it.first, it.second)
				bleDevice?.let { bleDevice ->
                    LogInterceptor.logAndWriteBle(
                        "创建连接设备：${bleDevice.javaClass.simpleName}, mac: ${it.first.mac}"
                    )
					(bleDevice as? Blood)?.let {
						// 更新hardwareModel
						hardwareModel = 0
						// Blood devices report no hardware model, so it is reset. The firmware
						// version changes only when the blood device data is present.
						it.bloodDevice?.let { bloodDevice ->
							// 更新固件版本
							firmwareVersion = bloodDevice.bleVer
						}

					}
					(bleDevice as? Scale)?.let { scale ->
						// 更新firmwareVersion hardwareModel
						scale.connectCallback = {
							isInConnecting = it

							if (it) {
								(scale as? WSPScale)?.apply {
									// Only a WSPScale reporting a successful connect refreshes the
									// versions and saves them on the bound device. A null OTA info
									// leaves everything unchanged.
									fetchWspOTAInfo()?.apply {
										// Qualified with the presenter label because the OTA info
										// and scale receivers of the nested apply blocks could
										// otherwise shadow these fields.
										this@MeasurePresenterImpl.firmwareVersion = current_firmware_version
										this@MeasurePresenterImpl.hardwareModel = hardware_model
										// The OTA info's own mac selects the bound device record,
										// not the mac passed to connectDevice.
										val mac = this.mac

										BindDeviceRepositoryImpl.updateBindDeviceVersion(
											mac, scaleVersion, this@MeasurePresenterImpl.firmwareVersion
										)
									}
								}
							}
						}
					}
					(bleDevice as? SlimScale)?.let { slimScale ->
						slimScale.connectCallback = {
							isInConnecting = it
						}
					}
                    (bleDevice as? MajorScale)?.let { scale ->
                        scale.connectCallback = {
                            isInConnecting = it
                        }
                    }
					// Connect starts only after the callbacks are attached, so the first connect
					// report already updates isInConnecting.
					bleDevice.startConnect(context)
				}
            }
        }
    }

	/**
	 * Disconnecting from the listener goes through the same per-category shutdown as a manual
	 * stop.
	 */
	override fun disconnectDevice(ctx: Context) {
		stopConnect(ctx)
	}

	/**
	 * Reports 1 or 0 from the single presenter-wide flag, whatever mac is passed.
	 */
	fun getDeviceConnectStatus(mac: String): Int {
        return if (isConnected) 1 else 0
    }

    /**
     * Sets the H5 deviceType from the bound device's category. Gun categories are checked first.
     * Both height categories map to the same string, and any other known category becomes "scale".
     * Without device info, deviceType is left as it was.
     */
    fun initDeviceStatusType(
        mac: String,
        h5DeviceStatusBean: H5DeviceStatusBean
    ) {
        val bindDeviceBean = BindDeviceRepositoryImpl.fetchBindDeviceBean(mac)
        val deviceInfoBean =
            DeviceInfoRepositoryImpl.fetchDeviceInfoBean(bindDeviceBean?.scaleName, bindDeviceBean?.internalModel)
		if (deviceInfoBean != null) {
			if (DeviceConst.isGun(deviceInfoBean.category)) {
				h5DeviceStatusBean.deviceType = "gun"
			} else if (deviceInfoBean.category == DeviceConst.CATEGORY_RULER) {
				h5DeviceStatusBean.deviceType = "ruler"
			} else if (deviceInfoBean.category == DeviceConst.CATEGORY_BLOOD_PRESSURE) {
				h5DeviceStatusBean.deviceType = "blood"
			} else if (deviceInfoBean.category == DeviceConst.CATEGORY_KITCHEN_SCALE) {
				h5DeviceStatusBean.deviceType = "kitchen"
			} else if (deviceInfoBean.category == DeviceConst.CATEGORY_HEIGHT_SCALE) {
				h5DeviceStatusBean.deviceType = "height_weight_scale"
			} else if (deviceInfoBean.category == DeviceConst.CATEGORY_BLE_HEIGHT_SCALE) {
				h5DeviceStatusBean.deviceType = "height_weight_scale"
			} else if (deviceInfoBean.category == DeviceConst.CATEGORY_NECK_MASSAGER) {
				h5DeviceStatusBean.deviceType = "neck_massager"
			} else if (deviceInfoBean.category == DeviceConst.CATEGORY_WAIST_MASSAGER) {
				h5DeviceStatusBean.deviceType = "waist_massager"
			} else if (deviceInfoBean.category == DeviceConst.CATEGORY_BODY_COMPOSITION_SCALE) {
				h5DeviceStatusBean.deviceType = "body_composition_scale"
			} else {
				h5DeviceStatusBean.deviceType = "scale"
			}
		}
	}

	/**
	 * The placeholder item only triggers the mapper, so the mapping runs once per subscription
	 * rather than at this call. This mapper, like those for timeout, connection state and Wi-Fi
	 * status, receives the presenter so it can use its state.
	 */
	override fun onBleConnectError(mac: String): Observable<H5DeviceStatusBean> {
		return Observable.just("").map(BleConnectErrorLambda(mac, this))
	}

	override fun onBleConnectOutTime(mac: String): Observable<H5DeviceStatusBean> {
		return Observable.just("").map(BleConnectOutTimeLambda(mac, this))
	}

	override fun onBleConnectionState(busBleConnectionStateBean: BusBleConnectionStateBean): Observable<H5DeviceStatusBean> {
		return Observable.just("").map(BleConnectionStateLambda(busBleConnectionStateBean, this))
	}

	override fun onBloodScanWifi(wifiInfoBean: TurgoScopeWifiInfo): Observable<H5ScanWifiTypeBean> {
		return Observable.just("").map(BloodScanWifiLambda(wifiInfoBean))
	}

    /**
     * Builds a device object for each scan hit. When the hit is recognised, it caches the hit and
     * converts it to an H5 scan bean using the device type list and filter. Unrecognised hits, and
     * pairs the lambda cannot convert, emit an empty bean instead of nothing.
     */
    override fun onDeviceAppear(
        scanResult: ScanResult,
        isDeviceConnect: Boolean,
        scanRecord: ScanRecord
    ): Observable<H5ScanDeviceTypeBean> {
        LogInterceptor.logAndWriteBle("forScan：${scanResult.mac}")
        var h5ScanDeviceTypeBean: Observable<H5ScanDeviceTypeBean>? = null
        BleDevice.forScan(scanResult, scanRecord)?.let {
            // A later scan of the same mac replaces the cached entry, so connect uses the newest
            // record and device object.
            ConnectCheckUtil.scanResultMap[scanResult.mac] = Triple(scanResult, scanRecord, it)

            LogInterceptor.logAndWriteBle(
                "创建扫描设备：${it.javaClass.simpleName}, mac: ${scanResult.mac}"
            )
            h5ScanDeviceTypeBean =
                it.toDeviceInfoBean(deviceTypeList, scanFilterBean).map { pair ->
                    DeviceAppearLambda(pair) ?: H5ScanDeviceTypeBean()
                }
        }
        return h5ScanDeviceTypeBean ?: Observable.just(H5ScanDeviceTypeBean())
    }

	/**
	 * Scanning stops as soon as any device is ready. The returned status is always actionable,
	 * with its type filled from the bound device's category.
	 */
	override fun onDeviceReady(mac: String, needRead: Boolean): Observable<H5DeviceStatusBean> {
		OverseaBleStructHelper.stopScan()

		val h5DeviceStatusBean = H5DeviceStatusBean()
		h5DeviceStatusBean.mac = mac
		h5DeviceStatusBean.setActionable()
		initDeviceStatusType(mac, h5DeviceStatusBean)

		val isTourist = UserConst.isTourist
		LogInterceptor.logAndWriteBle("收到onReady needRead:$needRead isTourist:$isTourist")

		// A Wi-Fi config that startConfigWifi staged for this device while it was not connected
		// is sent now that it is ready.
		if (mac == needConnectMac) {
			// If the bound device has no device info, the staged config stays pending and is not
			// sent.
			val bindDeviceBean = BindDeviceRepositoryImpl.fetchBindDeviceBean(mac)
			DeviceInfoRepositoryImpl.fetchDeviceInfoBean(bindDeviceBean?.scaleName, bindDeviceBean?.internalModel)
				?.let { checkPairNetConfig(BaseApplication.instance, it) }
		}

		return Observable.just(h5DeviceStatusBean)
	}

	override fun onFasciaGunAIStatus(busFasciaGunAIStateBean: BusFasciaGunAIStateBean): Observable<H5ResultGunAIDataTypeBean> {
		return Observable.just("").map(FasciaGunAIStatusLambda(busFasciaGunAIStateBean))
	}

	override fun onFasciaGunAction(busFasciaGunActionBean: BusFasciaGunActionBean): Observable<H5ResultTFTActionDataTypeBean> {
		return Observable.just("").map(FasciaGunActionLambda(busFasciaGunActionBean))
	}

	override fun onFasciaGunJ2Status(busFasciaGunStatusBean: BusFasciaGunJ2StateBean): Observable<H5ResultGunJ2DataTypeBean> {
		return Observable.just("").map(FasciaGunJ2StatusLambda(busFasciaGunStatusBean))
	}

	override fun onFasciaGunStatus(busFasciaGunStatusBean: BusFasciaGunStateBean): Observable<H5ResultGunDataTypeBean> {
		return Observable.just("").map(FasciaGunStatusMapper(busFasciaGunStatusBean))
	}

	/**
	 * Unlike the other callbacks, the conversion runs right away at this call rather than inside a
	 * map.
	 */
	override fun onFetchMajorMeasureData(busScaleMeasuredBean: BusScaleMeasuredBean): Observable<HashMap<String, Any>?> {
		return Observable.just(
			H5ResultScaleDataTypeBean.transFromBusScaleMeasuredBeanToMajor(busScaleMeasuredBean)
		)
	}

	/**
	 * Adjusts the measurement in place before mapping. The pregnant flag is set from the stored
	 * user or the scale. For method 1 on a cached non-VA weight scale, values may be recalculated
	 * according to the device's weightEstimationStatus.
	 */
	override fun onFetchMeasureData(busScaleMeasuredBean: BusScaleMeasuredBean): Observable<JsonObject?> {
		val scaleMeasuredBean = busScaleMeasuredBean.scaleMeasuredBean
		val data = scaleMeasuredBean.data
		if (null != data) {
			data.isPregnantWoman =
				UserRepositoryImpl.isPregnant() || data.isPregnantWoman

			// Looked up by the measurement's mac. A missing entry also takes the non-estimation
			// branch below.
			val dvTri = ConnectCheckUtil.scanResultMap[scaleMeasuredBean.data.mac]

			if (data.method == 1) {
                if (dvTri != null && !ScaleBleUtils.isVaWeightScale(dvTri.first)) {
					// The device's body fat is saved before initWithSecAthlete recalculates the
					// data, so it can be put back afterwards.
					val bodyfat = data.bodyfat

					val weightEstimationStatus = DeviceInfoRepositoryImpl.fetchDeviceInfoBean(
						busScaleMeasuredBean.scaleName,
						busScaleMeasuredBean.internalModel
					)?.weightEstimationStatus
					val user = scaleMeasuredBean.user
					// Status 1 recalculates with 8 and sets method 8. Status 2 recalculates with 1
					// but sets method 12. Any other status, or missing device info, leaves the
					// data as measured.
					if (weightEstimationStatus == 1) {
						data.initWithSecAthlete(
							8,
							user.height,
							user.calcAge(),
							user.gender,
							user.athleteType,
							0
						)
						data.method = 8
					} else if (weightEstimationStatus == 2) {
						data.initWithSecAthlete(
							1,
							user.height,
							user.calcAge(),
							user.gender,
							user.athleteType,
							0
						)
						data.method = 12
					}

					val vaOnlySupportWeightReckonMethod = ScaleBleUtils.isVaOnlySupportWeightReckonMethod(dvTri.first)
                    // The device's own body fat is restored only when it is above 0 and the scale
                    // is flagged by isVaOnlySupportWeightReckonMethod. Otherwise the recalculated
                    // value stays.
                    if (bodyfat > 0 && vaOnlySupportWeightReckonMethod) {
						// 使用设备自身给出的体脂率
						LogInterceptor.logAndWriteBle(
							"使用设备体脂率 " + data.bodyfat + "=>" + bodyfat
						)
						data.bodyfat = bodyfat
					}
				} else {
					LogInterceptor.logAndWriteBle("VA体重秤，不进行体重推算相关逻辑")
				}
			} else {
				data.method
			}
		}
		return Observable.just("").map(FetchMeasureDataMapper(busScaleMeasuredBean))
	}

	/**
	 * Emits the height with the device category and true when device info is found. Otherwise it
	 * emits the height with 0 and false. A mac known to FixQNFacUtil replaces the bound name and
	 * model before the lookup.
	 */
	override fun onFetchUnsteadyHeight(mac: String, height: Double): Observable<Triple<Double?, Int?, Boolean>> {
		val bindDeviceBean = BindDeviceRepositoryImpl.fetchBindDeviceBean(mac)
		var productName = bindDeviceBean?.scaleName
		var internalModel = bindDeviceBean?.internalModel

		if (FixQNFacUtil.isDeviceExist(mac)) {
			productName = FixQNFacUtil.getDeviceName(mac)
			internalModel = FixQNFacUtil.getInternalModel(mac)
		}

		val deviceInfoBean = DeviceInfoRepositoryImpl.fetchDeviceInfoBean(productName, internalModel)
		return deviceInfoBean?.run {
			Observable.just(Triple(height, this.category, true))
		} ?: run {
			Observable.just(Triple(height, 0, false))
		}
	}

	/**
	 * Same lookup as onFetchUnsteadyHeight, but for weight. A null mac is looked up as an empty
	 * string.
	 */
	override fun onFetchUnsteadyWeight(macAndWeight: Pair<String?, Double>): Observable<Triple<Double?, Int?, Boolean>> {
		val mac = macAndWeight.first ?: ""
		val weight = macAndWeight.second

		val bindDeviceBean = BindDeviceRepositoryImpl.fetchBindDeviceBean(mac)
		var productName = bindDeviceBean?.scaleName
		var internalModel = bindDeviceBean?.internalModel

		if (FixQNFacUtil.isDeviceExist(mac)) {
			productName = FixQNFacUtil.getDeviceName(mac)
			internalModel = FixQNFacUtil.getInternalModel(mac)
		}

        val deviceInfoBean = DeviceInfoRepositoryImpl.fetchDeviceInfoBean(productName, internalModel)
        return if (deviceInfoBean != null) Observable.just(Triple(weight, deviceInfoBean.category, true))
            else Observable.just(Triple(weight, 0, false))
    }

	/**
	 * Emits a status bean only when the mac matches the currently connected neck massager;
	 * otherwise it completes without an item. Name and model are read from the connected device at
	 * emission time and fall back to empty strings.
	 */
	override fun onNeckMassagerStatus(deviceMac: String, neckMassagerStatus: NeckMassagerStatus): Observable<H5ResultNeckMassagerStatusBean> {
		return Observable.create { emitter: ObservableEmitter<H5ResultNeckMassagerStatusBean> ->
			if (NeckMassagerManager.getConnectedNeckMassager()?.device?.mac == deviceMac) {
				emitter.onNext(
					H5ResultNeckMassagerStatusBean(
						"neck_massager",
						NeckMassagerManager.getConnectedNeckMassager()?.device?.bluetoothName ?: "",
						NeckMassagerManager.getConnectedNeckMassager()?.device?.internalModel ?: "",
						deviceMac,
						32,

						neckMassagerStatus.totalSeconds,
						neckMassagerStatus.laveSeconds,
						neckMassagerStatus.batteryPercent,
						neckMassagerStatus.rmp,
						neckMassagerStatus.workState.code,
						neckMassagerStatus.workMode.code,
						neckMassagerStatus.gearMode.code,
						neckMassagerStatus.heatMode.code,
						neckMassagerStatus.temperature
					)
				)
			} else {
				emitter.onComplete()
			}
		}
	}

	override fun onScanFail(failCode: Int) {
	}

	override fun onStartScan(scanId: String) {
	}

	override fun onStopScan(scanId: String) {
	}

	/**
	 * The judgment is passed in as its intValue form, the same conversion onTurgoStorageData
	 * stores.
	 */
	override fun onTurgoMeasureData(deviceInfo: TurgoScopeDevice, measureData: TurgoScopeMeasureData): Observable<H5ResultTurgoMeasureBean> {
		return Observable.just("").map(TurgoMeasureDataMapper(measureData, deviceInfo, measureData.judgment.intValue()))
	}

	/**
	 * Saves a blood pressure record only when the device is bound and the measurement is newer
	 * than the binding. For example, a binding at createAt 1000 skips a record with measureTime
	 * 900. The record is linked to the blood user whose index matches the device user index, or to
	 * an empty user id when none matches.
	 */
	fun onTurgoStorageData(deviceInfo: TurgoScopeDevice, measureData: TurgoScopeMeasureData) {
		val bindDeviceBean = BindDeviceRepositoryImpl.fetchBindDeviceBean(deviceInfo.mac)

		if (bindDeviceBean != null && measureData.measureTime > bindDeviceBean.createAt) {
			val bloodUserBeans = BloodUserRepository.fetchBloodUserList(deviceInfo.mac)
			var bloodUserLocal: BloodUserBean? = null
			// The first user with a matching index wins, and the loop stops there.
			for (bloodUserBeanLocal in bloodUserBeans) {
				if (bloodUserBeanLocal.index == measureData.deviceUserIndex) {
					bloodUserLocal = bloodUserBeanLocal
					break
				}
			}
			val bloodDataBean = BloodDataBean()
			bloodDataBean.setUserId(bloodUserLocal?.userId ?: "")
			bloodDataBean.setTimeStamp(measureData.measureTime.toInt())
			bloodDataBean.setInternalModel(deviceInfo.internalModel)
			bloodDataBean.setMac(deviceInfo.mac)
			bloodDataBean.setScaleName(deviceInfo.bluetoothName)
			bloodDataBean.setUserIndex(measureData.deviceUserIndex)
			bloodDataBean.setSystolic(measureData.systolicPressure)
			bloodDataBean.setDiastolic(measureData.diastolicPressure)
			bloodDataBean.setBloodUnit(measureData.unit.code)
			bloodDataBean.setBloodStatus(measureData.judgment.intValue())
			bloodDataBean.setBloodStandard(deviceInfo.nowBloodPressureStandard.code)
			bloodDataBean.setPulse(measureData.heartRate)
			// Stored with upload flag 1, as the only list item passed to saveBloodData.
			bloodDataBean.setIsUpload(1)

			BloodDataRepository.saveBloodData(listOf(bloodDataBean))
		}
		measureData.measureTime

		val bloodDataBean = H5ResultTurgoMeasureBean(
			"blood",
			measureData.resultState,
			measureData.measureTime,
			deviceInfo.bluetoothName,
			deviceInfo.internalModel,
			deviceInfo.mac,
			measureData.deviceUserIndex,
			measureData.systolicPressure,
			measureData.diastolicPressure,
			measureData.unit.code,
			measureData.judgment.intValue(),
			deviceInfo.nowBloodPressureStandard.code,
			measureData.heartRate
		)
	}

	/**
	 * Emits a status bean only for the connected waist massager; any other device completes
	 * without an item. The heat mode and gear come from whichever side is active. Voice and memory
	 * become -1 when unsupported, and otherwise 1 or 0.
	 */
	override fun onWaistMassagerStatus(device: WaistMassagerDevice, waistMassagerStatus: WaistMassagerStatus): Observable<H5ResultWaistMassagerStatusBean> {
		return Observable.create { emitter: ObservableEmitter<H5ResultWaistMassagerStatusBean> ->
			if (WaistMassagerOperator.connectedDevice?.mac == device.mac) {
				// 1: 前热敷 2: 后热敷
				val currentHotMode = if (waistMassagerStatus.hotGearMode.isNowBack) 2 else 1
				// The gear is taken from the same side that chose currentHotMode, so the two
				// always match.
				val currentHotGear = if (waistMassagerStatus.hotGearMode.isNowBack) {
					waistMassagerStatus.hotGearMode.backHotGear.code
				} else {
					waistMassagerStatus.hotGearMode.frontHotGear.code
				}
				// -1: 不支持 0: 关 1: 开
				var supportVoice: Int = -1
				// The open flag is read only when the device supports the feature, so an
				// unsupported device reports -1 whatever the flag says.
				if (device.isSupportVoice) {
					supportVoice = if (waistMassagerStatus.isOpenVoice) {
						1
					} else {
						0
					}
				}
				var supportMemory: Int = -1
				if (device.isSupportShutdownMemoryMode) {
					supportMemory = if (waistMassagerStatus.isOpenMemory) {
						1
					} else {
						0
					}
				}
				// The total time is sent as totalThirtySecondsTime multiplied by 30, so 4 becomes
				// 120.
				emitter.onNext(
					H5ResultWaistMassagerStatusBean(
						"waist_massager",
						WaistMassagerOperator.connectedDevice?.bluetoothName ?: "",
						WaistMassagerOperator.connectedDevice?.internalModel ?: "",
						device.mac,
						34,

						waistMassagerStatus.workMode.code,
						waistMassagerStatus.motoGear.code,
						waistMassagerStatus.motoDir.code,
						currentHotMode,
						currentHotGear,
						waistMassagerStatus.totalThirtySecondsTime * 30,
						waistMassagerStatus.massageTime,
						waistMassagerStatus.battery.code,
						waistMassagerStatus.identifier,
						waistMassagerStatus.defaultBootMode.code,
						waistMassagerStatus.voiceVolume.code,
						supportVoice,
						supportMemory,
						device.waistType.code
					)
				)
			} else {
				emitter.onComplete()
			}
		}
	}

	/**
	 * The mapper receives the presenter as well as the status bean.
	 */
	override fun onWifiConfigStatus(h5WifiConfigStatusTypeBean: H5WifiConfigStatusTypeBean): Observable<H5WifiConfigStatusTypeBean> {
		return Observable.just("").map(WifiConfigStatusMapper(h5WifiConfigStatusTypeBean, this))
	}

	override fun onWspScanWifi(busWspWifiInfoBean: BusWspWifiInfoBean): Observable<H5ScanWifiTypeBean> {
		return Observable.just("").map(WspScanWifiMapper(busWspWifiInfoBean))
	}

	/**
	 * Sends the zero command through SelleLorStruct, the same helper used for button scale user
	 * switching.
	 */
	fun sendCasingZeroCommand() {
		SelleLorStruct.sendZeroCommand()
	}

	/**
	 * Stages a Wi-Fi config for a bound device and starts sending it. It returns without staging
	 * anything when the device has no device info. The server URL and key depend on the category.
	 * The config is sent at once when connected, or after a rescan brings the device to
	 * onDeviceReady.
	 */
	fun startConfigWifi(context: Context, mac: String, wifiName: String, password: String) {
		LogInterceptor.logAndWriteH5("收到配网指令: $mac $wifiName ******")

		val bindDeviceBean = BindDeviceRepositoryImpl.fetchBindDeviceBean(mac)
		val deviceInfoBean =
			DeviceInfoRepositoryImpl.fetchDeviceInfoBean(bindDeviceBean?.scaleName, bindDeviceBean?.internalModel)
		if (deviceInfoBean == null) {
			LogInterceptor.logAndWriteH5("startConfigWifi 无法查询到需要配网的设备$mac 的设备信息")
			return
		}

		pairWifiName = wifiName
		pairMac = mac
		wspWiFIInfo = WSPWiFIInfo()
		wspWiFIInfo!!.setWifiName(wifiName)
		wspWiFIInfo!!.setWifiPassword(password)
		wspWiFIInfo!!.setFotaUrl("https://ota.scaleservice.example")

		// The default URL applies to every category not matched below. Height scale, blood
		// pressure and body composition devices each get their own path.
		var wifiUrl = "http://wifi.scaleservice.example:80/wifi_api/wsps?code="
		val aios = "YOUR_APP_ID"
		val deviceType = 2

		if (deviceInfoBean?.category == DeviceConst.CATEGORY_HEIGHT_SCALE) {
			wifiUrl = "http://wifi.scaleservice.example:80/wifi_api/aios?app_id=$aios&device_type=$deviceType&code="
		} else if (deviceInfoBean?.category == DeviceConst.CATEGORY_BLOOD_PRESSURE) {
			wifiUrl = "http://wifi.scaleservice.example:80/wifi_api/bps?app_id=$aios&device_type=$deviceType&code="
		} else if (deviceInfoBean?.category == DeviceConst.CATEGORY_BODY_COMPOSITION_SCALE) {
			wifiUrl = "http://wifi.scaleservice.example:80/wifi_api/cps?code="
		}


		wspWiFIInfo!!.setServerUrl(wifiUrl)

		// Fixed rssi 70 for every setup; only the blood pressure format copies it on.
		wspWiFIInfo!!.setRssi(70)

		val encryptionKey: String
		// Blood pressure devices use the fixed key constant. All others get a new 16-character
		// string of decimal digits, each drawn 0 to 9 by SecureRandom on every call.
		if (deviceInfoBean?.category == DeviceConst.CATEGORY_BLOOD_PRESSURE) {
			encryptionKey = "YOUR_ENCRYPTION_KEY"
		} else {
			// 16 位随机数字密钥
			val secureRandom = SecureRandom()
			val tempEncryptionKey = StringBuilder("")
			for (i in 0..15) {
				val num = secureRandom.nextInt(10)
				tempEncryptionKey.append(num)
			}
			encryptionKey = tempEncryptionKey.toString()
		}

		wspWiFIInfo!!.setEncryptionKey(encryptionKey)
		// Read back from the staged object, so it matches exactly what checkPairNetConfig will
		// send.
		saveEncryptionKey = wspWiFIInfo!!.encryptionKey
		LogInterceptor.logAndWriteH5(
			"\n 开始配网\n 指定设备: $mac\n 当前设备: $curDevice\n 配网信息: $wspWiFIInfo"
        )

        // Set before both paths, so a later onDeviceReady for this mac sends the config. The
        // rescan keeps the current scanFilterBean.
        needConnectMac = mac
        // When a device is already connected, the config is sent at once; otherwise a new scan is
        // started to reach the device, and onDeviceReady sends the config once it is ready.
        if (isConnected) {
            // 设备已连接，直接进入配网流程
            checkPairNetConfig(context, deviceInfoBean)
        } else {
            // 需要重新连接
            startScan()
        }
    }

    /**
     * A null filter clears any earlier one. The global broadcast receiver check runs before each
     * filtered scan.
     */
    fun startScan(scanFilterBean: ScanFilterBean?) {
        this.scanFilterBean = scanFilterBean
        ConnectCheckUtil.checkGlobalBroadcastReceiver()
        startScan()
    }

	/**
	 * Waits 2000 ms before asking the device to scan Wi-Fi. "blood" uses the blood pressure
	 * manager; any other type asks both WSP services. The no-argument Handler binds to the calling
	 * thread's Looper, so the caller must run on a thread that has one.
	 */
	fun startScanWifi(ctx: Context, mac: String, deviceType: String) {
		Handler().postDelayed(
			{
				if (deviceType == "blood") {
					TurgoScopeBleServiceManager.getInstance(ctx).startScanWifi()
				} else {
					ScaleWspBleService.searchWifi(ctx)
					ScaleNewWspService.searchWifi(ctx)
				}
			}, 2000
		)
	}

	/**
	 * Scans Wi-Fi on the phone through WifiUtils, not on the device.
	 */
	fun startWifiScan(ctx: Context) {
		WifiUtils.startScan(ctx)
	}

    /**
     * 停止连接
     * @param ctx
     */
    fun stopConnect(ctx: Context?) {
        // Both flags are reset before any service stops, so connectDevice is no longer blocked
        // after this call.
        startConnectForSearchWifi = false
        isInConnecting = false
        LogInterceptor.logAndWriteBle("stopConnect 断开连接")

        // Stops every scale-group service. With "all", the height scale and body composition
        // blocks below also run, so their stop calls happen twice.
        if (deviceTypeList.contains("all") || deviceTypeList.contains("scale")) {
            ScaleBleService.stop(ctx)
            ScaleWspBleService.stop(ctx)
            ScaleBroadcastService.stop(ctx)
            ScaleVAManagerService.getInstance(ctx).stopConnect()
            ScaleNewWspService.stop(ctx)
            MedisansBleServiceManager.getInstance(ctx).stopConnect()
			HeightScaleBleService.stop(ctx)
			SlimScaleManager.getInstance().disconnectAll()
			// With a current MajorScale device, a targeted disconnect is sent first and then all
			// links are dropped. Without one, only the drop-all runs.
			if (MajorScale.currentDevice != null) {
				MajorScaleManager.getInstance()
					.ctrlBleDisconnect(MajorScale.currentDevice)
				MajorScaleManager.getInstance()
					.disconnectAll()
			} else {
				MajorScaleManager.getInstance().disconnectAll()
			}

            SelleLorStruct.disConnect()
        }

        if (deviceTypeList.contains("all") || deviceTypeList.contains("ruler")) {
            TapeBleService.stop(ctx)
        }

        if (deviceTypeList.contains("all") || deviceTypeList.contains("gun")) {
            FascialGunBleServiceManager.getInstance(ctx).stopConnect()
        }

        if (deviceTypeList.contains("all") || deviceTypeList.contains("blood")) {
            BloodManager.disconnect(ctx)
        }

        if (deviceTypeList.contains("all") || deviceTypeList.contains("kitchen")) {
            ScaleFoodBroadcastService.stopFoodScan(ctx)
            ScaleFoodietManager.getInstance(ctx).stopConnect()
        }

		if (deviceTypeList.contains("all") || deviceTypeList.contains("height_weight_scale")) {
			HeightScaleBleService.stop(ctx)
		}
		if (deviceTypeList.contains("all") || deviceTypeList.contains("neck_massager")) {
			NeckMassagerBleServiceManager.getInstance(ctx).stopConnect()
		}
		if (deviceTypeList.contains("all") || deviceTypeList.contains("waist_massager")) {
			WaistMassagerManager.getInstance().disconnectAll()
		}
        if (deviceTypeList.contains("all") || deviceTypeList.contains("body_composition_scale")) {
            if (MajorScale.currentDevice != null) {
                MajorScaleManager.getInstance()
                    .ctrlBleDisconnect(MajorScale.currentDevice)
                MajorScaleManager.getInstance()
                    .disconnectAll()
            } else {
                MajorScaleManager.getInstance().disconnectAll()
            }
        }
    }

    /**
     * Internal stops and keep-connect mode only stop scanning. Any other stop also disconnects
     * through OverseaBleStructHelper.
     */
    fun stopScan(isInternalStop: Boolean = false) {
        OverseaBleStructHelper.stopScan()

        if (!isInternalStop && !isKeepConnect) {
            LogInterceptor.logAndWriteBle(TAG, "stopScan isKeepConnect：$isKeepConnect")
            OverseaBleStructHelper.disconnect(BaseApplication.instance)
        }
    }

    /**
     * Starts a scan with whatever filter is already stored in scanFilterBean.
     */
    fun startScan() {
        OverseaBleStructHelper.startScan()
    }
}

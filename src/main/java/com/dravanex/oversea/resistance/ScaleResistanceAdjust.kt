/*
 * Corrects the resistance readings of a scale measurement and writes stored eight-electrode
 * resistances back to a scale. adjustResistance looks up the bound device and its info by MAC,
 * then applies zero and average corrections through ResistanceAdjustHelper. The eight-electrode
 * entry points pass the bean to calcSpecialtyBodyDataFit, which picks a visitor mode from the
 * stored user and calls EightScaleCalc. shouldOfferEightResData turns the scale category into a
 * BLE-only flag and delegates to overwriteResistanceEight. That method builds an
 * EightResistanceData from a stored measurement and sends it through either SelleLorStruct or the
 * WSP service manager.
 */
package com.dravanex.oversea.resistance

import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.oversea.base.BaseApplication
import com.dravanex.oversea.device.struct.va.SelleLorStruct
import com.dravanex.oversea.helper.ResistanceAdjustHelper
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.repository.mapper.MeasureDataMapper
import com.dravanex.oversea.user.bean.BindDeviceBean
import com.dravanex.oversea.user.bean.DeviceInfoBean
import com.dravanex.oversea.user.bean.MeasureDataBean
import com.dravanex.oversea.user.bean.UserInfoBean
import com.dravanex.oversea.util.calc.EightScaleCalc
import com.dravanex.scale.config.EightVisitorAdjust
import com.dravanex.scale.config.ResistanceAdjust
import com.dravanex.scale.kalman.KalmanHistory
import com.dravanex.scale.model.BleScaleData
import com.dravanex.scale.model.BleUser
import com.dravanex.scale.model.EightResistanceData
import com.dravanex.scale.model.ScaleMeasuredBean
import com.dravanex.scale.wsp.ble.ScaleWspBleServiceManager

/**
 * Holds no state of its own; every lookup goes through the repository objects, and each override
 * returns the same bean it was given.
 */
class ScaleResistanceAdjust : ResistanceAdjust, EightVisitorAdjust {
    override fun adjustResistance(bean: ScaleMeasuredBean): ScaleMeasuredBean {
        val data: BleScaleData = bean.data
        val user = bean.user
        // If no bound device is stored for the MAC, or no device info exists for it, the bean is
        // returned with no correction.
        val bindDeviceBean: BindDeviceBean? =
            BindDeviceRepositoryImpl.fetchBindDeviceBean(data.mac)
        if (bindDeviceBean != null) {
            val deviceInfo: DeviceInfoBean? = DeviceInfoRepositoryImpl.fetchDeviceInfoBean(
                bindDeviceBean.scaleName,
                bindDeviceBean.internalModel
            )
            if (deviceInfo != null) {
                // The zero correction runs only when the helper treats the category as a normal
                // BLE scale and also reports that the data needs it.
                if (ResistanceAdjustHelper.isNormalBleScale(deviceInfo.category)
                    && ResistanceAdjustHelper.isNeedZeroAdjust(data)
                ) {
                    // Called twice, with the flag false and then true. This matches the average
                    // step below, where false fills resistance50 and true fills resistance500.
                    ResistanceAdjustHelper.zeroAdjust(data, user, false)
                    ResistanceAdjustHelper.zeroAdjust(data, user, true)
                }
                // This step does not depend on the category check, and it runs after the zero
                // step, so any change the zero step makes to data is already visible here.
                if (ResistanceAdjustHelper.isNeedAvgAdjust(data)) {
                    data.resistance50 = ResistanceAdjustHelper.avgResistance(data, user, false)
                    data.resistance500 = ResistanceAdjustHelper.avgResistance(data, user, true)
                }
            }

        }
        return bean
    }


    /**
     * Always recomputes the eight-electrode data, with isBle passed on as the BLE-eight-scale
     * flag.
     */
    override fun calcEightVisitorData(
        mac: String,
        originBean: ScaleMeasuredBean,
        isBle: Boolean
    ): ScaleMeasuredBean {
        calcSpecialtyBodyDataFit(originBean, isBle, originBean.user.userId)
        return originBean
    }

    override fun eightElectrodesAdjustResistance(
        bean: ScaleMeasuredBean,
        isBle: Boolean,
        bleUser: BleUser
    ): ScaleMeasuredBean {
        val user = bean.user
        // Computes only when body fat is not yet filled in. For example, 0.0 triggers the
        // calculation, while 18.5 leaves the bean as it is.
        if (bean.data.bodyfat <= 0.0) {
            calcSpecialtyBodyDataFit(bean, isBle, user.userId)
        }
        return bean
    }

    override fun shouldOfferEightResData(
        mac: String?,
        completeKey: String?,
        userId: String,
        scaleCategory: Int,
        isVisitor: Boolean
    ): Boolean {
        // These scale categories are BLE-only eight-electrode scales
        val onlyBleEightScale =
            scaleCategory == 127 || scaleCategory == 134 || scaleCategory == 152
        // Categories 127, 134 and 152 take the SelleLorStruct path, and any other category goes
        // through the WSP service. A null MAC is passed on as an empty string.
        return overwriteResistanceEight(userId, completeKey, onlyBleEightScale, mac ?: "")
    }

    companion object {

        fun calcSpecialtyBodyDataFit(
            bean: ScaleMeasuredBean, bleEightScale: Boolean, userId: String
        ) {
            QNLoggerUtils.d(
                "ScaleResistanceAdjust",
                "calcSpecialtyBodyDataFit: Ble => $bleEightScale, userId => $userId"
            )
            val userInfoBean: UserInfoBean? = UserRepositoryImpl.fetchUserInfo(userId)
            // Defaults to 0 when no user record is found. It becomes 1 only when the stored user
            // reports the new algorithm version for the measurement's method.
            var visitorMode = 0
            if (userInfoBean != null) {
                visitorMode = if (userInfoBean.isNewAlgorithm8Version(bean.data.method)) 1 else 0
            }
            EightScaleCalc.calcEightData(bean.user, bean.data, bleEightScale, visitorMode)
        }

        fun overwriteResistanceEight(
            userId: String,
            completeKey: String?,
            onlyBleEightScale: Boolean,
            mac: String
        ): Boolean {
            // Visitor users never get a write-back. A missing user record is not treated as a
            // visitor, so the lookup goes on.
            val userInfoBean: UserInfoBean? = UserRepositoryImpl.fetchUserInfo(userId)
            if (userInfoBean?.isVisitorMode == true) {
                return false
            }
            // The Kalman V2 flag for this user and MAC is passed to the repository together with
            // the BLE-only flag to pick the stored measurement.
            val user2: Boolean = DeviceInfoRepositoryImpl.isUserKalmanV2(userId, mac)
            val measureData: MeasureDataBean? = MeasureDataRepositoryImpl.getLastEightElectrodesValidMeasureData(
                userId, onlyBleEightScale, user2
            )
            // With no earlier valid eight-electrode measurement, nothing is sent and the caller
            // gets false.
            if (measureData == null) {
                return false
            } else {
                // Used only in the log line below.
                val oldMeasureData: KalmanHistory = MeasureDataMapper.transToKalmanHistory(measureData)
                // Copies weight and the ten stored resistances into the device model. LH/RH are
                // the arms, LF/RF the legs and T the trunk, each at 20 and at 100.
                val eightResistanceData = EightResistanceData().apply {
                    weight = measureData.weight
                    resistanceLH20 = measureData.resistance20LeftArm
                    resistanceRH20 = measureData.resistance20RightArm
                    resistanceLH100 = measureData.resistance100LeftArm
                    resistanceRH100 = measureData.resistance100RightArm
                    resistanceLF20 = measureData.resistance20LeftLeg
                    resistanceRF20 = measureData.resistance20RightLeg
                    resistanceLF100 = measureData.resistance100LeftLeg
                    resistanceRF100 = measureData.resistance100RightLeg
                    resistanceT20 = measureData.resistance20Trunk
                    resistanceT100 = measureData.resistance100Trunk
                }
                LogInterceptor.logAndWriteBle("ScaleResistanceAdjust 卡曼设备反写:$oldMeasureData")
                LogInterceptor.logAndWriteBle("ScaleResistanceAdjust eightResistanceData:$eightResistanceData")
                // BLE-only scales take the history through SelleLorStruct together with the stored
                // Kalman value; other categories go through the WSP service, which is not passed
                // the Kalman value.
                if (onlyBleEightScale) {
                    LogInterceptor.logAndWriteBle("ScaleResistanceAdjust shouldOfferEightResData => 八电极数据反写逻辑 单蓝牙反写：$eightResistanceData")
                    SelleLorStruct.overwriteEightResistance(
                        eightResistanceData, measureData.kalman, completeKey
                    )
                } else {
                    LogInterceptor.logAndWriteBle("ScaleResistanceAdjust shouldOfferEightResData => 八电极数据反写逻辑 双模反写：$eightResistanceData")
                    ScaleWspBleServiceManager.getInstance(BaseApplication.instance)
                        .offerOverwriteResistanceData(eightResistanceData, completeKey)
                }
                // True means a write-back was issued; the results of the calls above are not
                // checked.
                return true
            }
        }

        /**
         * Overload for callers that already hold the measurement and a user index. It skips the
         * visitor check, the Kalman V2 lookup and the repository fetch, and decides only on
         * whether measureDataBean is null.
         */
        fun overwriteResistanceEight(
            userIndex: Int,
            completeKey: String?,
            onlyBleEightScale: Boolean,
            measureDataBean: MeasureDataBean?
        ): Boolean {
            if (measureDataBean == null) {
                return false
            } else {
                // Used only for logging.
                val oldMeasureData: KalmanHistory = MeasureDataMapper.transToKalmanHistory(measureDataBean)
                val eightResistanceData = EightResistanceData().apply {
                    weight = measureDataBean.weight
                    resistanceLH20 = measureDataBean.resistance20LeftArm
                    resistanceRH20 = measureDataBean.resistance20RightArm
                    resistanceLH100 = measureDataBean.resistance100LeftArm
                    resistanceRH100 = measureDataBean.resistance100RightArm
                    resistanceLF20 = measureDataBean.resistance20LeftLeg
                    resistanceRF20 = measureDataBean.resistance20RightLeg
                    resistanceLF100 = measureDataBean.resistance100LeftLeg
                    resistanceRF100 = measureDataBean.resistance100RightLeg
                    resistanceT20 = measureDataBean.resistance20Trunk
                    resistanceT100 = measureDataBean.resistance100Trunk
                }
                LogInterceptor.logAndWriteBle("ScaleResistanceAdjust 卡曼设备反写:$oldMeasureData")
                LogInterceptor.logAndWriteBle("ScaleResistanceAdjust eightResistanceData:$eightResistanceData")
                // Unlike the userId overload, both paths here also receive userIndex.
                if (onlyBleEightScale) {
                    LogInterceptor.logAndWriteBle("ScaleResistanceAdjust shouldOfferEightResData => 八电极数据反写逻辑 单蓝牙反写：$eightResistanceData")
                    SelleLorStruct.overwriteEightResistance(
                        eightResistanceData, measureDataBean.kalman, completeKey, userIndex
                    )
                } else {
                    LogInterceptor.logAndWriteBle("ScaleResistanceAdjust shouldOfferEightResData => 八电极数据反写逻辑 双模反写：$eightResistanceData")
                    ScaleWspBleServiceManager.getInstance(BaseApplication.instance)
                        .offerOverwriteResistanceData(userIndex, eightResistanceData, completeKey)
                }
                return true
            }
        }
    }
}

/*
 * Base for scales whose users are kept as stored scale-user records, deciding which scale user to
 * connect as and which algorithm values to send. connectWithUserInfo builds a BleUser and packs
 * it, with the context and both beans, into a UserPayload for manageScaleUser. The answer comes
 * back through the four on-callbacks: three of them build a BleScale and call connectWithConfig,
 * while onDeleteScaleUsers only records users to delete. connectScale rewrites the algorithm
 * fields in a fixed order, saves the chosen algorithm on the stored scale user and leaves the rest
 * to subclasses through connectUserScale.
 */
package com.dravanex.oversea.device.scale.impl.user

import android.annotation.SuppressLint
import android.content.Context
import com.dravanex.greendao.table.ScaleUser
import com.dravanex.oversea.device.scale.Scale
import com.dravanex.oversea.device.scale.factory.ScaleFactory
import com.dravanex.oversea.device.scale.impl.user.va.SelleLor
import com.dravanex.oversea.device.scale.impl.user.wsp.WSPScale
import com.dravanex.oversea.device.scale.service.user.ScaleUserService
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.ScaleUserInfoRepositoryImpl
import com.dravanex.oversea.repository.mapper.UserMapper
import com.dravanex.oversea.user.bean.DeviceInfoBean
import com.dravanex.oversea.user.bean.UserInfoBean
import com.dravanex.oversea.util.MethodUtils
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.config.WspUserDeleteConfig
import com.dravanex.scale.model.BleScale
import com.dravanex.scale.model.BleUser
import com.dravanex.scale.wsp.model.send.VisitUser
import com.dravanex.struct.blecenter.model.ScanRecord

abstract class UserScale(scanResult: ScanResult, structScanRecord: ScanRecord) :
    Scale(scanResult, structScanRecord), ScaleUserService<UserScale.UserPayload> {

    companion object : ScaleFactory<UserScale>() {
        /**
         * SelleLor and WSPScale are the factories this one delegates to, so a user scale is only
         * created through one of them.
         */
        private val childFactory = arrayOf<ScaleFactory<*>>(SelleLor, WSPScale)

        /**
         * Hands back the same array on each call, so every caller sees the same two child
         * factories.
         */
        override fun getChildFactory(): Array<ScaleFactory<*>> {
            return childFactory
        }
    }

    //保存的秤端用户算法与当前算法不一致时，更新并标记需要上传
    private fun updateWspUserAlgorithm(userMethod: Int, mac: String, userId: String) {
        // Looks the record up by user id and scale MAC; when none exists nothing is logged or
        // saved, so this never creates a record.
        val scaleUser = ScaleUserInfoRepositoryImpl.fetchScaleUser(userId, mac)
        if (scaleUser != null) {
            LogInterceptor.logAndWriteBle(
                "userMethod：" + userMethod + ", scaleUserMethod: " + scaleUser.scaleUserMethod
            )
            val scaleUserMethod = scaleUser.scaleUserMethod
            // A null stored method counts as a change: stored 6 with new 8 saves 8 and marks the
            // record for upload, while stored 8 with new 8 writes nothing.
            if (scaleUserMethod == null || scaleUserMethod != userMethod) {
                scaleUser.setIsNeedUpload(true)
                scaleUser.scaleUserMethod = userMethod
                ScaleUserInfoRepositoryImpl.saveScaleUser(scaleUser)
            }
        }
    }

    override fun buildBleUser(userInfo: UserInfoBean, deviceInfo: DeviceInfoBean): BleUser {
        // Keeps everything Scale builds and only sets key 1000 and turns on user-info sync;
        // onVisitUser later replaces the key with the stored one, while registration and visitor
        // mode keep 1000.
        return super.buildBleUser(userInfo, deviceInfo).apply {
            userKey = 1000
            setNeedSyncUserInfo(true)
        }
    }

    override fun connectScale(
        context: Context,
        bleUser: BleUser,
        bleScale: BleScale,
        deviceInfo: DeviceInfoBean
    ) {

        //设备不是八电极，或者开启了八转四时，根据秤的算法重新给bleUser的算法字段赋值
        if (!deviceInfo.isEightScale() || bleUser.isEightScaleUseQuadMethod()) {
            // Runs for non-eight-electrode devices or when eight-to-four is on: the scale's
            // algorithm is mapped to a user algorithm, and athleteType 1 gets the athlete variant
            // of that mapping.
            val wspUserAlgorithm = MethodUtils.fetchWspUserAlgorithm(bleScale.algorithm)
            LogInterceptor.logAndWriteBle(
                "connectScale, 设备不是八电极，或者开启了八转四，需要重新给bleUser和bleScale的算法字段赋值" +
                    "，wspUserAlgorithm:" + wspUserAlgorithm + " bleUser.athleteType:" + bleUser.athleteType
            )
            bleUser.algorithm =
                if (bleUser.athleteType == 1) MethodUtils.fetchWspUserAthleteAlgorithm(wspUserAlgorithm) else wspUserAlgorithm
            LogInterceptor.logAndWriteBle(
                "connectScale, 设备不是八电极，或者开启了八转四，需要重新给bleUser和bleScale的算法字段赋值" +
                    "，bleUser.algorithm:" + bleUser.algorithm + " "
            )
        }

        //如果设备是按键秤，根据useMethod重新给bleUser的算法字段赋值
        if (deviceInfo.isVATNButtonScale()) {
            // For button scales this overrides the previous step, because it is assigned
            // afterwards and maps deviceInfo.useMethod() instead of the scale's algorithm.
            val wspUserAlgorithm = MethodUtils.fetchWspUserAlgorithm(deviceInfo.useMethod())
            LogInterceptor.logAndWriteBle(
                "connectScale, 设备是按键秤，需要重新给bleUser和bleScale的算法字段赋值" +
                    "，wspUserAlgorithm:" + wspUserAlgorithm + " bleUser.athleteType:" + bleUser.athleteType
            )
            bleUser.algorithm =
                if (bleUser.athleteType == 1) MethodUtils.fetchWspUserAthleteAlgorithm(wspUserAlgorithm) else wspUserAlgorithm
            LogInterceptor.logAndWriteBle(
                "connectScale, 设备是按键秤，需要重新给bleUser和bleScale的算法字段赋值" +
                    "，wspUserAlgorithm:" + wspUserAlgorithm + " bleUser.athleteType:" + bleUser.athleteType
            )
        }

        //如果是配置了体重算法的VA秤，按体重估算状态重新给bleUser和bleScale的算法字段赋值，并保存秤端用户算法
        if (scaleType == 128 && deviceInfo.method == 1) {
            // Only scale type 128 with method 1 reaches this branch, where the value sent for the
            // user and the value saved for the scale user can differ.
            LogInterceptor.logAndWriteBle("connectScale, 设备是配置了体重算法的VA秤，需要重新给bleUser和bleScale的算法字段赋值")
            // Holds the algorithm saved for the scale user, which need not equal
            // bleUser.algorithm.
            val scaleAlgorithm: Int
            when (deviceInfo.weightEstimationStatus) {
                // Status 1 with an athlete gives user algorithm 18, saved algorithm 16 and scale
                // algorithm 1; a non-athlete gives 8, 6 and 1.
                1 -> {
                    bleUser.algorithm = if (bleUser.athleteType == 1) 18 else 8
                    scaleAlgorithm = if (bleUser.athleteType == 1) 16 else 6
                    bleScale.algorithm = 1
                }
                // Status 2 differs from status 1 only in the user algorithm, 19 or 9; the saved
                // and scale algorithms are the same.
                2 -> {
                    bleUser.algorithm = if (bleUser.athleteType == 1) 19 else 9
                    scaleAlgorithm = if (bleUser.athleteType == 1) 16 else 6
                    bleScale.algorithm = 1
                }
                else -> {
                    // Any other status leaves both algorithms alone and saves whatever the earlier
                    // steps put in bleUser.algorithm.
                    scaleAlgorithm = bleUser.algorithm
                }
            }
            updateWspUserAlgorithm(scaleAlgorithm, bleScale.mac, bleUser.userId)
        } else {
            // Outside that branch the saved value is the user algorithm as left by the first two
            // steps.
            updateWspUserAlgorithm(bleUser.algorithm, bleScale.mac, bleUser.userId)
        }

        //如果是体重秤，固定使用体重算法
        if (isWeightScale()) {
            // Runs after the save, so a weight scale sends 6 while the stored scale user keeps the
            // algorithm chosen above.
            bleUser.algorithm = 6
            LogInterceptor.logAndWriteBle("体重秤固定为体重算法")
        }

        // Reached on every path, so subclasses always get the BleUser and BleScale with all
        // rewrites applied.
        connectUserScale(context, bleUser, bleScale, deviceInfo)
    }

    @SuppressLint("CheckResult")
    override fun connectWithUserInfo(
        context: Context,
        userInfo: UserInfoBean,
        deviceInfo: DeviceInfoBean
    ) {
        // The decision of manageScaleUser arrives through the on-callbacks below; one BleUser is
        // built here and reused by whichever callback runs.
        manageScaleUser(
            userInfo,
            UserPayload(
                context,
                buildBleUser(userInfo, deviceInfo),
                userInfo,
                deviceInfo
            )
        )
    }

    override fun onDeleteScaleUsers(scaleUsers: List<VisitUser>, payload: UserPayload) {
        // Only stores the list on the shared delete config, replacing any earlier list; no
        // BleScale is built and no connection is started here.
        WspUserDeleteConfig.getInstance().deleteUser = scaleUsers
    }

    override fun onRegisterUser(payload: UserPayload) {
        val context = payload.context
        val bleUser = payload.bleUser
        // 创建设备使用用户
        val scaleUser = UserMapper.createScaleUser(
            bleUser,
            scanResult.mac
        )
        // The record is saved before the connection starts, so it already exists for later lookups
        // by user id and MAC.
        ScaleUserInfoRepositoryImpl.saveScaleUser(scaleUser)
        // 连接设备
        val bleScale = buildBleScale(
            bleUser,
            payload.userInfo,
            payload.deviceInfo
        )
        connectWithConfig(context, bleUser, bleScale, payload.deviceInfo)
    }

    override fun onVisitUser(scaleUser: ScaleUser, payload: UserPayload) {
        val context = payload.context
        val bleUser = payload.bleUser
        // The stored key and index, converted with toInt, replace the defaults from buildBleUser,
        // so the connection uses this existing scale user.
        bleUser.userKey = scaleUser.key.toInt()
        bleUser.userIndex = scaleUser.index.toInt()
        val bleScale = buildBleScale(
            bleUser,
            payload.userInfo,
            payload.deviceInfo
        )
        connectWithConfig(context, bleUser, bleScale, payload.deviceInfo)
    }

    override fun onVisitorMode(payload: UserPayload) {
        val context = payload.context
        val bleUser = payload.bleUser
        // Visitor mode keeps the default key 1000 from buildBleUser and saves no scale-user
        // record.
        bleUser.setVisitorMode(true)
        val bleScale = buildBleScale(
            bleUser,
            payload.userInfo,
            payload.deviceInfo
        )
        connectWithConfig(context, bleUser, bleScale, payload.deviceInfo)
    }

    /**
     * Called last in connectScale, after every algorithm rewrite and the save, so implementations
     * receive the final values.
     */
    abstract fun connectUserScale(
        context: Context,
        bleUser: BleUser,
        bleScale: BleScale,
        deviceInfo: DeviceInfoBean
    )

    /**
     * Bundles the context, both beans and the already built BleUser so each callback works on the
     * same BleUser; the three connecting callbacks read all four fields.
     */
    data class UserPayload(
        val context: Context,
        val bleUser: BleUser,
        val userInfo: UserInfoBean,
        val deviceInfo: DeviceInfoBean
    ) : ScaleUserService.Payload
}

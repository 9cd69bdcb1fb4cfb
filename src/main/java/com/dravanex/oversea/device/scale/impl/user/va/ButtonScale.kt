/*
 * Builds the scale object for a scale whose advertised screen type is one of the two 1888 types
 * and which also supports reading its own user list. Before connecting, buildBleUser compares the
 * device-side user index with the locally stored scale user. When the device reports no index, it
 * marks the instance for registration and moves any leftover local record to the obsolete store.
 * It then merges every obsolete record for this MAC into the shared WspUserDeleteConfig queue and
 * names the user's device index for reading stored data. connectUserScale reads the needRegister
 * flag that buildBleUser sets, so buildBleUser has to run first.
 */
package com.dravanex.oversea.device.scale.impl.user.va

import android.content.Context
import com.dravanex.oversea.device.scale.factory.ScaleFactory
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.DeviceUserRepository
import com.dravanex.oversea.repository.ObsoleteScaleUserRepositoryImpl
import com.dravanex.oversea.repository.ScaleUserInfoRepositoryImpl
import com.dravanex.oversea.user.bean.DeviceInfoBean
import com.dravanex.oversea.user.bean.UserInfoBean
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.config.WspUserDeleteConfig
import com.dravanex.scale.model.BleScale
import com.dravanex.scale.model.BleUser
import com.dravanex.scale.model.VaCustomConfig
import com.dravanex.scale.utils.ScaleBleUtils
import com.dravanex.scale.wsp.model.send.VisitUser
import com.dravanex.struct.blecenter.model.ScanRecord

/**
 * 带按钮的设备
 */
class ButtonScale(scanResult: ScanResult, structScanRecord: ScanRecord) :
    VA18888Scale(scanResult, structScanRecord) {

    /**
     * Set only by buildBleUser and read by connectUserScale; nothing here resets it to false, so
     * once set it stays true for the life of this instance.
     */
    var needRegister = false

    companion object : ScaleFactory<ButtonScale>() {

        override fun createDevice(
            scaleType: Int,
            scanResult: ScanResult,
            structScanRecord: ScanRecord
        ): ButtonScale? {
            // Both checks must pass: screen type 2 with user-info reading supported gives a
            // ButtonScale, while screen type 0, or a scale without that support, gives null.
            return if (
                arrayOf(SCALE_TYPE_1888, SCALE_TYPE_1888_NEW).contains(
                    ScaleBleUtils.checkScreenType(scanResult)
                ) && ScaleBleUtils.isVaSupportReadScaleUserInfo(scanResult)
            ) {
                ButtonScale(scanResult, structScanRecord)
            } else null
        }
    }

    var bleUser: BleUser? = null

    override fun buildBleUser(userInfo: UserInfoBean, deviceInfo: DeviceInfoBean): BleUser {
        val bleUser = super.buildBleUser(userInfo, deviceInfo)
        if (ScaleBleUtils.isVaSupportReadScaleUserInfo(scanResult)) {
            //获取设备端用户索引
            val deviceIndex = DeviceUserRepository.fetchIndex(
                userInfo.primaryUserId, scanResult.mac, userInfo.userId
            )
            //获取本地存储的秤端用户索引
            val scaleUser = ScaleUserInfoRepositoryImpl.fetchScaleUser(userInfo.userId, scanResult.mac)
            // -1 stands for no stored scale user, the same value that marks an unregistered device
            // index.
            val scaleUserIndex = scaleUser?.index ?: -1

            //设备端索引为-1，需要注册
            if (deviceIndex == -1) {
                needRegister = true
                // A local scale user that still has a real index while the device reports none is
                // out of sync, so it is removed locally and kept as obsolete so it can be queued
                // for deletion from the scale.
                if (scaleUser != null && scaleUser.index != -1) {
                    //删除本地用户
                    LogInterceptor.logAndWriteBle("删除异常存在的秤端用户:$scaleUser")
                    ScaleUserInfoRepositoryImpl.deleteScaleUser(scanResult.mac, userInfo.userId)
                    //待删除的记录
                    ObsoleteScaleUserRepositoryImpl.savaUser(scaleUser)
                }
            }

            LogInterceptor.logAndWriteBle("是否游客访问: ${bleUser.isVisitorMode}  scaleUserIndex:$scaleUserIndex  deviceUserIndex:$deviceIndex")
            LogInterceptor.logAndWriteBle("是否需要注册:$needRegister")

            //查询要删除的用户
            val obsoleteScaleUserList = ObsoleteScaleUserRepositoryImpl.fetchUsers(scanResult.mac)
            //需要删除的用户，索引。并将其加入待删除队列
            if (obsoleteScaleUserList.isNotEmpty()) {
                // Each obsolete record becomes a VisitUser with key 1000 and its indexAlias parsed
                // as an Int.
                val deleteList = obsoleteScaleUserList.map {
                    LogInterceptor.logAndWriteBle("发现待删用户:$it")
                    VisitUser().apply {
                        key = 1000
                        userIndex = it.indexAlias.toInt()
                    }
                }

                //已经加入待删除队列的处理
                if (WspUserDeleteConfig.getInstance().deleteUser == null
                    || WspUserDeleteConfig.getInstance().deleteUser.isEmpty()
                ) {
                    WspUserDeleteConfig.getInstance().deleteUser = deleteList
                    LogInterceptor.logAndWriteBle("添加待删用户：${deleteList.size}")
                } else {
                    for (de in deleteList) {
                        var isExit = false
                        for (dev in WspUserDeleteConfig.getInstance().deleteUser) {
                            if (de.userIndex == dev.userIndex) {
                                LogInterceptor.logAndWriteBle("待删用户已存在")
                                isExit = true
                                break
                            }
                        }
                        if (!isExit) {
                            LogInterceptor.logAndWriteBle("添加待删用户：$de")
                            WspUserDeleteConfig.getInstance().deleteUser.add(de)
                        }
                    }
                }
            }


            //指定需要读取秤端存储数据的用户索引
            val vaCustomConfig = VaCustomConfig()
            // When registration is needed, deviceIndex is still -1 at this point and is passed on
            // unchanged.
            vaCustomConfig.needReadStorageUserList = arrayListOf(deviceIndex)
            bleUser.vaCustomConfig = vaCustomConfig
        }
        return bleUser
    }

    override fun connectUserScale(
        context: Context,
        bleUser: BleUser,
        bleScale: BleScale,
        deviceInfo: DeviceInfoBean,
    ) {
        // Both branches call the parent connect; only a non-visitor user that needs no
        // registration gets connectCallback invoked with true before that call.
        if (bleUser.isVisitorMode || needRegister) {
            super.connectUserScale(context, bleUser, bleScale, deviceInfo)
        } else {
            connectCallback?.invoke(true)
            super.connectUserScale(context, bleUser, bleScale, deviceInfo)
        }
    }

}

/*
 * Handles a system permission result in two steps. First it either sends the user to settings or
 * reports 1 (granted) or 0 (denied) to the callback. Then it saves flags when Bluetooth or
 * location permissions can no longer be requested. The time since startTime picks the route, so
 * startTime must be taken just before the request starts.
 */
package com.dravanex.oversea.mvp.fragment

import android.Manifest
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.permission.PermissionTools
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.qnble.utils.BleUtils

/**
 * 权限申请结果处理
 */
internal class RequestSystemAuthResultHandler(
    private val startTime:Long,
    private val settingsFlag:Int,
    private val callback:(Int) -> Unit,
    private val fragment: HtmlFragment,
    private val permissions:Array<String>,
    private val permission:String)
    : (Boolean) -> Unit {
    override fun invoke(isGranted: Boolean) {

        val duration = System.currentTimeMillis() - startTime
        LogInterceptor.logAndWriteBle(
            "申请权限结果回调时间：" + duration + "ms"
        )
        // A result within 200 ms with a non-zero settingsFlag goes to settings with the same
        // callback instead of reporting isGranted. For example, 150 ms with flag 1 goes to
        // settings, while 350 ms reports 1 or 0.
        if (duration <= 200 && settingsFlag != 0) {
            fragment.goSettingForPermissions(
                permissions, callback
            )
        } else {
            callback.invoke(if (isGranted) 1 else 0)
        }

        // 判断权限是否禁止弹出
        if (permission == "bluetooth" || permission == "location_permission"
        ) {
            // This check runs after the callback on either route, and only while the fragment
            // still has an activity; otherwise nothing is saved.
            fragment.mActivity?.let { mActivity ->
                if (BleUtils.isRunOnAndroid12Mode(mActivity) && permission == "bluetooth"
                ) {
                    val permissions = listOf(
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.BLUETOOTH_ADVERTISE
                    )

                    // In Android 12 mode, the Bluetooth flag is set only when scan, connect and
                    // advertise all report forbidden.
                    if (permissions.all {
                            PermissionTools.isForbiddenApply(
                                mActivity,
                                it
                            )
                        }) {
                        StorageRepositoryImpl.saveValue(
                            "BluetoothPermissionNotApplicable",
                            1
                        )
                        LogInterceptor.logAndWriteBle("蓝牙权限已禁止不再询问")
                    }
                } else {
                    // In every other case (location, or Bluetooth outside Android 12 mode), coarse
                    // and fine location must both be forbidden, and then both flags are set to 1.
                    val mPermissions: MutableList<String> = ArrayList()
                    mPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                    mPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
                    if (mPermissions.all {
                            PermissionTools.isForbiddenApply(
                                mActivity,
                                it
                            )
                        }
                    ) {
                        StorageRepositoryImpl.saveValue(
                            "LocationPermissionNotApplicable",
                            1
                        )
                        StorageRepositoryImpl.saveValue(
                            "BluetoothPermissionNotApplicable",
                            1
                        )
                        LogInterceptor.logAndWriteBle("蓝牙、定位权限已禁止不再询问")
                    }
                }
            }
        }
    }

}

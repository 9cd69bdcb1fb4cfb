/*
 * Looks up device info for a scale name and internal model, returning the copy in the local
 * repository when one exists and otherwise asking the server through a lazily created DeviceStore.
 * A second entry point refreshes every stored entry plus any pending entries, and does so at most
 * once a day per user unless entries are pending. Both server paths save the two eight-v2 flags to
 * storage, and the refresh also saves the returned models and the date of the refresh.
 */
package com.dravanex.oversea.helper

import android.annotation.SuppressLint
import android.text.TextUtils
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.store.DeviceStore
import com.dravanex.oversea.user.bean.DeviceInfoBean
import com.dravanex.oversea.util.DateUtils
import com.dravanex.base.utils.JsonUtils
import io.reactivex.Observable
import java.util.Date

/**
 * 获取设备信息帮助类
 */
object DeviceInfoSyncHelper {
    const val TAG = "DeviceInfoSyncHelper"

    /**
     * Built on first use, then shared by both server calls.
     */
    private val deviceApi: DeviceStore by lazy {
        DeviceStore()
    }

    /**
     * 优先查询数据库，如果数据库没有，从服务器获取
     */
    @SuppressLint("CheckResult")
    fun fetchDeviceInfoWithServer(scaleName: String?, internalModel: String?): Observable<DeviceInfoBean?> {
        // Both values are needed, since the server reply is matched on exactly this pair below.
        if (TextUtils.isEmpty(scaleName) || TextUtils.isEmpty(internalModel)) {
            LogInterceptor.logAndWriteBle(TAG, "scaleName或者internalModel为空  scaleName：${scaleName}  internalModel：$internalModel")
            return Observable.just("").flatMap { null }
        }
        // On a local hit the result is returned at once, so this method never refreshes a stored
        // entry; that is left to updateDeviceInfoWithServer.
        val deviceInfoBean = DeviceInfoRepositoryImpl.fetchDeviceInfoBean(scaleName, internalModel)

        if (deviceInfoBean != null) {
            LogInterceptor.logAndWriteBle(TAG, "返回本地设备信息：${JsonUtils.toJson(deviceInfoBean)}")
            return Observable.just(deviceInfoBean)
        }

        LogInterceptor.logAndWriteBle(TAG, "请求参数  scaleName：${scaleName}  internalModel：$internalModel")

        // 从服务器获取
        val queryBean = DeviceInfoBean().apply {
            this.scaleName = scaleName
            this.internalModel = internalModel
        }
        val deverceInfos = arrayListOf(queryBean)

        // The request sends one query, but the reply can hold many models, so the model whose
        // scaleName and internalModel both equal the inputs is picked, or null if none matches.
        return deviceApi.fetchDeviceInfo(deverceInfos).map {
            LogInterceptor.logAndWriteBle(TAG, "从服务器获取设备信息  $it")

            // The flags are saved on every server reply, even when no model matches.
            StorageRepositoryImpl.saveValue("key_enable_eight_v2", it.eightV2SettingsBean.enableEightV2)
            StorageRepositoryImpl.saveValue("key_enable_use_eight_v2", it.eightV2SettingsBean.enableUseEightV2)

            it.deviceModels.find { info ->
                info.scaleName == scaleName && info.internalModel == internalModel
            }
        }
    }

    /**
     * Stored per user; holds the date string of the last successful refresh.
     */
    private const val KEY_DEVICE_INFO_UPDATE = "key_device_info_update"

    @SuppressLint("CheckResult")
    fun updateDeviceInfoWithServer(userId: String) {
        // 时间
        val updateDate = StorageRepositoryImpl.getStringValue(KEY_DEVICE_INFO_UPDATE, "", userId)
        val currentData = DateUtils.dateToString(Date())

        // 如果当天已经更新过，且没有需要更新的测量数据，则不进行更新
        val needDeviceInfo = DeviceInfoRepositoryImpl.fetchNeedDeviceInfoBeans()

        // The refresh is skipped only when the stored date equals today's and nothing is pending;
        // a refresh done earlier today still runs again if entries are pending.
        if (updateDate == currentData) {
            LogInterceptor.logAndWriteBle(TAG, "updateDeviceInfoWithServer 时间相等 $updateDate, $currentData")
            if (needDeviceInfo.isEmpty()) {
                LogInterceptor.logAndWriteBle(TAG, "测量数据中没有需要更新的数据")
                return
            }
        }

        val fetchAllDeviceInfoBean = DeviceInfoRepositoryImpl.fetchAllDeviceInfoBean()

        if (fetchAllDeviceInfoBean.isEmpty() && needDeviceInfo.isEmpty()) {
            LogInterceptor.logAndWriteBle(TAG, "updateDeviceInfoWithServer 无需更新设备信息 ")
            return
        }

        val list = ArrayList<DeviceInfoBean>()
        fetchAllDeviceInfoBean.forEach {
            // Stored entries are resent with updatedStamp set to 0, and any null name becomes an
            // empty string.
            val deviceInfoBean = DeviceInfoBean().apply {
                this.scaleName = it.scaleName ?: ""
                this.internalModel = it.internalModel ?: ""
                this.updatedStamp = 0
            }
            list.add(deviceInfoBean)
        }
        list.addAll(needDeviceInfo)

        // 去重,根据 scaleName 和 internalModel
        val haveDate = HashSet<String>()

        val userList = ArrayList<DeviceInfoBean>()
        list.forEach {
            // Only the first bean for each joined key is kept, so a stored entry wins over a
            // pending one with the same pair.
            if (haveDate.add(it.scaleName + it.internalModel)) {
                userList.add(it)
            }
        }

        val deverceInfos = userList.toCollection(ArrayList())
        deviceApi.fetchDeviceInfo(deverceInfos).subscribe(
            {
                StorageRepositoryImpl.saveValue("key_enable_eight_v2", it.eightV2SettingsBean.enableEightV2)
                StorageRepositoryImpl.saveValue("key_enable_use_eight_v2", it.eightV2SettingsBean.enableUseEightV2)

                DeviceInfoRepositoryImpl.saveDeviceInfoList(it.deviceModels)

                // The date is written only on success, so after a failed request a retry can run
                // on the same day.
                StorageRepositoryImpl.saveValue(KEY_DEVICE_INFO_UPDATE, currentData, userId)
            },
            {
                // Errors are only logged, and nothing is saved.
                LogInterceptor.logAndWriteBle(TAG, "updateDeviceInfoWithServer error: $it")
            })
    }

}

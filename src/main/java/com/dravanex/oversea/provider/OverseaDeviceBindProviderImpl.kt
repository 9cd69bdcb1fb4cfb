/*
 * Serves the web bridge the current user's bound devices and stores new bindings. Listing reads
 * the logged-in user id from storage. If that user has no records, it takes the records stored
 * under an empty user id, assigns them to this user and saves them. Each record then becomes a
 * bind bean whose device type comes from the stored device category, and the list may be filtered
 * by the requested type before it is serialized to JSON. Creating a binding writes one record
 * straight to the repository.
 */
package com.dravanex.oversea.provider

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonObject
import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.provider.bean.OverseaBindBean
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.user.bean.BindDeviceBean
import com.yolanda.jsbridgelib.provider.bind.JsBindDeviceProvider

@Route(path = "/oversea/provider/bindDevice" , group = "oversea")
class OverseaDeviceBindProviderImpl : JsBindDeviceProvider {
    /**
     * 初始化上下文
     */
    override fun init(context: Context?) {

    }

    /**
     * Always returns null, so device detail lookups get no data from this provider.
     */
    override fun fetchDeviceDetail(deviceType: String, mac: String): JsonObject? {
        return null
    }

    override fun listDeviceBind(deviceType: String): JsonObject? {
        val userId = StorageRepositoryImpl.getStringValue("login_userId", "", "")
        val bindDeviceList = BindDeviceRepositoryImpl.listBindDevice(userId)
        val newBindList = if (bindDeviceList.isNotEmpty()) {
            bindDeviceList
        } else {
            //当前用户下没有设备时，取未关联用户的设备并补上当前userId
            val tempDeviceList = BindDeviceRepositoryImpl.listBindDevice("")
            tempDeviceList.forEach {
                it.userId = userId
            }
            // Writes the reassigned records back through the repository before they are returned,
            // so the stored data matches what the caller sees.
            BindDeviceRepositoryImpl.saveBindDeviceList(tempDeviceList)
            tempDeviceList
        }
        //转换一下
        val tempNewBindList = mutableListOf<OverseaBindBean.BindBean>()
        for (bindDeviceBean in newBindList) {
            val tempBindBean = OverseaBindBean.BindBean()
            tempBindBean.userId = bindDeviceBean.userId
            tempBindBean.mac = bindDeviceBean.mac
            tempBindBean.bleName = bindDeviceBean.scaleName
            tempBindBean.internalModel = bindDeviceBean.internalModel
            tempBindBean.createAt = bindDeviceBean.createAt
            tempBindBean.standbyTime = bindDeviceBean.standbyTime
            tempBindBean.standbyTimeType = bindDeviceBean.standbyTimeType
            val fetchDeviceInfoBean = DeviceInfoRepositoryImpl.fetchDeviceInfoBean(
                bindDeviceBean.scaleName,
                bindDeviceBean.internalModel
            )
            // When no device info is stored for this name and model pair, deviceType is not set
            // here and keeps the bean's own default.
            if (fetchDeviceInfoBean != null) {
                // Category 14 gives ruler, 22 gives jump_rope and 30 gives kitchen; any other
                // category, for example 7, falls back to scale.
                when (fetchDeviceInfoBean.category) {
                    14 -> {
                        tempBindBean.deviceType = "ruler"
                    }
                    22 -> {
                        tempBindBean.deviceType = "jump_rope"
                    }
                    30 -> {
                        tempBindBean.deviceType = "kitchen"
                    }
                    else -> {
                        tempBindBean.deviceType = "scale"
                    }
                }
            }
            tempNewBindList.add(tempBindBean)
        }

        var finlNewBindList = tempNewBindList
        // Only jump_rope and kitchen narrow the list; any other requested type, scale or ruler
        // included, returns every converted binding.
        if (deviceType == "jump_rope") {
            finlNewBindList = tempNewBindList.filter { it.deviceType == "jump_rope" }.toMutableList()
        } else if (deviceType == "kitchen") {
            finlNewBindList = tempNewBindList.filter { it.deviceType == "kitchen" }.toMutableList()
        }
        val bindBean = OverseaBindBean()
        bindBean.deviceBinds = finlNewBindList

        return JsonUtils.toJsonObj(bindBean)
    }

    override fun createDeviceBind(
        userId: String,
        mac: String,
        bleName: String,
        internalModel: String,
        createdAt: Int,
        deviceType: String,
        firmwareVersion: Int,
        standbyTimeType: Int,
        standbyTime: Int
    ): JsonObject? {

        val bindDeviceBean = BindDeviceBean()
        bindDeviceBean.userId = userId
        bindDeviceBean.mac = mac
        bindDeviceBean.scaleName = bleName
        bindDeviceBean.internalModel = internalModel
        // createdAt arrives as an Int and is widened to Long for the stored record.
        bindDeviceBean.createAt = createdAt.toLong()
        // -1 means the value was not supplied, so the bean keeps its own standby defaults instead
        // of storing -1.
        if (standbyTime != -1) {
            bindDeviceBean.standbyTime = standbyTime
        }
        if (standbyTimeType != -1) {
            bindDeviceBean.standbyTimeType = standbyTimeType
        }
        BindDeviceRepositoryImpl.saveBindDevice(bindDeviceBean)
        // Returns an empty object whatever the save does, so callers get no details of the stored
        // record.
        return JsonObject()
    }

    override fun syncRemoteDeviceInfo(deviceType: String) {

    }

}

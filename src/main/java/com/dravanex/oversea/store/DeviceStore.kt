/*
 * Talks to DeviceService about bound devices: binding them, looking up device info by internal
 * model, listing bindings, recording Wi-Fi match results, syncing device status by MAC and
 * uploading scale secret keys. Every method except getBindDeviceList wraps its input in a map or a
 * Gson JsonObject, serializes it with JsonUtils and posts it as a UTF-8 JSON body. Calls returning
 * BaseStateResult go through preStateThread, and the rest go through standardPreThread.
 */
package com.dravanex.oversea.store

import com.google.gson.JsonObject
import com.dravanex.greendao.table.ScaleSecretInfo
import com.dravanex.oversea.base.net.ApiManager
import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.base.net.entry.BindDeviceListData
import com.dravanex.oversea.store.service.DeviceService
import com.dravanex.oversea.user.bean.BindDeviceBean
import com.dravanex.oversea.user.bean.DeviceInfoBean
import com.dravanex.oversea.user.bean.OnDeviceInfoBean
import com.dravanex.oversea.user.bean.ScaleSecretInfoBean
import com.dravanex.base.utils.JsonUtils

import io.reactivex.Observable

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class DeviceStore: ApiManager<DeviceService>() {
    /**
     * Declared with a getter, so every read of createService builds a new lambda; each lambda
     * still performs the same retrofit.create call.
     */
    override val createService: () -> DeviceService
        get() = {
            retrofit.create(DeviceService::class.java)
        }

    fun addBindDevice(bindDeviceList: ArrayList<BindDeviceBean>): Observable<BindDeviceListData> {
        val deviceBindingList: HashMap<String, Any> = HashMap()
        // The caller's list is placed under device_binds as is. HashMap gives no key order, which
        // has no effect with a single key.
        deviceBindingList["device_binds"] = bindDeviceList
        val json = JsonUtils.toJson(deviceBindingList)
        val requestBody = json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        return service.addBindDevice(requestBody).standardPreThread()
    }

    fun fetchDeviceInfo(deviceInfoList: ArrayList<DeviceInfoBean>): Observable<OnDeviceInfoBean> {
        val deviceList: HashMap<String, Any> = HashMap()
        deviceList["internal_models"] = deviceInfoList
        val json = JsonUtils.toJson(deviceList)
        val requestBody = json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        return service.fetchDeviceInfo(requestBody).standardPreThread()
    }

    fun getBindDeviceList(): Observable<BindDeviceListData> {
        return service.getBindDeviceList().standardPreThread()
    }

    fun saveMatchResult(
        mac: String,
        wifiName: String,
        firmwareVersion: Int,
        hardwareModel: Int,
        result: Int
    ): Observable<BaseStateResult> {
        // Built as a Gson JsonObject instead of a map. The Int arguments are stored as JSON
        // numbers and mac and wifiName as strings, under the property names the service receives.
        val matchResultJson = JsonObject()
        matchResultJson.addProperty("mac", mac)
        matchResultJson.addProperty("match_wifi_name", wifiName)
        matchResultJson.addProperty("firmware_version", firmwareVersion)
        matchResultJson.addProperty("hardware_model", hardwareModel)
        matchResultJson.addProperty("match_result", result)
        val json = JsonUtils.toJson(matchResultJson)
        val requestBody = json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        return service.saveMatchResult(requestBody).preStateThread()
    }

    fun syncCorrectDeviceStatus(macs: List<String>): Observable<BaseStateResult> {
        // An empty macs list is not rejected; it is still sent as the correct_macs value.
        val data = mapOf(
            "correct_macs" to macs
        )
        val json = JsonUtils.toJson(data)
        val requestBody = json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        return service.syncCorrectDeviceStatus(requestBody).preStateThread()
    }

    fun updateSecretKey(scaleSecretInfoList: List<ScaleSecretInfo>): Observable<BaseStateResult> {
        // Only secretKey and mac are copied from each ScaleSecretInfo into a ScaleSecretInfoBean,
        // so no other field of the row is uploaded. An empty input list yields an empty scales
        // list.
        val beanList: List<ScaleSecretInfoBean> = scaleSecretInfoList.map {
            ScaleSecretInfoBean().also { info ->
                info.secretKey = it.secretKey
                info.mac = it.mac
            }
        }
        val params: HashMap<String, Any> = HashMap()
        params["scales"] = beanList
        val json = JsonUtils.toJson(params)
        val requestBody = json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        return service.updateSecretKey(requestBody).preStateThread()
    }
}

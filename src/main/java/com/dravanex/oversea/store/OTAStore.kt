/*
 * Asks OTAService whether firmware updates exist for the given bound devices and returns the
 * answer as an OTAInfo Observable.
 */
package com.dravanex.oversea.store

import com.google.gson.JsonArray
import com.dravanex.oversea.base.net.ApiManager
import com.dravanex.oversea.ota.bean.OTAInfo
import com.dravanex.oversea.store.service.OTAService
import com.dravanex.base.utils.JsonUtils

import io.reactivex.Observable

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class OTAStore : ApiManager<OTAService>() {
    fun checkOtaFirmware(bindDevices: JsonArray): Observable<OTAInfo> {
        // The caller's array is nested under bind_devices, so the body reads {"bind_devices": [
        // ... ]} with each element as given.
        val map = mapOf("bind_devices" to bindDevices)
        val body = RequestBody.create(
            "application/json;charset=UTF-8".toMediaTypeOrNull(),
            JsonUtils.toJson(map)
        )
        return service.checkOtaFirmware(
            body
        )
            .standardPreThread()
    }

    override val createService: () -> OTAService
        get() = {
            retrofit.create(OTAService::class.java)
        }
}

/*
 * Declares one firmware check that posts a caller-built JSON body and returns OTAInfo inside
 * BaseRespondResult; the "/api_common" path is absolute, so any base URL path is ignored.
 */
package com.dravanex.oversea.store.service

import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.ota.bean.OTAInfo
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface OTAService {

    @POST("/api_common/api/v4/ota_firmware/check_ota_firmware")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun checkOtaFirmware(
        @Body body: RequestBody
    ): Observable<BaseRespondResult<OTAInfo>>
}

package com.dravanex.oversea.server

import android.net.Uri
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.google.gson.JsonPrimitive
import com.yolanda.jsbridgelib.jsbridge.interceptor.web.ServerRequest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalApiTest {
    /** Answers [path] in-process through ServerRequest, where the app's start registered the OV routes. */
    private fun call(method: String, path: String, vararg params: Pair<String, String>) = JSONObject(
        ServerRequest.request(method, Uri.parse("/api/v1/lock/$path"), params.associate { it.first to JsonPrimitive(it.second) })!!)

    @Test
    fun theDeviceLockIsSetAndCheckedThroughItsRoutes() {
        StorageRepositoryImpl.deleteValueByKey("DEVICE_LOCK_PASSWORD", "")
        assertEquals(0, call("GET", "get_lock_state").getJSONObject("data").getInt("is_locked"))
        call("POST", "create", "password" to "2580")
        assertEquals(1, call("GET", "get_lock_state").getJSONObject("data").getInt("is_locked"))
        assertEquals(0, call("POST", "check_password", "password" to "0000").getJSONObject("data").getInt("check_result"))
        assertEquals(1, call("POST", "check_password", "password" to "2580").getJSONObject("data").getInt("check_result"))
    }
}

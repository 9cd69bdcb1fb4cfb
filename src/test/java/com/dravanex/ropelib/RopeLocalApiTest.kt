/*
 * Exercises the rope module's local API routes and its Room tables in-process. Each database test
 * first initialises the rope lifecycle provider with the application. It then does its route calls
 * or DAO work on a worker thread and joins that thread before asserting. call() sends a method, a
 * path and a flat JSON body through ServerRequest.request and parses the answer. The last test
 * only looks up the scan provider by path and reads a rope advertisement through it.
 */
package com.dravanex.ropelib

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.net.Uri
import com.dravanex.base.ProviderManager
import com.dravanex.base.common.scan.JsScanBaseProvider
import com.dravanex.fascialgun.DeviceTestHelpers
import com.dravanex.fascialgun.DeviceTestHelpers.bytes
import com.dravanex.qnble.scanner.ScanRecord
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.base.utils.JsonUtils
import com.dravanex.ropelib.db.RopeDBInstance
import com.dravanex.ropelib.db.entity.RopeData
import com.google.gson.JsonParser
import com.yolanda.jsbridgelib.jsbridge.interceptor.web.ServerRequest
import com.yolanda.jsbridgelib.provider.data.JsRopeLifecycleProvider
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class RopeLocalApiTest {
    /**
     * Every record has user u1, jump_count 120 and calorie 9.6 on the same mac; only the timestamp
     * and the record id vary.
     */
    private fun record(ts: Int, id: String) = """{"user_id":"u1","rope_record_id":"$id","mac":"AA:BB:CC:DD:EE:07","internal_model":"0001",
        "ble_name":"QN-Rope","jump_mode":0,"jump_mode_value":0,"tick_time":60,"record_timestamp":$ts,"jump_count":120,
        "calorie":9.6,"average_speed":120,"max_speed":130,"remark":""}"""

    /** Answers [path] in-process through ServerRequest, where the app's start registered ropelib's routes. */
    private fun call(method: String, path: String, json: String = "{}") = JSONObject(ServerRequest.request(method, Uri.parse(path),
        JsonParser.parseString(json).asJsonObject.entrySet().associate { it.key to it.value })!!)

    @Test
    fun routesWriteListAndDeleteRecordsInTheRoomDatabase() {
        ProviderManager.getProvider<JsRopeLifecycleProvider>("/rope/provider/ropeLifecycle", "rope")!!.init(DeviceTestHelpers.ctx as Application)
        val codes = mutableListOf<Int>()
        var listed = listOf<String>()
        var calorie = 0.0
        // Room refuses the main thread; the local server answers on its own threads.
        thread {
            val create = "/api/micro/v1/jump_rope/create_rope_record"
            // Three creates, each expected to answer code 20000.
            for ((ts, id) in listOf(300 to "r3", 100 to "r1", 200 to "r2")) codes += call("POST", create, record(ts, id)).getInt("code")
            // A body with no fields is refused with 30001.
            codes += call("POST", create).getInt("code")
            val del = "/api/micro/v2/jump_rope/delete_rope_record"
            // Deleting by user and time_stamp removes r1, whose timestamp is 100.
            codes += call("POST", del, """{"dataList":[{"user_id":"u1","time_stamp":100}]}""").getInt("code")
            // The ids are comma-separated. The unknown "none" still lets r2 go and the call answer
            // 20000.
            codes += call("POST", del, """{"ropeRecordIds":"r2,none"}""").getInt("code")
            val list = call("GET", "/api/micro/v1/jump_rope/list", """{"user_id":"u1","order":"asc"}""")
                .getJSONObject("data").getJSONArray("rope_records")
            listed = (0 until list.length()).map { list.getJSONObject(it).getString("rope_record_id") }
            calorie = list.getJSONObject(0).getDouble("calorie")
        }.join()
        assertEquals(listOf(20000, 20000, 20000, 30001, 20000, 20000), codes)
        assertEquals(listOf("r3"), listed)
        // Only r3 is left after both deletes. Its calorie is listed as 10.0, not the 9.6 posted,
        // so the listed value is not the one sent.
        assertEquals(10.0, calorie, 0.0)
    }

    @Test
    fun theTrendListSumsTheUsersOwnRecordsWhenNoBoundIsGiven() {
        ProviderManager.getProvider<JsRopeLifecycleProvider>("/rope/provider/ropeLifecycle", "rope")!!.init(DeviceTestHelpers.ctx as Application)
        var keyInfo: JSONObject? = null
        thread {
            // Each user gets one record at timestamp 400 with jump_count 120. Swapping "u1" in the
            // JSON sets the user id, and the user name also serves as the record id.
            for (user in listOf("trend1", "trend2")) RopeDBInstance.db.ropeDataDao()
                .insertOrReplace(listOf(JsonUtils.jsonToBean(record(400, user).replace("\"u1\"", "\"$user\""), RopeData::class.java)))
            keyInfo = call("GET", "/api/micro/v1/jump_rope/trend/list", """{"user_id":"trend1","last_timestamp":0,"data_type":"day","max_count":10}""")
                .getJSONObject("data").getJSONObject("measure_data").getJSONObject("number").getJSONObject("keyInfo")
        }.join()
        // Max and min are both 120, not the 240 that trend2's record on the same day would add if
        // it were counted.
        assertEquals(120 to 120, keyInfo!!.getInt("maxValue") to keyInfo!!.getInt("minValue"))
    }

    @Test
    fun anOwnerlessRecordSavedAgainReplacesItsRow() {
        ProviderManager.getProvider<JsRopeLifecycleProvider>("/rope/provider/ropeLifecycle", "rope")!!.init(DeviceTestHelpers.ctx as Application)
        var stored = -1
        thread {
            val dao = RopeDBInstance.db.ropeDataDao()
            // This record has an empty id and no user_id. Saving it twice leaves one row, so the
            // second insert replaced the first instead of adding a row.
            val json = record(500, "").replace("\"user_id\":\"u1\",", "")
            repeat(2) { dao.insertOrReplace(listOf(JsonUtils.jsonToBean(json, RopeData::class.java))) }
            stored = dao.fetchStorageData().size
        }.join()
        assertEquals(1, stored)
    }

    @Test
    fun ropeProvidersAreFoundUnderTheRopeGroup() {
        val provider = ProviderManager.getProvider<JsScanBaseProvider>("/rope/provider/scanRope", "rope")!!
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:08")
        // The same rope advertisement as in the scan tests: UUID 0xFE00 low byte first, then a
        // manufacturer length of 13 covering the type, the company id 0xFFFF and ten payload
        // bytes.
        val record = ScanRecord.parseFromBytes(bytes(3, 0x03, 0x00, 0xFE, 13, 0xFF, 0xFF, 0xFF, 0x12, 0x34, 0, 0, 0, 0, 0, 0, 2, 7))
        val scan = ScanResult(device, record, -50, null, "QN-Rope")
        // fetchFirmwareVersion gives 2 and fetchStorageDataCount gives 7, the payload's last two
        // bytes.
        assertEquals(listOf("jump_rope", "1234", 2, 7), listOf(provider.fetchType(scan), provider.fetchInternalModel(scan),
            provider.fetchFirmwareVersion(scan), provider.fetchStorageDataCount(scan)))
    }
}

package com.dravanex.ropelib

import android.bluetooth.BluetoothAdapter
import com.dravanex.base.ProviderManager
import com.dravanex.base.common.scan.JsScanBaseProvider
import com.dravanex.fascialgun.P6Test
import com.dravanex.fascialgun.P6Test.bytes
import com.dravanex.qnble.scanner.ScanRecord
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.ropelib.db.RopeDBInstance
import com.dravanex.ropelib.server.RopeDataV1ControllerAdapter
import com.dravanex.ropelib.server.RopeDataV2ControllerAdapter
import com.yanzhenjie.andserver.framework.handler.MappingHandler
import com.yanzhenjie.andserver.framework.handler.RequestHandler
import com.yanzhenjie.andserver.framework.mapping.Mapping
import com.yanzhenjie.andserver.framework.mapping.Path
import com.yanzhenjie.andserver.http.HttpMethod
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse
import com.yanzhenjie.andserver.http.RequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class RopeLocalApiTest {
    private fun record(ts: Int, id: String) = """{"user_id":"u1","rope_record_id":"$id","mac":"AA:BB:CC:DD:EE:07","internal_model":"0001",
        "ble_name":"QN-Rope","jump_mode":0,"jump_mode_value":0,"tick_time":60,"record_timestamp":$ts,"jump_count":120,
        "calorie":9.6,"average_speed":120,"max_speed":130,"remark":""}"""

    /** Answers [path] through the route's generated AndServer handler, as the local server does. */
    private fun call(routes: Map<Mapping, RequestHandler>, path: String, json: String = "", params: Map<String, String> = emptyMap()): JSONObject {
        val body = object : RequestBody {
            override fun contentEncoding() = "utf-8"
            override fun length() = json.length.toLong()
            override fun contentType() = null
            override fun stream() = json.byteInputStream()
            override fun string() = json
        }
        val request = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HttpRequest::class.java)) { _, m, a ->
            when (m.name) { "getPath" -> path; "getMethod" -> HttpMethod.POST; "getBody" -> body; "getParameter" -> params[a[0]]; else -> null }
        } as HttpRequest
        val response = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HttpResponse::class.java)) { _, _, _ -> null } as HttpResponse
        val handler = routes.entries.first { e -> e.key.path.ruleList.any { Path.listToPath(it.segments) == path } }.value
        return JSONObject((handler as MappingHandler).handle(request, response).output() as String)
    }

    @Test
    fun routesWriteListAndDeleteRecordsInTheRoomDatabase() {
        RopeDBInstance.init(P6Test.ctx)
        val v1 = RopeDataV1ControllerAdapter().mappingMap
        val v2 = RopeDataV2ControllerAdapter().mappingMap
        val codes = mutableListOf<Int>()
        var listed = listOf<String>()
        var calorie = 0.0
        // Room refuses the main thread; the local server answers on its own threads.
        thread {
            val create = "/api/micro/v1/jump_rope/create_rope_record"
            for ((ts, id) in listOf(300 to "r3", 100 to "r1", 200 to "r2")) codes += call(v1, create, record(ts, id)).getInt("code")
            codes += call(v1, create, "{}").getInt("code")
            val del = "/api/micro/v2/jump_rope/delete_rope_record"
            codes += call(v2, del, """{"dataList":[{"user_id":"u1","time_stamp":100}]}""").getInt("code")
            codes += call(v2, del, """{"ropeRecordIds":"r2,none"}""").getInt("code")
            val list = call(v1, "/api/micro/v1/jump_rope/list", params = mapOf("user_id" to "u1", "order" to "asc"))
                .getJSONObject("data").getJSONArray("rope_records")
            listed = (0 until list.length()).map { list.getJSONObject(it).getString("rope_record_id") }
            calorie = list.getJSONObject(0).getDouble("calorie")
        }.join()
        assertEquals(listOf(20000, 20000, 20000, 30001, 20000, 20000), codes)
        assertEquals(listOf("r3"), listed)
        assertEquals(10.0, calorie, 0.0)
    }

    @Test
    fun ropeProvidersAreFoundUnderTheRopeGroup() {
        val provider = ProviderManager.getProvider<JsScanBaseProvider>("/rope/provider/scanRope", "rope")!!
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:08")
        val record = ScanRecord.parseFromBytes(bytes(3, 0x03, 0x00, 0xFE, 13, 0xFF, 0xFF, 0xFF, 0x12, 0x34, 0, 0, 0, 0, 0, 0, 2, 7))
        val scan = ScanResult(device, record, -50, null, "QN-Rope")
        assertEquals(listOf("jump_rope", "1234", 2, 7), listOf(provider.fetchType(scan), provider.fetchInternalModel(scan),
            provider.fetchFirmwareVersion(scan), provider.fetchStorageDataCount(scan)))
    }
}

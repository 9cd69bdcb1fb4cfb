package com.dravanex.ropelib

import com.dravanex.fascialgun.P6Test
import com.dravanex.ropelib.db.RopeDBInstance
import com.dravanex.ropelib.db.entity.RopeData
import com.dravanex.ropelib.server.RopeDataV2ControllerAdapter
import com.yanzhenjie.andserver.framework.handler.MappingHandler
import com.yanzhenjie.andserver.http.HttpMethod
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse
import com.yanzhenjie.andserver.http.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class RopeLocalApiTest {
    private fun record(ts: Int, id: String) = RopeData(userId = "u1", ropeRecordId = id, mac = "AA:BB:CC:DD:EE:07", internalModel = "0001",
        scaleName = "QN-Rope", jumpMode = 0, jumpModeValue = 0, tickTime = 60, recordTimestamp = ts, jumpCount = 120,
        calorie = 9.0, averageSpeed = 120, maxSpeed = 130, remark = "")

    private fun call(path: String, json: String): String {
        val body = object : RequestBody {
            override fun contentEncoding() = "utf-8"
            override fun length() = json.length.toLong()
            override fun contentType() = null
            override fun stream() = json.byteInputStream()
            override fun string() = json
        }
        val request = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HttpRequest::class.java)) { _, m, _ ->
            when (m.name) { "getPath" -> path; "getMethod" -> HttpMethod.POST; "getBody" -> body; else -> null }
        } as HttpRequest
        val response = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HttpResponse::class.java)) { _, _, _ -> null } as HttpResponse
        val handler = RopeDataV2ControllerAdapter().mappingMap.values.single() as MappingHandler
        return handler.handle(request, response).output() as String
    }

    @Test
    fun deleteRouteRemovesRecordsFromTheRoomDatabase() {
        RopeDBInstance.init(P6Test.ctx)
        var left = emptyList<RopeData>()
        var byTime = ""
        var byId = ""
        var bad = ""
        // Room refuses the main thread, as the local server's own threads do not use it.
        thread {
            val dao = RopeDBInstance.db.ropeDataDao()
            dao.insertAll(record(100, "r1"), record(200, "r2"), record(300, "r3"))
            val path = "/api/micro/v2/jump_rope/delete_rope_record"
            byTime = call(path, """{"dataList":[{"user_id":"u1","time_stamp":100}]}""")
            byId = call(path, """{"ropeRecordIds":"r2,none"}""")
            bad = call(path, "{}")
            left = dao.selectAllByUserId("u1")
        }.join()
        assertEquals(listOf("r3"), left.map { it.ropeRecordId })
        assertTrue(byTime, byTime.contains("\"code\":20000"))
        assertEquals(byTime, byId)
        assertTrue(bad, bad.contains("\"code\":30001"))
    }
}

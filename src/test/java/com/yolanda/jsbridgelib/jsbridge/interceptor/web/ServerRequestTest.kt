package com.yolanda.jsbridgelib.jsbridge.interceptor.web

import android.net.Uri
import com.google.gson.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServerRequestTest {

    /** The app's start registered jsbridgelib's controllers (VariantApplication.onCreate). */
    @Test
    fun localApiRequestReachesItsControllerRoute() {
        assertEquals("this is test message", ServerRequest.request("GET", Uri.parse("/api/v1/test"), emptyMap()))
        // POST body goes to the controller as its RequestBody; user_id is missing here.
        assertEquals("""{"code":30001,"err_message":"","data":{}}""",
                ServerRequest.request("POST", Uri.parse("/api/micro/v1/user/update_user_info"),
                        mapOf("name" to JsonPrimitive("a"))))
        // A class-level path given as value (growth_records) is routed like one given as path.
        assertEquals("""{"code":30001,"err_message":"","data":{}}""", ServerRequest.request("POST",
                Uri.parse("/api/micro/v1/growth_records/save_growth_record"), emptyMap()))
        // An unknown path gives null.
        assertNull(ServerRequest.request("GET", Uri.parse("/api/v1/none"), emptyMap()))
        // A known path with an extra segment also gives null, so routes match whole paths, not
        // prefixes.
        assertNull(ServerRequest.request("GET", Uri.parse("/api/v1/test/extra"), emptyMap()))
    }
}

package com.dravanex.healthconnect

import org.robolectric.RuntimeEnvironment
import com.dravanex.healthconnect.const_.SdkStatus
import com.dravanex.healthconnect.data.Weight
import com.dravanex.healthconnect.permission.Permission
import com.dravanex.healthconnect.unit.WeightUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HealthConnectTest {
    @Test
    fun withoutTheHealthConnectAppTheUnavailablePathRuns() = runBlocking {
        // Collects log messages so the unavailable path's logging needs no real logger; the list
        // itself is not asserted.
        val logs = mutableListOf<String>()
        HealthConnect.logger = object : Logger {
            override fun log(tag: String, msg: String) { logs += msg }
        }
        // Robolectric has no Health Connect app installed, so any status but AVAILABLE is
        // expected.
        val status = HealthConnect.initClient(RuntimeEnvironment.getApplication())
        assertNotEquals(SdkStatus.AVAILABLE, status)
        assertFalse(HealthConnect.checkPermission(Permission.WRITE_WEIGHT))
        // With no client the upload returns an empty list of ids instead of throwing.
        assertEquals(emptyList<String>(), HealthConnect.uploadWeight(listOf(Weight(70.0, 1_700_000_000, 8, WeightUnit.KG))))
    }
}

/*
 * Checks that a kitchen scale reading, sent as a local broadcast, reaches a page callback
 * registered through KitchenModule with its fields as strings. The lifecycle provider is reset to
 * a single registration. The unit listener receives the scale's category and unit before the
 * reading arrives. sendBroadcastSync delivers on the test thread, so the callback has fired before
 * the assertions run.
 */
package com.dravanex.foodiet

import android.app.Application
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.fascialgun.DeviceTestHelpers
import com.dravanex.foodiet.manager.KitchenCtrlManager
import com.dravanex.foodiet.module.KitchenModule
import com.dravanex.oversea.provider.manager.FoodietProviderManager
import com.dravanex.scale.model.ScaleInfo
import com.google.gson.JsonObject
import com.yolanda.jsbridgelib.jsbridge.module.JBMapImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KitchenScaleDataTest {
    /** A kitchen scale reading (the scale managers' local broadcast) reaches the page's listener in the page's terms. */
    @Test
    fun scaleReadingReachesThePageListener() {
        // one registration, whatever other tests of this run started: release drops them all
        FoodietProviderManager.fetchJsFoodietLifecycleProvider()!!.run { release(DeviceTestHelpers.ctx as Application); init(DeviceTestHelpers.ctx as Application) }
        val got = mutableListOf<Any?>()
        // The callback keeps the first argument of each call. single() below fails if the reading
        // arrived zero times or more than once.
        val params = JBMapImpl().apply { putCallback("onGetScaleData", com.apkfuns.jsbridge.module.JBCallback { got += it[0] }) }
        KitchenModule().onKitchenScaleDataListener(params, { }, { })
        // Hands the manager this scale's category and unit before any reading is broadcast.
        KitchenCtrlManager.kitchenUnitChangeListener.onScaleInfo(ScaleInfo().apply { scaleCategory = 101; scaleUnit = 3 })
        // Every action and extra name is this prefix followed by the constant's name.
        val c = "com.dravanex.scale.constant."
        LocalBroadcastManager.getInstance(DeviceTestHelpers.ctx).sendBroadcastSync(Intent(c + "BROADCAST_GET_FOOD_SCALE_DATA")
            .putExtra(c + "EXTRA_WEIGHT", 12.5).putExtra(c + "EXTRA_WEIGHTRADIO", 0.1).putExtra(c + "EXTRA_IS_STEADY", true)
            .putExtra(c + "EXTRA_IS_SUPPORT_APP_SWITCH_UNIT", true).putIntegerArrayListExtra(c + "EXTRA_SUPPORT_UNIT_LIST", arrayListOf(1, 4)))
        val data = got.single() as JsonObject
        // All six fields are read with asString, so each is compared as text.
        assertEquals(listOf("12.5", "oz", "1", "1", "10001", "1"), listOf("weight", "weight_unit", "is_steady", "precision", "support_units",
            "change_unit").map { data.get(it).asString })
    }
}

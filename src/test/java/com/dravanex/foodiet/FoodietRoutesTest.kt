/*
 * Checks two wiring paths through the provider registry and ARouter. The first test confirms that
 * the foodiet data provider resolves to one instance by path and by interface. It also feeds a
 * built scan result to the kitchen scan provider. The second test runs the interceptor chain
 * synchronously behind a latch. It then reads the static CustomWebView.exModuleClasses, which the
 * chain sets for kitchen pages and leaves alone for others.
 */
package com.dravanex.foodiet

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.service.InterceptorService
import com.dravanex.base.ProviderManager
import com.dravanex.base.common.scan.JsScanBaseProvider
import com.dravanex.fascialgun.DeviceTestHelpers
import com.dravanex.fascialgun.DeviceTestHelpers.bytes
import com.dravanex.foodiet.module.KitchenModule
import com.dravanex.foodiet.provider.JsFoodietDataProviderImpl
import com.dravanex.qnble.scanner.ScanRecord
import com.dravanex.qnble.scanner.ScanResult
import com.yolanda.jsbridgelib.base.CustomWebView
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.provider.data.JsFoodietDataProvider
import android.bluetooth.BluetoothAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FoodietRoutesTest {
    @Test
    fun foodietProvidersAreFoundByPathAndByInterface() {
        // Lookup by path and group must give the very instance that lookup by interface alone
        // gives, as assertSame checks, so the provider is one registered object.
        val data = ProviderManager.getProvider<JsFoodietDataProvider>("/kitchen/provider/data", "foodiet")
        assertTrue(data is JsFoodietDataProviderImpl)
        assertSame(data, ProviderManager.getProvider<JsFoodietDataProvider>())
        // The scan providers share one interface: BleDeviceCtrlManagerHelper finds the kitchen one by its path.
        val scan = ProviderManager.getProvider<JsScanBaseProvider>("/kitchen/provider/scanKitchen", "kitchen")!!
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:09")
        // DeviceTestHelpers.bytes takes plain ints, so values above 127 need no casts. The
        // asserted type and internal model come from this record together with the advertised
        // name.
        val record = ScanRecord.parseFromBytes(bytes(16, 0xFF, 0x7A, 0x5F, 0, 0, 0, 0, 0x12, 0x34, 0, 0, 0, 0, 0, 0, 0))
        val kitchen = ScanResult(device, record, -50, null, "KitchenScale")
        assertEquals(listOf("kitchen", "1234"), listOf(scan.fetchType(kitchen), scan.fetchInternalModel(kitchen)))
    }

    /** ARouter's interceptor chain (FoodietInterceptor, priority 103) gives kitchen pages the kitchen module. */
    @Test
    fun kitchenPagesGetTheKitchenModuleOnTheWay() {
        val service = ProviderManager.getProvider<InterceptorService>()!!
        // Returns true only if the chain called onContinue. An interrupt, or no answer within the
        // wait, leaves continued false.
        fun open(url: String): Boolean {
            val done = CountDownLatch(1)
            var continued = false
            // navigation(context) hands its context on with the postcard
            val postcard = Postcard("/module/js", "jsbridge").withParcelable("arouter_js_key", NavigateBean(url = url))
                .apply { context = DeviceTestHelpers.ctx }
            service.doInterceptions(postcard, object : InterceptorCallback {
                override fun onContinue(postcard: Postcard?) { continued = true; done.countDown() }
                override fun onInterrupt(exception: Throwable?) = done.countDown()
            })
            // Waits at most ten seconds because the chain may finish on another thread. The await
            // result is ignored, so a timeout shows up as a false answer.
            done.await(10, TimeUnit.SECONDS)
            return continued
        }
        // Cleared first because the field is static and shared across tests. A value left over
        // from earlier would break the null check for the non-kitchen page.
        CustomWebView.exModuleClasses = null
        assertTrue(open("/modules/other-module/index.html"))
        assertNull(CustomWebView.exModuleClasses)
        // Only a path under kitchen-scale-module gets the module list, and then it holds exactly
        // KitchenModule.
        assertTrue(open("/modules/kitchen-scale-module/index.html"))
        assertEquals(listOf(KitchenModule::class.java), CustomWebView.exModuleClasses!!.toList())
    }
}

/*
 * Follows a barcode typed by hand from the kitchen web page to the UPC entry screen and back. The
 * navigate provider starts UPCActivity for a result and returns the callback the web view keeps.
 * The search button finishes the activity with RESULT_OK. The result fed back to the bridge
 * activity ends as a javascript call on the web view, and Robolectric shadows carry that result
 * between the two activities.
 */
package com.dravanex.foodiet

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import com.dravanex.fascialgun.DeviceTestHelpers
import com.dravanex.foodiet.ui.UPCActivity
import com.dravanex.oversea.provider.manager.FoodietProviderManager
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.common.JsLibrary
import com.yolanda.jsbridgelib.ui.JsBridgeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpcScanTest {
    /** The kitchen page's "/kitchen-scale-module/upc.html": the typed code goes back to the page's scanResultCallback. */
    @Test
    fun typedBarcodeReachesThePage() {
        val page = Intent(DeviceTestHelpers.ctx, JsBridgeActivity::class.java)
            .putExtra(JsLibrary.AROUTER_JS_KEY, NavigateBean("/modules/kitchen-scale-module/index.html"))
        val bridge = Robolectric.buildActivity(JsBridgeActivity::class.java, page).setup().get()
        // as NavigateModule.navigateTo does for that url
        bridge.mFragment.webView.resultCallback = FoodietProviderManager.fetchFoodietNavigateProvider()!!.navigateToUPC(bridge)
        // navigateToUPC must have started an activity for a result; otherwise this yields nothing
        // and the test stops here.
        val started = shadowOf(bridge).nextStartedActivityForResult
        assertEquals(UPCActivity::class.java.name, started.intent.component!!.className)
        val upc = Robolectric.buildActivity(UPCActivity::class.java, started.intent).setup().get()
        upc.findViewById<EditText>(R.id.upcEt).setText("0123456789012")
        upc.findViewById<android.view.View>(R.id.searchIv).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(upc).resultCode)
        // Hands the UPC activity's result to the bridge activity, which passes it to the
        // resultCallback set above.
        shadowOf(bridge).receiveResult(started.intent, shadowOf(upc).resultCode, shadowOf(upc).resultIntent)
        // The script carries a leading 1 and then the typed code in quotes.
        assertEquals("javascript:scanResultCallback(1, \"0123456789012\")", shadowOf(bridge.mFragment.webView).lastEvaluatedJavascript)
    }
}

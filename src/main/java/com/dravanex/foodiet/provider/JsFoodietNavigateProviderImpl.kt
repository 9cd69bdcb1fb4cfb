/*
 * Lets a web page ask for a UPC barcode scan and receive the result. navigateToUPC starts the
 * scanner activity for a result and returns a function that turns the later activity result into a
 * JavaScript call on the page. getExModuleClasses adds the kitchen bridge module to the page's
 * modules.
 */
package com.dravanex.foodiet.provider

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.annotation.Route
import com.dravanex.foodiet.module.KitchenModule
import com.dravanex.foodiet.ui.UPCActivity
import com.yolanda.jsbridgelib.base.CustomWebView
import com.yolanda.jsbridgelib.jsbridge.module.JsModule
import com.yolanda.jsbridgelib.provider.navigate.JsFoodietNavigateProvider
import com.yolanda.jsbridgelib.ui.JsBridgeActivity
import org.json.JSONObject

@Route(group = "foodiet", path = "/kitchen/provider/navigate")
class JsFoodietNavigateProviderImpl : JsFoodietNavigateProvider {
    /**
     * Keeps no state, so there is nothing to set up.
     */
    override fun init(context: Context?) {

    }

    override fun getExModuleClasses(): Array<Class<out JsModule>> {
        return arrayOf(
            KitchenModule::class.java
        )
    }

    override fun navigateToUPC(activity: JsBridgeActivity): (webView: CustomWebView, requestCode: Int, resultCode: Int, data: Intent?) -> Unit {
        // The request code sent here must match the one the returned handler checks, or the scan
        // result would be ignored.
        activity.startActivityForResult(UPCActivity.getCallIntent(activity), CODE_REQUEST_UPC_ACTIVITY)
        return { webview: CustomWebView, requestCode: Int, resultCode: Int, data: Intent? ->
            when (requestCode) {
                CODE_REQUEST_UPC_ACTIVITY -> {
                    val upcCode = data?.getStringExtra("extra_upc_bardcode")
                    // Success needs both RESULT_OK and a barcode extra: RESULT_OK with no extra
                    // still reports 0, and a cancelled scan reports 0 even if an extra is present.
                    val success = resultCode == RESULT_OK && upcCode != null
                    // JSONObject.quote turns the code into a JavaScript string literal, and a
                    // missing code becomes "", so scanResultCallback always gets a flag and a
                    // string.
                    webview.evaluateJavascript(
                        "javascript:scanResultCallback(${if (success) 1 else 0}, ${JSONObject.quote(upcCode ?: "")})",
                        {})
                }
            }
        }
    }

    companion object {
        const val CODE_REQUEST_UPC_ACTIVITY = 2117
    }
}

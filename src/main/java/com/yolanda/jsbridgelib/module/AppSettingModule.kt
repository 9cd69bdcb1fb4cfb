/*
 * Exposes app-level settings to JS pages by passing each bridged call to an optional
 * JsAppSettingProvider. Every method checks for the provider first and answers through the error
 * callback when it is absent. Success or failure is then signalled by calling responseSuccess or
 * responseError with the callbacks the caller passed in.
 */
package com.yolanda.jsbridgelib.module

import com.dravanex.base.ProviderManager
import com.dravanex.config.ConfigManager
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import com.yolanda.jsbridgelib.provider.setting.JsAppSettingProvider
import org.apache.httpcore.util.TextUtils

class AppSettingModule : BaseJsModule() {

	// Resolved through ARouter; null when the app supplies no implementation
	private val jsAppSettingProvider: JsAppSettingProvider? by lazy {
		// Lazy, so the provider lookup happens once, on first use, and all four methods share the
		// result.
		ProviderManager.getOptionalProvider(ConfigManager.appConfig.PROVIDER_APP_SETTING,
				ConfigManager.appConfig.GROUP_APP)
	}

	@JSBridgeMethod
	fun getTabbarStatus(params: JBMap, success: JBCallback, error: JBCallback): String {
		if (jsAppSettingProvider == null) {
			return responseError(error)
		}
		// The boolean is sent to JS as 1 or 0 under "visible".
		var data: Int = if (jsAppSettingProvider!!.getTabbarStatus()) 1 else 0
		var hesMap: HashMap<String, Any> = HashMap()
		hesMap.put("visible", data)
		return responseSuccess(success, hesMap)
	}

	@JSBridgeMethod
	fun setTabbarStatus(params: JBMap, success: JBCallback, error: JBCallback): String {
		val visible = params.getInt("visible")
		// When "smooth" is missing it defaults to 1, and only the value 1 counts as true:
		// {visible:1} gives setTabbarStatus(true, true), and {visible:2, smooth:0} gives (false,
		// false).
		val smooth = if (params.hasKey("smooth")) params.getInt("smooth") else 1

		if (jsAppSettingProvider == null) {
			return responseError(error)
		}

		// A false result from the provider is reported to JS as an error.
		if (jsAppSettingProvider?.setTabbarStatus(visible == 1, smooth == 1) == true) {
			return responseSuccess(success)
		} else {
			return responseError(error)
		}
	}

	@JSBridgeMethod
	fun setWeightUnit(params: JBMap, success: JBCallback, error: JBCallback): String {
		val uint = params.getString("unit")
		if (TextUtils.isEmpty(uint)) {
			return responseError(error)
		}
		if (jsAppSettingProvider == null) {
			return responseError(error)
		}
		// Only the exact string "kg" selects true: "lb" or "KG" passes false.
		jsAppSettingProvider?.setWeightUnit("kg".equals(uint))
		return responseSuccess(success)
	}
	
	@JSBridgeMethod
	fun showEvaluateUsPopup(params: JBMap, success: JBCallback, error: JBCallback): String {
		return if (jsAppSettingProvider == null) {
			responseError(error)
		} else {
			// The popup request is acknowledged right away, without waiting for any result.
			jsAppSettingProvider?.showEvaluateUsPopup(mContext)
			responseSuccess(success)
		}

	}
}

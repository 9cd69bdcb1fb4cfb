/*
 * Forwards a named data point with string attributes from JS to an optional JsDataPonitProvider.
 * The provider is looked up on every call, not cached. The optional "data" map is flattened into
 * string pairs before "key" is checked. An empty key or a missing provider is answered through
 * reject.
 */
package com.yolanda.jsbridgelib.module

import com.dravanex.base.ProviderManager
import com.dravanex.config.ConfigManager
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import com.yolanda.jsbridgelib.provider.storage.JsDataPonitProvider
import org.apache.httpcore.util.TextUtils

class DataPointModule : BaseJsModule() {

	@JSBridgeMethod
	fun setDataPoint(params: JBMap, resolve: JBCallback, reject: JBCallback): String {
		val key = params.getString("key")
		val map: HashMap<String, String> = HashMap()
		// When "data" is absent, the provider receives an empty map.
		if (params.hasKey("data")) {
			val data = params.getJBMap("data")
			var iterator = data.keySet()?.iterator()
			while (iterator?.hasNext() == true) {
				val temp = iterator.next()
				// Each value is read with getString, so every attribute reaches the provider as a
				// string.
				map.put(temp, data.getString(temp))
			}
		}
		if (TextUtils.isEmpty(key)) {
			return responseError(reject)
		}
		val dataPonitProvider: JsDataPonitProvider? = ProviderManager.getOptionalProvider(ConfigManager.appConfig.PROVIDER_DATA_POINT,
				ConfigManager.appConfig.GROUP_APP)
		if (dataPonitProvider != null) {
			dataPonitProvider.setDataPoint(key, map)
			return responseSuccess(resolve)
		}
		// Reached only when no provider is registered.
		return responseError(reject)
	}

}

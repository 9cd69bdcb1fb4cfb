/*
 * Looks up translated text under the "foodiet" namespace through the main H5 provider, and returns
 * the caller's default if no provider is registered or it yields null.
 */
package com.dravanex.foodiet.utils

import android.content.Context

import com.dravanex.base.ProviderManager
import com.yolanda.jsbridgelib.provider.main.JsMainH5Provider

object TranslationUtil {

    fun getTranslation(context: Context, key: String, defValue: String): String {
        return ProviderManager.getMainH5Provider<JsMainH5Provider>()?.getTranslation(context, "foodiet", key, defValue) ?: defValue
    }

}

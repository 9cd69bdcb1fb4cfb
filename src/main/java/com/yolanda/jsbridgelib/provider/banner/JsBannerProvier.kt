/*
 * Declares a banner lookup that takes placement ids as one string.
 */
package com.yolanda.jsbridgelib.provider.banner

import com.alibaba.android.arouter.facade.template.IProvider
import com.google.gson.JsonObject

interface JsBannerProvier : IProvider {

    /**
     * The result may be null.
     */
    fun fetchBannerList(placementIds: String): JsonObject?
}

/*
 * Exposes a banner list endpoint that delegates to a JsBannerProvier found at runtime through
 * ARouter, and wraps the provider's answer in a BaseRespondResult serialized to JSON.
 */
package com.yolanda.jsbridgelib.server.controller

import com.alibaba.android.arouter.launcher.ARouter
import com.dravanex.base.utils.JsonUtils
import com.dravanex.config.ConfigManager
import com.yanzhenjie.andserver.annotation.GetMapping
import com.yanzhenjie.andserver.annotation.RequestMapping
import com.yanzhenjie.andserver.annotation.RequestParam
import com.yolanda.jsbridgelib.provider.banner.JsBannerProvier
import com.yolanda.jsbridgelib.server.BaseRespondResult

@RequestMapping(path = ["/api/micro/v1/banner"])
class JsBannerController {

    private val TAG = "JsBannerController"

    /**
     * Looks the provider up by the path and group from ConfigManager.appConfig; anything missing
     * or of another type yields null.
     */
    private fun fetchBannerProvider(): JsBannerProvier? {
        // 尝试获取一个 JsBannerProvier 的实现类
        val fetchProvier = ARouter.getInstance().build(
            ConfigManager.appConfig.PROVIDER_BANNER,
            ConfigManager.appConfig.GROUP_APP
        ).navigation()
        if (fetchProvier == null || fetchProvier !is JsBannerProvier) {
            return null
        }
        return fetchProvier
    }


    // 根据 placement_ids 获取投放列表
    @GetMapping(path = ["/list_adv_banners"])
    fun fetchBannerList(
        @RequestParam(defaultValue = "", name = "placement_ids", required = false) placementIds: String,
    ): String {
        // An absent placement_ids arrives as an empty string and is passed on as is.
        val baseRespondResult = BaseRespondResult<Any>()
        val fetchProvier = fetchBannerProvider()
        // Without a provider the reply carries code 30002 and a message asking for an
        // implementation.
        if (fetchProvier == null) {
            baseRespondResult.setNoImplError()
            baseRespondResult.errMessage = "请提供 JsBannerProvier 具体实现类"
            return JsonUtils.toJson(baseRespondResult)
        }
        val bannerList = fetchProvier.fetchBannerList(placementIds)
        // A null list gives code 1000 and data stays {}; otherwise the provider's object becomes
        // data unchanged.
        if (bannerList == null) {
            baseRespondResult.setFailure()
        } else {
            baseRespondResult.setSuccess()
            baseRespondResult.data = bannerList
        }
        return JsonUtils.toJson(baseRespondResult)
    }
}

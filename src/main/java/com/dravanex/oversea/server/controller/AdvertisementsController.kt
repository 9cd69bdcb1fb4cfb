/*
 * Serves a GET endpoint that takes a required placement_id, fetches the advertisements for it, and
 * returns them under a "list" key in a success result serialized to a JSON string.
 */
package com.dravanex.oversea.server.controller

import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.repository.AdvertisementRepository
import com.dravanex.base.utils.JsonUtils
import com.yanzhenjie.andserver.annotation.GetMapping
import com.yanzhenjie.andserver.annotation.RequestMapping
import com.yanzhenjie.andserver.annotation.RequestParam

/**
 * 广告管理相关接口
 */
@RequestMapping(path = ["/api/v1/ads"])
class AdvertisementsController {

    //获取广告配置
    @GetMapping(path = ["/get_advertisement_list"], produces = ["application/json;charset=UTF-8"])
    fun list(@RequestParam(required = true, value = "placement_id") placementId: String): String {
        val result = BaseRespondResult<Any>()
        // Locks on the repository object, so this fetch never runs at the same time as other code
        // synchronized on that same object.
        synchronized(AdvertisementRepository) {
            result.setData(mapOf("list" to AdvertisementRepository.fetchAdvertisements(placementId)))
        }
        result.setSuccess()
        return JsonUtils.toJson(result)
    }
}

/*
 * Serves local HTTP endpoints under /api/v1/wm_custom_modes that save, delete, list and reset
 * custom modes for the user whose ID is read from storage under "login_userId". Each handler reads
 * the JSON body, calls WMCustomModeRepository, and returns a BaseRespondResult serialized to JSON,
 * with a failure result whenever the body is null. Saving gives records without a usable ID a
 * temporary one from nextTempId. That counter is the only mutable state the handlers share, and a
 * lock on the controller instance guards it.
 */
package com.dravanex.oversea.server.controller

import com.dravanex.greendao.table.WMCustomMode
import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.constant.UserConst
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.WMCustomModeRepository
import com.dravanex.base.utils.JsonUtils
import com.yanzhenjie.andserver.annotation.GetMapping
import com.yanzhenjie.andserver.annotation.RequestMapping
import com.yanzhenjie.andserver.annotation.RequestMethod
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse
import com.yanzhenjie.andserver.http.RequestBody

@RequestMapping(path = ["/api/v1/wm_custom_modes"])
class WaistMassagerModeController {
    private val TAG = "WaistMassagerModeContro"

    /**
     * Last temporary ID handed out, in milliseconds. It is only read or written inside
     * nextTempId's synchronized block, so concurrent saves cannot issue the same value.
     */
    private var lastTempId = 0L

    /**
     * Returns the current time in milliseconds unless that is not past the last issued ID, in
     * which case it returns the last one plus one. For example, three calls within millisecond
     * 1000 yield "1000", "1001", "1002", and a later call at 1001 yields "1003".
     */
    private fun nextTempId(): String = synchronized(this) {
        val now = System.currentTimeMillis()
        lastTempId = if (now > lastTempId) now else lastTempId + 1
        lastTempId.toString()
    }

    @RequestMapping(
        method = [RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE],
        path = ["/save"],
        consumes = ["application/json"],
        produces = ["application/json"]
    )
    /**
     * Expects a body like {"wm_custom_modes": [...]}. If the key is missing, the result is an
     * argument error. Any exception while mapping or saving the array is logged and becomes a
     * failure response.
     */
    fun save(request: HttpRequest?, response: HttpResponse?, requestBody: RequestBody?): String {
        val respondResult = BaseRespondResult<Any?>()
        if (requestBody == null) {
            respondResult.setFailure()
            return JsonUtils.toJson(respondResult)
        }
        val req = requestBody.string()
        val json = JsonUtils.strToJsonObj(req)
        if (json.has("wm_custom_modes")) {
            try {
                // Falls back to "" when no user is stored. Every saved mode is stamped with this
                // value, the same key that list and factory_reset read.
                val userId = StorageRepositoryImpl.getStringValue("login_userId", "", "")
                val jsonArray = json.get("wm_custom_modes").asJsonArray
                val list = jsonArray.map {
                    val wmCustomMode = JsonUtils.jsonToBean(it.toString(), WMCustomMode::class.java)
                    // A stored ID is kept when it is non-null and either non-empty or the user is
                    // not a tourist. A null ID, or a tourist's empty ID, is replaced by the
                    // current millisecond time, advanced past any ID already given out so each
                    // one differs. So a tourist's "" becomes a timestamp string,
                    // while a logged-in user's "" is kept as "".
                    if (wmCustomMode.wmCustomModeId != null && (wmCustomMode.wmCustomModeId.isNotEmpty() || !UserConst.isTourist)) {
                        // 赋予正式服务器返回的ID
                    } else {
                        // 没有ID时分配一个临时ID
                        wmCustomMode.wmCustomModeId = nextTempId()
                    }
                    wmCustomMode.userId = userId
                    wmCustomMode
                }
                // The whole batch goes to the repository in one vararg call after every element is
                // mapped, so a malformed element aborts before this call saves anything.
                WMCustomModeRepository.save(*list.toTypedArray())
                // Echoes the saved modes back, including any temporary IDs just assigned, so the
                // caller can learn them.
                respondResult.setData(hashMapOf(Pair<String, Any?>("wm_custom_modes", list)))
                respondResult.setSuccess()
                return JsonUtils.toJson(respondResult)
            } catch (e: Exception) {
                e.printStackTrace()
                LogInterceptor.logAndWriteLocalServer("save: 出错:${e.message}")
                respondResult.setFailure()
                return JsonUtils.toJson(respondResult)
            }
        } else {
            respondResult.setSuccess()
            respondResult.setArgumentError()
            return JsonUtils.toJson(respondResult)
        }
    }

    @RequestMapping(
        method = [RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE],
        path = ["/delete"],
        consumes = ["application/json"],
        produces = ["application/json"]
    )
    /**
     * Expects {"wm_custom_mode_ids": [...]} and passes each element's string value to the
     * repository in a single call. An absent key returns an argument error without touching
     * storage.
     */
    fun delete(request: HttpRequest?, response: HttpResponse?, requestBody: RequestBody?): String {
        val respondResult = BaseRespondResult<Any?>()
        if (requestBody == null) {
            respondResult.setFailure()
            return JsonUtils.toJson(respondResult)
        }
        val req = requestBody.string()
        val json = JsonUtils.strToJsonObj(req)
        if (json.has("wm_custom_mode_ids")) {
            val jsonArray = json.get("wm_custom_mode_ids").asJsonArray
            val list = jsonArray.map {
                it.asString
            }
            WMCustomModeRepository.delete(list)
            respondResult.setSuccess()
            return JsonUtils.toJson(respondResult)
        } else {
            respondResult.setArgumentError()
            return JsonUtils.toJson(respondResult)
        }
    }

    @GetMapping(
        path = ["/list"],
        produces = ["application/json;charset=UTF-8"]
    )
    /**
     * Ignores the request body and returns the modes the repository lists for the stored user ID,
     * under the same "wm_custom_modes" key that save uses.
     */
    fun list(request: HttpRequest?, response: HttpResponse?, requestBody: RequestBody?): String {
        val respondResult = BaseRespondResult<Any?>()
        val userId = StorageRepositoryImpl.getStringValue("login_userId", "", "")
        val list = WMCustomModeRepository.listCustomMode(userId)
        respondResult.setData(hashMapOf(Pair<String, Any?>("wm_custom_modes", list)))
        respondResult.setSuccess()
        return JsonUtils.toJson(respondResult)
    }

    @RequestMapping(
        method = [RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE],
        path = ["/factory_reset"],
        consumes = ["application/json"],
        produces = ["application/json"]
    )
    /**
     * The body must be present, but its content is never read. The reset is scoped to the stored
     * user ID.
     */
    fun reset(request: HttpRequest?, response: HttpResponse?, requestBody: RequestBody?): String {
        val respondResult = BaseRespondResult<Any?>()
        if (requestBody == null) {
            respondResult.setFailure()
            return JsonUtils.toJson(respondResult)
        }
        val userId = StorageRepositoryImpl.getStringValue("login_userId", "", "")
        WMCustomModeRepository.reset(userId)
        respondResult.setSuccess()
        return JsonUtils.toJson(respondResult)
    }
}

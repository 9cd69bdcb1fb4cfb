/*
 * Serves HTTP endpoints under /api/v1/device_users that store and read the pairings (DeviceUser)
 * between a scale's mac and its users, and keep the scale-side user records (ScaleUser) consistent
 * with those pairings. The write endpoints first replace or clear pairings, then prune scale users
 * of the local account that no longer have a matching pairing, copying each into the obsolete
 * store, and finally call SyncUtils.deleteObsoleteScaleUser for that mac. The read endpoints
 * return pairings, or scale users joined with local user profiles. Every handler answers with a
 * BaseRespondResult serialized to JSON.
 */
package com.dravanex.oversea.server.controller

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dravanex.base.utils.JsonUtils
import com.dravanex.greendao.table.DeviceUser
import com.dravanex.greendao.table.ScaleUser
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.DeviceUserRepository
import com.dravanex.oversea.repository.ObsoleteScaleUserRepositoryImpl
import com.dravanex.oversea.repository.ScaleUserInfoRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.util.SyncUtils
import com.yanzhenjie.andserver.annotation.GetMapping
import com.yanzhenjie.andserver.annotation.RequestMapping
import com.yanzhenjie.andserver.annotation.RequestMethod
import com.yanzhenjie.andserver.annotation.RequestParam
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse
import com.yanzhenjie.andserver.http.RequestBody
import com.yolanda.jsbridgelib.server.BaseRespondResult

/**
 * 设备用户
 */
@RequestMapping(path = ["/api/v1/device_users"])
class DeviceUserController {

    @RequestMapping(
        path = ["/save_device_user"],
        consumes = ["application/json"],
        produces = ["application/json"],
        method = [RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE],
    )
    /**
     * Replaces the pairings of one primary user and scale with the posted device_users list, then
     * removes scale users that the new pairings no longer cover. A null body returns the default
     * result, with neither setSuccess nor setFailure called. The clear, the scale-user lookup and
     * the comparison all use only the first entry's primaryUserId and mac, so entries carrying
     * other values are saved but never cleared or compared.
     */
    fun savaUser(request: HttpRequest?, response: HttpResponse?, requestBody: RequestBody?): String {
        val respondResult: BaseRespondResult<Any> = BaseRespondResult()
        if (requestBody == null) {
            return JsonUtils.toJson(respondResult)
        }
        val jsonObject = JsonUtils.strToJsonObj(requestBody.string())

        if (!jsonObject.has("device_users")) {
            respondResult.setFailure()
            respondResult.errMessage = "缺少device_users"
            return JsonUtils.toJson(respondResult)
        }
        val deviceUsersElement = jsonObject.get("device_users")
        val deviceUsers: List<DeviceUser> =
            JsonUtils.mGson.fromJson(deviceUsersElement.toString(), object : TypeToken<List<DeviceUser>>() {}.type)

        if (deviceUsers.isEmpty()) {
            respondResult.setFailure()
            respondResult.errMessage = "device_users为空"
            return JsonUtils.toJson(respondResult)
        }

        val deviceUser = deviceUsers[0]
        // 主用户id相同
        DeviceUserRepository.clearUser(deviceUser.primaryUserId, deviceUser.mac)
        // Clearing before saving means old pairings for this primary user and mac do not survive
        // alongside the new list.
        DeviceUserRepository.sava(deviceUsers)

        // 当前所有秤用户
        val currentUserId = StorageRepositoryImpl.getStringValue("login_userId", "", "")
        val localScaleUsers = UserRepositoryImpl.fetchUserList(currentUserId)
        val localScaleUserPairList: List<String> = localScaleUsers.map {
            it.userId
        }

        // 秤端保存当前设备所有用户
        val currentDeviceScaleUserPairListTemp: List<ScaleUser> = ScaleUserInfoRepositoryImpl.fetchScaleUsers(deviceUser.mac)
        val currentDeviceScaleUserPairList: MutableList<ScaleUser> = mutableListOf()
        // Keeps only scale users on this mac whose userId belongs to a local user. For example,
        // scale users a, b, x with local ids a and b gives the list a, b.
        currentDeviceScaleUserPairListTemp.forEach {
            if (localScaleUserPairList.contains(it.userId)) {
                currentDeviceScaleUserPairList.add(it)
            }
        }

        // 判定当前匹配关系与本地秤端用户信息是否一致
        val deviceUserPairDataList: List<DeviceUser>? = DeviceUserRepository.list(deviceUser.primaryUserId,
                deviceUser.mac)

        // A scale user is kept only if some pairing has both the same userIndex and the same
        // userId. A scale user a at index 2 survives a pairing (2, a), but not a pairing (3, a).
        // If the pairing lookup returns null, every examined scale user is deleted.
        if (currentDeviceScaleUserPairList.isNotEmpty()) {
            LogInterceptor.logAndWriteLocalServer("开始执行秤端用户与匹配关系比对")
            currentDeviceScaleUserPairList.forEach { scaleUser ->
                val isDelElement: List<DeviceUser>? = deviceUserPairDataList?.filter {
                    /*当前匹配关系的用户包含了该秤端用户*/
                    it.userIndex == scaleUser.index && it.userId == scaleUser.userId
                }
                if (isDelElement.isNullOrEmpty()) {
                    // The record is removed from the scale-user table and then copied to the
                    // obsolete store, where the sync step below can find it.
                    ScaleUserInfoRepositoryImpl.deleteScaleUser(scaleUser.mac, scaleUser.userId)
                    ObsoleteScaleUserRepositoryImpl.savaUser(scaleUser)
                    LogInterceptor.logAndWriteLocalServer("匹配关系与秤端用户不一致 删除秤端用户: $scaleUser 匹配关系:$isDelElement")
                } else {
                    LogInterceptor.logAndWriteLocalServer("关系匹配 保留秤端用户 $scaleUser")
                }
            }
        }
        // Runs even when no scale user was deleted in this request.
        SyncUtils.deleteObsoleteScaleUser(deviceUser.mac)
        respondResult.setSuccess()
        return JsonUtils.toJson(respondResult)
    }

    /*
        清除指定秤的设备用户及对应秤端用户
    * */
    @RequestMapping(
        path = ["/clear_device_user"],
        consumes = ["application/json"],
        produces = ["application/json"],
        method = [RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE],
    )
    /**
     * Clears pairings for each posted mac and removes that mac's scale users belonging to local
     * users. The primary user comes from the current_userId key, while savaUser reads
     * login_userId. An empty macs array still reports success with no changes.
     */
    fun clearUser(request: HttpRequest?, response: HttpResponse?, requestBody: RequestBody?): String {

        val respondResult: BaseRespondResult<Any> = BaseRespondResult()
        if (requestBody == null)
            return JsonUtils.toJson(respondResult)

        val requestObj: JsonObject = JsonUtils.strToJsonObj(requestBody.string())
        if (!requestObj.has("macs")) {
            respondResult.setFailure()
            respondResult.errMessage = "缺少macs"
            return JsonUtils.toJson(respondResult)
        }
        // getAsJsonArray throws when macs is present but is not a JSON array, so this handler does
        // not return a failure result for that case.
        val macsJsonArray: JsonArray = requestObj.get("macs").asJsonArray
        val macList: List<String> =
            JsonUtils.mGson.fromJson<List<String>>(macsJsonArray, object : TypeToken<List<String?>?>() {}.type)
        val primaryUserId = StorageRepositoryImpl.getStringValue("current_userId", "")
        // 当前所用秤用户
        val localScaleUsers = UserRepositoryImpl.fetchUserList(primaryUserId)
        val localScaleUserPairList: List<String> = localScaleUsers.map {
            it.userId
        }

        for (mac in macList) {
            DeviceUserRepository.clearUser(primaryUserId, mac)
            localScaleUserPairList.forEach {
                // A null result means this local user has no record on this mac, and
                // return@forEach moves on to the next user id.
                val scaleUser = ScaleUserInfoRepositoryImpl.fetchScaleUser(it, mac)
                if (null == scaleUser)
                    return@forEach
                LogInterceptor.logAndWriteLocalServer("删除对应秤端用户 $scaleUser")
                // Here the obsolete copy is written before the scale-user row is deleted, which is
                // the reverse of the order used in savaUser.
                ObsoleteScaleUserRepositoryImpl.savaUser(scaleUser)
                ScaleUserInfoRepositoryImpl.deleteScaleUser(mac, it)
            }
            // Sync runs once per mac, after all of that mac's local scale users have been
            // processed.
            SyncUtils.deleteObsoleteScaleUser(mac)

        }
        respondResult.setSuccess()
        return JsonUtils.toJson(respondResult)
    }

    /**
     * 获取指定秤的设备用户
     */
    @GetMapping(path = ["/list_device_user"], produces = ["application/json;charset=UTF-8"])
    fun list(
        @RequestParam(value = "mac", required = true) mac: String,
        @RequestParam(value = "primary_user_id") primaryUserId: String
    ): String {
        val respondResult: BaseRespondResult<Any> = BaseRespondResult()
        // Whatever the repository returns, including null, is placed under device_users unchanged.
        val deviceUserList = DeviceUserRepository.list(primaryUserId, mac)
        val data: MutableMap<String, List<DeviceUser>?> = HashMap()
        data["device_users"] = deviceUserList
        respondResult.setSuccess()
        respondResult.data = data

        return JsonUtils.toJson(respondResult)
    }

    /**
     * 获取指定秤的设备用户
     */
    @GetMapping(path = ["/list_proScale_user"], produces = ["application/json;charset=UTF-8"])
    fun listProScaleUser(
        @RequestParam(value = "mac", required = true) mac: String,
        @RequestParam(value = "primary_user_id") primaryUserId: String
    ): String {
        val respondResult: BaseRespondResult<Any> = BaseRespondResult()
        // Local users of primaryUserId supply both the ids used to filter scale users on this mac
        // and the profile fields merged into each entry.
        val currentScaleUserVipInfoMap = UserRepositoryImpl.fetchUserList(primaryUserId)
        val scale = ScaleUserInfoRepositoryImpl.fetchScaleUsers(
            currentScaleUserVipInfoMap.map { it.userId }.toMutableList(),
            mac
        )
        val scaleUserList: ArrayList<HashMap<String, Any,>,> = arrayListOf()
        // 遍历心的用户信息填充，和保留主次用户关系
        scale.forEach { kv ->
            val scaleUserVipInfo = currentScaleUserVipInfoMap.firstOrNull { kv.userId == it.userId }

            scaleUserList.add(hashMapOf<String, Any>().apply {
                this["primary_user_id"] = scaleUserVipInfo?.primaryUserId ?: ""
                this["mac"] = kv.mac ?: ""
                this["user_id"] = kv.userId ?: ""
                this["user_index"] = kv.index
                this["user_number"] = kv.userNumber
                this["avatar"] = scaleUserVipInfo?.avatar ?: ""
                this["accountName"] = scaleUserVipInfo?.accountName ?: ""
            })
        }

        val data: MutableMap<String, ArrayList<HashMap<String, Any,>,>,> = HashMap()
        data["device_users"] = scaleUserList
        respondResult.setSuccess()
        respondResult.data = data

        return JsonUtils.toJson(respondResult)
    }

    /*
  获取当前用户信息
 */
    fun fetchScaleIndex(userId: String, mac: String,): Pair<DeviceUser?, ScaleUser?,> {
        // Looks up the pairing and the scale user for one user on one mac. A scale user that has
        // no pairing is treated as bad data: it is moved to the obsolete store and reported as
        // absent, so even read calls through this method can delete records.
        val deviceUser = DeviceUserRepository.fetchCurrent(userId, mac)
        var scaleUser = ScaleUserInfoRepositoryImpl.fetchScaleUser(userId, mac)
        // 不可能存在没有匹配关系的用户
        if (null == deviceUser && null != scaleUser) {
            LogInterceptor.logAndWriteLocalServer("发现异常数据 执行删除：$scaleUser")
            // 保留用户数据，但是删除主次用户关系
            ScaleUserInfoRepositoryImpl.deleteScaleUser(scaleUser.mac, scaleUser.userId)
            ObsoleteScaleUserRepositoryImpl.savaUser(scaleUser)
            // Clearing the local reference makes callers see the scale user as missing, consistent
            // with the deletion just done.
            scaleUser = null
        }
        return Pair(deviceUser, scaleUser,)
    }

    /**
     * Reports is_device_user and is_scale_user for a user on a scale. For example, a pairing with
     * no scale record gives true and false, while a scale record with no pairing is deleted first
     * and gives false and false.
     */
    @GetMapping(path = ["/getScaleIndexInfo"], produces = ["application/json;charset=UTF-8"])
    fun isExistScaleIndex(
        @RequestParam(value = "mac") mac: String,
        @RequestParam(value = "user_id") userId: String
    ): String {
        val respondResult: BaseRespondResult<Any> = BaseRespondResult()
        val (deviceUserPair, scaleUserPair) = fetchScaleIndex(userId, mac)
        val result = mapOf(
            "is_device_user" to (deviceUserPair != null),
            "is_scale_user" to (scaleUserPair != null)
        )
        LogInterceptor.logAndWriteLocalServer("getScaleIndexInfo 参数:" + mac + " "
                + userId + " 返回：" + result)
        respondResult.setSuccess()
        respondResult.data = result
        return JsonUtils.toJson(respondResult)
    }

}

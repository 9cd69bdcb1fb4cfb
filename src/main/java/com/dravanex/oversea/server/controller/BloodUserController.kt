/*
 * Manages the users registered on a device under /api/v1/blood_user, reading and writing them
 * through BloodUserRepository. Each answer is a BaseRespondResult envelope serialized by
 * JsonUtils. Create and delete take a device_users array in the JSON body and check every element
 * for required keys. They then convert the whole array with Gson into BloodUserBean objects and
 * save or delete them one by one. A missing key gives an argument error and a null body gives a
 * failure, while list returns the users stored for a given mac.
 */
package com.dravanex.oversea.server.controller

import com.google.gson.reflect.TypeToken
import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.BloodUserRepository
import com.dravanex.oversea.user.bean.BloodUserBean
import com.dravanex.oversea.util.checkParams
import com.yanzhenjie.andserver.annotation.GetMapping
import com.yanzhenjie.andserver.annotation.RequestMapping
import com.yanzhenjie.andserver.annotation.RequestMethod
import com.yanzhenjie.andserver.annotation.RequestParam
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse
import com.yanzhenjie.andserver.http.RequestBody
import java.util.HashMap

@RequestMapping(path = ["/api/v1/blood_user"])
class BloodUserController {
    private val TAG = "BloodUserController"

    @RequestMapping(
        path = ["/create"],
        method = [RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE, RequestMethod.OPTIONS],
        produces = ["application/json"],
        consumes = ["application/json"]
    )
    fun create(request: HttpRequest?, response: HttpResponse?, requestBody: RequestBody?): String {
        val respondBody = BaseRespondResult<Any>()
        return if (requestBody != null) {
            val reqStr = requestBody.string()
            val jsonObject = JsonUtils.strToJsonObj(reqStr)
            val needParams = arrayOf("device_users")
            // The top-level check result is kept rather than acted on at once, so the per-user
            // checks below also run before the single combined decision.
            val argErrorCheck = jsonObject.checkParams(needParams)

            var paramErrorCheck: String? = null
            // If device_users is absent, the safe call yields null and the per-user loop is
            // skipped; the top-level check reports that case instead.
            val usersJsArray = jsonObject["device_users"]?.asJsonArray
            if (usersJsArray != null) {
                for (userJsElement in usersJsArray) {
                    val jsonObj = userJsElement.asJsonObject
                    val needUserParams = arrayOf("mac", "user_id", "user_index")
                    // The elvis keeps the first missing key found. If elements 2 and 3 both lack
                    // mac, the name reported comes from element 2, though every element is still
                    // visited.
                    paramErrorCheck = paramErrorCheck ?: jsonObj.checkParams(needUserParams)
                }
            }

            if (argErrorCheck != null || paramErrorCheck != null) {
                // 参数不完整
                LogInterceptor.logAndWrite(TAG, "create 参数中没有${argErrorCheck + " " + paramErrorCheck}")
                respondBody.setArgumentError()
                // This early return serializes with JsonUtils, while every other response in this
                // class uses JsonUtils.
                return JsonUtils.toJson(respondBody)
            }

            val usersJsArr = jsonObject["device_users"].asJsonArray
            // The array is read again and converted in one Gson call using a TypeToken, so the
            // generic List<BloodUserBean> type survives erasure.
            val users = JsonUtils.mGson.fromJson<List<BloodUserBean>>(usersJsArr,
                object : TypeToken<List<BloodUserBean>>() {}.type)
            for (user in users) {
                BloodUserRepository.saveBloodUser(user)
            }
            respondBody.setSuccess()
            JsonUtils.toJson(respondBody)
        } else {
            respondBody.setFailure()
            JsonUtils.toJson(respondBody)
        }
    }

    @RequestMapping(
        path = ["/delete"],
        method = [RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE, RequestMethod.OPTIONS],
        produces = ["application/json"],
        consumes = ["application/json"]
    )
    fun delete(request: HttpRequest?, response: HttpResponse?, requestBody: RequestBody?): String {
        val respondBody = BaseRespondResult<Any>()
        return if (requestBody != null) {
            val reqStr = requestBody.string()

            val jsonObject = JsonUtils.strToJsonObj(reqStr)

            // Delete requires only mac and user_index per user, not user_id as create does.
            var paramErrorCheck: String? = null
            val usersJsArray = jsonObject["device_users"]?.asJsonArray
            if (usersJsArray != null) {
                for (userJsElement in usersJsArray) {
                    val jsonObj = userJsElement.asJsonObject
                    val needUserParams = arrayOf("mac", "user_index")
                    paramErrorCheck = paramErrorCheck ?: jsonObj.checkParams(needUserParams)
                }
            }

            // The absence of device_users is tested after the loop, which had nothing to check in
            // that case. Each branch's JSON string is the value of the if-expression and so the
            // method's result.
            if (!jsonObject.has("device_users")) {
                LogInterceptor.logAndWriteBle(TAG, "delete 参数中没有device_users")
                respondBody.setArgumentError()
                JsonUtils.toJson(respondBody)
            } else if (paramErrorCheck != null) {
                LogInterceptor.logAndWriteBle(TAG, "delete 参数中没有$paramErrorCheck")
                respondBody.setArgumentError()
                JsonUtils.toJson(respondBody)
            } else {
                val usersJsArr = jsonObject["device_users"].asJsonArray
                val users =
                    JsonUtils.mGson.fromJson(usersJsArr,
                        object : TypeToken<List<BloodUserBean>>() {}.type) as List<BloodUserBean>
                for (bloodUserBean in users) {
                    BloodUserRepository.deleteBloodUser(bloodUserBean)
                }
                respondBody.setSuccess()
                JsonUtils.toJson(respondBody)
            }
        } else {
            respondBody.setFailure()
            JsonUtils.toJson(respondBody)
        }
    }


    @GetMapping(path = ["/list"], produces = ["application/json;charset=UTF-8"])
    fun list(@RequestParam(required = true, value = "mac") mac: String): String {
        val result = BaseRespondResult<Any>()
        // The users are looked up by mac alone and returned under the list key of the data map.
        val bloodUserList = BloodUserRepository.fetchBloodUserList(mac)
        val hashMap = HashMap<String, Any>()
        hashMap["list"] = bloodUserList
        result.setData(hashMap)
        result.setSuccess()
        return JsonUtils.toJson(result)
    }
}

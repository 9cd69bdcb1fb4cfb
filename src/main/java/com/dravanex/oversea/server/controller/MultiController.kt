/*
 * Serves one GET endpoint that takes a JSON array of sub-requests, each naming a route and its
 * variables, and runs them one after another against local controller objects in a single call.
 * Each element's "url" picks a branch that reads that route's variables, fills in defaults for the
 * optional ones and calls the matching controller method, which returns a JSON string. Non-blank
 * results are parsed and collected in request order, then wrapped as {"data": [...]} inside a
 * BaseRespondResult. Any exception along the way discards the whole batch and answers with a
 * failure result instead.
 */
package com.dravanex.oversea.server.controller

import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.log.LogInterceptor
import com.yanzhenjie.andserver.annotation.GetMapping
import com.yanzhenjie.andserver.annotation.RequestMapping
import com.yanzhenjie.andserver.annotation.RequestParam

/**
 * Description: 小程序，网页端批量请求综合接口
 *
 */
@RequestMapping(path = ["/api/v1/multi"])
class MultiController {

    /**
     * Log tag passed to every LogInterceptor call in this class, so all batch log lines can be
     * filtered together.
     */
    private val tag = "MultiController"

    /**
     * 懒加载controller
     */
    private val mUserController: UserController by lazy { UserController() }

    /**
     * Like the other controller fields, it is built on first use by a route that needs it and then
     * reused for later calls on this same MultiController instance.
     */
    private val mGoalController: GoalController by lazy { GoalController() }

    private val mUserCardController: UserCardController by lazy { UserCardController() }

    private val mGirthDataController: GirthDataController by lazy { GirthDataController() }

    private val mDrinkDataController: DrinkDataController by lazy { DrinkDataController() }

    private val mBindDeviceController: BindDeviceController by lazy { BindDeviceController() }

    private val mMeasureDataController: MeasureDataController by lazy { MeasureDataController() }

    /**
     * 批量请求接口
     */
    @GetMapping(
        path = ["/device_data"],
        produces = ["application/json;charset=UTF-8"]
    )
    /**
     * params must be a JSON array of objects. Elements without "url" are skipped, as are routes
     * that are not listed here and blank controller results, so the output array can be shorter
     * than the input and its positions need not match. For example, three elements where the
     * second has an unknown url give two responses, the first and the third.
     */
    fun deviceData(@RequestParam("params") params: String): String {
        val result = BaseRespondResult<Any>()
        try {
            // A string that is not a JSON array fails here, and the catch block turns it into a
            // failure result.
            val jsonParams = JsonUtils.strToJsonArray(params)
            val responseArrays = mutableListOf<Any>()
            for (index in 0 until jsonParams.size()) {
                // An element that is not a JSON object throws here, which aborts the whole batch
                // rather than skipping just that element.
                val obj = jsonParams[index].asJsonObject
                var response: String
                if (obj.has("url")) {
                    val url = obj["url"].asString
                    when (url) {
                        "/api/v1/user/info" -> {
                            // 获取用户信息
                            val variables = obj["variables"].asJsonObject
                            // Most routes require variables.user_id. If variables or user_id is
                            // absent, the read throws and ends the batch with a failure.
                            val userId = variables["user_id"].asString
                            response = mUserController.info(userId)
                        }
                        "/api/v1/goal/get" -> {
                            // 获取用户目标信息
                            val variables = obj["variables"].asJsonObject
                            // The user id is read from the "userId" key, while other routes use
                            // "user_id"; clients must send "userId" for this route.
                            val currentUserId = variables["userId"].asString
                            // goal_type is required here, with no default, unlike the optional
                            // fields of the girth and measure routes.
                            val goalType = variables["goal_type"].asString
                            response = mGoalController.getGoal(currentUserId, goalType)
                        }
                        "/api/v1/user_cards/show_user_card" -> {
                            // 显示用户卡
                            val variables = obj["variables"].asJsonObject
                            val userId = variables["user_id"].asString
                            response = mUserCardController.showUserCard(userId)
                        }
                        "/api/v1/girth/get" -> {
                            // 读取围度数据
                            val variables = obj["variables"].asJsonObject
                            val userId = variables["user_id"].asString
                            val girthNameAry =
                                if (variables.has("girth_name_ary")) variables["girth_name_ary"].asString else ""
                            val girthName =
                                if (variables.has("girth_name")) variables["girth_name"].asString else ""
                            val compareTimeStamp =
                                if (variables.has("compare_time_stamp")) variables["compare_time_stamp"].asLong else 0
                            val timeStamp =
                                if (variables.has("time_stamp")) variables["time_stamp"].asLong else 0
                            response = mGirthDataController.getGirthDataName(
                                userId,
                                girthNameAry,
                                girthName,
                                compareTimeStamp,
                                timeStamp
                            )
                        }
                        "/api/v1/girth/summary" -> {
                            // 读取围度摘要信息
                            val variables = obj["variables"].asJsonObject
                            val userId = variables["user_id"].asString
                            response = mGirthDataController.summary(userId)
                        }
                        "/api/v1/capacity/data_list" -> {
                            // 获取饮水数据列表
                            val variables = obj["variables"].asJsonObject
                            val userId = variables["user_id"].asString
                            val startDate =
                                if (variables.has("start_date")) variables["start_date"].asLong else -1
                            val endDate =
                                if (variables.has("end_date")) variables["end_date"].asLong else -1
                            val limit =
                                if (variables.has("limit")) variables["limit"].asInt else 0
                            val order =
                                if (variables.has("order")) variables["order"].asString else "desc"
                            response =
                                mDrinkDataController.getDrinkDataList(
                                    userId,
                                    startDate,
                                    endDate,
                                    order,
                                    limit
                                )
                        }
                        "/api/v1/capacity/summary" -> {
                            // 获取饮水数据摘要
                            val variables = obj["variables"].asJsonObject
                            val userId = variables["user_id"].asString
                            response = mDrinkDataController.summary(userId)
                        }
                        "/api/v1/bind_device/list" -> {
                            // 用户绑定设备列表
                            response = mBindDeviceController.getBindDeviceList()
                        }
                        "/api/v1/measure/data_list" -> {
                            // 获取测量体重记录
                            val variables = obj["variables"].asJsonObject
                            val userId = variables["user_id"].asString
                            val startDate =
                                if (variables.has("start_date")) variables["start_date"].asLong else -1
                            val endDate =
                                if (variables.has("end_date")) variables["end_date"].asLong else -1
                            val isValid =
                                if (variables.has("is_valid")) variables["is_valid"].asInt else -1
                            val limit =
                                if (variables.has("limit")) variables["limit"].asInt else 0
                            val order =
                                if (variables.has("order")) variables["order"].asString else "desc"
                            val filterByTimeType =
                                if (variables.has("filter_by_time_type")) variables["filter_by_time_type"].asString else ""
                            val filterByTimeSplit =
                                if (variables.has("filter_by_time_split")) variables["filter_by_time_split"].asString else "all"
                            val isFilterManualInputRecord =
                                if (variables.has("is_filter_manualInput_record")) variables["is_filter_manualInput_record"].asInt else 0
                            val filterByParameter =
                                if (variables.has("filter_by_parameter")) variables["filter_by_parameter"].asLong else 0
                            val originDeviceType =
                                if (variables.has("origin_device_type")) variables["origin_device_type"].asInt else 0
                            response = mMeasureDataController.getMeasuredDataList(
                                userId,
                                startDate,
                                endDate,
                                isValid,
                                limit,
                                order,
                                filterByTimeType,
                                filterByTimeSplit,
                                isFilterManualInputRecord,
                                filterByParameter,
                                originDeviceType
                            )
                        }
                        "/api/v1/measure/detail" -> {
                            // 获取体重详情
                            val variables = obj["variables"].asJsonObject
                            val userId = variables["user_id"].asString
                            val timeStamp =
                                if (variables.has("time_stamp")) variables["time_stamp"].asLong else -1
                            val isLast =
                                if (variables.has("is_last")) variables["is_last"].asInt else -1
                            val isValid =
                                if (variables.has("is_valid")) variables["is_valid"].asInt else -1
                            val isActual =
                                if (variables.has("is_actual")) variables["is_actual"].asInt else -1
                            val isNoManual =
                                if (variables.has("is_not_manual")) variables["is_not_manual"].asInt else -1
                            val compareTimeStamp =
                                if (variables.has("compare_time_stamp")) variables["compare_time_stamp"].asLong else -1
                            val isBodyComposition =
                                if (variables.has("is_body_composition")) variables["is_body_composition"].asInt else -1
                            val noUserInputWeight =
                                if (variables.has("no_user_input_weight")) variables["no_user_input_weight"].asInt else -1
                            // compareTimeStamp is passed before isNoManual, the reverse of the
                            // order in which they are read above.
                            response = mMeasureDataController.getMeasuredData(
                                userId,
                                timeStamp,
                                isLast,
                                isValid,
                                isActual,
                                compareTimeStamp,
                                isNoManual,
                                isBodyComposition,
                                noUserInputWeight
                            )
                        }
                        "/api/v1/measure/summary" -> {
                            // 读取用户对应的测量数据面板数据
                            val variables = obj["variables"].asJsonObject
                            val userId = variables["user_id"].asString
                            response = mMeasureDataController.summary(userId)
                        }
                        else -> {
                            // An unknown url is only logged. The empty response set below makes
                            // the blank check skip it, so it adds nothing to the output.
                            LogInterceptor.logAndWriteH5(
                                tag,
                                "device_data url error: ${obj["url"].asString}"
                            )
                            response = ""
                        }
                    }

                    // Only non-blank results are parsed. A result that is not a JSON object throws
                    // in strToJsonObj and fails the whole batch.
                    if (!response.isNullOrBlank()) {
                        val responseObj = JsonUtils.strToJsonObj(response)
                        // A result with a "code" other than 20000 is logged with its url and
                        // variables but is still added to the output, so callers have to check
                        // each entry's own code. A result without "code" is not logged.
                        if (responseObj.has("code") && responseObj["code"].asInt != 20000) {
                            LogInterceptor.logAndWriteH5(
                                tag,
                                "device_data url request failure: ${obj["url"].asString}, ${obj["variables"]}"
                            )
                        }
                        responseArrays.add(responseObj)
                    }
                }
            }


            // Reached only after every element has been handled without an exception, so a success
            // result always holds the complete list of collected responses.
            result.setSuccess()
            // The collected responses sit under "data" inside the result's data field, so clients
            // read them from data.data.
            val dataMap: HashMap<String, Any> = hashMapOf()
            dataMap["data"] = responseArrays
            result.data = dataMap
            // Logs request count against response count. A gap between them means elements were
            // skipped for one of the reasons described above.
            LogInterceptor.logAndWriteH5(
                tag,
                "device_data request size: ${jsonParams.size()}, response size: ${responseArrays.size}"
            )
        } catch (e: Exception) {
            // Any exception in parsing, variable access or a controller call ends up here.
            // Responses collected so far are dropped and no data is set.
            e.printStackTrace()
            LogInterceptor.logAndWriteH5(tag, "device_data error: ${e.localizedMessage}")
            result.setFailure()
        }

        // A JSON string is returned in both the success and the failure case, so the HTTP reply
        // always carries a BaseRespondResult body.
        return JsonUtils.toJson(result)
    }

}

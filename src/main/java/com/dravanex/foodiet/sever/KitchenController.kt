/*
 * KitchenController serves local HTTP JSON endpoints under one path prefix for custom foods, food
 * records, calorie goals and user settings. Handlers that take a body read it as text, parse it
 * into a JsonObject and check required keys with checkParams; a missing key produces an
 * argument-error response before any repository is touched. Read endpoints take query parameters
 * instead. Both kinds call the repository singletons and wrap the outcome in a BaseRespondResult
 * that toJson turns into the returned string. getGoal is the most involved: it tries the stored
 * goal, then a provider-driven sync followed by a second lookup, then a goal derived from records,
 * and finally a zeroed placeholder.
 */
package com.dravanex.foodiet.sever

import android.os.Build
import androidx.annotation.RequiresApi
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.base.utils.JsonUtils.checkParams
import com.dravanex.base.utils.JsonUtils.jsonToBean
import com.dravanex.base.utils.JsonUtils.mGson
import com.dravanex.base.utils.JsonUtils.strToJsonObj
import com.dravanex.base.utils.JsonUtils.toJson
import com.dravanex.config.ConfigManager
import com.dravanex.foodiet.db.entity.CalorieGoal
import com.dravanex.foodiet.db.entity.CustomFood
import com.dravanex.foodiet.db.entity.FoodRecord
import com.dravanex.foodiet.db.entity.FoodietUser
import com.dravanex.foodiet.log.FoodietLog
import com.dravanex.foodiet.repository.CalorieGoalRepository
import com.dravanex.foodiet.repository.CustomFoodRepository
import com.dravanex.foodiet.repository.FoodRecordRepository
import com.dravanex.foodiet.repository.FoodietUserRepository
import com.dravanex.foodiet.utils.DateUtils
import com.yanzhenjie.andserver.annotation.GetMapping
import com.yanzhenjie.andserver.annotation.RequestMapping
import com.yanzhenjie.andserver.annotation.RequestMethod.DELETE
import com.yanzhenjie.andserver.annotation.RequestMethod.GET
import com.yanzhenjie.andserver.annotation.RequestMethod.OPTIONS
import com.yanzhenjie.andserver.annotation.RequestMethod.POST
import com.yanzhenjie.andserver.annotation.RequestMethod.PUT
import com.yanzhenjie.andserver.annotation.RequestParam
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse
import com.yanzhenjie.andserver.http.RequestBody
import com.yolanda.jsbridgelib.provider.main.JsMainH5Provider
import com.yolanda.jsbridgelib.server.BaseRespondResult
import java.util.Date
import kotlinx.coroutines.runBlocking

/**
 * The class-level path is prefixed to every handler, so create_food is served at
 * /api/micro/v1/kitchen/create_food.
 */
@RequestMapping(path = ["/api/micro/v1/kitchen"])
class KitchenController {
    /**
     * Used as the log tag for each missing-parameter entry written through FoodietLog.
     */
    private val tag = KitchenController::class.java.simpleName

    @RequestMapping(
        path = ["/create_food"],
        method = [OPTIONS, POST, GET, PUT, DELETE],
        produces = ["application/json"],
        consumes = ["application/json"]
    )
    /**
     * Expects a body such as {"custom_foods":[...]} and saves the whole list in one repository
     * call. A missing key returns an argument error without saving anything.
     */
    fun createFood(request: HttpRequest, response: HttpResponse, requestBody: RequestBody): String {
        val result: BaseRespondResult<Any> = BaseRespondResult()
        val requestData = requestBody.string()
        val requestJson = strToJsonObj(requestData)
        // A non-null result names the missing key; it is logged and ends the request.
        val checked = checkParams(requestJson, arrayOf("custom_foods"))

        if (checked != null) {
            FoodietLog.record(tag, "createFood 参数中没有$checked")
            result.setArgumentError()
            return toJson(result)
        }
        val jsonArray = requestJson.getAsJsonArray("custom_foods").toString()
        // The anonymous TypeToken subclass keeps the generic List<CustomFood> type at runtime.
        // Without it Gson would only see a raw List and could not build CustomFood elements.
        val foods = mGson.fromJson<List<CustomFood>>(jsonArray, object : TypeToken<List<CustomFood>>() {}.type)
        CustomFoodRepository.save(foods)
        result.setSuccess()
        return toJson(result)
    }

    @RequestMapping(
        path = ["/create_record"],
        method = [OPTIONS, POST, GET, PUT, DELETE],
        produces = ["application/json"],
        consumes = ["application/json"]
    )
    /**
     * Takes the same body shape as createFood but with food_records, and stores FoodRecord
     * entries.
     */
    fun createRecord(request: HttpRequest, response: HttpResponse, requestBody: RequestBody): String {
        val result: BaseRespondResult<Any> = BaseRespondResult()
        val requestData = requestBody.string()
        val requestJson = strToJsonObj(requestData)
        val checked = checkParams(requestJson, arrayOf("food_records"))
        if (checked != null) {
            FoodietLog.record(tag, "createRecord 参数中没有$checked")
            result.setArgumentError()
            return toJson(result)
        }
        val foodArray = requestJson.getAsJsonArray("food_records").toString()
        val foods = mGson.fromJson<List<FoodRecord>>(foodArray, object : TypeToken<List<FoodRecord>>() {}.type)
        // Every incoming record reaches save with foodRecordId set to an empty string, whatever
        // the client sent.
        for (food in foods) {
            food.foodRecordId = ""
        }
        FoodRecordRepository.save(foods)
        result.setSuccess()
        return toJson(result)
    }

    @RequestMapping(
        path = ["/delete_food"],
        method = [OPTIONS, POST, GET, PUT, DELETE],
        produces = ["application/json"],
        consumes = ["application/json"]
    )
    /**
     * Both user_id and food_id must be present; they are passed together so the delete is scoped
     * to that user.
     */
    fun deleteFood(request: HttpRequest, response: HttpResponse, requestBody: RequestBody): String {
        val result: BaseRespondResult<Any> = BaseRespondResult()
        val requestData = requestBody.string()
        val requestJson = strToJsonObj(requestData)
        val checked = checkParams(requestJson, arrayOf("user_id", "food_id"))
        if (checked != null) {
            FoodietLog.record(tag, "deleteFood 参数中没有$checked")
            result.setArgumentError()
            return toJson(result)
        }
        // get(...) is non-null here because checkParams has already confirmed both keys exist.
        val userId: String = requestJson.get("user_id").asString
        val foodId: String = requestJson.get("food_id").asString
        CustomFoodRepository.deleteByIds(userId, foodId)
        result.setSuccess()
        return toJson(result)
    }

    @RequestMapping(
        path = ["/delete_record"],
        method = [OPTIONS, POST, GET, PUT, DELETE],
        produces = ["application/json"],
        consumes = ["application/json"]
    )
    fun deleteRecord(request: HttpRequest, response: HttpResponse, requestBody: RequestBody): String {
        val result: BaseRespondResult<Any> = BaseRespondResult()
        val requestData = requestBody.string()
        val requestJson = strToJsonObj(requestData)
        // The local_id string is checked only for presence, not for format.
        val checked = checkParams(requestJson, arrayOf("user_id", "local_id"))

        if (checked != null) {
            FoodietLog.record(tag, "deleteRecord 参数中没有$checked")
            result.setArgumentError()
            return toJson(result)
        }
        val userId: String = requestJson.get("user_id").asString
        val localId: String = requestJson.get("local_id").asString
        // local_id may hold several ids separated by commas, so "a1,b2" becomes ["a1","b2"] and
        // both are deleted in one call. A value with no comma gives a one-element list.
        FoodRecordRepository.deleteByLocalIds(userId, localId.split(","))
        result.setSuccess()
        return toJson(result)
    }

    @GetMapping(
        path = ["/get_goal"],
        produces = ["application/json;charset=UTF-8"]
    )
    /**
     * Requires API 26. Lookup order: a stored goal for startDate; if there is none, a sync through
     * the main H5 provider and a second lookup for the same date; then a goal derived from records
     * at endDate; and otherwise a placeholder. Each branch returns success, and has_goal tells the
     * caller whether a real goal exists.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun getGoal(
        @RequestParam(name = "user_id") userId: String,
        @RequestParam(name = "start_date", required = false) startDate: Long,
        @RequestParam(name = "end_date", required = false) endDate: Long
    ): String {
        val result: BaseRespondResult<Any> = BaseRespondResult()

        var goal = CalorieGoalRepository.getGoalByDate(userId, startDate)
        if (goal == null) {
            // No local goal yet: ask the main H5 provider to sync the user settings, then look again
            runBlocking {
                // runBlocking holds the request thread until the block finishes, so the repeated
                // lookup below runs only after the sync call has returned.
                val navigated = ARouter.getInstance()
                    .build(ConfigManager.appConfig.PROVIDER_MAIN_H5, ConfigManager.appConfig.GROUP_APP)
                    .navigation()
                // Any other result, including null, is logged. The safe cast then yields null, so
                // the sync is skipped but the second lookup still runs.
                if (navigated !is JsMainH5Provider) {
                    QNLoggerUtils.recordLog(
                        "JsBridge",
                        "请提供 ${JsMainH5Provider::class.java.simpleName} 的具体实现类！！！"
                    )
                }
                val provider = navigated as? JsMainH5Provider
                provider?.syncFooditUserSetting()
            }
            goal = CalorieGoalRepository.getGoalByDate(userId, startDate)
        }
        if (goal != null) {
            // has_goal is 0 only when shapeGoal and exerciseState are both 0. For example,
            // shapeGoal 2 with exerciseState 0 gives 1.
            val data = mapOf(
                "has_goal" to if (goal.shapeGoal == 0 && goal.exerciseState == 0) 0 else 1,
                "goal_data" to goal
            )
            result.setSuccess()
            result.data = data
            return toJson(result)
        }
        // This fallback is keyed by endDate, not the startDate used for the stored-goal lookups.
        val foodGoal = FoodRecordRepository.getGoalFromRecord(userId, endDate)
        if (foodGoal != null){
            val data = mapOf(
                "has_goal" to if (foodGoal.shapeGoal == 0 && foodGoal.exerciseState == 0) 0 else 1,
                "goal_data" to foodGoal
            )
            result.setSuccess()
            result.data = data
            return toJson(result)
        } else {
            // The placeholder carries the requested userId with zero and empty values, and
            // has_goal is fixed at 0.
            val data = mapOf(
                "has_goal" to 0,
                "goal_data" to CalorieGoal(userId, 0, 0, 0, "", 0.0, 0.0, 0.0, 0.0, 0.0, 0)
            )
            result.setSuccess()
            result.data = data
            return toJson(result)
        }
    }

    @GetMapping(
        path = ["/key_infomation"],
        produces = ["application/json;charset=UTF-8"]
    )
    fun keyInformation(@RequestParam(name = "user_id") userId: String): String {
        val result: BaseRespondResult<Any> = BaseRespondResult()
        // This overload takes only the user id. Sorting ascending by timestamp makes first() the
        // earliest record and last() the latest.
        val records = FoodRecordRepository.fetchByDate(userId).sortedBy {
            it.timestamp
        }
        val mMap = HashMap<String,Any>()
        if (records.isEmpty()){
            // -1 marks that the user has no records, and both keys are always present in the
            // response.
            mMap["firstRecordTimestamp"] = -1L
            mMap["lastRecordTimestamp"] = -1L
        } else {
            mMap["firstRecordTimestamp"] = records.first().timestamp
            mMap["lastRecordTimestamp"] = records.last().timestamp
        }

        result.data = mMap
        result.setSuccess()
        return toJson(result)
    }

    @GetMapping(
        path = ["/custom_food_list"],
        produces = ["application/json;charset=UTF-8"]
    )
    fun listCustomFood(@RequestParam(name = "user_id") userId: String): String {
        val result: BaseRespondResult<Any> = BaseRespondResult()
        // Whatever list() returns is sent under custom_foods; the user_id parameter is not passed
        // to the repository.
        val customFood = CustomFoodRepository.list()
        val mMap = HashMap<String,Any>()

        mMap["custom_foods"] = customFood
        result.data = mMap
        result.setSuccess()
        return toJson(result)
    }

    @GetMapping(
        path = ["/record_list"],
        produces = ["application/json;charset=UTF-8"]
    )
    fun listRecord(
        @RequestParam(name = "user_id") userId: String,
        @RequestParam(name = "start_date", required = false, defaultValue = "-1") startDate: Long,
        @RequestParam(name = "end_date", required = false, defaultValue = "-1") endDate: Long
    ): String {
        val result: BaseRespondResult<Any> = BaseRespondResult()
        val foodRecords = FoodRecordRepository.fetchByDate(userId, startDate, endDate)
        val mMap = HashMap<String,Any>()
        mMap["food_records"] = foodRecords
        result.data = mMap
        result.setSuccess()
        return toJson(result)
    }

    @GetMapping(
        path = ["/point_list"],
        produces = ["application/json;charset=UTF-8"]
    )
    /**
     * Emits one timestamp for each distinct recordDate. For example, three records spread over two
     * recordDate values give a list of two timestamps.
     */
    fun pointList(@RequestParam(name = "user_id") userId: String): String {
        val mMap = HashMap<String, ArrayList<FoodRecord>>()
        val foodRecords = FoodRecordRepository.fetchByDate(userId)
        for (record in foodRecords) {
            // Both branches leave the map holding a list for this date with the record appended,
            // so records are grouped in fetch order.
            if (mMap.keys.contains(record.recordDate)) {
                val recordList = mMap[record.recordDate] ?: ArrayList()
                recordList.add(record)
                mMap[record.recordDate] = recordList
            } else {
                val recordList = ArrayList<FoodRecord>()
                recordList.add(record)
                mMap[record.recordDate] = recordList
            }
        }
        // The !! cannot fail because each key was inserted together with a non-empty list. The
        // timestamp comes from the first-fetched record of that date, and the list order follows
        // HashMap iteration order, which is unspecified.
        val timeList = mMap.keys.map { mMap[it]!!.first().timestamp }
        val result: BaseRespondResult<Any> = BaseRespondResult()
        val pointList = HashMap<String,Any>()
        pointList["list"] = timeList
        result.setSuccess()
        result.data = pointList
        return toJson(result)
    }

    @RequestMapping(
        path = ["/set_goal"],
        method = [OPTIONS, POST, GET, PUT, DELETE],
        produces = ["application/json"],
        consumes = ["application/json"]
    )
    fun setGoal(request: HttpRequest, response: HttpResponse, requestBody: RequestBody): String {
        val result: BaseRespondResult<Any> = BaseRespondResult()
        val requestData: String = requestBody.string()
        val requestJson: JsonObject = strToJsonObj(requestData)
        val checked: String? = checkParams(requestJson, arrayOf("user_id"))
        if (checked != null) {
            FoodietLog.record(tag, "setGoal 参数中没有$checked")
            result.setArgumentError()
            // Unlike the other handlers, this one also puts the missing-key text into errMessage.
            result.errMessage = "参数中没有$checked"
            return toJson(result)
        }
        val userId: String = requestJson.get("user_id").asString
        // The whole request object, user_id included, is mapped onto CalorieGoal, so body keys
        // must match the bean's serialized names.
        val jsonReqStr: String = requestJson.toString()
        val goal: CalorieGoal = jsonToBean(jsonReqStr, CalorieGoal::class.java)
        val foodGoal = CalorieGoalRepository.getGoalByUserId(userId)
        // An existing goal is updated field by field and keeps its own userId and status; only the
        // copied target and state fields change.
        if (foodGoal != null) {
            foodGoal.shapeGoal = goal.shapeGoal
            foodGoal.exerciseState = goal.exerciseState
            foodGoal.customCalorieFlag = goal.customCalorieFlag
            foodGoal.setGoalDate = goal.setGoalDate
            foodGoal.targetEnergy = goal.targetEnergy
            foodGoal.targetProtein = goal.targetProtein
            foodGoal.targetFat = goal.targetFat
            foodGoal.targetCarbohydrate = goal.targetCarbohydrate
            foodGoal.currentWeight = goal.currentWeight
            CalorieGoalRepository.sava(foodGoal)
            result.setSuccess()
            return toJson(result)
        }
        // A new goal gets the request's user_id. Its status is 0 when the id starts with "Tourist"
        // and 1 otherwise.
        goal.userId = userId
        goal.status = if (userId.startsWith("Tourist")) 0 else 1
        CalorieGoalRepository.sava(goal)
        result.setSuccess()
        return toJson(result)
    }

    @GetMapping(
        path = ["/summary"],
        produces = ["application/json;charset=UTF-8"]
    )
    fun summary(@RequestParam("user_id", required = true) userId: String): String {
        val result: BaseRespondResult<Any> = BaseRespondResult()
        val mData: HashMap<String, Any> = HashMap<String, Any>()
        mData["counts"] = FoodRecordRepository.count(userId)
        mData["days"] = 0
        // If there is no first record, days stays 0. Otherwise the stored timestamp is in seconds
        // and is multiplied by 1000 for the millisecond Date constructor, and days is getDayCount
        // plus one, so a result of 0 reports 1.
        FoodRecordRepository.getFirstRecord(userId)?.run {
            val firstRecordDate = Date(this.timestamp * 1000)
            mData["days"] = DateUtils.getDayCount(firstRecordDate) + 1
        }
        result.data = mData
        result.setSuccess()
        return toJson(result)
    }

    @RequestMapping(
        path = ["/update_record"],
        method = [OPTIONS, POST, GET, PUT, DELETE],
        produces = ["application/json"],
        consumes = ["application/json"]
    )
    fun updateRecord(request: HttpRequest, response: HttpResponse, requestBody: RequestBody): String {
        val result: BaseRespondResult<Any> = BaseRespondResult()
        val requestData = requestBody.string()
        val requestJson = strToJsonObj(requestData)
        val checked = checkParams(requestJson, arrayOf("food_records"))
        if (checked != null) {
            FoodietLog.record(tag, "updateRecord 参数中没有$checked")
            result.setArgumentError()
            return toJson(result)
        }
        val foodArray = requestJson.getAsJsonArray("food_records").toString()
        val foods = mGson.fromJson<List<FoodRecord>>(foodArray, object : TypeToken<List<FoodRecord>>() {}.type)
        // As in createRecord, ids are blanked before saving; the body shape and repository call
        // are the same.
        for (food in foods) {
            food.foodRecordId = ""
        }
        FoodRecordRepository.save(foods)
        result.setSuccess()
        return toJson(result)
    }

    @RequestMapping(
        path = ["/user_setting_update"],
        method = [OPTIONS, POST, GET, PUT, DELETE],
        produces = ["application/json"],
        consumes = ["application/json"]
    )
    fun updateUserSetting(request: HttpRequest, response: HttpResponse, requestBody: RequestBody): String {
        val result: BaseRespondResult<Any> = BaseRespondResult()
        val requestData = requestBody.string()
        val requestJson: JsonObject = strToJsonObj(requestData)
        val checked = checkParams(requestJson, arrayOf("user_id"))
        if (checked != null) {
            FoodietLog.record(tag, "updateUserSetting 参数中没有$checked")
            result.setArgumentError()
            return toJson(result)
        }
        val userId: String = requestJson.get("user_id").asString
        val repository = FoodietUserRepository
        // An unknown user is created from constructor defaults and saved, even when the body holds
        // neither country nor unit.
        val user = repository.fetchById(userId) ?: FoodietUser(0, userId, "", 0, 0)
        // Each supplied setting resets status to 0. If neither key is present, status keeps its
        // fetched or default value.
        if (requestJson.has("country")) {
            user.country = requestJson.get("country").asString
            user.status = 0
        }
        if (requestJson.has("unit")) {
            // unit is read as an int, so a non-numeric value fails here before anything is saved.
            user.unit = requestJson.get("unit").asInt
            user.status = 0
        }
        repository.save(user)
        result.setSuccess()
        return toJson(result)
    }

    @GetMapping(
        path = ["/user_setting"],
        produces = ["application/json;charset=UTF-8"]
    )
    fun userSetting(@RequestParam(name = "user_id") userId: String): String {
        val result = BaseRespondResult<Any>()
        val repository = FoodietUserRepository
        val user = repository.fetchById(userId)
        // When the user is not found, data is left unset and the response still reports success.
        user?.let { result.data = it }
        result.setSuccess()
        return toJson(result)
    }
}

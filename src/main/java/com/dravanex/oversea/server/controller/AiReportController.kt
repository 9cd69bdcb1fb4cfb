/*
 * Builds an AI weight-goal report over HTTP. fetch checks a JSON body holding a user id and a time
 * range in seconds, loads body measurements, and then combines goal, diet and activity sections
 * into one JSON envelope. Body data must exist or the request fails. Each of the other three
 * builders returns an empty object when its data is missing or too sparse, so a section can be
 * empty while the call still succeeds. buildGoalData reads and removes last_week_weight from the
 * body object, so it runs after the body section is added.
 */
package com.dravanex.oversea.server.controller

import android.annotation.SuppressLint
import android.util.Log
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dravanex.base.qnlogutils.QNLogConstant
import com.dravanex.base.utils.JsonUtils
import com.dravanex.greendao.table.MeasureData
import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.provider.manager.FoodietProviderManager
import com.dravanex.oversea.repository.GoalRepositoryImpl
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.repository.SportsRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.user.bean.FoodRecordBean
import com.dravanex.oversea.user.bean.GoalBean
import com.dravanex.oversea.util.ConvertUtil
import com.dravanex.oversea.util.DateUtils
import com.dravanex.oversea.util.checkParams
import com.yanzhenjie.andserver.annotation.RequestMapping
import com.yanzhenjie.andserver.annotation.RequestMethod
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse
import com.yanzhenjie.andserver.http.RequestBody
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.ranges.coerceIn

/**
 * 获取 AI 指标报告数据
 */
@RequestMapping(path = ["/api/v1/ai_weight_goal_reports"])
class AiReportController {
    private val TAG: String = "AiReportController"


    /**
     * One handler is mapped to OPTIONS, POST, GET, PUT and DELETE, and every method goes through
     * the same body parsing. A request without a body gets an argument error.
     */
    @RequestMapping(
        path = ["/generate_report"],
        method = [RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE],
        produces = ["application/json"],
        consumes = ["application/json"]
    )
    @SuppressLint("DefaultLocale")
    @Throws(IOException::class)
    fun fetch(request: HttpRequest?, response: HttpResponse?, requestBody: RequestBody?): String {
        val result: BaseRespondResult<Any> = BaseRespondResult<Any>()
        if (requestBody == null) {
            result.setArgumentError()
            return JsonUtils.toJson(result)
        }
        val jsonStr = requestBody.string()
        val jsonObject = JsonUtils.strToJsonObj(jsonStr)
        // The body is read as text and parsed into a JSON object. A non-null checkResult means one
        // of the three keys is missing; it is logged and answered with an argument error.
        val checkResult = jsonObject
            .checkParams(arrayOf("user_id", "start_timestamp", "end_timestamp"))
        if (checkResult != null) {
            LogInterceptor.logAndWrite(TAG, "参数中没有$checkResult")
            result.setArgumentError()
            return JsonUtils.toJson(result)
        }
        val userId = jsonObject.get("user_id").asString
        // 起始时间和结束时间,秒级时间戳
        val startTime = jsonObject.get("start_timestamp").asInt
        // Both timestamps are read with asInt, so they must fit in a 32-bit Int.
        val endTime = jsonObject.get("end_timestamp").asInt

        // 设置时间格式
        val sdf = SimpleDateFormat(QNLogConstant.FORMAT_SHORT, Locale.US)
        // Seconds are widened to Long before the multiply by 1000, because in Int 2,000,000,000 *
        // 1000 would overflow. SimpleDateFormat uses the default time zone, so the same timestamp
        // can format to a different day on devices in different zones.
        val startDate = sdf.format(Date(startTime.toLong() * 1000))
        val endDate = sdf.format(Date(endTime.toLong() * 1000))

        // 初始化返回结果
        val finalResultObject = JsonObject()

        //当前存储单位
        val currentUnit = StorageRepositoryImpl.fetchCurrentUnit()

        //获取body数据
        val bodyDataPair = MeasureDataRepositoryImpl.listBodyDataChange(
            userId,
            startTime,
            endTime,
            currentUnit
        )
        // first is the body JsonObject; second is the pair of measurement records that
        // buildGoalData uses for progress and actual change.
        val bodyData = bodyDataPair.first
        val bodyDataOldest = bodyDataPair.second

        // If either part is missing, the request ends with a failure result before any other
        // section is built.
        if (bodyData == null || bodyDataOldest == null) {
            LogInterceptor.logAndWriteLocalServer("bodyData数据不足，返回空")
            result.setFailure()
            return JsonUtils.toJson(result)
        }

        //组装身体数据
        finalResultObject.add("body", bodyData)
        //组装目标数据
        finalResultObject.add(
            "goal",
            buildGoalData(
                GoalRepositoryImpl.fetchGoal(userId, "weight"), endTime,
                bodyData, bodyDataOldest, currentUnit, sdf
            )
        )
        //组装饮食数据
        finalResultObject.add("diet", buildDietData(userId, startDate, endDate))
        //组装活动数据
        finalResultObject.add("activity", buildActivityData(userId, startDate, endDate))

        //组装最终数据
        val finalResult = JsonObject()
        // The success envelope is written directly as a JsonObject with code 20000 and the data
        // object, rather than through BaseRespondResult. This is the only success path in fetch.
        finalResult.addProperty("code", 20000)
        finalResult.addProperty("error_message", "成功")
        finalResult.add("data", finalResultObject)
        val resultStr = JsonUtils.toJson(finalResult)
        LogInterceptor.logAndWriteLocalServer("Ai报告接口数据返回:$resultStr")
        return resultStr
    }

    /**
     * 构建 [goal] 相关数据
     */
    private fun buildGoalData(
        goal: GoalBean?, endTimestamp: Int, bodyData: JsonObject,
        originPair: Pair<MeasureData, MeasureData>,
        currentUnit: String, sdf: SimpleDateFormat
    ): JsonObject {
        val objGoal = JsonObject()
        // No goal, or a goal set up after the report's end timestamp, yields an empty object, and
        // the caller still adds it under "goal".
        if (goal == null || goal.setupGoalAt > endTimestamp) {
            LogInterceptor.logAndWriteLocalServer("指定时间内无目标数据")
            return objGoal
        }
        // totalWeeks = (endDate - startDate) / 7
        val totalWeeks: Int = ((goal.expectedFinishAt - goal.setupGoalAt) / 604800.0).roundToInt()
        // remainingWeeks = (endDate - endTimestamp) / 7
        // 距离结束日期所剩余的周数，异常情况下会为负数
        val remainingWeeks: Int = (
            (goal.expectedFinishAt - endTimestamp) / (24.0 * 60 * 60 * 7)
        ).roundToInt()
        // totalWeeks rounds the goal span in seconds divided by 604800, the seconds in a week. For
        // example, 1,814,400 s gives 3. remainingWeeks with 864,000 s left gives 1.43, which
        // rounds to 1. Both goal values are then converted and rendered in currentUnit.
        val initGoalWeightKgValue =
            ConvertUtil.convert(goal.initGoalValue, goal.initGoalUnit)
        val goalWeightKgValue = ConvertUtil.convert(goal.goalValue, goal.goalUnit)
        val initGoalWeightValue =
            ConvertUtil.calcWeightChangeWithUnit(
                0.0, 0, initGoalWeightKgValue,
                0, currentUnit
            )
        val goalWeightValue =
            ConvertUtil.calcWeightChangeWithUnit(
                0.0, 0, goalWeightKgValue,
                0, currentUnit
            )
        var goalWeeklyWeightChange =
            ConvertUtil.calcWeightChangeWithUnit(
                0.0, 0, (goalWeightKgValue - initGoalWeightKgValue)
                        / totalWeeks, 0, currentUnit
            )
        // The plus sign is added only for a positive weekly change. For example, going from 80 to
        // 70 over 10 weeks gives -1 per week, which keeps its own formatting.
        if ((goalWeightKgValue - initGoalWeightKgValue) / totalWeeks > 0) {
            goalWeeklyWeightChange = "+$goalWeeklyWeightChange"
        }

        // currentWeight is the weight of the second record of the pair, used as-is.
        val currentWeight = originPair.second.weight.toDouble()
        val targetWeightKgValue = goalWeightKgValue - initGoalWeightKgValue
        // Progress is the share of the planned change covered so far, rounded to one decimal and
        // clamped to 0..100. For example, initial 80, target 70 and current 75 give
        // (75-80)/(70-80)*100 = 50.0, while current 82 gives -20, clamped to 0.0.
        val goalProgressValue = (
            (currentWeight - initGoalWeightKgValue)
                    / targetWeightKgValue * 100
        ).roundTo(1).coerceIn(0.0, 100.0)

        //上周体重
        val lastWeekWeight = bodyData.remove("last_week_weight")?.asString ?: "0"

        //计算实际每周体重变化
        val actualWeeklyWeightChange =
            if (goal.goalValue > goal.initGoalValue) {
                // The order of the two records passed to calcChange depends on whether goalValue
                // exceeds initGoalValue. For a gain goal the first record goes first; otherwise
                // the second record goes first.
                MeasureDataRepositoryImpl.calcChange(
                    originPair.first.weight.toDouble(),
                    originPair.first.accuracyFlag,
                    originPair.second.weight.toDouble(),
                    originPair.second.accuracyFlag,
                    currentUnit,
                    true
                )
            } else {
                MeasureDataRepositoryImpl.calcChange(
                    originPair.second.weight.toDouble(),
                    originPair.second.accuracyFlag,
                    originPair.first.weight.toDouble(),
                    originPair.first.accuracyFlag,
                    currentUnit,
                    true
                )
            }.let {
                // When both records have the same weight, the result gets a leading minus sign.
                if (originPair.first.weight == originPair.second.weight) "-$it" else it
            }


        // last_week_weight was removed from bodyData above. Gson's JsonObject.add keeps that same
        // object, so the key also disappears from the body section already added in fetch. The
        // value defaults to "0" when absent.
        objGoal.addProperty("goal_total_weeks", totalWeeks)
        objGoal.addProperty("goal_remaining_weeks", remainingWeeks)
        objGoal.addProperty("goal_initial_weight", initGoalWeightValue)
        objGoal.addProperty("goal_target_weight", goalWeightValue)
        objGoal.addProperty("last_week_weight", lastWeekWeight)
        objGoal.addProperty("goal_weekly_weight_change", goalWeeklyWeightChange)
        objGoal.addProperty("actual_weekly_weight_change", actualWeeklyWeightChange)
        objGoal.addProperty("goal_progress_percentage", "$goalProgressValue%")
        // Goal times are stored in seconds and multiplied by 1000L for Date, then formatted with
        // the same sdf as the report range.
        objGoal.addProperty(
            "goal_setup_date", sdf.format(
                Date((goal.setupGoalAt) * 1000L)
            )
        )
        objGoal.addProperty(
            "goal_date", sdf.format(
                Date((goal.expectedFinishAt) * 1000L)
            )
        )
        return objGoal
    }

    /**
     * 构建 [startDate] - [endDate] 日期内的饮食数据
     * @param userId 用户ID
     */
    private fun buildDietData(userId: String, startDate: String, endDate: String): JsonObject {
        // heatUnit defaults to "1". Only "2" switches the suffix to Kcal; any other value keeps
        // Cal.
        val currentUnit = StorageRepositoryImpl.getStringValue(
            "heatUnit", "1"
        )
        var unit = "Cal"
        if ("2" == currentUnit) {
            unit = "Kcal"
        }
        val objDiet = JsonObject()
        //获取饮食数据
        val foodietDataProvider = FoodietProviderManager.fetchJsFoodietDataProvider()
        // Without a provider, the diet section is an empty object.
        if (foodietDataProvider == null) {
            LogInterceptor.logAndWriteLocalServer("foodietDataProvider为空")
            return objDiet
        }

        val fetchFoodRecords = foodietDataProvider.fetchFoodRecords(userId).toString()
        var foodRecords: List<FoodRecordBean>
        // Records arrive as a JSON string. A blank string or any parse exception yields an empty
        // list instead of failing the report.
        foodRecords = try {
            fetchFoodRecords?.takeIf { it.isNotBlank() }?.let {
                JsonUtils.mGson.fromJson<List<FoodRecordBean>>(
                    it, object : TypeToken<List<FoodRecordBean>>() {}.type
                )
            } ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
        // 过滤在 startDate 和 endDate 之间的饮食记录
        foodRecords = foodRecords.filter {
            // Dates are compared as strings, so the filter keeps records whose date text falls
            // between the formatted bounds, inclusive. This matches chronological order only when
            // the format sorts that way.
            it.recordDate >= startDate && it.recordDate <= endDate
        }
        // Fewer than ten records in range gives an empty diet section.
        if (foodRecords.size < 10) {
            LogInterceptor.logAndWriteLocalServer("饮食数据不足十条, size:${foodRecords.size}")
            return objDiet
        }
        // Averages divide by the number of distinct record dates, not by the length of the range.
        // For example, 12 records on 4 dates totalling 8000 energy give 2000.
        val participationDays: Int = foodRecords.map { it.recordDate }.toSet().size

        objDiet.addProperty(
            "avg_daily_calorie_intake",
            "${
                (foodRecords.sumOf { it.energy.toDouble() } / participationDays).roundTo(0)
            }$unit"
        )

        // The date strings are parsed back with dateStrToTimestamp's default pattern, giving epoch
        // milliseconds, or 0 if parsing fails.
        val bmr = MeasureDataRepositoryImpl.calcAvgBmr(
            userId, dateStrToTimestamp(startDate), dateStrToTimestamp(endDate)
        )
        val consumptionRecords = SportsRepositoryImpl.listSportRecord(
            userId, startDate, endDate
        )
        val consumptionCalorie =
            consumptionRecords.sumOf { it.totalCalorie }.toFloat() / participationDays
        // Intake change is the rounded daily intake minus the sum of bmr and the rounded sport
        // calories per day. The sport calories are divided by the diet participation days, not by
        // sport days.
        objDiet.addProperty(
            "avg_daily_intake_change",
            "${(foodRecords.sumOf { it.energy.toDouble() } / participationDays).roundTo(0) - (bmr + MeasureDataRepositoryImpl.roundTo(consumptionCalorie, 0))}$unit"
        )

        //开始计算营养元素比例
        val fatRatio =
            foodRecords.sumOf { it.fat.toDouble() } + foodRecords.sumOf { it.protein.toDouble() }
        // The denominator is fat plus protein plus carbohydrate. When it is zero, all three
        // percentages are omitted.
        val totalNutrientRatio = fatRatio + foodRecords.sumOf { it.carbohydrate.toDouble() }
        if (totalNutrientRatio > 0) {
            val fatPercent = foodRecords.sumOf { it.fat.toDouble() }
            objDiet.addProperty(
                "avg_daily_fat_percent",
                "${(fatPercent / totalNutrientRatio * 100).roundTo(1)}%"
            )
            val proteinPercent = foodRecords.sumOf { it.protein.toDouble() }
            objDiet.addProperty(
                "avg_daily_protein_percent",
                "${(proteinPercent / totalNutrientRatio * 100).roundTo(1)}%"
            )
            // Carbohydrate is taken as the remainder, so the three unrounded shares add to 100.
            // For example, fat 50, protein 30 and carbohydrate 120 give 25.0%, 15.0% and 60.0%.
            objDiet.addProperty(
                "avg_daily_carbohydrate_percent",
                "${(100 - (fatPercent / totalNutrientRatio * 100 + proteinPercent / totalNutrientRatio * 100)).roundTo(1)}%"
            )
        }
        return objDiet
    }


    /**
     * 构建 [startDate] - [endDate] 日期内的活动数据
     * @param userId 用户ID
     */
    private fun buildActivityData(userId: String, startDate: String, endDate: String): JsonObject {
        val currentUnit = StorageRepositoryImpl.getStringValue(
            "heatUnit", "1"
        )
        var unit = "Cal"
        if ("2" == currentUnit) {
            unit = "Kcal"
        }
        val objActivity = JsonObject()
        //获取运动数据
        val sportRecords = SportsRepositoryImpl.listSportRecord(
            userId, startDate, endDate
        )
        // At least three sport records are required. Otherwise the activity section is empty and
        // step records are never queried.
        if (sportRecords.isEmpty() || sportRecords.size < 3) {
            LogInterceptor.logAndWriteLocalServer("活动数据不足，size:${sportRecords.size}")
            return objActivity
        }
        //获取步数数据
        val stepRecordList = SportsRepositoryImpl.listStepRecords(
            userId, startDate, endDate
        )
        val stepConsumeCalorie: Int =
            stepRecordList.sumOf { it.stepsConsumeCalorie }
        val sportConsumeCalorie: Int =
            sportRecords.sumOf { it.totalCalorie }

        val sportDuration: Int =
            sportRecords.sumOf { it.totalExerciseDuration }


        // A date counts once whether it has sport records, step records or both.
        val participationDaysSport: Int =
            sportRecords.map { it.recordDate }.plus(stepRecordList.map { it.recordDate }).toSet().size
        // Average consumption uses sport calories only, divided by those combined days.
        objActivity.addProperty(
            "avg_daily_consume_calorie",
            "${
                MeasureDataRepositoryImpl.roundTo(
                    sportConsumeCalorie.toFloat() / participationDaysSport,
                    0
                )
            }$unit"
        )

        // Step share is step calories over step plus sport calories. For example, 200 and 600 give
        // 25.0%, which leaves 75.0% for exercise.
        val stepCalorieRatio =
            (stepConsumeCalorie.toDouble() / (sportConsumeCalorie + stepConsumeCalorie) * 100)
                .roundTo(1)

        objActivity.addProperty(
            "step_calorie_percent",
            "$stepCalorieRatio%"
        )
        objActivity.addProperty(
            "exercise_calorie_percent",
            "${(100 - stepCalorieRatio).roundTo(1)}%"
        )
        // Integer division drops remainders, and the duration is split as seconds. For example,
        // 11,700 over 3 days gives 3900, shown as 65min0s.
        val sportAvg: Int = sportDuration / participationDaysSport
        val minutes: Int = sportAvg / 60
        val seconds = sportAvg % 60
        objActivity.addProperty(
            "avg_daily_exercise_duration",
            "${minutes}min${seconds}s"
        )

        // The frequency is the day count over a fixed 7, for example 4/7.
        objActivity.addProperty(
            "exercise_frequency",
            "$participationDaysSport/7"
        )
        return objActivity
    }

    /* 辅助方法 */
    /**
     * 将 [dateStr] 转换为时间戳，默认格式为 yyyy-MM-dd，解析失败时返回 0
     */
    fun dateStrToTimestamp(dateStr: String, format: String = "yyyy-MM-dd"): Long {
        // 打印参数
        Log.d(TAG, "dateStrToTimestamp() called with: dateStr = $dateStr, format = $format")
        var result: Long
        try {
            // Parsing uses the device default locale and time zone, and the result is in epoch
            // milliseconds. A null parse result or any exception returns 0.
            val dateFormat = SimpleDateFormat(format, Locale.getDefault())
            val parse: Date? = dateFormat.parse(dateStr)
            result = parse?.time ?: 0
            Log.d(
                TAG,
                "返回结果日期:" + parse?.let { DateUtils.dateToString(it) } + " timeStamp :" + result
            )
        } catch (e: Exception) {
            result = 0
            e.printStackTrace()
        }
        return result
    }

}

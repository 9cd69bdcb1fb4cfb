/*
 * Marks a user's goal as finished when a new record reaches or passes its target. reachGoal checks
 * the weight, bodyfat and BMI goals against a scale measurement, reachGoalGirth checks one girth
 * goal, and reachGoalOnBodyfatCalculation checks the bodyfat goal against a calculated value. A
 * hit sets isUpload to 0, records the finish time, value and unit, and saves the goal. When a goal
 * has no stored initial value, private extensions on the user ID fetch a fallback from stored
 * records.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.repository.BodyfatCalculationDataRepositoryImpl
import com.dravanex.oversea.repository.GoalRepositoryImpl
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.user.bean.BodyfatCalculationDataBean
import com.dravanex.oversea.user.bean.GirthDataBean
import com.dravanex.oversea.user.bean.MeasureDataBean

object ReachGoalHelper {

    private fun getGirthGoalType(girthName: String): String {
        when (girthName) {
            "sea_neck" -> return "neck"
            "sea_shoulder" -> return "shoulder"
            "sea_chest" -> return "chest"
            "sea_abdomen" -> return "abdomen"
            "sea_waist" -> return "waist"
            "sea_hip" -> return "hip"
            "sea_left_arm" -> return "left_arm"
            "sea_right_arm" -> return "right_arm"
            "sea_left_thigh" -> return "left_thigh"
            "sea_right_thigh" -> return "right_thigh"
            "sea_left_calf" -> return "left_calf"
            "sea_right_calf" -> return "right_calf"
        }
        // Names not listed fall back to neck, so an unknown girth name is checked against the neck
        // goal.
        return "neck"
    }

    fun reachGoal(currentData: MeasureDataBean) {
        val goal = GoalRepositoryImpl.fetchGoal(currentData.userId, "weight")
        val goalBodyfat = GoalRepositoryImpl.fetchGoal(currentData.userId, "bodyfat")
        val goalBmi = GoalRepositoryImpl.fetchGoal(currentData.userId, "bmi")
        val measureTimeStamp = currentData.timeStamp
        //体重
        val kgGoal: Double
        // A goal is only checked if it is unfinished (finishGoalAt 0) and was set at or before
        // this measurement's timestamp.
        if (goal != null && measureTimeStamp >= goal.setupGoalAt && goal.finishGoalAt == 0L) {
            kgGoal = NumberUtils.getKgValue(goal.goalValue, goal.goalUnit)
            // An initial value of 0.0 counts as unset and is replaced by the weight from
            // fetchInitWeight, which itself may be 0.0.
            val initValue = if (goal.initGoalValue != 0.0) {
                NumberUtils.getKgValue(goal.initGoalValue, goal.initGoalUnit)
            } else {
                currentData.userId.fetchInitWeight()
            }
            //1.达到目标  2.比目标好
            val flag = (kgGoal == currentData.weight)
                    || ((initValue - kgGoal) * (kgGoal - currentData.weight)) > 0
            // The product is positive only when the goal lies strictly between the initial and
            // current values. For example, init 80, goal 70 and current 68 gives 10*2=20, so the
            // goal is reached; current 72 gives -20, so it is not. This works for gaining goals
            // too. With init 0 and goal 70, any current value above 70 counts.
            if (flag) {
                // The finish value is stored in the user's preferred weight unit, which is read as
                // a string and parsed, and converted from the kg measurement.
                val weightUnit = StorageRepositoryImpl.getStringValue("weightUnit", "2").toInt()
                goal.isUpload = 0
                goal.finishGoalAt = measureTimeStamp
                goal.finishUnit = NumberUtils.convertGoalUnit(weightUnit)
                goal.finishValue = NumberUtils.getWeightValue(currentData.weight, goal.finishUnit)
                GoalRepositoryImpl.saveGoal(goal)
            }
        }
        //体脂率达成目标
        if (goalBodyfat != null
            && measureTimeStamp >= goalBodyfat.setupGoalAt
            && goalBodyfat.finishGoalAt == 0L
        ) {
            //初始值
            val initGoalValue =
                if (goalBodyfat.initGoalValue != 0.0) goalBodyfat.initGoalValue else currentData.userId.fetchInitBodyfat()
            // Bodyfat and BMI compare raw values without unit conversion, using the same
            // between-check, and always record finishUnit 2.
            val flag = (goalBodyfat.goalValue == currentData.bodyfat)
                    || ((initGoalValue - goalBodyfat.goalValue) * (goalBodyfat.goalValue - currentData.bodyfat)) > 0
            if (flag) {
                goalBodyfat.isUpload = 0
                goalBodyfat.finishGoalAt = measureTimeStamp
                goalBodyfat.finishValue = currentData.bodyfat
                goalBodyfat.finishUnit = 2
                GoalRepositoryImpl.saveGoal(goalBodyfat)
            }
        }

        //bmi达到目标
        if (goalBmi != null
            && measureTimeStamp >= goalBmi.setupGoalAt
            && goalBmi.finishGoalAt == 0L
        ) {
            val initGoalValue =
                if (goalBmi.initGoalValue != 0.0) goalBmi.initGoalValue else currentData.userId.fetchInitBmi()
            val flag = (goalBmi.goalValue == currentData.bmi)
                    || ((initGoalValue - goalBmi.goalValue) * (goalBmi.goalValue - currentData.bmi)) > 0
            if (flag) {
                goalBmi.isUpload = 0
                goalBmi.finishGoalAt = measureTimeStamp
                goalBmi.finishValue = currentData.bmi
                goalBmi.finishUnit = 2
                GoalRepositoryImpl.saveGoal(goalBmi)
            }
        }


    }

    fun reachGoalGirth(data: GirthDataBean) {
        val goal = GoalRepositoryImpl.fetchGoal(data.userId, getGirthGoalType(data.girthName))
        // Unlike reachGoal, there is no setup-time check here, and an initial value of 0.0 is used
        // as it is rather than replaced.
        if (goal == null || goal.finishGoalAt != 0L) return

        //达到目标
        //1.达到目标  2.比目标好
        val goalReached = (NumberUtils.getCmValue(goal.goalValue, goal.goalUnit)
                == NumberUtils.getCmValue(
            data.girthValue.toDouble(),
            data.girthUnit.toInt()
        )) || ((NumberUtils.getCmValue(goal.initGoalValue, goal.initGoalUnit) - NumberUtils.getCmValue(
            goal.goalValue,
            goal.goalUnit
        )) * (NumberUtils.getCmValue(
            goal.goalValue, goal.goalUnit
        ) - NumberUtils.getCmValue(
            data.girthValue.toDouble(),
            data.girthUnit.toInt()
        )) > 0)
        // Both sides were compared in cm, but the saved finish value keeps the measurement's own
        // number and unit.
        if (goalReached) {
            goal.isUpload = 0
            goal.finishGoalAt = data.timeStamp.toLong()
            goal.finishValue = data.girthValue.toDouble()
            goal.finishUnit = data.girthUnit.toInt()
            GoalRepositoryImpl.saveGoal(goal)
        }
    }

    fun reachGoalOnBodyfatCalculation(currentData: BodyfatCalculationDataBean) {
        val goal = GoalRepositoryImpl.fetchGoal(currentData.userId, "bodyfat")
        // Only an unfinished bodyfat goal is checked, and it is checked whatever its setup time
        // is.
        if (goal == null || goal.finishGoalAt != 0L) return
        //初始值
        val initGoalValue = if (goal.initGoalValue != 0.0) {
            goal.initGoalValue
        } else {
            currentData.userId.fetchInitBodyfat()
        }
        //1.达到目标  2.比目标好
        val flag = goal.goalValue == currentData.bodyfat
                || ((initGoalValue - goal.goalValue) * (goal.goalValue - currentData.bodyfat)) > 0
        if (flag) {
            goal.isUpload = 0
            goal.finishGoalAt = currentData.timestamp
            goal.finishValue = currentData.bodyfat
            goal.finishUnit = 2
            GoalRepositoryImpl.saveGoal(goal)
        }

    }

    /**
     * Returns the bodyfat from whichever is newer, the latest calculation or the record from
     * fetchMeasureData. If only one exists it uses that one, and if neither exists it returns 0.0.
     */
    private fun String.fetchInitBodyfat(): Double {
        val calculationBodyfat =
            BodyfatCalculationDataRepositoryImpl.fetchLastBodyfatCalculation(this)
        val measureData =
            MeasureDataRepositoryImpl.fetchMeasureData(this, 1, 1, 0)

        return when {
            calculationBodyfat != null && measureData != null -> {
                if (calculationBodyfat.timestamp > measureData.timeStamp) calculationBodyfat.bodyfat
                else measureData.bodyfat
            }

            calculationBodyfat != null -> {
                calculationBodyfat.bodyfat
            }

            measureData != null -> {
                measureData.bodyfat
            }

            else -> {
                0.0
            }
        }

    }

    /**
     * Returns 0.0 when no record is found, which reachGoal then uses as the initial weight.
     */
    private fun String.fetchInitWeight(): Double {
        //首次体重
        val initWeight =
            MeasureDataRepositoryImpl.fetchMeasureData(
                this,
                1,
                0,
                0
            )?.weight
                ?: 0.0
        return initWeight
    }

    /**
     * Returns 0.0 when no record is found, which reachGoal then uses as the initial BMI.
     */
    private fun String.fetchInitBmi(): Double {
        //首次BMI
        val initBmi =
            MeasureDataRepositoryImpl.fetchMeasureData(
                this,
                1,
                1,
                0
            )?.bmi
                ?: 0.0
        return initBmi
    }


}

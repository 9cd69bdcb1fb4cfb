package com.dravanex.oversea.repository.mapper

import com.dravanex.greendao.table.GirthGoal
import com.dravanex.oversea.user.bean.GoalBean

object GirthGoalMapper {

    fun toDbObject(source: GoalBean) = GirthGoal().apply {
        userId = source.userId
        goalType = source.goalType
        goalValue = source.goalValue
        goalUnit = source.goalUnit
        initGoalValue = source.initGoalValue
        initGoalUnit = source.initGoalUnit
        setupGoalAt = source.setupGoalAt
        finishGoalAt = source.finishGoalAt
        finishValue = source.finishValue
        finishUnit = source.finishUnit
        isUpload = source.isUpload
        expectedFinishAt = source.expectedFinishAt
    }

    fun toUiObject(source: GirthGoal) = GoalBean().apply {
        userId = source.userId
        goalType = source.goalType
        // Values, units, timestamps and isUpload are converted here; only userId, goalType and
        // expectedFinishAt are copied as they are.
        goalValue = source.goalValue.toDouble()
        goalUnit = source.goalUnit.toInt()
        initGoalValue = source.initGoalValue.toDouble()
        initGoalUnit = source.initGoalUnit.toInt()
        setupGoalAt = source.setupGoalAt.toLong()
        finishGoalAt = source.finishGoalAt.toLong()
        finishValue = source.finishValue.toDouble()
        finishUnit = source.finishUnit.toInt()
        isUpload = source.isUpload.toInt()
        expectedFinishAt = source.expectedFinishAt
    }

    /**
     * Produces a mutable ArrayList in input order, one bean per entity through toUiObject. An
     * empty input gives an empty list.
     */
    fun toGirthGoalBeanList(girthGoalList: List<GirthGoal>): ArrayList<GoalBean> {
        return arrayListOf<GoalBean>().apply {
            for (item in girthGoalList) {
                add(toUiObject(item))
            }
        }
    }
}

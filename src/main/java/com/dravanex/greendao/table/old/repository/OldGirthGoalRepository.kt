/*
 * Reads girth goals for the tourist users. It builds a raw SQL IN list from their server ids, then
 * maps each cursor row into a GirthGoal by column position.
 */
package com.dravanex.greendao.table.old.repository

import com.dravanex.greendao.OldDbHelper
import com.dravanex.greendao.table.GirthGoal

import java.util.ArrayList

/**
 * 围度目标表
 */
object OldGirthGoalRepository {

    /**
     * 查询围度目标数据，包括游客
     */
    fun fetchOldGirthGoalData(): List<GirthGoal> {
        // 拼接 id 字符串
        val sqlId = OldUserRepositoryImpl.fetchTouristList()
            .map { it.serverId.toString() }.joinToString(",")
        val list = ArrayList<GirthGoal>()
        // If there are no tourist users, no query runs and an empty list is returned.
        if (sqlId.isEmpty()) return list
        val sql =
            "SELECT _id, GIRTH_GOAL_ID, USER_ID, GIRTH_TYPE, SETUP_GOAL_AT," +
                    "GOAL_VALUE, GOAL_UNIT, INITIAL_VALUE, INITIAL_UNIT," +
                    "FINISH_GOAL_AT, FINISH_VALUE, FINISH_UNIT " +
                    "FROM GIRTH_GOAL WHERE USER_ID IN ($sqlId)"
        // Runs on OldDbHelper.db, so OldDbHelper.init must have run first.
        val cursor = OldDbHelper.db.rawQuery(sql, null)
        while (cursor.moveToNext()) {
            // Cursor indexes follow the SELECT column order, so adding or reordering columns there
            // needs matching changes here; for example, index 5 is GOAL_VALUE, read as a double.
            list.add(GirthGoal().apply {
                dbId = cursor.getLong(0) // _id
                oldGirthGoalId = cursor.getLong(1) // GIRTH_GOAL_ID
                userId = cursor.getString(2) // USER_ID
                oldGirthType = cursor.getString(3) // GIRTH_TYPE
                setupGoalAt = cursor.getLong(4) // SETUP_GOAL_AT
                goalValue = cursor.getDouble(5) // GOAL_VALUE
                goalUnit = cursor.getInt(6) // GOAL_UNIT
                oldInitialValue = cursor.getFloat(7) // INITIAL_VALUE
                oldInitialUnit = cursor.getInt(8) // INITIAL_UNIT
                finishGoalAt = cursor.getLong(9) // FINISH_GOAL_AT
                finishValue = cursor.getDouble(10) // FINISH_VALUE
                finishUnit = cursor.getInt(11) // FINISH_UNIT
            })
        }
        cursor.close()

        return list
    }


}

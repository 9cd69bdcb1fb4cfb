/*
 * Converts massage gun custom modes and their steps between database entities and beans. Modes and
 * steps go through separate methods: the mode entity carries no steps, and toUiObjectMode attaches
 * a step list the caller has already converted.
 */
package com.dravanex.oversea.repository.mapper

import com.dravanex.greendao.table.FGCustomizeMode
import com.dravanex.greendao.table.FGCustomizeStep
import com.dravanex.oversea.user.bean.FGCustomizeModeBean
import com.dravanex.oversea.user.bean.FGCustomizeStepBean

object FasciaGunMapper {

    /**
     * FGCustomizeMode 转数据库实体类
     */
    fun toDbObjectMode(source: FGCustomizeModeBean): FGCustomizeMode {
        return FGCustomizeMode().apply {
            fgCustomPatternId = source.fgCustomPatternId
            userId = source.userId
            patternName = source.patternName
            localCreatedAt = source.localCreatedAt
            localUpdatedAt = source.localUpdatedAt
        }
    }

    /**
     * FGCustomizeStep 转数据库实体类
     */
    fun toDbObjectStep(source: FGCustomizeStepBean): FGCustomizeStep {
        // Only the step order and settings are copied; no field linking the step to its mode is
        // set here.
        return FGCustomizeStep().apply {
            stepOrder = source.stepOrder
            massageArea = source.massageArea
            massageHead = source.massageHead
            settingGear = source.settingGear
            settingTime = source.settingTime
        }
    }

    /**
     * FGCustomizeMode 数据库数据转业务数据
     */
    fun toUiObjectMode(source: FGCustomizeMode, steps: List<FGCustomizeStepBean> = emptyList()): FGCustomizeModeBean {
        // With the default empty list the bean has no pattern details, so the steps have to be
        // passed in to get a complete mode.
        return FGCustomizeModeBean().apply {
            fgCustomPatternId = source.fgCustomPatternId
            userId = source.userId
            patternName = source.patternName
            localCreatedAt = source.localCreatedAt
            localUpdatedAt = source.localUpdatedAt
            patternDetails = steps
        }
    }

    /**
     * FGCustomizeStep 数据库数据转业务数据
     */
    fun toUiObjectStep(source: FGCustomizeStep): FGCustomizeStepBean {
        // Produces the bean form that goes into the step list passed to toUiObjectMode.
        return FGCustomizeStepBean().apply {
            stepOrder = source.stepOrder
            massageArea = source.massageArea
            massageHead = source.massageHead
            settingGear = source.settingGear
            settingTime = source.settingTime
        }
    }
}

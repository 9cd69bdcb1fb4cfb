/*
 * Converts drink records between the database entity and the UI bean; the UI direction also fills
 * the display name and thumbnail from the user's drinking types.
 */
package com.dravanex.oversea.repository.mapper

import com.dravanex.greendao.table.DrinkData
import com.dravanex.oversea.repository.DrinkDataRepositoryImpl
import com.dravanex.oversea.user.bean.DrinkDataBean

object DrinkDataMapper {
    fun toDbObject(source: DrinkDataBean): DrinkData {
        return DrinkData().apply {
            val it = this
            it.userId = source.userId
            it.timestamp = source.timestamp
            it.drinkWaterId = source.drinkWaterId
            it.waterWeight = source.waterWeight
            it.capacityUnit = source.capacityUnit
            it.drinkType = source.drinkType
            it.waterPercentage = source.waterPercentage
            it.isUploadFitbit = source.isUploadFitbit

        }
    }

    /**
     * Each call queries listDrinkingType for the record's user, so mapping a list of records
     * repeats that lookup once per record.
     */
    fun toUiObject(source: DrinkData): DrinkDataBean {
        return DrinkDataBean().apply {
            val it = this
            it.userId = source.userId
            it.timestamp = source.timestamp
            it.drinkWaterId = source.drinkWaterId
            it.waterWeight = source.waterWeight
            it.capacityUnit = source.capacityUnit
            it.drinkType = source.drinkType
            it.waterPercentage = source.waterPercentage
            it.isUploadFitbit = source.isUploadFitbit
            // The first drinking type with the same drinkType supplies drinkName and
            // thumbnailImageUrl; if none matches, both keep the bean's defaults.
            val ob =
                DrinkDataRepositoryImpl.listDrinkingType(source.userId).firstOrNull { it.drinkType == source.drinkType }
            ob?.let {
                drinkName = it.nameLocalization
                thumbnailImageUrl = ob.thumbnailImageUrl
            }
        }
    }
}

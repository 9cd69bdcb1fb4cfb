/*
 * Builds DrinkQuickRecordBean values for quick drink records and converts between the bean and the
 * DrinkQuickRecord entity. Both the default list and toBean call
 * DrinkQuickRecordRepositoryImpl.fetchDrinkTypeSetting to fill the display name and image URLs,
 * using empty strings when no setting is returned. toEntity copies only the index, user, type,
 * capacity and water percentage, so display fields are filled again by toBean.
 */
@file:JvmName("DrinkQuickRecordBeanKt")

package com.dravanex.oversea.user.bean

import com.dravanex.greendao.table.DrinkQuickRecord
import com.dravanex.oversea.repository.DrinkQuickRecordRepositoryImpl

/**
 * Returns four fixed entries, indexes 1 to 4, each with drink type equal to its index and constant
 * capacity and water percentage, e.g. index 2 gets 200.0 and 95.
 */
fun getDefaultDrinkQuickRecordDataList(userId: String): List<DrinkQuickRecordBean> {
    val list = mutableListOf<DrinkQuickRecordBean>()
    val light = DrinkQuickRecordRepositoryImpl.fetchDrinkTypeSetting(userId, 1)
    val americano = DrinkQuickRecordRepositoryImpl.fetchDrinkTypeSetting(userId, 2)
    val tea = DrinkQuickRecordRepositoryImpl.fetchDrinkTypeSetting(userId, 3)
    val coffee = DrinkQuickRecordRepositoryImpl.fetchDrinkTypeSetting(userId, 4)
    val drinkQuickRecord1 = DrinkQuickRecordBean(
        1, userId, 1, 350.0, 100,
        light?.nameLocalization ?: "", light?.thumbnailImageUrl ?: "", light?.selectedDetailImageUrl ?: ""
    )
    val drinkQuickRecord2 = DrinkQuickRecordBean(
        2, userId, 2, 200.0, 95,
        americano?.nameLocalization ?: "", americano?.thumbnailImageUrl ?: "", americano?.selectedDetailImageUrl ?: ""
    )
    val drinkQuickRecord3 = DrinkQuickRecordBean(
        3, userId, 3, 400.0, 88,
        tea?.nameLocalization ?: "", tea?.thumbnailImageUrl ?: "", tea?.selectedDetailImageUrl ?: ""
    )
    val drinkQuickRecord4 = DrinkQuickRecordBean(
        4, userId, 4, 300.0, 99,
        coffee?.nameLocalization ?: "", coffee?.thumbnailImageUrl ?: "", coffee?.selectedDetailImageUrl ?: ""
    )
    list.add(drinkQuickRecord1)
    list.add(drinkQuickRecord2)
    list.add(drinkQuickRecord3)
    list.add(drinkQuickRecord4)
    return list
}

/**
 * DrinkQuickRecord 转 bean
 */
fun DrinkQuickRecord.toBean(): DrinkQuickRecordBean {
    // Display fields come from this user's setting for the drink type, not from the entity.
    val drinkTypeSetting = DrinkQuickRecordRepositoryImpl.fetchDrinkTypeSetting(userId, drinkType)
    return DrinkQuickRecordBean(
        recordIndex,
        userId,
        drinkType,
        capacity,
        waterPercentage,
        drinkName = drinkTypeSetting?.nameLocalization ?: "",
        thumbnailImageUrl = drinkTypeSetting?.thumbnailImageUrl ?: "",
        selectedDetailImageUrl = drinkTypeSetting?.selectedDetailImageUrl ?: ""
    )
}

/**
 * bean 转 DrinkQuickRecord
 */
fun DrinkQuickRecordBean.toEntity(): DrinkQuickRecord {
    // The bean's drinkName and image URLs are not copied.
    val record = DrinkQuickRecord()
    record.recordIndex = recordIndex
    record.userId = userId
    record.drinkType = drinkType
    record.capacity = capacity
    record.waterPercentage = waterPercentage
    return record
}

/*
 * Copies body fat calculation records field by field between the database entity and the UI bean,
 * in both directions. Each call builds a new object and only reads from its source.
 */
package com.dravanex.oversea.repository.mapper

import com.dravanex.greendao.table.BodyfatCalculationData
import com.dravanex.oversea.user.bean.BodyfatCalculationDataBean

/**
 * 体脂计算单条数据映射
 */
object BodyfatCalculationDataMapper {

    /**
     * Sets all nine fields straight from the bean, with no defaults applied.
     */
    fun toDbObject(source: BodyfatCalculationDataBean): BodyfatCalculationData {
        return BodyfatCalculationData().apply {
            userId = source.userId
            timestamp = source.timestamp
            bodyfatCalculationId = source.bodyfatCalculationId
            bodyfat = source.bodyfat
            remark = source.remark
            isUpload = source.isUpload
            isUploadFitbit = source.isUploadFitbit
            isUploadGoogleFit = source.isUploadGoogleFit
            isUploadHealthConnect = source.isUploadHealthConnect
        }
    }

    fun toUiObject(source: BodyfatCalculationData): BodyfatCalculationDataBean {
        return BodyfatCalculationDataBean().apply {
            userId = source.userId
            timestamp = source.timestamp
            bodyfatCalculationId = source.bodyfatCalculationId
            bodyfat = source.bodyfat
            remark = source.remark
            isUpload = source.isUpload
            isUploadFitbit = source.isUploadFitbit
            isUploadGoogleFit = source.isUploadGoogleFit
            // A null health-connect flag from the database becomes 0 here, while toDbObject copies
            // the bean value unchanged, so a round trip can turn null into 0.
            isUploadHealthConnect = source.isUploadHealthConnect ?: 0
        }
    }
}

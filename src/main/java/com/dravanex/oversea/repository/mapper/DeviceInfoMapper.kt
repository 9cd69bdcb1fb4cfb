/*
 * Converts device information between the database entity and the UI bean. The entity keeps brand
 * data as flat columns while the bean nests it in a BrandInfo object, so toDbObject flattens it
 * and toUiObject rebuilds it. Several optional strings are written and read back as empty strings
 * instead of null.
 */
package com.dravanex.oversea.repository.mapper

import com.dravanex.greendao.table.DeviceInfo
import com.dravanex.oversea.user.bean.DeviceInfoBean

/**
 * 设备信息映射
 */
object DeviceInfoMapper {

    fun toDbObject(source: DeviceInfoBean): DeviceInfo {
        return DeviceInfo().apply {
            deviceId = source.deviceId
            category = source.category
            scaleName = source.scaleName
            internalModel = source.internalModel
            forceFlag = source.forceFlag
            model = source.model
            method = source.method
            updatedStamp = source.updatedStamp
            parameter = source.parameter
            device_logo = source.device_logo
            enableFlag = source.enableFlag
            // A null detail picture, product config, guide link or structure model is stored as an
            // empty string, and the same defaults apply when reading back.
            deviceDetailPicture = source.deviceDetailPicture ?: ""
            weightEstimationStatus = source.weightEstimationStatus
            displayIndicatorStandards = source.displayIndicatorStandards
            // Brand columns are only set when the bean has brand info; otherwise they keep
            // whatever values a new DeviceInfo starts with.
            source.brandInfo?.let {
                brandName = it.brandName
                logoIco = it.logoIco
                logo = it.logo
                companyName = it.companyName ?: ""
                limitSupportApps = it.limitSupportApps ?: ""
            }
            productConfig = source.productConfig ?: ""
            measurementGuideVideoLink = source.measurementGuideVideoLink ?: ""
            structureModel = source.structureModel ?: ""
        }
    }

    /**
     * Returns null for a null entity, so a missing lookup result passes straight through.
     */
    fun toUiObject(source: DeviceInfo?): DeviceInfoBean? {
        if (source == null) {
            return null
        }
        return DeviceInfoBean().apply {
            deviceId = source.deviceId
            category = source.category
            scaleName = source.scaleName
            internalModel = source.internalModel
            forceFlag = source.forceFlag
            model = source.model
            method = source.method
            updatedStamp = source.updatedStamp
            parameter = source.parameter
            device_logo = source.device_logo
            deviceDetailPicture = source.deviceDetailPicture ?: ""
            weightEstimationStatus = source.weightEstimationStatus
            displayIndicatorStandards = source.displayIndicatorStandards
            // A null enable flag reads back as 1, while toDbObject copies the bean value as is.
            enableFlag = source.enableFlag ?: 1
            // A BrandInfo is always created, even when every brand column is empty.
            brandInfo = DeviceInfoBean.BrandInfo().apply {
                brandName = source.brandName
                logoIco = source.logoIco
                logo = source.logo
                companyName = source.companyName ?: ""
                limitSupportApps = source.limitSupportApps ?: ""
            }
            productConfig = source.productConfig ?: ""
            measurementGuideVideoLink = source.measurementGuideVideoLink ?: ""
            structureModel = source.structureModel ?: ""
        }
    }

}

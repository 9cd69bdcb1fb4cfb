/*
 * Converts blood pressure readings between the greenDAO BloodData row and BloodDataBean. The row
 * stores the upload flags as booleans and the averaged source readings as a JSON string. The bean
 * uses 0/1 integers and a parsed list, and each mapper turns one form into the other.
 */
package com.dravanex.oversea.repository.mapper

import com.dravanex.greendao.table.BloodData
import com.dravanex.oversea.user.bean.AverageBloodSource
import com.dravanex.oversea.user.bean.BloodDataBean
import com.dravanex.base.utils.JsonUtils

// 血压数据

object BloodDataMapper  {
    fun toUiObject(source: BloodData): BloodDataBean {
        val bloodDataBean = BloodDataBean()
        bloodDataBean.bloodPressureId = source.bloodPressureId
        bloodDataBean.userId = source.userId
        bloodDataBean.userIndex = source.userIndex.toInt()
        bloodDataBean.systolic = source.systolic.toDouble()
        bloodDataBean.diastolic = source.diastolic.toDouble()
        bloodDataBean.bloodUnit = source.bloodUnit.toInt()
        bloodDataBean.bloodStatus = (source.bloodStatus.toInt())
        bloodDataBean.bloodStandard =(source.bloodStandard.toInt())
        bloodDataBean.pulse = source.pulse.toInt()
        bloodDataBean.timeStamp = source.timeStamp.toInt()
        bloodDataBean.mac = source.mac
        bloodDataBean.internalModel = source.internalModel
        bloodDataBean.scaleName = source.scaleName
        // Each upload flag becomes 1 when set and 0 otherwise.
        bloodDataBean.isUpload = if (source.isUpload) 1 else 0
        bloodDataBean.isUploadSamsungHealth = if (source.isUploadSamsungHealth) 1 else 0
        bloodDataBean.isUploadGoogleFit = if (source.isUploadGoogleFit) 1 else 0
        bloodDataBean.isUploadHealthConnect = if (source.isUploadHealthConnect) 1 else 0
        // An absent averageSource leaves averageBloodSources unset. JSON that fails to parse also
        // yields null instead of throwing.
        if (source.averageSource != null) {
            with(JsonUtils) {
                bloodDataBean.averageBloodSources = runCatching { jsonToList(source.averageSource, AverageBloodSource::class.java) }.getOrNull()
            }
        }

        return bloodDataBean
    }

    fun toDbObject(source: BloodDataBean): BloodData {
        val bloodData = BloodData()
        bloodData.bloodPressureId = source.bloodPressureId
        bloodData.userId = source.userId
        bloodData.userIndex = source.userIndex
        bloodData.systolic = source.systolic
        bloodData.diastolic = source.diastolic
        bloodData.bloodUnit = source.bloodUnit
        bloodData.bloodStatus = source.bloodStatus
        bloodData.bloodStandard = source.bloodStandard
        bloodData.pulse = source.pulse
        bloodData.timeStamp = source.timeStamp
        bloodData.mac = source.mac
        bloodData.internalModel = source.internalModel
        bloodData.scaleName = source.scaleName
        // Only exactly 1 counts as uploaded; 0, 2 or -1 all store false, so after a round trip any
        // non-1 value reads back as 0.
        bloodData.isUpload = source.isUpload == 1
        bloodData.isUploadSamsungHealth = source.isUploadSamsungHealth == 1
        bloodData.isUploadGoogleFit = source.isUploadGoogleFit == 1
        bloodData.isUploadHealthConnect = source.isUploadHealthConnect == 1
        // A null list skips the assignment and leaves averageSource at the new row's default.
        if (source.averageBloodSources != null) {
            bloodData.averageSource = JsonUtils.toJson(source.averageBloodSources)
        }
        return bloodData
    }
}

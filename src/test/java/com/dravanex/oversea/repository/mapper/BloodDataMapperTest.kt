package com.dravanex.oversea.repository.mapper

import com.dravanex.oversea.user.bean.AverageBloodSource
import com.dravanex.oversea.user.bean.BloodDataBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class BloodDataMapperTest {

    /** A blood pressure record goes to its table row and comes back as the bean H5 gets. */
    @Test
    fun beanToRowAndBack() {
        val bean = BloodDataBean().apply {
            bloodPressureId = "b1"; userId = "u1"; userIndex = 2; systolic = 121.0; diastolic = 79.0
            bloodUnit = 0; bloodStatus = 1; bloodStandard = 0; pulse = 66; timeStamp = 1_700_000_000
            mac = "AA:BB"; internalModel = "0001"; scaleName = "bp"; isUpload = 1; isUploadSamsungHealth = 2
            isUploadGoogleFit = 0; isUploadHealthConnect = 1
            averageBloodSources = listOf(AverageBloodSource(120.0, 80.0, 1_699_999_000, 65))
        }
        val row = BloodDataMapper.toDbObject(bean)
        assertFalse(row.isUploadSamsungHealth) // only 1 counts as uploaded
        val back = BloodDataMapper.toUiObject(row)
        // Every field survives the round trip except isUploadSamsungHealth, whose boolean column
        // turns 2 into 0.
        assertEquals(bean.toString(), back.toString().replace("isUploadSamsungHealth=0", "isUploadSamsungHealth=2"))
        // a row whose average sources do not parse gives no list rather than failing
        row.averageSource = "not json"
        assertNull(BloodDataMapper.toUiObject(row).averageBloodSources)
    }
}

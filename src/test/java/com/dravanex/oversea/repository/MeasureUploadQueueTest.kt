package com.dravanex.oversea.repository

import com.dravanex.oversea.user.bean.MeasureDataBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeasureUploadQueueTest {

    private fun save(user: String, time: Long, serverId: String?, fitbitWeight: Int = 0, googleFit: Int = 0) =
        MeasureDataRepositoryImpl.saveMeasureData(MeasureDataBean().apply {
            userId = user; setTimeStamp(time); weight = 60.0; measureId = serverId
            isUploadFitbitWeight = fitbitWeight; isUploadFitbitBodyfat = fitbitWeight; setIsUploadGoogleFit(googleFit)
        })

    /** Health services get only the user's unsent rows, newest first; a registered user's need their server id. */
    @Test
    fun healthServicesGetTheUsersUnsentRowsNewestFirst() {
        save("r1", 1, null)
        save("r1", 2, "s2", googleFit = 1)
        save("r1", 3, "s3", fitbitWeight = 1, googleFit = 1)
        save("r1", 4, "s4")
        save("r2", 5, "s5")
        save("Tourist001", 6, null)
        val times = { list: List<MeasureDataBean> -> list.map { it.timeStamp } }
        // For Fitbit, time 1 lacks a server id and time 3 is already sent. Times 4 and 2 remain,
        // newest first. r2's row never appears.
        assertEquals(listOf(4L, 2L), times(MeasureDataRepositoryImpl.fetchNotUploadFitbitDataList("r1")))
        // For Google Fit, time 2 is also already sent, which leaves only time 4.
        assertEquals(listOf(4L), times(MeasureDataRepositoryImpl.fetchNotUploadGoogleFitDataList("r1")))
        // A tourist's row counts without a server id.
        assertEquals(listOf(6L), times(MeasureDataRepositoryImpl.fetchNotUploadGoogleFitDataList("Tourist001")))
        listOf("r1", "r2", "Tourist001").forEach { MeasureDataRepositoryImpl.deleteMeasureData(it) }
    }
}

/*
 * Checks the repositories over the app's greenDAO database: every table exists at start, storage
 * is a per-user key-value store, and measurements are replaced, updated and deleted by user and
 * time. It also covers user mapping, paged reads, firmware rows and logout clearing. Helpers build
 * beans with fixed fields, and each test uses its own ids, so tests do not collide.
 */
package com.dravanex.oversea.repository

import com.dravanex.oversea.ota.bean.OTAInfo
import com.dravanex.oversea.repository.manager.DBManager
import com.dravanex.oversea.repository.mapper.MeasureDataMapper
import com.dravanex.oversea.repository.mapper.UserMapper
import com.dravanex.oversea.user.bean.BindDeviceBean
import com.dravanex.oversea.user.bean.MeasureDataBean
import com.dravanex.oversea.user.bean.UserInfoBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RepositoryTest {

    /**
     * Every user built here belongs to primary user "u1" and carries one setting.
     */
    private fun user(id: String) = UserInfoBean().apply {
        userId = id; primaryUserId = "u1"; birthday = "1990-05-01"; gender = 1; height = 175.0
        userSettings = hashMapOf("unit" to "kg")
    }

    private fun measure(user: String, time: Long, weight: Double) = MeasureDataBean().apply {
        userId = user; setTimeStamp(time); this.weight = weight; mac = "AA"; method = 7
    }

    @Test
    fun theAppOpensTheDatabaseWithEveryTableAtStart() {
        val session = DBManager.getDaoSession()
        // 48 DAOs are expected. Counting rows in each table fails if any table was not created.
        assertEquals(48, session.allDaos.size)
        for (dao in session.allDaos) {
            // COUNT(*) always returns one row, so moveToFirst is true whenever the table exists.
            session.database.rawQuery("SELECT COUNT(*) FROM \"${dao.tablename}\"", null).use { assertTrue(it.moveToFirst()) }
        }
    }

    @Test
    fun storageIsAKeyValueStorePerUser() {
        StorageRepositoryImpl.saveValue("unit", "kg", "u1")
        StorageRepositoryImpl.saveValue("unit", "lb", "u2", cleanLogout = 1)
        // Saving the same key for the same user overwrites: "kg" becomes "st".
        StorageRepositoryImpl.saveValue("unit", "st", "u1")
        assertEquals("st", StorageRepositoryImpl.getStringValue("unit", "", "u1"))
        assertEquals("lb", StorageRepositoryImpl.getStringValue("unit", "", "u2"))
        // No value was stored without a user, so the default comes back.
        assertEquals("none", StorageRepositoryImpl.getStringValue("unit", "none"))
        StorageRepositoryImpl.clearLogoutData()
        // Only the u2 row was saved with cleanLogout = 1, and clearLogoutData removes it.
        assertEquals("-", StorageRepositoryImpl.getStringValue("unit", "-", "u2"))
        StorageRepositoryImpl.deleteValueByKey("unit", "u1")
        assertEquals("-", StorageRepositoryImpl.getStringValue("unit", "-", "u1"))
    }

    @Test
    fun measurementsAreStoredReadUpdatedAndDeletedByUser() {
        MeasureDataRepositoryImpl.saveMeasureData(measure("m1", 100, 60.0))
        MeasureDataRepositoryImpl.saveMeasureData(measure("m2", 100, 80.0))
        // Same user and time replaces the earlier row: one row remains, with weight 61.0.
        MeasureDataRepositoryImpl.saveMeasureData(measure("m1", 100, 61.0))
        assertEquals(61.0, MeasureDataRepositoryImpl.fetchMeasureData("m1", 100)!!.weight, 0.0)
        assertEquals(1L, MeasureDataRepositoryImpl.countByUserId("m1"))
        // The update finds the row by user and time and changes its remark.
        MeasureDataRepositoryImpl.updateMeasureDataRemark(measure("m1", 100, 0.0).apply { remark = "after run" })
        assertEquals("after run", MeasureDataRepositoryImpl.fetchMeasureData("m1", 100)!!.remark)
        // Deletes by user, mac and time; m2's row at the same time is untouched.
        MeasureDataRepositoryImpl.deleteMeasureData("m1", "AA", 100)
        assertNull(MeasureDataRepositoryImpl.fetchMeasureData("m1", 100))
        assertEquals(80.0, MeasureDataRepositoryImpl.fetchMeasureData("m2", 100)!!.weight, 0.0)
    }

    @Test
    fun usersAreStoredAndMappedBackAsTheBeansH5Gets() {
        UserRepositoryImpl.saveUserInfo(user("u1"), user("u2").apply { height = 160.0 })
        val back = UserRepositoryImpl.fetchUserInfo("u2")!!
        assertEquals(160.0, back.height, 0.0)
        assertEquals("1990-05-01", back.birthday)
        assertEquals(mapOf("unit" to "kg"), back.userSettings)
        assertTrue(back.age >= 36)
        // Listing by primary user "u1" returns both users saved above.
        assertEquals(listOf("u1", "u2"), UserRepositoryImpl.fetchUserList("u1").map { it.userId }.sorted())
        // The round trip through the database row keeps weight, arm resistance, kalman and
        // timestamp.
        val row = MeasureDataMapper.toDbObject(measure("u1", 5, 70.5).apply { kalman = "k"; resistance20RightArm = 300.0 })
        val bean = MeasureDataMapper.toUiObject(row)
        assertEquals(listOf(70.5, 300.0), listOf(bean.weight, bean.resistance20RightArm))
        assertEquals("k" to 5L, bean.kalman to bean.timeStamp)
        assertEquals("u1", UserMapper.toUserInfoBean(UserMapper.toUser(user("u1")))!!.userId)
    }

    @Test
    fun pagesFollowTheCursorAndOrderOfOneUser() {
        // p1 gets times 1 to 5 with weight equal to time; p2's row must not show up in p1's pages.
        for (t in 1L..5L) MeasureDataRepositoryImpl.saveMeasureData(measure("p1", t, t.toDouble()))
        MeasureDataRepositoryImpl.saveMeasureData(measure("p2", 6, 9.0))
        fun page(order: String, from: Long) =
            MeasureDataRepositoryImpl.listMeasureDataByPage("p1", order, from, 2).map { it.timeStamp }
        // Descending from 0 starts at the newest, giving [5, 4]. Descending from 4 gives [3, 2],
        // and ascending from 3 gives [4, 5], so the cursor time itself is excluded.
        assertEquals(listOf(5L, 4L), page("desc", 0))
        assertEquals(listOf(3L, 2L), page("desc", 4))
        assertEquals(listOf(4L, 5L), page("asc", 3))
    }

    @Test
    fun aNewerFirmwaresDownloadIsRecordedOnItsOwnRow() {
        // Versions 5 and 6 for the same mac and model are saved in turn.
        for (version in 5..6) DeviceOTARepository.saveOTAInfo(OTAInfo().apply {
            bluetoothUpgradeList = listOf(OTAInfo.Upgrade().apply { mac = "OTA1"; internalModel = "012A"; latestFirmwareVersion = version })
        })
        // No version is given, and the test expects the path on the version-6 row; a fetch without
        // a version returns version 6.
        DeviceOTARepository.updateLocalPath("OTA1", "012A", "ota/012A/6/fw.bin")
        assertEquals("ota/012A/6/fw.bin", DeviceOTARepository.fetchOTAInfo("OTA1", 6)!!.localPath)
        assertEquals(6, DeviceOTARepository.fetchOTAInfo("OTA1")!!.latestFirmwareVersion)
    }

    @Test
    fun logoutClearsUsersAndKeepsATouristsDevices() {
        UserRepositoryImpl.saveUserInfo(user("u1"))
        BindDeviceRepositoryImpl.saveBindDevice(BindDeviceBean().apply { mac = "AA"; userId = "u1" })
        // true clears users but keeps bound devices; false then removes the devices as well.
        DBManager.clearLogoutData(true)
        assertNull(UserRepositoryImpl.fetchUserInfo("u1"))
        assertEquals(1, BindDeviceRepositoryImpl.listBindDevice().size)
        DBManager.clearLogoutData(false)
        assertEquals(0, BindDeviceRepositoryImpl.listBindDevice().size)
    }
}

/*
 * Checks the one-time move from the old database tables into the new storage. It covers copying
 * settings and the lock, detecting an old tourist, falling back when the cloud cannot be reached,
 * and a full move through HtmlActivity and a server started on Api.SERVER_URL. A listener records
 * in `calls` each route the helper picks. Because reset runs before and after every test and
 * deletes each key the tests touch, no test depends on another's leftovers.
 */
package com.dravanex.oversea.helper

import android.content.Intent
import android.os.Looper
import cloud.CloudServer
import com.dravanex.greendao.heldDao
import com.dravanex.greendao.table.OldMeasuredDataTable
import com.dravanex.greendao.table.OldMeasuredDataTableDao
import com.dravanex.greendao.table.old.repository.OldMeasureDataRepository
import com.dravanex.greendao.table.OldUserTable
import com.dravanex.greendao.table.OldUserTableDao
import com.dravanex.greendao.table.old.repository.OldUserRepositoryImpl
import com.dravanex.greendao.table.old.repository.OldSystemConfigRepositoryImpl
import com.dravanex.oversea.constant.H5Const
import com.dravanex.oversea.base.net.Api
import com.dravanex.oversea.helper.listener.DataMigrationListener
import com.dravanex.oversea.mvp.activity.HtmlActivity
import com.dravanex.oversea.MainActivity
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.repository.RemindRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewDataMigrationHelperTest {
    /**
     * Holds welcome URLs as given, or "main" and "lock", in the order the helper routes.
     */
    private val calls = mutableListOf<String>()
    private val listener = object : DataMigrationListener {
        override fun goToWelcome(url: String) { calls += url }
        override fun goToMain() { calls += "main" }
        override fun goToLock() { calls += "lock" }
    }

    /**
     * A getter, so the DAO is looked up afresh on each use.
     */
    private val oldUsers get() = heldDao<OldUserTableDao>(OldUserRepositoryImpl)

    /**
     * Running both before and after means a test starts clean even if an earlier one stopped
     * midway.
     */
    @Before @After
    fun reset() {
        listOf("lock_flag", "lock_pwd", "unit_weight", "unit_height").forEach { OldSystemConfigRepositoryImpl.deleteValueByName(it) }
        listOf("DEVICE_LOCK_PASSWORD", "unit_weight_temp", "unit_height_temp", "old_data_migrate_flag",
            "GOOGLE_FIT_SWITCH", "SAMSUNG_HEALTH_SWITCH", "login_userId", "user_entry_main_success").forEach { StorageRepositoryImpl.deleteValueByKey(it) }
        // The migrate flag is written both without a user and under "Tourist001"; each copy is
        // deleted separately.
        StorageRepositoryImpl.deleteValueByKey("old_data_migrate_flag", "Tourist001")
        RemindRepositoryImpl.deleteAllRemind()
        oldUsers.deleteAll()
    }

    @Test
    fun oldSettingsAreCopiedOnceAndTheLockOpens() {
        // The old config has the lock on with password "1234", weight unit 1, height unit "cm",
        // and one clock set to 07:05 and enabled.
        OldSystemConfigRepositoryImpl.saveValue("lock_flag", true); OldSystemConfigRepositoryImpl.saveValue("lock_pwd", "1234")
        OldSystemConfigRepositoryImpl.saveValue("unit_weight", 1); OldSystemConfigRepositoryImpl.saveValue("unit_height", "cm")
        OldSystemConfigRepositoryImpl.saveValue("clock_time_1", "07:05"); OldSystemConfigRepositoryImpl.saveValue("clock_status_1", true)
        NewDataMigrationHelper.checkDataMigration(listener)
        assertEquals("1234", StorageRepositoryImpl.getStringValue("DEVICE_LOCK_PASSWORD", ""))
        // The weight unit 1 is copied as 1, while the height text "cm" is expected to arrive as 0.
        assertEquals(1 to 0, StorageRepositoryImpl.getIntValue("unit_weight_temp", -1) to StorageRepositoryImpl.getIntValue("unit_height_temp", -1))
        val remind = RemindRepositoryImpl.fetchReminds().single()
        // "07:05" is expected to split into hour "7" and minute "5", without leading zeros, and to
        // become a weight reminder.
        assertEquals(listOf("7", "5", "weight"), listOf(remind.remindHour, remind.remindMinute, remind.remindType))
        assertEquals(1 to 0x7f, remind.enableFlag to remind.repeatStatus)
        // The old clock entry is removed once it has been copied.
        assertFalse(OldSystemConfigRepositoryImpl.hasValue("clock_time_1"))
        // a second start keeps the first copy: the flag is set
        OldSystemConfigRepositoryImpl.saveValue("lock_pwd", "9999"); OldSystemConfigRepositoryImpl.saveValue("unit_weight", 2)
        NewDataMigrationHelper.checkDataMigration(listener)
        assertEquals("1234", StorageRepositoryImpl.getStringValue("DEVICE_LOCK_PASSWORD", ""))
        assertEquals(1, StorageRepositoryImpl.getIntValue("unit_weight_temp", -1))
        // Both runs route to "lock", because the copied lock is on.
        assertEquals(listOf("lock", "lock"), calls)
    }

    @Test
    fun anOldTouristIsMigratedUntilItsFlagIsSet() {
        // With no old user rows, there is no tourist to move.
        assertFalse(NewDataMigrationHelper.checkNeedMigrateTourist())
        // A row with userType 0 and accountType 1 is what these tests use as an old tourist.
        oldUsers.insert(OldUserTable().apply { serverId = 7L; userType = 0; accountType = 1 })
        assertTrue(NewDataMigrationHelper.checkNeedMigrateTourist())
        NewDataMigrationHelper.checkDataMigration(listener)
        // Writing "1" under "Tourist001" is what ends the need to migrate.
        StorageRepositoryImpl.saveValue("old_data_migrate_flag", "1", "Tourist001")
        assertFalse(NewDataMigrationHelper.checkNeedMigrateTourist())
        NewDataMigrationHelper.checkDataMigration(listener)
        // The first route carries "&isAnimation=1"; after the flag is set, the plain welcome URL
        // follows rather than the main page.
        assertEquals(listOf(H5Const.WELCOME + "&isAnimation=1", H5Const.WELCOME), calls)
    }

    @Test
    fun aTouristMigrationThatCannotReachTheCloudSendsThePageOnToThePlainWelcome() {
        oldUsers.insert(OldUserTable().apply { serverId = 7L; userType = 0; accountType = 1 })
        // No server is started here, so requests to Api.SERVER_URL fail.
        NewDataMigrationHelper.migrateOldTouristData(listener) // no cloud answers
        // The work completes off the test thread, so the loop idles the main looper and sleeps up
        // to 200 × 25 ms, about 5 s, until the listener is called.
        for (i in 1..200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (calls.isNotEmpty()) break
            Thread.sleep(25)
        }
        assertEquals(listOf(H5Const.WELCOME), calls)
        // A failed move leaves the flag unset, so the next check still reports a tourist to move.
        assertTrue(NewDataMigrationHelper.checkNeedMigrateTourist()) // tried again at the next start
    }

    @Test
    fun theWelcomePageMovesAnOldTouristsUsersAndMeasurementsAcrossTheCloud() {
        // Its tables record what the migration uploads; it is stopped in finally.
        val cloud = CloudServer(Api.SERVER_URL).start()
        val measured = heldDao<OldMeasuredDataTableDao>(OldMeasureDataRepository)
        try {
            oldUsers.insert(OldUserTable().apply { serverId = 8888123456789L; userType = 0; accountType = 1; goalWeight = 55f; birthday = java.util.Date(0) })
            measured.insert(OldMeasuredDataTable().apply { userId = 8888123456789L; weight = 60.5f; timeStamp = 1_600_000_000_000L })
            NewDataMigrationHelper.checkDataMigration(listener) // the launcher's call: the welcome page with its animation
            // Opens the welcome page with the one URL the helper produced and the WELCOME tag, as
            // the launcher would.
            val page = Robolectric.buildActivity(HtmlActivity::class.java, Intent()
                .putExtra(H5Const.EXTRA_H5_URL, calls.single()).putExtra(H5Const.EXTRA_H5_TAG, H5Const.WELCOME)).setup()
            var next: Intent? = null
            // Polls until the page starts its next activity, for about 5 s at most.
            for (i in 1..200) {
                shadowOf(Looper.getMainLooper()).idle()
                next = shadowOf(page.get()).nextStartedActivity
                if (next != null) break
                Thread.sleep(25)
            }
            assertEquals(MainActivity::class.java.name, next?.component?.className)
            assertEquals(0, UserRepositoryImpl.fetchUserInfo("Tourist001")!!.userType)
            // The old float weight 60.5f is compared as a double within 0.01.
            assertEquals(60.5, MeasureDataRepositoryImpl.fetchLastMeasureData("Tourist001")!!.weight, 0.01)
            // Exactly one measurement row must reach the server's "measurements" table.
            assertEquals(1, cloud.tables["measurements"]!!.size)
            assertFalse(NewDataMigrationHelper.checkNeedMigrateTourist())
        } finally {
            cloud.stop(); measured.deleteAll()
            UserRepositoryImpl.deleteUserInfo("Tourist001"); MeasureDataRepositoryImpl.deleteMeasureData("Tourist001")
        }
    }
}

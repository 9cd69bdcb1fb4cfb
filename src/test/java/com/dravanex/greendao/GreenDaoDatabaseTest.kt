package com.dravanex.greendao

import android.database.sqlite.SQLiteDatabase
import com.dravanex.greendao.table.DaoMaster
import com.dravanex.greendao.table.Storage
import com.dravanex.greendao.table.StorageDao
import com.dravanex.greendao.table.OldMeasuredDataTable
import com.dravanex.greendao.table.OldUserTable
import com.dravanex.greendao.table.OldUserTableDao
import com.dravanex.greendao.table.OldMeasuredDataTableDao
import com.dravanex.greendao.table.old.repository.OldMeasureDataRepository
import com.dravanex.greendao.table.old.repository.OldUserRepositoryImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The DAO an old-database repository object took on first use: the object outlives each test's
 * session (BaseApplication opens a new one per test), so rows go in and out through this one.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> heldDao(repo: Any): T =
    (repo.javaClass.getDeclaredField("mDao\$delegate").apply { isAccessible = true }.get(repo) as Lazy<T>).value

@RunWith(RobolectricTestRunner::class)
class GreenDaoDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()

    /** What DBManager.init does: the encrypted open helper, the master and one session. */
    private fun openSession(name: String = "oversea.db") =
        DaoMaster(MySQLiteOpenHelper(context, name, null).getEncryptedWritableDb("db_encrypt_key")).newSession()

    @Test
    fun opensTheDatabaseWithEveryTableOfTheSchema() {
        val session = openSession()
        val db = session.database
        // The schema has 48 DAOs; adding a table changes this and the check at the end of the
        // upgrade test.
        assertEquals(48, session.allDaos.size)
        for (dao in session.allDaos) {
            // Every table must exist, since the query throws on a missing one.
            db.rawQuery("SELECT COUNT(*) FROM \"${dao.tablename}\"", null).use { assertTrue(it.moveToFirst()) }
        }
    }

    @Test
    fun storesReadsUpdatesAndDeletesRowsPerUser() {
        val dao = openSession().storageDao
        dao.insert(Storage(null, "unit", "u1", "1", 0, 0, 0))
        dao.insert(Storage(null, "unit", "u2", "2", 1, 0, 0))
        fun find(user: String) = dao.queryBuilder()
            .where(StorageDao.Properties.Key.eq("unit"), StorageDao.Properties.UserId.eq(user)).unique()
        val row = find("u1")
        assertEquals("1", row.value)
        row.value = "3"
        dao.update(row)
        // Clears the identity scope so the next query reads the database instead of the cached
        // entity.
        dao.detachAll()
        assertEquals("3", find("u1").value)
        assertEquals("2", find("u2").value)
        dao.delete(find("u2"))
        // unique returns null when no row matches.
        assertNull(find("u2"))
        assertEquals(1L, dao.count())
    }

    @Test
    fun upgradeKeepsTheRowsOfTheOlderSchema() {
        val file = context.getDatabasePath("upgrade.db").apply { parentFile?.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            // A table without the newer columns, one schema version back, so opening it runs the
            // upgrade.
            it.execSQL("CREATE TABLE STORAGE (_id INTEGER PRIMARY KEY AUTOINCREMENT, KEY TEXT, USER_ID TEXT, VALUE TEXT)")
            it.execSQL("INSERT INTO STORAGE (KEY, USER_ID, VALUE) VALUES ('lang', '', 'en')")
            it.version = DaoMaster.SCHEMA_VERSION - 1
        }
        val dao = openSession("upgrade.db").storageDao
        val rows = dao.loadAll()
        assertEquals(1, rows.size)
        assertEquals("en", rows[0].value)
        // Columns added by the upgrade read as null in the rows that were kept.
        assertNull(rows[0].cleanLogout)
        // Reopening after the upgrade finds the full schema.
        assertTrue(openSession("upgrade.db").allDaos.size == 48)
    }

    @Test
    fun oldDatabaseServesTheTouristsUsersAndMeasurements() {
        // The repository keeps the DAO it took first, so insert through that one for the
        // repository to see the rows.
        val dao = heldDao<OldUserTableDao>(OldUserRepositoryImpl)
        dao.insert(OldUserTable().apply { serverId = 7L; userType = 0; accountType = 1; accountName = "a" })
        dao.insert(OldUserTable().apply { serverId = 8L; userType = 2; accountType = 1; accountName = "b" })
        // Of the two users, only the one with userType 0 is listed.
        assertEquals(listOf(7L), OldUserRepositoryImpl.fetchTouristList().map { it.serverId })
        assertEquals(7L, OldUserRepositoryImpl.fetchMainUser()?.serverId)
        val measured = heldDao<OldMeasuredDataTableDao>(OldMeasureDataRepository)
        measured.insert(OldMeasuredDataTable().apply { userId = 7L; weight = 60.5f })
        measured.insert(OldMeasuredDataTable().apply { userId = 8L; weight = 70f })
        // Only the main user's measurement is returned.
        assertEquals(listOf(60.5f), OldMeasureDataRepository.fetchOldMeasureData().map { it.weight })
        // The repository's DAO outlives this test, so clear its rows.
        dao.deleteAll(); measured.deleteAll()
    }
}

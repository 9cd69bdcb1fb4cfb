/*
 * Opens the app's greenDAO database once and hands the raw SQLiteDatabase and a DaoSession to the
 * old-data repositories. init must run before any repository touches db or daoSession, because
 * both are lateinit and would throw if read early. On a schema upgrade, the custom open helper
 * adds the INDEX_EXTENSION column to USER only when a query that reads just the table's columns
 * shows it is missing. This keeps the ALTER from running again on a column that already exists.
 */
package com.dravanex.greendao

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log

import com.dravanex.greendao.table.DaoMaster
import com.dravanex.greendao.table.DaoSession

object OldDbHelper {

    private val TAG = "DbHelper"

    lateinit var db: SQLiteDatabase

    lateinit var daoSession: DaoSession

    const val DB_NAME = "king_new_foreign.db"


    /**
     * 初始化数据库
     */
    fun init(context: Context) {
        val devOpenHelper = MyOpenHelper(context, DB_NAME, null)
        db = devOpenHelper.writableDatabase
        daoSession = DaoMaster(db).newSession()
    }

    class MyOpenHelper(context: Context, name: String, factory: SQLiteDatabase.CursorFactory?) :
        DaoMaster.OpenHelper(context, name, factory) {
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            // If the column probe itself throws, it reports false, and the ALTER is still
            // attempted.
            if (!checkColumnExist1(db, "USER", "INDEX_EXTENSION")) {
                db.execSQL("ALTER TABLE 'USER' ADD 'INDEX_EXTENSION' INTEGER NOT NULL DEFAULT(0);")
            }
        }
    }


    /**
     *  检查数据表中，是否存在指定字段
     *
     *  @param columnName 需要检查的字段名称
     */
    private fun checkColumnExist1(
        db: SQLiteDatabase,
        tableName: String,
        columnName: String
    ): Boolean {
        var result = false
        var cursor: Cursor? = null
        try {
            // 只取表结构，不取数据
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null)
            result =
                cursor != null && cursor.getColumnIndex(columnName) != -1
        } catch (e: Exception) {
            Log.e(TAG, "checkColumnExists1..." + e.message)
        } finally {
            if (null != cursor && !cursor.isClosed) {
                cursor.close()
            }
        }
        return result
    }

}

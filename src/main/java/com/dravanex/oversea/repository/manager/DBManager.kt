/*
 * Opens the encrypted greenDAO database once through init and exposes the resulting session to
 * Kotlin and Java callers. init must run before any session access, because reading the lateinit
 * property first throws. clearLogoutData removes per-user tables when a user logs out.
 */
package com.dravanex.oversea.repository.manager

import android.content.Context
import com.dravanex.greendao.MySQLiteOpenHelper
import com.dravanex.greendao.table.DaoMaster
import com.dravanex.greendao.table.DaoSession
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.BloodUserRepository
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.util.shealth.NewSHealth

object DBManager {
    /**
     * The JvmName keeps the generated Java getter from clashing on the JVM with the explicit
     * getDaoSession below.
     */
    @get:JvmName("daoSession")
    lateinit var daoSession: DaoSession

    @JvmStatic
    fun getDaoSession(): DaoSession = daoSession

    private val DB_ENCRYPT_KEY: String = "db_encrypt_key"
    private const val DB_NAME: String = "oversea.db"

    fun init(context: Context) {
        val sqLiteOpenHelper = MySQLiteOpenHelper(context, DB_NAME,null)
        val db = sqLiteOpenHelper.getEncryptedWritableDb(DB_ENCRYPT_KEY)
        val daoMaster = DaoMaster(db)
        daoSession = daoMaster.newSession()
    }

    fun clearLogoutData(isTourist : Boolean) {
        UserRepositoryImpl.deleteUserInfoByLogout()
        NewSHealth.tryClose()
        // Bound devices are kept on a tourist logout; only a non-tourist logout deletes them.
        if(!isTourist){
            BindDeviceRepositoryImpl.deleteAll()
        }
        BloodUserRepository.deleteAll()
    }
}

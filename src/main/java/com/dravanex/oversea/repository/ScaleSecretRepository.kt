/*
 * Keeps one stored secret key per scale MAC address; saveScaleSecret reuses the existing row's
 * dbId, so saving the same mac again replaces that row.
 */
package com.dravanex.oversea.repository

import com.dravanex.greendao.table.ScaleSecretInfo
import com.dravanex.greendao.table.ScaleSecretInfoDao
import com.dravanex.oversea.repository.manager.DBManager

internal object ScaleSecretRepository {

    private val mDao by lazy {
        DBManager.getDaoSession().scaleSecretInfoDao
    }

    fun deleteAll() {
        mDao.deleteAll()
    }

    fun fetchScaleSecret(): List<ScaleSecretInfo> = mDao.queryBuilder().list() ?: emptyList()

    fun saveScaleSecret(mac: String, secretKey: String) {
        // The entity is built fresh, so only mac and secretKey come from this call.
        val secret = ScaleSecretInfo()
        secret.mac = mac
        secret.secretKey = secretKey

        val dbData = mDao.queryBuilder()
            .where(ScaleSecretInfoDao.Properties.Mac.eq(mac))
            .limit(1)
            .list().firstOrNull()
        if (dbData != null) secret.dbId = dbData.dbId
        mDao.insertOrReplace(secret)
    }

}

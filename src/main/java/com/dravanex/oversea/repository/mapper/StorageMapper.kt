/*
 * Converts storage records between the database entity and the UI bean, copying key, userId,
 * value, cleanLogout, isServer and isUpload unchanged in both directions.
 */
package com.dravanex.oversea.repository.mapper

import com.dravanex.greendao.table.Storage
import com.dravanex.oversea.user.bean.StorageBean

object StorageMapper {

    fun toDbObject(source: StorageBean) = Storage().apply {
        key = source.key
        userId = source.userId
        value = source.value
        cleanLogout = source.cleanLogout
        isServer = source.isServer
        isUpload = source.isUpload
    }

    fun toUiObject(source: Storage) = StorageBean().apply {
        key = source.key
        userId = source.userId
        value = source.value
        cleanLogout = source.cleanLogout
        isServer = source.isServer
        isUpload = source.isUpload
    }
}

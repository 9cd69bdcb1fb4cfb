/*
 * Stores typed configuration values as text rows keyed by name plus user id, using a greenDAO DAO
 * taken from OldDbHelper's session. Every reader runs the same query (name and user id equal,
 * limit 1), converts the stored text back to the requested type, and returns the caller's default
 * when no row matches. saveValue is the only writer: it encodes Booleans as "1"/"0" and everything
 * else with toString, then reuses an existing row's id so insertOrReplace overwrites that row. The
 * DAO is resolved lazily, so OldDbHelper.daoSession must be usable before the first call.
 */
package com.dravanex.greendao.table.old.repository

import com.dravanex.greendao.OldDbHelper
import com.dravanex.greendao.table.SystemConfigTable
import com.dravanex.greendao.table.SystemConfigTableDao

object OldSystemConfigRepositoryImpl {

    /**
     * Resolved on first access and then kept for the lifetime of the object.
     */
    private val mDao: SystemConfigTableDao by lazy { OldDbHelper.daoSession.systemConfigTableDao }

    /**
     * 清除可删除的所有值（当前为空实现）
     */
    fun deleteAllValueRemovable() {
    }

    /**
     * 根据名称和用户id，删除一个配置值
     * @param name 配置名称
     * @param userId 用户id
     */
    fun deleteValueByName(
        name: String,
        userId: Long = 0,
    ) {
        // Deletes at most one row; if no row matches, unique() yields null and nothing is deleted.
        mDao.queryBuilder()
            .where(
                SystemConfigTableDao.Properties.Name.eq(name),
                SystemConfigTableDao.Properties.User_id.eq(userId)
            )
            .limit(1)
            .unique()?.let {
                mDao.delete(it)
            }
    }

    /**
     * 根据名称和用户id，获取Boolean类型的配置值
     * @param name 配置名称
     * @param defaultValue 默认值
     * @param userId 用户id
     */
    fun getBooleanValue(
        name: String,
        defaultValue: Boolean,
        userId: Long = 0,
    ): Boolean {
        mDao.queryBuilder()
            .where(
                SystemConfigTableDao.Properties.Name.eq(name),
                SystemConfigTableDao.Properties.User_id.eq(userId)
            )
            .limit(1)
            .unique()?.let {
                // True only when the stored text parses to exactly 1, matching what saveValue
                // writes for true; "0" or "2" give false, while non-numeric text such as "yes"
                // makes toInt throw instead of falling back to the default.
                return it.value.toInt() == 1
            }

        return defaultValue
    }

    /**
     * 根据名称和用户id，获取Double类型的配置值
     * @param name 配置名称
     * @param defaultValue 默认值
     * @param userId 用户id
     */
    fun getDoubleValue(
        name: String,
        defaultValue: Double,
        userId: Long = 0,
    ): Double {
        mDao.queryBuilder()
            .where(
                SystemConfigTableDao.Properties.Name.eq(name),
                SystemConfigTableDao.Properties.User_id.eq(userId)
            )
            .limit(1)
            .unique()?.let {
                // A matching row whose text is not a number throws NumberFormatException; the
                // default is used only when no row exists.
                return it.value.toDouble()
            }

        return defaultValue
    }

    /**
     * 根据名称和用户id，获取Float类型的配置值
     * @param name 配置名称
     * @param defaultValue 默认值
     * @param userId 用户id
     */
    fun getFloatValue(
        name: String,
        defaultValue: Float,
        userId: Long = 0,
    ): Float {
        mDao.queryBuilder()
            .where(
                SystemConfigTableDao.Properties.Name.eq(name),
                SystemConfigTableDao.Properties.User_id.eq(userId)
            )
            .limit(1)
            .unique()?.let {
                return it.value.toFloat()
            }

        return defaultValue
    }

    /**
     * 根据名称和用户id，获取Int类型的配置值
     * @param name 配置名称
     * @param defaultValue 默认值
     * @param userId 用户id
     */
    fun getIntValue(
        name: String,
        defaultValue: Int,
        userId: Long = 0,
    ): Int {
        mDao.queryBuilder()
            .where(
                SystemConfigTableDao.Properties.Name.eq(name),
                SystemConfigTableDao.Properties.User_id.eq(userId)
            )
            .limit(1)
            .unique()?.let {
                // Parsing is strict: a value saved from a Double, such as "2.0", throws here
                // rather than truncating to 2.
                return it.value.toInt()
            }

        return defaultValue
    }

    /**
     * 根据名称和用户id，获取Long类型的配置值
     * @param name 配置名称
     * @param defaultValue 默认值
     * @param userId 用户id
     */
    fun getLongValue(
        name: String,
        defaultValue: Long,
        userId: Long = 0,
    ): Long {
        mDao.queryBuilder()
            .where(
                SystemConfigTableDao.Properties.Name.eq(name),
                SystemConfigTableDao.Properties.User_id.eq(userId)
            )
            .limit(1)
            .unique()?.let {
                // A value saved from an Int, such as "42", parses fine; decimal text throws.
                return it.value.toLong()
            }

        return defaultValue
    }

    /**
     * 根据名称和用户id，获取String类型的配置值
     * @param name 配置名称
     * @param defaultValue 默认值
     * @param userId 用户id
     */
    fun getStringValue(
        name: String,
        defaultValue: String,
        userId: Long = 0,
    ): String {
        mDao.queryBuilder()
            .where(
                SystemConfigTableDao.Properties.Name.eq(name),
                SystemConfigTableDao.Properties.User_id.eq(userId)
            )
            .limit(1)
            .unique()?.let {
                // The text is returned unchanged, so a null saved through saveValue reads back as
                // an empty string rather than as the default.
                return it.value.toString()
            }

        return defaultValue
    }

    /**
     * 根据名称和用户id，判断该配置值是否存在
     * @param name 配置名称
     * @param userId 用户id
     */
    fun hasValue(
        name: String,
        userId: Long = 0,
    ): Boolean {
        // Any single matching row is enough to return true.
        mDao.queryBuilder()
            .where(
                SystemConfigTableDao.Properties.Name.eq(name),
                SystemConfigTableDao.Properties.User_id.eq(userId)
            )
            .limit(1).list().firstOrNull() ?: return false
        return true
    }

    /**
     * 获取全部的配置值
     */
    fun loadAllValue(): MutableList<SystemConfigTable>? {
        // Returns rows for all user ids together, with no filtering.
        return mDao.loadAll()
    }

    /**
     * 将一个配置值存储
     * 该过程为存在则修改，不存在则新增
     * @param name 配置名称
     * @param value 配置值
     * @param userId 用户id
     * @param removable 是否可删除
     */
    fun saveValue(
        name: String,
        value: Any?,
        userId: Long = 0,
        removable: Int = 0,
    ) {
        // A null value is stored as an empty string, so the row still exists and hasValue reports
        // true.
        val v: Any = value ?: ""
        val table = SystemConfigTable()
        table.name = name
        // Booleans become "1"/"0" so getBooleanValue can read them back. Other values use
        // toString, so 2.5f is stored as "2.5".
        if (v is Boolean) {
            table.value = if (v) {
                "1"
            } else {
                "0"
            }
        } else {
            table.value = v.toString()
        }
        table.user_id = userId
        table.removable = removable

        mDao.queryBuilder()
            .where(
                SystemConfigTableDao.Properties.Name.eq(name),
                SystemConfigTableDao.Properties.User_id.eq(userId)
            )
            .limit(1)
            .unique()?.let {
                // Copying the existing id makes insertOrReplace overwrite that row instead of
                // adding a second row for the same name and user id.
                table.id = it.id
            }

        mDao.insertOrReplace(table)
    }
}

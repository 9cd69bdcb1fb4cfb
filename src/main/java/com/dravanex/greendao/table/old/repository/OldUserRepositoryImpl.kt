/*
 * Reads user rows from the old database through a greenDAO DAO that is fetched lazily, filtering
 * on the UserType and AccountType columns. The main-user lookups require UserType 0. Tourist
 * queries add AccountType 1, and the login lookup uses OldConst.USER_ACCOUNT_TYPE_COMMON.
 * Single-row lookups return null when nothing matches.
 */
package com.dravanex.greendao.table.old.repository

import com.dravanex.greendao.OldDbHelper
import com.dravanex.greendao.table.OldUserTable
import com.dravanex.greendao.table.OldUserTableDao
import com.dravanex.greendao.table.old.consts.OldConst

object OldUserRepositoryImpl {

    private val mDao: OldUserTableDao by lazy { OldDbHelper.daoSession.oldUserTableDao }

    /**
     * 获取登录成功的主用户
     * @return 主用户信息
     */
    fun fetchLoginUser(): OldUserTable? {
        return mDao.queryBuilder()
            .where(
                OldUserTableDao.Properties.UserType.eq(0),
                OldUserTableDao.Properties.AccountType.eq(OldConst.USER_ACCOUNT_TYPE_COMMON),
            )
            .limit(1).unique()
    }


    /**
     * 获取主用户
     * @return 主用户信息
     */
    fun fetchMainUser(): OldUserTable? {
        mDao.queryBuilder()
            .where(OldUserTableDao.Properties.UserType.eq(0))
            .limit(1).list().firstOrNull()?.let {
                return it
            }
        return null
    }

    /**
     * 获取账号类型为1的用户列表，按用户类型升序
     * @return 用户列表
     */
    fun fetchTouristList(): List<OldUserTable> {
        // Rows with UserType 0 or 1 are included. The ascending sort places type-0 rows ahead of
        // type-1 rows.
        val properties = arrayOf(0, 1)
        val query = mDao.queryBuilder()
            .where(
                OldUserTableDao.Properties.UserType.`in`(*properties),
                OldUserTableDao.Properties.AccountType.eq(1),
            )
            .orderAsc(OldUserTableDao.Properties.UserType)
            .build()
        return query.list()
    }

    /**
     * 获取账号类型为1的主用户
     * @return 主用户信息
     */
    fun fetchTouristMainUser(): OldUserTable? {
        return mDao.queryBuilder()
            .where(
                OldUserTableDao.Properties.UserType.eq(0),
                OldUserTableDao.Properties.AccountType.eq(1),
            )
            .limit(1).unique()
    }
}

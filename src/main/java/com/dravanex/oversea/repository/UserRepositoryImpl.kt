package com.dravanex.oversea.repository

import com.dravanex.greendao.table.User
import com.dravanex.greendao.table.UserDao
import com.dravanex.oversea.constant.UserConst
import com.dravanex.oversea.repository.manager.DBManager
import com.dravanex.oversea.repository.mapper.UserMapper
import com.dravanex.oversea.user.bean.UserInfoBean
import kotlin.math.abs

/**
 * The USER table: the logged-in account (its primary user, userType 0) and the members under it
 * (primaryUserId = the account's userId). One row per userId.
 */
object UserRepositoryImpl {
    /**
     * Taken on first use, so loading this object does not open the DAO session.
     */
    private val mUserDao: UserDao by lazy { DBManager.getDaoSession().userDao }

    private fun loginUserId() = StorageRepositoryImpl.getStringValue("login_userId", "", "")

    private fun fetchUser(userId: String?): User? {
        // A null id returns null without querying.
        userId ?: return null
        // limit(1) keeps unique() from throwing when more than one row holds the same userId.
        // greenDAO's unique() throws if the result is not unique.
        return mUserDao.queryBuilder().where(UserDao.Properties.UserId.eq(userId)).limit(1).unique()
    }

    fun fetchUserInfo(userId: String?): UserInfoBean? = UserMapper.toUserInfoBean(fetchUser(userId))

    /** The user the app currently shows (Storage key current_userId). */
    fun fetchCurUserInfo(): UserInfoBean? =
        fetchUserInfo(StorageRepositoryImpl.getStringValue("current_userId", ""))

    /** The logged-in account's own user. */
    fun fetchPrimaryUser(): UserInfoBean? = fetchUserInfo(loginUserId())

    /** The main user (userType 0) of the logged-in account. */
    fun getMainUser(): UserInfoBean? {
        val user = mUserDao.queryBuilder()
            .where(UserDao.Properties.PrimaryUserId.eq(loginUserId()), UserDao.Properties.UserType.eq(0))
            .limit(1).unique()
        // Falls back to the account's own user when no member row of userType 0 exists.
        return UserMapper.toUserInfoBean(user) ?: fetchPrimaryUser()
    }

    val mainUser: UserInfoBean?
        @JvmName("mainUser") get() = getMainUser()

    fun getAllUsers(): List<User> = mUserDao.loadAll()

    /** The account's own user and every member under it. */
    fun fetchUserList(primaryUserId: String?): List<UserInfoBean> {
        primaryUserId ?: return emptyList()
        val qb = mUserDao.queryBuilder()
        // Matching on UserId as well includes the account's own row, whatever its primaryUserId
        // holds. One query returns each row once, oldest first.
        return qb.whereOr(UserDao.Properties.PrimaryUserId.eq(primaryUserId), UserDao.Properties.UserId.eq(primaryUserId))
            .orderAsc(UserDao.Properties.CreatedAt)
            .list().mapNotNull { UserMapper.toUserInfoBean(it) }
    }

    /** The account's users who can stand on a scale (no babies), closest weight first. */
    /** The users nearest the measured weight first (the page sends it as text; no number sorts as 0). */
    fun fetchSortedMeasureUserList(primaryUserId: String?, weight: String): List<UserInfoBean> =
        (weight.toDoubleOrNull() ?: 0.0).let { w -> fetchUserList(primaryUserId).filter { !it.isBabyUser }.sortedBy { abs(it.weight - w) } }

    fun isPregnant(userId: String = StorageRepositoryImpl.getStringValue("current_userId", "")): Boolean =
        fetchUserInfo(userId)?.isPregnant == true

    fun saveUserInfo(vararg users: UserInfoBean) = saveUserInfo(arrayOf(*users), true)

    /** Stores each user, replacing the row that holds the same userId. */
    fun saveUserInfo(users: Array<UserInfoBean>, fromPage: Boolean = true) {
        // Reusing the stored dbId makes insertOrReplace overwrite that row instead of adding a
        // second one with the same userId. A user with no row gets a null dbId and a new row. If
        // the array holds the same userId twice, both get the same dbId and the later one wins.
        val rows = users.map { bean ->
            UserMapper.toUser(bean).also { it.dbId = fetchUser(bean.userId)?.dbId }
        }
        mUserDao.insertOrReplaceInTx(rows)
    }

    /** Moves the tourist's users to the ids the server gave them (old id -> new id). */
    fun touristToRegister(userIdMap: Map<String, String>): List<UserInfoBean> {
        // Only rows whose own userId is a key are moved. A member whose primaryUserId is a key but
        // whose own id is not stays untouched.
        val users = mUserDao.queryBuilder().where(UserDao.Properties.UserId.`in`(userIdMap.keys)).list()
        for (user in users) {
            user.userId = userIdMap[user.userId]
            // A primaryUserId missing from the map is kept as it was.
            user.primaryUserId = userIdMap[user.primaryUserId] ?: user.primaryUserId
        }
        // Updates by dbId, so the rows keep their keys while their ids change.
        mUserDao.updateInTx(users)
        return users.mapNotNull { UserMapper.toUserInfoBean(it) }
    }

    fun deleteUserInfo(userId: String?) {
        fetchUser(userId)?.let { mUserDao.delete(it) }
    }

    /** Drops the members of the logged-in account, keeping its own user. */
    fun deleteSubUser() {
        // Bulk delete. Entities already loaded stay in the DAO's identity scope.
        mUserDao.queryBuilder()
            .where(UserDao.Properties.PrimaryUserId.eq(loginUserId()), UserDao.Properties.UserId.notEq(loginUserId()))
            .buildDelete().executeDeleteWithoutDetachingEntities()
    }

    fun deleteTouristUsers() {
        mUserDao.queryBuilder().where(UserDao.Properties.UserId.like(UserConst.TOURIST_SUB + "%"))
            .buildDelete().executeDeleteWithoutDetachingEntities()
        // Clears the identity scope, so cached tourist entities are not returned after the bulk
        // delete.
        mUserDao.detachAll()
    }

    fun deleteUserInfoByLogout() {
        // Removes every row, of every account.
        mUserDao.deleteAll()
    }
}

package com.torravel.foreign.user.model

import android.content.Context
import android.widget.ImageView
import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.user.bean.UserInfoBean
import com.dravanex.oversea.util.DateUtils
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.sp.SpHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Observable

/**
 * TF's user family (UserManager, UserStore, UserModelManager, UserHolder, UserRepository, UserSession,
 * UserCache, LoginChecker ... all name this class): the account's users, the current user, its id
 * and data, and the login session. The users are the rows of the app's one USER table
 * (UserRepositoryImpl, a TF serverId is the row's userId), the session and the current user the
 * settings keys the rest of the app reads (login_userId, current_userId, login_token). Every
 * instance works on the same stored state; the companion is one of them, so `UserManager.x`,
 * `UserManager.INSTANCE.x`, `UserManager.instance.x` and `UserManager().x` all do the same.
 */
open class UserManager {

    /** The user the app shows now (current_userId), or the account's main user when none is chosen. */
    fun getCurrentUser(): UserModel? = cached ?: load()

    @get:JvmName("currentUserModel")
    val currentUser: UserModel? get() = getCurrentUser()

    fun currentUser(): UserModel? = getCurrentUser()

    fun getCurUser(): UserModel? = getCurrentUser()

    val user: UserModel? get() = getCurrentUser()

    /** Chooses the current user (null: none chosen; the main user is shown). */
    fun setCurrentUser(user: UserModel?) {
        // A user with serverId 0, or null, is stored as "" (none chosen), so reading it back gives
        // the main user.
        StorageRepositoryImpl.saveValue(CURRENT_USER_ID, user?.serverId?.takeIf { it != 0L }?.toString() ?: "")
        // Kept as given, without reading it back from the table.
        cached = user
    }

    fun setUser(user: UserModel?) = setCurrentUser(user)

    /** Chooses the current user by its id ("" = none). */
    fun setUser(userId: String) {
        StorageRepositoryImpl.saveValue(CURRENT_USER_ID, userId)
        // Only the id is stored; the next getCurrentUser reads that user from the table.
        cached = null
    }

    /** The signed-in account's own user id ("" without a session). */
    fun getLoginId(): String = loginUserId()

    /** The current user's id (0 without one). */
    fun getUserId(): Long = getCurrentUser()?.serverId ?: 0L

    /** A user shown for one measurement only (none unless a screen chose one). */
    fun getTempUser(): UserModel? = tempUser

    /** The account's own user (userType 0). */
    fun getMainUser(): UserModel? = (UserRepositoryImpl.getMainUser()
        ?: UserRepositoryImpl.fetchUserInfo(UserRepositoryImpl.getAllUsers().firstOrNull { it.userType == 0 }?.userId))?.let { toUserModel(it) }

    val masterUser: UserModel? get() = getMainUser()

    /** The main user, or an empty one (serverId 0) without an account. */
    val commonMainUser: UserModel get() = getMainUser() ?: UserModel()

    /** The account's users: its own first, then the members in the order they were added. */
    fun getUserList(): List<UserModel> {
        // Read once and kept until saveUser, deleteUser, saveLogin or clear drops it.
        if (userList == null) refreshUserList(false)
        return userList ?: emptyList()
    }

    /** Reads the account's users again from the table (notify: the current user is read again too). */
    fun refreshUserList(notify: Boolean) {
        // Without a session the main user's id owns the list; with neither, the owner is null.
        val owner = loginUserId().ifEmpty { getMainUser()?.serverId?.toString() }
        userList = UserRepositoryImpl.fetchUserList(owner).map { toUserModel(it) }
        if (notify) cached = null
    }

    fun findById(serverId: Long): UserModel? = UserRepositoryImpl.fetchUserInfo(serverId.toString())?.let { toUserModel(it) }

    fun queryByServerId(serverId: Long): UserModel? = findById(serverId)

    /** The stored user to change and save back (a new one with that id when none is stored). */
    fun findUser(serverId: Long): UserModel = findById(serverId) ?: UserModel().also { it.serverId = serverId }

    /** The table view some callers reach the users through (findById, queryByServerId). */
    val dao: UserManager get() = this

    val userDao: UserManager get() = this

    /** Keeps the user in the table (a member of the logged-in account unless it is the account's own user). */
    fun saveUser(user: UserModel) {
        UserRepositoryImpl.saveUserInfo(arrayOf(toUserInfoBean(user)), false)
        // Keeps the remembered current user in step with what was just saved.
        if (cached?.serverId == user.serverId) cached = user
        // Dropped, so the next getUserList reads the new row in its place.
        userList = null
    }

    /** Drops the user (and, for the account's own user, the session that names it). */
    @JvmOverloads
    fun deleteUser(serverId: Long, upload: Boolean = false, flag: Int = 0) {
        UserRepositoryImpl.deleteUserInfo(serverId.toString())
        // Deleting the current user makes the main user current again.
        if (getCurrentUserId() == serverId.toString()) setUser("")
        // Deleting the account's own user ends the session too.
        if (loginUserId() == serverId.toString()) clearSession()
        cached = null
        userList = null
    }

    /** Drops every stored user. */
    fun deleteUser() {
        UserRepositoryImpl.deleteUserInfoByLogout()
        setUser("")
        userList = null
    }

    /**
     * Starts the session the cloud answered a login or sign-up with ({token, user, members}): the
     * account's users are kept as the cloud sent them, its own user becomes the login and current
     * user, the token is the session's, the e-mail the remembered login account.
     */
    fun saveLogin(account: String, session: JsonObject) {
        val gson = Gson()
        // The session must hold a "user" object; "members" may be missing.
        val main = gson.fromJson(session.getAsJsonObject("user"), UserInfoBean::class.java)
        val members = session.getAsJsonArray("members")?.map { gson.fromJson(it, UserInfoBean::class.java) } ?: emptyList()
        // The login id is stored before the rows, and the same user then becomes the current one.
        StorageRepositoryImpl.saveValue(LOGIN_USER_ID, main.userId)
        setToken(session.get("token")?.asString)
        SpHelper.putString("login_account", account, 0L, 1)
        UserRepositoryImpl.saveUserInfo((listOf(main) + members).toTypedArray(), false)
        setUser(main.userId)
        userList = null
    }

    /** An account is signed in (a tourist's session is none). */
    fun isLoggedIn(): Boolean = loginUserId().let { it.isNotEmpty() && !it.startsWith(TOURIST) }

    fun isLoggedIn(context: Context?): Boolean = isLoggedIn()

    /** The session holds a cloud token, so calls go out as the signed-in user. */
    fun isOnline(): Boolean = StorageRepositoryImpl.getStringValue(LOGIN_TOKEN, "").isNotEmpty()

    /** false ends the session; true keeps the one the login stored. */
    fun setLoggedIn(loggedIn: Boolean) {
        // true changes nothing.
        if (!loggedIn) clearSession()
    }

    fun setNewlyRegistered(newlyRegistered: Boolean) = SpHelper.putBoolean(KEY_NEWLY_REGISTERED, newlyRegistered, 0L, 1)

    fun isNewlyRegistered(): Boolean = SpHelper.getBoolean(KEY_NEWLY_REGISTERED, false)

    fun setAccountMerged(merged: Boolean) = SpHelper.putBoolean(KEY_ACCOUNT_MERGED, merged, 0L, 1)

    /** The terms were agreed to (the GDPR consent of sign-up). */
    fun isAgreeTerms(): Boolean = SpHelper.getBoolean(KEY_AGREE_TERMS, false)

    fun setAgreeTerms(agree: Boolean) = SpHelper.putBoolean(KEY_AGREE_TERMS, agree, 0L, 1)

    /** The signed-in account's e-mail ("" without one). */
    fun getAccount(): String = if (isLoggedIn()) SpHelper.getString("login_account", "") ?: "" else ""

    /** The session token the cloud client sends (null or "" ends it). */
    fun setToken(token: String?) {
        // The token is kept under two keys, and both are always written together.
        StorageRepositoryImpl.saveValue(LOGIN_TOKEN, token ?: "", "", 1)
        SpHelper.putString("session_key", token ?: "", 0L, 1)
    }

    /** Reads the current user again from the table. */
    fun load(): UserModel? {
        // The chosen id, else the login id; when no row is found, the main user.
        val id = getCurrentUserId().ifEmpty { loginUserId() }
        cached = UserRepositoryImpl.fetchUserInfo(id)?.let { toUserModel(it) } ?: getMainUser()
        return cached
    }

    /** Forgets what was read from the table (it is read again when asked for). */
    fun clear() {
        cached = null
        userList = null
        tempUser = null
    }

    /** Ends the session: no login user, no token, no current user. */
    fun clear(context: Context?) = clearSession()

    fun clearLoginState(context: Context?) = clearSession()

    /** After a logout: the session ends and the account's users are dropped. */
    fun reset() {
        // The session ends before the rows are dropped, then the memory is cleared.
        clearSession()
        UserRepositoryImpl.deleteUserInfoByLogout()
        clear()
    }

    /** Shows the current user's avatar (the default picture without one). */
    fun loadAvatar(imageView: ImageView) {
        // With no current user the default avatar is shown.
        getCurrentUser()?.loadAvatar(imageView) ?: imageView.setImageResource(R.drawable.avatar_man)
    }

    /** Sends the app's language to the cloud as the account's setting. */
    fun uploadLanguage(language: String): Observable<BaseStateResult> = AccountStore().updateLanguage(language)

    private fun clearSession() {
        // Login id, both token keys and the current id become "", then the memory is cleared.
        StorageRepositoryImpl.saveValue(LOGIN_USER_ID, "")
        setToken(null)
        setUser("")
        clear()
    }

    private fun loginUserId() = StorageRepositoryImpl.getStringValue(LOGIN_USER_ID, "")

    private fun getCurrentUserId() = StorageRepositoryImpl.getStringValue(CURRENT_USER_ID, "")

    /** The one shared instance. */
    companion object : UserManager() {
        @JvmField
        val INSTANCE: UserManager = this

        @JvmField
        val instance: UserManager = this

        @JvmStatic
        fun getInstance(): UserManager = this

        private const val LOGIN_USER_ID = "login_userId"
        private const val CURRENT_USER_ID = "current_userId"
        private const val LOGIN_TOKEN = "login_token"
        private const val TOURIST = "Tourist"
        private const val KEY_NEWLY_REGISTERED = "key_newly_registered"
        private const val KEY_ACCOUNT_MERGED = "key_account_merged"
        private const val KEY_AGREE_TERMS = "key_agree_terms"

        /** What was read from the table, shared by every instance. */
        @Volatile private var cached: UserModel? = null
        @Volatile private var userList: List<UserModel>? = null
        @Volatile private var tempUser: UserModel? = null

        /** A row of the USER table as TF's user; TF's own fields travel in its settings. */
        @JvmStatic
        fun toUserModel(bean: UserInfoBean): UserModel = UserModel().apply {
            val extra = bean.userSettings ?: HashMap()
            // A missing or non-numeric id gives 0.
            serverId = bean.userId?.toLongOrNull() ?: 0L
            email = bean.email
            accountName = bean.accountName
            gender = bean.gender
            // The height is cut to a whole number: 170.6 gives 170.
            height = bean.height.toInt()
            heightUnit = bean.heightUnit
            weightUnit = bean.weightUnit
            weight = bean.weight.toFloat()
            personType = bean.personType
            avatar = bean.avatar
            userType = bean.userType
            // A blank or unreadable birthday gives null.
            birthday = bean.birthday?.takeIf { it.isNotEmpty() }?.let { runCatching { DateUtils.stringToDate(it) }.getOrNull() }
            regionCode = bean.registerAreaCode
            weighingMode = bean.weighingMode
            personBodyShape = bean.personBodyShape
            personGoal = bean.personGoal
            nickName = extra["nick_name"]
            // Missing or non-numeric settings give 0.
            categoryType = extra["category_type"]?.toIntOrNull() ?: 0
            waistline = extra["waistline"]?.toIntOrNull() ?: 0
            hip = extra["hip"]?.toIntOrNull() ?: 0
            goalWeight = extra["goal_weight"]?.toFloatOrNull() ?: 0f
            goalWeightUnit = extra["goal_weight_unit"]?.toIntOrNull() ?: 0
            phoneNumber = extra["phone_number"]
            passwordPresentFlag = extra["password_present_flag"]?.toIntOrNull() ?: 0
            allowNotificationFlag = extra["allow_notification_flag"]?.toIntOrNull() ?: 0
        }

        /** TF's user as the table's row (what the local sign-up keeps). */
        @JvmStatic
        fun toEntity(user: UserModel): UserInfoBean = toUserInfoBean(user)

        /** TF's user as a row of the USER table, under the logged-in account. */
        @JvmStatic
        fun toUserInfoBean(user: UserModel): UserInfoBean {
            val id = user.serverId.toString()
            // Starts from the stored row, so fields and settings not written here keep their
            // stored values.
            val bean = UserRepositoryImpl.fetchUserInfo(id) ?: UserInfoBean()
            val login = StorageRepositoryImpl.getStringValue(LOGIN_USER_ID, "")
            bean.userId = id
            // The account's own user, or any user saved without a session, is its own primary; a
            // member "42" under login "7" gets "7".
            bean.primaryUserId = if (user.userType == 0 || login.isEmpty()) id else login
            // The creation time is set only once, on the first save.
            if (bean.createdAt == 0L) bean.createdAt = System.currentTimeMillis()
            bean.email = user.email
            // Without an account name, the nickname is used.
            bean.accountName = user.accountName ?: user.nickName
            bean.gender = user.gender
            bean.height = user.height.toDouble()
            bean.heightUnit = user.heightUnit
            bean.weightUnit = user.weightUnit
            bean.weight = user.weight.toDouble()
            bean.personType = user.personType
            bean.avatar = user.avatar
            bean.userType = user.userType
            // No birthday is stored as "".
            bean.birthday = user.birthday?.let { DateUtils.dateToString(it) } ?: ""
            bean.registerAreaCode = user.regionCode
            bean.weighingMode = user.weighingMode
            bean.personBodyShape = user.personBodyShape
            bean.personGoal = user.personGoal
            bean.userSettings = (bean.userSettings ?: HashMap()).apply {
                // A null nickname or phone number keeps the value already stored in the settings.
                user.nickName?.let { put("nick_name", it) }
                put("category_type", user.categoryType.toString())
                put("waistline", user.waistline.toString())
                put("hip", user.hip.toString())
                put("goal_weight", user.goalWeight.toString())
                put("goal_weight_unit", user.goalWeightUnit.toString())
                user.phoneNumber?.let { put("phone_number", it) }
                put("password_present_flag", user.passwordPresentFlag.toString())
                put("allow_notification_flag", user.allowNotificationFlag.toString())
            }
            return bean
        }
    }
}

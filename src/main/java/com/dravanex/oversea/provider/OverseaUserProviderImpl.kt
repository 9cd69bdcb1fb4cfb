/*
 * Answers the page's user queries and updates from the local user table through
 * UserRepositoryImpl, turning users into Gson JSON with JsonUtils. Both update methods reset
 * isUploadUserSettings to 0 before saving and report 20000 to their callback once they finish.
 * Lookups return null when the user is not stored. getLocalUserMainPageInfo always returns null.
 */
package com.dravanex.oversea.provider

import android.content.Context
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dravanex.base.utils.JsonUtils
import com.dravanex.greendao.table.User
import com.dravanex.oversea.constant.UserConst
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.user.bean.UserInfoBean
import com.yolanda.jsbridgelib.provider.environment.JsUserProvider

@Route(path = "/oversea/provider/userInfo", group = "oversea")
class OverseaUserProviderImpl : JsUserProvider {

    override fun init(context: Context?) {
    }

    override fun getLocalUserMainPageInfo(userId: String): JsonObject? {
        return null
    }

    /** The user's stored fields with the ones the page sends written over them (keys as fetchUserInfo answers
     * them); a user not stored yet is created, as the user save route does. */
    override fun updateUserInfo(updateObject: JsonObject, callback: (JsonObject, Int) -> Unit) {
        // updateObject must carry "user_id"; if the key is absent, asString is called on null and
        // throws before anything is saved.
        val user = UserRepositoryImpl.fetchUserInfo(updateObject["user_id"].asString)
            ?.let { JsonUtils.toJsonObj(it) } ?: JsonObject()
        // add replaces an existing key, so each field the page sends overwrites the stored one,
        // and fields it omits keep their stored values.
        updateObject.entrySet().forEach { (key, value) -> user.add(key, value) }
        // The flag is set after the merge, so a value for it sent by the page never survives.
        val bean = JsonUtils.mGson.fromJson(user, UserInfoBean::class.java).apply { isUploadUserSettings = 0 }
        UserRepositoryImpl.saveUserInfo(bean)
        callback(JsonUtils.toJsonObj(bean), 20000)
    }

    /** Each listed user keeps its place (its "sort", else its position in the list) in its user settings. */
    override fun updateUserSort(userSortObject: JsonObject, callback: (Int) -> Unit) {
        // "users" must be an array of objects, each with "user_id". Ids with no stored user are
        // skipped without stopping the loop, and the callback still receives 20000. Example:
        // [{"user_id":"a"},{"user_id":"b","sort":"5"}] stores sort "0" for a and "5" for b.
        userSortObject["users"].asJsonArray.forEachIndexed { index, item ->
            val entry = item.asJsonObject
            val bean = UserRepositoryImpl.fetchUserInfo(entry["user_id"].asString) ?: return@forEachIndexed
            // Other entries in an existing settings map are kept and only "sort" is replaced; a
            // null map is replaced by a new one.
            bean.userSettings = (bean.userSettings ?: HashMap()).apply { put("sort", entry["sort"]?.asString ?: index.toString()) }
            bean.isUploadUserSettings = 0
            UserRepositoryImpl.saveUserInfo(bean)
        }
        callback(20000)
    }

    override fun fetchMainUserInfo(): JsonObject? {

        // Returns null when no main user is stored.
        val user = UserRepositoryImpl.getMainUser() ?: return null


        return JsonUtils.toJsonObj(user)
    }

    override fun isTourist(): Boolean {
        return UserConst.isTourist
    }

    override fun fetchUserInfo(userId: String?): JsonObject? {
        // TextUtils.isEmpty treats null and "" alike, so either falls back to the stored
        // "current_userId", read with "" as its default.
        val user = if (TextUtils.isEmpty(userId)) {
            val currentUserId =
                StorageRepositoryImpl.getStringValue("current_userId", "")
            UserRepositoryImpl.fetchUserInfo(currentUserId!!)
        } else {
            UserRepositoryImpl.fetchUserInfo(userId!!)
        } ?: return null

        return JsonUtils.toJsonObj(user)
    }

    override fun fetchUserList(): JsonArray {
        val users = UserRepositoryImpl.getAllUsers()
        // The TypeToken keeps the List<User> element type, so Gson serializes each entry with
        // User's fields.
        val typeToken = object : TypeToken<List<User>>() {}.type
        return JsonUtils.mGson.toJsonTree(users, typeToken).asJsonArray
    }
}

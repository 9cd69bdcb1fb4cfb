package app.base.core.wrist.dao

import com.dravanex.wrist.model.WristInfo
import com.google.gson.Gson
import com.torravel.foreign.base.util.sp.SpHelper

/** The band's information (firmware, battery ...) as last read, kept per user in the app's settings. */
object WristInfoDao {

    private const val KEY = "key_wrist_info"

    /**
     * A missing key gives null, and so does stored JSON that Gson cannot parse, instead of
     * throwing.
     */
    fun getWristInfo(userId: Long): WristInfo? =
        SpHelper.getString(KEY, null, userId)?.let { runCatching { Gson().fromJson(it, WristInfo::class.java) }.getOrNull() }

    /**
     * Replaces the user's earlier info as a whole.
     */
    fun saveWristInfo(userId: Long, info: WristInfo) = SpHelper.putValue(KEY, Gson().toJson(info), userId, 1)
}

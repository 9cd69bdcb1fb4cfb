package lib.common.app.data.local.store

import com.torravel.foreign.base.util.sp.SpHelper

/** The user's cup sizes (ml), kept per user in the app's settings. */
class CupCapacityStore {
    companion object {
        @JvmStatic
        val instance = CupCapacityStore()
    }

    /** cleanLogout 1: cleared when the user logs out. */
    fun setCapacity(key: String, capacity: Int, userId: Long, cleanLogout: Int) =
        SpHelper.put(key, capacity, userId, cleanLogout)

    /**
     * The value is per user. defaultCapacity comes back until setCapacity has stored one for that
     * key and user.
     */
    fun getCapacity(key: String, defaultCapacity: Int, userId: Long): Int = SpHelper.getInt(key, defaultCapacity, userId)
}

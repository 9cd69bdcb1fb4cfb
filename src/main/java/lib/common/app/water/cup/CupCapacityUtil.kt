package lib.common.app.water.cup

import lib.common.app.data.local.store.CupCapacityStore

/** The three cup sizes by index: 0 small, 1 middle, 2 big (ml), each with its default until set. */
object CupCapacityUtil {
    private val keys = arrayOf("key_cup_capacity_small", "key_cup_capacity_mid", "key_cup_capacity_big")
    /**
     * These line up with keys by index.
     */
    private val defaults = intArrayOf(200, 300, 500)

    /**
     * index must be 0, 1 or 2; any other value throws ArrayIndexOutOfBoundsException.
     */
    @JvmStatic
    fun getCapacity(userId: Long, index: Int): Int = CupCapacityStore.instance.getCapacity(keys[index], defaults[index], userId)
}

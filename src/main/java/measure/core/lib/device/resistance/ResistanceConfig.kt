package measure.core.lib.device.resistance

import com.torravel.foreign.base.util.sp.SpHelper

/**
 * Custom resistances (impedance, ohm) of the four limbs and the trunk at 20 kHz and 100 kHz, kept
 * in the app's settings, and whether they are to be used.
 */
object ResistanceConfig {
    /**
     * Values are stored as strings; a missing or unparsable value reads as 0.0, so an unset value
     * looks the same as zero.
     */
    private fun get(key: String): Double = SpHelper.getString("resistance_$key", "0")?.toDoubleOrNull() ?: 0.0
    /**
     * Stored in Double.toString form, so 512.5 is kept as "512.5".
     */
    private fun set(key: String, value: Double) = SpHelper.put("resistance_$key", value.toString())

    fun isCustomResistance(): Boolean = SpHelper.getBoolean("resistance_custom", false)
    fun setCustomResistance(custom: Boolean) = SpHelper.put("resistance_custom", custom)

    /**
     * Keys are "resistance_" plus limb and frequency, such as resistance_left_hand_20; renaming
     * one leaves the old value unread.
     */
    fun getLeftHand20() = get("left_hand_20")
    fun setLeftHand20(value: Double) = set("left_hand_20", value)
    fun getLeftFoot20() = get("left_foot_20")
    fun setLeftFoot20(value: Double) = set("left_foot_20", value)
    fun getRightHand20() = get("right_hand_20")
    fun setRightHand20(value: Double) = set("right_hand_20", value)
    fun getRightFoot20() = get("right_foot_20")
    fun setRightFoot20(value: Double) = set("right_foot_20", value)
    fun getTrunk20() = get("trunk_20")
    fun setTrunk20(value: Double) = set("trunk_20", value)
    fun getLeftHand100() = get("left_hand_100")
    fun setLeftHand100(value: Double) = set("left_hand_100", value)
    fun getLeftFoot100() = get("left_foot_100")
    fun setLeftFoot100(value: Double) = set("left_foot_100", value)
    fun getRightHand100() = get("right_hand_100")
    fun setRightHand100(value: Double) = set("right_hand_100", value)
    fun getRightFoot100() = get("right_foot_100")
    fun setRightFoot100(value: Double) = set("right_foot_100", value)
    fun getTrunk100() = get("trunk_100")
    fun setTrunk100(value: Double) = set("trunk_100", value)
}

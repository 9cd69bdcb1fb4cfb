package app.base.core.health.water

import com.dravanex.oversea.repository.DrinkDataRepositoryImpl
import com.dravanex.oversea.user.bean.DrinkWaterGoalBean
import com.torravel.foreign.base.util.DateUtils
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.user.model.UserManager
import java.util.Date

/**
 * The current user's daily water target in ml (every WaterTargetManager name TF imports points
 * here): kept per user; a new target is marked not yet uploaded until uploadTarget hands it to the
 * app's drink-goal table, from where the app's sync takes it.
 */
object WaterTargetManager {

    const val DEFAULT_TARGET = 2000
    private const val KEY_TARGET = "key_target_water"
    private const val KEY_UPLOADED = "key_has_upload_target_water_state"

    /**
     * Without a current user, targets are read and written under id 0.
     */
    private fun userId(): Long = UserManager.getCurrentUser()?.serverId ?: 0L

    /**
     * DEFAULT_TARGET (2000 ml) until a target was set for this user.
     */
    @JvmStatic
    fun getWaterTarget(): Int = SpHelper.getInt(KEY_TARGET, DEFAULT_TARGET, userId())

    /** 30 ml per kg of the user's weight; 0 while the weight is not known. */
    @JvmStatic
    fun getRecommendWaterTarget(): Int = ((UserManager.getCurrentUser()?.weight ?: 0f) * 30).toInt()

    /**
     * The flag is cleared along with the new target, so the target waits for uploadTarget.
     */
    @JvmStatic
    fun setWaterTarget(target: Int) {
        SpHelper.putValue(KEY_TARGET, target, userId(), 1)
        SpHelper.putValue(KEY_UPLOADED, false, userId(), 1)
    }

    @JvmStatic
    fun uploadTarget() {
        // Without a current user nothing is uploaded, and the flag stays false.
        val user = UserManager.getCurrentUser() ?: return
        // The record is dated today and carries the user's weight at upload time.
        DrinkDataRepositoryImpl.setupDrinkWaterGoal(DrinkWaterGoalBean(
            userId = user.serverId.toString(),
            recordDate = DateUtils.formatDate(Date()),
            customGoalFlag = 1,
            waterWeight = getWaterTarget().toDouble(),
            weight = user.weight.toDouble()
        ))
        // The target is marked uploaded only after setupDrinkWaterGoal returns; if it throws, the
        // flag stays false.
        SpHelper.putValue(KEY_UPLOADED, true, user.serverId, 1)
    }
}

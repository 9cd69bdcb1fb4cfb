/*
 * Lets the user edit the daily water target that WaterTargetManager holds. initViews fills the
 * input with the current target, wires the confirm button and shows the recommended target only
 * when it is non-zero. initData styles the title bar and button with themeColor. On confirm,
 * saveWaterGoal parses the input and checks it against the allowed range. It then stores the
 * value, sends the local broadcast "action_target_water_update", shows a success toast and closes
 * the screen.
 */
package com.torravel.foreign.system.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.base.core.health.water.WaterTargetManager
import com.torravel.foreign.base.util.DrawableUtils
import com.torravel.foreign.base.util.ToastUtils
import com.torravel.foreign.base.util.StringUtils

import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.user.model.UserManager
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.DensityUtils

import kotlinx.android.synthetic.main.activity_water_goal_set.*

import org.jetbrains.anko.backgroundColor

class WaterGoalSetActivity : BaseActivity() {
    override val resId: Int = R.layout.activity_water_goal_set

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        titleBar?.setTitle(resources.getString(R.string.goal_set))
        val goal = WaterTargetManager
        waterGoalValueEt.setText(goal.getWaterTarget().toString())
        // Touching the field tints it gray, and returning false leaves the touch unconsumed so the
        // EditText still gets focus and cursor handling.
        waterGoalValueEt.setOnTouchListener { _, _ ->
            waterGoalValueEt.backgroundColor = resources.getColor(R.color.color_gray_e6e6e6)
            false
        }
        waterSureBtn.setOnClickListener {
            saveWaterGoal()
        }
        // A recommended target of 0 hides the hint line entirely, while any other value is shown
        // with the capacity unit string appended.
        if (goal.getRecommendWaterTarget() == 0) {
            recommendWaterGoalTv.visibility = View.GONE
        } else {
            recommendWaterGoalTv.visibility = View.VISIBLE
            recommendWaterGoalTv.text = StringUtils.formatString(this, R.string.recommand_water_target,
                    goal.getRecommendWaterTarget().toString() + getString(R.string.system_unit_switch_capacity_names_ml))
        }
    }

    override fun initData() {
        titleBar?.setThemeColor(themeColor)
        titleBar?.bottomLineView?.visibility = View.GONE
        // The button becomes a rounded rectangle in themeColor with a 22dp corner radius,
        // converted to pixels for the current screen density.
        waterSureBtn.background = DrawableUtils.getRoundRectDrawable(themeColor, DensityUtils.dpToPx(22f))
    }

    private fun saveWaterGoal() {
        // Without a current user nothing is validated or saved, and the screen stays open.
        val curUser = UserManager.getCurUser() ?: return
        // an empty field counts as 0 and is rejected as too small
        val target = waterGoalValueEt.text.toString().toIntOrNull() ?: 0
        val errMsg = getTargetErrorMessage(target)
        // A non-empty message means the value is out of range, so it is shown and the screen stays
        // open with the input unchanged.
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtils.showMessage(this, errMsg)
            return
        }
        WaterTargetManager.setWaterTarget(target)
        // The broadcast goes out only after setWaterTarget, so local receivers reading the target
        // see the new value.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("action_target_water_update"))
        ToastUtils.showMessage(this, getString(R.string.saveSuccess))
        finish()
    }

    /**
     * 判断饮水目标正确性
     */
    private fun getTargetErrorMessage(value: Int): String {
        // Bounds are inclusive: 380 and 7800 pass, 379 gives too small and 7801 gives too big, and
        // a valid value yields an empty string.
        return if (value < 380)
            getString(R.string.target_too_small)
        else if (value > 7800)
            getString(R.string.target_too_big)
        else ""
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, WaterGoalSetActivity::class.java)
    }
}

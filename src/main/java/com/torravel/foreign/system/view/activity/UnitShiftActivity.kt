package com.torravel.foreign.system.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.DensityUtils
import com.torravel.foreign.base.util.UnitConverter
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.base.view.activity.BaseActivity

/**
 * The weight unit (type 0: kg, lb, st:lb, st, jin, stored as "unit_weight" 1 to 5) or the height
 * unit (type 1: cm or inch, stored as "unit_height"): a tap stores the unit, tells the open
 * screens ("action_weight_unit") and closes the list.
 */
class UnitShiftActivity : BaseActivity() {
    companion object {
        private const val EXTRA_TYPE = "extra_unit_type"

        fun createIntent(context: Context, type: Int): Intent =
            Intent(context, UnitShiftActivity::class.java).putExtra(EXTRA_TYPE, type)
    }

    override val resId: Int = R.layout.activity_unit_shift

    /**
     * A missing extra counts as type 0, the weight list.
     */
    private val isWeight get() = intent.getIntExtra(EXTRA_TYPE, 0) == 0

    override fun initViews() {
        getTitleBar()?.setCaptionText(resources.getString(R.string.circumference_change_unit))
        val names: List<String>
        val chosen: Int
        if (isWeight) {
            names = listOf("kg", getString(R.string.system_weight_lb), "st:lb", getString(R.string.system_weight_st), "斤")
            // Stored units run 1 to 5 and list rows 0 to 4. Stored unit 2 (lb) marks the second
            // row.
            chosen = UnitConverter.currentUnit() - 1
        } else {
            names = listOf(getString(R.string.system_unit_switch_height_names_cm), "inch")
            // Any stored height unit but "cm" marks the inch row.
            chosen = if (UnitConverter.getHeightUnit() == "cm") 0 else 1
        }
        val list = findViewById<LinearLayout>(R.id.unitListLl)
        names.forEachIndexed { index, name ->
            list.addView(TextView(this).apply {
                text = name
                gravity = Gravity.CENTER_VERTICAL
                textSize = 16f
                val padding = DensityUtils.dpToPx(16)
                setPadding(padding, padding, padding, padding)
                // Only the current unit gets the theme colour and the marker.
                setTextColor(if (index == chosen) themeColor() else Color.DKGRAY)
                if (index == chosen) setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.system_persinalize_themecolor_cricle_red, 0)
                setOnClickListener { choose(index) }
            })
        }
    }

    override fun initData() {
        getTitleBar()?.setThemeColor(themeColor())
    }

    private fun choose(index: Int) {
        if (isWeight) {
            // index + 1 returns to the stored range: the third row stores 3 (st:lb).
            SpHelper.put("unit_weight", index + 1, 0L, 1)
        } else {
            SpHelper.put("unit_height", if (index == 0) "cm" else "inch", 0L, 1)
        }
        // Sent for both types, so listeners of "action_weight_unit" also hear height changes.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("action_weight_unit"))
        finish()
    }
}

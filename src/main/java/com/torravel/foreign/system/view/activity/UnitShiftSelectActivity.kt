/*
 * Shows a two-row menu that opens UnitShiftActivity for either the weight or the height unit, with
 * this activity acting as the click listener for both rows. setupViews sets the title caption and
 * wires the rows, and initData applies the theme colour to the same title bar.
 */
package com.torravel.foreign.system.view.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.titlebar.TitleBar
import com.dravanex.welmenix.R

class UnitShiftSelectActivity : BaseActivity(), View.OnClickListener {
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, UnitShiftSelectActivity::class.java)
        }
    }

    override val resId: Int = R.layout.activity_unit_shift_select

    override fun setupViews() {
        // The title bar may be absent, so both the caption here and the colour in initData are
        // applied only when getTitleBar() returns one.
        val bar: TitleBar? = getTitleBar()
        bar?.setCaptionText(resources.getString(R.string.circumference_change_unit))
        findViewById<RelativeLayout>(R.id.rl_weight_unit_shift).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_height_unit_shift).setOnClickListener(this)
    }

    override fun initData() {
        getTitleBar()?.setThemeColor(getThemeColor())
    }

    /**
     * A null view and any other view id are ignored, so only the two rows registered in setupViews
     * start a screen.
     */
    override fun onClick(view: View?) {
        view?.let {
            // 0 selects the weight unit, 1 the height unit
            when (view.id) {
                R.id.rl_weight_unit_shift -> startActivity(UnitShiftActivity.createIntent(this, 0))
                R.id.rl_height_unit_shift -> startActivity(UnitShiftActivity.createIntent(this, 1))
            }
        }
    }
}

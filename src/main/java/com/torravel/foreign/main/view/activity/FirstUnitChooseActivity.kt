package com.torravel.foreign.main.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.logic.main.unit.height.UnitItem
import com.dravanex.welmenix.R
import com.torravel.foreign.base.ui.decoration.LinearDivider
import com.torravel.foreign.base.util.UnitConverter
import com.torravel.foreign.base.util.setButtonStyle
import com.torravel.foreign.base.util.setTextStyle
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.system.view.adapter.UnitAdapter
import com.torravel.foreign.user.model.AccountStore
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.space
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

/**
 * 第一页之后
 * 体重单位选择页面: the first run's weight unit (kg, lb, st:lb), stored as "unit_weight" as soon
 * as the list shows (so "next" keeps kg when nothing is tapped) and on each choice, and sent as the
 * account's setting (FirstUnitChooseSaveSubscriber hears the answer); "next" goes on to the height
 * unit (FirstUnitChooseNextClickListener).
 */
class FirstUnitChooseActivity : BaseActivity() {

    /** The chosen unit's code (UnitConverter.UNIT_KG ...). */
    var curUnitId = UnitConverter.UNIT_KG

    /**
     * Lazy, so themeColor() is read once the activity is set up; a tap passes the row's position
     * and item on to selectUnit.
     */
    val unitAdapter by lazy {
        UnitAdapter(this, themeColor(), { data: UnitItem, index: Int ->
            selectUnit(index, data)
        })
    }

    companion object {
        fun newIntent(context: Context) = Intent(context, FirstUnitChooseActivity::class.java)
    }

    override fun initData() {
        // The list order fixes the index selectUnit marks; kg is first and starts selected,
        // matching curUnitId's starting value.
        unitAdapter.datas = mutableListOf(
            UnitItem("kg", UnitConverter.UNIT_KG, true),
            UnitItem(getString(R.string.system_weight_lb), UnitConverter.UNIT_LB),
            UnitItem(getString(R.string.system_weight_st) + ":" + getString(R.string.system_weight_lb), UnitConverter.UNIT_ST_LB))
        // Stores kg at once, so the stored unit matches the shown choice even when the user taps
        // nothing before "next".
        saveUnit(curUnitId)
    }

    fun selectUnit(index: Int, data: UnitItem) {
        // Tapping the unit already chosen does nothing: no redraw, no second store and no second
        // request.
        if (curUnitId != data.unitId) {
            // Exactly one row stays selected: the tapped index; every other row is cleared.
            unitAdapter.datas.forEachIndexed { idx, unitItem -> unitItem.isSelected = (idx == index) }
            unitAdapter.notifyDataSetChanged()
            curUnitId = data.unitId
            saveUnit(curUnitId)
        }
    }

    private fun saveUnit(unitId: Int) {
        SpHelper.putValue("unit_weight", unitId, 0L, 1)
        // Each change sends its own request; the local value above is stored first, whatever the
        // answer turns out to be.
        AccountStore().state("common_settings", "update_common_setting", mapOf("weight_unit" to unitId))
            .subscribe(FirstUnitChooseSaveSubscriber())
    }

    override fun createContentView() {
        verticalLayout {
            backgroundColor = Color.WHITE
            textView {
                setTextStyle(25f, Color.BLACK)
                text = context.resources.getString(R.string.SetupDevice_selectedWeightUnit)
                gravity = Gravity.CENTER_HORIZONTAL
            }.layoutParams = LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = dip(80)
            }
            recyclerView {
                layoutManager = LinearLayoutManager(this@FirstUnitChooseActivity)
                overScrollMode = View.OVER_SCROLL_NEVER
                adapter = unitAdapter
                addItemDecoration(LinearDivider.Builder()
                        .setStartSkipCount(dip(20))
                        .setDividerColor(context.resources.getColor(R.color.list_divider_color))
                        .build())
            }.layoutParams = LinearLayout.LayoutParams(matchParent, dip(200)).apply {
                topMargin = dip(40)
            }
            // The weighted space takes all leftover height, which pushes the button down to the
            // bottom margin.
            space().layoutParams = LinearLayout.LayoutParams(matchParent, 0).apply {
                weight = 1f
            }
            button {
                setButtonStyle(themeColor(), Color.WHITE)
                setPadding(0, 0, 0, 0)
                text = context.resources.getString(R.string.LoginAndRegister_next)
                // Built once with the button and the activity; every click goes through this one
                // instance.
                val next = FirstUnitChooseNextClickListener(this, this@FirstUnitChooseActivity)
                setOnClickListener { next(it) }
            }.layoutParams = LinearLayout.LayoutParams(dip(310), dip(42)).apply {
                bottomMargin = dip(130)
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            }
        }
    }
}

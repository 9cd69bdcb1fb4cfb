/*
 * Shows a list of height units, keeps one of them selected and stores the chosen unit name under
 * "unit_height" through SpHelper, then moves on to the welcome screen. initData asks the presenter
 * for the list, and the presenter answers through showUnitList, which fills the adapter. A tap in
 * the adapter calls selectUnit, which moves the selection mark and stores the new name.
 * createContentView builds the layout with Anko and puts the shared adapter into the list.
 */
package com.torravel.foreign.main.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import app.core.logic.main.unit.height.UnitItem
import app.core.logic.main.unit.height.FirstHeightUnitChoosePresenter
import app.core.logic.main.unit.height.FirstHeightUnitChooseActivityView
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.base.ui.decoration.LinearDivider
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.base.util.setButtonStyle
import com.torravel.foreign.base.util.setTextStyle

import com.torravel.foreign.system.view.adapter.UnitAdapter
import com.torravel.foreign.user.view.activity.WelcomeActivity
import com.dravanex.welmenix.R

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.space
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

/**
 * 第一页
 * 身高单位选择页面
 */
class FirstHeightUnitChooseActivity : BaseActivity() ,FirstHeightUnitChooseActivityView {

    /**
     * The presenter gets this activity as its view, so its list comes back through showUnitList.
     */
    val presenter = FirstHeightUnitChoosePresenter(this)
    //当前单位
    var curUnitName = "inch"

    /**
     * Lazy, so the adapter is built on first use, whether that comes from the layout or from the
     * list callback. Its lambda sends each tapped row to selectUnit.
     */
    val unitAdapter by lazy {
        UnitAdapter(this, themeColor(), { data: UnitItem, index: Int ->
            selectUnit(index, data)
        })
    }

    companion object {
        fun createIntent(context: Context)=Intent(context,FirstHeightUnitChooseActivity::class.java)
    }


    override fun showUnitList(listData: MutableList<UnitItem>) {
        // The current name is stored as the default even before the user taps anything, so the
        // next screen always finds a value.
        unitAdapter.datas = listData
        //默认选择当前的单位
        SpHelper.putValue("unit_height", curUnitName, 0L, 1)

    }

    fun selectUnit(index: Int, data: UnitItem) {
        // Tapping the unit that is already selected does nothing. That avoids a needless redraw
        // and an extra write to SpHelper.
        if(curUnitName != data.unitName){
            // For example, with rows [cm, inch], "inch" current and index 0 ("cm") tapped, the
            // flags become true and false, so only the tapped row stays marked.
            unitAdapter.datas.forEachIndexed { idx, unitItem ->
                unitItem.isSelected = (idx == index)
            }
            // A full refresh is used because two rows change, the old one and the new one.
            unitAdapter.notifyDataSetChanged()
            curUnitName = data.unitName
            //更新单位
            SpHelper.putValue("unit_height", data.unitName, 0L, 1)
        }
    }

    override fun initData() {
        // Starts the presenter round trip that ends in showUnitList.
        presenter.showUnitList()
    }

    override fun createContentView() {
        verticalLayout {
            backgroundColor = Color.WHITE
            textView {
                setTextStyle(25f, Color.BLACK)
                text = context.resources.getString(R.string.SetupDevice_selectedHeightUnit)
                gravity = Gravity.CENTER_HORIZONTAL

            }.layoutParams = LinearLayout.LayoutParams(wrapContent,wrapContent).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = dip(80)
            }
            recyclerView {
                layoutManager = LinearLayoutManager(this@FirstHeightUnitChooseActivity)
                overScrollMode = View.OVER_SCROLL_NEVER
                adapter = unitAdapter
                addItemDecoration(LinearDivider.Builder()
                        .setStartSkipCount(dip(20))
                        .setDividerColor(context.resources.getColor(R.color.list_divider_color))
                        .build())
            }.layoutParams = LinearLayout.LayoutParams(matchParent, dip(200)).apply {
                topMargin = dip(40)
            }
            // The weighted space takes all leftover height, which pushes the button to the bottom.
            space().layoutParams = LinearLayout.LayoutParams(matchParent,0).apply {
                weight = 1f
            }


            button {
                setButtonStyle(themeColor(), Color.WHITE)
                setPadding(0, 0, 0, 0)
                text = context.resources.getString(R.string.LoginAndRegister_next)
                onClick {
                    startActivity(WelcomeActivity.createIntent(context))
                    // Finishing removes this screen, so Back from the welcome screen does not
                    // return here.
                    finish()
                }
            }.layoutParams = LinearLayout.LayoutParams(dip(310), dip(42)).apply {
                bottomMargin = dip(130)
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            }
        }


    }
}

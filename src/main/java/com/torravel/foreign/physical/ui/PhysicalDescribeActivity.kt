/*
 * Shows an explanation screen for the physical-quality calculation and leads on to
 * PhysicalCalcActivity. newIntent stores a boolean flag that setupViews reads; when the flag is
 * false, the "don't show again" checkbox and the enter button are hidden. setupViews asks the
 * presenter to load measured data, which comes back through onMeasuredDataLoaded. When the enter
 * button is pressed, the screen opens the calculation screen with the checkbox state, saves any
 * loaded data and closes itself.
 */
package com.torravel.foreign.physical.ui

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import com.bodyscale.app.common.manager.MeasureDataManager
import com.bodyscale.app.physical.calc.presenter.PhysicalCalcDesPresenter
import com.bodyscale.app.physical.calc.view.PhysicalCalcDesView
import com.bodyscale.app.widget.drawable.themeButtonBackground
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.measure.model.MeasuredDataModel
import com.torravel.foreign.other.image.ImageUtils
import com.dravanex.welmenix.R

/**
 * 身体素质计算说明界面
 */
class PhysicalDescribeActivity : BaseActivity(), PhysicalCalcDesView {


    companion object {
        /**
         * Intent extra key for the from-main flag; when the extra is missing, setupViews reads it
         * as false.
         */
        val PHYSICAL_FROM = "PHYSICAL_FROM"

        /**
         * @param fromMain  true:表示来自主页的跳转
         * */
        fun newIntent(context: Context, fromMain: Boolean=false):Intent  {
            val intent = Intent(context, PhysicalDescribeActivity::class.java)
            intent.putExtra(PHYSICAL_FROM,fromMain)
            return intent
        }
    }

    var measuredDataModel: MeasuredDataModel?=null
    val physicalCalcDesPresenter by lazy {  PhysicalCalcDesPresenter(this) }
    /**
     * Tracks the checkbox state and is passed on to PhysicalCalcActivity when enter is pressed.
     */
    var withChecked = false

    override fun setupViews() {
        getTitleBar()!!.setCaptionText(getString(R.string.physique_calculation_Explain))
        // The checked state uses the checked icon recoloured to the theme colour. The empty state
        // set matches every state, so it must be added after the checked state or the checked icon
        // would never show.
        val drawable = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_checked), BitmapDrawable(context.resources, ImageUtils.replaceColorPixExceptWhite(BitmapFactory.decodeResource(context.resources, R.drawable.icon_checked1), getThemeColor())))
            addState(IntArray(0), BitmapDrawable(context.resources, BitmapFactory.decodeResource(context.resources, R.drawable.icon_uncheck1)))
        }
        findViewById<CheckBox>(R.id.not_show_again).buttonDrawable=drawable
        //不是从主页进入时，隐藏“不再显示”选项和确认按钮
        if(!intent.getBooleanExtra(PHYSICAL_FROM,false)){
            findViewById<CheckBox>(R.id.not_show_again).visibility=View.GONE
            findViewById<Button>(R.id.enterBtn).visibility=View.GONE
        }
        findViewById<Button>(R.id.enterBtn).setOnClickListener {
            startActivity(PhysicalCalcActivity.newIntent(this, withChecked))
            // measuredDataModel stays null until onMeasuredDataLoaded runs, so a press before
            // loading finishes skips the save.
            measuredDataModel?.let {
                MeasureDataManager.DataStore.saveMeasuredData(ctx, it)
            }
            finish()
        }
        findViewById<CheckBox>(R.id.not_show_again).setOnCheckedChangeListener{buttonView: CompoundButton?, isChecked: Boolean ->
            withChecked=isChecked
        }
        // Loading starts only after the listeners are set, so a quick tap cannot use a half-built
        // screen.
        physicalCalcDesPresenter.loadMeasuredData()
    }

    override fun parseIntent(intent: Intent) {

    }

    override val resId: Int
        get() = R.layout.activity_physical_describe

    override fun onMeasuredDataLoaded(md: MeasuredDataModel) {
        this.measuredDataModel = md
    }

    override fun initThemeColor() {
        findViewById<Button>(R.id.enterBtn).background = themeButtonBackground(getThemeColor())
    }

    /**
     * Returns the activity itself, which the enter handler uses as the context for saving measured
     * data.
     */
    override val ctx: Context
        get() = this


}

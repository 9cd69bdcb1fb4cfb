/*
 * Third step of account retrieval, where the user picks a weight on a ruler and submits it.
 * initViews takes a default weight held in jin and shows it in the user's unit: jin, kg, or pounds
 * as the remaining case. Each ruler change is converted back to jin in weightCurrentValue. The
 * button click saves that jin value locally and sends it through the presenter. goToNextStep, from
 * RetrieveStepView, opens the fourth step.
 */
package com.torravel.foreign.retrieve.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.retrieve.presenter.RetrieveStepThirdPresenter
import com.torravel.foreign.retrieve.presenter.RetrieveStepView
import com.torravel.foreign.retrieve.presenter.RequestParam
import com.torravel.foreign.system.view.widget.RulerView
import com.torravel.foreign.base.util.DrawableUtils
import com.torravel.foreign.base.util.UnitConverter
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.base.util.EventTracker
import com.dravanex.welmenix.R
import kotlinx.android.synthetic.main.retrieve_step3_activity.*

class RetrieveStepThirdActivity:BaseActivity(),View.OnClickListener,RetrieveStepView {


    private val weightMaxValue = 200
    private val weightMinValue = 2
    // Read as jin, since the kg and pound branches pass it through jinToKg or jinToLb.
    private val weightDefaultValue = 60f
    // Holds the default weight until the ruler reports a change.
    private var weightCurrentValue: Float = weightDefaultValue
    val present = RetrieveStepThirdPresenter(this)

    override val resId: Int
        get() = R.layout.retrieve_step3_activity

    override val ctx: Context
        get() = context

    override fun initViews() {
        titleBar!!.setTitle(getString(R.string.retrieve_account_title)+getString(R.string.retrieve_account_step_third))
        ruler_view.setThemeColor(themeColor())
        ruler_view.setValueColor(themeColor())
        // The default is capped per unit. For example, a default of 60 jin is below the 180 cap,
        // so the jin ruler starts at 60.
        if (weightDefaultValue != 0f) {
            if (UnitConverter.isJinUnit()) {
                if (weightDefaultValue > 180) {
                    ruler_view.setDefaultValue(180f)
                } else{
                    ruler_view.setDefaultValue(weightDefaultValue)
                }
            } else if (UnitConverter.isKgUnit()) {
                // The kg cap is checked on the converted value, not on the raw jin default.
                if (UnitConverter.jinToKg(weightDefaultValue) > 396.8) {
                    ruler_view.setDefaultValue(396.8f)
                } else {
                    ruler_view.setDefaultValue(
                       UnitConverter.jinToKg(weightDefaultValue)
                    )
                }
            } else {
                // Only the pound ruler sets 14 small partitions; the jin and kg rulers keep the
                // ruler's own setting.
                ruler_view.setSmallPartitionCount(14)
                if (UnitConverter.jinToKg(weightDefaultValue) > 396.8) {
                    ruler_view.setDefaultValue(
                        UnitConverter.kgToLb(396.8 / 14)
                    )
                } else {
                    ruler_view.setDefaultValue(
                        UnitConverter.jinToLb(weightDefaultValue)
                    )
                }
            }
        } else {
            if (UnitConverter.isLbUnit()) {
                ruler_view.setSmallPartitionCount(14)
            }
            ruler_view.setDefaultValue(weightDefaultValue)
        }
        ruler_view.setUnit(UnitConverter.getUnitText(context))
        // Runs after the unit, partitions and default value are all set on the ruler.
        ruler_view.updateScrollLimits()
        // The current weight is kept in jin whatever unit the ruler shows
        ruler_view.setValueChangeListener(object : RulerView.ValueChangeListener {
            // If the ruler never reports a change, weightCurrentValue stays at 60 jin whatever
            // unit is on screen.
            override fun onValueChange(value: Float) {
                if (UnitConverter.isKgUnit()) {
                    weightCurrentValue = UnitConverter.kgToJin(value)
                } else if (UnitConverter.isJinUnit()) {
                    weightCurrentValue = value
                } else {
                    weightCurrentValue = UnitConverter.lbToJin(value)
                }
            }
        })

        retrieve_step3_btn.setOnClickListener(this)
    }

    companion object{
        /**
         * The intent carries no extras, and handleIntent reads nothing.
         */
        @JvmStatic fun newIntent(context: Context): Intent {
            val intent = Intent(context, RetrieveStepThirdActivity::class.java)
            return intent
        }
    }

    override fun handleIntent(intent: Intent) {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.retrieve_step3_btn -> {
                // The jin value is stored as a float string, for example "60.0" when the ruler was
                // not moved.
                SpHelper.put("KEY_USER_WEIGHT", weightCurrentValue.toString(), 0L, 1)
                // Sends step 2 with one "weight" parameter, formatted the same way as the stored
                // value.
                present.submit(2,listOf(RequestParam("weight",""+weightCurrentValue)))
            }
            else->{
                // Clicks on any view other than the submit button only record a "StepSecond"
                // tracking event.
                EventTracker.track(this, "StepSecond")
            }
        }
    }

    override fun goToNextStep() {
        jumpToActivity(RetrieveStepFourActivity.newIntent(this))
    }

    override fun initButtonStyle() {
        // The button background takes the same theme color as the ruler.
        retrieve_step3_btn.background = DrawableUtils.getBackground(themeColor())
    }

}

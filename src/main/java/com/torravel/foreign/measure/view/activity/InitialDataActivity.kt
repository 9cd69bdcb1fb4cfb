/*
 * Lets the user choose how to set an initial value: a gray manual-input button opens
 * AddDataActivity, and a theme-colored measure button opens BindDeviceActivity. initViews sets the
 * title and sends both buttons' clicks to this activity's onClick, which picks the target screen
 * by view id, while initStyles paints the button backgrounds.
 */
package com.torravel.foreign.measure.view.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.measure.view.view.BindDeviceActivity
import com.dravanex.welmenix.R
import kotlinx.android.synthetic.main.activity_initial_data.*

class InitialDataActivity : BaseActivity(), View.OnClickListener {


    override fun initViews() {
        super.initViews()


        // The title bar may be null, and copying it to a local lets the null check smart-cast it.
        val titleBar = titleBar
        if (null != titleBar) {
            titleBar.setTitleText(resources.getString(R.string.initial_value))
        }

        manualInputBtn.setOnClickListener(this)
        measureBtn.setOnClickListener(this)

    }

    override fun initStyles() {
        super.initStyles()
        manualInputBtn.background = com.torravel.foreign.base.util.DrawableUtils.getButtonDrawable(resources.getColor(R.color.color_gray_cccccc))
        measureBtn.background = com.torravel.foreign.base.util.DrawableUtils.getButtonDrawable(themeColor)
    }

    override val resId: Int
        get() = R.layout.activity_initial_data

    override fun onClick(v: View) {
        // Clicks from any other view id fall through and do nothing.
        when (v.id) {
            R.id.manualInputBtn -> launchActivity(AddDataActivity.createIntent(this))
            R.id.measureBtn -> launchActivity(BindDeviceActivity.createIntent(this))
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, InitialDataActivity::class.java)
        }
    }

}

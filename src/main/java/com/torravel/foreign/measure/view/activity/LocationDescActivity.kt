/*
 * Shows a static description screen whose one control is a close button tinted with the theme
 * color; callers get its launch intent from newIntent.
 */
package com.torravel.foreign.measure.view.activity

import android.content.Context
import android.content.Intent
import android.widget.Button
import com.dravanex.welmenix.R
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.base.util.DrawableUtils

class LocationDescActivity : BaseActivity() {
    override val resId: Int
        get() {
            return R.layout.activity_location_desc
        }

    override fun initData() {
        closeBtn = findViewById(R.id.closeBtn)
        // The background is built from the current theme color at setup time instead of coming
        // from the layout.
        closeBtn.background = DrawableUtils.getBtnBg(getThemeColor())
        closeBtn.setOnClickListener { finish() }
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, LocationDescActivity::class.java)
        }
    }

    lateinit var closeBtn: Button

}

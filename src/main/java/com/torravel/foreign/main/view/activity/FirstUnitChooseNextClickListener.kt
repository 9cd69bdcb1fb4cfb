package com.torravel.foreign.main.view.activity

import android.view.View
import android.widget.Button

/**
 * 点击后进入身高单位选择页面
 */
class FirstUnitChooseNextClickListener(private val button: Button, private val activity:  FirstUnitChooseActivity) :
    (View?) -> Unit {
    override fun invoke(view: View?) {
        // Opens the height-unit choice screen, then finishes this one so Back does not return
        // here.
        activity.startActivity(FirstHeightUnitChooseActivity.createIntent(button.context))
        activity.finish()
    }

}

package com.torravel.foreign.girth.view.activity

import android.content.Context
import android.content.Intent
import android.widget.PopupWindow
import android.widget.TextView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dravanex.welmenix.R
import com.torravel.foreign.base.view.activity.BaseActivity

/**
 * The girth measuring screen: the title bar's right menu offers the girth goal
 * ([GirthMeasureActivityClickListener] opens [GirthGoalActivity] and closes the menu).
 */
class GirthMeasureActivity : BaseActivity() {

    private val handler = GirthMeasureActivityHandlerProvider()
    private lateinit var popup: PopupWindow

    override val resId: Int
        get() = R.layout.activity_girth_measure

    override fun initViews() {
        // The menu is inflated without a parent because the popup window holds the view itself.
        val menu = LayoutInflater.from(this).inflate(R.layout.popup_girth_menu, null)
        val goalTv = menu.findViewById<TextView>(R.id.girthGoalTv)
        goalTv.setOnClickListener(GirthMeasureActivityClickListener(goalTv, this))
        // The window is focusable, so it takes key input and the back key closes the menu.
        popup = PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    }

    override fun initTitleBar() {
        titleBar()?.let { bar ->
            bar.setTitleText(getString(R.string.girth_title))
            bar.setRightText(getString(R.string.girth_menu))
            // The drop-down is posted to the handler, and a tap does nothing while handler is
            // null. popup is set in initViews, which must run before the bar is tapped.
            bar.setRightClickAction(Runnable { handler?.post { popup.showAsDropDown(bar.rightTv) } })
        }
    }

    /**
     * popup is lateinit, so this may only be called after initViews.
     */
    fun popupController(): PopupWindow = popup

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, GirthMeasureActivity::class.java)
    }
}

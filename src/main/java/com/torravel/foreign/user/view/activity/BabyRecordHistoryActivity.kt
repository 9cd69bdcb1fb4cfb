/*
 * Shows the history screen: a white title with a back icon over a transparent status bar with
 * light icons, and a history label backed by the theme colour.
 */
package com.torravel.foreign.user.view.activity

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.torravel.foreign.base.view.activity.BaseActivity
import com.dravanex.welmenix.R

class BabyRecordHistoryActivity: BaseActivity() {

    override val resId: Int
        get() = R.layout.activity_baby_record_history

    companion object {
        fun newIntent(context: Context): Intent{
            return Intent(context, BabyRecordHistoryActivity::class.java)
        }
    }

    override fun initViews() {
        setupOwnTitleBar()
    }

    private fun setupOwnTitleBar() {
        titleBar()?.titleTv?.setTextColor(resources.getColor(R.color.white))
        titleBar()?.backBtn?.setImageResource(R.drawable.btn_back)
        titleBar()?.setTitle(getString(R.string.HistoryViewController_history_title))
    }

    /**
     * A transparent bar with dark font turned off keeps the status icons light, matching the white
     * title text.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .init()
    }

    override fun initData() {
        // Colours the label at runtime from the current theme rather than from the layout.
        findViewById<TextView>(R.id.historyTv).setBackgroundColor(getThemeColor())
    }


}

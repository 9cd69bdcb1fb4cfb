/*
 * Builds a sleep statistics screen that holds one detail fragment and a row of day, week and month
 * tabs. initData styles the title bar, wires the tabs, attaches or reuses the fragment, and marks
 * Day as chosen. A tab click restyles the three tabs and then tells the one registered
 * OnBottomIndicatorClickListener which period was picked. Until a listener is registered, clicks
 * only change the tab styling.
 */
package com.torravel.foreign.wrist.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.user.model.UserManager
import com.torravel.foreign.wrist.ui.fragment.BraceletSleepStatisticalDetailFragment
import com.dravanex.welmenix.R

class BraceletSleepStatisticalActivity : BaseActivity(), View.OnClickListener {

    private lateinit var itemWeek: TextView
    private lateinit var itemMonth: TextView
    private lateinit var itemDay: TextView

    /**
     * Cached detail fragment, looked up by tag or created in initData.
     */
    private var mSleepStatisticalFragment: BraceletSleepStatisticalDetailFragment? = null
    /**
     * Stays null until setOnBottomIndicatorClickListener is called, so tab clicks before that call
     * reach no one.
     */
    private var onBottomIndicatorClickListener: OnBottomIndicatorClickListener? = null

    /**
     * Turns the chosen tab's text white and the other two tabs' text grey from the shared colour
     * resource.
     */
    private fun setChosenTab(chosenTv: TextView, defaultTv1: TextView, defaultTv2: TextView) {
        chosenTv.setTextColor(0xFFFFFFFF.toInt())
        val c1c1 = resources.getColor(R.color.color_c1c1c1)
        defaultTv1.setTextColor(c1c1)
        defaultTv2.setTextColor(c1c1)
    }


    override fun initData() {
        //title
        titleBar?.apply {
            background = resources.getDrawable(R.color.color_284460)
            setTitle(getString(R.string.sleep_statistics))
            titleTv.setTextColor(0xffffffff.toInt())
            backBtn.setImageResource(R.drawable.btn_back)
            setOnBackClickListener { finish() }
        }


        itemDay = findViewById(R.id.bracelet_day) as TextView
        itemWeek = findViewById(R.id.bracelet_week) as TextView
        itemMonth = findViewById(R.id.bracelet_month) as TextView
        itemDay.setOnClickListener(this)
        itemWeek.setOnClickListener(this)
        itemMonth.setOnClickListener(this)

        val transaction = supportFragmentManager.beginTransaction()
        // Looks up an existing fragment by tag so a recreated activity does not add a second copy
        // to the container.
        if (mSleepStatisticalFragment == null) mSleepStatisticalFragment = supportFragmentManager.findFragmentByTag("bracelet_sleep_statistical_detail") as? BraceletSleepStatisticalDetailFragment

        // A found fragment has show() queued on the transaction. Otherwise a new one is built with
        // the current user's serverId, which is null when there is no user, and added under the
        // same tag that the lookup uses.
        if (mSleepStatisticalFragment == null || transaction.show(mSleepStatisticalFragment!!) == null) {
            val userModel = UserManager.getCurrentUser()
            mSleepStatisticalFragment =  BraceletSleepStatisticalDetailFragment.newInstance(userModel?.serverId)
            transaction.add(R.id.bracelet_chart_content, mSleepStatisticalFragment as BraceletSleepStatisticalDetailFragment,
                    "bracelet_sleep_statistical_detail")
        }

        // Commits the queued show or add in one step.
        transaction.commit()

        // Day starts as the chosen tab, with the same styling the day branch of onClick applies.
        setChosenTab(itemDay, itemWeek, itemMonth)
        itemDay.setBackground(context.resources.getDrawable(R.drawable.shape_bracelet_sleep_chart_active_tv_bg_chosen))
        itemWeek.setBackground(context.resources.getDrawable(R.drawable.shape_bracelet_chart_sleep_tv_bg_normal))
        itemMonth.setBackground(context.resources.getDrawable(R.drawable.shape_bracelet_chart_heart_tv_bg_normal))

    }

    /**
     * Keeps only one listener, and each call replaces the last.
     */
    fun setOnBottomIndicatorClickListener(onBottomIndicatorClickListener: OnBottomIndicatorClickListener) {
        this.onBottomIndicatorClickListener = onBottomIndicatorClickListener
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bracelet_sleep_statistical
    }

    /**
     * Each branch sets that tab's own chosen background and normal backgrounds on the other two.
     * It then recolours the text and forwards the choice. An unknown view id changes nothing.
     */
    override fun onClick(v: View) {
        val i = v.id
        if (i == R.id.bracelet_day) {

            itemDay.setBackground(context.resources.getDrawable(R.drawable.shape_bracelet_sleep_chart_active_tv_bg_chosen))
            itemWeek.setBackground(context.resources.getDrawable(R.drawable.shape_bracelet_chart_sleep_tv_bg_normal))
            itemMonth.setBackground(context.resources.getDrawable(R.drawable.shape_bracelet_chart_heart_tv_bg_normal))

            setChosenTab(itemDay, itemWeek, itemMonth)

            onBottomIndicatorClickListener?.onDayClick()

        } else if (i == R.id.bracelet_month) {

            itemMonth.setBackground(context.resources.getDrawable(R.drawable.shape_bracelet_sleep_chart_heart_tv_bg_chosen))
            itemDay.setBackground(context.resources.getDrawable(R.drawable.shape_bracelet_chart_active_tv_bg_normal))
            itemWeek.setBackground(context.resources.getDrawable(R.drawable.shape_bracelet_chart_sleep_tv_bg_normal))

            setChosenTab(itemMonth, itemDay, itemWeek)

            onBottomIndicatorClickListener?.onMonthClick()

        } else if (i == R.id.bracelet_week) {

            itemWeek.setBackground(context.resources.getDrawable(R.drawable.shape_bracelet_chart_sleep_tv_bg_chosen))
            itemDay.setBackground(context.resources.getDrawable(R.drawable.shape_bracelet_chart_active_tv_bg_normal))
            itemMonth.setBackground(context.resources.getDrawable(R.drawable.shape_bracelet_chart_heart_tv_bg_normal))

            setChosenTab(itemWeek, itemDay, itemMonth)

            onBottomIndicatorClickListener?.onWeekClick()
        }
    }

    /**
     * Callbacks fired after the tab styling has been updated, one for each period.
     */
    interface OnBottomIndicatorClickListener {
        fun onDayClick()
        fun onWeekClick()
        fun onMonthClick()
    }

    companion object {
        /**
         * Builds an explicit intent for this screen. The caller must start it.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, BraceletSleepStatisticalActivity::class.java)
        }
    }
}

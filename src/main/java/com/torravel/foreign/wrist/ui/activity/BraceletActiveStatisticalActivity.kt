/*
 * Shows a step-statistics screen: a row of Day, Week and Month tabs above a chart area that holds
 * an ActiveDetailFragment. initData styles the title bar, binds the three tabs, attaches or reuses
 * the fragment, and marks Day as selected. A tab click restyles all three tabs through onClick and
 * setTabTextColors, then forwards the choice to an optional OnBottomIndicatorClickListener. The
 * activity never tells the fragment about the period itself; that happens only through a listener
 * registered with setOnBottomIndicatorClickListener.
 */
package com.torravel.foreign.wrist.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.user.model.UserManager
import com.dravanex.welmenix.R
import wristband.chart.ui.detail.active.fragment.ActiveDetailFragment

class BraceletActiveStatisticalActivity : BaseActivity() ,View.OnClickListener{

    /**
     * Assigned in initData; reading these lateinit tabs before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var itemDay:TextView
    private lateinit var itemWeek:TextView
    private lateinit var itemMonth:TextView

    /**
     * Cached handle on the chart fragment, filled either from the fragment manager by tag or by
     * creating a new instance.
     */
    private var mActiveDetailFragment: ActiveDetailFragment?= null

    companion object{
        /**
         * Builds an explicit intent for this activity; it carries no extras.
         */
        fun newIntent(context: Context):Intent{
            return Intent(context,BraceletActiveStatisticalActivity::class.java)
        }
    }


    /**
     * Stays null unless set from outside, so tab clicks then only change the tab styling.
     */
    private var onBottomIndicatorClickListener: OnBottomIndicatorClickListener? = null

    interface OnBottomIndicatorClickListener {
        fun onDayClick()

        fun onWeekClick()

        fun onMonthClick()
    }

    /**
     * Each branch gives the clicked tab its chosen drawable and the other two their normal
     * drawables, recolours the text, and then notifies the listener if one is set. Ids other than
     * the three tabs fall through and do nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
                R.id.bracelet_day -> {
                    val drawableDay = context.resources.getDrawable(R.drawable.shape_bracelet_chart_active_tv_bg_chosen)
                    itemDay.background = drawableDay
                    val drawableWeek = context.resources.getDrawable(R.drawable.shape_bracelet_chart_sleep_tv_bg_normal)
                    itemWeek.background = drawableWeek
                    val drawableMonth = context.resources.getDrawable(R.drawable.shape_bracelet_chart_heart_tv_bg_normal)
                    itemMonth.background = drawableMonth

                    setTabTextColors(itemDay, itemWeek, itemMonth)
                    onBottomIndicatorClickListener?.onDayClick()
                }

                R.id.bracelet_week -> {
                    val drawableWeek = context.resources.getDrawable(R.drawable.shape_bracelet_active_chart_sleep_tv_bg_chosen)
                    itemWeek.background = drawableWeek
                    val drawableDay = context.resources.getDrawable(R.drawable.shape_bracelet_chart_active_tv_bg_normal)
                    itemDay.background = drawableDay
                    val drawableMonth = context.resources.getDrawable(R.drawable.shape_bracelet_chart_heart_tv_bg_normal)
                    itemMonth.background = drawableMonth

                    setTabTextColors(itemWeek, itemDay, itemMonth)
                    onBottomIndicatorClickListener?.onWeekClick()
                }

                R.id.bracelet_month -> {
                    val drawableMonth = context.resources.getDrawable(R.drawable.shape_bracelet_active_chart_heart_tv_bg_chosen)
                    itemMonth.background = drawableMonth
                    val drawableDay = context.resources.getDrawable(R.drawable.shape_bracelet_chart_active_tv_bg_normal)
                    itemDay.background = drawableDay
                    val drawableWeek = context.resources.getDrawable(R.drawable.shape_bracelet_chart_sleep_tv_bg_normal)
                    itemWeek.background = drawableWeek

                    setTabTextColors(itemMonth, itemDay, itemWeek)
                    onBottomIndicatorClickListener?.onMonthClick()
                }
            }
    }


    /**
     * The argument order decides the selection: the first view turns white and the other two take
     * the grey colour resource. For example, a Week click passes (itemWeek, itemDay, itemMonth).
     */
    private fun setTabTextColors(chosenTv: TextView, defaultTv1: TextView, defaultTv2: TextView) {
        chosenTv.setTextColor(Color.WHITE)
        val color = resources.getColor(R.color.color_c1c1c1)
        defaultTv1.setTextColor(color)
        defaultTv2.setTextColor(color)
    }


    /**
     * Tabs must be found before their click listeners are attached, and before the default styling
     * at the end uses them.
     */
    override fun initData() {
        titleBar?.let {
            it.setBackground(it.resources.getDrawable(R.color.color_3aad76))
            val title = getString(R.string.step_statistics)
            it.setTitle(title)
            it.titleTv.setTextColor(Color.WHITE)
            it.setOnBackClickListener({
                finish()
            })

            it.backBtn.setBackgroundResource(R.drawable.btn_back)
        }

        itemDay = findViewById(R.id.bracelet_day)
        itemWeek = findViewById(R.id.bracelet_week)
        itemMonth = findViewById(R.id.bracelet_month)

        itemDay.setOnClickListener(this)
        itemWeek.setOnClickListener(this)
        itemMonth.setOnClickListener(this)



        val fragmentManager = supportFragmentManager
        val ft = fragmentManager.beginTransaction()
        // The tag lookup finds a fragment the fragment manager already holds under that tag, so it
        // is reused instead of a second one being added.
        if (mActiveDetailFragment == null) mActiveDetailFragment = fragmentManager.findFragmentByTag("bracelet_active_detail") as? ActiveDetailFragment
        if (mActiveDetailFragment == null || ft.show(mActiveDetailFragment!!) == null) {
            // The current user's serverId is passed as-is and is null when there is no current
            // user.
            val fragment = ActiveDetailFragment.newInstance(UserManager.getCurrentUser()?.serverId)
            mActiveDetailFragment = fragment
            ft.add(R.id.bracelet_chart_content, fragment, "bracelet_active_detail")
        }
        // commit schedules the transaction rather than running it at once, so the fragment is
        // attached later.
        ft.commit()

        //默认选中日总步数
        setTabTextColors(itemDay, itemWeek, itemMonth)
        // Matches the Day branch of onClick but does not notify the listener, so no day callback
        // fires on start.
        itemDay.background=context.resources.getDrawable(R.drawable.shape_bracelet_chart_active_tv_bg_chosen)
        itemWeek.background=context.resources.getDrawable(R.drawable.shape_bracelet_chart_sleep_tv_bg_normal)
        itemMonth.background=context.resources.getDrawable(R.drawable.shape_bracelet_chart_heart_tv_bg_normal)

    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setOnBottomIndicatorClickListener(onBottomIndicatorClickListener: BraceletActiveStatisticalActivity.OnBottomIndicatorClickListener) {
        this.onBottomIndicatorClickListener = onBottomIndicatorClickListener
    }


    override val resId: Int
        get() = R.layout.activity_bracelet_active_statistical

}

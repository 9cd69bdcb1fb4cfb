package com.torravel.foreign.wrist.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.dravanex.welmenix.R
import com.torravel.foreign.base.BaseSubscriber
import com.torravel.foreign.wrist.bean.WristHistoryDataResult
import com.torravel.foreign.wrist.bean.WristHistoryDataResult.Companion.PERIOD_DAY
import com.torravel.foreign.wrist.bean.WristHistoryDataResult.Companion.PERIOD_MONTH
import com.torravel.foreign.wrist.bean.WristHistoryDataResult.Companion.PERIOD_WEEK
import com.torravel.foreign.wrist.ui.activity.BraceletSleepStatisticalActivity
import com.torravel.foreign.wrist.widget.columnar.ColumnarBean
import com.torravel.foreign.wrist.widget.columnar.ColumnarChart
import lib.common.support.network.api.wrist.WristApi

/**
 * The sleep statistics under BraceletSleepStatisticalActivity's day/week/month tabs: the user's
 * nights from the cloud's wristband history, summed over the latest day, week or month: the time
 * asleep, and deep sleep, light sleep and awake time as one bar of three parts (ColumnarChart,
 * each part its share in percent).
 */
class BraceletSleepStatisticalDetailFragment : Fragment() {

    private var nights: List<WristHistoryDataResult.BraceletSleepData> = emptyList()
    /**
     * Remembered so that a tab click before the views exist, or data arriving later, is drawn for
     * the selected period.
     */
    private var period = PERIOD_DAY
    private lateinit var totalTv: TextView
    private lateinit var stageTv: TextView
    private lateinit var chart: ColumnarChart

    companion object {
        private const val ARG_SERVER_ID = "server_id"

        fun newInstance(serverId: Long?): BraceletSleepStatisticalDetailFragment = BraceletSleepStatisticalDetailFragment().apply {
            // A null id leaves the key out of the bundle.
            arguments = Bundle().apply { serverId?.let { putLong(ARG_SERVER_ID, it) } }
        }
    }

    /**
     * The activity's day, week and month clicks are routed here. Under another activity the
     * fragment stays on the day period.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? BraceletSleepStatisticalActivity)?.setOnBottomIndicatorClickListener(
            object : BraceletSleepStatisticalActivity.OnBottomIndicatorClickListener {
                override fun onDayClick() = show(PERIOD_DAY)
                override fun onWeekClick() = show(PERIOD_WEEK)
                override fun onMonthClick() = show(PERIOD_MONTH)
            })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_sleep_statistical_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        totalTv = view.findViewById(R.id.sleep_detail_total_tv)
        stageTv = view.findViewById(R.id.sleep_detail_stage_tv)
        chart = view.findViewById(R.id.sleep_detail_chart)
        // Drawn once from the current nights (empty at first) so the views show zeros before the
        // download answers.
        show(period)
        val serverId = arguments?.getLong(ARG_SERVER_ID) ?: return
        WristApi().getHistoryData(serverId).subscribe(object : BaseSubscriber<WristHistoryDataResult>(context) {
            override fun onNext(t: WristHistoryDataResult) {
                nights = t.sleepData
                // The answer can come after the fragment is detached, when show's requireContext
                // would throw.
                if (isAdded) show(period)
            }
        })
    }

    private fun show(period: Int) {
        this.period = period
        // A tab click can come before onViewCreated; the period is kept and drawn there.
        if (!::chart.isInitialized) return
        // Nights are grouped by period key and the highest key's group is taken. With no nights
        // the group is empty and every sum is 0.
        val latest = nights.groupBy { WristHistoryDataResult.periodKey(it.date, period) }.toSortedMap().values.lastOrNull().orEmpty()
        val deep = latest.sumOf { it.deepSleepTime }
        val light = latest.sumOf { it.lightSleepTime }
        val awake = latest.sumOf { it.consciousSleepTime }
        // Time asleep is deep plus light; awake time is left out. The sum is split by 60: 125
        // gives 2 and 5.
        totalTv.text = getString(R.string.wrist_sleep_total, (deep + light) / 60, (deep + light) % 60)
        stageTv.text = getString(R.string.wrist_sleep_detail, deep, light, awake)
        val all = deep + light + awake
        val context = requireContext()
        chart.setMax(100)
        // Shares are integer percents rounded down, so they can total less than 100: 1, 1 and 1
        // give 33 each, 99 in all. When all is 0 the chart gets no bar instead of dividing by
        // zero.
        chart.setList(if (all == 0) ArrayList() else arrayListOf(
            ColumnarBean(deep * 100 / all, ColumnarBean.TYPE_FIRST, ContextCompat.getColor(context, R.color.color_2049f3)),
            ColumnarBean(light * 100 / all, ColumnarBean.TYPE_SECOND, ContextCompat.getColor(context, R.color.color_5697f7)),
            ColumnarBean(awake * 100 / all, ColumnarBean.TYPE_THIRD, ContextCompat.getColor(context, R.color.color_c04299))))
        chart.reset()
    }
}

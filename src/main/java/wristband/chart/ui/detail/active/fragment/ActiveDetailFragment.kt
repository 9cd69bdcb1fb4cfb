package wristband.chart.ui.detail.active.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.dravanex.welmenix.R
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.torravel.foreign.base.BaseSubscriber
import com.torravel.foreign.wrist.bean.WristHistoryDataResult
import com.torravel.foreign.wrist.bean.WristHistoryDataResult.Companion.PERIOD_DAY
import com.torravel.foreign.wrist.bean.WristHistoryDataResult.Companion.PERIOD_MONTH
import com.torravel.foreign.wrist.bean.WristHistoryDataResult.Companion.PERIOD_WEEK
import com.torravel.foreign.wrist.ui.activity.BraceletActiveStatisticalActivity
import lib.common.support.network.api.wrist.WristApi

/**
 * The step statistics under BraceletActiveStatisticalActivity's day/week/month tabs: the user's
 * steps from the cloud's wristband history, totalled per day, week or month, as a line over the
 * periods, and the latest period's total.
 */
class ActiveDetailFragment : Fragment() {

    private var days: List<WristHistoryDataResult.BraceletActiveData> = emptyList()
    private var period = PERIOD_DAY
    private lateinit var totalTv: TextView
    private lateinit var chart: LineChart

    companion object {
        private const val ARG_SERVER_ID = "server_id"

        fun newInstance(serverId: Long?): ActiveDetailFragment = ActiveDetailFragment().apply {
            arguments = Bundle().apply { serverId?.let { putLong(ARG_SERVER_ID, it) } }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? BraceletActiveStatisticalActivity)?.setOnBottomIndicatorClickListener(
            object : BraceletActiveStatisticalActivity.OnBottomIndicatorClickListener {
                override fun onDayClick() = show(PERIOD_DAY)
                override fun onWeekClick() = show(PERIOD_WEEK)
                override fun onMonthClick() = show(PERIOD_MONTH)
            })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_active_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        totalTv = view.findViewById(R.id.active_detail_total_tv)
        chart = view.findViewById(R.id.active_detail_chart)
        chart.setNoDataText(getString(R.string.wrist_no_data))
        // This draws right away from whatever days holds, which is empty before the response, and
        // uses any tab picked before the view existed.
        show(period)
        val serverId = arguments?.getLong(ARG_SERVER_ID) ?: return
        WristApi().getHistoryData(serverId).subscribe(object : BaseSubscriber<WristHistoryDataResult>(context) {
            override fun onNext(t: WristHistoryDataResult) {
                days = t.activeData
                // The response can arrive after the fragment is detached. show needs a context for
                // strings and colours, so it is skipped then.
                if (isAdded) show(period)
            }
        })
    }

    private fun show(period: Int) {
        // This is stored before the view check, so a tab clicked early is applied by
        // onViewCreated.
        this.period = period
        if (!::chart.isInitialized) return
        // Example: days of one period with 1000, 2500 and 500 steps give one entry of 4000. Keys
        // are sorted as strings, and the last one supplies the total.
        val totals = days.groupBy { WristHistoryDataResult.periodKey(it.date, period) }
            .mapValues { (_, list) -> list.sumOf { it.walkStep } }.toSortedMap().toList()
        totalTv.text = getString(R.string.wrist_active_total, totals.lastOrNull()?.second ?: 0)
        // X values are indexes into totals. The formatter below maps them back to the period key,
        // with an empty label when out of range.
        val set = LineDataSet(totals.mapIndexed { i, it -> Entry(i.toFloat(), it.second.toFloat()) }, getString(R.string.step_statistics))
        set.color = ContextCompat.getColor(requireContext(), R.color.color_3aad76)
        chart.axisLeft.axisMinimum = 0f
        chart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String = totals.getOrNull(value.toInt())?.first ?: ""
        }
        chart.data = LineData(set)
    }
}

package app.chart.view.trend.data.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.welmenix.R
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.torravel.foreign.base.util.ThemeUtils

/**
 * A user's weight trend (the user's latest valid measurements, oldest first) as a line chart;
 * the user is chosen by server id.
 */
open class ChartFragment : Fragment() {

    lateinit var chart: LineChart

    /**
     * Subclasses override this for another line colour.
     */
    protected open fun lineColor(): Int = ThemeUtils.getThemeColor(requireContext())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        chart = LineChart(inflater.context)
        chart.setNoDataText(getString(R.string.chart_no_data))
        // The arguments are required, and requireArguments throws without them; a missing id reads
        // as 0, looked up as "0".
        val rows = MeasureDataRepositoryImpl.getRecentMeasureDataList(requireArguments().getLong(ARG_USER_ID).toString())
        // With no rows no data is set, so the chart shows chart_no_data.
        if (rows.isNotEmpty()) {
            // x is the row's position, not its date, so three rows sit at x 0, 1 and 2.
            val entries = rows.mapIndexed { i, row -> Entry(i.toFloat(), row.weight.toFloat()) }
            chart.setData(LineData(LineDataSet(entries, getString(R.string.weight)).apply { setColor(lineColor()) }))
        }
        return chart
    }

    companion object {
        const val ARG_USER_TYPE_TWO = "arg_user_type_two"
        const val ARG_USER_ID = "arg_user_id"

        @JvmStatic
        fun arguments(isUserTypeTwo: Boolean, serverId: Long) = Bundle().apply {
            putBoolean(ARG_USER_TYPE_TWO, isUserTypeTwo)
            putLong(ARG_USER_ID, serverId)
        }

        /**
         * Builds a plain ChartFragment; subclasses use arguments() in their own newInstance.
         */
        @JvmStatic
        fun newInstance(isUserTypeTwo: Boolean, serverId: Long): ChartFragment =
            ChartFragment().apply { arguments = arguments(isUserTypeTwo, serverId) }
    }
}

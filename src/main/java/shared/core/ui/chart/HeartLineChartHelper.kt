package shared.core.ui.chart

import android.content.Context
import androidx.core.content.ContextCompat
import com.dravanex.welmenix.R
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.wrist.bean.WristHistoryDataResult

/**
 * The heart-rate detail's line chart: a day's samples over the day, and each heart-rate zone's
 * share of them (in percent). The zones are the user's (NewHeartRateIntervalActivity keeps the
 * maximum, "key_define_heart_rate_interval_value", 150 by default): warm-up from half of it, fat
 * burning from 60 %, aerobic from 70 %, anaerobic from 80 %, limit from 90 %, unless a bound of its
 * own is kept.
 */
object HeartLineChartHelper {
    const val warmUpKey = "warm_up"
    const val fatBurnKey = "fat_burn"
    const val aerobicKey = "aerobic"
    const val anaerobicKey = "anaerobic"
    const val limitKey = "limit"

    fun initLineChart(context: Context, chart: LineChart, listener: OnChartValueSelectedListener) {
        // This text is shown while the chart has no data.
        chart.setNoDataText(context.getString(R.string.wrist_no_data))
        chart.setOnChartValueSelectedListener(listener)
    }

    /** Draws [data]'s samples on [chart]; answers each zone's share of the samples. */
    fun setHeartData(context: Context, chart: LineChart, data: WristHistoryDataResult.BraceletHeartData): Map<String, Int> {
        val records = data.records()
        // x is each record's first value and y its heart rate. The label is the heart-rate unit
        // string.
        val set = LineDataSet(records.map { Entry(it.first.toFloat(), it.second.toFloat()) }, context.getString(R.string.heartRateUnit))
        set.color = ContextCompat.getColor(context, R.color.color_389691)
        chart.data = LineData(set)
        // invalidate makes the chart redraw with the data it was just given.
        chart.invalidate()

        // With nothing stored, the maximum is 150 and the default bounds are: limit 136, anaerobic
        // 121, aerobic 106, fat burning 91, warm-up 75. The +1 also applies to stored bounds, so a
        // stored fat-burn value of 90 starts the zone at 91.
        val max = SpHelper.getInt("key_define_heart_rate_interval_value", 150)
        // Each zone's lower bound, from the limit down to warm-up.
        val zones = listOf(
            limitKey to SpHelper.getInt("key_heart_rate_limit", (max * 0.9).toInt()) + 1,
            anaerobicKey to SpHelper.getInt("key_heart_rate_anaerobic", (max * 0.8).toInt()) + 1,
            aerobicKey to SpHelper.getInt("key_heart_rate_aerobic", (max * 0.7).toInt()) + 1,
            fatBurnKey to SpHelper.getInt("key_heart_rate_fat_burn", (max * 0.6).toInt()) + 1,
            warmUpKey to SpHelper.getInt("key_heart_rate_warm_up", (max * 0.5).toInt())
        )
        val counts = zones.associate { it.first to 0 }.toMutableMap()
        // Each sample counts once, in the first zone it reaches, checked from limit down, so this
        // list's order matters. Samples below warm-up fall in no zone, so the shares can total
        // under 100.
        records.forEach { (_, bpm) -> zones.firstOrNull { bpm >= it.second }?.let { counts[it.first] = counts[it.first]!! + 1 } }
        // Integer percent, cut off: 3 of 7 samples gives 42. With no records every zone is 0,
        // which avoids dividing by zero.
        return counts.mapValues { if (records.isEmpty()) 0 else it.value * 100 / records.size }
    }
}

/*
 * Shows one heart-rate record passed in through the launching Intent. It draws the record as a
 * line chart and shows five zone rows, each with a labelled bpm range and a progress bar. initData
 * reads the record, puts its date in the title bar, binds the views and sets up the chart. It then
 * builds the zone bounds from stored preferences, plots the record through
 * HeartLineChartHelper.setHeartData, and feeds the per-zone values that call returns into the
 * bars. The chart selection callbacks are registered but empty.
 */
package com.torravel.foreign.wrist.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView

import shared.core.base.chart.formatter.HeartXAxisFormatter
import shared.core.base.chart.progress.ProgressBarHelper
import com.torravel.foreign.base.util.DateUtils
import com.torravel.foreign.base.util.sp.SpHelper
import shared.core.ui.chart.HeartLineChartHelper

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.wrist.bean.WristHistoryDataResult
import com.torravel.foreign.wrist.widget.numprogress.NumberProgressBar
import com.dravanex.welmenix.R

import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColor

class BraceletHeartDetailActivity : BaseActivity(), OnChartValueSelectedListener {
    override val resId: Int
        get() = R.layout.activity_bracelet_heart_detail

    companion object {
        private val EXTRA_HEART_DETAIL = "extra_heart_detail"

        /**
         * Builds the only Intent shape initData can read: the record is stored under
         * EXTRA_HEART_DETAIL and read back with getParcelableExtra.
         */
        fun newIntent(context: Context, data: WristHistoryDataResult.BraceletHeartData): Intent {
            val intent = Intent(context, BraceletHeartDetailActivity::class.java)
            intent.putExtra(EXTRA_HEART_DETAIL, data)
            return intent
        }
    }

    lateinit var itemLineChart: com.github.mikephil.charting.charts.LineChart
    private lateinit var itemLineDate: TextView
    lateinit var warmUpHeartTv: TextView
    lateinit var fatBurnHeartTv: TextView
    lateinit var aerobicHeartTv: TextView
    lateinit var anAerobicHeartTv: TextView
    lateinit var limitHeartTv: TextView
    lateinit var warmUpHeartPb: NumberProgressBar
    lateinit var fatBurnHeartPb: NumberProgressBar
    lateinit var aerobicHeartPb: NumberProgressBar
    lateinit var anAerobicHeartPb: NumberProgressBar
    lateinit var limitHeartPb: NumberProgressBar

    override fun initData() {
        // The !! throws NullPointerException if the activity was started without the extra that
        // newIntent adds.
        val heartData = intent.getParcelableExtra<WristHistoryDataResult.BraceletHeartData>(EXTRA_HEART_DETAIL)!!
        titleBar?.apply {
            backBtn.imageResource = R.drawable.btn_back
            // The record's date string is parsed and then reformatted in the short system date
            // format, which becomes the title.
            val dateStr = DateUtils.toSystemDate(DateUtils.parseDate(heartData.date), DateUtils.DateFormat_SHORT)
            this.title = dateStr
            background = resources.getDrawable(R.color.color_389691)
            titleTv.textColor = Color.WHITE
            setOnBackClickListener {
                finish()
            }
        }

        itemLineChart = findViewById(R.id.item_line_chart)
        itemLineDate = findViewById(R.id.item_line_date)
        // The title bar already shows the date, so this label is hidden.
        itemLineDate.visibility = View.GONE
        warmUpHeartTv = findViewById(R.id.item_heart_warm_up_tv)
        fatBurnHeartTv = findViewById(R.id.item_heart_fat_burn_tv)
        aerobicHeartTv = findViewById(R.id.item_heart_aerobic_tv)
        anAerobicHeartTv = findViewById(R.id.item_heart_anaerobic_tv)
        limitHeartTv = findViewById(R.id.item_heart_limit_tv)
        warmUpHeartPb = findViewById(R.id.item_heart_warm_up_pb)
        fatBurnHeartPb = findViewById(R.id.item_heart_fat_burn_pb)
        aerobicHeartPb = findViewById(R.id.item_heart_aerobic_pb)
        anAerobicHeartPb = findViewById(R.id.item_heart_anaerobic_pb)
        limitHeartPb = findViewById(R.id.item_heart_limit_pb)


        // Passing this as the listener routes chart taps to onValueSelected and onNothingSelected.
        HeartLineChartHelper.initLineChart(context, itemLineChart, this)

        val leftAxis = itemLineChart.axisLeft
        leftAxis.axisMinimum = 0f
        val xAxis = itemLineChart.xAxis
        xAxis.valueFormatter = HeartXAxisFormatter()

        val shared = SpHelper.getInstance()
        // The maximum heart rate defaults to 150 when no value is stored. Each zone bound below
        // defaults to a fraction of it, truncated by toInt, so with 150 the bounds are 75, 90,
        // 105, 120 and 135.
        val maxHeartValue = shared.getInt(
            "key_define_heart_rate_interval_value", 150)

        val warmHeartValue = shared.getInt(
            "key_heart_rate_warm_up", (maxHeartValue * 0.5).toInt())
        val fatBurnHeartValue = shared.getInt(
            "key_heart_rate_fat_burn", (maxHeartValue * 0.6).toInt())
        val aerobicHeartValue = shared.getInt(
            "key_heart_rate_aerobic", (maxHeartValue * 0.7).toInt())
        val anAerobicHeartValue = shared.getInt(
            "key_heart_rate_anaerobic", (maxHeartValue * 0.8).toInt())
        // In the labels, each zone runs from its own bound to the next zone's bound. Every zone
        // after warm-up starts one above the previous bound so that adjacent ranges don't share a
        // value. With the defaults the labels read 75-90, 91-105, 106-120, 121-135 and 136-150.
        val limitHeartTvValue = shared.getInt(
            "key_heart_rate_limit", (maxHeartValue * 0.9).toInt())

        //warmHeart
        warmUpHeartTv.text = context.getString(R.string.warmUp) + "(" + warmHeartValue + "-" + fatBurnHeartValue + context.getString(R.string.heartRateUnit) + ")"
        //fatBurnHeart
        fatBurnHeartTv.text = context.getString(R.string.burning) + "(" + (fatBurnHeartValue + 1) + "-" + aerobicHeartValue + context.getString(R.string.heartRateUnit) + ")"
        //aerobicHeart
        aerobicHeartTv.text = context.getString(R.string.aerobic) + "(" + (aerobicHeartValue + 1) + "-" + anAerobicHeartValue + context.getString(R.string.heartRateUnit) + ")"

        //anAerobicHeart
        anAerobicHeartTv.text = context.getString(R.string.anaerobic) + "(" + (anAerobicHeartValue + 1) + "-" + limitHeartTvValue + context.getString(R.string.heartRateUnit) + ")"
        //limitHeart
        limitHeartTv.text = context.getString(R.string.extremity) + "(" + (limitHeartTvValue + 1) + "-" + maxHeartValue + context.getString(R.string.heartRateUnit) + ")"



        // Plots the record and returns a map keyed by the helper's zone keys. The !! on each
        // lookup below throws if the map lacks that key.
        val map = HeartLineChartHelper.setHeartData(context, itemLineChart, heartData)

        // ProgressBarHelper is used only for its progressOffset. That offset is set on each bar
        // and also added to the value passed to setProgress.
        val lowerTargetHeartRate = ProgressBarHelper

        warmUpHeartPb.setProgressOffset(lowerTargetHeartRate.progressOffset)
        // The progress is the zone's map value plus the same offset given to setProgressOffset on
        // the line above.
        warmUpHeartPb.setProgress(map[HeartLineChartHelper.warmUpKey]!! + lowerTargetHeartRate.progressOffset)

        fatBurnHeartPb.setProgressOffset(lowerTargetHeartRate.progressOffset)
        fatBurnHeartPb.setProgress(map[HeartLineChartHelper.fatBurnKey]!! + lowerTargetHeartRate.progressOffset)
        aerobicHeartPb.setProgressOffset(lowerTargetHeartRate.progressOffset)
        aerobicHeartPb.setProgress(map[HeartLineChartHelper.aerobicKey]!! + lowerTargetHeartRate.progressOffset)
        anAerobicHeartPb.setProgressOffset(lowerTargetHeartRate.progressOffset)
        anAerobicHeartPb.setProgress(map[HeartLineChartHelper.anaerobicKey]!! + lowerTargetHeartRate.progressOffset)
        limitHeartPb.setProgressOffset(lowerTargetHeartRate.progressOffset)
        limitHeartPb.setProgress(map[HeartLineChartHelper.limitKey]!! + lowerTargetHeartRate.progressOffset)
    }

    /**
     * Empty, so clearing a chart selection has no effect.
     */
    override fun onNothingSelected() {

    }

    /**
     * Empty, so tapping a chart point changes nothing on screen.
     */
    override fun onValueSelected(entry: Entry?, highlight: Highlight?) {

    }

}

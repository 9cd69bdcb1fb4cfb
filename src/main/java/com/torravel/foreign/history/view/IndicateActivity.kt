package com.torravel.foreign.history.view

import android.content.Context
import android.content.Intent
import android.widget.Button
import androidx.recyclerview.widget.GridLayoutManager
import app.common.feature.history.model.HistoryData
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.DrawableUtils
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.measure.model.MeasuredDataModel
import org.jetbrains.anko.button
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.verticalLayout

/** One measurement's values in a grid, with a button to its full report page. */
class IndicateActivity : BaseActivity() {

    private var measure: HistoryData? = null
    /**
     * lazy, so the adapter is made on first use, in createContentView.
     */
    private val adapter by lazy { IndicateFactory() }

    override fun createContentView() {
        // Missing extras read as 0. When there is no measurement, model is null, measure stays
        // null and the grid stays empty.
        val model = MeasuredDataModel.source().find(intent.getLongExtra(KEY_USER_ID, 0L), intent.getLongExtra(KEY_MEASURE_TIME, 0L))
        measure = model?.let { HistoryData(it) }
        verticalLayout {
            titleBar { setTitleText(getString(R.string.indicate_title)) }
            recyclerView {
                // Three values per row.
                layoutManager = GridLayoutManager(context, 3)
                adapter = this@IndicateActivity.adapter
            }.lparams(width = matchParent, height = 0) { weight = 1f }
            val reportBtn: Button = button {
                setText(R.string.indicate_report)
                // The button is drawn in the screen's theme colour.
                background = DrawableUtils.createButtonBackground(themeColor())
            }
            reportBtn.onClick(IndicateReportClickListener(reportBtn, this@IndicateActivity))
        }
        // The adapter is filled only after the layout exists, and only when a measurement was
        // found.
        model?.let { adapter.setData(it, this) }
    }

    /** The measurement shown, or null when the table has none at the given time. */
    fun currentMeasure(): HistoryData? = measure

    companion object {
        private const val KEY_USER_ID = "key_user_id"
        private const val KEY_MEASURE_TIME = "key_measure_time"

        @JvmStatic
        fun newIntent(context: Context, userId: Long, measureTime: Long): Intent =
            Intent(context, IndicateActivity::class.java)
                .putExtra(KEY_USER_ID, userId)
                .putExtra(KEY_MEASURE_TIME, measureTime)
    }
}

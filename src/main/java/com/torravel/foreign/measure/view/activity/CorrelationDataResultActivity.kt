package com.torravel.foreign.measure.view.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.DateUtils
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.measure.model.MeasuredDataModel
import common.shared.core.ui.adapter.WeighCompareAdapter
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import java.util.Date

/** The two measurements picked for comparison, value by value, the earlier beside the later one. */
class CorrelationDataResultActivity : BaseActivity() {

    override fun createContentView() {
        // Missing extras give 0.
        val userId = intent.getLongExtra(KEY_USER_ID, 0L)
        val later = intent.getLongExtra(KEY_TIME_NEW, 0L)
        val earlier = intent.getLongExtra(KEY_TIME_OLD, 0L)
        val source = MeasuredDataModel.source()
        val adapter = WeighCompareAdapter()
        // No sorting here: the columns follow the caller's new and old times; a time with no
        // record shows an empty model.
        adapter.setData(source.find(userId, earlier) ?: MeasuredDataModel(), source.find(userId, later) ?: MeasuredDataModel(), this)
        verticalLayout {
            titleBar { setTitleText(getString(R.string.data_comparison)) }
            verticalLayout {
                background = CorrelationDataResultActivityWhiteBackground()
                textView {
                    // Both times are milliseconds, the unit Date takes.
                    text = getString(R.string.compare_dates, DateUtils.formatDate(Date(earlier)), DateUtils.formatDate(Date(later)))
                    setPadding(dip(15), dip(15), dip(15), dip(5))
                }
                recyclerView {
                    layoutManager = LinearLayoutManager(context)
                    this.adapter = adapter
                }.lparams(width = matchParent, height = wrapContent)
            }
        }
    }

    companion object {
        private const val KEY_USER_ID = "key_user_id"
        private const val KEY_TIME_NEW = "key_time_new"
        private const val KEY_TIME_OLD = "key_time_old"
        private const val KEY_TYPE = "key_type"

        /** [newTime] is the later measurement, [oldTime] the earlier one (milliseconds). */
        @JvmStatic
        fun newIntent(context: Context, userId: Long, newTime: Long, oldTime: Long, type: Int): Intent =
            Intent(context, CorrelationDataResultActivity::class.java)
                .putExtra(KEY_USER_ID, userId)
                .putExtra(KEY_TIME_NEW, newTime)
                .putExtra(KEY_TIME_OLD, oldTime)
                .putExtra(KEY_TYPE, type)
    }
}

package com.torravel.foreign.measure.view.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.welmenix.R
import com.torravel.foreign.base.captureView
import com.torravel.foreign.base.util.DateUtils
import com.torravel.foreign.base.util.DrawableUtils
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.measure.model.MeasuredDataModel
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import java.util.Date

/**
 * A picture to share of two of a user's measurements side by side (the earlier and the later one,
 * read from the measurement table), with buttons to save it to the phone's pictures and to share
 * it (each shown as the opener asks).
 */
class CompareDataActivity : BaseActivity() {

    private lateinit var contentView: LinearLayout
    private val adapter by lazy { CompareDataActivityAdapterFactory() }

    override fun createContentView() {
        // A missing extra gives user id 0 and times 0.
        val userId = intent.getLongExtra(KEY_USER_ID, 0L)
        // Sorted, so the caller may pass the two times in either order: (5000, 2000) becomes
        // [2000, 5000].
        val times = listOf(intent.getLongExtra(KEY_TIME_1, 0L), intent.getLongExtra(KEY_TIME_2, 0L)).sorted()
        val source = MeasuredDataModel.source()
        // A time with no stored measurement gets an empty model with all values 0, so the page
        // still builds.
        val earlier = source.find(userId, times[0]) ?: MeasuredDataModel()
        val later = source.find(userId, times[1]) ?: MeasuredDataModel()
        verticalLayout {
            titleBar {
                setTitleText(getString(R.string.MyDeviceViewController_compare))
            }
            // Only this block, the dates and the list, goes into the shared picture; the title bar
            // and buttons stay out.
            contentView = verticalLayout {
                background = CompareDataActivityWhiteBackground()
                textView {
                    // The times are milliseconds, the unit Date takes.
                    text = getString(R.string.compare_dates, DateUtils.formatDate(Date(times[0])), DateUtils.formatDate(Date(times[1])))
                    setPadding(dip(15), dip(15), dip(15), dip(5))
                }
                recyclerView {
                    layoutManager = LinearLayoutManager(context)
                    adapter = this@CompareDataActivity.adapter
                }.lparams(width = matchParent, height = wrapContent)
            }.lparams(width = matchParent, height = 0) { weight = 1f }
            val saveBtn = button {
                setText(R.string.save_picture)
                background = DrawableUtils.createButtonBackground(themeColor())
                // Shown unless the opener passes false; a missing extra counts as shown.
                visibility = if (intent.getBooleanExtra(KEY_SHOW_SAVE, true)) View.VISIBLE else View.GONE
            }
            saveBtn.onClick(CompareDataActivitySaveClick(saveBtn, this@CompareDataActivity))
            val shareBtn = button {
                setText(R.string.share)
                background = DrawableUtils.createButtonBackground(themeColor())
                visibility = if (intent.getBooleanExtra(KEY_SHOW_SHARE, true)) View.VISIBLE else View.GONE
            }
            shareBtn.onClick(CompareDataActivityShareClick(shareBtn, this@CompareDataActivity))
        }
        // The same lazy adapter set on the list above; it is filled once the layout exists.
        adapter.setData(earlier, later, this)
    }

    /** The comparison as a picture in the app's cache (made anew each time). */
    fun shareFilePath(): String = captureView(contentView, "compare_data")

    companion object {
        private const val KEY_USER_ID = "key_user_id"
        private const val KEY_TIME_1 = "key_time_1"
        private const val KEY_TIME_2 = "key_time_2"
        private const val KEY_SHOW_SAVE = "key_show_save"
        private const val KEY_SHOW_SHARE = "key_show_share"

        @JvmStatic
        fun newIntent(context: Context, userId: Long, time1: Long, time2: Long, showSave: Boolean, showShare: Boolean): Intent =
            Intent(context, CompareDataActivity::class.java)
                .putExtra(KEY_USER_ID, userId)
                .putExtra(KEY_TIME_1, time1)
                .putExtra(KEY_TIME_2, time2)
                .putExtra(KEY_SHOW_SAVE, showSave)
                .putExtra(KEY_SHOW_SHARE, showShare)
    }
}

package com.torravel.foreign.history.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.feature.data.DataProvider
import app.common.feature.history.adapter.HistoryAdapter
import app.common.feature.history.model.HistoryData
import app.common.shared.data.model.entity.DataItem
import base.common.app.history.interfaces.HistoryInterface
import base.common.widget.popup.list.menu.ListPopup
import com.dravanex.welmenix.R
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.measure.model.MeasuredDataModel
import com.torravel.foreign.other.widget.dialog.ConfirmDialog
import com.torravel.foreign.user.model.UserManager
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import java.util.Calendar
import java.util.Date

/**
 * The user's measurement history, newest first, a row per measurement with its values scrolled
 * sideways together. The title bar's list filters the records (this scale's, or all); "choose"
 * turns on edit mode, where taps choose rows for the compare page, the details or deleting; a long
 * press deletes one row. Opened in select mode, a tap chooses the measurement and returns it.
 */
class NewHistoryActivity : BaseActivity() {

    val presenter = NewHistoryPresenter(this)
    var userId = 0L
    var measureTime = 0L
    var isEditMode = false
    var isSelectMode = false
    val selectedList = ArrayList<HistoryData>()
    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var recyclerView: RecyclerView
    var historyList = DataProvider<DataItem>()
    val recordModel by lazy { NewHistoryActivityModelFactory().invoke() }
    var recordList = ArrayList<HistoryInterface>()
    var scaleType = 0
    var currentScale: String? = null
    /**
     * The list starts at today: loadHistory keeps records up to the end of this date's day.
     */
    var displayDate = Date()
    var isListChanged = false
    var isShowingDetail = false

    private val holder = HistoryListHolder(HistoryHolder(this))
    private val adapter by lazy { HistoryAdapter(themeColor()) }
    private lateinit var compareTv: TextView
    private lateinit var detailTv: TextView
    private lateinit var deleteTv: TextView

    override fun handleIntent(intent: Intent) {
        isSelectMode = intent.getBooleanExtra(KEY_SELECT_MODE, false)
        // newIntent never puts this extra, so intents built there read 0.
        measureTime = intent.getLongExtra(KEY_MEASURE_TIME, 0L)
        currentScale = intent.getStringExtra(KEY_SCALE_MAC)
    }

    override fun createContentView() {
        val titles = listOf(getString(R.string.history_this_scale), getString(R.string.history_all))
        // One holder is shared by every listener below, so all of them act on the same popup.
        val popupRef = Ref.ObjectRef<ListPopup>()
        popupRef.element = ListPopup(this, titles)
        verticalLayout {
            val bar = titleBar {
                setTitleText(getString(R.string.history_title))
                setRightText(getString(R.string.choose_data))
            }
            bar.rightTv.setOnClickListener {
                // Leaving edit mode unmarks and forgets every chosen row, so the next edit starts
                // with none.
                isEditMode = !isEditMode
                if (!isEditMode) {
                    selectedList.forEach { it.isHistorySelected = false }
                    selectedList.clear()
                }
                refreshViews()
            }
            bar.rightIv.setImageResource(R.drawable.icon_history_filter)
            bar.rightIv.visibility = View.VISIBLE
            bar.rightIv.onClick(NewHistoryActivityTitleBarClick4(bar, this@NewHistoryActivity, popupRef, titles, 0L))
            recyclerView = recyclerView {
                linearLayoutManager = LinearLayoutManager(context)
                layoutManager = linearLayoutManager
                adapter = this@NewHistoryActivity.adapter
            }.lparams(width = matchParent, height = 0) { weight = 1f }
            linearLayout {
                compareTv = textView { setText(R.string.MyDeviceViewController_compare); setPadding(dip(15), dip(12), dip(15), dip(12)) }
                compareTv.onClick(NewHistoryCompareClickListener(compareTv, bar, this@NewHistoryActivity, popupRef, selectedList, 0L))
                detailTv = textView { setText(R.string.history_detail); setPadding(dip(15), dip(12), dip(15), dip(12)) }
                detailTv.setOnClickListener {
                    // Details open only with exactly one row chosen; with none or several the tap
                    // does nothing.
                    selectedList.singleOrNull()?.let { NewHistoryActivityClick1(bar, this@NewHistoryActivity, popupRef, titles, it.serverId).invoke(detailTv) }
                }
                deleteTv = textView { setText(R.string.delete); setPadding(dip(15), dip(12), dip(15), dip(12)) }
                deleteTv.setOnClickListener {
                    // With nothing chosen there is no dialog. The dialog gets a copy of the
                    // choice, so later taps cannot change which rows it deletes.
                    if (selectedList.isNotEmpty()) {
                        ConfirmDialog.Builder()
                            .setMessage(R.string.delete_history_data)
                            .setContext(this@NewHistoryActivity)
                            .setButtons(R.string.cancel, R.string.sure)
                            .setOnClickListener(DeleteDialogClick(HistoryItemDeleteAction(holder), ArrayList(selectedList)))
                            .build().show()
                    }
                }
                val clearIv = imageView { setImageResource(R.drawable.icon_history_delete) }
                clearIv.onClick(NewHistoryActivityClick3(clearIv, bar, this@NewHistoryActivity, popupRef, titles, 0L))
            }
        }
        adapter.onItemClick = HistoryItemSelector(holder, adapter)
        adapter.onItemLongClick = HistoryItemDeleteAction(holder)
        adapter.onRowScroll = HistoryRecyclerScrollSync(holder)
    }

    override fun initData() {
        // The current user is used, else the master user, else 0 when there is neither.
        userId = (UserManager.currentUser ?: UserManager.masterUser)?.serverId ?: 0L
        // The cast needs getRecords to return an ArrayList; any other list type throws
        // ClassCastException here.
        recordList = recordModel.getRecords(userId, scaleType) as ArrayList<HistoryInterface>
        loadHistory(displayDate)
        refreshViews()
    }

    /** The records measured up to the end of [date]'s day, as the list's rows. */
    fun loadHistory(date: Date) {
        // Any time on a day becomes 23:59:59.999 of that day in the default time zone, so the
        // whole day's records count.
        val end = Calendar.getInstance().apply {
            time = date
            set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 59); set(Calendar.MILLISECOND, 999)
        }.timeInMillis
        val rows = DataProvider<DataItem>()
        // Only HistoryData records become rows, newest first; other record types are dropped.
        recordList.filterIsInstance<HistoryData>().filter { it.measureTimeStamp <= end }
            .sortedByDescending { it.measureTimeStamp }.forEach { rows.add(it) }
        historyList = rows
        isListChanged = false
    }

    fun refreshViews() {
        adapter.setData(HistoryListProvider(holder.holder).invoke().filterIsInstance<HistoryData>())
        // Compare needs at least two chosen rows; below that it is disabled and drawn in a fixed
        // grey.
        compareTv.isEnabled = !isCompareDisabled()
        compareTv.setTextColor(if (isCompareDisabled()) 0xffcccccc.toInt() else themeColor())
        // Details show only in edit mode with exactly one chosen row; delete shows in edit mode at
        // any count.
        detailTv.visibility = if (isEditMode && selectedList.size == 1) View.VISIBLE else View.GONE
        deleteTv.visibility = if (isEditMode) View.VISIBLE else View.GONE
    }

    /** Opens a measurement's values. */
    fun showDetail(dataId: Long, measureTime: Long) {
        // The detail screen finds the measurement by this screen's user and the measure time.
        startActivity(IndicateActivity.newIntent(this, userId, measureTime))
    }

    fun isCompareDisabled(): Boolean = selectedList.size < 2

    fun getSelectedModels(): ArrayList<MeasuredDataModel> = ArrayList(selectedList.map { it.model })

    override fun onResume() {
        super.onResume()
        // The flag is reset whenever the screen comes back to the front.
        isShowingDetail = false
    }

    companion object {
        private const val KEY_SELECT_MODE = "key_select_mode"
        private const val KEY_MEASURE_TIME = "key_measure_time"
        private const val KEY_SCALE_MAC = "key_scale_mac"
        const val RESULT_MEASURE_TIME = "result_measure_time"

        @JvmStatic
        fun newIntent(context: Context, selectMode: Boolean = false, scaleMac: String? = null): Intent =
            Intent(context, NewHistoryActivity::class.java)
                .putExtra(KEY_SELECT_MODE, selectMode)
                .putExtra(KEY_SCALE_MAC, scaleMac)

        /** In select mode: the chosen measurement goes back to the opener. */
        @JvmStatic
        fun selectMeasureTime(activity: NewHistoryActivity, serverId: Long, measureTimeStamp: Long) {
            // The opener reads the chosen time under RESULT_MEASURE_TIME; the screen closes right
            // after.
            activity.measureTime = measureTimeStamp
            activity.setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_MEASURE_TIME, measureTimeStamp))
            activity.finish()
        }

        @JvmStatic
        fun refreshSelectionState(activity: NewHistoryActivity) = activity.refreshViews()
    }
}

package com.torravel.foreign.measure.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.DateUtils
import com.torravel.foreign.base.util.DrawableUtils
import com.torravel.foreign.base.util.UnitConverter
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.measure.result.UnKnownData
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.verticalLayout
import java.util.Date

/**
 * The measurements the scales kept without knowing whose they were. "Choose" starts choosing (then
 * all, then none); the chosen ones are given to a user (picked on UnKnownAssignActivity when
 * signed in, else the current user) or deleted.
 */
class UnKnownMeasureDataActivity : BaseActivity() {

    /**
     * Built with the activity at construction; it calls showData once the list is loaded.
     */
    val presenter = UnKnownMeasureDataPresenter(this)
    val dataList = ArrayList<UnKnownData>()
    val selectedList = ArrayList<UnKnownData>()
    /**
     * An inner class, so it reads dataList, selectedList and editMode of this activity directly.
     */
    val adapter = DataAdapter()
    private var editMode = false
    private lateinit var bottomBar: View

    override fun createContentView() {
        verticalLayout {
            val bar = titleBar {
                setTitleText(getString(R.string.unknown_data_title))
                setRightText(getString(R.string.choose_data))
            }
            bar.rightTv.onClick(TitleBarRightClickHandler(bar, this@UnKnownMeasureDataActivity))
            recyclerView {
                layoutManager = LinearLayoutManager(context)
                adapter = this@UnKnownMeasureDataActivity.adapter
            }.lparams(width = matchParent, height = 0) { weight = 1f }
            bottomBar = linearLayout {
                val assignBtn: Button = button {
                    setText(R.string.unknown_data_assign)
                    background = DrawableUtils.createButtonBackground(themeColor())
                }.lparams(width = 0) { weight = 1f }
                assignBtn.onClick(AssignClickHandler(assignBtn, this@UnKnownMeasureDataActivity))
                val deleteBtn: Button = button { setText(R.string.delete) }.lparams(width = 0) { weight = 1f }
                deleteBtn.onClick(DeleteClickHandler(deleteBtn, this@UnKnownMeasureDataActivity))
            }
        }
        // Starts out of choosing mode with the bar hidden; this must come after bottomBar is set
        // above.
        setEditMode(false)
    }

    override fun initData() {
        presenter.load()
    }

    /**
     * Replaces the whole list and clears the choice, so after each load nothing counts as chosen.
     */
    fun showData(list: List<UnKnownData>) {
        dataList.clear()
        dataList.addAll(list)
        selectedList.clear()
        refreshAdapter()
    }

    fun setEditMode(edit: Boolean) {
        editMode = edit
        // The assign and delete buttons show only while choosing.
        bottomBar.visibility = if (edit) View.VISIBLE else View.GONE
    }

    /** The title bar's choice: select all ([selectAll]) or, with everything chosen, cancel. */
    fun updateSelectState(selectAll: Boolean) {
        titleBar?.setRightText(getString(if (selectAll) R.string.chooseDatedistribution_selectedAll else R.string.cancel_choose_all))
    }

    fun refreshAdapter() = adapter.notifyDataSetChanged()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only when the screen opened with request 100 answers OK; a cancel leaves the
        // list as it was.
        if (requestCode == 100 && resultCode == RESULT_OK) presenter.load()
    }

    /** The unclaimed measurements, a row each (time, weight); a tap in choosing mode chooses or unchooses one. */
    inner class DataAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = TextView(parent.context)
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            row.setPadding(parent.context.dip(15), parent.context.dip(14), parent.context.dip(15), parent.context.dip(14))
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = dataList[position]
            val row = holder.itemView as TextView
            // The time is text in seconds, times 1000 for Date; text that is not a number shows no
            // time.
            val time = item.timestamp.toLongOrNull()?.let { DateUtils.formatDate(Date(it * 1000), "yyyy-MM-dd HH:mm") } ?: ""
            row.text = "$time    ${UnitConverter.formatWeight(item.weight, this@UnKnownMeasureDataActivity)}"
            row.setTextColor(if (item.isSelect) themeColor() else Color.DKGRAY)
            row.setOnClickListener {
                // Taps do nothing outside choosing mode.
                if (!editMode) return@setOnClickListener
                item.isSelect = !item.isSelect
                // Keeps selectedList in step with each row's isSelect flag.
                if (item.isSelect) selectedList.add(item) else selectedList.remove(item)
                // The holder's current position, not the bound one, since the row may have moved
                // since it was bound.
                notifyItemChanged(holder.bindingAdapterPosition)
            }
        }

        override fun getItemCount(): Int = dataList.size
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, UnKnownMeasureDataActivity::class.java)
    }
}

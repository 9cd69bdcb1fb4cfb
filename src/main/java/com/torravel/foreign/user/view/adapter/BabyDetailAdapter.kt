package com.torravel.foreign.user.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.DateUtils
import com.torravel.foreign.user.model.BabyDetailListModel
import com.torravel.foreign.user.model.BabyDetailModel
import java.util.Date
import java.util.Locale

/**
 * The baby detail screen's records: a heading per day (in the theme colour), then that day's
 * records (time, weight, height and head girth with their changes, a delete button).
 */
class BabyDetailAdapter(private val context: Context, private val themeColor: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnDeleteListener {
        fun onDelete(data: BabyDetailModel)
    }

    /**
     * Holds String day headings and BabyDetailModel records together; getItemViewType treats any
     * String as a heading.
     */
    private val items = ArrayList<Any>()
    private var onDeleteListener: OnDeleteListener? = null

    fun setOnDeleteListener(listener: OnDeleteListener) {
        onDeleteListener = listener
    }

    /**
     * Each day becomes its heading followed by its records, so a day with no records still shows
     * its heading. An empty list empties the screen.
     */
    fun setData(list: List<BabyDetailListModel>) {
        items.clear()
        list.forEach { day ->
            items.add(day.time)
            items.addAll(day.details)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = if (items[position] is String) TYPE_DAY else TYPE_RECORD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_DAY) {
            // Headings are built in code rather than inflated; the padding is in pixels.
            object : RecyclerView.ViewHolder(TextView(context).apply {
                setTextColor(themeColor)
                setPadding(24, 16, 24, 8)
            }) {}
        } else {
            object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_baby_detail, parent, false)) {}
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (item is String) {
            (holder.itemView as TextView).text = item
            return
        }
        val detail = item as BabyDetailModel
        val data = detail.measureData
        val view = holder.itemView
        // The timestamp is in seconds, and Date takes milliseconds: 3600 becomes 3 600 000.
        view.findViewById<TextView>(R.id.babyDetailTimeTv).text = DateUtils.formatDate(Date(data.timestamp * 1000), "HH:mm")
        show(view.findViewById(R.id.babyDetailWeightTv), R.string.weight, data.weight, "kg", detail.weightChangeDesc)
        show(view.findViewById(R.id.babyDetailHeightTv), R.string.baby_height, data.height, "cm", detail.heightChangeDesc)
        show(view.findViewById(R.id.babyDetailGirthTv), R.string.baby_head_girth, data.headline, "cm", detail.girthChangeDesc)
        view.findViewById<Button>(R.id.babyDetailDeleteBtn).setOnClickListener { onDeleteListener?.onDelete(detail) }
    }

    /** "Weight 6.5kg +0.5kg"; hidden when the record has no such value. */
    private fun show(tv: TextView, label: Int, value: Float, unit: String, change: String?) {
        // A value of 0 or less means the record has none, so the row is hidden; its text is still
        // set.
        tv.visibility = if (value > 0) View.VISIBLE else View.GONE
        // Locale.US keeps the decimal point a dot whatever the device language: 6.54 shows as
        // "6.5". With no change, the text ends in a space.
        tv.text = context.getString(label) + " " + String.format(Locale.US, "%.1f", value) + unit + " " + (change ?: "")
    }

    companion object {
        private const val TYPE_DAY = 0
        private const val TYPE_RECORD = 1
    }
}
